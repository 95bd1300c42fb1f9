/*
 * Declares presenter calls that take an int order id to load or to cancel one order, and two view
 * callbacks: one receives a list of OrderDetailModel and the other takes no arguments.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 订单详情Contract
 */

public interface ConfirmDetailContract {

    interface IConfirmDetailPresenter extends BasePresenter {
        //订单详情接口
        void getOrderDetail(int orderId);

        //取消订单
        void cancelOrder(int orderId);

    }

    interface IConfirmDetailView extends IBaseView {
        //订单详情信息
        void orderDetailSuccess(List<OrderDetailModel> models);

        //取消订单
        void cancelSuccess();
    }

}
