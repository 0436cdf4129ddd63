/*
 * Declares the UI callbacks a presenter may call on its screen: toasts, load-failure states with
 * retry listeners, a loading view, and a cancellable progress dialog.
 */
package com.velneria.presenter;

import android.view.View;

public interface BasePresenterView<T> {

    void showToast(String msg);

    void showToast(int res);

    void loadFail(String tips, View.OnClickListener errorClick);

    void loadFail(View errorClick);

    void loadFail4ErrorCode(int flag, View.OnClickListener errorClick);

    void showLoadView(String msg);

    void showLoadView(int res);

    void dismissLoadView();

    void showProgressDialog(int msg, Runnable run);

    void dismissProgressDialog();
}
