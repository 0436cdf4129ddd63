/*
 * Wraps server calls for JSON endpoints on top of BaseInterface. Each public method turns an
 * action string into a full URL with queryConfigUrl and sends it through requestServer with a
 * String callback. When the transport status is 0, the body is decoded with JSONMsg, and its code,
 * message and an object, array or raw data string go to the caller's typed callback. Any other
 * status is passed through with a null entity, and a body that is not valid JSON yields
 * REQUEST_EXCEPTION. getRequestUrl overrides the base method so that GET parameters are moved into
 * the query string.
 */
package com.renvenix.golo3.six.logic;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.renvenix.golo3.message.JSONMsg;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Api接口解析类
 */
public class BasePHPLogic extends BaseInterface {

	public BasePHPLogic(Context context) {
		super(context);
	}

	/**
	 * 
	 * @param actionString
	 * @param callback
	 */
	public void getServerJson(String actionString,Map<String, String> params,
			final HttpResponseEntityCallBack<JSONObject> callback) {
		String serverUrl = queryConfigUrl(actionString);
		requestServer(serverUrl, HttpMethod.GET,params, new HttpResponseEntityCallBack<String>() {
			@Override
			public void onResponse(int statusCode, String arg, String entity) {
				// Status 0 only means the raw body arrived; the caller then receives the server's
				// own code from the JSON body, which may itself be non-zero.
				if (statusCode == 0) {
					JSONMsg msg = new JSONMsg();
					try {
						msg.decode(new JSONObject(entity));
					} catch (JSONException e) {
						e.printStackTrace();
						// The return keeps the caller's callback from firing a second time with
						// half-decoded values.
						callback.onResponse(ServerReturnCode.REQUEST_EXCEPTION , "decode data exception", null);
						return;
					}
					int code = msg.getCode();
					String msgStr = msg.getMsg();
					JSONObject jsonObject = msg.getJsonObject();
					callback.onResponse(code, msgStr, jsonObject);
				}else{
					// On a transport failure the status and message are forwarded unchanged, and
					// there is no entity.
					callback.onResponse(statusCode, arg, null);
				}
			}
		});
	
	}

	public void postServerJson(String actionString,Map<String, String> params,
			final HttpResponseEntityCallBack<JSONObject> callback) {
		String serverUrl = queryConfigUrl(actionString);
		// This does the same decoding as getServerJson but sends the request as POST.
		requestServer(serverUrl, HttpMethod.POST,params, new HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(int statusCode, String arg, String entity) {
						if (statusCode == 0) {
							JSONMsg msg = new JSONMsg();
							try {
								msg.decode(new JSONObject(entity));
							} catch (JSONException e) {
								e.printStackTrace();
								callback.onResponse(ServerReturnCode.REQUEST_EXCEPTION , "decode data exception", null);
								return;
							}
							int code = msg.getCode();
							String msgStr = msg.getMsg();
							JSONObject jsonObject = msg.getJsonObject();
							callback.onResponse(code, msgStr, jsonObject);
						} else {
							callback.onResponse(statusCode, arg, null);
						}
					}
				});

	}

	public void posServerJsonArray(String actionString,Map<String, String> params,
			final HttpResponseEntityCallBack<JSONArray> callback) {
		String serverUrl = queryConfigUrl(actionString);
		// This is the POST variant that hands the caller the decoded JSONArray instead of a
		// JSONObject.
		requestServer(serverUrl, HttpMethod.POST,params, new HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(int statusCode, String arg, String entity) {
						if (statusCode == 0) {
							JSONMsg msg = new JSONMsg();
							try {
								msg.decode(new JSONObject(entity));
							} catch (JSONException e) {
								e.printStackTrace();
								callback.onResponse(ServerReturnCode.REQUEST_EXCEPTION , "decode data exception", null);
								return;
							}
							int code = msg.getCode();
							String msgStr = msg.getMsg();
							JSONArray jsonArray = msg.getJsonArray();
							callback.onResponse(code, msgStr, jsonArray);
						} else {
							callback.onResponse(statusCode, arg, null);
						}
					}
				});

	}

	/**
	 * 解析返回的JSON，并回调其中的data字符串
	 * 
	 * @param actionString
	 * @param params
	 * @param callback
	 */
	public void postString(String actionString,Map<String, String> params,
			final HttpResponseEntityCallBack<String> callback) {
		String serverUrl = queryConfigUrl(actionString);
		requestServer(serverUrl, HttpMethod.POST,params, new HttpResponseEntityCallBack<String>() {

					@Override
					public void onResponse(int statusCode, String arg, String entity) {
						if (statusCode == 0) {
							JSONMsg msg = new JSONMsg();
							try {
								msg.decode(new JSONObject(entity));
							} catch (JSONException e) {
								e.printStackTrace();
								callback.onResponse(ServerReturnCode.REQUEST_EXCEPTION, "decode data exception", null);
								return;
							}
							int code = msg.getCode();
							String msgStr = msg.getMsg();
							// The data field is passed on as a string, so the caller parses it in
							// whatever form it needs.
							String data = msg.getData();
							callback.onResponse(code, msgStr, data);
						} else {
							callback.onResponse(statusCode, arg, null);
						}
					}
				});

	}

	
	@Override
	public String getRequestUrl(HttpMethod method, String url,Map<String, String> params) {
		// For any method other than GET the URL is returned unchanged, and params are not added to
		// it.
		String request_url = url;
		// GET请求时将参数拼接到地址中
		if(method == HttpMethod.GET ){
			Uri.Builder builder = Uri.parse(request_url).buildUpon();
			// A null or empty map leaves the URL as it was parsed. Otherwise each entry is
			// appended in the map's iteration order, with key and value encoded by
			// appendQueryParameter. For example, {car_id=5} appended to "...code=CarInfo" gives
			// "...code=CarInfo&car_id=5".
			if (params != null && !params.isEmpty()) {
				Set<String> sets = params.keySet();
				Iterator<String> iterator = sets.iterator();
				String key = null;
				while (iterator.hasNext()) {
					key = (String) iterator.next();
					builder.appendQueryParameter(key, params.get(key));
				}
			}
			request_url = builder.toString();
		}
		return request_url;
	}
	/**
	 * 
	 * 功能描述:查询产品配置
	 * 
	 * @param actionString
	 * @return String
	 */
	public static String queryConfigUrl(String actionString) {
		// 产品相关的 配置
		String configMsg;
		// TextUtils.isEmpty treats both null and "" as empty. In that case the returned value is a
		// message text rather than a URL.
		if (TextUtils.isEmpty(actionString)) {
			configMsg = "actionKey == null ";
		} else {
			// This reads ApplicationConfig.appInfo.lease_path, so appInfo must be set before any
			// request is built.
			StringBuffer buffer = new StringBuffer(
					ApplicationConfig.appInfo.lease_path);
			// Appended with no separator, so "mod=index&code=CarInfo" follows lease_path directly.
			buffer.append(actionString);
			configMsg = buffer.toString();
		}
		return configMsg;
	}
}
