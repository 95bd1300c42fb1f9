/*
 * Runs the registration steps: request a verification code, check it with the phone number and
 * user name, load the selectable areas, and submit the full registration. Each method shows the
 * loading state, sends one request from Api.getDefault(), passes it through the RxUtil
 * transformers and hands the subscriber to addSubcrible. Results go to the view method named for
 * the step, and errors go to showError. No state is kept between calls, so the sequence of steps
 * is left to the view.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.RegisterContract;
import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

/**
 * 注册
 */

public class RegisterPresenter extends BasePresenterImpl<RegisterContract.IRegisterView> implements RegisterContract.IRegisterPresenter {


    public RegisterPresenter(Context context, RegisterContract.IRegisterView mView) {
        super(context, mView);
    }

    @Override
    public void getVerificationCode(String phoneNum, String type) {
        // phoneNum and type go to getVerificationCode unchanged; the type string has no effect in
        // this class and is only forwarded.
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getVerificationCode(phoneNum, type)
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
                            // The reply body is ignored; the view only learns that the request
                            // completed without error.
                            mView.getCodeSuccess();
                        }
                    }
                }));
    }

    @Override
    public void checkCode(String phoneNum, String userName, String code) {
        mView.stateLoading();
        // Unlike the check in PasswordPresenter, this one also sends the user name, in the order
        // phone number, user name, code.
        addSubcrible(Api.getDefault()
                .validateVerificationCode(phoneNum, userName, code)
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

    /**
     * 注册
     */
    @Override
    public void register(String company, int areaId, String fullAddress, String name, String idCard, String phone, double latitude, double longtitude, String userName, String userPassword, int userType) {
        // All eleven values go to register in the order declared here and are not checked in this
        // class; blank or malformed input is caught only if the request fails, which surfaces
        // through showError.
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .register(company, areaId, fullAddress, name, idCard, phone, latitude, longtitude, userName, userPassword, userType)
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
                            // Only success is signalled; the reply body is not read.
                            mView.registerSuccess();
                        }
                    }
                }));
    }

    /**
     * 获得地区
     */
    @Override
    public void getArea() {
        mView.stateLoading();
        // The area list goes to areaSuccess in one call; errors share showError with the other
        // steps, so the view cannot tell from the message alone which step failed.
        addSubcrible(Api.getDefault()
                .getArea()
                .compose(RxUtil.<List<AreaBean>>rxSchedulerHelper())
                .compose(RxUtil.<List<AreaBean>>handleResult())
                .subscribeWith(new CommonSubscriber<List<AreaBean>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<AreaBean> stringBaseResult) {
                        if (mView != null) {
                            mView.areaSuccess(stringBaseResult);
                        }
                    }
                }));
    }
}
