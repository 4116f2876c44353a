/*
 * Names the sport record table; the user id is ignored, so every user gets user_device_record.
 */
package com.rtring.buiness.logic.ends;

/**
 * 报表相关业务处理器.
 */
public class ReportProcessor
{
	/**
	 * 用户运动记录所在的表名：所有用户的记录都在同一张表中（查询时再按user_id过滤）.
	 */
	public static String getDataTableNameForUser_device_record(String userId)
	{
		return "user_device_record";
	}
}
