/*
 * Fragment base that binds its presenter on every resume and releases it on destroy; a null
 * presenter skips both.
 */
package com.teltefen.yuechu.materialrecoverb.mvpbase;

import com.teltefen.yuechu.materialrecoverb.base.BaseFragment;

public abstract class BaseMvpFragment<V, T extends BasePresenterImpl> extends BaseFragment {

    protected T presenter;

    protected abstract void initPresenter();
    public abstract void onRefresh();
    public abstract void onDismiss();

    @Override
    public void onResume() {
        super.onResume();

        if (presenter != null){
            // Runs on each resume, so attach can repeat before the single dettach call.
            presenter.attach(this);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null){
            presenter.dettach();
        }
        super.onDestroy();
    }
}
