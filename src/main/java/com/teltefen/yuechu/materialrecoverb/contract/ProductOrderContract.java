/*
 * Declares a presenter that loads products for a user and a price class and submits an order of
 * OrderCommodityModel items, and view callbacks, one without arguments and one taking a list of
 * ProductModel.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 产品+下单页面contract
 */
public interface ProductOrderContract {

    interface IOrderPresenter extends BasePresenter {

        /**
         * Same signature as sendOrder in MainContract and OrderAgainContract.
         */
        void sendOrder(int userId, int fPriceClassID, List<OrderCommodityModel> commos);

        /**
         * Both ids are Strings, as in getCommodity of the main contract.
         */
        void getProduct(String userId, String fPriceClassID);

    }

    interface IOrderView extends IBaseView {

        void success();

        void setData(List<ProductModel> list);
    }

   }
