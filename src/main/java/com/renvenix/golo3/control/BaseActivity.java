package com.renvenix.golo3.control;

import android.view.View;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.tools.Utils;

/**
 * Older base API (title given as text or resource, back button always on the left, click hooks
 * without views), kept as a thin layer over six.control.BaseActivity.
 */
public class BaseActivity extends com.renvenix.golo3.six.control.BaseActivity {

    public void initView(int titleResID, int bodyResID, int... rightResIDs) {
        initView(R.drawable.six_back, titleResID, bodyResID, rightResIDs);
    }

    public void initView(String title, View body, int... rightResIDs) {
        initView(R.drawable.six_back, title, body, rightResIDs);
    }

    /** Shows the no-data text in the body; a non-null listener makes it a retry button. */
    public void showNodataView(View.OnClickListener tryClick, int msgResID) {
        loadFail(getString(msgResID), tryClick);
    }

    @Override
    protected void leftClick(View v) {
        if (!Utils.isTooWorryClick()) leftClick();
    }

    protected void leftClick() {
        finishActivity();
    }

    @Override
    protected void rightClick(int position, View v) {
        rightClick(position);
    }

    protected void rightClick(int position) {
    }
}
