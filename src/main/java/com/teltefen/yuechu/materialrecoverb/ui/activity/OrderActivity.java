/*
 * Shows orders in two swipeable pages, a LeftFragment and a RightFragment, held in a ViewPager
 * linked to a TabLayout. The title bar's left icon closes the screen. On each page change the
 * selected fragment gets onRefresh and the other gets onDismiss.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.commontitlebar.CustomTitlebar;
import com.teltefen.yuechu.materialrecoverb.contract.OrderContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpFragment;
import com.teltefen.yuechu.materialrecoverb.presenter.OrderPresenter;
import com.teltefen.yuechu.materialrecoverb.ui.fragment.LeftFragment;
import com.teltefen.yuechu.materialrecoverb.ui.fragment.MyFragmentAdapter;
import com.teltefen.yuechu.materialrecoverb.ui.fragment.RightFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseMvpActivity<OrderContract.IOrderView, OrderPresenter> implements OrderContract.IOrderView {
    @BindView(R.id.title)
    CustomTitlebar mTitle;
    @BindView(R.id.tabLayout)
    TabLayout mTabLayout;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private MyFragmentAdapter mFragmentAdapter;
    private List<Fragment> mFragmentList;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_order;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {
        mTitle.setAction(new CustomTitlebar.TitleBarOnClickListener() {
            @Override
            public void performAction(View view) {
                switch (view.getId()) {
                    // Only the left icon is handled; other title bar clicks are ignored.
                    case R.id.iv_left:
                        finish();
                        break;
                }
            }
        });

        LeftFragment leftFragment = new LeftFragment();
        RightFragment rightFragment = new RightFragment();

        mFragmentList = new ArrayList<>();
        // The order of insertion fixes the page order: index 0 is the left fragment, index 1 the
        // right.
        mFragmentList.add(leftFragment);
        mFragmentList.add(rightFragment);
        mFragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(mFragmentAdapter);
        /**
         *页面切换时，当前页面调用onRefresh，另一个页面调用onDismiss
         */
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            // Relies on there being exactly two pages: Math.abs(position - 1) maps 0 to 1 and 1 to
            // 0, giving the page just left. With a third page, position 2 would map to 1 and page
            // 0 would never be dismissed. Both fragments must extend BaseMvpFragment for the cast
            // to succeed.
            @Override
            public void onPageSelected(int position) {
                ((BaseMvpFragment) mFragmentList.get(position)).onRefresh();
                ((BaseMvpFragment) mFragmentList.get(Math.abs(position - 1))).onDismiss();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // setupWithViewPager builds the tabs from the adapter, so the getTabAt calls must come
        // after it; the text set next replaces whatever titles the adapter supplies.
        mTabLayout.setupWithViewPager(mViewPager);
        // Tab 0 is labelled 未完成 (not finished) and tab 1 已完成 (finished), matching the left and
        // right pages.
        mTabLayout.getTabAt(0).setText("未完成");
        mTabLayout.getTabAt(1).setText("已完成");

    }

    @Override
    protected void initPresenter() {
        // The presenter gets this activity both as its view and as its context.
        presenter = new OrderPresenter(this, this);
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {

    }
}
