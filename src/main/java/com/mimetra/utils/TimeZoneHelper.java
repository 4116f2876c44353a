/*
 * Parses a time in the JVM's default zone and formats the same instant in UTC with the same
 * pattern, e.g. under UTC+8 2014-11-10 08:00:00 becomes 2014-11-10 00:00:00.
 */
package com.mimetra.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * 时区转换Helper.
 */
public class TimeZoneHelper
{
	/**
	 * 把本地时间（JVM默认时区）转换为UTC时间，输入和输出均使用同一pattern.
	 */
	public static String __getUTC0FromLocalTime(String pattern, String localTime) throws ParseException
	{
		SimpleDateFormat utc = new SimpleDateFormat(pattern);
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		return utc.format(new SimpleDateFormat(pattern).parse(localTime));
	}
}
