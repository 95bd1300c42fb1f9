/*
 * Screen implementing the BottleContract view role that only supplies R.layout.activity_bottle as
 * its content; the view callbacks, initView and initPresenter all have empty bodies, so nothing is
 * loaded, created or shown beyond that layout.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.os.Bundle;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.contract.BottleContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.BottlePresenter;

public class BottleActivity extends BaseMvpActivity<BottleContract.IBottleView, BottlePresenter>
        implements BottleContract.IBottleView {

    @Override
    public void showError(String message) {

    }

    @Override
    public void stateEmpty() {

    }

    @Override
    public void stateLoading() {

    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_bottle;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {

    }

    @Override
    protected void initPresenter() {

    }
}
