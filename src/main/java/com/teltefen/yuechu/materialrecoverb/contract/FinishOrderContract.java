package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 功能：获取已确认、已完成 订单信息
 */

public interface FinishOrderContract {

    /**
     * Presenter for confirmed and completed orders, filtered by status.
     */
    interface IFinishOrderPresenter extends BasePresenter {

        /**
         * Lists the user's orders; state picks which of them come back.
         */
        void getOrder(int userId, int state);
    }

    interface IFinishOrderView extends IBaseView {
        void getOrderSuccess(List<OrderStatisticsModel> models);
    }
}
