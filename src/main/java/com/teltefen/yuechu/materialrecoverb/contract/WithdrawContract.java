/*
 * Pairs a presenter and a view interface with no methods of their own beyond BasePresenter and
 * IBaseView.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

/**
 * 提现记录Contract
 */

public interface WithdrawContract {

    interface IWithdrawPresenter extends BasePresenter {

    }

    interface IWithdrawView extends IBaseView {

    }

}
