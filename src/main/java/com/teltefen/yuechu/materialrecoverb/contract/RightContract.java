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
         * Here lastId comes before status, the reverse of getOrder in the left and finish order
         * contracts.
         */
        public void getFinishOrder(int lastId, int status);
    }

    /**
     * View that receives a page of order statistics.
     */
    interface IRightView extends IBaseView {


        public void getOrderSuccess(List<OrderStatisticsModel> models);
    }
}
