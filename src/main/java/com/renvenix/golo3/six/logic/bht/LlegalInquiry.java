/*
 * Builds a signed link for the traffic-violation web page. The user id and source go into the
 * query string. Their concatenation is AES-encrypted with getKey and URL-encoded as the token
 * parameter.
 */
package com.renvenix.golo3.six.logic.bht;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.utils.AESUtils;
import com.renvenix.golo3.six.utils.L;

import java.net.URLEncoder;

/**
 * 功能描述: 违章查询H5
 * 
 */
public class LlegalInquiry {

	public static String getRequestUrl() {
		String source = getFrom();
		String path = "https://bl.cx580.com/illegal";
		StringBuffer params = new StringBuffer(path);
		params.append("?");
		params.append("user_id=" + ApplicationConfig.getUserId());
		params.append("&user_from=" + source);

		StringBuffer StringBuffer = new StringBuffer();
		// The signed text is the user id followed directly by the source, with no separator, in
		// the same order as the query parameters.
		StringBuffer.append(ApplicationConfig.getUserId()).append(source);

		String sign_encode = AESUtils.encrypt(StringBuffer.toString(),getKey());

		params.append("&token=" + URLEncoder.encode(sign_encode));

		L.d(LlegalInquiry.class.getSimpleName(), "URL="+path);
		return params.toString();
	}
	
	private static String getFrom() {
		return ApplicationConfig.appInfo.debug?"YOUR_USER_FROM":"YOUR_USER_FROM";
	}
	
	private static String getKey() {
		return ApplicationConfig.appInfo.debug?"YOUR_AES_KEY_16B":"YOUR_AES_KEY_16B";
	}
	
}
