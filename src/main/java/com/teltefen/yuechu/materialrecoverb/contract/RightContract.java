package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

public interface RightContract {

    /**
     * Presenter for finished orders.
     */
    interface IRightPresenter extends BasePresenter {

        /**
         * Same user id and state as getOrder in the left and finish order contracts.
         */
        public void getFinishOrder(int userId, int state);
    }

    /**
     * View that receives a page of order statistics.
     */
    interface IRightView extends IBaseView {


        public void getOrderSuccess(List<OrderStatisticsModel> models);
    }
}
