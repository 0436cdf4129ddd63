package com.renvenix.golo3.six.logic;

import android.content.Context;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyObservable;

import java.io.File;
import java.util.Map;

/**
 * Base for logic classes. Requests go through this instance's GoloInterface, and results reach
 * listeners as PropertyObservable events.
 */
public class BaseLogic extends PropertyObservable {

	public GoloInterface goloInterface;

	public BaseLogic() {
		// With no context given, the application-wide context is used.
		this(ApplicationConfig.context);
	}

	public BaseLogic(Context context) {
		super();
		goloInterface = new GoloInterface(context);
	}

	/**
	 * 
	 * 功能描述:GET请求—向服务器访问
	 * 
	 * @param actionKey
	 *            请求地址
	 * @param params
	 *            请求参数
	 * @param callBack
	 *            回调借口
	 * @return void
	 */
	public <T> void getServer(String actionKey,
			Map<String, String> params,
			final BaseInterface.HttpResponseEntityCallBack<T> callBack) {
		goloInterface.getServer(actionKey, params,callBack);
	}

	/**
	 * 
	 * 功能描述:POST请求—向服务器访问
	 * 
	 * @param actionKey
	 *            请求地址
	 * @param data
	 *            请求参数
	 * @param callback
	 *            回调接口
	 * @return void
	 */
	public <T> void postServer(String actionKey,
			Map<String, String> data,
			BaseInterface.HttpResponseEntityCallBack<T> callback) {
		goloInterface.postServer(actionKey,data,callback);
	}
	/**
	 * 
	 * 功能描述: 带文件的POST请求—向服务器访问
	 * 
	 * @param actionKey
	 *            请求地址
	 * @param paramsMap
	 *            参数列表
	 * @param fileMap
	 *            文件参数
	 * @param callback
	 *            回调接口
	 * @return void
	 */
	public <T> void postFileServer(String actionKey,
			Map<String, String> paramsMap,
			Map<String, File> fileMap,
			BaseInterface.HttpResponseEntityCallBack<T> callback) {
		goloInterface.postFileServer(actionKey,paramsMap,fileMap,callback);
	}
	
	
	
	/**
	 * Cancels through this instance's GoloInterface. The log line records which logic object
	 * asked.
	 */
	public void cannelRequest() {
		L.d(BaseLogic.class.getSimpleName(), "cannelRequest","logic:="+this);
		goloInterface.cancelRequest();
	}
	/**
	 * Replaces the context held by goloInterface, and getContext reads it back from there.
	 */
	public void setContext(Context context) {
		goloInterface.setContext(context);
	}
	
	public Context getContext() {
		return goloInterface.getContext();
	}
}
