/*
 * Wraps the server calls for vehicle model configuration, one-key diagnosis and remote diagnosis.
 * Most methods put string parameters into a map, add the token from ApplicationConfig where the
 * endpoint needs it, call getServer with an endpoint key, and pass the status, message and typed
 * result straight to the caller's callback. Dynamic configuration starts with beginDynamicConfig
 * and continues with followingDynamicConfig, whose condition_id is documented as the logic_id from
 * the first step. downloadConfigFile uses buildDownloadParamsSix for a signed multipart body,
 * saves a zip and unzips it on success.
 */
package com.renvenix.golo3.interfaces.car.config.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.config.model.CarBrand;
import com.renvenix.golo3.interfaces.car.config.model.ConfigDetailVersionData;
import com.renvenix.golo3.interfaces.car.config.model.OneKeyDiagData;
import com.renvenix.golo3.interfaces.car.config.model.VehicleStatusData;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆配置相关接口封装
 * 
 */
public class VehicleConfigInterface extends GoloInterface {

	public VehicleConfigInterface(Context context) {
		super(context);
	}

	/**
	 * A missing key or a null jsonobj gives "". A JSON null comes back from getString as the text
	 * "null", which is also turned into "". On JSONException the value stays "". Every lookup is
	 * logged at info level with its key and value.
	 */
	@Override
	protected String decodeJsonString(JSONObject jsonobj, String keyName) {
		String string = "";
		try {
			if (jsonobj != null && jsonobj.has(keyName)) {
				string = string + jsonobj.getString(keyName);
			}
			if (string.equals("null")) {
				string = "";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		GoloLog.i("tag", "decodeJsonString keyName string==" + keyName + "==" + string, null);
		return string;
	}

	/**
	 * 车型再配置，获取车系的车型列表
	 * 
	 * @param serial_no
	 *            设备序列号
	 * @param auto_code
	 *            车系autoCode
	 * @param language
	 *            语言
	 * @param callback
	 *            回调
	 */
	public void getCarBrandList(String serial_no, String auto_code, String language, final BaseInterface.HttpResponseEntityCallBack<CarBrand> callback) {
		// When auto_code is null no request is sent and callback is never called. Only car_brand
		// is URL-encoded; serial_no and language go as given.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);
		if (auto_code != null) {
			try {
				// If encoding fails, car_brand is left out but the request is still sent.
				params.put("car_brand", URLEncoder.encode(auto_code, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			params.put("display_lan", language);
			params.put("token", ApplicationConfig.getToken());
			getServer(InterfaceConfig.ONE_KEY_DIAG_GET_CAR_BRAND_LIST_FOR_DBSCAR_PRO, params, new BaseInterface.HttpResponseEntityCallBack<CarBrand>() {
				@Override
				public void onResponse(int status, String message, CarBrand result) {
					callback.onResponse(status, message, result);
				}
			});
		}
	}

	/**
	 * 检测软件更新到一键诊断动态配置
	 * 
	 * @param carCord
	 *            车型信息
	 * @param callback
	 *            回调
	 */
	public void beginDynamicConfig(CarCord carCord, final BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData> callback) {
		// carCord and its auto code must be non-null: the auto code goes straight into
		// URLEncoder.encode, and only UnsupportedEncodingException is caught.
		Map<String, String> params = new ArrayMap<String, String>();

		try {
			params.put("auto_id", URLEncoder.encode(carCord.getAuto_code(), "UTF-8"));
			String carModel = carCord.getCar_type_id();
			// car_type is encoded only when the trimmed value has an inner space, so "A 4" is sent
			// as "A+4" while "A4" is sent unchanged; null or empty becomes "". The check trims,
			// but the untrimmed value is what gets encoded.
			if (carModel != null && !carModel.equals("")) {
				if (carModel.trim().contains(" ")) {
					params.put("car_type", URLEncoder.encode(carModel, "UTF-8"));
				} else {
					params.put("car_type", carModel);
				}

			} else {
				params.put("car_type", "");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String carDisplacement = carCord.getCar_displacement();
		// One suffix is stripped, case-sensitively: "1.8T" becomes "1.8", "2.0L" becomes "2.0",
		// "1600CC" becomes "1600", and "1.8l" stays as is. A null value is sent as "".
		if (carDisplacement != null) {
			// 去掉汽车排量后面的字母L、T、CC
			if (carDisplacement.endsWith("L") || carDisplacement.endsWith("T")) {
				carDisplacement = carDisplacement.substring(0, carDisplacement.length() - 1);
			} else if (carDisplacement.endsWith("CC")) {
				carDisplacement = carDisplacement.substring(0, carDisplacement.length() - 2);
			}
			params.put("car_displacement", carDisplacement);
		} else {
			params.put("car_displacement", "");
		}
		// Null optional fields are sent as "" so each key is always present in the request;
		// mine_car_id and serial_no are put as they are, with no such check.
		String carGearbox = carCord.getCar_gearbox_type();
		if (carGearbox != null) {
			params.put("car_gearboxType", carGearbox);
		} else {
			params.put("car_gearboxType", "");
		}
		String carProducingYear = carCord.getCar_producing_year();
		if (carProducingYear != null) {
			params.put("car_producingYear", carProducingYear);
		} else {
			params.put("car_producingYear", "");
		}
		params.put("mine_car_id", carCord.getMine_car_id());
		String carVinCode = carCord.getCar_brand_vin();
		if (carVinCode != null) {
			params.put("vin", carVinCode);
		} else {
			params.put("vin", "");
		}
		params.put("serial_no", carCord.getSerial_no());
		params.put("token", ApplicationConfig.getToken());
		// The endpoint key here is a literal string, not an InterfaceConfig constant.
		getServer("one_key_diag.begin_one_key_diag_calc_new", params, new BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData>() {
			@Override
			public void onResponse(int status, String message, OneKeyDiagData result) {
				callback.onResponse(status, message, result);
			}
		});
	}

	/**
	 * 一键诊断动态配置后续操作
	 * 
	 * @param condition_id
	 *            条件ID,第一步后logic_id
	 * @param selected_value
	 *            条件值（选定的）
	 * @param callback
	 *            回调
	 */
	public void followingDynamicConfig(String condition_id, String selected_value, final BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData> callback) {
		// selected_value must be non-null because trim is called on it. As with car_type, it is
		// URL-encoded only when it has an inner space.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("condition_id", condition_id);
		if (selected_value.trim().contains(" ")) {
			try {
				params.put("selected_value", URLEncoder.encode(selected_value, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		} else {
			params.put("selected_value", selected_value);
		}
		params.put("token", ApplicationConfig.getToken());
		getServer(InterfaceConfig.ONE_KEY_DIAG_ONE_KEY_DIAG_CALC, params, new BaseInterface.HttpResponseEntityCallBack<OneKeyDiagData>() {
			@Override
			public void onResponse(int status, String message, OneKeyDiagData result) {
				callback.onResponse(status, message, result);
			}
		});
	}

	/**
	 * 一键诊断获取动态配置成功后signle.ini文件信息
	 * 
	 * @param serial_no
	 *            设备序列号
	 * @param language
	 *            安装包的语言
	 * @param callback
	 *            回调
	 */
	public void getConfigedSuccessINIInfo(String serial_no, String language, final BaseInterface.HttpResponseEntityCallBack<String> callback) {
		// The result is passed on as the raw string the server returns.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("soft_display_lan", language);
		params.put("token", ApplicationConfig.getToken());
		getServer(InterfaceConfig.ONE_KEY_DIAG_GET_CONFIGED_INI_FILE_INFO, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int status, String message, String result) {
				callback.onResponse(status, message, result);
			}
		});
	}

	/**
	 * 一键诊断获取动态配置失败后OBD_xxx.ini文件信息
	 * 
	 * @param serial_no
	 *            设备序列号
	 * @param softName
	 *            软件名称
	 * @param language
	 *            安装包语言
	 * @param callback
	 *            回调
	 */
	public void getConfigFailOrOBDINIInfo(String serial_no, String softName, String language, final BaseInterface.HttpResponseEntityCallBack<String> callback) {
		// Same as the success case, but soft_name also picks which file's details are returned.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("soft_name", softName);
		params.put("serial_no", serial_no);
		params.put("soft_display_lan", language);
		params.put("token", ApplicationConfig.getToken());
		getServer(InterfaceConfig.ONE_KEY_DIAG_GET_ODB_INI_FILE_INFO, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int status, String message, String result) {
				callback.onResponse(status, message, result);
			}
		});
	}

	/**
	 * 动态配置详情版本
	 * 
	 * @param serial_no
	 *            设备序列号
	 * @param language
	 *            安装包的语言
	 * @param callback
	 *            回调
	 */
	public void getConfigSuccessVersionId(String serial_no, String language, final BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData> callback) {

		// This endpoint takes display_lan, while the other ini and version calls use
		// soft_display_lan.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("serial_no", serial_no);
		params.put("display_lan", language);
		params.put("token", ApplicationConfig.getToken());
		getServer(InterfaceConfig.ONE_KEY_DIAG_GET_DIAG_SOFT_MAX_VERSION_BY_SERIAL_NO, params, new BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData>() {
			@Override
			public void onResponse(int status, String message, ConfigDetailVersionData result) {
				callback.onResponse(status, message, result);
			}
		});
	}

	/**
	 * 一键诊断获取软件和版本详情信息 版本详情ID
	 * 
	 * @param serial_no
	 *            设备序列号
	 * @param autoCode
	 *            车系标识
	 * @param language
	 *            软件安装包语言
	 * @param callback
	 *            回调
	 */
	public void getConfigDetailVersionId(String serial_no, String autoCode, String language, final BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData> callback) {
		Map<String, String> params = new ArrayMap<String, String>();
		try {
			// autoCode must be non-null; it is encoded and sent as soft_name.
			params.put("soft_name", URLEncoder.encode(autoCode, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		params.put("serial_no", serial_no);
		params.put("soft_display_lan", language);
		params.put("token", ApplicationConfig.getToken());
		getServer(InterfaceConfig.ONE_KEY_DIAG_GET_OBD_VERSION_DETAIL_ID, params, new BaseInterface.HttpResponseEntityCallBack<ConfigDetailVersionData>() {
			@Override
			public void onResponse(int status, String message, ConfigDetailVersionData result) {
				callback.onResponse(status, message, result);
			}
		});
	}

	/**
	 * 用六接口下载车型配置文件，下载成功后解压
	 */
	public void downloadConfigFile(final String versionDetailID, final String serialNo, final String softName, final String language, final BaseInterface.OnDownloadListener downLoad, final FileTool.UnZipFileListener listener) {

		// The signed map holds sign, cc, Content-Type and body. The body is removed here, so
		// params carries only the first three, and the multipart text is passed on its own.
		Map<String, String> params = buildDownloadParamsSix(versionDetailID, serialNo);
		String body = params.remove("body");
		try {
			// For serialNo "S1", language "en" and softName "A B", the file is "A+B.zip" in the
			// folder "S1/en/zip".
			File configFile = FileTool.createNameFile4Path(String.format("%s/%s/zip", serialNo, language), URLEncoder.encode(softName, "UTF-8") + ".zip");
			downLoadByProgress4Action(InterfaceConfig.DIAGSOFT_DOWNLOAD, configFile, params, body, new BaseInterface.OnDownloadListener() {
				@Override
				public void onDownloading(int progress) {
					downLoad.onDownloading(progress);
				}

				@Override
				public void onResponse(int errorType, String message, File file) {
					// Errors other than 0 skip unzipping. On success the zip is extracted into its
					// folder's parent (the "S1/en" level in the example), and the result goes to
					// listener.
					if (errorType == 0) {
						FileTool.unZipFiles(file, file.getParentFile().getParent(), listener);
					}
					// The caller is told of every download result, success or not, after any unzip
					// has been started.
					downLoad.onResponse(errorType, message, file);
				}
			});
		} catch (Exception e) {
			// Any exception while creating the file or starting the download is reported as
			// REQUEST_EXCEPTION with a localized message and a null file.
			downLoad.onResponse(ServerReturnCode.REQUEST_EXCEPTION, ApplicationConfig.context.getString(R.string.download_exception), null);
		}

	}

	/**
	 * 六接口下载拼装
	 * 
	 * @param versionDetailID
	 * @param serialNo
	 * @return
	 */
	public Map<String, String> buildDownloadParamsSix(String versionDetailID, String serialNo) {
		// The TreeMap sorts keys, so values are joined in the order cc, productSerialNo,
		// versionDetailId. The sign is the lowercase hex MD5 of that text followed by the token.
		// For example, cc "42", serial "S1" and version "7" hash "42S17" plus the token.
		Map<String, String> result = new HashMap<String, String>();
		byte[] messageDigest = null;
		TreeMap<String, String> map = new TreeMap<String, String>();
		map.put("cc", ApplicationConfig.getUserId());
		map.put("versionDetailId", versionDetailID);
		map.put("productSerialNo", serialNo);
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// A null value is appended as the text "null", so it still takes part in the sign.
			sb.append(entry.getValue());
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			// Skipping an empty string changes nothing in the hash, since an empty update adds no
			// bytes.
			if (!TextUtils.isEmpty(sb.toString())) {
				digest.update(sb.toString().getBytes("UTF-8"));
			}
			digest.update(ApplicationConfig.getToken().getBytes("UTF-8"));
			messageDigest = digest.digest();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		StringBuffer hexString = new StringBuffer();
		// Masking with 255 turns each signed byte into 0 to 255, and the loop pads it to two
		// digits: -1 gives "ff" and 10 gives "0a". The 16 MD5 bytes give 32 hex characters.
		for (int i = 0; i < messageDigest.length; i++) {
			String check = Integer.toHexString(messageDigest[i] & 255);
			for (; check.length() < 2;)
				check = (new StringBuilder()).append("0").append(check).toString();
			hexString.append(check);
		}
		String sign = hexString.toString();
		// The multipart body uses the fixed boundary "******". Each part opens with "--******",
		// and the body closes with "--******--", each line ending in CRLF.
		String end = "\r\n";
		String twoHyphens = "--";
		String boundary = "******";
		StringBuilder strBuider = new StringBuilder();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			strBuider.append((new StringBuilder()).append(twoHyphens).append(boundary).append(end).toString());
			strBuider.append("Content-Disposition: form-data;");
			// The part name is not quoted; for example, cc produces the line "name=cc".
			strBuider.append(" name=").append(entry.getKey()).append(end);
			strBuider.append("Content-Type: text/plain; charset=UTF-8").append(end);
			strBuider.append("Content-Transfer-Encoding: 8bit").append(end);
			strBuider.append(end);
			strBuider.append(entry.getValue());
			strBuider.append(end);
		}
		strBuider.append(twoHyphens).append(boundary).append(twoHyphens).append(end);
		result.put("sign", sign);
		result.put("cc", ApplicationConfig.getUserId());
		// The boundary in this Content-Type value must match the one used in the body above.
		result.put("Content-Type", String.format("multipart/form-data;boundary=%s", new Object[] { boundary }));
		result.put("body", strBuider.toString());
		// The caller must remove "body" before sending the other entries, as downloadConfigFile
		// does.
		return result;
	}

	/**
	 * 获取可远程诊断车辆的状态
	 * 
	 * @param serial_no
	 *            设备序列号
	 * @param callback
	 *            回调
	 */
	public void getVehicleStatus(final String serial_no, final BaseInterface.HttpResponseEntityCallBack<VehicleStatusData> callback) {
		// This call sends the serial under the key "sn" and adds no token.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("sn", serial_no);
		getServer(InterfaceConfig.GET_DEVICE_STATUS, params, new BaseInterface.HttpResponseEntityCallBack<VehicleStatusData>() {
			@Override
			public void onResponse(int status, String message, VehicleStatusData result) {
				callback.onResponse(status, message, result);
			}
		});
	}

	/**
	 * 获取红包类型
	 * 
	 * @param type
	 * @param callBack
	 */
	public void getGoloHongbaoType(String type, final BaseInterface.HttpResponseEntityCallBack<HashMap<String, String>> callBack) {
		// Turns a JSON array of objects with type and value into a map from type to value.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("type", type);
		getServer(InterfaceConfig.GOLO_CAR_GET_HONGBAO_TYPE, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
			@Override
			public void onResponse(int status, String message, JSONArray result) {
				// A nonzero status or a null array gives a null map. A successful empty array
				// gives an empty map.
				if (status == 0) {
					if (result != null) {
						HashMap<String, String> maps = new HashMap<String, String>();
						String parameter_type = "";
						String parameter_name = "";
						for (int i = 0; i < result.length(); i++) {
							JSONObject jsonObject = result.optJSONObject(i);
							// parameter_type and parameter_name carry over between elements, but a
							// put happens only when the current element has both fields non-empty,
							// so the current values are always the ones used.
							if (jsonObject.has("type") && !StringUtils.isEmpty(jsonObject.optString("type"))) {
								parameter_type = jsonObject.optString("type");
							}
							if (jsonObject.has("value") && !StringUtils.isEmpty(jsonObject.optString("value"))) {
								parameter_name = jsonObject.optString("value");
							}
							if (!StringUtils.isEmpty(jsonObject.optString("type")) && !StringUtils.isEmpty(jsonObject.optString("value"))) {
								// A later duplicate type overwrites an earlier one. For example,
								// [{"type":"1","value":"a"},{"type":"2","value":""}] yields
								// {"1":"a"}.
								maps.put(parameter_type, parameter_name);
							}
						}
						callBack.onResponse(status, message, maps);
					} else {
						callBack.onResponse(status, message, null);
					}
				} else {
					callBack.onResponse(status, message, null);
				}
			}
		});
	}

	/**
	 * 发起远程诊断请求
	 * 
	 * @param serial_no
	 *            设备序列号
	 * @param callBack
	 *            回调
	 */
	public void submitRemoteRequest(String user_id, String technician_id, final String serial_no, final BaseInterface.HttpResponseEntityCallBack<String> callBack) {
		// The three ids are sent as given and no token is added. The result string is passed
		// through unchanged.
		Map<String, String> params = new ArrayMap<String, String>();
		params.put("user_id", user_id);
		params.put("technician_id", technician_id);
		params.put("serial_no", serial_no);
		getServer(InterfaceConfig.REMOTE_DIAGNOSTICS_SEND_REMOTE_DIAGNOSTICS, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int status, String message, String result) {
				callBack.onResponse(status, message, result);
			}
		});
	}

}
