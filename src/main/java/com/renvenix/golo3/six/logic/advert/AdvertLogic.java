/*
 * Fetches advert lists from the server and reports them to observers as property events. Each
 * event carries Object[]{status as a string, list}. getLocalAdvert first fires any list cached in
 * the default SharedPreferences and then queries the server to refresh that cache. getAdvert
 * forwards the server response directly under GET_DATA.
 */
package com.renvenix.golo3.six.logic.advert;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class AdvertLogic extends BaseLogic {

    /**
     * This is the preference key under which the last advert JSON array text is cached.
     */
    public static String CONTENT = "advert";

    public static final int GET_DATA = 1;
    public static final int GET_ALL_SCREEN_DATA = 2;

    public AdvertLogic(Context context) {
        super(context);
    }

    public void getLocalAdvert(Map<String, String> param) {
        // The cached value is read before the request, so the callback can tell whether cached
        // adverts were already fired.
        final String advert = getLoginInfoPreferences().getString(CONTENT, "");

        /**
         * 先从本地读取内容，然后从服务器获取，如果返回的内容为空则清除本地保存的内容，反之更新内容
         */
        if (!StringUtils.isEmpty(advert)) {
            List<AdvertEntity> entitys = FastJsonTools.parseArray(advert, AdvertEntity.class);
            if (entitys != null && !entitys.isEmpty()) {
                // A status of "0" marks this event as coming from the cache.
                fireEvent(GET_ALL_SCREEN_DATA, new Object[]{String.valueOf(0), entitys});
            }
        }
        getServer(InterfaceConfig.PUBLIC_ADVERT_LIST, param, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {

            @Override
            public void onResponse(int statusCode, String arg, JSONArray entity) {
                if (statusCode == 0) {
                    if (entity != null && entity.length() > 0) {
                        getLoginInfoPreferences().edit().putString(CONTENT, entity.toString()).commit();
                    } else {
                        // An empty or null server list clears the cache, so the next call fires
                        // nothing from it.
                        getLoginInfoPreferences().edit().putString(CONTENT, "").commit();
                    }
                    // Server data is fired only when no cache was shown. If a cache existed,
                    // control falls through to the event below with a null list, so observers get
                    // "0" and null after the cached event.
                    if (StringUtils.isEmpty(advert)) {//如果本地没有则用服务器返回的数据
                        List<AdvertEntity> entitys = entity == null ? null
                                : FastJsonTools.parseArray(entity.toString(), AdvertEntity.class);
                        fireEvent(GET_ALL_SCREEN_DATA, new Object[]{String.valueOf(statusCode), entitys});
                        return;
                    }
                }
                // This path also covers any non-zero status.
                fireEvent(GET_ALL_SCREEN_DATA, new Object[]{String.valueOf(statusCode), null});
            }

        });
    }

    public void getAdvert(Map<String, String> param) {
        getServer(InterfaceConfig.PUBLIC_ADVERT_LIST, param, new BaseInterface.HttpResponseEntityCallBack<List<AdvertEntity>>() {

            @Override
            public void onResponse(int statusCode, String arg, List<AdvertEntity> entity) {
                fireEvent(GET_DATA, new Object[]{String.valueOf(statusCode), entity});
            }
        });
    }

    private SharedPreferences getLoginInfoPreferences() {
        // This uses the application-wide context from ApplicationConfig, not the context given to
        // the constructor.
        return PreferenceManager.getDefaultSharedPreferences(ApplicationConfig.context);
    }
}
