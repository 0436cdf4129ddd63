/*
 * Supplies a fragment's content view: a vertical MyRecyclerView wrapped in a MySwiperRefreshView,
 * with the fragment registered as the wrapper's refresh listener. Most other methods pass loading,
 * failure, enable and direction calls straight to that wrapper, so loadView must run before them.
 * onRefresh, onLoadMore and onClick are empty hooks for subclasses to fill.
 */
package com.velneria.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.control.BaseFragment;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;
import com.velneria.view.MySwiperRefreshView;
import com.velneria.view.SwipeRefreshLayoutDirection;

import java.util.List;

/**
 * Fragment:下拉刷新的RecyclerView
 */

public class RecyclerViewFragment<T> extends BaseFragment implements MySwiperRefreshView.OnRefreshLinstener,
        View.OnClickListener {
    protected MyRecyclerView myRecyclerView;

    protected MySwiperRefreshView mySwiperRefreshView;

    protected List<T> datas;


    /**
     * Builds the view tree in this order: set the listener, add the list's root as a child, call
     * initLoadView, then return the wrapper's root for use as the fragment's view. The driver
     * argument goes unchanged to MyRecyclerView.
     */
    protected View loadView(int driver) {
        mySwiperRefreshView = new MySwiperRefreshView(baseActivity);
        myRecyclerView = new MyRecyclerView(baseActivity, MyRecyclerView.Type.VETICAL, driver);
        mySwiperRefreshView.setOnRefreshLinstener(this);
        mySwiperRefreshView.addView(myRecyclerView.getRootView());
        mySwiperRefreshView.initLoadView();
        return mySwiperRefreshView.getRootView();
    }

    protected void setAdapter(MyRecyclerViewAdapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }

    protected void setAdapter(BaseMultiItemQuickAdapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }


    protected void setEnabled(boolean enable) {
        mySwiperRefreshView.setEnabled(enable);
    }

    protected void setDirection(SwipeRefreshLayoutDirection direction) {
        mySwiperRefreshView.setDirection(direction);
    }


    @Override
    public void onRefresh() {

    }


    @Override
    public void onLoadMore() {

    }


    @Override
    public void showLoadView(int stringres) {
        // Resolves the string resource to text, then calls the String overload, so both overloads
        // end in the same wrapper call.
        showLoadView(getString(stringres));
    }

    @Override
    public void showLoadView(String stringres) {
        mySwiperRefreshView.showLoadView(stringres);
    }

    @Override
    public void dismissLoadView() {
        mySwiperRefreshView.dismissLoadView();
    }

    @Override
    public void loadFail(View view) {
        mySwiperRefreshView.loadFail(view);
    }

    @Override
    public void loadFail(String msg, View.OnClickListener onClickListener) {
        mySwiperRefreshView.loadFail(msg, onClickListener);
    }

    @Override
    public void loadFail4ErrorCode(int errorCode, View.OnClickListener onClickListener) {
        mySwiperRefreshView.loadFail4ErrorCode(errorCode, onClickListener);
    }

    protected void resetLoadState() {
        // The null check is on myRecyclerView, while the call goes to mySwiperRefreshView.
        // loadView assigns both together, so before loadView this method does nothing.
        if (myRecyclerView != null) {
            mySwiperRefreshView.resetLoadState();
        }
    }

    protected boolean getLoadState() {
        return mySwiperRefreshView.getLoadState();
    }


    public  void  loadFinish(){
        mySwiperRefreshView.loadFinish();
    }


    @Override
    public void onClick(View v) {

    }
}
