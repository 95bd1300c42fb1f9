/*
 * Declares one presenter request taking an int user id and one view callback, success, which takes
 * no arguments.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

public interface WalletContract {

    interface IWalletView extends IBaseView {
        void success();
    }

    interface IWalletPresenter extends BasePresenter {
        /**
         * Asks to withdraw the user's balance.
         */
        void withdrawRequst(int userId);
    }

}
