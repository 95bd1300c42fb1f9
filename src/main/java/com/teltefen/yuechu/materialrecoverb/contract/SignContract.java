package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import okhttp3.MultipartBody;

/**
 * 签名页面Contract
 */

public interface SignContract {

    /**
     * Presenter for the signature page.
     */
    interface ISignPresenter extends BasePresenter{

        /**
         * Takes the signature picture as a multipart part and the id of the order it signs.
         */
        void signConfirm(MultipartBody.Part part,String orderId);

    }

    /**
     * success carries no data.
     */
    interface ISignView extends IBaseView {

        void success();
    }

}
