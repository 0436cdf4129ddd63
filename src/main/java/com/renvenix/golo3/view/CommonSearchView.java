/*
 * Builds a scrollable filter panel from a list of condition types: each type gets a titled row
 * holding a ViewPager of item grids, page-indicator dots and a strip of chips for its current
 * selections. Item and chip clicks update the type's selectSearchConditions list, the cross-type
 * mSearchConditions list and the params map, which maps each type key to a comma-joined string of
 * selected ids. showSearchView must run first, because clicks and refresh4Type find views through
 * the scroll view's first child and through scrollViewList, keyed by type index. Items with id
 * "-1" go to the LinkClick callback, and refresh4Type later applies its result to the type held in
 * typeIndex. getSearchFilterStr turns params back into names, and the static
 * showSearchConditionResult lays out a given comma-separated string as chips.
 */
package com.renvenix.golo3.view;

import android.app.Activity;
import android.content.Context;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.search.model.SearchCondition;
import com.renvenix.golo3.interfaces.search.model.SearchConditionType;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.ImageLoader;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：筛选基本View
 */
public class CommonSearchView {
	public static final String SEARCH_LABLE = "search_lable";
	public static final String SEARCH_FILTER = "search_filter";
	public static final String SEARCH_NAME = "search_name";

	boolean mIsReport = false;

	private Context context;

	private ScrollView scrollView;
	private LayoutInflater inflater;

	private List<SearchConditionType> searchConditionTypes;

	/**
	 * Pixel sizes read from dimension resources and the two item text colors; screen_with is the
	 * screen width in pixels and is the base for every item-width calculation.
	 */
	private int dp_10, dp_40, dp_20, link_color, default_color, screen_with;

	/**
	 * Type key mapped to the comma-joined ids of that type's selections; handlerRequestParams
	 * removes the entry when the selection becomes empty.
	 */
	private Map<String, String> params;

	/**
	 * For each type index, the page views of that type's ViewPager in page order; the restyling
	 * methods walk these to reach item TextViews.
	 */
	private SparseArray<List<View>> scrollViewList = new SparseArray<List<View>>();

	private ResetShowData resetShowData;

	private SearchCondition mSearchCondition;

	private LinkClick linkClick;

	/**
	 * typeIndex is the type of the last clicked item and is the target of refresh4Type; row is
	 * that type's row value, saved on a link click and used by backItemCheck as the scrollViewList
	 * key; selectIndex records the child position of the last item matched in backItemCheck.
	 */
	private int typeIndex, selectIndex, row;

	/**
	 * Selections added through single-choice clicks, shared across all types and used only for the
	 * conflict check in isContact.
	 */
	private List<SearchCondition> mSearchConditions;

	public void setReSetShowData(ResetShowData resetShowData) {
		this.resetShowData = resetShowData;
	}

	/**
	 * The context is cast to Activity to get its inflater, so a non-Activity context fails here
	 * with ClassCastException.
	 */
	public CommonSearchView(Context context, ScrollView scrollView,
			List<SearchConditionType> searchConditionTypes) {
		this.context = context;
		this.scrollView = scrollView;
		inflater = ((Activity) context).getLayoutInflater();
		dp_10 = (int) context.getResources().getDimension(R.dimen.dp_10);
		dp_40 = (int) context.getResources().getDimension(R.dimen.dp_40);
		dp_20 = (int) context.getResources().getDimension(R.dimen.dp_20);
		link_color = ContextCompat.getColor(ApplicationConfig.context, R.color.six_link);
		default_color = ContextCompat.getColor(ApplicationConfig.context,
				R.color.six_content);
		screen_with = WindowUtils.getScreenWidthAndHeight()[0];
		this.searchConditionTypes = searchConditionTypes;
		params = new HashMap<String, String>();
		// The field has no initializer, so it is still null at this point and a new list is
		// created.
		if (mSearchConditions != null)
			mSearchConditions.clear();
		else
			mSearchConditions = new ArrayList<>();
	}

	public void setIsReport(boolean mIsReport) {
		this.mIsReport = mIsReport;
	}

	public void setSearchConditionTypes(
			List<SearchConditionType> searchConditionTypes) {
		this.searchConditionTypes = searchConditionTypes;
	}

	public void setLinkClick(LinkClick linkClick) {
		this.linkClick = linkClick;
	}

	/**
	 * Rebuilds the whole panel: one inflated row per type inside a single vertical LinearLayout,
	 * or hides the scroll view when there are no types.
	 */
	public void showSearchView() {
		if (scrollView != null)
			scrollView.removeAllViews();

		if (searchConditionTypes != null && !searchConditionTypes.isEmpty()) {
			scrollView.setVisibility(View.VISIBLE);
			LinearLayout linearLayout = new LinearLayout(context);
			linearLayout.setOrientation(LinearLayout.VERTICAL);
			scrollView.addView(linearLayout);
			// The row must be added to the LinearLayout before showViewPage(i) runs, because
			// showViewPage looks the row up as child i of the scroll view's first child.
			for (int i = 0; i < searchConditionTypes.size(); i++) {

				SearchConditionType searchConditionType = searchConditionTypes
						.get(i);
				RelativeLayout singleLayout = (RelativeLayout) inflater.inflate(
						R.layout.common_search_single_type_layout, null);
				singleLayout.setTag(searchConditionType);

				TextView title = (TextView) singleLayout
						.findViewById(R.id.title_name);
				title.setText(searchConditionType.name);

				ImageView imageView = (ImageView) singleLayout
						.findViewById(R.id.icon);
				ImageLoader.getInstance().loadCropImg(
						searchConditionType.icon, imageView, 0, 0,
						ApplicationConfig.context, dp_20, dp_20);

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				// Only rows after the first get a top gap of dp_10.
				if (i != 0) {
					layoutParams.setMargins(0, dp_10, 0, 0);
				}
				linearLayout.addView(singleLayout, layoutParams);
				showViewPage(i);
				// Draws the chips for any selection the type already carries, for example when the
				// panel is rebuilt.
				refreshSelectViews(searchConditionTypes.get(i), i);
			}

		} else {
			scrollView.setVisibility(View.GONE);
		}
	}

	/**
	 * Splits one type's items into pages and fills the row's ViewPager. For 10 items with show_num
	 * 3: paged with page_row 2 gives pageRow 2, pageCount 6 and page 2 (items 0 to 5, then 6 to
	 * 9); not paged gives pageRow 4, pageCount 10 and page 1. show_num must be nonzero, or the
	 * modulo throws ArithmeticException.
	 */
	private void showViewPage(final int index) {

		LinearLayout scorllViewOnlyLayout = (LinearLayout) scrollView.getChildAt(0);
		RelativeLayout singleRelativeLayout = (RelativeLayout) scorllViewOnlyLayout
				.getChildAt(index);
		final SearchConditionType searchConditionType = searchConditionTypes
				.get(index);
		
		if (singleRelativeLayout != null && searchConditionType != null) {
			LinearLayout guideLayout = (LinearLayout) singleRelativeLayout
					.findViewById(R.id.guide_layout);

			List<SearchCondition> searchConditions = searchConditionType.column;

			int size = searchConditions.size();
			int show_num = searchConditionType.show_num;

			int pageRow = (size % show_num == 0) ? (size / show_num)
					: (size / show_num + 1);
			if (searchConditionType.is_page == 1) {
				pageRow = searchConditionType.page_row;
			}

			int pageCount = (searchConditionType.is_page == 1) ? (show_num * pageRow)
					: size;

			int page = (searchConditionType.is_page == 1) ? ((size % pageCount == 0) ? (size / pageCount)
					: (size / pageCount + 1)) : 1;

			List<View> relativeLayouts = new ArrayList<View>(page);

			ViewPager viewPagerFixed = (ViewPager) singleRelativeLayout
					.findViewById(R.id.view_page);

			LinearLayout.LayoutParams viewPageLayoutParams = null;
			// One row of items fits in one dp_40 line; otherwise the pager is pageRow lines tall
			// with dp_10 gaps, e.g. pageRow 2 gives 2*dp_40 + dp_10.
			if (size <= show_num) {
				viewPageLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dp_40);

			} else {
				viewPageLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, dp_40
								* pageRow + dp_10 * (pageRow - 1));
			}
			viewPagerFixed.setLayoutParams(viewPageLayoutParams);

			for (int i = 0; i < page; i++) {
				RelativeLayout relativeLayout = new RelativeLayout(context);
				// The end index is capped at size, so the last page takes only the leftover items,
				// e.g. 6 to 10 in the 10-item example.
				List<SearchCondition> tempSearchConditions = searchConditions.subList(i* pageCount,
						(i + 1) * pageCount > size ? size : pageCount * (i + 1));
				fillView(relativeLayout, index, i,tempSearchConditions);
				relativeLayouts.add(relativeLayout);
			}
			scrollViewList.put(index, relativeLayouts);
			viewPagerFixed.setAdapter(new MyPageAdapter(relativeLayouts));
			// A single page needs no indicator; with several pages one dot per page is added, and
			// only the first starts enabled to mark the page shown.
			if (page == 1) {
				guideLayout.setVisibility(View.GONE);
			} else {
				guideLayout.setVisibility(View.VISIBLE);
				ImageView[] imageViews = new ImageView[page];
				for (int i = 0; i < page; i++) {
					LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
					margin.setMargins(dp_10, 0, 0, 0);
					ImageView imageView = new ImageView(context);
					imageView.setLayoutParams(new LinearLayout.LayoutParams(
							dp_10, dp_10));
					imageViews[i] = imageView;
					if (i == 0) {
						imageView.setEnabled(true);
					} else {
						imageView.setEnabled(false);
					}
					imageView.setImageResource(R.drawable.page_pageindicator);
					guideLayout.addView(imageViews[i], margin);
				}
				viewPagerFixed.setOnPageChangeListener(new MyOnPageChangeListener(
						imageViews));
			}
		}
	}
	
	/**
	 * Lays one page's items out as a grid of absolutely positioned TextViews and attaches the
	 * click logic. In non-paged mode pageCount becomes the sublist size, but then page is always
	 * 0, so the id offset page*pageCount stays 0.
	 */
	private void fillView(RelativeLayout relativeLayout, final int index, final int page,
			List<SearchCondition> tempSearchConditions) {
		final SearchConditionType searchConditionType = searchConditionTypes
				.get(index);
		if (relativeLayout != null && searchConditionType != null) {
			relativeLayout.removeAllViews();
			
			int size = (tempSearchConditions == null) ? 0
					: tempSearchConditions.size();
			int show_num = searchConditionType.show_num;

			int pageRow = (size % show_num == 0) ? (size / show_num)
					: (size / show_num + 1);
			if (searchConditionType.is_page == 1) {
				pageRow = searchConditionType.page_row;
			}

			int pageCount = (searchConditionType.is_page == 1) ? (show_num * pageRow)
					: size;

			SearchCondition searchData = null;

			// Item width shares the screen minus two outer dp_10 margins and show_num-1 gaps; with
			// a width of 1080, dp_10 of 30 and show_num 3 this gives (1080-60-60)/3 = 320.
			int singleGroupChildsWidth = (screen_with - 2 * dp_10 - (show_num - 1) * dp_10)
					/ show_num;

			for (int j = 0; j < size; j++) {
				searchData = tempSearchConditions.get(j);
				TextView textView = new TextView(context);
				textView.setMaxLines(1);
				textView.setTextSize(14);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(default_color);
				textView.setBackgroundResource(R.drawable.six_check_text_def);
				textView.setText(searchData.name);
				// Tag holds type index, position in the type's full column list, position on this
				// page, and a checked flag (0 or 1) that onClick updates in place, so the array
				// keeps this item's last state.
				textView.setTag(new int[]{index,page*pageCount+j,j,0});
				RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(
						singleGroupChildsWidth, dp_40);
				if (j != 0) {
					// Grid position from j: with show_num 3 and width 320, j = 4 sits in column 1,
					// row 1, i.e. left 350 and top dp_40+dp_10; j = 0 keeps the top-left default.
					reLayoutParams.setMargins(j % show_num
							* (dp_10 + singleGroupChildsWidth), j / show_num
							* (dp_40 + dp_10), 0, 0);
				}

				relativeLayout.addView(textView, reLayoutParams);
				textView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						final int[] indexs= (int[])v.getTag();
						SearchConditionType searchConditionType = searchConditionTypes.get(indexs[0]);
						SearchCondition searchCondition = searchConditionType.column.get(indexs[1]);
						
						typeIndex=indexs[0];
						if (searchConditionType != null) {
							int select_num = searchConditionType.select_num;

							List<SearchCondition> selectSearchConditions = searchConditionType.selectSearchConditions;
							//说明没有选中的我选择的单位 
							if (selectSearchConditions == null) {
								searchConditionType.selectSearchConditions = new ArrayList<SearchCondition>();
								selectSearchConditions = searchConditionType.selectSearchConditions;
							} 
							// 额外的筛选项目交给 linkClick 处理
							if (searchCondition.id.equals("-1")) {
								if (linkClick != null) {
									row = searchConditionType.row;
									linkClick.onLinkClick(searchConditionType.key, select_num, 0);
								}
							} else {
								
								if (select_num == 1) {
									// Membership is checked before the clear below, so clicking
									// the selected item again leaves the type with no selection.
									boolean isContains = selectSearchConditions.contains(searchCondition);
									// The type's previous selection is removed from the shared
									// list as well, keeping mSearchConditions in line with the
									// type's own list.
									deleteAllselectSearchConditions(selectSearchConditions);
									selectSearchConditions.clear();
									if (!isContains){

										// A selection that conflicts with one already in
										// mSearchConditions is not added; a toast is shown
										// instead. The previous selection was already cleared, so
										// every item of the type is restyled as unselected.
										if (mSearchConditions.size()>0&&isContact(mSearchConditions,searchCondition)){
											Toast.makeText(context,R.string.clear_score_contact,Toast.LENGTH_SHORT).show();
										    deleteselectSearchConditions(searchCondition);
											indexs[3] = 0;
										}else
											{
												selectSearchConditions.add(searchCondition);
												indexs[3] = 1;
												addselectSearchConditions(searchCondition);
											}

									} else {
										deleteselectSearchConditions(searchCondition);
										indexs[3] = 0;
									}

									// Single choice: the clicked item gets the new state and every
									// other item of the type on every page returns to the default
									// style.
									itemCheckStyle(index, page, indexs[2], true, indexs[3] == 0 ? false : true);
								} else { // 多选时我们 就应该 有一个 选中项集合 ， 首先判断 选中项 包含当前点击项目的单位没有，没有就添加，无论哪种就update 到界面
									// Multi choice toggles the item; when select_num items are
									// already chosen a toast shows the limit and nothing is added.
									if (selectSearchConditions.contains(searchCondition)) {
										indexs[3] = 0;
										selectSearchConditions.remove(searchCondition);
									} else {
										if (selectSearchConditions.size()>=select_num) {
											Toast.makeText(
													context,
													String.format(context.getString(R.string.select_max_more_label), select_num),
													Toast.LENGTH_SHORT).show();
										} else {
											indexs[3] = 1;
											selectSearchConditions.add(searchCondition);
										}
									}
									itemCheckStyle(index, page, indexs[2], false, indexs[3] == 0 ? false : true);
								}
									// 需要重置数据 的按需要进行 重置排量 输量 等操作
									if (searchCondition.include != null
											&& searchCondition.include.size() > 0
											&& resetShowData != null) {
										resetShowData.reSet(indexs[1]);
									}
							
									// 重置界面数据
									if (scrollViewList != null 
											&& scrollViewList.get(index)!=null
											&& scrollViewList.get(index).size()>1) {
										refreshSelectViews(searchConditionType, index);
									}
									// 更新请求数据
									handlerRequestParams(searchConditionType);
								}
							}
						
					}
				});
			}
		}
	}

	
	/**
	 * 判断要添加的条件是否与已选条件矛盾
	 * @param mSearchConditions
	 * @param searchCondition
	 * @return 是否包含 与之矛盾的
     */
	private boolean isContact(List<SearchCondition> mSearchConditions, SearchCondition searchCondition) {
		// Returns true when any selected entry pairs with the candidate across the two name groups
		// checked below: an entry named by the first literal conflicts with a candidate named by
		// either of the other two, and the reverse; a match breaks out with true, otherwise the
		// result ends false, as it does for an empty list.
		boolean result=true;

		if (mSearchConditions.size()>0){
			for (int i = 0; i < mSearchConditions.size(); i++) {
				SearchCondition originSearchData=mSearchConditions.get(i);
				if (originSearchData.name.equals("一键清码")){
					if (searchCondition.name.equals("100以下")||
							searchCondition.name.equals("100")){
						result=true;
						break;
					}else
						{
						result=false;
						}
				}else if (originSearchData.name.equals("100以下")||originSearchData.name.equals("100")){
					if (searchCondition.name.equals("一键清码")){
						result=true;
						break;
					}else {
						result=false;
					}
				}
				else
					result=false;
			}
		}
		else
			result=false;
		return result;
	}

	/**
	 * 删除所有被选中的条件
	 * @param selectSearchConditions 当前选中列表
	 */
	private void deleteAllselectSearchConditions(List<SearchCondition> selectSearchConditions) {
		// Removes from the shared list each condition the type had selected, leaving selections of
		// other types in place.
		for (int i = 0; i < selectSearchConditions.size(); i++) {
			if (mSearchConditions.contains(selectSearchConditions.get(i))){
				mSearchConditions.remove(selectSearchConditions.get(i));
			}

		}
	}

	/**
	 * 删除mSearchConditions里面的数据对象
	 */
	private void deleteselectSearchConditions(SearchCondition mSearchCondition) {
		if (mSearchConditions.contains(mSearchCondition)){
			mSearchConditions.remove(mSearchCondition);
		}
	}

	public List<SearchCondition> getmSearchConditions() {
		return mSearchConditions;
	}

	public void setmSearchConditions(List<SearchCondition> mSearchConditions) {
		this.mSearchConditions = mSearchConditions;
	}

	/**
	 * 添加被选中集合
	 * @param selectSearchCondition 点击的被选中元素
	 */
	private void addselectSearchConditions(SearchCondition selectSearchCondition) {
		if (!mSearchConditions.contains(selectSearchCondition))
		{
			mSearchConditions.add(selectSearchCondition);
		}

	}

	/**
	 * 回退视图Item选中操作
	 * 
	 * @param backStr
	 */
	private void backItemCheck(String backStr) {
		// Marks items in the pages of the type keyed by row: a null backStr resets every item to
		// the default background, while a text gives matching items the pressed background only,
		// leaving the text color unchanged.
		List<View> views = scrollViewList.get(row);
		if (views != null) {
			int size = views.size();
			for (int i = 0; i < size; i++) {
				RelativeLayout relItem = (RelativeLayout) views.get(i);
				if (relItem != null) {
					int childSize = relItem.getChildCount();
					for (int j = 0; j < childSize; j++) {
						TextView item = (TextView)relItem.getChildAt(j);
						if (item != null) {
							if (item.getText().equals(backStr)) {
								
								selectIndex = j;
								item.setBackgroundResource(R.drawable.six_check_text_pres);
							} else if (backStr == null) {
								item.setBackgroundResource(R.drawable.six_check_text_def);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 设置条目选中样式；单选时同组其余条目恢复默认样式
	 */
	private void itemCheckStyle(int index, int page, int positon, boolean isSingleChoose, boolean isChecked) {
		// Restyles one type's items after a click: on the clicked page the item at positon takes
		// isChecked's style, and in single-choice mode every other item on every page goes back to
		// default; multi-choice leaves the other items untouched.
		if (scrollViewList != null) {
			List<View> pageView = scrollViewList.get(index);
			if (pageView != null && pageView.size() > 0) {
				for (int j = 0; j < pageView.size(); j++) {
					RelativeLayout parentView = (RelativeLayout) pageView.get(j);
					if (parentView != null) {
						if (page == j) {
							int len = parentView.getChildCount();
							for (int i = 0; i < len; i++) {
								TextView tvw = (TextView) parentView.getChildAt(i);
								if (isSingleChoose) {
									if (positon == i) {
										if (isChecked) {
											tvw.setBackgroundResource(R.drawable.six_check_text_pres);
											tvw.setTextColor(link_color);
										} else {
											tvw.setBackgroundResource(R.drawable.six_check_text_def);
											tvw.setTextColor(default_color);
										}
									} else {
										tvw.setBackgroundResource(R.drawable.six_check_text_def);
										tvw.setTextColor(default_color);
									}
								} else if (positon == i) {
									if (isChecked) {
										tvw.setBackgroundResource(R.drawable.six_check_text_pres);
										tvw.setTextColor(link_color);
									} else {
										tvw.setBackgroundResource(R.drawable.six_check_text_def);
										tvw.setTextColor(default_color);
									}
								}
							}
						} else {
							int len = parentView.getChildCount();
							for (int i = 0; i < len; i++) {
								TextView tvw = (TextView) parentView.getChildAt(i);
								if (isSingleChoose) {
									tvw.setBackgroundResource(R.drawable.six_check_text_def);
									tvw.setTextColor(default_color);
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Callback fired when a chosen condition has a non-empty include list; it receives the item's
	 * index in the type's column list.
	 */
	public interface ResetShowData {
		void reSet(int index);
	}

	/**
	 * Callback for items with id "-1"; it receives the type key and select_num, and the position
	 * passed here is always 0.
	 */
	public interface LinkClick {
		void onLinkClick(String key, int selectNum, int position);
	}
	/**
	 * Keeps the indicator dots in step with the pager by enabling only the dot at the selected
	 * position.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		ImageView[] imageViews;
		public MyOnPageChangeListener(ImageView[] imageViews) {
			this.imageViews=imageViews;
		}

		@Override
		public void onPageScrollStateChanged(int index) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Ignores positions outside the dot array.
			if (position < 0 || position > imageViews.length - 1) {
				return;
			}
			for (int i = 0; i < imageViews.length; i++) {
				if (position == i) {
					imageViews[i].setEnabled(true);
				} else {
					imageViews[i].setEnabled(false);
				}
			}
		}
	}

	/**
	 * Serves a fixed list of prebuilt page views; pages are added to and removed from the
	 * container by position, and since instantiateItem returns the view itself, isViewFromObject
	 * compares by identity.
	 */
	public class MyPageAdapter extends PagerAdapter {
		private List<View> views;
		public MyPageAdapter(List<View> views) {
			this.views = views;
			if (this.views == null) {
				views = new ArrayList<View>();
			}
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(views.get(position));
			return views.get(position);
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			// No adapter state is saved, so restoreState has nothing to restore.
			return null;
		}

		@Override
		public void startUpdate(View arg0) {
		}
	}

	/**
	 * 获取筛选字符串
	 * 
	 * @param searchConditionTypes
	 * @return
	 */
	public String getSearchFilterStr(
			List<SearchConditionType> searchConditionTypes) {
		// Rebuilds a display string from params: for each type with a params entry, names of
		// selected conditions whose id is among the stored ids are joined with commas, e.g. stored
		// "3,7" with selections 3 named A and 7 named B gives "A,B"; a null or empty type list
		// gives "".
		String temp = "";
		if (searchConditionTypes != null && searchConditionTypes.size() > 0) {
			StringBuilder builder = new StringBuilder();
			for (SearchConditionType searchConditionType : searchConditionTypes) {
				if (params.containsKey(searchConditionType.key)) {
					if (searchConditionType.selectSearchConditions != null
							&& searchConditionType.selectSearchConditions.size() > 0) {
						List<SearchCondition> searchConditions = searchConditionType.selectSearchConditions;
						for (SearchCondition searchData2 : searchConditions) {
							String[] ids = params.get(searchConditionType.key).split("\\,");
							for (int i = 0; i < ids.length; i++) {
								if (searchData2.id.equals(ids[i])) {
									builder.append(searchData2.name).append(",");
								}
							}
						}
					}
				}
			}
			// Drops the trailing comma left by the append loop.
			if (builder.length() > 0) {
				builder.deleteCharAt(builder.length() - 1);
			}
			return builder.toString().trim();
		}
		return temp;
	}

	// 选中触发也触发网络请求参数 合并操作
	private void handlerRequestParams(SearchConditionType searchConditionType) {
		// Joins the selected ids, e.g. ids 3 and 7 become "3,7"; the list is known to be non-empty
		// in the else branch, so deleting the last character always removes a comma.
		if (searchConditionType != null) {
			List<SearchCondition> searchConditions = searchConditionType.selectSearchConditions;
			if (searchConditions == null || searchConditions.isEmpty()) {
				params.remove(searchConditionType.key);
			} else {
				StringBuilder builder = new StringBuilder();
				for (SearchCondition searchData2 : searchConditions) {
					builder.append(searchData2.id).append(",");
				}
				builder.deleteCharAt(builder.length() - 1);
				params.put(searchConditionType.key, builder.toString());
			}
		}
	}

	/**
	 * Applies a result from the LinkClick picker to the type at typeIndex: the type's selection is
	 * replaced, keeping only the first item in single choice or the first select_num items
	 * otherwise (e.g. select_num 2 and three items keeps two). Nothing changes for a null or empty
	 * list.
	 */
	public void refresh4Type(List<SearchCondition> searchConditions) {
		if (searchConditions != null && !searchConditions.isEmpty()) {
			SearchConditionType searchConditionType = searchConditionTypes
					.get(typeIndex);
			if (searchConditionType != null) {
				List<SearchCondition> selectSearchConditions = searchConditionType.selectSearchConditions;
				if (selectSearchConditions == null) {
					searchConditionType.selectSearchConditions = new ArrayList<SearchCondition>();
					selectSearchConditions = searchConditionType.selectSearchConditions;
				} else {
					selectSearchConditions.clear();
				}
				if (searchConditionType.select_num == 1) {
					selectSearchConditions.add(searchConditions.get(0));
				} else {
					int select_num = searchConditionType.select_num;
					if (searchConditions.size() > select_num) {
						searchConditions = searchConditions.subList(0, select_num);
					}
					selectSearchConditions.addAll(searchConditions);
				}
				// params is updated before restyling, so it reflects the new selection even though
				// the views are only redrawn afterwards.
				handlerRequestParams(searchConditionType);
				// 回显操作
				backItemCheck(null);
				for (int i = 0; i < selectSearchConditions.size(); i++) {
					backItemCheck(selectSearchConditions.get(i).name);
				}
				// 界面选中操作
				refreshSelectViews(searchConditionType,typeIndex);
			}
		}
	}

	/**
	 * 刷新被选中的Views
	 */
	private void refreshSelectViews(final SearchConditionType searchConditionType, final int... args) {
		// Rebuilds the chip strip for one type from its selectSearchConditions, using args[0] as
		// the row index when given and typeIndex otherwise; clicking a chip removes that
		// selection.
		if (searchConditionType != null) {
			
			LinearLayout scorllViewOnlyLayout = (LinearLayout) scrollView.getChildAt(0);
			RelativeLayout singleRelativeLayout = null;
			if (args != null && args.length > 0) {
				singleRelativeLayout = (RelativeLayout) scorllViewOnlyLayout
						.getChildAt(args[0]);
			}else {
				singleRelativeLayout = (RelativeLayout) scorllViewOnlyLayout
						.getChildAt(typeIndex);
			}
			
			final LinearLayout otherLayout =  (LinearLayout) singleRelativeLayout.findViewById(R.id.other_layout);
			otherLayout.removeAllViews();

			List<SearchCondition> selectSearchConditions = searchConditionType.selectSearchConditions;
			if (selectSearchConditions!=null && !selectSearchConditions.isEmpty()) {
				for (int i = 0; i < selectSearchConditions.size(); i++) {
					final SearchCondition searchCondition = selectSearchConditions.get(i);
					TextView textView = new TextView(context);
					textView.setSingleLine();
					textView.setTextSize(14);
					textView.setGravity(Gravity.CENTER);
					textView.setBackgroundResource(R.drawable.six_check_text_pres);
					textView.setTextColor(link_color);
					textView.setText(searchCondition.name);
					textView.setTag(searchCondition);
					// Chip width uses the same formula as grid items, so a chip matches an item's
					// width.
					int singleGroupChildsWidth = (screen_with - 2 * dp_10 - (searchConditionType.show_num -1) * dp_10)
							/ searchConditionType.show_num;
					
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							singleGroupChildsWidth, dp_40);
					if (i!=0) {
						layoutParams
							.setMargins(dp_10, 0, 0, 0);
					}
					
					textView.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							SearchCondition searchCondition = (SearchCondition) v.getTag();
							
							// Only when a type index was passed are the matching grid items,
							// compared by name across all pages, reset to the default style.
							if (args != null &&  args.length > 0 && scrollViewList != null) {
								List<View> pView =  scrollViewList.get(args[0]);
								for (int j = 0; j < pView.size(); j++) {
									RelativeLayout relativeLayout = (RelativeLayout) pView.get(j);
									int count = relativeLayout.getChildCount();
									for (int i = 0; i < count; i++) {
										TextView tvw = (TextView) relativeLayout.getChildAt(i);
										if (searchCondition != null && searchCondition.name.equals(tvw.getText())) {
											tvw.setBackgroundResource(R.drawable.six_check_text_def);
											tvw.setTextColor(ContextCompat.getColor(ApplicationConfig.context, R.color.six_content));
										}
									}
									
								}
							}
							if (searchCondition != null ) {
								// The selection is removed from both the type's list and the
								// shared list, then the chip and the params entry are updated.
								searchConditionType.selectSearchConditions.remove(searchCondition);
								deleteselectSearchConditions(searchCondition);
							}
							otherLayout.removeView(v);
							// 处理网络请求参数
							handlerRequestParams(searchConditionType);
						}
					});
					
					otherLayout.addView(textView, layoutParams);
				}
			} 
		}
	}

	/**
	 * Returns the live map that clicks and refresh4Type keep updating.
	 */
	public Map<String, String> getParams() {
		return params;
	}

	/**
	 * 动态显示条件选择结果
	 * 
	 * @param context
	 * @param relativeLayout
	 * @param conditionResult
	 */
	public static void showSearchConditionResult(Context context,
			RelativeLayout relativeLayout, String conditionResult) {
		// Lays out a comma-separated string as pressed-style chips in a fixed three-column grid,
		// using the same width and margin math as fillView; for an empty string the layout keeps
		// its current children.
		if (!StringUtils.isEmpty(conditionResult)) {
			relativeLayout.removeAllViews();
			String[] conditionResults = conditionResult.split("\\,");
			int show_num = 3;
			int screenWith = WindowUtils.getScreenWidthAndHeight()[0];
			int dp_10 = (int) context.getResources().getDimension(R.dimen.dp_10);
			int dp_40 = (int) context.getResources().getDimension(R.dimen.dp_40);
			int green_color = context.getResources().getColor(R.color.six_link);
			int singleGroupChildsWidth;
			singleGroupChildsWidth = (screenWith - 2 * dp_10 - (show_num - 1)
					* dp_10)
					/ show_num;
			for (int i = 0; i < conditionResults.length; i++) {
				TextView textView = new TextView(context);
				textView.setMaxLines(1);
				textView.setTextSize(14);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(green_color);
				textView.setBackgroundResource(R.drawable.six_check_text_pres);
				textView.setText(conditionResults[i]);
				RelativeLayout.LayoutParams reLayoutParams = new RelativeLayout.LayoutParams(
						singleGroupChildsWidth, dp_40);
				if (i != 0) {
					// Chip i sits in column i % 3 and row i / 3; e.g. i = 4 lands in column 1, row
					// 1.
					reLayoutParams.setMargins(i % show_num * (singleGroupChildsWidth + dp_10),
							i / show_num * (dp_40 + dp_10),
							0,
							0);
				}
				relativeLayout.addView(textView, reLayoutParams);
			}	
		}

	}
}
