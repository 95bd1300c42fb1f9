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
         * Takes both the multipart part and the file path of the signature.
         */
        void signConfirm(MultipartBody.Part part,String path);

    }

    /**
     * success carries no data.
     */
    interface ISignView extends IBaseView {

        void success();
    }

}
