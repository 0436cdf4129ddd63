/*
 * Wraps the HTTP JSON calls to an OBD device on the local network: log in, log out, set Wi-Fi,
 * read Wi-Fi status and read the serial-number status. login stores the returned apikey in a
 * static field, and logout, setWIFI and getWIFIStatus send that key, so login should succeed
 * before those calls. Each call builds a URL from ROOT_URL plus a path. getRequestUrl then swaps
 * the ROOT_URL prefix for the configured device path. requestServer reposts every answer to the
 * main thread before the caller's callback runs.
 */
package com.renvenix.golo3.obdapi;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.widget.Toast;

import com.renvenix.golo3.o2o.pay.alipay.Base64;
import com.renvenix.golo3.obdapi.interfaces.ObdApiInterface;
import com.renvenix.golo3.obdapi.interfaces.ObdGetWifiStatusInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.ObdInterface;

import java.util.Map;

import org.json.JSONObject;

/**
 * Obd Api 调用封装对象
 */
public class ObdApiManage extends ObdInterface {

	/**
	 * Static, so every instance shares one key; it stays empty until a login answer carries
	 * "apikey", and it is never cleared, not even by logout.
	 */
	private static String apikey = "";

	/**
	 * Only a prefix: getRequestUrl cuts exactly this many characters off every URL, so each URL
	 * built in this class must start with it.
	 */
	private static final String ROOT_URL = "http://192.168.6.1/json-rpc";

	private static final String LOGIN_URL = "/admin/login";

	private static final String LOGOUT_URL = "/admin/logout";

	private static final String SETWIFI_URL = "/wifi/set";

	private static final String GETWIFISTATUS_URL = "/wifi/status";

	private static final String GETSNSTATUS_URL = "/status";

	public ObdApiManage(Context context) {
		super(context);
	}

	/**
	 * For example, ROOT_URL + "/wifi/status?apikey=k" becomes obd_api_path +
	 * "/wifi/status?apikey=k".
	 */
	@Override
	public String getRequestUrl(BaseInterface.HttpMethod httpMethod, String method,
			Map<String, String> nameValuePairs) {
		// The device address is a setting; the path follows ROOT_URL.
		return super.getRequestUrl(httpMethod, ApplicationConfig.appInfo.obd_api_path + method.substring(ROOT_URL.length()), nameValuePairs);
	}

	@Override
	public void requestServer(String url, BaseInterface.HttpMethod method, Map<String, String> params,
			final BaseInterface.HttpResponseEntityCallBack<String> callBack) {
		// The screens' callbacks touch their views and dialogs, so answers come on the main thread.
		super.requestServer(url, method, params, new BaseInterface.HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(final int code, final String msg, final String data) {
				ApplicationConfig.handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onResponse(code, msg, data);
					}
				});
			}
		});
	}

	public void login(String userName, String password,
			final ObdApiInterface callBack) {
		Map<String, String> body = new ArrayMap<String, String>();
		body.put("username", userName);
		body.put("password", password);
		String url = ROOT_URL + LOGIN_URL;
		postServer(url, body, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject entity) {
				// Success needs both code 0 and an "apikey" member; any other outcome is reported
				// as -1, so the server's own error code does not reach the caller.
				if (code == 0) {
					if (entity.has("apikey")) {
						apikey = entity.optString("apikey");
						callBack.OnResult(0);
					} else {
						callBack.OnResult(-1);
					}
				} else {
					callBack.OnResult(-1);
				}

			}
		});
	}

	/**
	 * Fire-and-forget: the answer is ignored and the stored key is kept.
	 */
	public void logout() {
		Map<String, String> body = new ArrayMap<String, String>();
		body.put("apikey", apikey);
		String url = ROOT_URL + LOGOUT_URL;
		getServer(url, body, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject entity) {
			}
		});
	}

	public void setWIFI(String ssid, String pwd, final ObdApiInterface callBack) {
		String url = ROOT_URL + SETWIFI_URL + "?apikey=" + apikey;
		Map<String, String> body = new ArrayMap<String, String>();
		body.put("ssid", ssid);
		// Sent as a fixed value whatever network is being set.
		body.put("security", "12");
		// The password is Base64 of its bytes in the platform default charset; getWIFIStatus
		// reverses this with Base64.decode and changeString.
		body.put("password", Base64.encode(pwd.getBytes()));
		postServer(url, body, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject entity) {
				// Unlike login, the server's code is passed through unchanged, 0 meaning success.
				callBack.OnResult(code);
			}
		});
	}

	public void getWIFIStatus(final ObdGetWifiStatusInterface callBack) {
		String url = ROOT_URL + GETWIFISTATUS_URL + "?apikey=" + apikey;
		getServer(url, null, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject entity) {
				// optString gives "" for a missing member, so a success answer without "ssid"
				// still yields a string, never null.
				if (code == 0) {
					callBack.OnResult(code, entity.optString("ssid"),
							changeString(Base64.decode(entity
									.optString("password"))));
				} else {
					callBack.OnResult(code, "", "");
				}
			}
		});
	}

	/**
	 * No apikey is appended, so this works without a login; the callback's two strings carry ssid
	 * and sn, not ssid and password.
	 */
	public void getSNStatus(final ObdGetWifiStatusInterface callBack) {
		String url = ROOT_URL + GETSNSTATUS_URL;
		getServer(url, null, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject entity) {
				if (code == 0) {
					callBack.OnResult(code, entity
							.optString("ssid"), entity.optString("sn"));
				} else {
					callBack.OnResult(code, "", "");
				}
			}
		});
	}

	/**
	 * Turns decoded bytes into text in the default charset and trims surrounding whitespace; null
	 * or zero-length input gives "".
	 */
	private String changeString(byte[] bytes) {
		String str = "";
		if (bytes != null && bytes.length > 0) {
			str = new String(bytes).trim();
		} else
			str = "";
		return str;
	}

	/**
	 * 根据状态码展示错误信息.
	 * 
	 * @param errorID
	 *            ,错误码
	 */
	private void showErrorInfo(int errorID) {
		String msg = null;
		// Codes not listed, such as 10004, fall through to the default message.
		switch (errorID) {
		case -1:
			msg = "请求数据失败";
			break;
		case 0:
			msg = "操作成功";
			break;
		case 10001:
			msg = "内存失败";
			break;
		case 10002:
			msg = "不支持的URL";
			break;
		case 10003:
			msg = "请求参数解析错误";
			break;
		case 10005:
			msg = "用户未登录,无权限";
			break;
		case 10006:
			msg = "APIKEY错误";
			break;
		case 10007:
			msg = "请求数据错误";
			break;

		case 20101:
			msg = "登陆失败";
			break;

		case 20102:
			msg = "查询终端状态失败";
			break;

		case 20103:
			msg = "修改密码失败";
			break;

		case 20201:
			msg = "查询WIFI状态失败";
			break;

		case 20202:
			msg = "设置WIFI失败";
			break;

		case 20203:
			msg = "查询黑名单失败";
			break;

		case 20204:
			msg = "添加黑名单失败";
			break;

		case 20205:
			msg = "删除黑名单失败";
			break;
		default:
			msg = "代码抛出异常";
			break;
		}
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}
}
