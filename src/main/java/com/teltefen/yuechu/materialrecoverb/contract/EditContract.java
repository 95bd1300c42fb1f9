/*
 * Declares presenter calls to save profile fields and to fetch areas, and view callbacks for a
 * finished save and for a list of AreaBean.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 编辑信息Conteact
 */
public interface EditContract {

    interface IEditView extends IBaseView {

        void saveSuccess();

        void areaSuccess(List<AreaBean> areas);
    }

    interface IEditPresenter extends BasePresenter {

        /**
         * Nine of the thirteen parameters are Strings passed by position, so swapping two of them
         * still compiles.
         */
        void saveUserInfo(int userID, String userName, String contract, String IDCard, String phoneNum, String company, int areaID, String address, String newPassword, double latitude, double longitude, String depositBank, String bankCardNumber);

        void getArea();
    }

}
