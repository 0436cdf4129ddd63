package com.renvenix.golo3.http;

import java.util.Map;
import java.util.TreeMap;

/**
 * 接口签名: MD5 of the parameter values ordered by key and joined by "&", the token taking part
 * under the key "token" when there is one (as CarConfigInterface signs).
 * A null value counts as "", as the POST form sends it (BaseInterface.getRequestParams).
 * Example: {action:a, app_id:b} with token t gives MD5("a&b&t").
 */
public class SignUtils {

    public static String getSign(String token, Map<String, String> params) {
        TreeMap<String, String> sorted = new TreeMap<String, String>(params);
        if (token != null) {
            sorted.put("token", token);
        }
        StringBuilder sb = new StringBuilder();
        for (String value : sorted.values()) {
            sb.append(value == null ? "" : value).append("&");
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return MD5Util.MD5(sb.toString());
    }
}
