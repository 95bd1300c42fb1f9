/*
 * Declares presenter calls that register an account, fetch areas, request a verification code and
 * check it, with one view callback for each; only areaSuccess carries data, a list of AreaBean.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 注册页面Contract
 */

public interface RegisterContract {

    interface IRegisterPresenter extends BasePresenter {

        /**
         * Of the eleven parameters, seven are Strings passed by position, so swapping two of them
         * still compiles.
         */
        void register(String company, int areaId, String fullAddress, String name, String idCard, String phone, double latitude, double longitude, String userName, String userPassword, int userType);

        void getArea();

        void getVerificationCode(String phone, String type);

        void checkCode(String phoneNum, String userName, String code);
    }

    interface IRegisterView extends IBaseView {

        void registerSuccess();

        void areaSuccess(List<AreaBean> areas);

        void getCodeSuccess();

        void checkCodeSuccess();
    }

}
