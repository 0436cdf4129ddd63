/*
 * Signs car-model requests: adds the user token to params, takes the MD5 hash of the values joined
 * in key order, and appends it as "sign" to the query string. For GET, all params are appended as
 * well.
 */
package com.renvenix.golo3.six.interfaces;

import android.content.Context;

import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 描述： 车型相关请求
 * 
 */
public class CarConfigInterface extends  GoloInterface {

	public CarConfigInterface(Context context) {
		super(context);
	}

	@Override
	public String getRequestUrl(HttpMethod method, String url, Map<String, String> params) {
		// This changes the caller's map, so params must be non-null and mutable. Because
		// BaseInterface builds the body after this call, the token also ends up in POST bodies.
		params.put("token", ApplicationConfig.getToken());// 添加用户TOKEN
		
		// 按键排序拼接参数值，计算签名
        ArrayList<String> list = new ArrayList<String>(params.keySet());
        // Only values are joined, in sorted key order. For example, {b=2, a=1, token=T} gives
        // "1&2&T" before hashing. The token entry keeps the list non-empty, so the trailing "&" is
        // always there to delete.
        Collections.sort(list);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            sb.append(params.get(key)).append("&");
        }
        sb.deleteCharAt(sb.length() - 1);
        String msg = MD5Util.MD5(sb.toString());

		HashMap<String, String> hashMap = new HashMap<>();
		hashMap.put("sign", msg);

		// For POST only the sign goes in the query, and params travel in the body. Values are
		// appended without URL encoding, in HashMap order.
		if (method == HttpMethod.GET && params != null) {
			hashMap.putAll(params);
		}
		StringBuilder stringBuilder = new StringBuilder();
		Set<Map.Entry<String, String>> sets = hashMap.entrySet();

		for (Map.Entry<String, String> entry : sets) {
			if (stringBuilder.length() > 0) {
				stringBuilder.append("&");
			}
			stringBuilder.append(entry.getKey()).append("=")
					.append(entry.getValue());
		}

		// Appends with "&" when the URL already has a query string, and starts one with "?"
		// otherwise.
		if (url.contains("?")) {
			url = String.format("%s&%s", url, stringBuilder.toString());
		} else {
			url = String.format("%s?%s", url, stringBuilder.toString());
		}
		return url;
	}
}
