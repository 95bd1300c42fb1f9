/*
 * Login screen that checks the entered credentials through the presenter and opens MainActivity on
 * success. Before opening MainActivity, a successful login saves the name, password, user id and
 * an "isFirst" flag. When the screen is next created with that flag set, initView fills both
 * fields from those values and then clears the preferences. The back key closes the app only when
 * pressed twice within two seconds.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.LoginContract;
import com.teltefen.yuechu.materialrecoverb.model.LoginModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.LoginPresenter;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;

public class LoginActivity extends BaseMvpActivity<LoginContract.ILoginView, LoginPresenter> implements LoginContract.ILoginView
{
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_password)
    EditText mEtPassword;
    @BindView(R.id.btn_login)
    Button mBtnLogin;
    @BindView(R.id.register_account)
    TextView mRegisterAccount;
    @BindView(R.id.forger_number)
    TextView mForgerNumber;
    /**
     * Time of the last back press that showed the exit toast; 0 means the first press always
     * counts as the first of a pair.
     */
    private long exitTime = 0;
    
    private LoadingDialog loadingDialog;
    
    @Override
    public void showError(String error)
    {
        // Hides the loading dialog before the error toast so the user can retry.
        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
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
        return R.layout.activity_login_recovery;
    }
    
    @Override
    protected void initView(Bundle saveInstanceState)
    {
        initPresenter();
        boolean isFirst = PrefUtils.getBoolean("isFirst", false, this);
        if (isFirst)
        {
            // Restores the values saved by the last successful login; PrefUtils.clear then wipes
            // them, including the user id other screens read.
            mEtPassword.setText(PrefUtils.getString("password", "", this));
            mEtUsername.setText(PrefUtils.getString("name", "", this));
            PrefUtils.clear(this);
        }
    }
    
    @Override
    protected void initPresenter()
    {
        presenter = new LoginPresenter(this, this);
    }
    
    @OnClick({R.id.btn_login, R.id.register_account, R.id.forger_number})
    public void onViewClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_login:
                // Both fields must be non-empty before a request is made; each empty field gets
                // its own prompt.
                if (mEtUsername.getText() == null || "".equals(mEtUsername.getText().toString()))
                {
                    showToast("请输入用户名");
                }
                else if (mEtPassword.getText() == null || "".equals(mEtPassword.getText().toString()))
                {
                    showToast("请输入密码");
                }
                else
                {
                    // The result comes back through success or showError.
                    presenter.getData(mEtUsername.getText().toString(), mEtPassword.getText().toString(), 0);
                }
                break;
            case R.id.register_account:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.forger_number:
                startActivity(new Intent(this, PasswordActivity.class));
                break;
            default:
                break;
        }
    }
    
    @Override
    public void success(LoginModel bean)
    {
        if (loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
        // These values are read back by initView on the next start, and userId is the id
        // FinishOrderActivity sends with its order request.
        PrefUtils.putString("name", mEtUsername.getText().toString(), this);
        PrefUtils.putString("password", mEtPassword.getText().toString(), this);
        PrefUtils.putString("userId", String.valueOf(bean.getUserId()), this);
        PrefUtils.putBoolean("isFirst", true, this);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the login screen so back from MainActivity does not return here.
        finish();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exit();
            // super.onKeyDown is skipped, so the default back handling does not close the screen;
            // exit decides instead.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
    
    public void exit()
    {
        // Example: a press at time t shows the toast and sets exitTime to t; a press at t+1500 ms
        // ends the process, while one at t+2500 ms shows the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000)
        {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        }
        else
        {
            finish();
            System.exit(0);
        }
    }
}
