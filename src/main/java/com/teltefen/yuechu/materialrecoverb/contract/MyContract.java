package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.PersonalModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

/**
 * 个人信息页面Contract
 */
public interface MyContract {

    /**
     * View that shows the personal info model.
     */
    interface IMyView extends IBaseView {
        void personal(PersonalModel model);
    }

    /**
     * Presenter for the personal info page; despite its name, editUserInfo only loads the profile
     * of the user.
     */
    interface IMyPresenter extends BasePresenter {
        void editUserInfo(String userId);
    }

}
