/*
 * Builds tabbed pager screens on top of BaseActivity. initSlidableMenu creates slidingLayout, with
 * a tab strip stacked above a ViewPagerFixed. The initSlidableView variants wrap caller-built page
 * views and titles in MyPaperAdapter, while the initSlidableFragment variants install the caller's
 * own adapter. Each variant either passes a string title to initView together with slidingLayout,
 * or stacks a custom title View above slidingLayout. Page selection goes through
 * MyOnPageChangeListener, which records currentIndex and then forwards to an optional
 * CustomOnPageChangeListener. The badge, tab and index helpers check pageTabs for null, so they do
 * nothing before an init call.
 */
package com.renvenix.golo3.control;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

public class SlidingAroundableActivity extends BaseActivity {

    private PagerSlidingTabStrip pageTabs = null;
    private ViewPagerFixed viewPager = null;
    private int currentIndex = 0;
    protected LinearLayout slidingLayout = null;

    private CustomOnPageChangeListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void setMessageCount(int position, int count) {
        if (pageTabs != null) {
            pageTabs.setMessageCount(position, count);
        }
    }

    public void setMessageCount(int position, int count, int bgresId) {
        if (pageTabs != null) {
            pageTabs.setMessageCount(position, count, bgresId);
        }
    }

    public void setMessageVisible(int position, boolean visible) {
        if (pageTabs != null) {
            pageTabs.setMessageVisible(position, visible);
        }
    }

    protected void initSlidableView(int titleId, int arrarayId, ArrayList<View> data,
                                    int... rightResIds) {
        if (data == null || data.size() <= 0) finishActivity();
        // The string-array resource supplies one tab title per page, in order.
        initSlidableView(getString(titleId), resources.getStringArray(arrarayId), data, rightResIds);
    }

    protected void initSlidableView(String title, String[] array, ArrayList<View> data,
                                    int... rightResIds) {
        if (data == null || data.size() <= 0 || array == null || array.length <= 0)
            finishActivity();
        initSlidableMenu();
        initView(title, slidingLayout, rightResIds);
        PagerAdapter adapter = new MyPaperAdapter(data, array);
        // Gives the pager a view id; fragment-based pager adapters use the container id when
        // attaching page fragments.
        viewPager.setId(1);
        viewPager.setAdapter(adapter);
        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    protected void initSlidableView(View title, int arrayId, ArrayList<View> data) {
        // Each array entry must be a string resource reference; getResourceId falls back to 0,
        // which getString cannot resolve.
        TypedArray arrays = resources.obtainTypedArray(arrayId);
        if (arrays == null || arrays.length() < 1 || (data == null || data.isEmpty()))
            finishActivity();
        String[] ss = new String[arrays.length()];
        for (int i = 0; i < ss.length; i++) {
            ss[i] = getString(arrays.getResourceId(i, 0));
        }
        // The TypedArray goes back to the pool here, so every title is copied into ss before this
        // line.
        arrays.recycle();
        initSlidableView(title, ss, data);
    }

    protected void initSlidableView(View title, String[] array, ArrayList<View> data) {
        if (array == null || array.length <= 0 || title == null) finishActivity();

        initSlidableMenu();

        // Stacks the caller's title bar at a fixed dp_48 height, with the tabs and pager below it
        // filling the rest of the screen.
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.dp_48));
        layout.addView(title, linearParm);
        layout.addView(slidingLayout);

        initView(layout);

        viewPager.setId(1);
        PagerAdapter adapter = new MyPaperAdapter(data, array);
        viewPager.setId(1);
        viewPager.setAdapter(adapter);
        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    protected void initSlidableFragment(int titleId, PagerAdapter adapter, int... rightResIds) {
        if (adapter == null) finishActivity();
        initSlidableFragment(getString(titleId), adapter, rightResIds);
    }

    protected void initSlidableFragment(String title, PagerAdapter adapter, int... rightResIds) {
        if (adapter == null) finishActivity();
        initSlidableMenu();
        initView(title, slidingLayout, rightResIds);

        viewPager.setId(1);
        viewPager.setAdapter(adapter);

        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    protected void initSlidableFragment(View title, PagerAdapter adapter) {
        if (title == null) finishActivity();

        initSlidableMenu();

        LinearLayout layout = new LinearLayout(context);
        // Unlike the view-based variant, this container gets the gray helper background behind the
        // title and pages.
        layout.setBackgroundColor(resources.getColor(R.color.gray_bg_helper));
        layout.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams linearParm = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.dp_48));
        layout.addView(title, linearParm);
        layout.addView(slidingLayout);

        initView(layout);

        viewPager.setId(1);
        viewPager.setAdapter(adapter);

        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }


    /**
     * Recreates the tab strip, pager and slidingLayout on every call, so each init call replaces
     * any earlier pager. The strip is dp_40 tall and the pager takes the remaining height.
     */
    private void initSlidableMenu() {

        pageTabs = new PagerSlidingTabStrip(context);
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.dp_40));
        pageTabs.setLayoutParams(menuParams);

        viewPager = new ViewPagerFixed(this);
        LinearLayout.LayoutParams viewPageParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        slidingLayout = new LinearLayout(this);
        slidingLayout.setOrientation(LinearLayout.VERTICAL);
        slidingLayout.addView(pageTabs, menuParams);

        slidingLayout.addView(viewPager, viewPageParams);
    }


    /**
     * Serves prebuilt views as pages. The view itself is the page key, matching the identity test
     * in isViewFromObject.
     */
    private class MyPaperAdapter extends PagerAdapter implements
            PagerSlidingTabStrip.MessageTagProvider {

        private ArrayList<View> list;
        private String[] tiltes = null;

        public MyPaperAdapter(ArrayList<View> value, String[] ss) {
            this.list = value;
            tiltes = ss;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed by page position, so the title array needs at least as many
            // entries as there are views.
            return tiltes[position];
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public void destroyItem(ViewGroup paramViewGroup, int paramInt,
                                Object paramObject) {

            // Skips positions beyond the current list size, for example after the list has shrunk.
            if (paramInt < list.size())
                paramViewGroup.removeView(list.get(paramInt));
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return paramView == paramObject;
        }

        @Override
        public Object instantiateItem(ViewGroup paramViewGroup, int paramInt) {

            // Adds the view only when it has no parent, so a page that is still attached is not
            // added twice. Inserting at index 0 leaves ordering to the pager.
            if (list.get(paramInt).getParent() == null)
                paramViewGroup.addView(list.get(paramInt), 0);

            return list.get(paramInt);
        }
    }


    /**
     * Returns false and leaves currentIndex unchanged when no tab strip exists yet. Synchronized
     * together with getCurrentPoint so both use the same lock.
     */
    protected synchronized boolean setCurrentPoint(int position) {
        boolean flas = false;

        if (pageTabs != null) {
            pageTabs.setCurrentPage(position);
            currentIndex = position;
            flas = true;
        }

        return flas;
    }

    public synchronized int getCurrentPoint() {
        // Stays 0 until a page is selected or set through setCurrentPoint.
        return currentIndex;
    }

    protected PagerSlidingTabStrip getTabView() {
        return pageTabs;
    }

    protected ViewPagerFixed getPagerView() {
        return viewPager;
    }

    /**
     * Swaps in a new adapter and then refreshes the tab titles; a non-null pageTabs implies
     * viewPager was created in the same initSlidableMenu call.
     */
    protected void notifyDataSetChanged(PagerAdapter adapter) {
        if (adapter != null && pageTabs != null) {
            viewPager.setAdapter(adapter);
            pageTabs.notifyDataSetChanged();
        }
    }

    protected void setTabVisible(boolean isVisible) {
        if (pageTabs != null) {
            pageTabs.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    protected void setOnPageChangeListener(CustomOnPageChangeListener listener) {
        this.listener = listener;
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int arg0) {
            // The index is recorded before forwarding, so a listener calling getCurrentPoint sees
            // the newly selected page, for example 2 right after swiping to the third tab.
            setCurrentPoint(arg0);
            if (listener != null)
                listener.onPageSelected(arg0);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (listener != null)
                listener.onPageScrolled(arg0, arg1, arg2);
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (listener != null)
                listener.onPageScrollStateChanged(arg0);
        }

    }

}
