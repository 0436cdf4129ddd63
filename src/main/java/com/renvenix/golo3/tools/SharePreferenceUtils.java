/*
 * Stores and reads per-user app settings in one Android SharedPreferences file, such as a serial
 * number, car id, map zoom per page, dialog and filter flags, Wi-Fi and band details, advert JSON
 * and vehicle control flags. Each setter writes at once with commit(), and each getter falls back
 * to a fixed default. The constructor decides which file is used, and getInstance() always hands
 * out the no-argument form. One key holds a comma-joined list of "objid&lat&lon" entries that the
 * set, remove and getAll methods edit together.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/***
 * SharePreferences
 * 
 */
public class SharePreferenceUtils {

	/**
	 * Cached instance that getInstance() builds on its first call and returns on every later call.
	 */
	private static SharePreferenceUtils mSharePreferenceUtils;
	SharedPreferences spInfo = null;

	/**
	 * Needs ApplicationConfig.context to be set first, and names the preferences file after the
	 * user id read at this moment.
	 */
	public SharePreferenceUtils() {
		spInfo = ApplicationConfig.context
				.getSharedPreferences(ApplicationConfig.getUserId(), Context.MODE_PRIVATE);
	}

	public SharePreferenceUtils(Context context) {
		spInfo = context.getSharedPreferences("user_info", Context.MODE_PRIVATE);
	}

	public SharePreferenceUtils(Context context, String userid) {
		spInfo = context.getSharedPreferences(userid, Context.MODE_PRIVATE);
	}

	/**
	 * Once the cached instance exists, it keeps the file of the user id that was current when it
	 * was created.
	 */
	public static SharePreferenceUtils getInstance() {
		if (mSharePreferenceUtils == null) {
			mSharePreferenceUtils = new SharePreferenceUtils();
		}
		return mSharePreferenceUtils;
	}

	public void setSerialNo(String serialNo) {
		spInfo.edit().putString("serialno", serialNo).commit();
	}

	public String getSerialNo() {
		return spInfo.getString("serialno", null);
	}

	public void setMineCarId(String car_oto) {
		spInfo.edit().putString("mine_car_id", car_oto).commit();
	}

	public String getMineCarId() {
		return spInfo.getString("mine_car_id", "");
	}

	public void setCarLogoUrl(String logo_url) {
		spInfo.edit().putString("logo_url", logo_url).commit();
	}

	public String getCarLogoUrl() {
		return spInfo.getString("logo_url", "");
	}

	public void setIsBelong(String belong) {
		spInfo.edit().putString("belong", belong).commit();
	}

	public String getIsBelong() {
		return spInfo.getString("belong", "0");
	}

	public void setUnitStandards(int position) {
		spInfo.edit().putInt("data_stream_unit", position).commit();
	}

	/**
	 * Returns the given position when no unit has been stored yet.
	 */
	public int getUnitStandards(int position) {
		return spInfo.getInt("data_stream_unit", position);
	}

	public int getUnitStandards() {
		return getUnitStandards(0);
	}

	/**
	 * Keys are built per page, so "home" becomes "homemapzoomvalue". An empty name writes nothing
	 * and returns false. Any other name returns true whatever commit() reports.
	 */
	public boolean setMapZoomValue(String pageName, float val) {
		boolean iscommit = false;
		if (!StringUtils.isEmpty(pageName)) {
			spInfo.edit().putFloat(pageName + "mapzoomvalue", val).commit();
			iscommit = true;
		}
		return iscommit;
	}

	public float getMapZoomValue(String pageName) {
		// Falls back to a zoom of 17 when the page has no stored value.
		return spInfo.getFloat(pageName + "mapzoomvalue", 17);
	}

	public void setRealtimeTrackDialogState(Boolean keys) {
		spInfo.edit().putBoolean("realtimetrackdiag", keys).commit();
	}

	public Boolean getRealtimeTrackDialogState() {
		return spInfo.getBoolean("realtimetrackdiag", false);
	}

	public void setShareTrackDialogState(Boolean keys) {
		spInfo.edit().putBoolean("sharetrackdiag", keys).commit();
	}

	public Boolean getShareTrackDialogState() {
		return spInfo.getBoolean("sharetrackdiag", false);
	}

	/**
	 * A null serial number is ignored. Otherwise the angle is keyed as serialno +
	 * "cardirectangle".
	 */
	public void setShareCarDirecAngle(String serialno, float dirangle) {
		if (serialno != null) {
			spInfo.edit().putFloat(serialno + "cardirectangle", dirangle)
					.commit();
		}
	}

	public float getShareCarDirecAngle(String serialno) {
		return spInfo.getFloat(serialno + "cardirectangle", 0.0f);
	}

	/**
	 * Each entry is stored as objid&lat&lon, with lat before lon even though the parameters come
	 * in the other order. When the store is empty, this entry becomes the whole value.
	 */
	public void setYongduGpsPos(String objid, String lon, String lat) {
		if (objid != null) {
			String result = spInfo.getString("yongdugps", "");
			StringBuffer gpsdata = new StringBuffer(result);
			if ("".equals(gpsdata.toString())) {
				spInfo.edit()
						.putString(
								"yongdugps",
								gpsdata.append(objid + "&" + lat + "&" + lon)
										.toString()).commit();
			} else if (!result.contains(objid)) {
				spInfo.edit()
						.putString(
								"yongdugps",
								gpsdata.append(
										"," + objid + "&" + lat + "&" + lon)
										.toString()).commit();
			} else {
				// Keeps every entry whose first field is not objid and puts the new entry last.
				// For example, "a&1&2,b&3&4" with objid "a", lon "10" and lat "20" becomes
				// "b&3&4,a&20&10".
				StringBuffer sb = new StringBuffer();
				String[] result_list = result.split(",");
				for (int i = 0; i < result_list.length; i++) {
					if (!result_list[i].split("&")[0].equals(objid)) {
						sb.append(result_list[i] + ",");
					}
				}
				sb.append(objid + "&" + lat + "&" + lon);
				spInfo.edit()
						.putString("yongdugps",
								sb.substring(0, sb.length())
								).commit();
			}
		}
	}

	/**
	 * Only acts if objid appears somewhere in the stored string. It then rebuilds the list without
	 * the entries whose first field equals objid.
	 */
	public void removeYongduGpsPos(String objid) {
		if (objid != null) {
			String result = spInfo.getString("yongdugps", "");
			StringBuffer sb = new StringBuffer();
			if (result.contains(objid)) {
				String[] result_list = result.split(",");
				for (int i = 0; i < result_list.length; i++) {
					if (!result_list[i].split("&")[0].equals(objid)) {
						sb.append(result_list[i] + ",");
					}
				}
				// Drops the trailing comma, so "a&1&2,b&3&4" with "a" removed becomes "b&3&4".
				// When no entry is left, an empty string is stored instead.
				if (sb.length() > 0) {
					spInfo.edit()
							.putString("yongdugps",
									sb.substring(0, sb.length() - 1)).commit();
				} else {
					spInfo.edit().putString("yongdugps", "").commit();
				}
			}
		}
	}

	public void removeAllYongduGpsPos() {
		spInfo.edit().remove("yongdugps").commit();
	}

	/**
	 * Returns the raw "objid&lat&lon" strings without parsing them, or an empty list when nothing
	 * is stored.
	 */
	public List<String> getAllYongduGpsPos() {
		String result = spInfo.getString("yongdugps", "");
		List<String> list = new ArrayList<String>();
		if (!"".equals(result)) {
			String[] result_list = result.split(",");
			for (int i = 0; i < result_list.length; i++) {
				list.add(result_list[i]);
			}
		}
		return list;
	}

	public void setFindFilterSex(int sex) {
		spInfo.edit().putInt("findFilterSex", sex).commit();
	}

	public int getFindFilterSex() {
		return spInfo.getInt("findFilterSex", 0);
	}

	public void setFindFilterDis(int diss) {
		spInfo.edit().putInt("findFilterDis", diss).commit();
	}

	public int getFindFilterDis() {
		return spInfo.getInt("findFilterDis", 10);
	}

	public void setFindTabIndex(int tab) {
		spInfo.edit().putInt("findTabIndex", tab).commit();
	}

	public int getFindTabIndex() {
		return spInfo.getInt("findTabIndex", 0);
	}

	public void setDriveReject(Boolean value) {
		spInfo.edit().putBoolean("drivereject", value).commit();
	}

	public Boolean getDriveReject() {
		return spInfo.getBoolean("drivereject", false);
	}

	/**
	 * The caller supplies the key itself. An empty or null key is skipped on write and reads back
	 * as false.
	 */
	public void putDriveRejectCall(String keys, boolean value) {
		if (!TextUtils.isEmpty(keys)) {
			spInfo.edit().putBoolean(keys, value).commit();
		}
	}

	public Boolean getDriveRejectCall(String keys) {
		return TextUtils.isEmpty(keys) ? false : spInfo.getBoolean(keys, false);
	}

	public void setThirdPartyWiFiIp(String wifi_ip) {
		spInfo.edit().putString("third_party_wifi", wifi_ip).commit();
	}

	public String getThirdPartyWiFiIp() {
		return spInfo.getString("third_party_wifi", "");
	}

	public void setThirdPartyWiFiName(String wifiname) {
		spInfo.edit().putString("third_party_wifi_name", wifiname).commit();
	}

	public String getThirdPartyWiFiName() {
		return spInfo.getString("third_party_wifi_name", "");
	}

	/**
	 * Joined as address&name, so getMyHesvitBandBTAddress() returns both parts in one string.
	 */
	public void setMyHesvitBandBTAddress(String address, String name) {
		spInfo.edit()
				.putString("hesvit_band_bluetooth_address",
						address + "&" + name).commit();
	}

	public String getMyHesvitBandBTAddress() {
		return spInfo.getString("hesvit_band_bluetooth_address", "");
	}

	public void setAdvert(String advert) {
		spInfo.edit().putString("advert_object", advert).commit();
	}

	/**
	 * Returns null when parsing fails. This includes the case where nothing is stored, because ""
	 * is not a valid JSON array.
	 */
	public JSONArray getAdvert() {
		JSONArray array = null;
		try {
			array = new JSONArray(spInfo.getString("advert_object", ""));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	/**
	 * 设置车辆可控状态
	 * @param isControl
	 */
	public void setVehicleControl(String carId,boolean isControl) {
		// The key is suffixed with carId, so each car keeps its own flag.
		spInfo.edit().putBoolean("vehicle_has_control_item"+carId, isControl).commit();
	}

	/**
	 * 是否可控
	 */
	public boolean getVehicleControl(String carId) {
		return spInfo.getBoolean("vehicle_has_control_item"+carId, false);
	}
	/**
	 * 设置是否提醒离线
	 * @param isRemind
	 */
	public boolean setIsRemindOffline(boolean isRemind) {
		// Returns the result of commit(), which is whether the write was saved.
		return spInfo.edit().putBoolean("is_offline", isRemind).commit();
	}

	/**
	 * 获取是否提醒离线
	 */
	public boolean getRemindOffline() {
		return spInfo.getBoolean("is_offline", false);
	}
}
