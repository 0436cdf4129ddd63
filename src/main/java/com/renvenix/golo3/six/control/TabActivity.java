/*
 * An activity base class that shows a ViewPager switched by a TabLayout. The pages are either a
 * list of Views or fragments taken from a BaseFragmentPagerAdapter. onCreate inflates the pager,
 * so it must run before a subclass calls one of the initTab overloads. Each overload passes the
 * pager to initView, builds an adapter and calls init to link tabs and pages. Both adapters read
 * their page titles from the shared titles array. Subclasses react through the onPageChange and
 * instantiateItem hooks.
 */
package com.renvenix.golo3.six.control;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.golo3.lib.R;

import java.util.List;

@SuppressWarnings({ "unchecked", "rawtypes" })
@SuppressLint("InflateParams")
public class TabActivity extends BaseActivity {
	protected TabLayout tabLayout;
	ViewPager viewPager;
	MyPagerAdapter1 pagerAdapter;
	String[] titles;

	BaseFragmentPagerAdapter baseFragmentPagerAdapter;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		viewPager = (ViewPager) inflater.inflate(R.layout.six_viewpage, null);
	}

	private void init(String[] titles, PagerAdapter pagerAdapter) {
		tabLayout = baseBinding.tabLayout;
		// The tab strip is made visible only when there is more than one title; with a single
		// title its visibility is left unchanged.
		if (titles.length > 1) {
			tabLayout.setVisibility(View.VISIBLE);
			setTitleBarScrollGone();
		}
		tabLayout.setTabMode(TabLayout.MODE_FIXED);
		this.titles = titles;
		tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				viewPager.setCurrentItem(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {
			}
		});
		viewPager.setAdapter(pagerAdapter);
		// The offscreen limit is set to the title count so neighbouring pages stay alive; with 3
		// titles, up to 3 pages on each side are kept.
		viewPager.setOffscreenPageLimit(titles.length);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.setTabsFromPagerAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				onPageChange(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	protected <T extends View> void initTab(int leftImg, int rightImg, String[] titles, List<T> views, int... resId) {
		initView(leftImg, rightImg, viewPager, resId);
		// Only the view-list overloads store the adapter in pagerAdapter, so
		// notifyDataSetChanged(List) works only for them.
		pagerAdapter = new MyPagerAdapter1<T>(views);
		init(titles, pagerAdapter);
	}

	protected <T extends View> void initTab(int leftImg, String rightStr, String[] titles, List<T> views, int... resId) {
		initView(leftImg, rightStr, viewPager, resId);
		pagerAdapter = new MyPagerAdapter1<T>(views);
		init(titles, pagerAdapter);
	}

	public void initTab(int leftImg, int rightImg, String[] titles, BaseFragmentPagerAdapter pagerAdapter,
			int... resId) {
		initView(leftImg, rightImg, viewPager, resId);
		// The fragment overload keeps the caller's adapter and wraps it. The wrapper asks it for
		// each fragment but takes its count from titles.
		this.baseFragmentPagerAdapter = pagerAdapter;
		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
		init(titles, adapter);
	}

	public int getCurrent() {
		return viewPager.getCurrentItem();
	}

	public void setCurrentPoint(int position) {
		viewPager.setCurrentItem(position);
	}

	// A no-op hook called from the page-change listener with the newly selected index.
	public void onPageChange(int position) {
	}

	protected <T> void notifyDataSetChanged(List<T> views) {
		if (pagerAdapter != null)
			pagerAdapter.notifyDataSetChanged(views);
	}

	private class MyPagerAdapter1<T extends View> extends PagerAdapter {
		public List<T> views;

		public MyPagerAdapter1(List<T> views) {
			this.views = views;
		}

		public void notifyDataSetChanged(List<T> views) {
			// The list is replaced before notifying, so the pager asks for the new count and item
			// positions again.
			this.views = views;
			super.notifyDataSetChanged();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return (titles != null) && (titles.length > position) ? titles[position] : null;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public int getItemPosition(Object object) {
			// A view still in the new list reports its new index, and a removed view reports
			// POSITION_NONE so the pager destroys it. For example, [A,B,C] becomes [A,C]: C
			// reports 1 and B reports NONE.
			int index = views.indexOf(object);
			return index >= 0 ? index : POSITION_NONE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the view itself as the page key, so matching is by identity.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			T view = views.get(position);
			container.addView(view);
			// The subclass hook runs after the view is attached to the container.
			TabActivity.this.instantiateItem(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}

	protected void instantiateItem(Object obj) {
	}

	private class MyPagerAdapter extends FragmentPagerAdapter {

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			// The wrapped adapter must supply a fragment for every index below titles.length.
			return baseFragmentPagerAdapter.getItem(position);
		}

		@Override
		public int getCount() {
			return (titles == null) ? 0 : titles.length;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return (titles != null) && (titles.length > position) ? titles[position] : null;
		}

	}
}
