/*
 * Shows the stored user's profile: the name and a balance in yuan loaded through MyPresenter. It
 * also routes taps to logout, the wallet, orders, statistics and profile editing. initView creates
 * the presenter, sets the title-bar action and reads userId once. initData then requests the
 * profile, and onResume and onHiddenChanged request it again, so the data is reloaded each time
 * the fragment is shown. personal() stores the result in mModel, which the wallet and edit screens
 * need; until it arrives, those two taps do nothing.
 */
package com.teltefen.yuechu.materialrecoverb.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.MyContract;
import com.teltefen.yuechu.materialrecoverb.model.PersonalModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpFragment;
import com.teltefen.yuechu.materialrecoverb.presenter.MyPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.activity.EditActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.LoginActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.OrderActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.StatisticsActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.WalletActivity;
import com.teltefen.yuechu.materialrecoverb.utils.PrefUtils;
import com.teltefen.yuechu.materialrecoverb.widget.CircleImageView;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;

public class MyFragment extends BaseMvpFragment<MyContract.IMyView, MyPresenter> implements MyContract.IMyView {
    @BindView(R.id.btn_back)
    LinearLayout mBtnBack;
    @BindView(R.id.iv_user)
    CircleImageView mIvUser;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.my_withdraw_cash)
    TextView mMyWithdrawCash;
    @BindView(R.id.wallet_detail)
    LinearLayout mWalletDetail;
    @BindView(R.id.my_order)
    LinearLayout mMyOrder;
    @BindView(R.id.date_statistics)
    LinearLayout mDateStatistics;
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    private String userId;
    private LoadingDialog loadingDialog;
    private PersonalModel mModel;

    @OnClick({R.id.btn_back, R.id.wallet_detail, R.id.my_order, R.id.date_statistics})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                // Logout writes "isFirst" as true, opens the login screen and finishes the host
                // activity.
                PrefUtils.putBoolean("isFirst", true, getActivity());
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
                break;
            case R.id.wallet_detail:
                // The wallet screen opens only once a profile is loaded. It receives the balance
                // converted to double and the bank card.
                if (mModel != null) {
                    Intent intent = new Intent(getActivity(), WalletActivity.class);
                    intent.putExtra("integral", mModel.getIntegral().doubleValue());
                    intent.putExtra("bankCard",mModel.getBankCard());
                    startActivity(intent);
                }
                break;
            case R.id.my_order:
                startActivity(new Intent(getActivity(), OrderActivity.class));
                break;
            case R.id.date_statistics:
                startActivity(new Intent(getActivity(), StatisticsActivity.class));
                break;
        }
    }

    /**
     * 错误信息显示
     *
     * @param msg
     */
    @Override
    public void showError(String msg) {
        // Only the dialog is closed here; the name and balance keep whatever they last showed.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        showToast(msg, Toast.LENGTH_SHORT);
    }

    /**
     * 个人信息查看
     *
     * @param personalModel
     */
    @Override
    public void personal(PersonalModel personalModel) {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The model is kept so the wallet and edit actions can pass it on later.
        mModel = personalModel;
        mUserName.setText(personalModel.getUserName());
        mMyWithdrawCash.setText(personalModel.getIntegral() + "元");
    }

    /**
     * 网络请求更空回调
     */
    @Override
    public void stateEmpty() {

    }

    /**
     * 加载动画显示回调
     */
    @Override
    public void stateLoading() {
        // The dialog is created lazily, only once, and reused. The isShowing check stops it being
        // shown twice when requests overlap.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getContext());
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }

        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new MyPresenter(getActivity(), this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // When the fragment goes from hidden to shown, the profile is reloaded using the same id
        // guard as initData.
        if (!hidden) {
            if (userId != null && !"".equals(userId)) {
                presenter.editUserInfo(userId);
            }
        }
        super.onHiddenChanged(hidden);
    }


    @Override
    public void onResume() {
        super.onResume();
        // As in initData, no request goes out without a stored id.
        if (userId != null && !"".equals(userId)) {
            presenter.editUserInfo(userId);
        }
    }

    @Override
    public int setFragmentLayoutID() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
        initPresenter();
        // Only the right-hand title button is handled. It opens the edit screen with the loaded
        // model, and it does nothing before the profile has arrived.
        mTitle.setAction(new CustomTitlebar.TitleBarOnClickListener() {
            @Override
            public void performAction(View view) {
                switch (view.getId()) {
                    case R.id.tv_right:
                        if (mModel != null) {
                            Intent intent = new Intent(getActivity(), EditActivity.class);
                            intent.putExtra("personalModel", mModel);
                            startActivity(intent);
                        }
                        break;
                }
            }
        });
        // The id is read only once here; initData, onResume and onHiddenChanged all use this copy.
        userId = PrefUtils.getString("userId", "", getActivity());
    }

    @Override
    protected void initData() {
        // Without a stored id no request is sent, and the user is told that no user info was
        // found.
        if (userId != null && !"".equals(userId)) {
            presenter.editUserInfo(userId);
        } else {
            showToast("未获取到用户信息", Toast.LENGTH_SHORT);
        }
    }
}
