/*
 * Loads the list of areas and saves a user's profile for an edit screen. Both methods follow the
 * same flow: switch the view to loading, build the call from Api.getDefault(), compose it with
 * RxUtil's two transformers, and register the subscription through addSubcrible. Success and
 * failure each go to one view callback, which is skipped when mView is null at that point.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.EditContract;
import com.teltefen.yuechu.materialrecoverb.model.AreaBean;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

public class EditPresenter extends BasePresenterImpl<EditContract.IEditView> implements EditContract.IEditPresenter {

    public EditPresenter(Context mContext, EditContract.IEditView mView) {
        super(mContext, mView);
    }

    @Override
    public void getArea() {
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getArea()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<AreaBean>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null){
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<AreaBean> areaBeens) {
                        if (mView != null){
                            // The area list is passed to the view exactly as received, with no
                            // sorting or filtering here.
                            mView.areaSuccess(areaBeens);
                        }
                    }
                }));
    }

    @Override
    public void saveUserInfo(int userID, String userName, String contract, String IDCard, String phoneNum, String company, int areaID, String address, String newPassword, double latitude, double longitude, String depositBank, String bankCardNumber) {
        mView.stateLoading();
        // Arguments are forwarded in declaration order. Nine of them are Strings, and latitude and
        // longitude are both doubles, so swapping two of the same type, here or in the Api
        // signature, still compiles but sends the values under the wrong fields.
        addSubcrible(Api.getDefault()
                    .saveUserInfo(userID,userName,contract,IDCard,phoneNum,company,areaID,address,newPassword,latitude,longitude,depositBank,bankCardNumber)
                    .compose(RxUtil.rxSchedulerHelper())
                    .compose(RxUtil.handleResult())
                    .subscribeWith(new CommonSubscriber<Object>() {
                        @Override
                        protected void _onError(String mErrorMsg) {
                            if (mView != null){
                                mView.showError(mErrorMsg);
                            }
                        }

                        @Override
                        protected void _onNext(Object object) {
                            if (mView != null){
                                // The reply body is discarded, and the view learns only that the
                                // save succeeded.
                                mView.saveSuccess();
                            }
                        }
                    }));
    }
}
