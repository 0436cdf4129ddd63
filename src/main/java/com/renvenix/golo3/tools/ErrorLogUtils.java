/*
 * Builds timestamped diagnostic entries, prints each to logcat while DE_BUG is set, and appends it
 * to a per-day text file in the log directory that FileTool provides. The order argument picks the
 * entry's shape. "pre" and "ing" produce one line with time, function, class and content. "start"
 * produces a banner with the app version, device model, OS release and the content as serial
 * number. "end" produces a closing banner. Each call rebuilds the shared static log buffer and
 * reuses one static Time instance.
 */
package com.renvenix.golo3.tools;

import android.os.Build;
import android.text.format.Time;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class ErrorLogUtils {
	private static boolean DE_BUG = true;
	public static final String ORDER_PRE = "pre";
	public static final String ORDER_START = "start";
	public static final String ORDER_ING = "ing";
	public static final String ORDER_END = "end";
	private static final String SEPARATOR = " ----> ";
	private static final String VERSION = "5.3.3.160512";
	/**
	 * Holds only the current entry; it is reset to empty at the start of every call that has an
	 * order.
	 */
	private static String log = "";
	private static Time time;
	/**
	 * Convenience overload that passes a fixed function label through to the four-argument
	 * version.
	 */
	public static void log(String class_name, String content, String order) {
		log("体检", class_name, content, order);
	}
	public static void log(String function, String class_name, String content, String order) {
		// An empty order skips everything. An order matching none of the four constants leaves log
		// empty, so nothing is printed or written.
		if (!StringUtils.isEmpty(order)) {
			log = "";
			if (time == null) {
				time = new Time();
			}
			time.setToNow();
			int year = time.year;
			// Time.month is zero-based, so January arrives as 0 and becomes "01" after the +1 and
			// the zero padding.
			int month = time.month + 1;
			int day = time.monthDay;
			int minute = time.minute;
			int hour = time.hour;
			int sec = time.second;
			// The format is yyyy-MM-dd HH-mm-ss, with dashes in the time part as well. Its first
			// ten characters are the date that names the file.
			String log_time = year + "-"
					+ (month > 9 ? month : "0" + month) + "-"
					+ (day > 9 ? day : "0" + day) + " "
					+ (hour > 9 ? hour : "0" + hour) + "-"
					+ (minute > 9 ? minute : "0" + minute) + "-"
					+ (sec > 9 ? sec : "0" + sec);
			if (ORDER_PRE.equals(order)) {
				log = log + log_time + SEPARATOR + function + "准备"
						+ SEPARATOR + class_name + SEPARATOR + content + "\n";
			} else if (ORDER_START.equals(order)) {
				log = log + "---------------" + function + "开始"
						+ "---------------\n";
				log = log + "Golo版本号：" + VERSION + "\n";
				log = log + "手机型号：" + Build.MODEL + "\n";
				log = log + "手机系统版本：" + Build.VERSION.RELEASE + "\n";
				log = log + "序列号：" + content + "\n";
			} else if (ORDER_ING.equals(order)) {
				log = log + log_time + SEPARATOR + function + SEPARATOR
						+ class_name + SEPARATOR + content + "\n";
			} else if (ORDER_END.equals(order)) {
				log = log + "---------------" + function + "结束"
						+ "---------------\n";
			}
			if (!StringUtils.isEmpty(log)) {
				if (DE_BUG) {
					Log.e(ErrorLogUtils.class.getSimpleName(), log);
				}
				writeLogToFile(log, log_time);
			}
		}
	}
	/**
	 * Appends to a file named after the date plus "log". For example, a time beginning YYYY-MM-DD
	 * writes to YYYY-MM-DDlog in the log directory.
	 */
	private static void writeLogToFile(String log, String time) {
		String filePath = FileTool.getLogPath();
		File file = new File(filePath);
		// mkdirs returns false when the directory already exists, so isDirectory covers that case.
		// If neither holds, the entry is dropped and no exception reaches the caller.
		if (file.mkdirs() || file.isDirectory()) {
			file = new File(file, time.substring(0, 10) + "log");
			try (BufferedWriter bufWriter = new BufferedWriter(new FileWriter(file, true))) {// 后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
				bufWriter.write(log);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
