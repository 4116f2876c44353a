/*
 * Carries one sport record in numeric form for sleep analysis. Its fields are public, so callers
 * read them directly as well as through the accessors. The end time is not stored but derived from
 * begin and duration.
 */
package com.mimetra.band.sleep;

/**
 * 睡眠分析用的一条运动数据.
 */
public class DLPSportData
{
	public int state;
	/** 开始时刻（秒，epoch） */
	public int begin;
	/** 时长（秒） */
	public int duration;
	public int steps;
	public int distance;

	public int getState()
	{
		return state;
	}

	public void setState(int state)
	{
		this.state = state;
	}

	public void setBegin(int begin)
	{
		this.begin = begin;
	}

	/** 结束时刻：开始时刻加时长 */
	public int getEnd()
	{
		// Example: begin 1415628000 with duration 240 gives an end of 1415628240.
		return begin + duration;
	}

	public int getDuration()
	{
		return duration;
	}

	public void setDuration(int duration)
	{
		this.duration = duration;
	}

	public int getSteps()
	{
		return steps;
	}

	public void setSteps(int steps)
	{
		this.steps = steps;
	}

	public int getDistance()
	{
		return distance;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}

	@Override
	public String toString(){
		// The printed lines that SleepTest compares use this exact shape, e.g.
		// [state=1,begin=1415628000,duration=240,steps=300,distance=200].
		return new StringBuilder().append("[")
				.append("state=").append(state).append(",")
				.append("begin=").append(begin).append(",")
				.append("duration=").append(duration).append(",")
				.append("steps=").append(steps).append(",")
				.append("distance=").append(distance).append("]")
				.toString();
	}
}
