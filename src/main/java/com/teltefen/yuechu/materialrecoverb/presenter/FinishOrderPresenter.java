/*
 * Fetches order statistics for a finished-orders view, keyed by an id and a state code that go
 * straight through to Api.getOrder. The call follows the shared pattern: loading state, the two
 * RxUtil transformers, and CommonSubscriber callbacks registered through addSubcrible.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.FinishOrderContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

public class FinishOrderPresenter extends BasePresenterImpl<FinishOrderContract.IFinishOrderView> implements FinishOrderContract.IFinishOrderPresenter{

    public FinishOrderPresenter(Context mContext, FinishOrderContract.IFinishOrderView mView) {
        super(mContext, mView);
    }

    @Override
    public void getOrder(int id, int state) {
        mView.stateLoading();
        // Neither id nor state is validated here, so whatever the caller passes reaches the
        // request unchanged. LeftPresenter.getOrder issues the same request.
        addSubcrible(Api.getDefault()
                .getOrder(id,state)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<OrderStatisticsModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null){
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<OrderStatisticsModel> orderStatisticsModels) {
                        // mView is checked here because it is used when the request completes, not
                        // when the request was started.
                        if (mView != null){
                            mView.getOrderSuccess(orderStatisticsModels);
                        }
                    }
                }));
    }
}
