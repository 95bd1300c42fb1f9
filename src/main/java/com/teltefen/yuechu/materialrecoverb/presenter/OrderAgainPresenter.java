/*
 * Loads the detail lines of an existing order and submits a new order built from a commodity list.
 * Nothing here links the two calls, so the caller supplies the list for sendOrder itself. Both
 * calls follow the shared flow: loading state, Api.getDefault(), the two RxUtil transformers, and
 * a CommonSubscriber registered with addSubcrible.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.OrderAgainContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderDetailModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class OrderAgainPresenter extends BasePresenterImpl<OrderAgainContract.IOrderAgainView> implements OrderAgainContract.IOrderAgainPresenter{

    public OrderAgainPresenter(Context mContext, OrderAgainContract.IOrderAgainView mView) {
        super(mContext, mView);
    }

    @Override
    public void getOrderDetail(int id) {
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
                            // The detail list is handed over as received, and no
                            // OrderCommodityModel list is derived from it here.
                            mView.orderDetailSuccess(orderDetailModels);
                        }
                    }
                }));
    }

    @Override
    public void sendOrder(int userId,int fPriceClassID,List<OrderCommodityModel> list) {
        mView.stateLoading();
        // The order is built exactly as in MainPresenter.sendOrder, so both screens send the same
        // JSON shape to saveNewOrder. A change to one should be mirrored in the other.
        OrderModel data = new OrderModel();
        data.setUserId(userId);
        data.setfPriceClassID(fPriceClassID);
        data.setDataJson(list);

        String json = new Gson().toJson(data);
        // The explicit charset=utf-8 in the media type makes OkHttp encode the JSON string as
        // UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),json);
        addSubcrible(Api.getDefault()
                .saveNewOrder(body)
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
                            // No new order id or payload is passed to the view; only success is
                            // signalled.
                            mView.success();
                        }
                    }
                }));
    }
}
