/*
 * Carries the details of an available app version: version number, url, change notes and a force
 * flag as public strings, plus three boolean flags. The four string constants hold the same text
 * as those field names, so code can use them as keys when reading or writing the fields by name.
 */
package com.renvenix.golo3.interfaces.im.mine.model;

public class UpdateInfo {
	public static final String VISION_NO = "vision_no";
	public static final String REMARK = "remark";
	public static final String URL = "url";
	public static final String IS_FORCE = "is_force";
	/**
	 * 新版本版本号
	 */
	public String vision_no;
	public String url;
	/*当版本更新时提供的更新内容*/
	public String remark;
	/*是否强制更新*/
	public String is_force;

	private boolean isMinidiag = false;
	public boolean isBanNotUpdate = false;
	private boolean isMasterDiag = false;
	
	public boolean isMinidiag()
	{
		return isMinidiag;
	}

	public void setMinidiag(boolean isMinidiag)
	{
		this.isMinidiag = isMinidiag;
	}
	
	public boolean isMasterDiag()
	{
		return isMasterDiag;
	}

	public void setIsMasterDiag( boolean isMasterDiag )
	{
		this.isMasterDiag = isMasterDiag;
	}

	public UpdateInfo(){}

	/**
	 * Leaves is_force null; set it separately with setIs_force.
	 */
	public UpdateInfo( String vision_no, String remark, String url )
	{
		this.vision_no = vision_no;
		this.remark = remark;
		this.url = url;
	}

	public void setVision_no( String vision_no )
	{
		this.vision_no = vision_no;
	}

	public void setRemark( String remark )
	{
		this.remark = remark;
	}

	public void setUrl( String url )
	{
		this.url = url;
	}
	
	public void setIs_force(String is_force) {
		this.is_force = is_force;
	}
}
