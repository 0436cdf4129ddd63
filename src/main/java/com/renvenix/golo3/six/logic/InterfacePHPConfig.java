package com.renvenix.golo3.six.logic;

/**
 * 功能描述: 新接口
 */
public class InterfacePHPConfig {
	
	// 获取车辆信息（根据车ID）
	public static final String GET_CARINFO_BY_CARID = "mod=index&code=CarInfo";

	// 获取车辆信息（根据车OLDID）
	public static final String GET_CARINFO_BY_OLDID = "mod=index&code=CarInfoByOldId";

	// 车所有者 更改车辆状态接口
	public static final String OWNER_UPDATE_CARSTATUS = "mod=index&code=OwnerUpdateCarStatus";

	// 用户 更改车辆状态接口
	public static final String USER_UPDATE_CARSTATUS = "mod=index&code=UserUpdateCarStatus";

	// 获取我的出租车列表
	public static final String GET_MINE_RENT_CARLIST = "mod=index&code=MyCarList";

	// 获取我的租借车列表
	public static final String GET_MINE_BORROW_CARLIST = "mod=index&code=MyRentCarList";

	// 获取明细租车列表
	public static final String GET_DETAIL_RENTLIST = "mod=index&code=Rentlist";

	// 共享爱车
	public static final String SHARE_MINE_CAR = "mod=index&code=ShareCar";

	// 获取附近共享车辆列表
	public static final String GET_NEARBY_SHARE_CARLIST = "mod=index&code=ShareCarList";

	// 发布我的车辆
	public static final String RELEASE_CAR = "mod=index&code=ReleaseCar";

	//  预定车辆接口
	public static final String USER_RESERVED_CAR = "mod=index&code=UserReservedCar";
	
	// 修改车辆信息接口
	public static final String UPDATE_CARINFO = "mod=index&code=EditCar";
	
	// 上传车照片
	public static final String UPLOAD_CAR_PICTURE = "mod=index&code=IdentifyUser";

}
