/*
 * Issues a GET request to the icon configuration endpoint with the given params and passes the
 * response code, message and JSON object to the caller's callback unchanged.
 */
package com.renvenix.golo3.six.logic.icons;

import android.content.Context;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;

import java.util.Map;

import org.json.JSONObject;

/**
 * 图标接口
 */
public class IconUrlsInterface extends BaseLogic {

    public IconUrlsInterface(Context context) {
        super(context);
    }

    public void getIconUrls(Map<String, String> params, final BaseInterface.HttpResponseEntityCallBack<JSONObject> callBack){
        goloInterface.getServer(InterfaceConfig.CONFIG_ICON_URLS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int rspCode, String msg, JSONObject jsonObject) {
                // Nothing is cached or checked here; IconUrlsConfigLogic handles the reply.
                callBack.onResponse(rspCode, msg, jsonObject);
            }
        });
    }

}
