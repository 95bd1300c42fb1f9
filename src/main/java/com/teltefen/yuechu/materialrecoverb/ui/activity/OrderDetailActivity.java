/*
 * Shows one past order. The header fields come straight from intent extras, and the line items are
 * fetched through the presenter and shown in a list. initView builds the presenter, then initV
 * reads the extras and sets orderId before the request is made, so that order matters; orderId 0
 * means nothing is fetched. Pull-to-refresh and load-more are finished at once and reload nothing.
 * stateLoading creates and shows the loading dialog, and showError and orderDetailSuccess dismiss
 * it.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.OrderDetailContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.OrderDetailPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.OrderDetailAdapter;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseMvpActivity<OrderDetailContract.IOrderDetailView, OrderDetailPresenter> implements OrderDetailContract.IOrderDetailView {
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.rv_order_detail)
    RecyclerView mRvOrderDetail;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefresh;
    private OrderDetailAdapter mAdapter;
    private List<OrderDetailModel> mList;
    @BindView(R.id.order_number)
    TextView mOrderNumber;
    @BindView(R.id.classify)
    TextView mClassify;
    @BindView(R.id.total_price)
    TextView mTotalPrice;
    @BindView(R.id.order_time)
    TextView mOrderTime;
    private String mType;
    private String mLowerTime;
    /**
     * From the "orderPrice" extra; 30.0 is shown as "30.0元".
     */
    private double mTotalAmount;
    private LoadingDialog loadingDialog;
    private int orderId;

    @Override
    public void showError(String error) {
        // Stops the refresh indicator so a failed load does not leave it spinning.
        mSwipeRefresh.finishRefresh();
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast(error);
    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order_details;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        initPresenter();
        initV();
        // orderId is only set by setDefault inside initV, so this check must come after initV.
        if (orderId != 0) {
            presenter.getOrderDetail(orderId);
        }
    }

    private void initV() {
        mTitle.setAction(new CustomTitlebar.TitleBarOnClickListener() {
            @Override
            public void performAction(View view) {
                switch (view.getId()) {
                    case R.id.iv_left:
                        finish();
                        break;
                }
            }
        });
        // Fills orderId and the header views from the intent before the list is configured.
        setDefault();
        mRvOrderDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvOrderDetail.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvOrderDetail.setHasFixedSize(true);
        mRvOrderDetail.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Finished immediately; the order is not fetched again.
                mSwipeRefresh.finishRefresh();
            }
        });
        mSwipeRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                mSwipeRefresh.finishLoadmore();
            }
        });
        // Stops the content being dragged past its ends.
        mSwipeRefresh.setEnableOverScrollDrag(false);
        mList = new ArrayList<>();
    }

    private void setDefault() {
        Intent intent = getIntent();
        orderId = intent.getIntExtra("orderId", 0);
        mType = intent.getStringExtra("classify");
        mLowerTime = intent.getStringExtra("orderTime");
        mTotalAmount = intent.getDoubleExtra("orderPrice", 0);
        // The displayed order number is the numeric orderId, or "0" when the extra is absent.
        mOrderNumber.setText(String.valueOf(orderId));
        mClassify.setText(mType);
        mOrderTime.setText(mLowerTime);
        mTotalPrice.setText(mTotalAmount + "元");
    }

    @Override
    protected void initPresenter() {
        presenter = new OrderDetailPresenter(this, this);
    }

    @Override
    public void orderDetailSuccess(List<OrderDetailModel> beans) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mList.clear();
        // The field now points at the presenter's list, and the new adapter below is bound to that
        // same list.
        mList = beans;
        mAdapter = new OrderDetailAdapter(this, mList, R.layout.item_order_detail);
        mRvOrderDetail.setAdapter(mAdapter);
    }
}
