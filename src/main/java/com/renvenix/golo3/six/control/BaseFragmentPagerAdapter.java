package com.renvenix.golo3.six.control;

import android.support.v4.app.Fragment;

/**
 * Supplies the page fragments for TabActivity, which wraps it in a FragmentPagerAdapter over its
 * support FragmentManager; the page count comes from the tab titles.
 */
public abstract class BaseFragmentPagerAdapter {
    public abstract Fragment getItem(int position);
}
