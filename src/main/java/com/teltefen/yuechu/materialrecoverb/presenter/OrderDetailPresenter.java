/*
 * Loads the detail lines of one order by id and passes them to an order-detail view. It issues the
 * same getOrderDetailsById request as ConfirmDetailPresenter and OrderAgainPresenter. The request
 * goes through Api.getDefault(), the two RxUtil transformers, and a CommonSubscriber registered
 * with addSubcrible.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.OrderDetailContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

public class OrderDetailPresenter extends BasePresenterImpl<OrderDetailContract.IOrderDetailView> implements OrderDetailContract.IOrderDetailPresenter{

    public OrderDetailPresenter(Context mContext, OrderDetailContract.IOrderDetailView mView) {
        super(mContext, mView);
    }

    @Override
    public void getOrderDetail(int id) {
        // This runs before the request exists and assumes mView is set. The callbacks below
        // tolerate a null view, but this line does not.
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
                            // A successful empty list is still passed to orderDetailSuccess, so
                            // the view must handle an order with zero lines.
                            mView.orderDetailSuccess(orderDetailModels);
                        }
                    }
                }));
    }
}
