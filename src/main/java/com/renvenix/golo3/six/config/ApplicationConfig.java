/*
 * Holds app-wide settings in static fields, filled by setAppInfo from the package manager and the
 * app_six.properties asset. setValue matches each property key to a field name of AppConfigInfo
 * and copies the value by reflection, so a new setting needs a field named like its key.
 * ConfigLogic posts its callbacks through handler and passes context to requests; release drops
 * these and appInfo.
 */
package com.renvenix.golo3.six.config;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.tools.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Properties;

/**
 * App 配置信息
 * 
 */
public final class ApplicationConfig {
	/**
	 * 配置信息实体
	 */
	public static AppConfigInfo appInfo;
	/**
	 * App 版本信息
	 */
	public static String app_version;
	/**
	 * 当前App的版本号
	 */
	public static int app_version_code;
	/**
	 * 包名
	 */
	public static String packageName;

	public static Resources resouce;
	public static Context context;
	public static Handler handler;

	/**
	 * 判断app是否已启动后台服务
	 */
	public static boolean isOkStartApp;

	// 正式环境的地址
	public final static String[] OFFICIAL_PATH = {
		"http://api.gateway.example/radio-gateway/",
		"http://api.lease.example/api.php?"
	};

	//是否经过校验
	public static boolean isLICENSE=false;
	
	private static String token;
	private static String user_id;
	/**
	 * Must run before anything reads appInfo; if the asset can't be opened, appInfo stays null and
	 * isDebug returns false.
	 */
	public static void setAppInfo(Context context) throws NullPointerException {

		if (context == null) {
			throw new NullPointerException(
					"context is not null and config info is not null");
		}
		ApplicationConfig.context = context;
		resouce = context.getResources();
		packageName = context.getPackageName();
		// Bound to the main looper so work posted from pool threads, as ConfigLogic does, runs on
		// the UI thread.
		handler = new Handler(Looper.getMainLooper());
		try {

			// PackageManager 类用来查找当前安装的相关应用程序的信息。
			PackageInfo info = context.getPackageManager().getPackageInfo(
					packageName, 0);
			// 获取App 版本信息
			app_version = info.versionName;
			app_version_code = info.versionCode;
			Properties prop = new Properties();// 属性集合对象
			InputStream fis = context.getAssets().open("app_six.properties"); // key=value键值对
			prop.load(fis);// 将属性文件流装载到Properties对象中
			fis.close();
			setValue(prop);

		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置实体的值
	 * 
	 * @param properties
	 */
	private static void setValue(Properties properties) {

		// An existing appInfo is reused, so fields absent from the properties keep earlier values
		// or defaults such as db_version 108.
		if (appInfo == null) {
			appInfo = new AppConfigInfo();
		}
		Class userCla = appInfo.getClass();/* 得到类对象 */
		Field[] fields = userCla.getDeclaredFields();/*
													 * 得到所有定义字段
													 */
		/* 遍历所有字段 */
		try {
			for (int i = 0, fieldLength = fields.length; i < fieldLength; i++) {
				Field field = fields[i];
				field.setAccessible(true);
				Class<?> type = field.getType();

				String name = field.getName();
				if (StringUtils.isEmpty(name)) {
					continue;
				}
				if (properties.containsKey(name)) {
					String value = properties.getProperty(name);
					// An empty value is skipped, leaving the field as it was.
					if (StringUtils.isEmpty(value)) {
						continue;
					}
					if (type.equals(String.class)) {
						field.set(appInfo, value);
					} else if (type.equals(Boolean.class)
							|| type.equals(boolean.class)) {
						// Only the exact string 1 gives true: debug=1 sets true, debug=true sets
						// false.
						field.set(appInfo, value.equals("1"));
					} else if (type.equals(Integer.class)
							|| type.equals(int.class)) {
						// A non-numeric value throws here; the empty catch ends the loop, so
						// fields not yet visited keep their old values.
						field.set(appInfo, Integer.parseInt(value));
					}
				}

			}
		} catch (Exception e) {
		}
	}

	/**
	 * 是否为调试模式
	 * 
	 * @return 是否为调试模式
	 */
	public static boolean isDebug() {
		return appInfo != null ? appInfo.debug : false;
	}

	/**
	 * 设置是否为debug模式
	 * 
	 * @param isDebug
	 */
	public static void setDebug(boolean isDebug) {
		if (appInfo != null)
			appInfo.debug = isDebug;
	}

	/**
	 * 测试调试API接口地址
	 * 
	 * @param path
	 */
	public static void setCurConfigUrlPath(String path) {
		// appInfo is used without a null check, so setAppInfo must have run; ConfigLogic builds
		// the config request URL from curPath.
		appInfo.curPath = path;
	}

	/**
	 * Held only in memory; release does not clear them.
	 */
	public static void setUserId(String user_id,String token) {
		ApplicationConfig.user_id = user_id;
		ApplicationConfig.token = token;
	}
	public static String getUserId() {
		return user_id;
	}
	public static String getToken() {
		return token;
	}

	public static void release() {
		appInfo = null;

		if (handler != null) {
			// Discards callbacks still queued before the handler is dropped.
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		resouce = null;
		context = null;

	}

}
