/*
 * Binds an OrderContract view to the shared presenter base; it adds no requests and only forwards
 * the context and view to the base constructor.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.OrderContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;

/**
 * 带提交的订单
 */

public class OrderPresenter extends BasePresenterImpl<OrderContract.IOrderView> implements OrderContract.IOrderPresenter {


    public OrderPresenter(Context context, OrderContract.IOrderView iView) {
        super(context, iView);
    }


}
