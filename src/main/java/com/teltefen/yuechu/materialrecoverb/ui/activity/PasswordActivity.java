/*
 * Resets a password through a phone verification code. The user first requests a code, which
 * starts a 60-second countdown on the resend button. Confirming validates the form and asks the
 * presenter to check the code. Only when checkCodeSuccess arrives does the activity ask the
 * presenter to change the password, and it closes itself on changeSuccess. The loading dialog is
 * built in stateLoading and dismissed by each result callback.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.PasswordContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.PasswordPresenter;
import com.teltefen.yuechu.materialrecoverb.utils.CommonUtil;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;

public class PasswordActivity extends BaseMvpActivity<PasswordContract.IPasswordView, PasswordPresenter>
        implements PasswordContract.IPasswordView {

    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.et_new_password)
    EditText mEtNewPassword;
    @BindView(R.id.et_telephone_number)
    EditText mEtTelephoneNumber;
    @BindView(R.id.et_code)
    EditText mEtCode;
    @BindView(R.id.set_confirm)
    Button mSetConfirm;
    @BindView(R.id.et_input_account)
    EditText mEtInputAccount;
    @BindView(R.id.reset_code)
    Button mResetCode;

    /**
     * Created on the first stateLoading call and reused afterwards; every result callback calls
     * isShowing on it, so they expect stateLoading to have run before them.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_password;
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
    }

    @Override
    protected void initPresenter() {
        presenter = new PasswordPresenter(this, this);
    }

    /**
     * 验证码倒计时
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Runs about once a second. The label uses integer division, so 45 300 ms left shows
            // 45, and the button stays disabled for the whole countdown.
            mResetCode.setEnabled(false);
            mResetCode.setBackground(getResources().getDrawable(R.drawable.shape_timer));
            mResetCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the 60 seconds have passed, so a new code can be
            // requested.
            mResetCode.setEnabled(true);
            mResetCode.setBackground(getResources().getDrawable(R.drawable.shape_convenient));
            mResetCode.setText("重新获取验证码");
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so that no tick reaches the button views after the activity is
        // destroyed.
        mTimer.cancel();
    }

    @OnClick({R.id.set_confirm,R.id.reset_code})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.set_confirm:
                if (check()) {
                    // This only starts the code check; the password change itself is sent later
                    // from checkCodeSuccess.
                    presenter.checkCode(mEtNewPassword.getText().toString(),
                            mEtTelephoneNumber.getText().toString(),
                            mEtCode.getText().toString());
                }
                break;
            case R.id.reset_code:
                String mPhoneNum = mEtTelephoneNumber.getText().toString();
                if ("".equals(mPhoneNum)) {
                    showToast("请填写手机号");
                } else if (!CommonUtil.isPhoneNum(mPhoneNum)) {
                    showToast("请填写正确的手机号");
                } else {
                    // The countdown starts before the request is sent and does not depend on its
                    // result, so showError leaves the button disabled until the timer ends.
                    mTimer.start();
                    presenter.getVerificationCode(mPhoneNum, "0");
                }
                break;
        }
    }

    /**
     * Rules are tested in order: phone empty, phone format, password empty, code empty. Only the
     * first failing rule shows a toast, and any failure returns false.
     */
    private boolean check() {
        boolean isAllowChanged = true;
        //手机号不可以为空
        if ("".equals(mEtTelephoneNumber.getText().toString())) {
            showToast("输入电话号");
            isAllowChanged = false;
        } else if(!"".equals(mEtTelephoneNumber.getText().toString())
                && !CommonUtil.isPhoneNum(mEtTelephoneNumber.getText().toString())){
            showToast("请填写正确的手机号");
            isAllowChanged = false;
        } else if ("".equals(mEtNewPassword.getText().toString())) {
            showToast("输入新密码");
            isAllowChanged = false;
        } else if ("".equals(mEtCode.getText().toString())) {
            showToast("输入验证码");
            isAllowChanged = false;
        }
        return isAllowChanged;
    }

    @Override
    public void getCodeSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast("验证码获取成功");
    }

    @Override
    public void checkCodeSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The fields are read again when the callback arrives, so any text edited after confirming
        // is what gets sent.
        presenter.passwordChange(mEtNewPassword.getText().toString(),mEtTelephoneNumber.getText().toString());
    }

    @Override
    public void changeSuccess() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast("修改成功");
        finish();
    }

    @Override
    public void showError(String errorMsg) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast(errorMsg);
    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {
        // The dialog is built once and then reused; the isShowing guard stops overlapping requests
        // from calling show twice.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
