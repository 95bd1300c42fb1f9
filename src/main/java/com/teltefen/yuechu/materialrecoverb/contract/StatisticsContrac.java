/*
 * Declares one presenter query by user id and one view callback taking a single StatisticsModel,
 * unlike the list-based callbacks of the order contracts.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.StatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

public interface StatisticsContrac {

    interface IStatisticsPresenter extends BasePresenter{

        /**
         * Takes the user id as a String.
         */
        void queryOrderAudit(String userId);

    }

    interface IStatisticsView extends IBaseView {

        void success(StatisticsModel model);
    }
}
