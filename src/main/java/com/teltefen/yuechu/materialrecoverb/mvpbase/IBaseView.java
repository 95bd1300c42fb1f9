/*
 * Callbacks a view implements to show loading, empty or error states.
 */
package com.teltefen.yuechu.materialrecoverb.mvpbase;

public interface IBaseView {
    void stateLoading();

    void stateEmpty();

    void showError(String str);
}
