/*
 * Declares one presenter request keyed by an int user id and one view callback that receives a
 * list of WithdrawRecordModel.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.WithdrawRecordModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 提现记录Contract
 */

public interface RecordContract {

    interface IRecordPresenter extends BasePresenter {

        /**
         * Lists the withdraw records of the user.
         */
        void withdrawRecord(int userId);

    }

    interface IRecordView extends IBaseView {

        void recordSuccess(List<WithdrawRecordModel> models);

    }

}
