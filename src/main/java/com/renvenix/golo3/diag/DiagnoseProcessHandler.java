/*
 * Sends vehicle requests through one VehicleConfigInterface and turns each reply into an Event
 * posted through postEvent, tagged with one of the command constants. Every callback posts its
 * event whatever the response code, and copies that code into the event's status code. The INI
 * reply is parsed from key=value text into a ConfigINIBean. The status reply is reduced to one
 * integer, the red-packet reply map is forwarded as is, and the remote request posts a fixed 0.
 * cancel stops pending requests on the shared interface.
 */
package com.renvenix.golo3.diag;

import com.renvenix.golo3.business.BaseBusiness;
import com.renvenix.golo3.interfaces.car.config.interfaces.VehicleConfigInterface;
import com.renvenix.golo3.interfaces.car.config.model.VehicleStatusData;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.DestoryAble;
import com.renvenix.golo3.tools.GoloLog;
import com.renvenix.golo3.tools.StringUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DiagnoseProcessHandler extends BaseBusiness implements
		DestoryAble {

	/**
	 * Event ids that the callbacks below pass as the second Event constructor argument.
	 */
	public static final int QUERY_CAR_SERIES_CONFIG_ID_CMD = 100;

	public static final int QUERY_CAR_STATUS_CMD = 101;

	public static final int QUERY_CONFIG_INI_CMD = 102;

	public static final int SUBMIT_REMOTE_REQUEST = 103;

	public static final int GOLO_HONGBAO_TYPE = 104;

	/**
	 * Created once per handler; all requests and cancel go through this one instance.
	 */
	private VehicleConfigInterface vehicleConfigInterface;

	public DiagnoseProcessHandler() {
		vehicleConfigInterface = new VehicleConfigInterface(
				ApplicationConfig.context);
	}

	public void getConfigedINIInfo(String serial_no) {
		// The device's current language code is sent with the request.
		String lan = Locale.getDefault().getLanguage();
		vehicleConfigInterface.getConfigedSuccessINIInfo(serial_no, lan,
				new BaseInterface.HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(int code, String msg, String result) {
						// The bean is created up front, so a failed request still posts a bean
						// carrying the error code.
						ConfigINIBean iniBean = new ConfigINIBean();
						if (code == 0) {
							if (!StringUtils.isEmpty(result)) {
								iniBean = new ConfigINIBean();
								// For example, "VERSION=V2\nCAR_NAME=Golf" gives version "V2", car
								// name "Golf" and search id null. A later matching line overwrites
								// an earlier one. A line with nothing after "=" splits into one
								// element and yields null.
								String[] splite = result.split("\n");
								String[] version = new String[2];
								String[] name = new String[2];
								String[] search_id = new String[2];
								for (int i = 0; i < splite.length; i++) {
									if (splite[i].contains("VERSION")) {
										version = splite[i].split("=");
									} else if (splite[i].contains("CAR_NAME")) {
										name = splite[i].split("=");
									} else if (splite[i].contains("SEARCH_ID")) {
										search_id = splite[i].split("=");
									}
								}
								iniBean.setVersion(version.length > 1 ? version[1] : null);
								iniBean.setCar_name(name.length > 1 ? name[1] : null);
								iniBean.setSearch_id(search_id.length > 1 ? search_id[1] : null);
							}
						} else {
							GoloLog.d("golo",
									"get Configed INI Info fail. errorcode: "
											+ code + "msg:" + msg);
						}
						iniBean.setCode(code);
						Event<ConfigINIBean> event = new Event<ConfigINIBean>(
								"", QUERY_CONFIG_INI_CMD);
						event.setStatusCode(code);
						event.setResult(iniBean);
						postEvent(event);
					}
				});

	}

	public void getVehicleStatus(String serial_no) {
		vehicleConfigInterface.getVehicleStatus(serial_no,
				new BaseInterface.HttpResponseEntityCallBack<VehicleStatusData>() {

					@Override
					public void onResponse(int code, String msg,
							VehicleStatusData result) {
						// -1 is posted as the status whenever the request fails.
						int car_status = -1;
						if (code == 0) {
							car_status = result.getCar_status();
						} else {
							GoloLog.d("golo", "get car series config id fail. "
									+ msg);
						}
						Event<Integer> event = new Event<Integer>(
								"", QUERY_CAR_STATUS_CMD);
						event.setStatusCode(code);
						event.setResult(car_status);
						postEvent(event);
					}

				});
	}

	public void submitRemoteRequest(String user_id, String tech_id,
			String serial_no) {
		vehicleConfigInterface.submitRemoteRequest(user_id, tech_id, serial_no,
				new BaseInterface.HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(int code, String msg, String result) {
						Event<Integer> event = new Event<Integer>(
								"", SUBMIT_REMOTE_REQUEST);
						event.setStatusCode(code);
						// The reply body is ignored; only the status code reports the outcome, and
						// the result is always 0.
						event.setResult(0);
						postEvent(event);
					}

				});
	}

	public void getGoloHongbaoType(String ids) {
		vehicleConfigInterface.getGoloHongbaoType(ids,
				new BaseInterface.HttpResponseEntityCallBack<HashMap<String, String>>() {

					@Override
					public void onResponse(int code, String msg,
							HashMap<String, String> maps) {
						Event<Map<String, String>> event = new Event<Map<String, String>>(
								"", GOLO_HONGBAO_TYPE);
						event.setStatusCode(code);
						event.setResult(maps);
						postEvent(event);
					}
				});
	}

	public void cancel() {
		if (vehicleConfigInterface != null) {
			vehicleConfigInterface.cancelRequest();
		}
	}

	@Override
	public void destory() {

	}
}
