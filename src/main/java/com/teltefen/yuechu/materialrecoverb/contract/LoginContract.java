/*
 * Declares a single presenter call taking a username, a password and an int type, and a single
 * view callback receiving a LoginModel.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.LoginModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

/**
 * 登录页面Contract
 */

public interface LoginContract {

    interface ILoginPresenter extends BasePresenter {

        void getData(String username, String password, int type);

    }

    interface ILoginView extends IBaseView {
        void success(LoginModel model);
    }

}
