/*
 * Shows the balance and bank card that came in as intent extras. After checking the stored user
 * id, the card and the balance, it asks WalletPresenter to withdraw for that user. On success the
 * local balance drops to 0 and is redrawn; an error is toasted. A lazily created LoadingDialog is
 * shared by stateLoading, success and showError. Two rows open RecordActivity and
 * NotWithdrawActivity.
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
import com.teltefen.yuechu.materialrecoverb.contract.WalletContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.WalletPresenter;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;

import java.util.Locale;

/**
 * Wallet: shows the balance ("integral") and bank card passed by MyFragment, withdraws the whole
 * balance for the stored user, and opens the withdraw records and the not withdrawn screen.
 */
public class WalletActivity extends BaseMvpActivity<WalletContract.IWalletView, WalletPresenter>
        implements WalletContract.IWalletView {

    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.tv_integral)
    TextView mTvIntegral;
    @BindView(R.id.tv_bank_card)
    TextView mTvBankCard;

    /**
     * The balance as received; 0 when the extra is missing, and reset to 0 after a successful
     * withdrawal.
     */
    private double mIntegral;
    private String mBankCard;
    /**
     * Read once in initView; it is "" when no user id is stored.
     */
    private String userId;
    private LoadingDialog loadingDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_wallet;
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
        userId = PrefUtils.getString("userId", "", this);
        // getDoubleExtra falls back to 0, which the withdraw check treats as nothing to withdraw.
        mIntegral = getIntent().getDoubleExtra("integral", 0);
        mBankCard = getIntent().getStringExtra("bankCard");
        showIntegral();
        // A missing extra and an empty string both count as no card.
        if (mBankCard == null || "".equals(mBankCard)) {
            mTvBankCard.setText("未绑定银行卡");
        } else {
            mTvBankCard.setText(mBankCard);
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new WalletPresenter(this, this);
    }

    private void showIntegral() {
        // Locale.CHINA fixes the decimal point and two places, so 12.5 shows as 12.50元 and 0 as
        // 0.00元.
        mTvIntegral.setText(String.format(Locale.CHINA, "%.2f元", mIntegral));
    }

    @OnClick({R.id.btn_withdraw, R.id.withdraw_record, R.id.not_withdraw})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                // The checks run in order and only the first failure is toasted: no user, then no
                // card, then no balance.
                if ("".equals(userId)) {
                    showToast("未获取到用户信息");
                } else if (mBankCard == null || "".equals(mBankCard)) {
                    showToast("请先在个人信息中填写银行卡");
                } else if (mIntegral <= 0) {
                    showToast("暂无可提现金额");
                } else {
                    // The request carries only the user id, not an amount.
                    presenter.withdrawRequst(Integer.parseInt(userId));
                }
                break;
            case R.id.withdraw_record:
                startActivity(new Intent(this, RecordActivity.class));
                break;
            case R.id.not_withdraw:
                startActivity(new Intent(this, NotWithdrawActivity.class));
                break;
        }
    }

    /**
     * The whole balance is withdrawn, so it is shown as 0 afterwards.
     */
    @Override
    public void success() {
        dismissLoading();
        showToast("提现申请已提交");
        // After this, another tap on withdraw stops at the mIntegral <= 0 check and sends no
        // request.
        mIntegral = 0;
        showIntegral();
    }

    @Override
    public void showError(String error) {
        // Dismissed first so a failed request does not leave the spinner up.
        dismissLoading();
        showToast(error);
    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {
        // One dialog per activity, created on the first stateLoading and then reused.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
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
