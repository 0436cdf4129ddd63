package com.renvenix.golo3.control;

/**
 * Page callbacks forwarded by the sliding-tab activities.
 */
public interface CustomOnPageChangeListener {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
