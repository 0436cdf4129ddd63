package com.renvenix.golo3.tools;

public class CommonUtils {

	/** True for null and for "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}
}
