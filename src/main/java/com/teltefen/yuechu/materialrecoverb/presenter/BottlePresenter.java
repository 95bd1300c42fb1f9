/*
 * Binds a BottleContract view and its Context to BasePresenterImpl through the constructor, and
 * declares no requests, fields or callbacks beyond what the base class provides.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.BottleContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;

public class BottlePresenter extends BasePresenterImpl<BottleContract.IBottleView> implements BottleContract.IBottlePresenter{

    public BottlePresenter(Context mContext, BottleContract.IBottleView mView) {
        super(mContext, mView);
    }
}
