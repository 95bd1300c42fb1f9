/*
 * Shows a fixed list of two category names and opens ProductActivity for the tapped one. Nothing
 * is loaded through the presenter: the view callbacks are empty, and refresh and load-more only
 * stop their own indicators. initView reads the "classify" extra, configures the list, installs
 * the adapter with the click handler and sets up the refresh callbacks.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.PaperContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.net.Listener;
import com.teltefen.yuechu.materialrecoverb.presenter.PaperPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.adapter.ClassesAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists categories and opens ProductActivity for the chosen one, passing its text as the
 * "fPriceClassName" extra.
 */
public class PaperActivity extends BaseMvpActivity<PaperContract.IPaperView, PaperPresenter> implements PaperContract.IPaperView {

    @BindView(R.id.rv_classify)
    RecyclerView mRvClassify;
    @BindView(R.id.swipe_refresh)
    SmartRefreshLayout mSwipeRefresh;
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    private ClassesAdapter mAdapter;
    private List<String> mList;
    private String mClassify;

    /**
     * Errors are ignored here: no toast and no dialog.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {

    }


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_paper;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        // Null when the starting intent has no "classify" extra.
        mClassify = getIntent().getStringExtra("classify");
        mRvClassify.setLayoutManager(new LinearLayoutManager(this));
        mRvClassify.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvClassify.setHasFixedSize(true);
        mRvClassify.setItemAnimator(new DefaultItemAnimator());
        mList = new ArrayList<>();
        // The entries are fixed in code, and a tap's position indexes straight into this list.
        mList.add("111");
        mList.add("222");
        mAdapter = new ClassesAdapter(this, mList, R.layout.item_classify);
        mRvClassify.setAdapter(mAdapter);
        // The position from the adapter is used directly with mList.get, so it must be within the
        // two entries.
        mAdapter.setOnItemClick(new Listener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(PaperActivity.this, ProductActivity.class);
                // ProductActivity shows the entry as its title.
                intent.putExtra("fPriceClassName", mList.get(position));
                startActivity(intent);
            }
        });
        mSwipeRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Finished immediately, because there is nothing to reload.
                mSwipeRefresh.finishRefresh();
            }
        });

        mSwipeRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Load-more is also finished at once; the list never grows past its two entries.
                mSwipeRefresh.finishLoadmore();
            }
        });

    }

    @Override
    protected void initPresenter() {
        presenter = new PaperPresenter(this, this);
    }

}
