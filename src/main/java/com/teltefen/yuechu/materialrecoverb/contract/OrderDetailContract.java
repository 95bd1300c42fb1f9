/*
 * Declares a presenter that loads one order's detail by int id and a view receiving it as a list
 * of OrderDetailModel, the pair ConfirmDetailContract also declares along with its cancel call.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 已完成订单Contract
 */

public interface OrderDetailContract {

    interface IOrderDetailPresenter extends BasePresenter {

        //订单详情接口
        void getOrderDetail(int orderId);
    }

    interface IOrderDetailView extends IBaseView {
        //订单详情信息
        void orderDetailSuccess(List<OrderDetailModel> models);

    }

}
