/*
 * Lists the stored user's orders and lets the user open one or confirm it again. Loads go through
 * requestData, which reads the user id from preferences and calls presenter.getFinishOrder only
 * when an id is present. They are started by onRefresh, by onResume while isShow is set, and by a
 * pull-to-refresh. getOrderSuccess refills the shared list and creates the adapter once. After
 * that it only notifies the adapter, and showError empties the list.
 */
package com.teltefen.yuechu.materialrecoverb.ui.fragment;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.BindView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.contract.RightContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpFragment;
import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.presenter.RightPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.activity.OrderAgainActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.OrderDetailActivity;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.RightAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RightFragment extends BaseMvpFragment<RightContract.IRightView, RightPresenter> implements RightContract.IRightView {

    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;

    /**
     * Created only by stateLoading; showError and getOrderSuccess call isShowing on it, so it must
     * exist before any result arrives.
     */
    private LoadingDialog loadingDialog;

    private List<OrderStatisticsModel> mList;

    private RightAdapter mAdapter;
    /**
     * Holds the id read by the last requestData; the pull listener checks it right after calling
     * requestData.
     */
    private String userId;
    /**
     * Set by onRefresh and cleared by onDismiss; onResume reloads only while it is true.
     */
    private boolean isShow = false;

    @Override
    public void showError(String error) {
        mSwipeRefresh.finishRefresh();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        if (mAdapter != null) {
            // A failure empties the list, so old orders are not left on screen; the list is
            // untouched before the adapter exists.
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }

        showToast(error, Toast.LENGTH_SHORT);
    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
            /*去除标题*/
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new RightPresenter(getActivity(), this);
    }

    @Override
    public void onRefresh() {
        // The flag is set before loading, so later resumes also reload while the tab stays shown.
        isShow = true;
        requestData();
    }

    @Override
    public void onDismiss() {
        isShow = false;
    }

    @Override
    public int setFragmentLayoutID() {
        return R.layout.fragment_right;
    }

    @Override
    protected void initView(View rootView) {
        // Only the presenter is made here; the list and the refresh listeners are set up in
        // initData.
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        /*仅在页面处于显示状态时重新加载*/
        if (isShow) {
            requestData();
        }
    }


    private void requestData() {
        /*读取用户缓存信息*/
        userId = PrefUtils.getString("userId","",getActivity());
        // An empty default means no user is stored, and then no request is sent; a stored id must
        // be numeric for Integer.valueOf, and the second argument is always 1.
        if (!"".equals(userId)) {
            presenter.getFinishOrder(Integer.valueOf(userId),1);
        }
    }

    @Override
    protected void initData() {
        // The list is created once, and later loads refill it in place so the adapter keeps seeing
        // the same instance.
        mList = new ArrayList<>();

        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOrder.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRvOrder.setHasFixedSize(true);
        mRvOrder.setItemAnimator(new DefaultItemAnimator());

        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // requestData reads the stored id itself, since the tab can be pulled before it has
                // ever run; without an id nothing is sent and the pull ends at once.
                requestData();
                if ("".equals(userId)) {
                    mSwipeRefresh.finishRefresh();
                }
            }
        });
        mSwipeRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // There is no paging, so a load-more gesture is ended at once.
                mSwipeRefresh.finishLoadmore();
            }
        });
        mSwipeRefresh.setEnableOverScrollDrag(false);
    }

    @Override
    public void getOrderSuccess(List<OrderStatisticsModel> beans) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mSwipeRefresh.finishRefresh();
        mList.clear();
        mList.addAll(beans);
        // The adapter is built around mList only on the first success; later results only need a
        // notify, because mList was changed in place.
        if (mAdapter == null) {
            mAdapter = new RightAdapter(getActivity(), mList,R.layout.item_right);
            mRvOrder.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }

        // The listeners are set again on every success and read mList at click time, so they
        // follow the current contents.
        mAdapter.setOnItemClick(new Listener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                intent.putExtra("orderId", mList.get(position).getOrderId());
                intent.putExtra("classify", mList.get(position).getFPriceClassName());
                // The transaction amount is converted to a double for the intent extra.
                intent.putExtra("orderPrice", mList.get(position).getTransactionAmount().doubleValue());
                intent.putExtra("orderTime", mList.get(position).getLowerOrderTime());
                startActivity(intent);
            }
        });

        // Confirming sends the price class id in place of the order time that the detail screen
        // gets.
        mAdapter.setConfirmListener(new Listener.ConfirmListener() {
            @Override
            public void onConfirmItem(View view, int position) {
                /*确认订单提交界面*/
                Intent intent = new Intent(getActivity(), OrderAgainActivity.class);
                intent.putExtra("orderId", mList.get(position).getOrderId());
                intent.putExtra("classify", mList.get(position).getFPriceClassName());
                intent.putExtra("fClassPriceID", mList.get(position).getfPriceClassID());
                intent.putExtra("orderPrice", mList.get(position).getTransactionAmount().doubleValue());
                startActivity(intent);
            }
        });
    }
}
