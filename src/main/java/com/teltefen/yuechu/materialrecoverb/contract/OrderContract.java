/*
 * Declares a presenter and a view interface, both empty beyond what BasePresenter and IBaseView
 * declare.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

/**
 * 订单提现Contract
 */

public interface OrderContract {

    interface IOrderPresenter extends BasePresenter {

    }

    interface IOrderView extends IBaseView {

    }

}
