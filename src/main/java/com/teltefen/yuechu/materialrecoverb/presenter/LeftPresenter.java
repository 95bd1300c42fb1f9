/*
 * Lists orders by id and state for a view, and lets the view cancel an order by id. Both calls set
 * the view to loading, go through Api.getDefault() and the two RxUtil transformers, and report
 * through CommonSubscriber callbacks whose subscriptions are kept through addSubcrible. getOrder
 * matches FinishOrderPresenter.getOrder, and cancelOrder matches
 * ConfirmDetailPresenter.cancelOrder.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.LeftContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderStatisticsModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

public class LeftPresenter extends BasePresenterImpl<LeftContract.ILeftView> implements LeftContract.ILeftPresenter {

    public LeftPresenter(Context mContext, LeftContract.ILeftView mView) {
        super(mContext, mView);
    }

    @Override
    public void getOrder(int id, int state) {
        // This runs before any request is built, so a null mView throws here rather than in the
        // callbacks.
        mView.stateLoading();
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
                        if (mView != null){
                            mView.getOrderSuccess(orderStatisticsModels);
                        }
                    }
                }));
    }

    @Override
    public void cancelOrder(int id) {
        mView.stateLoading();
        // The int id is converted with String.valueOf, so 7 becomes "7", because the Api method is
        // called with a String.
        addSubcrible(Api.getDefault()
                .cancelOrder(String.valueOf(id))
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
                            // The cancel response carries nothing the view uses, and the order
                            // list is not reloaded here.
                            mView.cancelSuccess();
                        }
                    }
                }));
    }
}
