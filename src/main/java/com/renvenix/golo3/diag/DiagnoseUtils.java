/*
 * Static helpers that turn the config path VehicleConfigTools gives for a serial number into one
 * of four VEHICLE_CONFIG_FILE_* codes, with the OBD package as a fallback when the path is a "no
 * model" marker. Other helpers keep the remote-report review flag and review id, and the master
 * flag, in preferences through PreferenceHelper. They also read a saved serial number and time per
 * user from the "diagnose_data" preferences, show an activation dialog, and turn a package id into
 * a display name through R.string.
 */
package com.renvenix.golo3.diag;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.PreferenceHelper;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.utils.VehicleConfigTools;

import java.io.File;
import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

public class DiagnoseUtils {

	public static final int VEHICLE_CONFIG_FILE_EXIST = 0;
	public static final int VEHICLE_CONFIG_FILE_NO = 1; // 车辆序列号没有对应车型的配置文件
	public static final int VEHICLE_CONFIG_FILE_REDOWNLOAD = 2; // 车辆序列号有对应的配置车型ID，但是未下载成功
	public static final int VEHICLE_CONFIG_FILE_NO_MODEL = 3; // #该产品暂无支持车型#
	/**
	 * Marker path meaning the serial number has no supported model; queryVehicleModelConfigFile
	 * compares the returned path against it.
	 */
	public static final String VEHICLE_CONFIG_FILE_TYPE = "vehicle_config_file_type";

	public static final String X431FRAME = "com.renvenix.golomasterdiag";
	public static final String X431FRAME_US = "com.renvenix.golomasterdiag.diag";
	public static final String MASTER_PACKGE_NAME = "com.renvenix.golomasterdiag";
	public static final String EASYDIAG = "com.renvenix.golomasterdiag.us";
	public static int LOCAL_DIAG = 0;
	public static int LOCAL_OBD_READ_FAULT = 11;
	public static int LOCAL_OBD_CLEAR_FAULT = 12;
	public static int LOCAL_OBD_READ_STREAM = 13; // OBD读取数据流
	public static String DPU_VERSION_FILE_NAMA = "dpu_version_file";

	public static boolean isRemoteTalk = false;
	/**
	 * minidiag update.ini file name
	 */
	public static String MINIDIAG_UPDATE_FILENAME = "minidiag_update_filename";

	public static String MINIDIAG_UPDATE_KEY = "minidiag_update_key";

	public static String REVIEW_REMOTE_REPORT = "review_remote_report";

	public static String REVIEW_REMOTE_REPORT_REVIEW_ID = "review_remote_report_review_id";

	public static String REVIEW_REMOTE_REPORT_IS_REVIEW = "review_remote_report_is_review";

	/**
	 * MASTER SHARED
	 */
	public static String REMOTE_DIAG_MASTER = "remote_diag_master";
	public static String REMOTE_DIAG_MASTER_ID = "remote_diag_master_id";

	public static final String DIAG_RREPORT_INSPECTION = "1";
	public static final String DIAG_RREPORT_LOCAL_DIAG = "2";
	public static final String DIAG_RREPORT_INSPECTION_NO_SN = "4";
	public static final String DIAG_RREPORT_FAST_CLEAR = "3";
	public static final String DIAG_RREPORT_FAST = "7";
	public static final String DIAG_RREPORT_ALL_CLEAR = "8";

	public static final int DIAG_MODE_REMOTE_DIAG = 1;
	public static final int DIAG_MODE_ONEKEY_CLEAR = 2;// 一键清码
	public static final int DIAG_MODE_LOCAL_DIAG = 3;
	public static final int DIAG_MODE_REMOTE_DIAG_NOT_INCHAT = 4;
	public static final int DIAG_MODE_FAST = 0;
	public static final int DIAG_MODE_FAST_CLEAR = 6;
	public static final int DIAG_MODE_ALL_CLEAR = 7;
	public static final int DIAG_MODE_ALL = 5;

	/**
	 * 
	 * 判断车辆型号配置文件是否存在
	 * 
	 * @param serialNo
	 * @return
	 */
	public static int queryVehicleModelConfigFile(String serialNo) {
		// An empty path gives 1 (NO), the VEHICLE_CONFIG_FILE_TYPE marker gives 3 (NO_MODEL), an
		// existing file gives 0 (EXIST), and a path whose file is missing gives 2 (REDOWNLOAD).
		String content = VehicleConfigTools.getConfigFilePath(serialNo);
		int code = VEHICLE_CONFIG_FILE_NO;
		if (!CommonUtils.isEmpty(content)) {
			// 1.判断车辆配置文件是否数据库中有
			if (VEHICLE_CONFIG_FILE_TYPE.equals(content)) {
				code = VEHICLE_CONFIG_FILE_NO_MODEL;
			} else {
				File file = new File(content);
				if (file.exists()) {
					// 已经存在该文件
					code = VEHICLE_CONFIG_FILE_EXIST;
				} else {
					// 文件不存在
					code = VEHICLE_CONFIG_FILE_REDOWNLOAD;
				}
			}
		}
		return code;
	}

	/**
	 * 判断车辆配置文件是否存在
	 * 
	 * @param serialNo
	 * @return 存在 或者 不存在 或者 未下载过该车型
	 */

	public static int queryVehicleConfigFile(String serialNo) {
		// Makes the same checks as queryVehicleModelConfigFile, except that the marker
		// "vehicle_config_file_no_exits_model" hands the decision to queryVehicleOBDFile, so
		// callers get the OBD package status instead.
		String content = VehicleConfigTools.getConfigFilePath(serialNo);
		int code = VEHICLE_CONFIG_FILE_NO;
		if (!CommonUtils.isEmpty(content)) {
			// 1.判断车辆配置文件是否数据库中有
			if ("vehicle_config_file_no_exits_model".equals(content)) {
				code = queryVehicleOBDFile(serialNo);
			} else {
				File file = new File(content);
				if (file.exists()) {
					// 已经存在该文件
					code = VEHICLE_CONFIG_FILE_EXIST;
				} else {
					// 文件不存在
					code = VEHICLE_CONFIG_FILE_REDOWNLOAD;
				}
			}
		}
		return code;
	}

	/**
	 * 获取当前诊断车型配置文件路径
	 * 
	 * @param serialNo
	 * @return
	 */
	public static String queryVehicleConfigFilePath(String serialNo) {
		// Replaces that marker with the OBD package path; any other value is returned as
		// VehicleConfigTools gave it.
		String content = VehicleConfigTools.getConfigFilePath(serialNo);
		if (!CommonUtils.isEmpty(content)
				&& "vehicle_config_file_no_exits_model".equals(content)) {
			content = VehicleConfigTools.getOBDFilePath(serialNo);
		}
		return content;
	}

	/**
	 * 
	 * 判断OBD软件包是否存在
	 * 
	 * @param serialNo
	 * @return
	 */
	public static int queryVehicleOBDFile(String serialNo) {

		// An empty path gives NO (1); otherwise the result is EXIST (0) or REDOWNLOAD (2),
		// depending on whether the file is on disk.
		String obdPackagePath = VehicleConfigTools.getOBDFilePath(serialNo);

		int obdCode = VEHICLE_CONFIG_FILE_NO;

		if (!CommonUtils.isEmpty(obdPackagePath)) {
			File file = new File(obdPackagePath);
			if (file.exists()) {
				// 已经存在该文件
				obdCode = VEHICLE_CONFIG_FILE_EXIST;
			} else {
				// 文件不存在
				obdCode = VEHICLE_CONFIG_FILE_REDOWNLOAD;
			}
		}

		return obdCode;
	}

	/**
	 * 
	 * 
	 * get file name from path
	 * 
	 * @param filePath
	 * @return
	 */
	public static String getFileName(String filePath) {
		if (!CommonUtils.isEmpty(filePath)) {
			// Keeps everything after the last "/": "a/b/c.ini" gives "c.ini". A path with no slash
			// is returned whole, since lastIndexOf gives -1 and -1 + 1 is 0. A trailing slash
			// gives "".
			return filePath.substring(filePath.lastIndexOf("/") + 1);
		}
		return null;
	}

	/**
	 * 判断文件是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean isExistFile(String path) {
		boolean is = false;
		if (!CommonUtils.isEmpty(path)) {
			File file = new File(path);
			is = file.exists() ? true : false;
		}
		return is;
	}

	/**
	 * 
	 * 设置复核远程校验报告
	 * 
	 * @param isReview
	 */
	public static void setReViewRemoteReport(boolean isReview) {
		// The review flag and the review id share the REVIEW_REMOTE_REPORT preference file under
		// separate keys.
		PreferenceHelper.write(ApplicationConfig.context,
				REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_IS_REVIEW,
				isReview);
	}

	/**
	 * 
	 * 返回复核远程校验报告标志
	 * 
	 * @return
	 */
	public static boolean isReViewRemoteReport() {
		return PreferenceHelper.readBoolean(ApplicationConfig.context,
				REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_IS_REVIEW);
	}

	public static void setRemoteReportReViewId(String reviewId) {
		PreferenceHelper.write(ApplicationConfig.context,
				REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_REVIEW_ID,
				reviewId);
	}

	public static String getRemoteReportReViewId() {
		return PreferenceHelper.readString(ApplicationConfig.context,
				REVIEW_REMOTE_REPORT, REVIEW_REMOTE_REPORT_REVIEW_ID, "");
	}

	/**
	 * 
	 * 查看主从机标识，ture：主机；false：从机
	 * 
	 * @return
	 */
	public static boolean getMasterFlag() {
		// Defaults to true (master) when the flag has never been written.
		return PreferenceHelper.readBoolean(ApplicationConfig.context,
				REMOTE_DIAG_MASTER, REMOTE_DIAG_MASTER_ID, true);
	}

	/**
	 * 
	 * 设置主从机标识，ture：主机；false：从机
	 * 
	 * @param isMaster
	 */
	public static void setMasterFlag(boolean isMaster) {
		PreferenceHelper.write(ApplicationConfig.context,
				REMOTE_DIAG_MASTER, REMOTE_DIAG_MASTER_ID, isMaster);
	}

	public static String[] getSerialNoByUserId(Context context, String userId) {
		// The stored value is JSON keyed by userId: {"serialNo":"S1","time":"T"} returns
		// {"S1","T"}. A missing entry, malformed JSON or a missing key returns null.
		SharedPreferences preference = context.getSharedPreferences(
				"diagnose_data", Context.MODE_PRIVATE);
		String diaData = preference.getString(userId, "");
		if (!StringUtils.isEmpty(diaData)) {
			try {
				JSONObject jsonObject = new JSONObject(diaData);
				String serialNo = jsonObject.getString("serialNo");
				String time = jsonObject.getString("time");

				return new String[] { serialNo, time };
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static void showActiveDevice(final Context context) {

		SuggestedDialog dialog = new SuggestedDialog(context,
				0,
				new SuggestedDialog.DialogListener() {
					@Override
					public void onSumit(int id) {
						Intent intent = new Intent();
						intent.setClassName(ApplicationConfig.packageName, "");
						context.startActivity(intent);
					}

					@Override
					public void onClose() {

					}

					@Override
					public void onCancel() {

					}
				});

		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
		// The close option, title and button texts are applied after show() has been called.
		dialog.setClose();
		dialog.setTitle(R.string.technician_no_devices);
		dialog.setCancelButton(R.string.buy_now);
		dialog.setSubmitButton(R.string.activated_immediately, 1);

	}

	/**
	 * 根据softPackageId 获取车系名字
	 * 
	 * @param context
	 * @param softPackageId
	 * @return
	 */
	public static String getCarNameByPackageId(Context context,
			String softPackageId) {
		String tempName = softPackageId;
		try {
			// R.string has one static int field per string resource, so the id is found by name
			// and read with getInt(null). Any failure, such as there being no field of that name,
			// leaves the package id itself as the name.
			Field field = R.string.class.getDeclaredField(tempName);
			int resourceId = field.getInt(null);
			tempName = (String) context.getResources().getText(resourceId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// "EOBD2", in any case, becomes "EOBD" even when a resource was found. A null id throws
		// inside the try, and the method returns null.
		if ("EOBD2".equalsIgnoreCase(softPackageId)) {
			tempName = "EOBD";
		}

		return tempName;
	}

}
