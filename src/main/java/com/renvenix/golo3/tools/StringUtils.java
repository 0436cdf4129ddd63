package com.renvenix.golo3.tools;

import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class StringUtils {

	/** Money and fee amounts: two decimals, e.g. 12.5 gives "12.50". */
	public static final DecimalFormat numFormat5 = new DecimalFormat("0.00");

	/** An amount with numFormat5's two decimals, or the text as stored when it is no number (e.g. "."). */
	public static String formatAmount(String text) {
		try {
			return numFormat5.format(Double.parseDouble(text));
		} catch (NumberFormatException e) {
			return text;
		}
	}

	private static final Pattern NICK_NAME = Pattern.compile("^[\\u4e00-\\u9fa5A-Za-z0-9_-]{2,20}$");

	/** The platform's Han-to-Latin transliterator (android.icu, Android 10 on), made on first use. */
	private static Object hanLatin;

	/** True for null and for "". */
	public static boolean isEmpty(String str) {
		return str == null || str.length() == 0;
	}

	/**
	 * The pinyin of text with everything but letters dropped, e.g. "长安" gives "changan" and
	 * "Audi A4" gives "AudiA" (callers upper-case it and sort on the first letter). Without a
	 * transliterator on the platform the text comes back unchanged.
	 */
	public static String getPingYin(String text) {
		if (isEmpty(text)) {
			return "";
		}
		String latin = toLatin(text);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < latin.length(); i++) {
			char c = latin.charAt(i);
			if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
				sb.append(c);
			}
		}
		return sb.length() > 0 ? sb.toString() : text;
	}

	private static synchronized String toLatin(String text) {
		try {
			if (hanLatin == null) {
				hanLatin = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII");
			}
			return ((android.icu.text.Transliterator) hanLatin).transliterate(text);
		} catch (Throwable e) {
			// no transliterator on this platform: the text stays as it is
			return text;
		}
	}

	/**
	 * An 11-digit mobile number shown with its middle four digits hidden, e.g. "13812345678"
	 * gives "138****5678". Anything else is shown as it is, and null as "".
	 */
	public static String getFormatPhone(String phone) {
		if (isEmpty(phone)) {
			return "";
		}
		if (phone.matches("^1\\d{10}$")) {
			return phone.substring(0, 3) + "****" + phone.substring(7);
		}
		return phone;
	}

	/** 2 to 20 Chinese characters, letters, digits, '_' or '-'. */
	public static boolean isNickNameFormat(String nickName) {
		return nickName != null && NICK_NAME.matcher(nickName).matches();
	}
}
