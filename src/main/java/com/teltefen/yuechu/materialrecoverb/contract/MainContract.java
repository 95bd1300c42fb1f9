/*
 * Declares presenter requests that fetch classifications, products for a price class and version
 * info, or submit an order, and view callbacks taking ClassifyModel or ProductModel lists, a
 * VersionModel, or nothing.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.ClassifyModel;
import com.teltefen.yuechu.materialrecoverb.model.OrderCommodityModel;
import com.teltefen.yuechu.materialrecoverb.model.ProductModel;
import com.teltefen.yuechu.materialrecoverb.model.VersionModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 主页面Contract
 */

public interface MainContract {

    interface IMainPresenter extends BasePresenter {

        void getClassifyList();

        /**
         * Here userId and fPriceClassID are ints, unlike the String pair getCommodity takes, so a
         * caller holding one form must convert it for the other call.
         */
        void sendOrder(int userId, int fPriceClassID, List<OrderCommodityModel> commos);

        /**
         * Both ids are Strings, including the price class id.
         */
        void getCommodity(String userId, String fPriceClassID);

        void getVersion();

    }

    interface IMainView extends IBaseView{
        void success();

        void getClassifyListSuccess(List<ClassifyModel> classif);

        void setData(List<ProductModel> list);

        void getVersionSuccess(VersionModel model);
    }

}
