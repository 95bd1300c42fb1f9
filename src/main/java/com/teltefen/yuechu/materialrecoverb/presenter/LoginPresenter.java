/*
 * Submits a username, password and type code to the login endpoint and reports the outcome to a
 * login view. The request follows the shared flow of loading state, RxUtil transformers and a
 * CommonSubscriber registered with addSubcrible. It adds one check of its own on the returned
 * model.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.LoginContract;
import com.teltefen.yuechu.materialrecoverb.model.LoginModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

public class LoginPresenter extends BasePresenterImpl<LoginContract.ILoginView> implements LoginContract.ILoginPresenter{

    public LoginPresenter(Context mContext, LoginContract.ILoginView mView) {
        super(mContext, mView);
    }

    @Override
    public void getData(String username, String password, int type) {
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                        .getUserLogin(username, password, type)
                        .compose(RxUtil.rxSchedulerHelper())
                        .compose(RxUtil.handleResult())
                        .subscribeWith(new CommonSubscriber<LoginModel>() {
                            @Override
                            protected void _onError(String mErrorMsg) {
                                if (mView != null){
                                    mView.showError(mErrorMsg);
                                }
                            }

                            @Override
                            protected void _onNext(LoginModel loginModel) {
                                if (mView != null){
                                    // A successful response with a null LoginModel is treated as a
                                    // failure and shown with a fixed login-failure message, so the
                                    // view's success callback never receives null.
                                    if (loginModel == null){
                                        mView.showError("登录失败");
                                    }else {
                                        mView.success(loginModel);
                                    }
                                }
                            }
                        })
        );
    }
}
