/*
 * Returns a fixed help-page URL for a numeric page type, choosing the Chinese or English page from
 * the default locale's language; unlisted types return null.
 */
package com.velneria.utils;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.Locale;

public class GoloUrlUtils {

	public static String getUrl(int type) {
		String url = null;
		// Only the language code "zh" picks the Chinese page; every other language gets English.
		String cur_lan = Locale.getDefault().getLanguage();
			switch (type) {
			
			case 1://固定参数
				// The page path starts with the shortened app version followed by the app id, so
				// it changes per release.
				String version = sVersion(ApplicationConfig.app_version);
				if (cur_lan.equals("zh")){
					url =  "http://help.example/ver/"+version+ApplicationConfig.appInfo.app_id+"-cn.html"; 
				} else {
					url =  "http://help.example/ver/"+version+ApplicationConfig.appInfo.app_id+"-en.html";
				}
				break;
			case 2:
				if (cur_lan.equals("zh")) {
					url =  "http://help.example/showfunction-cn.html";
				} else {
					url = "http://help.example/showfunction-en.html";
				}
				break;
			case 3:
				if (cur_lan.equals("zh")){
					url =  "http://help.example/quickstart-app-cn.html";
				} else {
					url =  "http://help.example/quickstart-app-en.html";
				}
				break;
			case 4://固定参数
				if (cur_lan.equals("zh")){
					url = "http://help.example/faq-app-cn.html";
				} else {
					url = "http://help.example/faq-app-en.html";
				}
				break;
			case 5://固定参数
				if (cur_lan.equals("zh")){
					url = "http://help.example/usermanual-cn.html";
				} else {
					url =  "http://help.example/usermanual-en.html";
				}
				break;
			// Types 12 and 13 ignore the locale.
			case 12:
				url =  "http://help.example/hongbao/description.html";
				break;
			case 13:
				url =  "http://help.example/hongbao/hbinteract.html";
				break;
		}
		return url;
	}
	
	// 取版本号前三段拼接，如 1.2.3-4 -> 123
	private static String sVersion(String version){
		// Dots become dashes so one split handles both separators; with fewer than three parts all
		// are kept, e.g. "2.5" gives "25".
		String[] strings = version.replace('.', '-').split("-");
		String str = "";
		for (int i = 0; i < strings.length; i++) {
			if (i <= 2) {
				str += strings[i];
			}
		}
		return str;
	}
}
