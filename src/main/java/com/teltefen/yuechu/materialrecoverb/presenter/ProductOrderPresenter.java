/*
 * Loads the commodities a user can order for a price class and submits new orders built from the
 * chosen items. getProduct fetches a list and passes it to setData. sendOrder wraps the user,
 * price class and item list in an OrderModel, serialises it to JSON and posts it as the request
 * body. Both follow the same steps of loading state, RxUtil transformers and a subscriber
 * registered with addSubcrible.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.ProductOrderContract;
import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 带提交的订单
 */

public class ProductOrderPresenter extends BasePresenterImpl<ProductOrderContract.IOrderView> implements ProductOrderContract.IOrderPresenter {


    public ProductOrderPresenter(Context context, ProductOrderContract.IOrderView iView) {
        super(context, iView);
    }

    /**
     * Loads the commodities of the price class for the user. Both values are passed through
     * unchanged, and the resulting list goes to setData.
     */
    @Override
    public void getProduct(String userId, String fPriceClassID) {
        mView.stateLoading();
        // The list reaches setData as the pipeline delivers it; this presenter neither filters nor
        // sorts it.
        addSubcrible(Api.getDefault()
                .getCommodityById(userId,fPriceClassID)
                .compose(RxUtil.<List<ProductModel>>rxSchedulerHelper())
                .compose(RxUtil.<List<ProductModel>>handleResult())
                .subscribeWith(new CommonSubscriber<List<ProductModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<ProductModel>  listBaseResult) {
                        if (mView != null) {
                            mView.setData(listBaseResult);
                        }

                    }
                }));
    }


    @Override
    public void sendOrder(int userId, int fPriceClassID, List<OrderCommodityModel> dataJson) {
        // Here the ids are ints, whereas getProduct takes them as strings.
        mView.stateLoading();

        // The model must be filled before toJson below, because Gson serialises the object's state
        // at that moment; fields set afterwards would not reach the body.
        OrderModel orderModel = new OrderModel();
        orderModel.setUserId(userId);
        orderModel.setfPriceClassID(fPriceClassID);
        orderModel.setDataJson(dataJson);

        String json = new Gson().toJson(orderModel);//轻量级的gson包
        // The body is sent as raw JSON with an explicit UTF-8 charset rather than as form fields,
        // so the server receives one JSON object holding the three values set above.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        addSubcrible(Api.getDefault()
                .saveNewOrder(body)
                .compose(RxUtil.<Object>rxSchedulerHelper())
                .compose(RxUtil.<Object>handleResult())
                .subscribeWith(new CommonSubscriber<Object>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(Object object) {
                        if (mView != null) {
                            // The reply is ignored; success only signals that the request
                            // completed without error.
                            mView.success();
                        }

                    }
                }));
    }
}
