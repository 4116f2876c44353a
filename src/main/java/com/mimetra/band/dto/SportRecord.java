/*
 * Holds one sport record as read from the database, with every field kept as text, so readers such
 * as the daily summary parse state, step, duration and distance themselves. The record, user and
 * device ids can be set but have no getters here.
 */
package com.mimetra.band.dto;

/**
 * 一条运动记录（数据库查询出的原始数据，各字段均为字符串）.
 */
public class SportRecord
{
	private String record_id;
	private String user_id;
	private String device_id;
	/** UTC时间 yyyy-MM-dd HH:mm:ss */
	private String start_time;
	/**
	 * State code as text; the summary parses it and compares it with SleepAnalyzer's RUNNING,
	 * WALKING and ACTIVE codes.
	 */
	private String state;
	private String step;
	private String duration;
	private String distance;
	/** 客户端本地日期 yyyy-MM-dd（未提供时区偏值时为null） */
	private String localDate;

	public void setRecord_id(String record_id)
	{
		this.record_id = record_id;
	}

	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}

	public void setDevice_id(String device_id)
	{
		this.device_id = device_id;
	}

	public String getStart_time()
	{
		return start_time;
	}

	public void setStart_time(String start_time)
	{
		this.start_time = start_time;
	}

	public String getState()
	{
		return state;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public String getStep()
	{
		return step;
	}

	public void setStep(String step)
	{
		this.step = step;
	}

	public String getDuration()
	{
		return duration;
	}

	public void setDuration(String duration)
	{
		this.duration = duration;
	}

	public String getDistance()
	{
		return distance;
	}

	public void setDistance(String distance)
	{
		this.distance = distance;
	}

	/**
	 * Grouping key for the daily summaries: every record with a null local date lands in one
	 * undated day.
	 */
	public String getLocalDate()
	{
		return localDate;
	}

	public void setLocalDate(String localDate)
	{
		this.localDate = localDate;
	}
}
