/*
 * Shows the stored user's withdrawal records, with pull-to-refresh. initV reads the user id and
 * sets up the list and the refresh listener. initData sends the first request. recordSuccess swaps
 * in a new adapter, and both recordSuccess and showError end the refresh animation.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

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
import com.teltefen.yuechu.materialrecoverb.contract.RecordContract;
import com.teltefen.yuechu.materialrecoverb.model.WithdrawRecordModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.RecordPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.RecordAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class RecordActivity extends BaseMvpActivity<RecordContract.IRecordView, RecordPresenter>
        implements RecordContract.IRecordView {

    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.rv_record)
    RecyclerView mRvRecord;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefresh;

    private String userId;
    private RecordAdapter mAdapter;
    private LoadingDialog loadingDialog;
    private List<WithdrawRecordModel> mList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // initV must run before initData, because initData tests the userId that initV reads.
        initPresenter();
        initV();
        initData();
    }

    private void initData() {
        mList = new ArrayList<>();
        // With no stored user, no request is made and the list stays without an adapter.
        if (!"".equals(userId)) {
            presenter.withdrawRecord(Integer.parseInt(userId));
        }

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
    }

    private void initV() {
        userId = PrefUtils.getString("userId", "", this);

        mRvRecord.setLayoutManager(new LinearLayoutManager(this));
        mRvRecord.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // Set to false so the RecyclerView measures itself again as the number of records changes.
        mRvRecord.setHasFixedSize(false);
        mRvRecord.setItemAnimator(new DefaultItemAnimator());

        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh with no stored user sends nothing and ends at once.
                if (!"".equals(userId)) {
                    presenter.withdrawRecord(Integer.parseInt(userId));
                } else {
                    mSwipeRefresh.finishRefresh();
                }
            }
        });
        // Turns off over-scroll dragging so the list does not bounce past its ends.
        mSwipeRefresh.setEnableOverScrollDrag(false);
    }

    @Override
    protected void initPresenter() {
        presenter = new RecordPresenter(this, this);
    }

    @Override
    public void recordSuccess(List<WithdrawRecordModel> beans) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The refresh is ended on both the success and error paths, so a pull-to-refresh never
        // keeps spinning after a response.
        mSwipeRefresh.finishRefresh();
        mList.clear();
        mList = beans;
        // A new adapter is made for each result instead of updating the old one, so the old list
        // object can be dropped.
        mAdapter = new RecordAdapter(this, mList, R.layout.item_record);
        mRvRecord.setAdapter(mAdapter);
    }

    @Override
    public void showError(String errorMsg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        mSwipeRefresh.finishRefresh();
        showToast(errorMsg);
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
}
