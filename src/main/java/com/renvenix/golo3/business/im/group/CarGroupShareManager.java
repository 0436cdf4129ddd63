/*
 * Keeps share totals in a string-keyed map and lists of share entities in integer-keyed maps.
 * onDestory cancels the thread-pool tasks registered under this class's name.
 */
package com.renvenix.golo3.business.im.group;

import com.renvenix.golo3.interfaces.im.group.model.CarGroupShareEntity;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("rawtypes")
public class CarGroupShareManager extends PropertyObservable implements
		DestoryAble{

	// 量
	Map<String, String[]> totalMap = new HashMap<String, String[]>();
	
	private HashMap<Integer, List<CarGroupShareEntity>> dataMap = new HashMap<Integer, List<CarGroupShareEntity>>();
	
	private HashMap<Integer, List<CarGroupShareEntity>> dataMap1 = new HashMap<Integer, List<CarGroupShareEntity>>();

	// 报告
	public static final int REPORTS = 3;
	// 闹钟
	public static final int REMIND = 4;
	// 行程
	public static final int TRIP = 5;
	// 便签
	public static final int NOTE = 6;
	
	public class UserInfo implements Comparable<UserInfo> {
		// 排序使用
		public int count;
		public String userId;
		public String nick_name;
		public String car_num;
		public String car_logo;
		public boolean sex;
		public String role;

		/**
		 * The comparison is reversed, so sorting puts higher counts first. For example, with
		 * counts 3 and 5, calling compareTo on the item with 3 against the one with 5 returns 1,
		 * which places the 5 ahead of the 3.
		 */
		public int compareTo(UserInfo another) {
			return another.count > count ? 1
					: (another.count == count ? 0 : -1);
		}
	}
	
	/**
	 * 清理数据
	 */
	public void clear() {
		// Empties only dataMap; dataMap1 and totalMap keep their entries.
		dataMap.clear();
	}

	public String[] getTotal(String share_type) {
		if(totalMap.containsKey(share_type)) {
			return totalMap.get(share_type);
		}
		return null;
	}
	
	public void onDestory() {
		// Looks up the pool by the class's full name and cancels its tasks only if such a pool
		// exists, so calling this with no pool does nothing.
		if (null != ThreadPoolManager
				.getInstance(CarGroupShareManager.class.getName()))
			ThreadPoolManager
					.getInstance(CarGroupShareManager.class.getName())
					.cancelTaskThreads(
							CarGroupShareManager.class.getName(), true);
	}

	/**
	 * Unlike onDestory, this cancels nothing.
	 */
	@Override
	public void destory() {
	}
}
