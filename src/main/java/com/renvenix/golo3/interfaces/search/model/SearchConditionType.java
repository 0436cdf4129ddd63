/*
 * Holds one type of search condition: its display fields, paging and count settings, every
 * condition in column, and a separate list of the conditions already chosen.
 */
package com.renvenix.golo3.interfaces.search.model;

import java.util.List;

public class SearchConditionType {

	public String name;

	public String icon;

	public String key;

	public int is_page;

	public int page_row;

	public int show_num;

	public int select_num;

	public int row;

	public List<SearchCondition> column;

	/**
	 * 已经选择的搜索条件
	 */
	public List<SearchCondition> selectSearchConditions;

	/**
	 * 删除已经选择的搜索条件
	 */
	public void removeSelectSearchDatas() {
		// A null list is left as it is, so calling this before anything is chosen does nothing.
		if (selectSearchConditions != null) {
			selectSearchConditions.clear();
		}
	}
}
