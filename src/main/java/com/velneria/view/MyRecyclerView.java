/*
 * Builds a list: inflates a RecyclerView and gives it a linear layout manager, a fixed-size hint
 * and default item animations. A divider is added unless the resource id is -1, and a
 * MySwiperRefreshView wraps the list when a refresh direction is given. Callers then place
 * getRootView, which is the wrapper whenever one exists, and attach an adapter.
 */
package com.velneria.view;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.android.bht.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * @Desc:整合RecyclerView
 */

public class MyRecyclerView {


    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    RecycleViewDivider recycleViewDivider;
    Type type=Type.VETICAL;
    /**
     * Null unless a refresh direction reached the constructor; public so callers can set its
     * listener and drive its load states.
     */
    public MySwiperRefreshView swiperRefreshView;

    /**
     * @param baseActivity  需要一个核心对象
     * @param drawableResId 分割线的资源id, 0为默认资源,-1为不要分割线,其它为自定义资源
     */
    public MyRecyclerView(BaseActivity baseActivity, Type type, int drawableResId) {
        this(baseActivity, type, drawableResId, null);
    }

    /**
     * @param baseActivity        需要一个核心对象
     * @param drawableResId       分割线的资源id
     * @param refreshLayoutEnable 刷新方向, 为null时不在Recyclerview外面加入刷新功能
     */
    public MyRecyclerView(BaseActivity baseActivity, Type type, int drawableResId, SwipeRefreshLayoutDirection refreshLayoutEnable) {
        // Inflated without a parent; the wrapper or intoOtherViewGroup adds it later.
        recyclerView = (RecyclerView) baseActivity.inflater.inflate(R.layout.six_swiper_refresh_recyclerview, null);
        // A LinearLayoutManager built from just a context lays items out vertically.
        linearLayoutManager = new LinearLayoutManager(baseActivity);
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        ///设置分割线
        if (drawableResId != -1) {
            // 0 selects RecycleViewDivider's default drawable and any other value is passed on as
            // a drawable resource; both dividers are vertical.
            if (drawableResId == 0) {
                recycleViewDivider = new RecycleViewDivider(baseActivity, LinearLayoutManager.VERTICAL);
            } else {
                recycleViewDivider = new RecycleViewDivider(baseActivity, LinearLayoutManager.VERTICAL, drawableResId);
            }
            recyclerView.addItemDecoration(recycleViewDivider);

        }

        //是否需要refreshlayout
        if (refreshLayoutEnable != null) {
            // The list becomes the wrapper's content and the load view is set up, so the wrapper's
            // loading and failure methods work at once.
            swiperRefreshView = new MySwiperRefreshView(baseActivity);
            swiperRefreshView.setDirection(refreshLayoutEnable);
            swiperRefreshView.addView(recyclerView);
            swiperRefreshView.initLoadView();
        }

    }


    /**
     *
     * @return   获取最外层的view的根布局,MySwiperRefreshView的根布局或RecyclerView
     */
    public View getRootView() {
        // Place this rather than recyclerView, or the refresh wrapper would be left out of the
        // hierarchy.
        return swiperRefreshView != null ? swiperRefreshView.getRootView() : recyclerView;
    }

    /**
     * @param viewGroup 将其嵌入viewGroup
     */
    public MyRecyclerView intoOtherViewGroup(ViewGroup viewGroup) {
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        viewGroup.addView(getRootView(), layoutParams);
        return this;
    }

    public void setAdapter(MyRecyclerViewAdapter adapter) {
        // A null adapter is ignored and leaves the current one in place.
        if (adapter != null && recyclerView != null)
            recyclerView.setAdapter(adapter);
    }


    public void setAdapter(BaseMultiItemQuickAdapter adapter) {
        if (adapter != null && recyclerView != null)
            recyclerView.setAdapter(adapter);
    }



    public void setAdapter(RecyclerView.Adapter adapter) {
        if (adapter != null && recyclerView != null)
            recyclerView.setAdapter(adapter);
    }

    public enum Type {

        VETICAL, HORIZONTAL
    }

}
