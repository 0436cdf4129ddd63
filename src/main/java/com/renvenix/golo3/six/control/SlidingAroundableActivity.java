/*
 * Base activity for screens with a row of tabs above swipeable pages. Each init method builds the
 * tab strip and a ViewPagerFixed inside slidingLayout through initSlidableMenu. It then places
 * that layout under either the standard back-button title or a title view from the caller, sets
 * the adapter (a view list wrapped in MyPaperAdapter, or a PagerAdapter from the caller) and links
 * the tabs to the pager. Page events pass through MyOnPageChangeListener, which records the
 * current index before forwarding to an optional CustomOnPageChangeListener. The tab helpers do
 * nothing until an init method has created the strip.
 */
package com.renvenix.golo3.six.control;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renvenix.golo3.control.CustomOnPageChangeListener;
import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.view.ViewPagerFixed;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

/**
 * 上下,带TAB切换页面的界面
 */
public class SlidingAroundableActivity extends BaseActivity {

    private ViewPagerFixed viewPager;
    private PagerSlidingTabStrip pageTabs;
    /**
     * Last index passed to setCurrentPoint, which includes every page selection. It starts at 0.
     */
    private int currentIndex = 0;
    /**
     * Optional. MyOnPageChangeListener reads this field on each event, so it may be set before or
     * after an init method runs.
     */
    private CustomOnPageChangeListener listener;
    /**
     * 上下滑结构视图
     */
    protected LinearLayout slidingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * These badge helpers forward to the tab strip, which is null until an init method runs, so
     * earlier calls are ignored.
     */
    public void setMessageCount(int position, int count) {
        if (pageTabs != null) {
            pageTabs.setMessageCount(position, count);
        }
    }

    public void setMessageCount(int position, int count, int size) {
        if (pageTabs != null) {
            pageTabs.setMessageCount(position, count, size);
        }
    }

    public void setMessageVisible(int position, boolean isShow) {
        if (pageTabs != null) {
            pageTabs.setMessageVisible(position, isShow);
        }
    }

    /**
     * 初始化上下滑动结构
     */
    protected void initSlidableView(int titleId, int menusId, ArrayList<View> viewList, int... drawableId) {
        if (viewList == null || viewList.size() <= 0) {
            finishActivity();
        }
        // Resolves the title string and the string array of tab names, then hands them to the
        // String overload.
        initSlidableView(getString(titleId), resources.getStringArray(menusId), viewList, drawableId);
    }

    /**
     * 初始化上下滑动结构
     *
     * @param drawableId 可能为图片资源id，也可能为title的resid
     */
    protected void initSlidableView(String title, String[] menus, ArrayList<View> viewList, int... drawableId) {
        if (viewList == null || viewList.size() <= 0 || menus == null || menus.length <= 0) {
            finishActivity();
        }
        initSlidableMenu();
        // slidingLayout only exists after initSlidableMenu, which is why that call comes first.
        // drawableId is passed through untouched.
        initView(R.drawable.six_back, title, slidingLayout, drawableId);
        // The menus array supplies one tab title per view, so it needs at least as many entries as
        // viewList.
        PagerAdapter paperAdapter = new MyPaperAdapter(viewList, menus);
        viewPager.setId(1);
        viewPager.setAdapter(paperAdapter);
        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    protected void initSlidableView(View titleView, int menusId, ArrayList<View> viewList) {
        // menusId must name a typed array whose entries are string resource ids. Each id is
        // resolved to text, and the array is recycled once read.
        TypedArray typedArray = resources.obtainTypedArray(menusId);

        if (typedArray == null || typedArray.length() < 1 || viewList == null || viewList.isEmpty()) {
            finishActivity();
        }
        String[] menus = new String[typedArray.length()];
        for (int i = 0; i < menus.length; i++) {
            menus[i] = getString(typedArray.getResourceId(i, 0));
        }
        typedArray.recycle();
        initSlidableView(titleView, menus, viewList);
    }

    protected void initSlidableView(View titleView, String[] menus, ArrayList<View> viewList) {
        if (menus == null || menus.length <= 0 || titleView == null) {
            finishActivity();
        }
        initSlidableMenu();
        // Stacks the title view at a fixed dp_48 height above the tabs-and-pager layout, then
        // hands the whole column to initView.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.dp_48));
        linearLayout.addView(titleView, linearParm);
        linearLayout.addView(slidingLayout);
        initView(linearLayout);
        viewPager.setId(1);
        PagerAdapter paperAdapter = new MyPaperAdapter(viewList, menus);
        viewPager.setId(1);
        viewPager.setAdapter(paperAdapter);
        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    protected void initSlidableFragment(int titleId, PagerAdapter adapter, int... drawableId) {
        if (adapter == null) {
            finishActivity();
        }
        initSlidableFragment(getString(titleId), adapter, drawableId);
    }

    /**
     * 初始化上下滑动结构
     *
     * @param drawableId 可能为图片资源id，也可能为title的resid
     */
    protected void initSlidableFragment(String title, PagerAdapter adapter, int... drawableId) {
        if (adapter == null) {
            finishActivity();
        }
        initSlidableMenu();
        initView(R.drawable.six_back, title, slidingLayout, drawableId);
        // A fragment-backed PagerAdapter places its pages into the container by id, so the pager,
        // which is built in code, is given one before the adapter is set.
        viewPager.setId(1);
        viewPager.setAdapter(adapter);
        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    protected void initSlidableFragment(View titleView, PagerAdapter adapter) {
        if (titleView == null) {
            finishActivity();
        }
        initSlidableMenu();
        LinearLayout linearLayout = new LinearLayout(context);
        // Same column as the view-list variant, with a grey background behind the title and pages.
        linearLayout.setBackgroundColor(resources.getColor(R.color.gray_bg_helper));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) resources.getDimension(R.dimen.dp_48));
        linearLayout.addView(titleView, linearParm);
        linearLayout.addView(slidingLayout);
        initView(linearLayout);
        viewPager.setId(1);
        viewPager.setAdapter(adapter);
        pageTabs.setViewPager(viewPager);
        pageTabs.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * Creates a fresh tab strip and pager on every call, replacing any earlier pair. The strip is
     * dp_40 high and the pager fills the rest of the vertical column.
     */
    private void initSlidableMenu() {
        pageTabs = new PagerSlidingTabStrip(context);
        LinearLayout.LayoutParams menuParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, (int) resources.getDimension(R.dimen.dp_40));
        pageTabs.setLayoutParams(menuParams);

        viewPager = new ViewPagerFixed(this);
        LinearLayout.LayoutParams viewPageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        slidingLayout = new LinearLayout(this);
        slidingLayout.setOrientation(LinearLayout.VERTICAL);
        slidingLayout.addView(pageTabs, menuParams);
        slidingLayout.addView(viewPager, viewPageParams);
    }

    /**
     * 设置当前选中项
     */
    protected synchronized boolean setCurrentPoint(int currentIndex) {
        boolean result = false;
        // Returns false and leaves currentIndex unchanged when no tab strip exists yet.
        if (pageTabs != null) {
            pageTabs.setCurrentPage(currentIndex);
            this.currentIndex = currentIndex;
            result = true;
        }
        return result;
    }

    public synchronized int getCurrentPoint() {
        return currentIndex;
    }

    protected PagerSlidingTabStrip getTabView() {
        return pageTabs;
    }

    protected ViewPagerFixed getPagerView() {
        return viewPager;
    }

    protected void notifyDataSetChanged(PagerAdapter paperAdapter) {
        // pageTabs and viewPager are created together, so a non-null strip means a pager exists.
        // The strip is told to rebuild only after the new adapter is in place.
        if (paperAdapter != null && pageTabs != null) {
            viewPager.setAdapter(paperAdapter);
            pageTabs.notifyDataSetChanged();
        }
    }

    protected void setTabVisible(boolean isVisibly) {
        if (pageTabs != null) {
            pageTabs.setVisibility(isVisibly ? View.VISIBLE : View.GONE);
        }
    }

    protected void setOnPageChangeListener(CustomOnPageChangeListener listener) {
        this.listener = listener;
    }

    /**
     * 页码选择改变监听
     *
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
            if (listener != null) {
                listener.onPageScrollStateChanged(arg0);
            }
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            if (listener != null) {
                listener.onPageScrolled(arg0, arg1, arg2);
            }
        }

        @Override
        public void onPageSelected(int arg0) {
            // Recording the index first lets the forwarded listener read the new page through
            // getCurrentPoint.
            setCurrentPoint(arg0);
            if (listener != null) {
                listener.onPageSelected(arg0);
            }
        }
    }

    /**
     * 页码适配器
     */
    private class MyPaperAdapter extends PagerAdapter implements PagerSlidingTabStrip.MessageTagProvider {
        /**
         * Adapter over a fixed list of views with one title each. Each view is its own page key.
         */
        private ArrayList<View> list;
        private String[] tiltes = null;

        public MyPaperAdapter(ArrayList<View> list, String[] tiltes) {
            this.list = list;
            this.tiltes = tiltes;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are indexed directly, so every position below getCount needs an entry.
            return tiltes[position];
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public void destroyItem(ViewGroup group, int index, Object arg2) {
            // Positions past the end of the list are skipped rather than removed.
            if (index < list.size()) {
                group.removeView(list.get(index));
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup group, int index) {
            // A view that already has a parent is not added again, since addView rejects such a
            // child. The view itself is returned as the key that isViewFromObject compares by
            // identity.
            if (list.get(index).getParent() == null) {
                group.addView(list.get(index), 0);
            }
            return list.get(index);
        }
    }
}
