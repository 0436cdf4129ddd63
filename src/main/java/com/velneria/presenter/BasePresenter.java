package com.velneria.presenter;

public interface BasePresenter {
    /** Releases listeners and requests when the view goes away. */
    void onDestory();
}
