/*
 * Backs the main ordering view with four independent requests: products for a user and price
 * class, the category list, submitting a new order, and the current app version. Every method sets
 * the view to loading, gets the call from Api.getDefault(), applies RxUtil's two transformers and
 * registers its CommonSubscriber with addSubcrible. Each success maps to one view callback, and
 * every error goes to showError. Only sendOrder builds a request body itself, by serializing an
 * OrderModel to JSON. The calls share no state beyond the view and the subscriptions kept by the
 * base class.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.MainContract;
import com.teltefen.yuechu.materialrecoverb.model.ClassifyModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.model.VersionModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;
import com.google.gson.Gson;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MainPresenter extends BasePresenterImpl<MainContract.IMainView> implements MainContract.IMainPresenter {
    public MainPresenter(Context mContext, MainContract.IMainView mView) {
        super(mContext, mView);
    }


    @Override
    public void getCommodity(String userId,String fPriceClassID) {
        // Both ids travel as Strings here, while sendOrder takes them as ints.
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getCommodityById(userId,fPriceClassID)
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<ProductModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null){
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<ProductModel> productModels) {
                        if (mView != null){
                            mView.setData(productModels);
                        }
                    }
                }));
    }

    @Override
    public void getClassifyList() {
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getClassifyList()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<List<ClassifyModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null){
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List object) {
                        if (mView != null){
                            mView.getClassifyListSuccess(object);
                        }
                    }
                }));
    }

    @Override
    public void sendOrder(int userId,int fPriceClassID,List<OrderCommodityModel> list) {
        mView.stateLoading();
        // The order is assembled in an OrderModel so that Gson can serialize the user id, the
        // price class id and the commodity list into one JSON document. The JSON key names come
        // from how OrderModel is declared.
        OrderModel data = new OrderModel();
        data.setUserId(userId);
        data.setfPriceClassID(fPriceClassID);
        data.setDataJson(list);

        String json = new Gson().toJson(data);
        // Wrapping the JSON in a RequestBody with an application/json media type sends it as the
        // raw request body rather than as form fields. With this OkHttp overload, the charset in
        // the media type decides the encoding, which here is UTF-8.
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
                            // The response payload is ignored, and success() carries no data.
                            mView.success();
                        }
                    }
                }));
    }

    @Override
    public void getVersion() {
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getVersion()
                .compose(RxUtil.rxSchedulerHelper())
                .compose(RxUtil.handleResult())
                .subscribeWith(new CommonSubscriber<VersionModel>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null){
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(VersionModel versionModel) {
                        if (mView != null){
                            // The fetched VersionModel is passed on without being compared to the
                            // installed version here.
                            mView.getVersionSuccess(versionModel);
                        }
                    }
                }));
    }
}
