/*
 * Presenter contract with one teardown method for releasing bindings.
 */
package com.teltefen.yuechu.materialrecoverb.mvpbase;

public interface BasePresenter {

    // 解除绑定
    void unsubcrible();
}
