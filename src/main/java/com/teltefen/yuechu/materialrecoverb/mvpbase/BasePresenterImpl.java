package com.teltefen.yuechu.materialrecoverb.mvpbase;

import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base for every presenter: holds the view it reports to and the requests it has started, so both
 * can be let go together when the screen goes away.
 */
public abstract class BasePresenterImpl<V> implements BasePresenter {

    /**
     * The view callbacks go to; null once the presenter is detached, which is why every callback
     * checks it first.
     */
    protected V mView;

    /**
     * Created on the first addSubcrible; stays null while no request has started, which
     * unsubcrible allows for.
     */
    private CompositeDisposable mCompositeDisposable;

    /**
     * The context is taken for the presenters' common constructor but not kept: no presenter needs
     * it, and holding it would keep the screen alive as long as the presenter.
     */
    public BasePresenterImpl(Context context, V view) {
        this.mView = view;
    }

    /**
     * Replaces the view; after dettach it lets the presenter report again.
     */
    public void attach(V view) {
        this.mView = view;
    }

    /**
     * Drops the view and cancels the requests still running, so no answer reaches a gone screen.
     */
    public void dettach() {
        this.mView = null;
        // The view is dropped first, then the kept requests are cancelled.
        unsubcrible();
    }

    /**
     * Keeps a started request so that unsubcrible or dettach can cancel it.
     */
    protected void addSubcrible(Disposable disposable) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Cancels every request kept so far; the presenter can still start new ones afterwards.
     */
    @Override
    public void unsubcrible() {
        if (mCompositeDisposable != null) {
            // clear, not dispose: a disposed container would dispose every later request as soon
            // as it is added.
            mCompositeDisposable.clear();
        }
    }
}
