/*
 * Lists the stored user's orders in a pull-to-refresh list, backed by LeftPresenter. requestData
 * reads the user id from preferences and asks the presenter for orders. The presenter answers
 * through the view callbacks: stateLoading shows a dialog, getOrderSuccess refills the shared
 * mList and binds the adapter, showError empties it, and cancelSuccess reloads. The isShow flag is
 * set by onRefresh and cleared by onDismiss, and it decides whether onResume fetches again. From
 * each row the user can open the confirm-detail screen, open the sign screen with the order id, or
 * cancel the order.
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
import com.teltefen.yuechu.materialrecoverb.contract.LeftContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpFragment;
import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.presenter.LeftPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.activity.ConfirmDetailActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.SignActivity;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.LeftAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class LeftFragment extends BaseMvpFragment<LeftContract.ILeftView,LeftPresenter> implements LeftContract.ILeftView{


    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    private Object mData;
    //加载dialog
    private LoadingDialog loadingDialog;
    //存储网络返回数据的队列
    private List<OrderStatisticsModel> mList;
    private LeftAdapter mAdapter;
    private String userId;
    //onResume 时是否刷新数据
    private boolean isShow = true;

    /**
     * 数据获取失败回调
     * @param msg
     */

    @Override
    public void showError(String msg) {
        // On failure the dialog and the refresh spinner are both stopped, so neither keeps running
        // after an error.
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        mSwipeRefresh.finishRefresh();
        // The adapter exists only after a first successful load. It holds mList itself, so
        // clearing mList and notifying empties the visible rows instead of leaving stale orders.
        if (mAdapter!=null){
            mList.clear();
            mAdapter.notifyDataSetChanged();
        }
        showToast(msg,Toast.LENGTH_SHORT);
    }

    /**
     *网络请求更空回调
     */
    @Override
    public void stateEmpty() {

    }

    /**
     * 加载动画显示回调
     */
    @Override
    public void stateLoading() {

        // The dialog is created lazily, only once, and then reused. The isShowing check stops a
        // second show call while a request is already in progress.
        if (loadingDialog==null){
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (!loadingDialog.isShowing()){
            loadingDialog.show();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new LeftPresenter(getActivity(),this);
    }

    @Override
    public void onRefresh() {
        // Setting isShow lets later onResume calls fetch again; onDismiss turns this off.
        isShow = true;
        requestData();
    }

    @Override
    public void onDismiss() {
        isShow = false;
    }

    @Override
    public int setFragmentLayoutID() {
        return R.layout.fragment_left;
    }

    @Override
    protected void initView(View view) {
        // The presenter is created here because requestData and the refresh listener in initData
        // both call it.
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the fragment fetches orders again only while isShow is true.
        if (isShow){
            requestData();
        }
    }

    /*
        查询网络数据
        userId 每次请求前重新读取
     */
    private void requestData(){
        // The id is read again before each request, so a newly stored id takes effect. With an
        // empty id no request is sent and the list stays as it is. The stored value must be a
        // decimal integer string for Integer.valueOf.
        userId = PrefUtils.getString("userId", "", getActivity());
        if (!"".equals(userId)) {
            presenter.getOrder(Integer.valueOf(userId), 0);
        }
    }

    @Override
    protected void initData() {
        mList = new ArrayList<>();
        mRvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvOrder.addItemDecoration(new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL));
        mRvOrder.setHasFixedSize(true);
        mRvOrder.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh uses the id from the last requestData call rather than reading
                // preferences again. With an empty id it only stops the spinner.
                if (!"".equals(userId)){
                    presenter.getOrder(Integer.valueOf(userId), 0);
                } else {
                    mSwipeRefresh.finishRefresh();
                }
            }
        });
        mSwipeRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshLayout) {
                // Load-more finishes at once, so no paging happens and the whole list comes from
                // getOrder.
                mSwipeRefresh.finishLoadmore();
            }
        });
        mSwipeRefresh.setEnableOverScrollDrag(false);

    }

    /**
     * 设置适配器
     * @param beans
     */
    private void itemClick(final List<OrderStatisticsModel> beans){
        // The adapter is built once on mList. Later calls only notify it, because getOrderSuccess
        // refills that same list object rather than replacing it.
        if (mAdapter==null){
            mAdapter = new LeftAdapter(getActivity(),beans,R.layout.item_left);
            mRvOrder.setAdapter(mAdapter);
        }else {
            mAdapter.notifyDataSetChanged();
        }

        // The three listeners are set again on every load. Each one captures beans, which is
        // mList, so a position always indexes the current data.
        mAdapter.setOnItemClick(new Listener.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(getActivity(), ConfirmDetailActivity.class);
                intent.putExtra("bean", beans.get(position));
                startActivity(intent);
            }
        });

        mAdapter.setDeleteListener(new Listener.DeleteListener() {
            @Override
            public void onDeleteItem(View v, int position) {
                int orderId = beans.get(position).getOrderId();
                // Cancelling goes through the presenter; when it succeeds, cancelSuccess reloads
                // the list.
                presenter.cancelOrder(orderId);
            }
        });

        mAdapter.setConfirmListener(new Listener.ConfirmListener() {
            @Override
            public void onConfirmItem(View v, int position) {
                Intent intent = new Intent(getActivity(), SignActivity.class);
                int orderId = beans.get(position).getOrderId();
                intent.putExtra("orderId",orderId);
                startActivity(intent);
            }
        });
    }


    /**
     * 获取数据成功
     * @param beans
     */
    @Override
    public void getOrderSuccess(List<OrderStatisticsModel> beans) {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        mSwipeRefresh.finishRefresh();
        // The list is cleared and refilled in place so the adapter's reference to mList stays
        // valid.
        mList.clear();
        mList.addAll(beans);
        itemClick(mList);

    }

    @Override
    public void cancelSuccess() {
        if (loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        // After a cancel, the orders are fetched again so the list reflects the new state.
        requestData();
    }

}
