/*
 * Sends queries and configuration commands to a device identified by serial_no and reports each
 * result through fireEvent with one of the int constants. getSupport and getWifiState unpack the
 * JSON body into plain values before firing. The Wi-Fi commands and the clear, cancel and detect
 * calls all go to GOLO_DEVICE_CONFIG through two private senders. Wi-Fi commands use function
 * number 45 with a JSON content whose index later picks the event. The other three use function
 * number 42 with a one-digit content and an event code passed in directly.
 */
package com.renvenix.golo3.six.logic.vehicle;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.logic.BaseLogic;
import com.renvenix.golo3.tools.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DeviceLogic extends BaseLogic {

    public DeviceLogic(Context context) {
        super(context);
    }

    /**
     * updateWIfi maps content index 1, 2 and 3 to UPDATE_WIFI_STATE, UPDATE_WIFI_ACCOUNT and
     * RESET_WIFI_ACCOUNT; the last three codes are passed straight through clearCode.
     */
    public final static int GET_SUPPORT = 1;// 获取支持的信息
    public final static int UPDATE_WIFI_STATE = 2;// 更新wifi状态
    public final static int RESET_WIFI_ACCOUNT = 3;// 重置account
    public final static int UPDATE_WIFI_ACCOUNT = 4;// 更新account/pwd
    public final static int GET_WIFI_STATE = 5;// 获取wifi状态
    public final static int CLEAR_CODE = 6;// 清码
    public final static int CANNEL = 7;// 取消清码
    public final static int DETECTION = 8;// 检测

    /**
     * 获取支持的功能
     */
    public void getSupport(Map<String, String> params) {
        goloInterface.getServer(InterfaceConfig.DEVICE_SUPPORT, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject datas) {
                List<String> support = null;
                // A failed or bodiless response leaves support null, as does a support_list of
                // "[]" or shorter.
                if (errorCode == 0 && datas != null) {
                    String temp = datas.optString("support_list");
                    if (!StringUtils.isEmpty(temp) && temp.length() > 2) {
                        support = new ArrayList<String>();
                        // Drops the first and last characters and splits on commas, so "[1,2,3]"
                        // gives "1", "2" and "3". Spaces are kept, so "[1, 2]" gives "1" and " 2".
                        String[] tp = temp.substring(1, temp.length() - 1).split(",");
                        for (String t : tp) {
                            support.add(t);
                        }
                    }
                }
                fireEvent(GET_SUPPORT, String.valueOf(errorCode), message, support);
            }

        });
    }

    /**
     * 查看设备wifi状态
     */
    public void getWifiState(Map<String, String> params) {
        goloInterface.getServer(InterfaceConfig.WIFI_STATE, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject datas) {
                // With no body the event carries state 0 and empty strings. optInt also returns 0
                // when wifi_status is missing, so the two cases look the same. The event fires
                // with these values even on error.
                int state = 0;
                String account = "";
                String pwd = "";
                if (datas != null) {
                    state = datas.optInt("wifi_status");
                    account = datas.optString("wifi_name");
                    pwd = datas.optString("wifi_password");
                }
                fireEvent(GET_WIFI_STATE, String.valueOf(errorCode), message, state, account, pwd);
            }

        });
    }

    private void updateWIfi(final Map<String, String> params) {
        goloInterface.getServer(InterfaceConfig.GOLO_DEVICE_CONFIG, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject datas) {
                // The event is chosen from the request's own content, not from the response. index
                // is read back from the JSON built by the public caller, and optInt turns the
                // string "2" into 2.
                String content = params.get("content");

                if (!StringUtils.isEmpty(content)) {
                    try {
                        JSONObject json = new JSONObject(content);
                        int type = json.optInt("index");
                        // An index other than 1, 2 or 3, or content that fails to parse, fires no
                        // event at all.
                        switch (type) {
                        case 1:
                            fireEvent(UPDATE_WIFI_STATE, String.valueOf(errorCode), message);
                            break;
                        case 2:
                            fireEvent(UPDATE_WIFI_ACCOUNT, String.valueOf(errorCode), message);
                            break;
                        case 3:
                            fireEvent(RESET_WIFI_ACCOUNT, String.valueOf(errorCode), message);
                            break;
                        }
                    } catch (Exception e) {
                    }
                }
            }

        });
    }

    /** 开关wifi热点 */
    public void openWifiHot(String serial_no, boolean isOpen) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("type", "45");// 功能号
        JSONObject json = new JSONObject();
        // If building the content throws, the request is skipped and no event fires.
        try {
            json.put("name", "");
            json.put("password", "");
            json.put("type", "1");// 操作号
            json.put("index", "1");
            json.put("state", isOpen ? "1" : "0");// 开关
            params.put("content", json.toString());
            updateWIfi(params);
        } catch (Exception e) {
        }

    }

    /** 更新wifi */
    public void updateWifi(String serial_no, String account, String pwd) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("type", "45");// 功能号
        JSONObject json = new JSONObject();
        try {
            // org.json removes a key whose value is null, so a null account or password leaves
            // that field out of the content.
            json.put("name", account);
            json.put("password", pwd);
            json.put("type", "3");// 操作号
            json.put("index", "2");
            json.put("state", "0");// 开关
            params.put("content", json.toString());
            updateWIfi(params);
        } catch (Exception e) {
        }
    }

    /** 重置wifi */
    public void resetWifi(String serial_no) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("type", "45");// 功能号
        JSONObject json = new JSONObject();
        try {
            json.put("name", "");
            json.put("password", "");
            json.put("type", "2");// 操作号
            json.put("index", "3");
            json.put("state", "0");// 开关
            params.put("content", json.toString());
            updateWIfi(params);
        } catch (Exception e) {
        }
    }

    /** 清码,检测 */
    private void clearCode(Map<String, String> params, final int flag) {
        // Unlike updateWIfi, the event code comes from the caller, so each public wrapper decides
        // which constant its response fires.
        goloInterface.getServer(InterfaceConfig.GOLO_DEVICE_CONFIG, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {

            @Override
            public void onResponse(int errorCode, String message, JSONObject datas) {
                fireEvent(flag, String.valueOf(errorCode), message);
            }

        });
    }

    /** 清码 */
    public void clearCode(String serial_no) {
        // clearCode, cannel and detection differ only in the content digit and the event code; all
        // three share function number 42.
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("type", "42");// 功能号
        params.put("content", "3");
        clearCode(params, CLEAR_CODE);
    }

    /** 取消清码 */
    public void cannel(String serial_no) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("type", "42");// 功能号
        params.put("content", "0");
        clearCode(params, CANNEL);
    }

    /** 检测 */
    public void detection(String serial_no) {
        Map<String, String> params = new ArrayMap<String, String>();
        params.put("serial_no", serial_no);
        params.put("type", "42");// 功能号
        params.put("content", "1");
        clearCode(params, DETECTION);
    }
}
