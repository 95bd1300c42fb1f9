/*
 * Feeds one screen with three independent lists: banners, notices and news. Each method shows the
 * loading state, requests its list through Api.getDefault(), passes it through the RxUtil
 * transformers and hands the result to its own view setter. Because no state is shared, the three
 * calls can be made in any order. All three report failures through the same showError, so the
 * callback alone does not tell the view which list failed.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.ProductContract;
import com.teltefen.yuechu.materialrecoverb.model.BannerModel;
import com.teltefen.yuechu.materialrecoverb.model.NewsModel;
import com.teltefen.yuechu.materialrecoverb.model.NoticeModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;
import com.teltefen.yuechu.materialrecoverb.net.Api;
import com.teltefen.yuechu.materialrecoverb.net.CommonSubscriber;
import com.teltefen.yuechu.materialrecoverb.utils.RxUtil;

import java.util.List;

public class ProductPresenter extends BasePresenterImpl<ProductContract.IProductView> implements ProductContract.IProductPresenter{

    public ProductPresenter(Context context, ProductContract.IProductView iView) {
        super(context, iView);
    }

    @Override
    public void getBannerList() {
        // Each of the three methods calls stateLoading, so a view that starts all three receives
        // the loading state three times.
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getBannerList()
                .compose(RxUtil.<List<BannerModel>>rxSchedulerHelper())
                .compose(RxUtil.<List<BannerModel>>handleResult())
                .subscribeWith(new CommonSubscriber<List<BannerModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<BannerModel> listBaseResult) {
                        if (mView != null) {
                            // Banners go only to setDataBanner; a failure here leaves the notice
                            // and news lists untouched.
                            mView.setDataBanner(listBaseResult);
                        }

                    }
                }));

    }

    @Override
    public void getNoticeList() {
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getNoticeList()
                .compose(RxUtil.<List<NoticeModel>>rxSchedulerHelper())
                .compose(RxUtil.<List<NoticeModel>>handleResult())
                .subscribeWith(new CommonSubscriber<List<NoticeModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<NoticeModel> listBaseResult) {
                        if (mView != null) {
                            // Notices go to setDataNotice, regardless of whether the banner or
                            // news requests succeed.
                            mView.setDataNotice(listBaseResult);
                        }

                    }
                }));
    }

    @Override
    public void getNewsList() {
        mView.stateLoading();
        addSubcrible(Api.getDefault()
                .getNewsList()
                .compose(RxUtil.<List<NewsModel>>rxSchedulerHelper())
                .compose(RxUtil.<List<NewsModel>>handleResult())
                .subscribeWith(new CommonSubscriber<List<NewsModel>>() {
                    @Override
                    protected void _onError(String mErrorMsg) {
                        if (mView != null) {
                            mView.showError(mErrorMsg);
                        }
                    }

                    @Override
                    protected void _onNext(List<NewsModel> listBaseResult) {
                        if (mView != null) {
                            // News items reach setDataNews; as with the other two lists, a cleared
                            // view drops the result without any call.
                            mView.setDataNews(listBaseResult);
                        }

                    }
                }));
    }
}
