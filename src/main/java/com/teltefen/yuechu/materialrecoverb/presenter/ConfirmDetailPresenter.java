/*
 * Drives an order-confirmation view with two network calls: loading the detail lines of one order,
 * and cancelling an order by id. Each method first puts the view into its loading state and builds
 * the request from Api.getDefault(). It then passes the request through RxUtil's two transformers
 * and subscribes a CommonSubscriber whose callbacks report back to the view. The resulting
 * subscription is handed to addSubcrible from BasePresenterImpl. The view field is read without a
 * null check when a call starts, but it is checked again in every callback.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.ConfirmDetailContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

public class ConfirmDetailPresenter extends BasePresenterImpl<ConfirmDetailContract.IConfirmDetailView> implements ConfirmDetailContract.IConfirmDetailPresenter{

    public ConfirmDetailPresenter(Context mContext, ConfirmDetailContract.IConfirmDetailView mView) {
        super(mContext, mView);
    }

    @Override
    public void getOrderDetail(int id) {
        // mView must be non-null here, because only the callbacks below guard against a null view.
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getOrderDetailsById(id)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<OrderDetailModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null){
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<OrderDetailModel> orderDetailModels) {
                        if (mView != null){
                            mView.orderDetailSuccess(orderDetailModels);
                        }
                    }
                }));
    }

    @Override
    public void cancelOrder(int id) {
        mView.stateLoading();
        // The id is sent as its decimal text, so id 42 becomes "42". The payload of a successful
        // reply is ignored, and only cancelSuccess is signalled.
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
                            mView.cancelSuccess();
                        }
                    }
                }));
    }
}
