/*
 * Adds a load view over the body area plus progress-dialog and toast helpers for the activities
 * built on it. bodyLayout is set by BaseActivity's initView, and the LoadView is created lazily on
 * first use and bound to the bodyLayout of that moment, so initView must come before any load-view
 * call. Each overload funnels into one String or View variant.
 */
package com.renvenix.golo3.six.control;

import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.tools.Utils;
import com.renvenix.golo3.view.GoloProgressDialog;
import com.renvenix.golo3.view.NodataView;

/**
 * @ClassName BaseWithLoadingViewActivity
 * @Description 带LoadView界面
 */
public class BaseWithLoadingViewActivity extends PermissionBaseActivity {

    private LoadView loadView;
    /**
     * body body布局
     */
    protected ViewGroup bodyLayout;

    /**
     * 显示加载布局
     *
     * @param resIDLoadText 加载文字
     */
    public void showLoadView(int resIDLoadText) {
        showLoadView(this.getString(resIDLoadText));
    }

    /**
     * 显示加载布局
     *
     * @param loadingText 加载文字
     */
    public void showLoadView(String loadingText) {
        checkLoadView();
        loadView.showLoadingView(loadingText);
    }

    /**
     * 隐藏加载布局
     */
    public void dismissLoadView() {
        checkLoadView();
        loadView.dismissLoadView();
    }

    /**
     * 加载失败
     *
     * @param errorCode
     * @param onClickListener
     */
    public void loadFail4ErrorCode(int errorCode, View.OnClickListener onClickListener) {
        // The code is turned into text by Utils.getMsg, then shown in a NodataView whose retry
        // click runs the listener.
        loadFail(Utils.getMsg(errorCode), onClickListener);
    }

    /**
     * 加载失败
     *
     * @param errroMsg        错误信息
     * @param onClickListener
     */
    public void loadFail(String errroMsg, View.OnClickListener onClickListener) {
        loadFail(new NodataView(this).msg(errroMsg).tryClick(onClickListener).getRootView());
    }

    /**
     * 加载失败
     */
    public void loadFail(View loadFailView) {
        checkLoadView();
        loadView.loadFail(loadFailView);
    }

    void checkLoadView() {
        if (loadView == null) {
            if (bodyLayout == null) {
                // Thrown when a load-view call comes before initView has set bodyLayout.
                throw new NullPointerException("please init view");
            }
            // Created once; a later change of bodyLayout does not move the existing load view.
            loadView = new LoadView(this, bodyLayout);
        }
    }


    // ========进度条对话框====================================================================
    public void showProgressDialog(int resLoadText) {
        showProgressDialog(getString(resLoadText), null);
    }

    public void showProgressDialog(String loadText) {
        showProgressDialog(loadText, null);
    }

    public void showProgressDialog(int resLoadText, Runnable cannerRun) {
        showProgressDialog(getString(resLoadText), cannerRun);
    }

    public void showProgressDialog(String loadText, Runnable cannerRun) {
        // cannerRun is null for the overloads without one.
        GoloProgressDialog.showProgressDialog(this, loadText, cannerRun);
    }

    public final void dismissProgressDialog() {
        GoloProgressDialog.dismissProgressDialog(this);
    }

    public void showToast(int strResID) {
        showToast(this.getString(strResID));
    }

    public void showToast(String msg) {
        Utils.showToast(this, msg);
    }
}
