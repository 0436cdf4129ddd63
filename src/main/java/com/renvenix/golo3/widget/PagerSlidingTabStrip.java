/*
 * Keeps a row of tabs in step with a ViewPager in both directions. setViewPager adds a page-change
 * listener that records the position and fraction for the underline, recolours the titles when a
 * page is selected and passes each callback on to the delegate; it then builds the tabs.
 * notifyDataSetChanged rebuilds the tabs from the adapter's count and titles. Each tab is a
 * FrameLayout with the title at child 0 and, for MessageTagProvider adapters, a badge at child 1;
 * selectTab and badge() rely on that order. A tab click calls setCurrentPage, which moves the
 * pager and highlights the tab, and onDraw places the underline from current and offset.
 */
package com.renvenix.golo3.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Row of equal-width tabs, one per pager page titled by getPageTitle, with an underline that
 * follows the pager. Adapters that implement MessageTagProvider get a message badge on each tab.
 */
public class PagerSlidingTabStrip extends LinearLayout {
    private static final int COLOR_SELECTED = Color.rgb(0x2e, 0x9e, 0x5b);
    private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);
    private final Paint indicatorPaint = new Paint();
    /**
     * Display density, used to turn the dp sizes of the badge and the underline into pixels.
     */
    private final float density;
    private ViewPager pager;
    /**
     * Set by setOnPageChangeListener; it gets each pager callback after the strip has handled it.
     */
    private ViewPager.OnPageChangeListener delegate;
    /**
     * current + offset give the tab index and the fraction, 0 to 1, of the way to the next tab.
     */
    private int current;
    private float offset;

    /** Marks an adapter whose tabs carry message badges. */
    public interface MessageTagProvider {
    }

    public PagerSlidingTabStrip(Context context) {
        super(context);
        density = getResources().getDisplayMetrics().density;
        setOrientation(HORIZONTAL);
        // A LinearLayout skips onDraw by default, and the underline is drawn there.
        setWillNotDraw(false);
        setBackgroundColor(Color.WHITE);
        indicatorPaint.setColor(COLOR_SELECTED);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        // Added alongside any other listeners already on the pager.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // During a swipe from page 1 to page 2, position 1 with an offset of 0.5 puts the
                // underline halfway between them.
                current = position;
                offset = positionOffset;
                invalidate();
                if (delegate != null) delegate.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                if (delegate != null) delegate.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (delegate != null) delegate.onPageScrollStateChanged(state);
            }
        });
        // Builds the tabs at once, so the pager needs its adapter before this call, or else there
        // are no tabs until notifyDataSetChanged.
        notifyDataSetChanged();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        delegate = listener;
    }

    /** Rebuilds the tabs from the pager's current adapter. */
    public void notifyDataSetChanged() {
        // Old tabs and their badges are removed, so counts set by setMessageCount are lost on a
        // rebuild.
        removeAllViews();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter == null) return;
        boolean badges = adapter instanceof MessageTagProvider;
        for (int i = 0; i < adapter.getCount(); i++) {
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            title.setGravity(Gravity.CENTER);
            // -1 is MATCH_PARENT, so the centred title fills the whole tab.
            tab.addView(title, new FrameLayout.LayoutParams(-1, -1));
            if (badges) {
                TextView badge = new TextView(getContext());
                badge.setTextColor(Color.WHITE);
                badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                badge.setGravity(Gravity.CENTER);
                int pad = (int) (3 * density);
                badge.setPadding(pad, 0, pad, 0);
                badge.setMinWidth((int) (16 * density));
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.RED);
                bg.setCornerRadius(8 * density);
                badge.setBackgroundDrawable(bg);
                // Hidden until setMessageCount gives a positive count or setMessageVisible shows
                // it.
                badge.setVisibility(GONE);
                // -2 is WRAP_CONTENT: the badge is 16dp high in the top-right corner, 2dp from the
                // top and 8dp from the right.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(-2, (int) (16 * density),
                        Gravity.TOP | Gravity.RIGHT);
                lp.setMargins(0, (int) (2 * density), (int) (8 * density), 0);
                tab.addView(badge, lp);
            }
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentPage(position);
                }
            });
            // A width of 0 with weight 1 makes all tabs equal, e.g. 3 tabs on 1080px are 360px
            // each.
            addView(tab, new LayoutParams(0, -1, 1));
        }
        // Highlights the pager's current page and resets the underline offset.
        selectTab(pager.getCurrentItem());
    }

    public void setCurrentPage(int position) {
        // When the page changes, the pager's onPageSelected also calls selectTab; this direct call
        // covers a click on the tab already shown.
        if (pager != null) pager.setCurrentItem(position);
        selectTab(position);
    }

    private void selectTab(int position) {
        current = position;
        offset = 0;
        for (int i = 0; i < getChildCount(); i++) {
            // Child 0 of each tab is its title.
            TextView title = (TextView) ((FrameLayout) getChildAt(i)).getChildAt(0);
            title.setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    private TextView badge(int position) {
        if (position < 0 || position >= getChildCount()) return null;
        FrameLayout tab = (FrameLayout) getChildAt(position);
        // Only tabs built with a badge have a second child; other tabs give null, so the badge
        // methods do nothing.
        return tab.getChildCount() > 1 ? (TextView) tab.getChildAt(1) : null;
    }

    /** Shows count on the tab's badge (99+ above 99); 0 or less hides it. */
    public void setMessageCount(int position, int count) {
        TextView badge = badge(position);
        if (badge == null) return;
        // 120 shows "99+" and 5 shows "5"; 0 or less still sets the text but hides the badge.
        badge.setText(count > 99 ? "99+" : String.valueOf(count));
        badge.setVisibility(count > 0 ? VISIBLE : GONE);
    }

    /** As setMessageCount, with the badge drawn on the given background resource. */
    public void setMessageCount(int position, int count, int bgResId) {
        setMessageCount(position, count);
        TextView badge = badge(position);
        // A bgResId of 0 keeps the red rounded background.
        if (badge != null && bgResId != 0) badge.setBackgroundResource(bgResId);
    }

    public void setMessageVisible(int position, boolean visible) {
        TextView badge = badge(position);
        if (badge != null) badge.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) return;
        float tabWidth = getWidth() / (float) count;
        // With 4 tabs on 800px, current 1 and offset 0.25 give left 250, an underline from 250 to
        // 450, 3dp high along the bottom.
        float left = (current + offset) * tabWidth;
        canvas.drawRect(left, getHeight() - 3 * density, left + tabWidth, getHeight(), indicatorPaint);
    }
}
