/*
 * Wraps an activity's content in a MySwiperRefreshView. initSwiperRefreshView puts the given view
 * inside the wrapper, passes the wrapper's root and the header arguments to BaseActivity.initView,
 * and registers the activity as refresh listener. The other methods pass loading, failure, enable
 * and direction calls to the wrapper, so they require initSwiperRefreshView to have run first.
 */
package com.velneria.activity;

import android.view.View;

import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;

/**
 * 下拉刷新基类
 */

public class SwiperRefreshViewActivity extends BaseActivity implements MySwiperRefreshView.OnRefreshLinstener {

    protected MySwiperRefreshView swiperRefreshView;


    /**
     * left, title and right go to initView unchanged. The listener is attached last, after the
     * wrapper is already placed as content.
     */
    protected void initSwiperRefreshView(int left, int title, View view, int... right) {
        swiperRefreshView = new MySwiperRefreshView(this);
        swiperRefreshView.addView(view);
        swiperRefreshView.initLoadView();
        initView(left, title, swiperRefreshView.getRootView(), right);
        swiperRefreshView.setOnRefreshLinstener(this);
    }

    protected void setEnabled(boolean enable) {
        swiperRefreshView.setEnabled(enable);
    }

    protected void setDirection(SwipeRefreshLayoutDirection direction) {
        swiperRefreshView.setDirection(direction);
    }


    /**
     * Empty hooks that the wrapper calls on pull-down and on load-more; subclasses override them
     * to fetch data.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }


    @Override
    public void showLoadView(int stringres) {
       // Resolves the resource to text and calls the String overload, so both paths end in the
       // same wrapper call.
       showLoadView(getString(stringres));
    }

    @Override
    public void showLoadView(String stringres) {
        swiperRefreshView.showLoadView(stringres);
    }

    @Override
    public void dismissLoadView() {
        swiperRefreshView.dismissLoadView();
    }

    @Override
    public void loadFail(View view) {
        swiperRefreshView.loadFail(view);
    }

    @Override
    public void loadFail(String msg, View.OnClickListener onClickListener) {
        swiperRefreshView.loadFail(msg, onClickListener);
    }

    @Override
    public void loadFail4ErrorCode(int errorCode, View.OnClickListener onClickListener) {
        swiperRefreshView.loadFail4ErrorCode(errorCode, onClickListener);
    }

    protected void resetLoadState() {
            swiperRefreshView.resetLoadState();
    }

    protected boolean getLoadState() {
        return swiperRefreshView.getLoadState();
    }

    public void loadFinish(){
        swiperRefreshView.loadFinish();
    }

}
