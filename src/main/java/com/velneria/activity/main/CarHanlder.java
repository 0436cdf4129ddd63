/*
 * Describes the car tab to the main screen through MainBaseHanlder: its title, tab icons, title
 * bar and page. The page is a NewCarFragment built from the bundle the caller passes.
 */
package com.velneria.activity.main;

import android.os.Bundle;

import com.android.bht.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 首页车辆模块: the map or dashboard header and the shortcut tiles. Open without login; the tiles
 * ask for it themselves.
 */
public class CarHanlder extends MainBaseHanlder {

    public CarHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.tab_car;
        select_drawalbe = R.drawable.six_car_main_select;
        normal_drawable = R.drawable.six_car_main;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        // The empty array gives the title bar no buttons.
        superActivity.resetTitle(0, R.string.tab_car, new int[0]);
    }

    @Override
    public boolean isClickNeedLogin() {
        // Returning false lets this tab open without a login.
        return false;
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        // If newInstance throws, the stack trace is printed and null is returned.
        BaseFragment fragment = null;
        try {
            fragment = BaseFragment.newInstance(bundle, NewCarFragment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
