/*
 * Declares a screen that inflates activity_not_withdraw. Every contract and lifecycle hook has an
 * empty body, so it shows only its static layout.
 */
package com.teltefen.yuechu.materialrecoverb.ui.activity;

import android.os.Bundle;

import com.teltefen.yuechu.materialrecoverb.R;
import com.teltefen.yuechu.materialrecoverb.contract.NotWithdrawContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BaseMvpActivity;
import com.teltefen.yuechu.materialrecoverb.presenter.NotWithdrawPresenter;

public class NotWithdrawActivity extends BaseMvpActivity<NotWithdrawContract.INotWithdrawView,NotWithdrawPresenter> implements NotWithdrawContract.INotWithdrawView{
    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_not_withdraw;
    }

    @Override
    protected void initView(Bundle saveInstanceState) {

    }

    @Override
    protected void initPresenter() {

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
