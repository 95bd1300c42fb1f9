/*
 * Connects a NotWithdrawContract view and its Context to BasePresenterImpl. The class adds no
 * network calls or state, so all its behaviour comes from the base presenter.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.NotWithdrawContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;

public class NotWithdrawPresenter extends BasePresenterImpl<NotWithdrawContract.INotWithdrawView> implements NotWithdrawContract.INotWithdrawPresenter {
    public NotWithdrawPresenter(Context mContext, NotWithdrawContract.INotWithdrawView mView) {
        super(mContext, mView);
    }
}
