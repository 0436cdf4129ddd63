/*
 * Holds fixed string keys and values used to pass data between screens and to name stored flags.
 * The class has no behavior of its own. Every field is a compile-time String constant, so its
 * value is copied into any class that reads it. A changed value therefore takes effect only in
 * classes recompiled against it, and two senders must use the same constant for a receiver to
 * match.
 */
package com.renvenix.golo3.business.im.friends;

/**
 * Only static constants are declared, so callers use the fields without creating an instance.
 */
public class FriendsConfig {
	//车务缘主界面Fragment tag
	public static final String FRIENDS_GROUP_TAG_KEY = "GROUP_TAG";
	
	//车务缘主界面是否第一次提示安装
	public static final String FRIENDS_FIRST_MOBILE_IMPORT = "MOBILE_IMPORT";
	
	//车务缘主界面是否第一次提示车圈活动
	public static final String FRIENDS_FIRST_MOBILE_ACTIVITY = "MOBILE_ACTIVITY";
	
	
	/**
	 * The value is identical to the field name, so a reader looking up this key must use exactly
	 * that string.
	 */
	public static final String FRIENDS_ADD_NOTICE = "FRIENDS_ADD_NOTICE";

    //更新通知
    public static final String UPDATE_FRIENDS_NOTICE = "UPDATE_FRIENDS_NOTICE";
    
    //更新群管理
    public static final String UPDATE_GROUP_NOTICE = "UPDATE_GROUP_NOTICE";
    
	//单聊信息传值
	public static final String GROUP_SEND_MESSAGE_SINGLE = "GROUP_SEND_MESSAGE_SINGLE";

	//发送消息到群聊
	public static final String GROUP_SEND_MESSAGE = "GROUP_SEND_MESSAGE";
	
	//创建群讨论邀请挚友
	public static final String GROUP_CREATE_INVITE_FRIENDS = "GROUP_CREATE_INVITE_FRIENDS";
	
	//传递创建群讨论邀请挚友,对应的HashMap Key
	public static final String GROUP_CREATE_INVITE_KEY = "GROUP_CREATE_INVITE_KEY";
	
	/**
	 * Belongs with GROUP_CREATE_INVITE_KEY and GROUP_CREATE_INVITE_IDS, which share the same
	 * prefix and carry data for the same invite step.
	 */
	public static final String GROUP_CREATE_INVITE_NAMES = "GROUP_CREATE_INVITE_NAMES";
	
	//传递创建群讨论邀请挚友,对应的id列表
	public static final String GROUP_CREATE_INVITE_IDS = "GROUP_CREATE_INVITE_IDS";
	
	//传递群讨论创建后,更新主页信息
	public static final String GROUP_INFO_INVITE_KEY = "GROUP_INFO_INVITE_KEY";
	/**
	 * The value paired with GROUP_INFO_INVITE_KEY; a receiver checks both strings.
	 */
	public static final String GROUP_INFO_INVITE_VALUE = "GROUP_INFO_INVITE_VALUE";
	
	//群讨论移除出群
	public static final String GROUP_INFO_RECOME_KEY = "GROUP_INFO_RECOME_KEY";
	/**
	 * The value paired with GROUP_INFO_RECOME_KEY.
	 */
	public static final String GROUP_INFO_RECOME_VALUE = "GROUP_INFO_RECOME_VALUE";
	
	//设置群名称
	public static final String GROUP_NAME = "GROUP_NAME";
	
	//车圈等级徽章
    public static final String GROUP_LEVEL = "GROUP_LEVEL";
    
    /**
     * 消息智能搜索相关
     */
  //从消息进入搜索，携带一个参数，判断搜索页面为单聊还是群聊
	public static final String SEARCH_CAR_GROUP_KEY = "SEARCH_CAR_GROUP_KEY";
	
	//携带标志参数，判断跳转到消息界面还是联系人详情界面
	public static final String SEARCH_TO_SEARCH_KEY = "SEARCH_TO_SEARCH_KEY";
	
	
	//携带参数包含该群信息
	public static final String SEARCH_CONTACT_KEY = "SEARCH_CONTACT_KEY";
	
	//携带值，查看好友消息定位,回传联系人唯一ID
	public static final String SEARCH_CONTACT_ID_BACK = "SEARCH_CONTACT_ID_BACK";
	
	//携带值，数据表-->报告
	public static final String SEARCH_REPORT_KEY = "SEARCH_REPORT_KEY";
	
	//携带值，数据表-->技师
	public static final String SEARCH_TECH_KEY = "SEARCH_TECH_KEY";
	
	/**
	 * 跳转技师车圈，联系人信息
	 */
	//查看技师车圈，搜索要显示页面Key
	public static final String INFOMATION_SKIP_TYPE_KEY  = "INFOMATION_SKIP_TYPE_KEY";
	// 我的车圈状态Value
	public static final String INFOMATION_SKIP_SELF_VALUE  = "0";
	//好友详细资料Value
	public static final String INFOMATION_SKIP_FRIEND_VALUE  = "1";
	//技师详细信息Value
	public static final String INFOMATION_SKIP_TECH_VALUE  = "2";
	//搜索信息Value
	public static final String INFOMATION_SKIP_SEARCH_VALUE  = "3";
	
	//搜索带参值，跳转技师车圈，联系人信息
	public static final String INFOMATION_SKIP_TARGET_KEY  = "INFOMATION_SKIP_TARGET_KEY";
	//搜索---跳转好友详细资料
	public static final String INFOMATION_SEARCH_FRIEND_DETAIL = "friendinfo";
	//搜索---跳转技师详细资料
	public static final String INFOMATION_SEARCH_TECH_DETAIL = "technicianinfo";
}
