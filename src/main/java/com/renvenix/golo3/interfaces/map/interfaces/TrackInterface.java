/*
 * Fetches a vehicle's track, position, live data and thresholds, and other users' positions, from
 * the server. Each method puts its arguments into a parameter map, calls getServer or postServer,
 * and in the response callback decodes the JSON with a response decoder or by hand before passing
 * code, message and result to the caller. Two fields are shared across calls: avgoil, filled by
 * getAvageOilConsumptionData and read when the live-status decoders are built, and usersns, the
 * last split of serial numbers sent by getCarGroupUserPosiData. The average oil value reaches the
 * status data only if that request has answered before the status response arrives.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.CarMonitorDeal;
import com.renvenix.golo3.interfaces.map.model.LcLatlng;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.interfaces.map.model.TrackDataThresholdInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfo;
import com.renvenix.golo3.interfaces.map.model.TrackHistoryInfoResp;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfo;
import com.renvenix.golo3.interfaces.map.model.TrackModeUserInfoResp;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfoResp;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfoResp;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实时跟踪地图模式与运动轨迹模式交互模块
 */
public class TrackInterface extends GoloInterface {
	/**
	 * Starts empty and changes only on a successful average-oil reply; the status decoders read it
	 * when their response arrives, not when the request is sent.
	 */
	private String avgoil = "";
	/**
	 * Set by getCarGroupUserPosiData; its callback uses the split held when the request was sent.
	 * A call with null gsns keeps the previous split.
	 */
	String[] usersns = null;

	public TrackInterface(Context context) {
		super(context);
	}

	/**
	 * 运动轨迹
	 * 
	 * @param serial_no车辆的ＳＮ
	 */
	public void getMycarHistoryTrackData(String serial_no, final BaseInterface.HttpResponseEntityCallBack<TrackHistoryInfo> callback) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("sn", serial_no);
		getServer(InterfaceConfig.GET_MILEAGE_RECORD_WGS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {
				TrackHistoryInfoResp jsonMsg = new TrackHistoryInfoResp();
				TrackHistoryInfo statusInfo = null;
				// Any exception during decoding is swallowed, so a success code can still reach
				// the caller with a null result.
				if (code == 0) {
					try {
						jsonMsg.decode(jsonObject);
						statusInfo = jsonMsg.getTrackHistoryInfos();
					} catch (Exception e) {
					}
				}
				callback.onResponse(code, msg, statusInfo);
			}
		});
	}
        /**
	 * 获取平均油耗
	 * 
	 * @param serial_no
	 *            车辆的ＳＮ
	 */
	public void getAvageOilConsumptionData(String serial_no, final BaseInterface.HttpResponseEntityCallBack<String> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("sn", serial_no);
		getServer(InterfaceConfig.GET_CAR_AVERAGE_OIL_INFO, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {
				// On a failed or empty reply avgoil is left as is, so the callback gets the
				// previous value, or an empty string if none was ever fetched.
				if (code == 0 && jsonObject != null) {
					avgoil = jsonObject.optString("avg_oil");
				}
				callback.onResponse(code, msg, avgoil);
			}
		});
	}

	/**
	 * 获取位置
	 * 
	 * @param serial_no
	 *            车辆的ＳＮ
	 */
	public void getMycarTrackGpsData(String serial_no, final BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo> callback) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serial_no);

		getServer(InterfaceConfig.GET_MONITOR_NEW_RECORD_WGS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {
				// As in the history request, decoding failures are ignored and the caller receives
				// a null position along with the server's code.
				TrackRealTimeGpsInfoResp jsonMsg = new TrackRealTimeGpsInfoResp(true);
				TrackRealTimeGpsInfo realTimeGpsInfo = null;
				if (code == 0 && jsonObject != null) {
					try {
						jsonMsg.decode(jsonObject);
						realTimeGpsInfo = jsonMsg.getTrackRealTimeGpsInfos();
					} catch (Exception e) {

					}
				}
				callback.onResponse(code, msg, realTimeGpsInfo);
			}
		});
	}

	/**
	 * 监控数据
	 * 
	 * @param serial_no
	 *            车辆的ＳＮ
	 */
	public void getMycarMonitorStatusData(String serial_no, final boolean isFirstRead, final CarMonitorDeal carDeal, final BaseInterface.HttpResponseEntityCallBack<TrackStatusInfo> callback) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);

		getServer(InterfaceConfig.DATASTREAM_GETDFDATALISTT, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {
				// The decoder is built inside the callback, so it takes whatever avgoil holds when
				// this response arrives.
				TrackStatusInfoResp jsonMsg = new TrackStatusInfoResp(isFirstRead, carDeal, avgoil);
				TrackStatusInfo statusInfo = null;
				if (code == 0 && jsonObject != null) {
					try {
						jsonMsg.decode(jsonObject);
						statusInfo = jsonMsg.getTrackStatusInfo();
					} catch (Exception e) {
					}
				}
				callback.onResponse(code, msg, statusInfo);
			}
		});
	}

	/**
	 * 跟踪数据
	 * 
	 * @param serial_no
	 *            车辆的ＳＮ
	 */
	public void getMycarTrackData(String serial_no, final boolean isFirstRead, final CarMonitorDeal carDeal, final BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> callback) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);

		getServer(InterfaceConfig.DATASTREAM_GETDSANDGPS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {
				// One reply carries both the data stream and GPS parts, so two decoders read the
				// same JSONObject and their results are combined into a single TrackDataInfo.
				TrackStatusInfoResp jsonMsgDs = new TrackStatusInfoResp(isFirstRead, carDeal, avgoil);
				TrackRealTimeGpsInfoResp jsonMsgGps = new TrackRealTimeGpsInfoResp(false);
				if (code == 0 && jsonObject != null) {
					try {
						jsonMsgDs.decode(jsonObject);
						jsonMsgGps.decode(jsonObject);
						TrackStatusInfo statusInfo = jsonMsgDs.getTrackStatusInfo();
						TrackRealTimeGpsInfo realTimeGpsInfo = jsonMsgGps.getTrackRealTimeGpsInfos();
						TrackDataInfo trackDataInfo = new TrackDataInfo();
						trackDataInfo.setTrackStatusInfo(statusInfo);
						trackDataInfo.setTrackRealTimeGpsInfo(realTimeGpsInfo);
						callback.onResponse(code, msg, trackDataInfo);
					} catch (JSONException e) {
						e.printStackTrace();
						callback.onResponse(code, msg, null);
					}
				}
			}
		});
	}

	/**
	 * 好友的位置信息
	 * 
	 * @param mylat我的纬度
	 * @param mylon我的经度
	 * @param gsns好友序列号组
	 * @param guids好友id组
	 */
	public void getUserPosiData(String mylat, String mylon,final String gsns,
			final String guids, final BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("lon", mylon);
		params.put("lat", mylat);

		// Missing serial or user ID groups are replaced with "0,0" in the request, but the decoder
		// below still gets the original values, which may be null.
		if (gsns != null) {
			params.put("sns", gsns);
		} else {
			params.put("sns", "0,0");
		}
		if (guids != null) {
			params.put("uids", guids);
		} else {
			params.put("uids", "0,0");
		}
		getServer(InterfaceConfig.GET_TRACK_USER_POSITION, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
			@Override
			public void onResponse(int code, String msg, JSONArray jsonArray) {

				ArrayList<TrackModeUserInfo> statusInfo = null;
				if (code == 0 && jsonArray != null) {
					// The decoder receives the serial and ID groups as passed in; a decode error
					// is logged and the caller gets a null list.
					TrackModeUserInfoResp jsonMsg = new TrackModeUserInfoResp(gsns, guids);
					try {
						jsonMsg.decode(jsonArray);
						statusInfo = jsonMsg.getTrackModeUserInfos();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				callback.onResponse(code, msg, statusInfo);
			}
		});
	}
	
	/**
	 * 车队内好友的位置信息
	 * 
	 * @param gsns好友序列号组
	 */
	public void getCarGroupUserPosiData(final String gsns,final BaseInterface.HttpResponseEntityCallBack<ArrayList<TrackModeUserInfo>> callback) {
		Map<String, String> params = new ArrayMap<String, String>();
		
		if(gsns!=null){
			usersns = gsns.split(",");
		}
		if (gsns != null) {
			params.put("sns", gsns);
		} else {
			params.put("sns", "0,0");
		}
		// Copying the field into a final local pins this request's split, so a later call that
		// replaces usersns before this reply arrives cannot change which serials are matched.
		final String[] callSns = usersns;
		postServer(InterfaceConfig.GET_CARGROUP_GTRACK_USER_POSITION, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {

				
				// The list is never null: a failed code or no serials gives an empty list.
				ArrayList<TrackModeUserInfo> trackuserinfolist = new ArrayList<TrackModeUserInfo>();

				if (code == 0 && callSns != null) {
					TrackModeUserInfo mmaphisinfo = null;
					JSONObject locObject = null;
					String msrnsNum = null;
					String msrlonString = null;
					String msrlatString = null;
					for (int j = 0; j <callSns.length; j++) {
						msrnsNum = callSns[j];
						msrlatString = null;
						msrlonString = null;
						// Blank serials, including the text "null", are skipped, and a serial
						// absent from the reply's keys adds no entry, so the list can be shorter
						// than the request.
						if (msrnsNum != null && jsonObject != null && !msrnsNum.equals("null") && !msrnsNum.equals("")) {
							if(jsonObject.has(msrnsNum)){
								locObject = jsonObject.optJSONObject(msrnsNum);
								mmaphisinfo = new TrackModeUserInfo();
								mmaphisinfo.setSn(msrnsNum);
								
								// If a serial's value is not a JSON object, the entry is still
								// added with only its serial and no point set.
								if (locObject != null) {
									if (locObject.has("lat")) {
										msrlatString = locObject.optString("lat");
										// Text "null", "true" or "false" is treated as no
										// coordinate.
										if (msrlatString == null || msrlatString.equals("null") || msrlatString.equals("true") || msrlatString.equals("false")) {
											msrlatString = null;
										}
									}
									if (locObject.has("lon")) {
										msrlonString = locObject.optString("lon");
										if (msrlonString == null || msrlonString.equals("null") || msrlonString.equals("true") || msrlonString.equals("false")) {
											msrlonString = null;
										}
									}
									mmaphisinfo.setSn(msrnsNum);
									// A point is set only when both coordinates parse as numbers;
									// for serials "A,B" and reply
									// {"A":{"lat":"22.5","lon":"114.0"}} the list holds one entry
									// A at 22.5, 114.0 and nothing for B.
									if (msrlatString != null && msrlonString != null) {
										try {
											LcLatlng mLatLng = new LcLatlng(Double.valueOf(msrlatString), Double.valueOf(msrlonString));
											mmaphisinfo.setUserPoint(mLatLng);
										} catch (NumberFormatException e) {
											mmaphisinfo.setUserPoint(null);
										}
									}else {
										mmaphisinfo.setUserPoint(null);									
									}
								}
								trackuserinfolist.add(mmaphisinfo);
							}						
						}
					}
				}
				callback.onResponse(code, msg, trackuserinfolist);
			}
		});
	}

	/**
	 * 获取服务器阀值
	 */
	public void getDataThreshold(String carId, final BaseInterface.HttpResponseEntityCallBack<TrackDataThresholdInfo> callBack) {
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("mine_car_id", carId);

		getServer(InterfaceConfig.DATASTREAM_GET_DATA_STREAM_THRESHOLD, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject jsonObject) {
				TrackDataThresholdInfo info = null;
				if (code == 0 && jsonObject != null) {
					info = new TrackDataThresholdInfo();
					// Each threshold is copied as text from a fixed key; a missing key yields an
					// empty string from optString.
					info.setMaxSpeed(jsonObject.optString("0000030B"));
					info.setMaxTemperature(jsonObject.optString("00000305"));
					String array = jsonObject.optString("000001F0");
					// The voltage entry holds two values joined by "|", split with an escaped pipe
					// because split takes a regular expression; "11.5|14.8" gives minimum "11.5"
					// and maximum "14.8". Without a pipe both voltage limits stay unset.
					if (!StringUtils.isEmpty(array) && array.contains("|")) {
						String[] str = array.split("\\|");
						if (str != null && str.length > 1) {
							info.setMinVoltage(str[0]);
							info.setMaxVoltage(str[1]);
						}
					}
					
					
					info.setRemainOil(jsonObject.optString("0000040C"));
					info.setRemainOilPercent(jsonObject.optString("0000040D"));
					info.setOilLife(jsonObject.optString("00000404"));
				}
				// info stays null unless the code is 0 and a body came back.
				callBack.onResponse(code, msg, info);
			}
		});
	}
}
