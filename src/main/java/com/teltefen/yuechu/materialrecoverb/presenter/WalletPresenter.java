/*
 * Sends a withdrawal request for an id and tells the view when it went through; the reply is not
 * read, and only success or failure matters. The steps match the other presenters: loading state,
 * request, RxUtil transformers, addSubcrible.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.WalletContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

public class WalletPresenter extends BasePresenterImpl<WalletContract.IWalletView> implements WalletContract.IWalletPresenter {
    public WalletPresenter(Context context, WalletContract.IWalletView v) {
        super(context, v);
    }

    @Override
    public void withdrawRequst(int id) {
        mView.stateLoading();
        // The id is forwarded unchanged, and the presenter keeps no flag, so repeated calls each
        // send their own request.
        addSubcrible(Api.getDefault()
                .withdrawRequst(id)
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
                    protected void _onNext(Object listBaseResult) {
                        if (mView != null) {
                            mView.success();
                        }

                    }
                }));
    }
}
