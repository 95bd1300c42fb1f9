/*
 * Declares a presenter and a view interface that add no methods to BasePresenter and IBaseView.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

/**
 * 提现记录Contract
 */

public interface NotWithdrawContract {

    interface INotWithdrawPresenter extends BasePresenter {

    }

    interface INotWithdrawView extends IBaseView {

    }

}
