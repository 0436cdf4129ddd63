/*
 * Builds a vertical MyRecyclerView, hands its root view to the inherited swipe-refresh setup, and
 * passes each adapter kind on to that list. initRecyclerView must run before any setAdapter call,
 * because myRecyclerView stays null until then.
 */
package com.velneria.activity;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.velneria.view.MyRecyclerView;
import com.velneria.view.MyRecyclerViewAdapter;

/**
 * RecyclerView基类
 */

public class RecyclerViewActivity extends SwiperRefreshViewActivity{
    protected  MyRecyclerView myRecyclerView;

    protected  void initRecyclerView(int left, int title, int driver, int... right){
        // The driver argument goes unchanged to MyRecyclerView, while left, title and right go to
        // initSwiperRefreshView along with the list's root view.
        myRecyclerView  = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, driver);
        initSwiperRefreshView(left, title, myRecyclerView.getRootView(),right);

    }

    protected  void setAdapter(MyRecyclerViewAdapter adapter){
        myRecyclerView.setAdapter(adapter);
    }

    protected  void setAdapter(BaseMultiItemQuickAdapter adapter){
        myRecyclerView.setAdapter(adapter);
    }


    protected  void setAdapter(BaseSectionQuickAdapter adapter){
        myRecyclerView.setAdapter(adapter);
    }


}
