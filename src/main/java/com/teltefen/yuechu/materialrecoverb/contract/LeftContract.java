/*
 * Declares presenter calls that list a user's orders for an int state and cancel one order by id,
 * and view callbacks receiving a list of OrderStatisticsModel or taking no arguments.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 功能：获取已撤销、待确认等订单信息
 */

public interface LeftContract {
    interface ILeftPresenter extends BasePresenter {
        /**
         * Same user id and state as the finished order contract.
         */
        void getOrder(int userId, int state);
        void cancelOrder(int orderId);
    }

    interface ILeftView extends IBaseView {
        void getOrderSuccess(List<OrderStatisticsModel> models);
        void cancelSuccess();
    }
}
