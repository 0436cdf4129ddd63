/*
 * Keeps the user's car list in memory and mirrors it to the default SharedPreferences under
 * "carInfos". It calls server endpoints through the inherited getServer/postServer and reports
 * every outcome through fireEvent, passing one of the int codes below and the status code as a
 * string. carCordList and currentIndex are the shared state: successful mutations are followed by
 * saveLocal and saveSNToMessage, so stored data and MessageContent track memory. Brand and plate
 * lists are cached and built on ThreadPoolManager worker threads. Static helpers classify serial
 * numbers by their leading digits.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.push.ProblemReportPushMsg;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.model.CarModel;
import com.renvenix.golo3.interfaces.car.archives.model.CarSeries;
import com.renvenix.golo3.interfaces.car.connector.interfaces.SocketUDP;
import com.renvenix.golo3.interfaces.car.connector.model.ConnectorVersion;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.CarConfigInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 车管家功能模块
 * 
 */
public class VehicleLogic extends BaseLogic implements DestoryAble {
	/**
	 * Replaced as a whole by server results or by the stored JSON, and changed in place by
	 * createCar and deleteCarArchive; volatile so other threads see a replaced list.
	 */
	private volatile List<CarCord> carCordList = new ArrayList<>(); // 车辆列表
	/**
	 * -1 means no car is selected; getCurrentCarCord resolves an out-of-range value lazily and
	 * stores what it picks.
	 */
	private volatile int currentIndex = -1; // 当前车辆下标

	/**
	 * Sorted brand cache, assigned by parseCarBrand on a worker thread and cleared by destory.
	 */
	private List<CarSeries> carSeries; // 车系列表
	private CarConfigInterface carConfigInterface;
	/**
	 * Plate cache built from the car_plate.properties asset; once it is non-empty it is never
	 * reloaded.
	 */
	private List<CarPlate> carPlates;

	/**
	 * Event codes passed as the first argument of fireEvent, so listeners can tell which request
	 * an event answers.
	 */
	public static final int QUERY_CAR_ARCHIVE = 4; // 查询车辆档案
	public static final int CREATE_CAR = 7; // 添加车辆
	public static final int QUERY_BRAND = 6; // 查询品牌
	public static final int GET_MODEL = 16; // 获取市场车辆
	public static final int DELETE_CAR = 9; // 删除车辆
	public static final int UPDATE_CAR_CONFIG = 48; // 更新车辆配置信息
	public static final int UPDATE_CAR_INFO = 41; // 更新车辆信息
	public static final int SET_DEFAULT_CAR = 49; // 设置默认车辆
	public static final int PRODUCT_REGIST_PRODUCT = 51; // 产品激活
	public static final int CONNECTOR_INFO = 52; // 查询接口版本信息
	public static final int CHANGE_CONNECTOR = 53; // 更换接口版本信息
	public static final int GET_CONFID_DOWAN_MODE = 50;// 下载方式查询
	public static final int GET_CAR_PLATE = 55; // 获取车牌数据
	public static final int UNREGISTER_GOLO_BOX = 38; // 注销golobox
	public static final int UPDATE_OTHER_WIFI_IP = 39; // 其他页面UDP广播方式获取车IP
	public static final int RESTART_OTHER_WIFI_LISTER = 40; // 其他页面UDP广播方式获取车IP udp 已经销毁 独自开启
	public static final int GET_SOFT_CONFIG = 56;// 获取配置信息
	public static final int SWITCH_CAR = 57;// 切换当前车辆
	public static final int BUSINESS_SUCC = 1; // 业务成功

	/**
	 * Values returned by getGoloType; GOLO_TYPE_NO is returned for an empty serial.
	 */
	public static final int GOLO_TYPE_NO = -1; // golo设备类型
	public static final int GOLO_ANDROID_TYPE_1 = 1; // golo设备类型
	public static final int GOLO_TYPE_2 = 2; // golo设备类型
	public static final int GOLO_TYPE_3_4 = 3; // golo设备类型
	public static final int GOLO_IOS_TYPE_1 = 4; // golo设备类型
	public static final int GOLO_TYPE_1S = 5; // golo设备类型

	/**
	 * carConfigInterface serves getConnectorInfo and cannelRequest, and goloInterface serves
	 * notiAPKdownConfigFile; both use the application context.
	 */
	public VehicleLogic() {
		super();
		carConfigInterface = new CarConfigInterface(
				ApplicationConfig.context);
		goloInterface = new GoloInterface(ApplicationConfig.context);
	}

	/**
	 * Restores the list from the "carInfos" JSON only when memory holds no cars; if nothing is
	 * stored, the current possibly empty list is returned unchanged.
	 */
	public List<CarCord> getCarCords() {
		if (carCordList == null || carCordList.isEmpty()) {
			String carInfos = getLocalCarCords();
			if (!StringUtils.isEmpty(carInfos)) {
				final List<CarCord> parseArray = FastJsonTools.parseArray(
						carInfos, CarCord.class);
				carCordList = parseArray;
			}
		}
		return carCordList;
	}

	/**
	 * Reads only the in-memory list, so before getCarCords or queryCarArchive has run it can
	 * return false even when cars are stored.
	 */
	public boolean isHasCar() {
		return carCordList == null || carCordList.isEmpty() ? false : true;
	}

	private SharedPreferences getLoginInfoPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(ApplicationConfig.context);
	}

	@Override
	public void destory() {
		final SharedPreferences spPreferences = getLoginInfoPreferences();
		final SharedPreferences.Editor edit = spPreferences.edit();
		edit.remove("carInfos");
		edit.remove("car_brand");
		edit.commit();

		carCordList.clear();
		currentIndex = -1;

		if (carSeries != null) {
			carSeries.clear();
		}
	}

	/**
	 * Serializes the whole list, not one car, so a CarCord edited in place is saved only if it
	 * belongs to carCordList.
	 */
	private void saveLocal() {
		final SharedPreferences spPreferences = getLoginInfoPreferences();
		final SharedPreferences.Editor edit = spPreferences.edit();
		edit.putString("carInfos",
				FastJsonTools.toJSONString(carCordList));
		edit.commit();
	}

	private String getLocalCarCords() {
		final SharedPreferences spPreferences = getLoginInfoPreferences();
		return spPreferences.getString("carInfos", "");
	}

	/**
	 * 查询车辆档案
	 */
	public void queryCarArchive() {
		// With cached cars, listeners get QUERY_CAR_ARCHIVE twice: at once with "0" for the local
		// data, then again with the server status.
		List<CarCord> carCords = getCarCords();
		if (carCords != null && !carCords.isEmpty()) {
			saveSNToMessage();
			fireEvent(QUERY_CAR_ARCHIVE, String.valueOf(0));
		}

		getServer(InterfaceConfig.MINE_CAR_GET_CAR_INFO_LIST,
				new ArrayMap<String, String>(), new BaseInterface.HttpResponseEntityCallBack<List<CarCord>>(){
			@Override
			public void onResponse(int statusCode, String info, List<CarCord> result) {
				// Same class lock as the removal in deleteCarArchive, so a list swap and a removal
				// do not interleave.
				synchronized (VehicleLogic.class) {
					if (0 == statusCode && null != result) {
						// An empty server list keeps the old cars but still saves, so a blank
						// reply does not erase local data.
						if (!result.isEmpty()) {
							carCordList = result;
						}
						/**
						 * 查询后保存本地
						 */
						saveLocal();
						//青睐
						saveSNToMessage();
					}
					fireEvent(QUERY_CAR_ARCHIVE, String.valueOf(statusCode));
				}
			}
		});
	}

	/**
	 * 添加车辆
	 */
	public void createCar(final Map<String, String> params) {
		postServer(InterfaceConfig.MINE_CAR_SAVE_MINE_CAR_INFO, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int statusCode, String info,
							JSONObject result) {
						// On success the new car is built locally from the request params by
						// reflection, then given the id and logo the server returned.
						if (0 == statusCode) {
							final CarCord carCord = new CarCord();
							FastJsonTools.flectSetValue(carCord, params);
							carCord.setMine_car_id(result
									.optString("mine_car_id"));
							carCord.setLogo_url(result.optString("logo_url"));

							carCordList.add(carCord);
							// The new car becomes current; with two cars already present it is
							// added at index 2 and currentIndex becomes 2.
							currentIndex = carCordList.size() - 1;
							/**
							 * 创建后保存本地
							 */
							saveLocal();

							//青睐
							saveSNToMessage();
						}
						fireEvent(CREATE_CAR, String.valueOf(statusCode), info);
					}
				});
	}

	/**
	 * Tries three sources in order: the memory cache, the "car_brand" preference, then the server;
	 * the preference path returns early and its event comes later from parseCarBrand.
	 */
	public void getCarBrandList(Map<String, String> params) {
		if (carSeries != null && !carSeries.isEmpty()) {
			fireEvent(QUERY_BRAND, String.valueOf(0), carSeries);
		} else {
			final String CAR_NAME = "car_brand";
			if (getLoginInfoPreferences().contains(CAR_NAME)) {
				final String carbrand = getLoginInfoPreferences().getString(CAR_NAME, "");
				if (!StringUtils.isEmpty(carbrand)) {
					parseCarBrand(carbrand);
					return;
				}
			}

			getServer(InterfaceConfig.MINE_CAR_QUERY_X431_CAR_SERIES,
					params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
						@Override
						public void onResponse(int statusCode, String info,
								JSONArray result) {
							if (0 == statusCode) {
								if (null != result && result.length() > 0) {
									// Stores the raw JSON array so later calls can skip the
									// server.
									getLoginInfoPreferences()
											.edit()
											.putString(CAR_NAME,
													result.toString()).commit();
									parseCarBrand(result.toString());
								} else {
									// A successful but empty array is reported as NO_DATA rather
									// than 0.
									fireEvent(QUERY_BRAND, String.valueOf(ServerReturnCode.NO_DATA), info);
								}
							} else {
								fireEvent(QUERY_BRAND,
										String.valueOf(statusCode), info);
							}
						}
					});
		}
	}

	void parseCarBrand(final String jsonArray) {
		// Parses and sorts on a pool thread, so QUERY_BRAND is fired from that thread, not the
		// caller's.
		ThreadPoolManager
				.getInstance(VehicleLogic.class.getSimpleName())
				.startTaskThread(new Runnable() {
					@Override
					public void run() {
						final List<CarSeries> carSeriesList = FastJsonTools
								.parseArray(jsonArray,
										CarSeries.class);
						for (CarSeries series : carSeriesList) {
							// Each series is keyed by the first letter of its uppercased pinyin
							// name; the two rewrites put those spellings under C instead of Z.
							String pin = StringUtils.getPingYin(
									series.carSeriesName).toUpperCase();
							if (pin.equals("ZHANGAN")) {
								pin = "CHANGAN";
							}
							if (pin.equals("ZHANGCHENG")) {
								pin = "CHANGCHENG";
							}
							// For example, pin "CHANGAN" gives sortKey 'C'.
							series.sortKey = pin.charAt(0);
						}
						Collections.sort(carSeriesList);
						// Assigned only after sorting, so the cache holds the sorted list.
						carSeries = carSeriesList;
						fireEvent(QUERY_BRAND, String.valueOf(0),
								carSeries);
					}
				});
	}

	/**
	 * UPDATE_CAR_INFO
	 * 
	 * @param params
	 * @param carCord
	 */
	public void updateCar(final Map<String, String> params,
			final CarCord carCord) {
		postServer(InterfaceConfig.MINE_CAR_UPDATE_MINE_CAR, params,
				new BaseInterface.HttpResponseEntityCallBack<String>() {
					@Override
					public void onResponse(int code, String info, String result) {
						// The params are written into the given car only after the server accepts
						// them; failures leave the local data untouched.
						if (0 == code) {
							FastJsonTools.flectSetValue(carCord, params);
							//青睐
							saveSNToMessage();
							/**
							 * 保存本地
							 */
							saveLocal();
						}
						fireEvent(UPDATE_CAR_INFO, String.valueOf(code), info);
					}
				});
	}

	public void updateCurrentCar(final Map<String, String> params) {
		// Passes the current car, which is null when there are no cars.
		updateCar(params, getCurrentCarCord());
	}

	/**
	 * <更改车辆的配置信息>
	 * 
	 * @param mineCarId
	 *            TODO<车辆ID>
	 * @param newVinCode
	 *            TODO<新车架号问题>
	 * @param serialNo
	 *            TODO<序列号>
	 */
	public void updateCarConfig(String mineCarId, String newVinCode,
			String serialNo) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("mine_car_id", mineCarId);
		// An empty VIN is sent as an empty string, not left out.
		if (!StringUtils.isEmpty(newVinCode)) {
			params.put("new_brand_vin", newVinCode);
		} else {
			params.put("new_brand_vin", "");
		}
		params.put("serial_no", serialNo);
		postServer("mine_car.change_car_vin", params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int statusCode, String info,
							JSONObject result) {
						// Only the status is reported; the local list is not changed here.
						fireEvent(UPDATE_CAR_CONFIG, String.valueOf(statusCode));
					}
				});
	}

	public void deleteCarArchive(final Map<String, String> params) {
		getServer(InterfaceConfig.MINE_CAR_REMOVE_MINE_CAR, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int statusCode, String info,
							JSONObject result) {
						// The presence of an "is_delete" key alone switches the event to
						// UNREGISTER_GOLO_BOX, whatever its value.
						String is_delete = "";
						int type = DELETE_CAR;
						if (params.containsKey("is_delete")){
							is_delete = params.get("is_delete");
							type = UNREGISTER_GOLO_BOX;
						}
						if (0 == statusCode) {
							final String mCarId = params.get("mine_car_id");
							Singlton.getInstance(ProblemReportPushMsg.class)
							.clearMsgCount4CarId(mCarId);
							// An empty or absent is_delete removes the car; for example,
							// "is_delete" mapped to "" fires UNREGISTER_GOLO_BOX yet takes this
							// removal branch.
							if (StringUtils.isEmpty(is_delete)){
								synchronized (VehicleLogic.class) {
									final int size = carCordList.size();
									int index = -1;
									for (int i = 0; i < size; i++) {
										CarCord carCord = carCordList.get(i);
										if (carCord.getMine_car_id()
												.equals(mCarId)) {
											index = i;
											break;
										}
									}
									// When no car has that id, nothing is removed or saved, though
									// the event still reports success.
									if (index >= 0 && index < size) {
										carCordList.remove(index);
										int count = carCordList.size();
										// Keeps the selection in range: with three cars and
										// currentIndex 2, removing one leaves currentIndex 1;
										// emptying the list sets it to -1.
										if (currentIndex >= count) {
											currentIndex = count - 1;
										}

										//青睐
										saveSNToMessage();
										/**
										 * 保存本地
										 */
										saveLocal();
									}
								}
							}else {
								// The unregister branch clears the current car, not the car named
								// by mine_car_id.
								CarCord carCord = getCurrentCarCord();
								FileTool.deleFile(FileTool.getPath4Name(carCord.getSerial_no()));
								carCord.setSerial_no("");
								carCord.setOld_serial_no("");
								carCord.clearShopInfo();
								//青睐
								saveSNToMessage();
								/**
								 * 保存本地
								 */
								saveLocal();
							}
						}
						fireEvent(type, String.valueOf(statusCode), info);
					}
				});
	}

	public void getCarModel(Map<String, String> params) {
		getServer(InterfaceConfig.MINE_CAR_QUERY_MARKET_CAR_TYPE,
				params, new BaseInterface.HttpResponseEntityCallBack<List<CarModel>>() {
					@Override
					public void onResponse(int statusCode, String info,
							List<CarModel> result) {
						// Three outcomes: the model list, NO_DATA for an empty or null success, or
						// the error status with info.
						if (0 == statusCode) {
							if (null != result && !result.isEmpty()) {
								fireEvent(GET_MODEL, String.valueOf(statusCode),
										result);
							} else {
								fireEvent(GET_MODEL, String.valueOf(ServerReturnCode.NO_DATA));
							}
						} else {
							fireEvent(GET_MODEL, String.valueOf(statusCode),
									info);
						}
					}
				});
	}

	/**
	 * 将车型对象集合改为String数组
	 * 
	 * @param carModels
	 * @return
	 */
	public String[] getCarModelNames(List<CarModel> carModels) {
		// Returns null, not an empty array, for a null or empty input.
		String[] carModelNames = null;
		if (null != carModels && !carModels.isEmpty()) {
			final int size = carModels.size();
			carModelNames = new String[size];
			for (int i = 0; i < size; i++) {
				carModelNames[i] = carModels.get(i).carType;
			}
		}
		return carModelNames;
	}

	/**
	 * 检测是否有该车牌号的车辆
	 * 
	 * @param cur_plate_num
	 * @return
	 */
	public boolean hasCurPlateNum(String cur_plate_num) {
		if (carCordList != null && !carCordList.isEmpty()) {
			for (CarCord car : carCordList) {
				// Plates are compared ignoring case.
				if (car.getMine_car_plate_num().equalsIgnoreCase(cur_plate_num))
					return true;
			}
		}
		return false;
	}

	/**
	 * SET_DEFAULT_CAR
	 * 
	 * @param params
	 */
	public void setDefaultCar(final Map<String, String> params) {
		getServer(InterfaceConfig.SET_DEFAULT_CEHICLE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int statusCode, String info,
							JSONObject result) {
						// The default flag is changed only on success and only in memory and
						// preferences.
						if (0 == statusCode) {
							if (!carCordList.isEmpty()) {
								final String mCarId = params.get("mine_car_id");
								// Clears only the first car marked "1", then marks only the first
								// car whose id matches.
								for (CarCord carCord : carCordList) {
									if ("1".equals(carCord.getIs_default())) {
										carCord.setIs_default("0");
										break;
									}
								}
								for (CarCord carCord : carCordList) {
									if (mCarId.equals(carCord.getMine_car_id())) {
										carCord.setIs_default("1");
										break;
									}
								}
							}
							// Saves even when the list is empty.
							saveLocal();
						}
						fireEvent(SET_DEFAULT_CAR, String.valueOf(statusCode),
								info);
					}
				});
	}

	/**
	 * PRODUCT_REGIST_PRODUCT
	 * 
	 * @param params
	 */
	public void activateConnector(final Map<String, String> params) {
		// Activates for the current car, which may be null.
		activateConnector(params, getCurrentCarCord());
	}

	/**
	 * 指定车辆信息 激活车管家
	 * 
	 * @param params
	 * @param carCord
	 */
	public void activateConnector(final Map<String, String> params,
			final CarCord carCord) {
		getServer("product.regist_product_afterConfig", params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int statusCode, String info,
							JSONObject result) {
						if (0 == statusCode) {
							// The serial comes from the request params, and the car object is
							// passed back as the event's last argument.
							carCord.setSerial_no(params.get("serial_no"));
							//青睐
							saveSNToMessage();
							/**
							 * 保存本地
							 */
							saveLocal();
						}
						fireEvent(PRODUCT_REGIST_PRODUCT, String.valueOf(statusCode), info, carCord);
					}
				});
	}
	
	//还原数据包
	public void notiAPKdownConfigFile(String sn) {
		// Fire-and-forget: the response is ignored and no event is fired.
		Map<String ,String> params = new ArrayMap<String ,String>();
		params.put("serial_no", sn);
		params.put("info", "{\"41\":\"1\"}");
		goloInterface.getServer(InterfaceConfig.CAR_CONTROL_SERVICE_NEW_CONFIG,
				params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int statusCode, String info, JSONObject result) {
					}
				});
	}

	/**
	 * <查询接口版本信息>
	 * 
	 * @param params
	 *            TODO<参数>
	 */
	public void getConnectorInfo(Map<String, String> params) {
		carConfigInterface.getServer(
				InterfaceConfig.QUERY_SERIAL_NO_MAX_VERSION, params,
				new BaseInterface.HttpResponseEntityCallBack<List<ConnectorVersion>>() {

					@Override
					public void onResponse(int statusCode, String info,
							List<ConnectorVersion> result) {
						// Only the first version in the returned list is forwarded.
						if (statusCode == 0) {
							if (null != result && result.size() > 0) {
								fireEvent(CONNECTOR_INFO, String.valueOf(statusCode), result.get(0));
							} else {
								fireEvent(CONNECTOR_INFO, String.valueOf(ServerReturnCode.NO_DATA));
							}
						} else {
							fireEvent(CONNECTOR_INFO, String.valueOf(statusCode), info);
						}
					}
				});
	}

	/**
	 * <换box>
	 * 
	 * @param params
	 *            TODO<参数>
	 */
	public void replaceConnector(final Map<String, String> params) {
		postServer(InterfaceConfig.MINE_CAR_CHANGE_CAR_SERIAL, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

					@Override
					public void onResponse(int statusCode, String info,
							JSONObject result) {
						// On success, clears pushed-message counts for the car, deletes the local
						// file named after the old serial, then empties the current car's serial
						// and shop fields.
						if (0 == statusCode) {
							final String mineCarId = params.get("mine_car_id")
									.toString();
							Singlton.getInstance(ProblemReportPushMsg.class)
							.clearMsgCount4CarId(mineCarId);
							final String serialNo = params.get("serial_no");
							FileTool.deleFile(FileTool.getPath4Name(serialNo));
							
							CarCord carCord = getCurrentCarCord();
							// Serial fields are set to null here, while the unregister branch of
							// deleteCarArchive sets them to "".
							carCord.setSerial_no(null);
							carCord.setOld_serial_no(null);
							carCord.clearShopInfo();

							//青睐
							saveSNToMessage();
							/**
							 * 保存本地
							 */
							saveLocal();
						}
						fireEvent(CHANGE_CONNECTOR, String.valueOf(statusCode),
								info);
					}
				});
	}

	/**
	 * <获取软件版本配置信息>
	 * 
	 * @param serial_no
	 *            车序列号
	 * @param soft_name
	 *            手机已安装ID
	 * @param display_lan
	 *            手机系统语言
	 */
	public void getCarConfigVersion(String serial_no, String soft_name,
			final String display_lan) {
		try {
			Map<String, String> params = new ArrayMap<String, String>();
			params.put("serial_no", serial_no);
			// Only soft_name is URL-encoded as UTF-8; the other values go as given, plus the
			// stored token.
			params.put("soft_name", URLEncoder.encode(soft_name, "UTF-8"));
			params.put("display_lan", display_lan);
			params.put("token", ApplicationConfig.getToken());
			getServer(
					InterfaceConfig.PRODUCT_CHECK_PRODUCT_UPDATE, params,
					new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
						@Override
						public void onResponse(int statusCode, String info,
								JSONObject result) {
							fireEvent(GET_SOFT_CONFIG, String.valueOf(statusCode), info);
						}
					});
		} catch (UnsupportedEncodingException e) {
		}
	}

	/**
	 * Each property key is an area, and its value is a comma-separated plate list; the result is
	 * cached in carPlates and reused while non-empty.
	 */
	private List<CarPlate> getSyncCarPlate(Context context) {
		List<CarPlate> ret = null;
		/*
		 * 读取车牌数据
		 */
		if (carPlates == null || carPlates.isEmpty()) {
			try {
				final Properties prop = new Properties();
				final InputStream in = context.getAssets().open(
						"car_plate.properties");
				BufferedReader bf = new BufferedReader(new InputStreamReader(in, "UTF-8"));
				prop.load(bf);
				in.close();
				// 读取所有的key
				final Enumeration<Object> e = prop.keys();
				List<CarPlate> plateList = new ArrayList<CarPlate>();
				// 遍历所有的key
				while (e.hasMoreElements()) {
					Object key = e.nextElement();
					CarPlate carPlate = new CarPlate();
					carPlate.area = key.toString();
					final String pinyinStr = StringUtils.getPingYin(
							carPlate.area).toUpperCase();
					// Sort key is the first letter of the area name's uppercased pinyin.
					carPlate.sortKey = pinyinStr.charAt(0);
					carPlate.plates = new ArrayList<String>();
					String[] plateArray = prop.getProperty(key.toString()).split(
							",");
					for (String entry : plateArray) {
						carPlate.plates.add(entry);
					}
					// singleArea is the first character of the first plate; for example, "A1,B2"
					// gives plates [A1, B2] and singleArea "A".
					carPlate.singleArea = carPlate.plates.get(0).substring(0, 1);
					plateList.add(carPlate);

					// 排序
					Collections.sort(plateList);
					carPlates = plateList;
				}
				// Any exception skips this line, so ret stays null.
				ret = carPlates;
			} catch (Exception e) {
				
			}
		} else {
			ret = carPlates;
		}
		return ret;
	}
	
	/**
	 * 同步获取车牌号数据
	 * <功能详细描述>
	 * @return
	 */
	public List<CarPlate> getSyncCarPlate() {
		return getSyncCarPlate(ApplicationConfig.context);
	}

	/**
	 * GET_CAR_PLATE
	 * 
	 * @param context
	 */
	@SuppressLint("NewApi")
	public void getCarPlate(final Context context) {
		// A cached list is returned synchronously on the caller's thread; otherwise the file is
		// read on a pool thread and the event comes from there.
		if (carPlates != null && !carPlates.isEmpty()) {
			fireEvent(GET_CAR_PLATE, String.valueOf(0), carPlates);
		} else {
			ThreadPoolManager.getInstance(VehicleLogic.class.getSimpleName())
					.startTaskThread(new Runnable() {
						@Override
						public void run() {
							/*
							 * 读取车牌数据
							 */
							getSyncCarPlate(context);
							// Checks the field rather than the return value; a null field is
							// reported as REQUEST_EXCEPTION.
							if (carPlates == null) {
								// 请检查文件car_plate.properties
								fireEvent(GET_CAR_PLATE, String.valueOf(ServerReturnCode.REQUEST_EXCEPTION));
							} else {
								fireEvent(GET_CAR_PLATE, String.valueOf(0),
										carPlates);
							}
						}
					});
		}
	}

	/**
	 * <查询车程序下载方式>
	 * 
	 * @param serial_no
	 *            车序列号
	 */
	public void getExamineMode(String serial_no) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);
		getServer(InterfaceConfig.GET_EXAMINE_MODE, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int statusCode, String info,
							JSONObject result) {
						String mine_examine_check = null;
						// examine_mode is sent only on success with a body; otherwise the event
						// carries null.
						if (statusCode == 0 && result != null) {
							mine_examine_check = result.optString("examine_mode");
						}
						fireEvent(GET_CONFID_DOWAN_MODE, String.valueOf(statusCode),
								mine_examine_check);
					}
				});
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public CarCord getCurrentCarCord() {
		// Returns null when there are no cars; otherwise an out-of-range index is replaced by the
		// first car with is_default "1" and belong "0", else by 0.
		CarCord car = null;
		if (carCordList != null && !carCordList.isEmpty()) {
			if (currentIndex < 0 || currentIndex >= carCordList.size()) {
				int count = carCordList.size();
				for (int i = 0; i < count; i++) {
					CarCord carCord = carCordList.get(i);
					if ("1".equals(carCord.getIs_default())
							&& "0".equals(carCord.getBelong())) { // 查找默认的车辆
						// For example, with currentIndex -1 and the owned default car at position
						// 1, currentIndex becomes 1 and later calls skip the search.
						currentIndex = i;
						break;
					}
				}
				if (currentIndex < 0 || currentIndex > count - 1) {
					currentIndex = 0;
				}
			}
			car = carCordList.get(currentIndex);
		}
		return car;
	}

	/** 选择实车 */
	public void switchCar(CarCord carCord) {
		// position stays -1 for null or for a car not found by equals, so the next
		// getCurrentCarCord picks the default car again.
		int position = -1;
		if (carCord != null) {
			int count = carCordList.size();
			for (int i = 0; i < count; i++) {
				if (carCord.equals(carCordList.get(i))) {
					position = i;
					break;
				}
			}
		}
		// SWITCH_CAR fires only when the selection actually changes.
		if (position != currentIndex) {
			currentIndex = position;
			fireEvent(SWITCH_CAR);
		}
	}

	/**
	 * 同步青睐车辆信息
	 * <功能详细描述>
	 */
	private void saveSNToMessage(){
		// Builds two comma-terminated serial lists: all cars with a serial, and those whose belong
		// is "0"; serials A and B, with only B at belong "0", give "A," + "B," and "B,".
		StringBuilder carSb = new StringBuilder();
		StringBuilder carOwnSb = new StringBuilder();
		for (CarCord carcord : carCordList) {
			String sn = carcord.getSerial_no();
			if (!CommonUtils.isEmpty(sn)) {
				carSb.append(sn).append(",");

				if (TextUtils.equals("0", carcord.getBelong())) {
					carOwnSb.append(sn).append(",");
				}
			}
		}
		MessageContent.carSnList = carSb.toString();
		MessageContent.carSnOwnList = carOwnSb.toString();
	}

	/**
	 * 获得GOLO类型
	 * <功能详细描述>
	 * @param serial_no
	 * @return
	 */
	public static int getGoloType(String serial_no) {
		// Long.parseLong runs before any prefix test, so a non-numeric serial throws
		// NumberFormatException.
		int goloType = GOLO_TYPE_NO;
		if (!CommonUtils.isEmpty(serial_no)) {
			long sn = Long.parseLong(serial_no);
			if (serial_no.startsWith("96689")) { // golo1 ios
				goloType = GOLO_IOS_TYPE_1;
			} else if (serial_no.startsWith("96749")) { // golo1 android
				goloType = GOLO_ANDROID_TYPE_1;
			} else if (serial_no.startsWith("97129")) { // golo1s
				goloType = GOLO_TYPE_1S;
			} else if (serial_no.startsWith("96629") && (sn < 966290000501L || sn > 966290000560L)) { // golo2
				goloType = GOLO_TYPE_2;
			} else {
				goloType = GOLO_TYPE_3_4;
			}
		}
		return goloType;
	}

	/**
	 * <判断是不是golo4g>
	 * 
	 * @param serial_no
	 * @return
	 */
	public static boolean isGolo4G(String serial_no) {
		boolean goloType = false;
		if (!CommonUtils.isEmpty(serial_no)) {
			// This prefix check is separate from getGoloType, which returns GOLO_TYPE_3_4 for the
			// same serial.
			goloType = serial_no.startsWith("97999");
		}
		return goloType;
	}
	
	/**
	 * 当前车辆是否是golo1或golo1s
	 * <功能详细描述>
	 * @return
	 */
	public boolean isCurrentCarGolo1OrGolo1s() {
		CarCord currentCar = getCurrentCarCord();
		return currentCar != null ? isGolo1OrGolo1s(currentCar.getSerial_no()) : false;
	}
	
	/**
	 * 当前用户选中的GOLOx
	 * <功能详细描述>
	 * @return
	 */
	public boolean isCurrentCarGoloX() {
		CarCord currentCar = getCurrentCarCord();
		// Matched by serial prefix only, independently of getGoloType.
		return currentCar != null && !CommonUtils.isEmpty(currentCar.getSerial_no()) &&
				currentCar.getSerial_no().startsWith("97229");
	}
	
	/**
	 * <判断是不是golo1或golo1s>
	 * 
	 * @param serial_no
	 * @return
	 */
	public boolean isGolo1OrGolo1s(String serial_no) {
		// True for the three type values whose branch comments name golo1 or golo1s.
		int goloType = getGoloType(serial_no);
		return goloType == GOLO_IOS_TYPE_1 || goloType == GOLO_ANDROID_TYPE_1 || goloType == GOLO_TYPE_1S;
	}
	
	/**
	 * 获取除去车序列号
	 */
	public String getSns(String sn) {
		// Returns the serials of all cars as a comma-terminated string, skipping empty ones and,
		// when sn is non-null, those equal to sn; with cars A, B, C and sn "B" the result is
		// "A,C,".
		String sns = "";
		if (carCordList == null || carCordList.isEmpty() ||carCordList.size() == 0){
			return sns;
		}else {
			for (int i = 0; i < carCordList.size();i ++){
				CarCord carCord = carCordList.get(i);
				if (sn != null){
					if (!StringUtils.isEmpty(carCord.getSerial_no()) && !carCord.getSerial_no().equals(sn)){
						sns += carCord.getSerial_no() + ",";
					}
				}else {
					if (!StringUtils.isEmpty(carCord.getSerial_no())){
						sns += carCord.getSerial_no() + ",";
					}
				}
				
			}
			if (sns != null){
				sns.replace(",", "");
			}
			return sns;
		}
	}
	/**
	 * 获取Map<sn, 车牌>
	 * <功能详细描述>
	 * @return
	 */
	public Map getSnMap(){
		// Maps each non-empty serial to its plate; if two cars share a serial, the later one wins.
		Map<String, String> maps = new ArrayMap<>();
		if (carCordList != null && !carCordList.isEmpty()){
			for (int i = 0; i < carCordList.size();i ++){
				CarCord carCord = carCordList.get(i);
				if (!StringUtils.isEmpty(carCord.getSerial_no())){
					maps.put(carCord.getSerial_no(), carCord.getMine_car_plate_num());
				}
			}
		}
		return maps;
	}
	
	/**
	 * Unlike getCurrentCarCord's search, this ignores belong and returns the first car with
	 * is_default "1", or null.
	 */
	public CarCord getDefault() {
		if (carCordList != null) {
			for (CarCord carCord : carCordList) {
				if (carCord.getIs_default().equals("1")) {
					return carCord;
				}
			}
		}
		return null;
	}

	public boolean hasSameVin(String vinCode) {
		if (carCordList != null && !carCordList.isEmpty()) {
			for (CarCord carCord : carCordList) {
				final String carBrandVin = carCord.getCar_brand_vin();
				// Cars with an empty VIN are skipped, and the comparison ignores case.
				if (!StringUtils.isEmpty(carBrandVin) && carBrandVin.equalsIgnoreCase(vinCode)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 发送事件给在其他界面通过udp广播获取车辆IP的页面，
	 * 或重新开启udp监听
	 */
	public void updateOntherWiFi(int type, String value) {
		// Posts straight to EventManager with BUSINESS_SUCC rather than through fireEvent; an
		// empty value or any other type does nothing.
		if (type == UPDATE_OTHER_WIFI_IP && !CommonUtils.isEmpty(value)) {
			Event<String> event = new Event<String>("", UPDATE_OTHER_WIFI_IP);
			event.setStatusCode(BUSINESS_SUCC);
			event.setResult(value);
			EventManager.getInstance().postEvent(event);
		}else if (type == RESTART_OTHER_WIFI_LISTER) {
			// Destroys the current SocketUDP singleton, fetches it from Singlton again, gives it
			// the WifiManager and runs it on a new thread.
			Singlton.getInstance(SocketUDP.class).destory();
				SocketUDP udp = Singlton.getInstance(SocketUDP.class);
				udp.setSocketUDP((WifiManager) ApplicationConfig.context.getSystemService(Context.WIFI_SERVICE));
				new Thread(udp).start();

		}
	}

	@Override
	public void cannelRequest() {
		// Cancels only requests made through carConfigInterface.
		if (carConfigInterface != null) {
			carConfigInterface.cancelRequest();
		}
	}
	
	
}
