/*
 * Wraps two HTTP calls about a connector device and reduces each server reply to a typed value for
 * the caller's HttpResponseEntityCallBack. getExamineMode queries a fixed endpoint with the serial
 * number and passes back one string field of the JSON reply. updateDownloadBINVersion first
 * resolves its URL through requestConfigUrls, then issues a signed GET and passes back the parsed
 * BaseResult.
 */
package com.renvenix.golo3.interfaces.car.connector.interfaces;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.message.BaseResult;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ConfigLogic;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.GoloLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import org.json.JSONObject;

/**
 * 描述: 管理类接口
 */
public class ConnectorManagerInterface extends GoloInterface {
    public ConnectorManagerInterface(Context context) {
        super(context);
    }

    /**
     * 获取设备的检测模块
     *
     * @param serial_no 设备序列号
     */
    public void getExamineMode(String serial_no, final BaseInterface.HttpResponseEntityCallBack<String> callback) {
        Map<String, String> params = new ArrayMap<>();
        params.put("serial_no", serial_no);
        getServer(InterfaceConfig.GET_EXAMINE_MODE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
            @Override
            public void onResponse(int code, String msg, JSONObject result) {
                // A nonzero code or a null body yields null. With code 0, optString returns an
                // empty string when examine_mode is missing, so callers can receive either null or
                // an empty string.
                String examine_mode = null;
                if (code == 0 && result != null)
                    examine_mode = result.optString("examine_mode");
                callback.onResponse(code, msg, examine_mode);
            }
        });
    }

    /**
     * 更新下载的BIN版本
     */
    public void updateDownloadBINVersion(final String serial_no, final String version, final BaseInterface.HttpResponseEntityCallBack<BaseResult> callback) {
        requestConfigUrls(InterfaceConfig.VERIFY_UPDATE_SERIAL_NO_VERSION, new ConfigLogic.SearchCallBack() {
            @Override
            public void searchActionSuccess(String url) {
                // The sign is the MD5 of the values alone, joined by '&' in sorted key order cc,
                // serialNo, token, versionNo: values U, S, T, V are hashed as "U&S&T&V". The token
                // goes into the sign but is not placed in the query string.
                Map<String, String> signMap = new ArrayMap<>();
                signMap.put("cc", ApplicationConfig.getUserId());
                signMap.put("serialNo", serial_no);
                signMap.put("token", ApplicationConfig.getToken());
                signMap.put("versionNo", version);
                ArrayList<String> keys = new ArrayList<>(signMap.keySet());
                Collections.sort(keys);
                String linkStr = "";
                for (int i = 0; i < keys.size(); i++) {
                    String key = keys.get(i);
                    String val = signMap.get(key);
                    if (i == keys.size() - 1) {
                        linkStr = linkStr + val;
                    } else {
                        linkStr = linkStr + val + "&";
                    }
                }
                String sign = MD5Util.MD5(linkStr);
                String request = String.format("%s?sign=%s&cc=%s&serialNo=%s&versionNo=%s", url, sign, ApplicationConfig.getUserId(), serial_no, version);
                GoloLog.v("updateDownloadBINVersion", request);
                ConnectorManagerInterface.this.requestServer(request, BaseInterface.HttpMethod.GET, null, new BaseInterface.HttpResponseEntityCallBack<String>() {
                    @Override
                    public void onResponse(int code, String msg, String s) {
                        // On success the raw reply text is parsed into a BaseResult; any other
                        // code passes a null result along with the server's msg.
                        if (code == 0) {
                            BaseResult result = FastJsonTools.parseObject(s, BaseResult.class);
                            callback.onResponse(code, msg, result);
                        } else {
                            callback.onResponse(code, msg, null);
                        }
                    }
                });
            }

            @Override
            public void searchActionFaile() {
                // If the URL lookup fails, the caller gets code -1 with a null message and a null
                // result, and no request is sent.
                callback.onResponse(-1, null, null);
            }
        });
    }
}
