/*
 * Uploads a file for an order through signConfirm and tells the view when the request succeeded.
 * It follows the same loading, RxUtil and addSubcrible steps as the other presenters, with errors
 * shown as messages.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.SignContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import okhttp3.MultipartBody;

public class SignPresenter extends BasePresenterImpl<SignContract.ISignView> implements SignContract.ISignPresenter {

    public SignPresenter(Context context, SignContract.ISignView v) {
        super(context, v);
    }

    @Override
    public void signConfirm(MultipartBody.Part file, String orderId) {
        mView.stateLoading();
        // The file arrives already wrapped as a MultipartBody.Part, so building the part (field
        // name, media type, content) is the caller's job; this method only forwards it with the
        // order id.
        addSubcrible(Api.getDefault()
                .signConfirm(file, orderId)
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
                    protected void _onNext(Object object) {
                        if (mView != null) {
                            mView.success();
                        }

                    }
                }));
    }
}
