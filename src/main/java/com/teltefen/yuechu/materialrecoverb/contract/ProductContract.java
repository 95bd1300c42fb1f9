/*
 * Declares a presenter with three argument-free fetches for notices, news and banners, and a view
 * with one setter for each list, of NoticeModel, NewsModel and BannerModel.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.model.BannerModel;
import com.teltefen.yuechu.materialrecoverb.model.NewsModel;
import com.teltefen.yuechu.materialrecoverb.model.NoticeModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

import java.util.List;

/**
 * 产品页面Contract
 */

public interface ProductContract {

    interface IProductPresenter extends BasePresenter {

        void getNoticeList();
        void getNewsList();
        void getBannerList();
    }

    interface IProductView extends IBaseView{
        /**
         * Setters pair with fetches by list type; their declared order differs.
         */
        void setDataBanner(List<BannerModel> bannerList);
        void setDataNews(List<NewsModel> newsList);
        void setDataNotice(List<NoticeModel> noticeList);
    }

}
