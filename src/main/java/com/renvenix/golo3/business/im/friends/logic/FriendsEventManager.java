/*
 * Declares integer event codes on a PropertyObservable for updates to group lists, group creation,
 * conversion between sessions and groups, and group deletion.
 */
package com.renvenix.golo3.business.im.friends.logic;

import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.PropertyObservable;

@SuppressWarnings("rawtypes")
public class FriendsEventManager extends PropertyObservable implements
		DestoryAble {

	// 车圈更新
	public static final int UPDATE_GROUP_LIST_SUCCESS = 4391;

	// 创建群
	public static final int CREATE_GROUP_SUCCESS = 4393;

	// 多会话变车圈
	public static final int MULTI_SESSION_TO_CAR_GROUP = 4403;

	// 车圈转多会话
	public static final int CAR_GROUP_TO_MULTI_SESSION = 4404;

	// 车圈解散
	public static final int CAR_GROUP_DELETE = 4405;
	
	/**
	 * Holds nothing to release, so destroying it has no effect.
	 */
	@Override
	public void destory() {

	}

}
