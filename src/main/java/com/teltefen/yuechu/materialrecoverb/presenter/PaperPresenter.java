/*
 * Ties a PaperContract view to the shared presenter base; it issues no requests and only passes
 * the context and view to the base constructor.
 */
package com.teltefen.yuechu.materialrecoverb.presenter;

import android.content.Context;

import com.teltefen.yuechu.materialrecoverb.contract.PaperContract;
import com.teltefen.yuechu.materialrecoverb.mvpbase.BasePresenterImpl;

public class PaperPresenter extends BasePresenterImpl<PaperContract.IPaperView> implements PaperContract.IPaperPresenter {

    public PaperPresenter(Context context, PaperContract.IPaperView mView) {
        super(context, mView);
    }
}
