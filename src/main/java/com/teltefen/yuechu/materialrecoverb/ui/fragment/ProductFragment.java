/*
 * Drives the home tab, which holds a rotating image banner, a vertically scrolling notice ticker
 * and a news list, each filled by a presenter callback (setDataBanner, setDataNotice, setDataNews)
 * and each opening a web page for the clicked item's id. All three lists are requested in
 * initData, again in every onResume and whenever the fragment is shown after being hidden. A
 * pull-to-refresh reloads only the news. The loading dialog is built lazily in stateLoading, and
 * every data callback and showError dismiss it.
 */
package com.teltefen.yuechu.materialrecoverb.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import butterknife.BindView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.contract.ProductContract;
import com.teltefen.yuechu.materialrecoverb.model.BannerModel;
import com.teltefen.yuechu.materialrecoverb.model.NewsModel;
import com.teltefen.yuechu.materialrecoverb.model.NoticeModel;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpFragment;
import com.teltefen.yuechu.materialrecoverb.presenter.ProductPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.activity.BannerWebActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.NoticeWebActivity;
import com.teltefen.yuechu.materialrecoverb.ui.activity.WebActivity;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.NewsAdapter;
import com.teltefen.yuechu.materialrecoverb.utils.GlideImageLoader2;
import com.teltefen.yuechu.materialrecoverb.widget.LoadingDialog;
import com.teltefen.yuechu.materialrecoverb.widget.VerticalTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

public class ProductFragment extends BaseMvpFragment<ProductContract.IProductView, ProductPresenter> implements ProductContract.IProductView {

    @BindView(R.id.home_banner)
    Banner mHomeBanner;
    @BindView(R.id.special_notice)
    VerticalTextView mNotice;
    @BindView(R.id.rv_news)
    RecyclerView mRvNews;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefresh;

    /**
     * Created only by stateLoading; the callbacks below call isShowing on it, so stateLoading must
     * have run before any result arrives.
     */
    private LoadingDialog mLoadingDialog;
    /**
     * The three lists keep the latest results so that each click listener indexes the same data
     * that is on screen.
     */
    private List<BannerModel> mBannerList;
    private List<NoticeModel> mNoticeList;
    private List<NewsModel> mNewsList;
    private NewsAdapter mNewsAdapter;

    @Override
    public void showError(String error) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // Ends the pull-to-refresh spinner on failure too, otherwise it keeps spinning after a
        // failed news reload.
        mSwipeRefresh.finishRefresh();

        // The adapter stays null until the first successful news load.
        if (mNewsAdapter != null) {
            mNewsAdapter.notifyDataSetChanged();
        }

        showToast(error, Toast.LENGTH_SHORT);
    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
            /*去除标题*/
            mLoadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    protected void initPresenter() {
        presenter = new ProductPresenter(getActivity(), this);
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDismiss() {

    }

    @Override
    public int setFragmentLayoutID() {
        return R.layout.fragment_product;
    }

    @Override
    protected void initView(View rootView) {
        // The presenter has to exist before init, because init registers listeners that call it.
        initPresenter();
        init();
    }

    public void init() {
        mNotice.setText(15, 2, Color.RED);
        mNotice.setTextStillTime(3000);
        mNotice.setAnimTime(500);

        mRvNews.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvNews.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        mRvNews.setHasFixedSize(true);
        mRvNews.setItemAnimator(new DefaultItemAnimator());

        // Pulling reloads only the news; the spinner is stopped later, by setDataNews or
        // showError.
        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                presenter.getNewsList();
            }
        });
        mSwipeRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(@NonNull RefreshLayout refreshlayout) {
                // There is no paging, so a load-more gesture is ended at once.
                mSwipeRefresh.finishLoadmore();
            }
        });
        mSwipeRefresh.setEnableOverScrollDrag(false);
    }

    @Override
    protected void initData() {
        // The lists are created before any request, because each callback clears and refills them.
        mNoticeList = new ArrayList<>();
        mBannerList = new ArrayList<>();
        mNewsList = new ArrayList<>();

        // These are three independent requests, and their callbacks may arrive in any order.
        presenter.getBannerList();
        presenter.getNoticeList();
        presenter.getNewsList();
    }

    @Override
    public void setDataBanner(List<BannerModel> bannerModels) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        // Clearing and refilling keeps the same list instance, which the click listener reads when
        // a banner is tapped.
        mBannerList.clear();
        mBannerList.addAll(bannerModels);

        List<String> bannerList = new ArrayList<>();
        // Builds one image URL per banner by appending its map name to a fixed upload path, in the
        // same order as mBannerList.
        for (int i = 0; i < mBannerList.size(); i++) {
            bannerList.add("http://images.example:8080/upload/" + mBannerList.get(i).getMapName());
        }
        // The banner is reconfigured and restarted on every load, cycling every 1000 ms with a
        // circle indicator.
        mHomeBanner
                /*加载网络图片（Glide）*/
                .setImageLoader(new GlideImageLoader2())
                .setImages(bannerList)
                .setDelayTime(1000)
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
                .isAutoPlay(true)
                /*启动轮播图*/
                .start();

        mHomeBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The clicked position is shifted down by one, so position 1 opens the first
                // entry's sowingMapId.
                startActivity(new Intent(getActivity(), BannerWebActivity.class)
                        .putExtra("sowingMapId", mBannerList.get(position - 1).getSowingMapId()));
            }
        });


    }

    @Override
    public void setDataNotice(List<NoticeModel> noticeModels) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        mNoticeList.clear();
        mNoticeList.addAll(noticeModels);

        List<String> notices = new ArrayList<>();
        // The ticker text is built in the same order as mNoticeList, so a clicked position maps
        // straight to its notice.
        for (int i = 0; i < noticeModels.size(); i++) {
            notices.add(noticeModels.get(i).getNoticeContent());
        }
        mNotice.setTextList(notices);
        mNotice.setOnItemClickListener(new VerticalTextView.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                startActivity(new Intent(getActivity(), NoticeWebActivity.class)
                        .putExtra("noticeId", mNoticeList.get(position).getNoticeId()));
            }
        });
    }

    @Override
    public void setDataNews(List<NewsModel> newsModels) {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }

        mSwipeRefresh.finishRefresh();

        mNewsList.clear();
        mNewsList.addAll(newsModels);

        // A new adapter is bound on every load instead of notifying the old one.
        mNewsAdapter = new NewsAdapter(getContext(), mNewsList);
        mRvNews.setAdapter(mNewsAdapter);

        mNewsAdapter.setItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The news id is sent under the extra key "newId".
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("newId", mNewsList.get(position).getNewId()));
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads everything when the tab becomes visible again through a hide/show switch, which
        // does not trigger onResume.
        if (!hidden) {
            presenter.getBannerList();
            presenter.getNoticeList();
            presenter.getNewsList();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The ticker scrolls only while the fragment is resumed; onPause stops it.
        mNotice.startAutoScroll();

        // Together with initData, this means the first display sends each request twice.
        presenter.getBannerList();
        presenter.getNoticeList();
        presenter.getNewsList();
    }

    @Override
    public void onPause() {
        super.onPause();
        mNotice.stopAutoScroll();
    }
}
