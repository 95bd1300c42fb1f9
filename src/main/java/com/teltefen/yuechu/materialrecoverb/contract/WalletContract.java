package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

public interface WalletContract {

    /**
     * success carries no data.
     */
    interface IWalletView extends IBaseView {
        void success();
    }

    interface IWalletPresenter extends BasePresenter {
        /**
         * money is an int, so no fractional amounts are passed.
         */
        void withdrawRequst(int money);
    }

}
