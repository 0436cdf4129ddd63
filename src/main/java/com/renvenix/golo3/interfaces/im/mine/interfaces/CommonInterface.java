/*
 * Thin wrapper over GoloInterface: each method picks an InterfaceConfig endpoint, builds a
 * parameter map and hands the reply to the caller's typed callback.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.mine.model.CommonInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;

import java.util.Map;

import org.json.JSONObject;

/**
 * 通用设置(消息通知、免打扰时段…)
 */
public class CommonInterface extends GoloInterface {

    public CommonInterface(Context context) {
        super(context);
    }

    /**
     * 获取通用设置信息
     */
    public void getCommonInfo(BaseInterface.HttpResponseEntityCallBack<CommonInfo> callBack) {
        // An empty map is sent, so this request carries no parameters of its own.
        getServer(InterfaceConfig.USER_GET_COMMON_INFO, new ArrayMap<String, String>(), callBack);
    }

    /**
     * 设置免打扰时段
     * @param json [{"isOn":"YES","time":"22:00-06:30"},…]
     */
    public void setNotDisturbTime(String json, BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack) {
        Map<String, String> params = new ArrayMap<>();
        // The text goes through unchanged under disturb_time; it is not parsed or validated, so
        // malformed JSON still reaches postServer.
        params.put("disturb_time", json);
        postServer(InterfaceConfig.USER_SET_NOT_DISTURB_TIME, params, callBack);
    }
}
