/*
 * Drives password reset over three network requests: fetch a verification code, validate it, then
 * submit the new password. Each method shows the loading state, builds its request from
 * Api.getDefault(), runs it through the two RxUtil transformers and hands the subscriber to
 * addSubcrible. Success or an error message then goes back to the view. No state is kept between
 * calls, so the order of code, check and change is up to the view.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.PasswordContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

public class PasswordPresenter extends BasePresenterImpl<PasswordContract.IPasswordView> implements PasswordContract.IPasswordPresenter {

    public PasswordPresenter(Context context, PasswordContract.IPasswordView mView) {
        super(context, mView);
    }

    @Override
    public void getVerificationCode(String phoneNum, String type) {
        // Requires a non-null mView at call time; only the later callbacks tolerate a view that
        // has been cleared.
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getVerificationCode(phoneNum, type)
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .compose(RxUtil.<Object>handleResult())
                .subscribeWith(new CommonSubscriber<Object>() {
                    // Failures arrive here already as a message string and are shown as is; a
                    // cleared view means the message is dropped.
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(Object stringBaseResult) {
                        if (mView != null) {
                            mView.getCodeSuccess();
                        }
                    }
                }));
    }

    @Override
    public void checkCode(String password, String phoneNo, String verificationCode) {
        mView.stateLoading();
        // Sends phoneNo and verificationCode to validateVerification; on success the view gets
        // checkCodeSuccess, after which it can call passwordChange.
        addSubcrible(Api.getDefault()
                .validateVerification(phoneNo, verificationCode)
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .compose(RxUtil.<Object>handleResult())
                .subscribeWith(new CommonSubscriber<Object>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(Object stringBaseResult) {
                        if (mView != null) {
                            mView.checkCodeSuccess();
                        }
                    }
                }));
    }

    @Override
    public void passwordChange(String password, String phoneNo) {
        // Argument order matters: the password goes first and the phone number second, matching
        // the Api method's parameters.
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .passwordChange(password, phoneNo)
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .compose(RxUtil.<Object>handleResult())
                .subscribeWith(new CommonSubscriber<Object>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(Object stringBaseResult) {
                        if (mView != null) {
                            mView.changeSuccess();
                        }
                    }
                }));
    }
}
