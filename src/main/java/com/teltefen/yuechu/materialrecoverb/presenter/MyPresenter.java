/*
 * Requests one user's personal information by id for a profile view and hands the resulting
 * PersonalModel to that view. The call follows the shared pattern: loading state,
 * Api.getDefault(), the two RxUtil transformers, and a CommonSubscriber registered through
 * addSubcrible.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.MyContract;
import com.teltefen.yuechu.materialrecoverb.model.PersonalModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

public class MyPresenter extends BasePresenterImpl<MyContract.IMyView> implements MyContract.IMyPresenter {

    public MyPresenter(Context mContext, MyContract.IMyView mView) {
        super(mContext, mView);
    }

    @Override
    public void editUserInfo(String id) {
        // mView must be non-null when this method is called, because only the callbacks check it.
        mView.stateLoading();
        // The id is sent as the given String without parsing. The PersonalModel that comes back
        // goes to mView.personal unchanged.
        addSubcrible(Api.getDefault()
                .editUserInfo(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<PersonalModel>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null){
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(PersonalModel personalModel) {
                        if (mView != null){
                            mView.personal(personalModel);
                        }
                    }
                }));
    }
}
