/*
 * Pairs a presenter and a view interface that declare nothing beyond BasePresenter and IBaseView.
 */
package com.teltefen.yuechu.materialrecoverb.contract;

import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenter;
import com.teltefen.yuechu.materialrecoverb.mvpbase.IBaseView;

public interface PaperContract {

    interface IPaperPresenter extends BasePresenter {

    }

    interface IPaperView extends IBaseView {

    }

}
