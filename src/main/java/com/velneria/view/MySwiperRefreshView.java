/*
 * Wraps a SwipeRefreshLayout inflated through data binding, turning pulls into onRefresh or
 * onLoadMore calls and tracking the first load of a screen. Until dismissLoadView marks that load
 * done, loading and failure states hide the content view behind a LoadView. After it, failures
 * only stop the spinner and show a toast. addView and initLoadView must run before the load-state
 * methods, which use both the content view and the LoadView.
 */
package com.velneria.view;

import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.android.bht.R;
import com.renvenix.golo3.databinding.SixSwiperRefreshLayoutBinding;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.control.BaseActivity;
import com.renvenix.golo3.six.control.LoadView;
import com.renvenix.golo3.view.NodataView;

/**
 * @Desc:集成SwiperRefreshLayout
 */

public class MySwiperRefreshView {
    SixSwiperRefreshLayoutBinding swiperBinding;
    BaseActivity baseActivity;
    boolean firstLoad = false;//是否已完成首次加载
    OnRefreshLinstener onRefreshLinstener;
    LoadView loadView;
    protected View addView;

    public MySwiperRefreshView(BaseActivity baseActivity) {
        this.baseActivity=baseActivity;
         swiperBinding =(SixSwiperRefreshLayoutBinding)
                 DataBindingUtil.inflate(baseActivity.inflater, R.layout.six_swiper_refresh_layout, null, false);
        // Colours the spinner cycles through while refreshing.
        swiperBinding.swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swiperBinding.swipeRefreshLayout.
                setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh(SwipeRefreshLayoutDirection direction) {

                        // The listener is optional; a BOTTOM pull loads more, a TOP pull
                        // refreshes, and any other direction is ignored.
                        if (onRefreshLinstener != null) {
                            if (direction == SwipeRefreshLayoutDirection.BOTTOM) {
                                onRefreshLinstener.onLoadMore();
                            } else if (direction == SwipeRefreshLayoutDirection.TOP) {
                                onRefreshLinstener.onRefresh();
                            }

                        }

                    }
                });

    }

    /**
     *
     * @return 获取最外层的view的根布局即R.layout.six_swiper_refresh_layout
     */
    public View getRootView(){
        return swiperBinding.getRoot();
    }

    /**
     * 加载数据完成 取消进度条
     */
    public void loadFinish() {
        // Stops the spinner only; firstLoad is left as it is.
        swiperBinding.swipeRefreshLayout.setRefreshing(false);
    }

    public void addView(View view) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        swiperBinding.swipeRefreshLayout.addView(view, layoutParams);
        // Kept as the content view that the load-state methods hide and show; only the last view
        // added is tracked.
        addView=view;
    }

    /**
     * @param viewGroup 将其嵌入viewGroup，宽高为match_parent,match_parent,
     *                  也可自己在外面调用getRootView()添加入
     */
    public MySwiperRefreshView intoOtherViewGroup(ViewGroup viewGroup) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        viewGroup.addView(swiperBinding.getRoot(), layoutParams);
        return this;
    }

    public MySwiperRefreshView setDirection(SwipeRefreshLayoutDirection direction) {
        // Ignored while the layout is disabled, so enable it first when a direction must take
        // effect.
        if (swiperBinding.swipeRefreshLayout.isEnabled())
            swiperBinding.swipeRefreshLayout.setDirection(direction);
        return this;
    }


    public MySwiperRefreshView setEnabled(boolean enable) {
        swiperBinding.swipeRefreshLayout.setEnabled(enable);
        return this;
    }

    public void setOnRefreshLinstener(OnRefreshLinstener onRefreshLinstener) {
        this.onRefreshLinstener = onRefreshLinstener;
    }

    public void initLoadView() {
        // Built once over the binding root and reused afterwards.
        if (loadView == null) {
            loadView = new LoadView(baseActivity, (ViewGroup) swiperBinding.getRoot());

        }

    }

    public void showLoadView(int resId) {
        showLoadView(baseActivity.getString(resId));
    }

    public void showLoadView(String str) {
        // Acts only before the first load completes; later calls leave the content visible.
        if (firstLoad==false) {
            checkLoadView();
            addView.setVisibility(View.GONE);
            loadView.showLoadingView(str);
        }

    }

    public void dismissLoadView() {

        if (firstLoad==false) {
            checkLoadView();
            // Flips false to true once; later calls skip this block and only stop the spinner.
            firstLoad = !firstLoad;
            loadView.dismissLoadView();
            addView.setVisibility(View.VISIBLE);
        }

        loadFinish();
    }

    /**
     * 加载失败时显示subView
     *
     * @param subView
     */
    public void loadFail(View subView) {

        // The spinner stops in every case, but subView replaces the content only before the first
        // load completes.
        loadFinish();
        if (firstLoad==false) {
            checkLoadView();
            addView.setVisibility(View.GONE);
            loadView.loadFail(subView);
        }

    }

    /**
     * 添加NodataView的view,  当firstLoad=true的时候toast形式提示
     *
     * @param warningMsg
     * @param errorClick 刷新
     */
    public void loadFail(String warningMsg, final View.OnClickListener errorClick) {

        // After the first load an error is only a toast, so existing rows stay; before it, an
        // error page with a retry action takes the content's place.
        if (firstLoad==true) {
            loadFinish();
            baseActivity.showToast(warningMsg);
        } else {
            View view = new NodataView(baseActivity).msg(warningMsg).tryClick(errorClick).getRootView();
            loadFail(view);
        }

    }

    public void loadFail4ErrorCode(int errorCode, final View.OnClickListener onTryClickListener) {
        String warning;
        switch (errorCode) {
            case ServerReturnCode.NET_WORK_FAIL:
                warning = baseActivity.getString(R.string.chat_warning);
                break;

            case ServerReturnCode.TIME_OUT:
                warning = baseActivity.getString(R.string.request_time_out);
                break;

            case ServerReturnCode.REQUEST_EXCEPTION:
                warning = baseActivity.getString(R.string.request_exception);
                break;

            case ServerReturnCode.NO_DATA:
                // NO_DATA picks no_more_data once a first load has completed and load_data_null
                // before it.
                warning =firstLoad? baseActivity.getString(R.string.no_more_data):baseActivity.getString(R.string.load_data_null);
                break;

            default:
                warning =baseActivity.getString(R.string.other_fail);
                break;

        }

        // Same split as loadFail with a message: toast after the first load, error page before it.
        if (firstLoad){
            loadFinish();
            baseActivity.showToast(warning);
        }else {
            loadFail(new NodataView(baseActivity).msg(warning).tryClick(onTryClickListener).getRootView());
        }


    }


    void checkLoadView() {
        // Thrown before any view is touched when initLoadView was never called.
        if (loadView == null)
            throw new NullPointerException("loadview is null, please invoke method initLoadView");
    }

    /**
     *  重置初次加载状态
     */
    public void resetLoadState() {
        // Call before reloading from scratch so the next load shows the loading and error pages
        // again.
        firstLoad = false;
    }

    public boolean getLoadState(){
        return firstLoad;
    }

    public interface OnRefreshLinstener {
        void onRefresh(); // 下拉刷新时刷新ui

        void onLoadMore(); // 上拉刷新加载数据

    }
}
