/*
 * Shows the list of order statistics for the current user and the order state passed in the
 * intent, and opens an order's details when a row is tapped. initView creates the presenter, then
 * initV reads the intent extras and the saved user id and wires the title bar and the refresh
 * layout. A request is sent only when a user id is saved and a state extra was given. The contract
 * callbacks then show the loading dialog, rebuild the list on success, or stop the refresh and
 * show a toast on error.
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

import butterknife.BindView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.FinishOrderContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.presenter.FinishOrderPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.FinishOrderAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class FinishOrderActivity extends BaseMvpActivity<FinishOrderContract.IFinishOrderView, FinishOrderPresenter> implements FinishOrderContract.IFinishOrderView
{
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.rv_order)
    RecyclerView mRvOrder;
    private String title;
    /**
     * Order state sent to the presenter; 9 is the default when the intent carries no "state"
     * extra, and that value suppresses every request.
     */
    private int mState;
    
    private List<OrderStatisticsModel> mList;
    
    private FinishOrderAdapter mAdapter;
    
    private LoadingDialog loadingDialog;
    
    private String userId;
    
    @Override
    public void showError(String error)
    {
        // Closes the pull-to-refresh header and the loading dialog so the screen stops showing
        // progress, then redraws whatever list is already bound.
        mSwipeRefresh.finishRefresh();
        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        if (mAdapter != null)
        {
            mAdapter.notifyDataSetChanged();
        }
        showToast(error);
    }
    
    @Override
    public void stateEmpty()
    {
        
    }
    
    @Override
    public void stateLoading()
    {
        // The dialog is created once and reused; the showing check keeps repeated loading calls
        // from showing it twice.
        if (loadingDialog == null)
        {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!loadingDialog.isShowing())
        {
            loadingDialog.show();
        }
    }
    
    @Override
    protected int getContentViewLayoutID()
    {
        return R.layout.activity_finish_order;
    }
    
    @Override
    protected void initView(Bundle saveInstanceState)
    {
        // The presenter must exist before the request below, and initV must run first because it
        // sets userId and mState.
        initPresenter();
        initV();
        // Example: an intent without "state" gives mState 9, so nothing is loaded until the screen
        // is opened with a real state.
        if (!"".equals(userId) && mState != 9)
        {
            presenter.getOrder(Integer.valueOf(userId), mState);
        }
    }
    
    private void initV()
    {
        title = getIntent().getStringExtra("title");
        mState = getIntent().getIntExtra("state", 9);
        // This is the id LoginActivity saves after a successful login; an empty string means no
        // login is stored.
        userId = PrefUtils.getString("userId", "", this);
        mList = new ArrayList<OrderStatisticsModel>();
        if (!"".equals(title))
        {
            mTitle.setTitle(title);
        }
        mTitle.setAction(new CustomTitlebar.TitleBarOnClickListener()
        {
            @Override
            public void performAction(View view)
            {
                switch (view.getId())
                {
                    // Only the left title-bar icon reacts; it closes this screen.
                    case R.id.iv_left:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        mRvOrder.setLayoutManager(new LinearLayoutManager(this));
        mRvOrder.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvOrder.setHasFixedSize(true);
        mRvOrder.setItemAnimator(new DefaultItemAnimator());
        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener()
        {
            @Override
            public void onRefresh(RefreshLayout refreshlayout)
            {
                // http请求数据
                if (!"".equals(userId) && mState != 9)
                {
                    presenter.getOrder(Integer.valueOf(userId), mState);
                }
                else
                {
                    // With no request to wait for, the header has to be closed here or its spinner
                    // keeps running.
                    mSwipeRefresh.finishRefresh();
                }
            }
        });
        mSwipeRefresh.setOnLoadmoreListener(new OnLoadmoreListener()
        {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout)
            {
                // There is no paging, so load-more closes its footer straight away.
                mSwipeRefresh.finishLoadmore();
            }
        });
        mSwipeRefresh.setEnableOverScrollDrag(false);
    }
    
    @Override
    protected void initPresenter()
    {
        presenter = new FinishOrderPresenter(this, this);
    }
    
    @Override
    public void getOrderSuccess(List<OrderStatisticsModel> beans)
    {
        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        mSwipeRefresh.finishRefresh();
        // Empties the previous list object held by the old adapter before mList is pointed at the
        // new results; a fresh adapter is then bound instead of notifying the old one.
        mList.clear();
        mList = beans;
        mAdapter = new FinishOrderAdapter(this, mList, R.layout.item_statistics);
        mRvOrder.setAdapter(mAdapter);
        mAdapter.setOnItemClick(new Listener.OnItemClickListener()
        {
            
            @Override
            public void onItemClick(View view, int position)
            {
                Intent intent = new Intent(view.getContext(), OrderDetailActivity.class);
                // The click reads mList when it happens, so it always uses the list bound by the
                // most recent success.
                intent.putExtra("orderId", mList.get(position).getOrderId());
                intent.putExtra("classify", mList.get(position).getFPriceClassName());
                // The amount is passed as a primitive double via doubleValue().
                intent.putExtra("orderPrice", mList.get(position).getTransactionAmount().doubleValue());
                intent.putExtra("orderTime", mList.get(position).getLowerOrderTime());
                startActivity(intent);
            }
        });
    }
}
