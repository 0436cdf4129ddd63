package com.renvenix.golo3.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date helpers. "Timestamps" passed as text are in seconds unless a name says otherwise; a
 * pattern is a SimpleDateFormat pattern.
 */
public class DateUtil {

	public static String getDateTime(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Seconds as text to a date in pattern; "" when the text is not a number. */
	public static String TimeStamp2Date(String seconds, String pattern) {
		try {
			return getDateTime(pattern, new Date(Long.parseLong(seconds.trim()) * 1000));
		} catch (Exception e) {
			return "";
		}
	}

	/** A date in pattern to milliseconds as text; "0" when it does not parse. */
	public static String Date2TimeStamp(String date, String pattern) {
		try {
			return String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime());
		} catch (Exception e) {
			return "0";
		}
	}

	/** A date in pattern to seconds; 0 when it does not parse. */
	public static long getSecondByTimeStr(String date, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(date).getTime() / 1000;
		} catch (Exception e) {
			return 0;
		}
	}

	/** Re-formats a date from one pattern to another, e.g. ("2018-05-07", "yyyy-MM-dd", "d") gives "7"; "" when it does not parse. */
	public static String contverStringToString(String date, String fromPattern, String toPattern) {
		try {
			return getDateTime(toPattern, new SimpleDateFormat(fromPattern).parse(date));
		} catch (Exception e) {
			return "";
		}
	}

	/** Milliseconds to "yyyy-MM-dd". */
	public static String getDate(long millis) {
		return getDateTime("yyyy-MM-dd", new Date(millis));
	}

	/** Milliseconds to "yyyy-MM-dd HH:mm". */
	public static String getYmdhm(long millis) {
		return getDateTime("yyyy-MM-dd HH:mm", new Date(millis));
	}

	/** Milliseconds to "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with withTime. */
	public static String formatInternailYMD(long millis, boolean withTime) {
		return withTime ? getYmdhm(millis) : getDate(millis);
	}

	/** date moved by days (negative for earlier). */
	public static Date getSomeDay(Date date, int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DAY_OF_MONTH, days);
		return calendar.getTime();
	}

	/** {days, hours, minutes, seconds} from start to end (all 0 when end is not later). */
	public static long[] getDisTime(Date start, Date end) {
		long seconds = Math.max(0, (end.getTime() - start.getTime()) / 1000);
		return new long[]{seconds / 86400, seconds % 86400 / 3600, seconds % 3600 / 60, seconds % 60};
	}

	/** The span from start to end as e.g. "2天3小时5分钟"; zero parts are left out. */
	public static String getDisTimeStr(Date start, Date end) {
		long[] dis = getDisTime(start, end);
		StringBuilder sb = new StringBuilder();
		if (dis[0] > 0) {
			sb.append(dis[0]).append("天");
		}
		if (dis[1] > 0) {
			sb.append(dis[1]).append("小时");
		}
		if (dis[2] > 0 || sb.length() == 0) {
			sb.append(dis[2]).append("分钟");
		}
		return sb.toString();
	}

	/**
	 * The time between two moments as "<hours>h<minutes>m", e.g. "26h5m"; hours may pass 24.
	 * Each moment is a timestamp in seconds (or milliseconds when 13 digits or more) or a
	 * "yyyy-MM-dd HH:mm:ss" date. When either does not parse the result is "h" (no hours).
	 */
	public static String getTimeInterval(String start, String end) {
		long from = toMillis(start);
		long to = toMillis(end);
		if (from < 0 || to < 0) {
			return "h";
		}
		long minutes = Math.max(0, to - from) / 60000;
		return minutes / 60 + "h" + minutes % 60 + "m";
	}

	private static long toMillis(String time) {
		if (time == null) {
			return -1;
		}
		time = time.trim();
		if (time.matches("\\d+")) {
			long value = Long.parseLong(time);
			return time.length() >= 13 ? value : value * 1000;
		}
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
		} catch (ParseException e) {
			return -1;
		}
	}

	/** A driving time in minutes (as text, may have decimals) as e.g. "1h15min" or "40min". */
	public static String getTotalTime(String minutes) {
		long total;
		try {
			total = Math.round(Double.parseDouble(minutes));
		} catch (Exception e) {
			total = 0;
		}
		return total >= 60 ? total / 60 + "h" + total % 60 + "min" : total + "min";
	}

	/** The number of days in the month of date ("yyyy-MM-dd" or "yyyy-MM"); this month's when it does not parse. */
	public static int getMonthDay(String date) {
		Calendar calendar = Calendar.getInstance();
		if (date != null) {
			try {
				calendar.setTime(new SimpleDateFormat(date.length() > 7 ? "yyyy-MM-dd" : "yyyy-MM").parse(date));
			} catch (ParseException e) {
				// this month
			}
		}
		return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** Now, one month back. */
	public static Date getLastMoth() {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.MONTH, -1);
		return calendar.getTime();
	}

	public static String getLastMonthDateToString(String pattern) {
		return getDateTime(pattern, getLastMoth());
	}

	/** The first moment of last month, in milliseconds. */
	public static long getLastMonthMinDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(getLastMoth());
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** The last second of last month (23:59:59 on its last day), in milliseconds. */
	public static long getLastMonthMaxDate() {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(getLastMonthMinDate());
		calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
		calendar.set(Calendar.HOUR_OF_DAY, 23);
		calendar.set(Calendar.MINUTE, 59);
		calendar.set(Calendar.SECOND, 59);
		return calendar.getTimeInMillis();
	}
}
