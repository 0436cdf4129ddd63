package com.renvenix.golo3.message;

import org.json.JSONArray;
import org.json.JSONObject;
import com.renvenix.golo3.six.config.ServerReturnCode;

/**
 * PHP接口返回的 {code,msg,data} 信封. Before decode (or without a code) the code is -9997.
 */
public class JSONMsg {

    private int code = ServerReturnCode.REQUEST_EXCEPTION;
    private String msg;
    private Object data;

    public void decode(JSONObject json) {
        code = json.optInt("code", ServerReturnCode.REQUEST_EXCEPTION);
        msg = json.optString("msg");
        data = json.isNull("data") ? null : json.opt("data");
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    /** data as an object, null when it is absent or not an object */
    public JSONObject getJsonObject() {
        return data instanceof JSONObject ? (JSONObject) data : null;
    }

    /** data as an array, null when it is absent or not an array */
    public JSONArray getJsonArray() {
        return data instanceof JSONArray ? (JSONArray) data : null;
    }

    /** data as text (an object or array as its JSON), null when absent */
    public String getData() {
        return data == null ? null : data.toString();
    }
}
