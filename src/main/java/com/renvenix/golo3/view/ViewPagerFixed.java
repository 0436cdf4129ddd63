/*
 * Wraps both touch entry points of the support ViewPager in a catch of IllegalArgumentException
 * and returns false instead, so such an event is treated as unhandled or not intercepted and does
 * not propagate as an exception.
 */
package com.renvenix.golo3.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager that swallows the "pointerIndex out of range" IllegalArgumentException some
 * multi-touch sequences raise in the platform pager.
 */
public class ViewPagerFixed extends ViewPager {

    public ViewPagerFixed(Context context) {
        super(context);
    }

    public ViewPagerFixed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False reports the event as not consumed.
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // False leaves the event to the children.
            return false;
        }
    }
}
