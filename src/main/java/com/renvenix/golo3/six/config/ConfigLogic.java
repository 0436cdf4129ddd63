/*
 * Resolves interface URLs by action name through three layers: a static in-memory map shared by
 * every instance, the InterfaceTable database, and, when both miss, a CONFIG_URLS request whose
 * answer replaces the table and refreshes the map. requestConfigUrls runs this on a pooled thread
 * under a static lock, so one resolution runs at a time, and reports the result on the main thread
 * through ApplicationConfig.handler; setAppInfo must therefore have run first.
 * getInterfaceNoThread does the map and table lookup synchronously, without the server step.
 */
package com.renvenix.golo3.six.config;

import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.db.InterfaceTable;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.interfaces.ServerBean;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @ClassName ConfigLogic
 * @Description 配置信息逻辑
 */
public class ConfigLogic {

	/**
	 * 数据库访问对象
	 */
	private InterfaceTable mHelper;
	/**
	 * Static, so requestConfigUrls tasks from all instances are serialized on the same lock.
	 */
	private static byte[] sync = new byte[0];
	/**
	 * 配置信息缓存到内存
	 */
	private static Map<String, String> configsMap;

	public ConfigLogic() {
		mHelper = new InterfaceTable();
		// The map is static and created by the first instance; later instances share the same
		// cache.
		if (configsMap == null) {
			configsMap = new ArrayMap<String, String>();
		}

	}

	/**
	 * 根据action获取接口不会再线程中安全获取
	 * 
	 * @param action
	 * @return
	 */
	public String getInterfaceNoThread(String action) {
		// Map hit first; otherwise the table result is stored under the action, so later calls for
		// it are answered from the map until clearTable or a server refresh.
		String url;
		if (configsMap.containsKey(action)) {
			url = configsMap.get(action);
		} else if (action.equals(InterfaceConfig.CONFIG_URLS)) {
			// The config-list URL itself is never stored; it is built as curPath followed by
			// /?action= and the CONFIG_URLS value.
			StringBuffer sb = new StringBuffer();
			sb.append(ApplicationConfig.appInfo.curPath).append("/?action=")
					.append(InterfaceConfig.CONFIG_URLS);
			url = sb.toString();
		} else {
			configsMap.put(action, mHelper.searchValue4Key(action));
			url = configsMap.get(action);
		}
		return url;
	}

	/**
	 * 线程安全获取接口地址
	 * 
	 * @param action
	 *            接口Action
	 * @param callBack
	 */
	public void requestConfigUrls(final String action,
			final SearchCallBack callBack) {

		// An empty action fails at once on the calling thread, not through the handler.
		if (StringUtils.isEmpty(action)) {
			callBack.searchActionFaile();
			return;
		}
		ThreadPoolManager.getInstance(ConfigLogic.class.getSimpleName())
				.startTaskThread(new Runnable() {
					@Override
					public void run() {
						synchronized (sync) {
							final String url = getInterfaceNoThread(action);
							if (!StringUtils.isEmpty(url)) {
								ApplicationConfig.handler
										.post(new Runnable() {
											@Override
											public void run() {
												callBack.searchActionSuccess(url);
											}
										});
								return;
							}
							// The stored config version and area go with the request; with nothing
							// stored yet, 0.0.0 and area 1 are sent.
							String config_no = getInterfaceNoThread(InterfaceConfig.CONFIG_NO);
							String config_area = getInterfaceNoThread(InterfaceConfig.CONFIG_AREA);
							if (config_no == null)
								config_no = "0.0.0";
							if (config_area == null)
								config_area = "1";

							Map<String, String> params = new ArrayMap<>();
							params.put(InterfaceConfig.CONFIG_NO, config_no);
							params.put(InterfaceConfig.CONFIG_AREA, config_area);
							params.put("app_id",
									ApplicationConfig.appInfo.app_id);

							ServerBean serverBean = new GoloInterface(
									ApplicationConfig.context).getSyncServer(
									InterfaceConfig.CONFIG_URLS, params);
							if (serverBean != null) {
								JSONObject jsonObject = serverBean
										.changeData2Class(JSONObject.class);
								if (jsonObject != null) {
									// 获得最新版本号和地址
									handlerConfigUrls(jsonObject);
									// Looked up again after the refresh; an action still absent
									// from the new list is reported as a failure.
									final String retryUrl = getInterfaceNoThread(action);
									if (StringUtils.isEmpty(retryUrl)) {
										ApplicationConfig.handler
												.post(new Runnable() {
													@Override
													public void run() {
														callBack.searchActionFaile();
													}
												});
									} else {
										ApplicationConfig.handler
												.post(new Runnable() {
													@Override
													public void run() {
														callBack.searchActionSuccess(retryUrl);
													}
												});
									}
								} else {
									ApplicationConfig.handler.post(new Runnable() {
										@Override
										public void run() {
											callBack.searchActionFaile();
										}
									});
								}
							}else {
								ApplicationConfig.handler.post(new Runnable() {
									@Override
									public void run() {
										callBack.searchActionFaile();
									}
								});
							}
						}
					}
				});
	}

	/**
	 * 处理configUrls数据
	 * 
	 * @param dataObject
	 */
	private void handlerConfigUrls(JSONObject dataObject) {

		if (dataObject == null) {
			return;
		}
		List<JSONObject> list = new ArrayList<JSONObject>();

		// Only a non-empty urls array triggers a rewrite; otherwise the table and map keep their
		// old contents.
		JSONArray urlsArray = dataObject.optJSONArray("urls");
		if (urlsArray != null) {
			int length = urlsArray.length();
			if (length > 0) {
				for (int i = 0; i < length; i++) {
					JSONObject jsonObject = urlsArray.optJSONObject(i);

					list.add(urlsArray.optJSONObject(i));

					configsMap.put(jsonObject.optString("key"),
							jsonObject.optString("value"));
				}
				try {
					JSONObject jsonObject = new JSONObject();
					jsonObject.put("key", InterfaceConfig.CONFIG_AREA);
					jsonObject.put("value", dataObject.optString("area"));
					list.add(jsonObject);
					jsonObject = new JSONObject();
					jsonObject.put("key", InterfaceConfig.CONFIG_NO);
					jsonObject.put("value", dataObject.optString("version"));
					list.add(jsonObject);

					configsMap.put(InterfaceConfig.CONFIG_AREA,
							dataObject.optString("area"));
					configsMap.put(InterfaceConfig.CONFIG_NO,
							dataObject.optString("version"));

					// The table is emptied, then refilled with each url entry plus the area and
					// version rows, so it mirrors the last answer that carried urls.
					mHelper.deleteTable();

					mHelper.insertArray(list);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
	}

	/**
	 * 清楚所有配置信息
	 */
	public void clearTable() {

		// Clears both layers; the next requestConfigUrls call then asks the server with default
		// version and area.
		mHelper.deleteTable();
		configsMap.clear();
	}

	/**
	 * Both methods are called on the main thread through ApplicationConfig.handler, except the
	 * immediate failure for an empty action.
	 */
	public interface SearchCallBack {
		/**
		 * 获取数据成功
		 * 
		 * @param url
		 */
		void searchActionSuccess(String url);

		/**
		 * 获取数据失败
		 */
		void searchActionFaile();
	}
}
