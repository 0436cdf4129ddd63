/*
 * Stores, reads and uploads diagnostic reports saved on the device for the current user. Reports
 * are kept as JSON strings in a per-user SharedPreferences file named by the prefix plus the user
 * id. faultToJson and streamToJson build the JSON text for fault codes and data streams, and
 * jsonToCarReport parses a stored string back into a CarReport. uploadAllReport runs on a pool
 * thread and posts each parsed report to the upload interface. It removes an entry when the server
 * answers code 0 or when the entry fails to parse.
 */
package com.renvenix.golo3.car.vehicle.callback;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.helper.service.DataStreamModel;
import com.renvenix.golo3.helper.service.FaultListBean;
import com.renvenix.golo3.interfaces.favorite.model.report.CarReport;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.interfaces.ServerBean;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.CommonUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.Utils;
import com.velneria.GoloApplication;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class DiagReportUtils {

	/** 本地诊断报告存储文件名前缀 */
	public static final String LOCAL_DIAG_REPPORT = "local_diag_report";

	/**
	 * 读取本地诊断报告
	 * 
	 * @return 本地诊断报告
	 */
	public static Map<String, ?> readReport() {
		// The user id is read on every call, so after a user switch this opens the new user's
		// file.
		String fileName = LOCAL_DIAG_REPPORT
				+ UserInfoManager.getInstance().getUserId();
		SharedPreferences preference = GoloApplication.context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// getAll returns every entry. uploadAllReport casts each key and value to String, so the
		// file is expected to hold only string values.
		Map<String, ?> reportMap = preference.getAll();
		return reportMap;
	}

	/**
	 * 删除报告
	 */
	public static void deleteReport(String key) {
		String fileName = LOCAL_DIAG_REPPORT
				+ UserInfoManager.getInstance().getUserId();
		SharedPreferences preference = GoloApplication.context
				.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// commit writes synchronously and blocks the caller, which in uploadAllReport is the pool
		// thread.
		preference.edit().remove(key).commit();
	}

	/**
	 * 上传所有之前保存到本地文件中的诊断报告
	 */
	public static void uploadAllReport() {
		ThreadPoolManager.getInstance(DiagReportUtils.class.getName())
				.startTaskThread(new Runnable() {
					@Override
					public void run() {
						// Interruption is checked once before the loop, not per report, so an
						// interrupt during uploading does not skip the remaining reports.
						if (!Thread.currentThread().isInterrupted()) {
							ConfigLogic interfaceDao = new ConfigLogic();
							// Looks up the REPORT_UPLOAD interface on this thread before any
							// report is posted to it.
							interfaceDao
									.getInterfaceNoThread(InterfaceConfig.REPORT_UPLOAD);

							// 获取本地所有诊断报告
							Map<String, ?> reportMap = readReport();
							Iterator<?> iterator = reportMap.entrySet()
									.iterator();
							// 逐个遍历
							while (iterator.hasNext()) {
								Map.Entry entry = (Map.Entry) iterator.next();
								String key = (String) entry.getKey();
								String value = (String) entry.getValue();
								// 将该诊断报告转化为CarReport
								CarReport reportBean = jsonToCarReport(value);
								// 如果转化为空则删除该条记录
								if (reportBean == null) {
									deleteReport(key);
								} else {
									// 如果转化为bean成功，则提交上传服务器
									Map<String, String> params = new ArrayMap<String, String>();
									params.put("car_id", reportBean.getCar_id());
									params.put("theme", reportBean.getTheme());
									params.put("cars", reportBean.getCars());
									params.put("models", reportBean.getModels());
									params.put("model_year",
											reportBean.getModel_year());
									// Displacement, transmission and vin are sent only when
									// non-empty. fault_codes, data_flow and serial_no are always
									// sent, with an empty string in place of an empty value. The
									// other fields are passed as read.
									if (!Utils.isEmpty(reportBean
											.getDisplacement())) {
										params.put("displacement",
												reportBean.getDisplacement());
									}
									if (!Utils.isEmpty(reportBean
											.getTransmission())) {
										params.put("transmission",
												reportBean.getTransmission());
									}
									if (!Utils.isEmpty(reportBean.getVin())) {
										params.put("vin", reportBean.getVin());
									}
									params.put(
											"fault_codes",
											CommonUtils
													.isEmpty(reportBean
															.getFault_codes()) ? ""
													: reportBean
															.getFault_codes());
									params.put(
											"data_flow",
											CommonUtils
													.isEmpty(reportBean
															.getData_flow()) ? ""
													: reportBean.getData_flow());
									params.put("examination_time",
											reportBean.getExamination_time());
									params.put(
											"serial_no",
											CommonUtils
													.isEmpty(reportBean
															.getSerial_no()) ? ""
													: reportBean.getSerial_no());
									params.put("versionCode",
											reportBean.getVersionCode());
									params.put("type", reportBean.getType());
									params.put("language",
											reportBean.getLanguage());
									// The stored JSON key read by jsonToCarReport is checkId,
									// while the request parameter is check_id.
									if (!Utils.isEmpty(reportBean.getCheckId())) {
										params.put("check_id",
												reportBean.getCheckId());
									}
									ServerBean serverBean = new GoloInterface(
											ApplicationConfig.context)
											.postSyncServer(
													InterfaceConfig.REPORT_UPLOAD,
													params);
									// Only code 0 removes the entry. Any other code leaves it
									// stored, so a later call to this method reads and posts it
									// again.
									if(serverBean.code == 0){
										deleteReport(key);
									}
								}
							}
						}
					}
				});
	}

	/**
	 * 将故障码信息转化为json保存
	 */
	public static String faultToJson(FaultListBean fault_list) {
		// Returns null for a null list, a null system list or any exception while building, and an
		// empty system list yields an object whose syss array is empty. The output holds key syss
		// with one object per system; each object has sys and a faults array whose objects carry
		// clean_status, code, fault_description, id and status.
		String result = null;
		if (fault_list == null) {
			return result;
		} else {
			if (fault_list.getFault_sys_list() == null) {
				return result;
			} else {
				try {
					JSONObject allSys = new JSONObject();
					JSONArray sys_l = new JSONArray();
					for (int i = 0; i < fault_list.getFault_sys_list().size(); i++) {
						JSONObject single_sys = new JSONObject();
						single_sys.put("sys", fault_list.getFault_sys_list()
								.get(i).getSys());
						JSONArray faults = new JSONArray();
						// A system whose fault list is null throws inside the try, and the catch
						// then makes the whole result null.
						for (int j = 0; j < fault_list.getFault_sys_list()
								.get(i).getFault_list().size(); j++) {
							JSONObject fault = new JSONObject();
							fault.put("clean_status", fault_list
									.getFault_sys_list().get(i)
									.getFault_list().get(j)
									.getClean_fault_status());
							fault.put("code", fault_list.getFault_sys_list()
									.get(i).getFault_list().get(j).getCode());
							fault.put("fault_description", fault_list
									.getFault_sys_list().get(i)
									.getFault_list().get(j)
									.getFault_description());
							fault.put("id", fault_list.getFault_sys_list()
									.get(i).getFault_list().get(j).getId());
							fault.put("status", fault_list.getFault_sys_list()
									.get(i).getFault_list().get(j)
									.getFault_status());
							faults.put(fault);
						}
						single_sys.put("faults", faults);
						sys_l.put(single_sys);
					}
					allSys.put("syss", sys_l);
					result = allSys.toString();

				} catch (Exception e) {
					result = null;
				}
			}

		}

		return result;
	}

	/**
	 * 将数据流信息转化为json保存
	 */
	public static String streamToJson(ArrayList<DataStreamModel> data) {
		// Null input gives null, and an empty list gives the string []. Each model becomes an
		// object with id, name and value, in list order.
		String result = null;
		if (data == null) {
			return result;
		} else {
			try {
				JSONArray data_array = new JSONArray();
				for (int i = 0; i < data.size(); i++) {
					JSONObject single_data = new JSONObject();
					single_data.put("id", data.get(i).getId());
					single_data.put("name", data.get(i).getName());
					single_data.put("value", data.get(i).getValue());
					data_array.put(single_data);
				}
				result = data_array.toString();
			} catch (Exception e) {
				result = null;
			}
		}
		return result;
	}

	/**
	 * 将从本地获取的json转化为CarReport类的实例
	 */
	public static CarReport jsonToCarReport(String jsonObject) {
		// Every field is read with getString, which throws when a key is absent. A stored report
		// missing any of the seventeen keys, checkId included, therefore parses to null, and
		// uploadAllReport then deletes it.
		CarReport carReport = new CarReport();
		// When StringUtils.isEmpty accepts the input, the result is null, which uploadAllReport
		// also treats as an entry to delete.
		if (StringUtils.isEmpty(jsonObject)) {
			carReport = null;
		} else {
			try {
				JSONObject json = new JSONObject(jsonObject);
				carReport.setUser_id(json.getString("user_id"));
				carReport.setCar_id(json.getString("car_id"));
				carReport.setTheme(json.getString("theme"));
				carReport.setCars(json.getString("cars"));
				carReport.setModels(json.getString("models"));
				carReport.setModel_year(json.getString("model_year"));
				carReport.setVin(json.getString("vin"));
				carReport.setTransmission(json.getString("transmission"));
				carReport.setDisplacement(json.getString("displacement"));
				carReport.setFault_codes(json.getString("fault_codes"));
				carReport.setData_flow(json.getString("data_flow"));
				carReport.setExamination_time(json
						.getString("examination_time"));
				carReport.setSerial_no(json.getString("serial_no"));
				carReport.setType(json.getString("type"));
				carReport.setVersionCode(json.getString("versionCode"));
				carReport.setLanguage(json.getString("language"));
				carReport.setCheckId(json.getString("checkId"));
			} catch (Exception e) {
				carReport = null;
			}
		}
		return carReport;
	}

}
