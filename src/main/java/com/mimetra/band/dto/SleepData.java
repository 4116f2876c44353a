/*
 * Plain holder for one day's sleep summary, made up of total and deep sleep durations, a date
 * string and two integer clock values. It has no logic, and the two time fields are public as well
 * as having accessors.
 */
package com.mimetra.band.dto;

public class SleepData {

    //专用于Jogging界面展示的睡眠数据
    private double sleep = 0.0D;// 总睡眠时间
    private double deepSleep = 0.0D;// 深眠时间

    private String date = null;// 日期yyyy-MM-dd
    public int getupTime = 0;//起床时间
    public int gotoBedTime = 0;//睡觉时间（上床睡觉）

    public double getSleep()
    {
        return sleep;
    }

    public void setSleep(double sleep)
    {
        this.sleep = sleep;
    }

    public double getDeepSleep()
    {
        return deepSleep;
    }

    public void setDeepSleep(double deepSleep)
    {
        this.deepSleep = deepSleep;
    }

    public String getDate()
    {
        return date;
    }

    public void setDate(String date)
    {
        this.date = date;
    }

    public int getGetupTime() {
        return getupTime;
    }
    public void setGetupTime(int getupTime) {
        this.getupTime = getupTime;
    }
    public int getGotoBedTime() {
        return gotoBedTime;
    }
    public void setGotoBedTime(int gotoBedTime) {
        this.gotoBedTime = gotoBedTime;
    }


}
