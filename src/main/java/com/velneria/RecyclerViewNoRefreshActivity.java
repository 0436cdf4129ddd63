package com.velneria;

import android.support.v7.widget.RecyclerView;

import com.renvenix.golo3.six.control.BaseActivity;
import com.velneria.view.MyRecyclerView;

/**
 * RecyclerView screen like activity.RecyclerViewActivity, but without pull-to-refresh: the list is
 * the body, and the loading / failure views of BaseActivity cover it.
 */
public class RecyclerViewNoRefreshActivity extends BaseActivity {
    protected MyRecyclerView myRecyclerView;

    /** Must run before setAdapter. */
    protected void initRecyclerView(int left, int title, int divider, int... right) {
        myRecyclerView = new MyRecyclerView(this, MyRecyclerView.Type.VETICAL, divider);
        initView(left, title, myRecyclerView.getRootView(), right);
    }

    protected void setAdapter(RecyclerView.Adapter adapter) {
        myRecyclerView.setAdapter(adapter);
    }
}
