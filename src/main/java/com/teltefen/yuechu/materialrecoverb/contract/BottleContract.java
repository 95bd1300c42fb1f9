/*
 * Pairs an empty presenter and an empty view interface, which add nothing to BasePresenter and
 * IBaseView.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

public interface BottleContract {
    interface IBottlePresenter extends BasePresenter {

    }

    interface IBottleView extends IBaseView {

    }
}
