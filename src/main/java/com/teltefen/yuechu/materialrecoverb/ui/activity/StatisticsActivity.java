/*
 * Reads the stored user id, asks StatisticsPresenter for that user's order statistics, and fills
 * the four text views when success delivers them, or toasts the message from showError. One
 * LoadingDialog, created on the first stateLoading, is dismissed by either answer. Without a
 * stored id no request is sent. The finished-orders row opens FinishOrderActivity.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.StatisticsContrac;
import com.teltefen.yuechu.materialrecoverb.model.StatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.StatisticsPresenter;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;

import java.math.BigDecimal;

/**
 * Order statistics of the stored user: order count, amount, withdrawn and not withdrawn sums
 * (0 when the server leaves them out), and an entry to the finished orders.
 */
public class StatisticsActivity
        extends BaseMvpActivity<StatisticsContrac.IStatisticsView, StatisticsPresenter>
        implements StatisticsContrac.IStatisticsView {

    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.tv_order_count)
    TextView mTvOrderCount;
    @BindView(R.id.tv_amount)
    TextView mTvAmount;
    @BindView(R.id.tv_withdrawn)
    TextView mTvWithdrawn;
    @BindView(R.id.tv_not_withdrawn)
    TextView mTvNotWithdrawn;

    /**
     * Created on first use and then reused; it stays null until stateLoading has run, which
     * dismissLoading allows for.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_statistics;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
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
        // An empty string is the default when no id was ever stored, and it stops the request
        // below.
        String userId = PrefUtils.getString("userId", "", this);
        if ("".equals(userId)) {
            showToast("未获取到用户信息");
        } else {
            presenter.queryOrderAudit(userId);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new StatisticsPresenter(this, this);
    }

    @OnClick(R.id.finish_order)
    public void onViewClick(View view) {
        Intent intent = new Intent(this, FinishOrderActivity.class);
        // FinishOrderActivity gets state 1 and its title as extras.
        intent.putExtra("state", 1);
        intent.putExtra("title", "已完成订单");
        startActivity(intent);
    }

    /**
     * Shows the statistics; the layout shows 0 until they arrive.
     */
    @Override
    public void success(StatisticsModel model) {
        dismissLoading();
        // String.valueOf turns the count into text; setText given a bare int would read it as a
        // resource id.
        mTvOrderCount.setText(String.valueOf(model.getFOrderCounts()));
        mTvAmount.setText(money(model.getTransactionAmount()));
        mTvWithdrawn.setText(money(model.getWithdrawDeposit()));
        mTvNotWithdrawn.setText(money(model.getUnWithdrawDeposit()));
    }

    private String money(BigDecimal value) {
        // toPlainString avoids exponent form, so a value of 1E+3 shows as 1000元. Null shows as 0元.
        return (value == null ? "0" : value.toPlainString()) + "元";
    }

    @Override
    public void showError(String error) {
        dismissLoading();
        // The spinner is closed before the toast so a failed request never leaves it covering the
        // screen.
        showToast(error);
    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {
        // Repeated stateLoading calls reuse one dialog and show it at most once at a time.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            // Requested before the first show, while the content view is still unset, because
            // LoadingDialog sets its view in onCreate.
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
