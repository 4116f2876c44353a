/*
 * Holds one day's activity summary as text fields: a jogging set (run duration, steps, distance),
 * a daily-activity set (work duration, steps, distance), total and deep sleep minutes, a time
 * zone, a battery level, and the record, user and date keys. It does no parsing or checking; every
 * value is stored and returned as the String it was given. toString renders the fields as
 * bracketed name=value pairs. clone builds a separate instance through the same setters.
 */
package com.mimetra.band.dto;

/**
 * 当天运动数据总汇.
 */
public class DaySynopic
{
	/**
	 * 表中的记录ID
	 */
	private String record_id;
	private String user_id;
	/**jogging耐力运动数据总汇用*/
	private String run_duration;
	/**
	 * Like every total in this class, this is kept as text. Nothing here checks that it is numeric
	 * or non-negative.
	 */
	private String run_step;
	private String run_distance;
	private String create_time;
	/**dailyActivity日常活动数据总汇用*/
	private String work_duration;
	private String work_step;
	private String work_distance;
	/**data_date当前天,data_date2第二天*/
	private String data_date;
	private String data_date2;
    private String sleepMinute;//睡眠时间
    private String deepSleepMiute;//深度睡眠
    private String time_zone;
    /**バッテリー残量(Battery level in %) */
    private String power;
	/**
	 * This is the only constructor. Every field starts as null until a setter fills it.
	 */
	public DaySynopic(){}
	
	public String getRecord_id()
	{
		return record_id;
	}
	
	public String getData_date() {
		return data_date;
	}

	public void setData_date(String data_date) {
		this.data_date = data_date;
	}

	public String getData_date2() {
		return data_date2;
	}

	public void setData_date2(String data_date2) {
		this.data_date2 = data_date2;
	}

	public void setRecord_id(String record_id)
	{
		this.record_id = record_id;
	}
	
	public String getUser_id()
	{
		return user_id;
	}
	
	public void setUser_id(String user_id)
	{
		this.user_id = user_id;
	}
	
	public String getRun_duration()
	{
		return run_duration;
	}
	
	public void setRun_duration(String run_duration)
	{
		this.run_duration = run_duration;
	}
	
	public String getRun_step()
	{
		return run_step;
	}
	
	public void setRun_step(String run_step)
	{
		this.run_step = run_step;
	}
	
	public String getRun_distance()
	{
		return run_distance;
	}
	
	public void setRun_distance(String run_distance)
	{
		this.run_distance = run_distance;
	}
	
	public String getCreate_time()
	{
		return create_time;
	}
	
	public void setCreate_time(String create_time)
	{
		this.create_time = create_time;
	}
	
	public String getWork_duration()
	{
		return work_duration;
	}
	
	public void setWork_duration(String work_duration)
	{
		this.work_duration = work_duration;
	}
	
	public String getWork_step()
	{
		return work_step;
	}
	
	public void setWork_step(String work_step)
	{
		this.work_step = work_step;
	}
	
	public String getWork_distance()
	{
		return work_distance;
	}
	
	public void setWork_distance(String work_distance)
	{
		this.work_distance = work_distance;
	}

    public String getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(String sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    public String getDeepSleepMiute() {
        return deepSleepMiute;
    }

    public void setDeepSleepMiute(String deepSleepMiute) {
        this.deepSleepMiute = deepSleepMiute;
    }

    public String getTime_zone() {
        return time_zone;
    }

    public void setTime_zone(String time_zone) {
        this.time_zone = time_zone;
    }

    /** バッテリー残量(Battery level in %)を取得 **/
    public String getPower() {
        return power;
    }

    /** バッテリー残量(Battery level in %)を設定 **/
    public void setPower(String power) {
        this.power = power;
    }

    /**
     * A StringBuilder appends a null String as the text "null". An empty summary therefore prints
     * each name followed by null, and nothing fails.
     */
    @Override
	public String toString(){
		return new StringBuilder().append("[")
				.append("data_date=").append(this.data_date).append(",")
				.append("data_date2=").append(this.data_date2).append(",")
				.append("record_id=").append(record_id).append(",")
				.append("user_id=").append(user_id).append(",")
				.append("run_duration=").append(run_duration).append(",")
				.append("run_step=").append(run_step).append(",")
				.append("run_distance=").append(run_distance).append(",")
				.append("create_time=").append(create_time).append(",")
				.append("work_duration=").append(work_duration).append(",")
				.append("work_step=").append(work_step).append(",")
				.append("work_distance=").append(work_distance).append(",")
                .append("sleepMinute=").append(sleepMinute).append(",")
                .append("deepSleepMiute=").append(deepSleepMiute).append("]")
				.toString();
	}
	
	/**
	 * The copy is made with the no-arg constructor and setters rather than super.clone, so the
	 * class needs no Cloneable marker and nothing is thrown. The copy shares the same String
	 * references, which is harmless because Strings are immutable.
	 */
	@Override
	public DaySynopic clone(){
		DaySynopic dsClone = new DaySynopic();
		dsClone.setRecord_id(this.record_id);
		dsClone.setUser_id(this.user_id);
		dsClone.setRun_duration(this.run_duration);
		dsClone.setRun_step(this.run_step);
		dsClone.setRun_distance(this.run_distance);
		dsClone.setCreate_time(this.create_time);
		dsClone.setWork_duration(this.work_duration);
		dsClone.setWork_step(this.work_step);
		dsClone.setWork_distance(this.work_distance);
		dsClone.setData_date(this.data_date);
		dsClone.setData_date2(this.data_date2);
        dsClone.setSleepMinute(this.sleepMinute);
        dsClone.setDeepSleepMiute(this.deepSleepMiute);
		return dsClone;
	}
}
