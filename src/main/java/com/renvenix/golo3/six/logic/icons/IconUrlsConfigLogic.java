/*
 * Keeps a mapping from icon keys to URLs, cached as JSON text with a config version number in a
 * private preferences file. The constructor loads that text into a static map shared by all
 * instances. getIconsUrl sends the stored version to the server through IconUrlsInterface. When
 * the reply carries a different version, or none is stored yet, it writes the new version and icon
 * text and reloads the map. getUrl4Key answers from the map only, so it sees new URLs only after a
 * reply has been handled.
 */
package com.renvenix.golo3.six.logic.icons;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.StringUtils;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 图标配置逻辑类
 */
public class IconUrlsConfigLogic {

    private IconUrlsInterface iconUrlsInterface;

    private static final String FILE_NAME = "icon_urls";

    private static final String VERSION = "config_no";

    private static final String VALUE = "icon";

    /**
     * Static, so the first instance builds it from preferences and later instances reuse it.
     */
    private static Map<String,String> params;

    public IconUrlsConfigLogic(Context context) {
        setMap(false);
        iconUrlsInterface = new IconUrlsInterface(context);
    }

    /**
     * Keys accepted by getUrl4Key.
     */
    public static final class Config {

        /**体检报告图标*/
        public static final String REPORT_TYPE_G = "bht1";

        /**诊断流分享图标*/
        public static final String SHARE_LOGO = "bht2";

        /**超补类型图标*/
        public static final String REPORT_TYPE_A = "bht3";

        /**维需保类型图标*/
        public static final String REPORT_TYPE_R = "bht4";

        /**服务单配置*/
        public static final String REPORT_TYPE_T = "bht5";

        public static final String REPORT_TYPE_X = "bht6";
    }

    /**
     * 获取图标配置存储
     * @return
     */
    private SharedPreferences getIconUrlsPreferences() {
        // Every instance reads and writes the same file through the application context.
        return ApplicationConfig.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 获取版本
     * @return
     */
    private int getVersion() {
        // Returns 0 when no version was ever stored, and getIconsUrl treats 0 as nothing cached.
        return getIconUrlsPreferences().getInt(VERSION, 0);
    }

    /**
     * 数据类型转换
     */
    private void setMap(boolean change) {
         if(params == null)
             params = new ArrayMap<>();
        // Loads only when the map is still empty or a reload is forced, so later constructors skip
        // the preferences read.
        if(params.isEmpty()||change) {
            String iconStr = getIconUrlsPreferences().getString(VALUE, "");
            if (!StringUtils.isEmpty(iconStr)) {
                // If the stored text fails to parse, the exception is caught and any entries put
                // before the failure remain.
                try {
                    JSONObject jsonObject = new JSONObject(iconStr);
                    Iterator<String> iterator = jsonObject.keys();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        // Each key of the stored JSON object becomes a map entry, overwriting an
                        // existing entry with the same key.
                        String value = jsonObject.getString(key);
                        params.put(key, value);
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * 获取配置图标url
     */
    public void getIconsUrl() {
        Map<String, String> params = new ArrayMap<>();
        // Sends the stored version, which is "0" on first run.
        params.put(VERSION, "" + getVersion());
        iconUrlsInterface.getIconUrls(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                if (rspCode == 0 && jsonObject != null) {
                    int versionOld = getVersion();
                    int versionCur = jsonObject.optInt(VERSION);

                    // Example: stored 3 with reply 3 leaves the cache alone, while reply 4 stores
                    // 4. Stored 0 always stores, even when the reply lacks a version and optInt
                    // gives 0.
                    if (versionOld == 0 || versionOld != versionCur) {
                        // 缓存版本
                        SharedPreferences.Editor editor = getIconUrlsPreferences().edit();
                        editor.putInt(VERSION, versionCur);
                        editor.putString(VALUE, jsonObject.optString("icon"));
                        // commit writes synchronously, which matters because setMap(true) reads
                        // the text back from preferences.
                        editor.commit();
                        setMap(true);
                    }
                }
            }
        });
    }
    /**
     * Does the same caching as getIconsUrl(), then forwards every response, successful or not, to
     * callBack, which must not be null.
     */
    public void getIconsUrl(final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<>();
        params.put(VERSION, "" + getVersion());
        iconUrlsInterface.getIconUrls(params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                if (rspCode == 0 && jsonObject != null) {
                    int versionOld = getVersion();
                    int versionCur = jsonObject.optInt(VERSION);

                    if (versionOld == 0 || versionOld != versionCur) {
                        // 缓存版本
                        SharedPreferences.Editor editor = getIconUrlsPreferences().edit();
                        editor.putInt(VERSION, versionCur);
                        editor.putString(VALUE, jsonObject.optString("icon"));
                        editor.commit();
                        setMap(true);
                    }
                }
                callBack.onResponse(rspCode, msg, jsonObject);
            }
        });
    }



    /**
     * 根据类型获取图标地址
     * @param type
     * @return
     */
    public String getUrl4Key(String type){
      // Returns null for an empty type or for a key absent from the map.
      if(!StringUtils.isEmpty(type)&&params.containsKey(type))
      {
         return params.get(type);
      }
      else
        return null;
    }
}
