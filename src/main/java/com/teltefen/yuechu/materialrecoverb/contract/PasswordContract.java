/*
 * Declares presenter calls that request a verification code for a phone, check a code together
 * with a password and phone, and change a phone's password, with one no-argument view callback for
 * each.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

public interface PasswordContract {

    interface IPasswordPresenter extends BasePresenter {

        void getVerificationCode(String phone, String type);

        void checkCode(String password, String phoneNo, String verificationCode);

        /**
         * Sets the new password of the account with this phone number.
         */
        void passwordChange(String password, String phoneNo);
    }

    interface IPasswordView extends IBaseView {

        void getCodeSuccess();

        void checkCodeSuccess();

        void changeSuccess();
    }

}
