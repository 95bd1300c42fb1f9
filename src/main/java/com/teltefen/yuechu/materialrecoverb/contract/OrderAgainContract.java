/*
 * Declares presenter calls that load an existing order's detail by int id and submit an order from
 * a user id, price class id and commodity list, plus one view callback for each.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 再次提交订单
 */

public interface OrderAgainContract {

    interface IOrderAgainPresenter extends BasePresenter {


        /**
         * Same signature as sendOrder in MainContract and ProductOrderContract.
         */
        void sendOrder(int userId, int fPriceClassID, List<OrderCommodityModel> commos);

        void getOrderDetail(int orderId);
    }

    interface IOrderAgainView extends IBaseView {

        void success();

        void orderDetailSuccess(List<OrderDetailModel> list);
    }

}
