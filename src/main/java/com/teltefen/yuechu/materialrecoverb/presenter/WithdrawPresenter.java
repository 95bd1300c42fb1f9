/*
 * Attaches a WithdrawContract view to the shared presenter base; it defines no requests and only
 * forwards the context and view to the base constructor.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.WithdrawContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;

public class WithdrawPresenter extends BasePresenterImpl<WithdrawContract.IWithdrawView> implements WithdrawContract.IWithdrawPresenter {

    public WithdrawPresenter(Context context, WithdrawContract.IWithdrawView mView) {
        super(context, mView);
    }
}
