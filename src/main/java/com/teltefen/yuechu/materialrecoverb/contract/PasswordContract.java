package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

public interface PasswordContract {

    /**
     * Presenter for the password change flow, with code request and code check before the change.
     */
    interface IPasswordPresenter extends BasePresenter {

        /**
         * type is a String here, unlike the int type in login.
         */
        void getVerificationCode(String phone, String type);

        void checkCode(String phone, String verification_code, String type);

        /**
         * Takes no phone, only the from value and the new password.
         */
        void passwordChange(String from, String password);
    }

    /**
     * One success callback per step, none of which carries data.
     */
    interface IPasswordView extends IBaseView {

        void getCodeSuccess();

        void checkCodeSuccess();

        void changeSuccess();
    }

}
