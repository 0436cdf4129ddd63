/*
 * Describes the trip tab to the main screen through MainBaseHanlder: its title, icons, a title bar
 * without buttons, and a TripFragment page built from the given bundle.
 */
package com.velneria.activity.main;

import android.os.Bundle;

import com.android.bht.R;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.six.control.BaseActivity;

/**
 * 首页行程模块: entries to the trip screens of the current car. Needs login.
 */
public class TripHanlder extends MainBaseHanlder {

    public TripHanlder(BaseActivity superActivity) {
        super(superActivity);
        title = R.string.tab_trip;
        select_drawalbe = R.drawable.six_trip_main_select;
        normal_drawable = R.drawable.six_trip_main;
    }

    @Override
    public void resetTitleView() {
        super.resetTitleView();
        superActivity.resetTitle(0, R.string.tab_trip, new int[0]);
    }

    @Override
    public boolean isClickNeedLogin() {
        // Returning true makes opening this tab require a login.
        return true;
    }

    @Override
    public BaseFragment getFragment(Bundle bundle) {
        BaseFragment fragment = null;
        try {
            // Null is returned if construction throws.
            fragment = BaseFragment.newInstance(bundle, TripFragment.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fragment;
    }
}
