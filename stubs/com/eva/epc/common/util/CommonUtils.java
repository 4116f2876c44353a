package com.eva.epc.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Stand-in for the outside framework's CommonUtils (not served by any registry): only the members
 * this project calls, written from their callers.
 */
public class CommonUtils
{
	/**
	 * True for null or for text that holds nothing but white space.
	 */
	public static boolean isStringEmpty(String str)
	{
		return str == null || str.trim().length() == 0;
	}

	/**
	 * The int in the text, or 0 when the text is empty or not a whole number.
	 */
	public static int getIntValue(String str)
	{
		try
		{
			return Integer.parseInt(str.trim());
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/**
	 * The value rounded half up to the given number of decimals.
	 */
	public static double getScaledDoubleValue(double value, int scale)
	{
		return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).doubleValue();
	}
}
