/*
 * Provides helpers for sleep reporting. They split a date range into one-day pairs, sum sleep
 * seconds by state code from either DLPSportData or SportRecord lists, and convert seconds or
 * minutes to hours or minutes rounded to one decimal. querySleepDatas2 connects the database
 * records to the analysis. It parses each SportRecord into a DLPSportData, reading start_time as
 * GMT epoch seconds, and returns the list relabeled by SleepAnalyzer.calcSleep. Each date method
 * builds its own SimpleDateFormat per call.
 */
package com.mimetra.band.sleep;

import com.eva.epc.common.util.CommonUtils;
import com.mimetra.band.dto.SportRecord;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * 睡眠计算个数据操作Helper.
 * 
 */
public class SleepDataHelper
{
	/**
	 * A date-only formatter in the default time zone. SimpleDateFormat is not thread-safe, so the
	 * methods of this class make their own.
	 */
	public static final SimpleDateFormat DATE_PATTERN_sdfYYMMDD = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 将 “日期起始区间”拆分成每一天的小区间数组返回.
	 * 
	 * @return 设 下面的例子是 2014-11-1~2014-11-3， 则返回结果如下：<br/>
	 *         <ul>
	 *         <li>[0] = 2014-11-1~2014-11-2
	 *         <li>[1] = 2014-11-2~2014-11-3
	 *         </ul>
	 */
	public static String[][] spliteDateRangeToEveryDayForQuerySleep(String startDate, String endDate) throws Exception
	{
		String[][] ret = null;
		SimpleDateFormat sdfYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
		
		Date s = sdfYYMMDD.parse(startDate);
		Date e = sdfYYMMDD.parse(endDate);
		
		// 按天递增来算小区间
		GregorianCalendar gs = new GregorianCalendar();
		gs.setTime(s);
		GregorianCalendar ge = new GregorianCalendar(); // 每次均在GregorianCalendar基础上+1天
		ge.setTime(s);
		ge.add(Calendar.DAY_OF_MONTH, 1);
		
		// 得到时间段的起始时间间距（天数）
		int dayDelta = (int) Math.round(((e.getTime()-s.getTime())/1000)/60/60/24.0);
		// If the end date is not after the start date, dayDelta is 0 or less and the method
		// returns null instead of an empty array.
		if(dayDelta > 0)
		{
			ret = new String[dayDelta][2];

			for(int i = 0; i < dayDelta; i++)
			{
				String startD = sdfYYMMDD.format(gs.getTime());
				String endD = sdfYYMMDD.format(ge.getTime());
				
				ret[i][0] = startD;
				ret[i][1] = endD;
				
				gs.add(Calendar.DAY_OF_MONTH, 1);
				ge.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		
		return ret;
	}

	/**
	 * 得到睡眠时间小时数.
	 * 
	 * @param sleepWithSecond
	 * @return 返回double[0]代表浅睡时间([0])，[1]代表深睡时间
	 */
	public static double[] getSleepSumWithHour(double[] sleepWithSecond) {
		// Any array that is not exactly two elements long, including null, yields null. For
		// example, {5400, 1800} seconds becomes {1.5, 0.5} hours.
		if(sleepWithSecond != null && sleepWithSecond.length == 2){
			double sleepMinuteH = getHourWithSecond(sleepWithSecond[0]);
			double deepSleepMinuteH = getHourWithSecond(sleepWithSecond[1]);
			
			return new double[]{sleepMinuteH, deepSleepMinuteH};
		}
		
		return null;
	}

	/**
	 * 得到睡眠时间总秒数.
	 * 
	 * @param sleepDatas
	 * @return 返回double[0]代表浅睡时间([0])，[1]代表深睡时间
	 */
	public static double[] getSleepSum(List<DLPSportData> sleepDatas) {

        double run_time = 0;
        double run_dist = 0;
        double run_step = 0;
        double walk_time = 0;
        double walk_dist = 0;
        double walk_step = 0;
        double active_sleep_time = 0;
        double light_sleep_time = 0;
        double deep_sleep_time = 0;
		double[] ret = null;// 最终返回结果
		
		// A null or empty list returns null. Otherwise the result is {light, deep} seconds, and
		// only these two totals are returned.
		if(sleepDatas != null && sleepDatas.size() >0){
			for (DLPSportData sportData : sleepDatas) {

                switch (sportData.getState())
                {
                    case SleepAnalyzer.WALKING:{
                        //步行
                        walk_time += sportData.getDuration();
                        walk_step += sportData.getSteps();
                        walk_dist += sportData.getDistance();
                        break;
                    }
                    case SleepAnalyzer.RUNNING:{
                        //跑步
                        run_time += sportData.getDuration();
                        run_step += sportData.getSteps();
                        run_dist += sportData.getDistance();
                        break;
                    }
                    case SleepAnalyzer.ACTIVE:{
                        //动态（同时计入步行）
                        active_sleep_time += sportData.getDuration();
                        walk_time += sportData.getDuration();
                        walk_step += sportData.getSteps();
                        walk_dist += sportData.getDistance();
                        break;
                    }
                    case SleepAnalyzer.LIGHT_SLEEP:{
                        //浅睡
                        light_sleep_time += sportData.getDuration();
                        break;
                    }
                    case SleepAnalyzer.DEEP_SLEEP:{
                        //深睡：前300秒计为浅睡
                        deep_sleep_time += (sportData.getDuration() - 300);
                        light_sleep_time += 300;
                        break;
                    }
                }
			}

			ret = new double[]{light_sleep_time, deep_sleep_time};
		}

		return ret;
	}

	/**
	 * 得到睡眠时间总秒数.
	 *
	 * @param sleepDatas
	 * @return 返回double[0]代表浅睡时间([0])，[1]代表深睡时间
	 */
    public static double[] getSleepSumWithSportRecord(List<SportRecord> sleepDatas) {

        double deep_sleep_time = 0;
        double light_sleep_time = 0;
        double[] ret = null;// 最终返回结果

        if(sleepDatas != null && sleepDatas.size() >0){
            for (SportRecord sportData : sleepDatas) {

                // The strings "5" and "4" match the codes of SleepAnalyzer.DEEP_SLEEP and
                // LIGHT_SLEEP. Unlike getSleepSum, this method moves no 300-second share from deep
                // to light.
                if("5".equals(sportData.getState())){
                    //深睡
                    deep_sleep_time += CommonUtils.getIntValue(sportData.getDuration());
                }else if("4".equals(sportData.getState())){
                    //浅睡
                    light_sleep_time += CommonUtils.getIntValue(sportData.getDuration());
                }
            }

            ret = new double[]{light_sleep_time, deep_sleep_time};
        }

        return ret;
    }

	/** 
	 * 根据分钟数得到小时数（注意：本方法只负责相除并将小数精度控制到一位，有需要的请注意自行处理业务逻辑），本方法不会进行任何健壮性检查 
	 */
    public static double getHourWithMinute(double minute) {
    	// The value is divided by 60 and scaled to one decimal by CommonUtils. For example, 90
    	// minutes gives 1.5.
    	return CommonUtils.getScaledDoubleValue( (minute/60) , 1);
    }

	/** 
	 * 根据秒数得到小时数（注意：本方法只负责相除并将小数精度控制到一位，有需要的请注意自行处理业务逻辑），本方法不会进行任何健壮性检查 
	 */
    public static double getHourWithSecond(double second) {
    	// For example, 5400 seconds is 5400 / 3600 = 1.5 hours.
    	return CommonUtils.getScaledDoubleValue( (second/60/60) , 1);
    }

	/**
	 * 根据秒数得到分钟数（注意：本方法只负责相除并将小数精度控制到一位，有需要的请注意自行处理业务逻辑），本方法不会进行任何健壮性检查
	 */
    public static double getMinuteWithSecond(double second) {
        return CommonUtils.getScaledDoubleValue( (second/60) , 1);
    }

    public static List<DLPSportData> querySleepDatas2(List<SportRecord> sportDatas)
    {
    	// A null input returns null, and an empty list gives an empty analysis result.
    	if(sportDatas == null)
            return null;
    	
		List<DLPSportData> records = new ArrayList<DLPSportData>();
		for (SportRecord d : sportDatas)
		{
			DLPSportData sport = new DLPSportData();
			// Integer.parseInt throws NumberFormatException on null or non-numeric text, so one
			// bad field stops the whole conversion.
			sport.setState(Integer.parseInt(d.getState()));
			//转化成时间戳
			sport.setBegin(getTimeFromGMT(d.getStart_time()));
			sport.setDuration(Integer.parseInt(d.getDuration()));
			sport.setSteps(Integer.parseInt(d.getStep()));
			sport.setDistance(Integer.parseInt(d.getDistance()));
			records.add(sport);
		}
		
		// The list order is kept, and calcSleep expects records in time order, as the query's
		// order by start_time provides.
		return new SleepAnalyzer().calcSleep(records);
	}

	/**
	 * Returns seconds since the epoch, truncated to int. Text that cannot be parsed prints a stack
	 * trace and returns 0.
	 */
	private static int getTimeFromGMT(String date)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
		
		try {
			Date d = sdf.parse(date);
			return (int) (d.getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * Unlike getTimeFromGMT, this parses in the JVM default time zone, so the same text can give a
	 * different number of seconds.
	 */
	public static int getTime(String date)
    {
		DateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date d = dd.parse(date);
			return (int) (d.getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return 0;
	}
	
	/**
	 * The cast to long before multiplying by 1000 keeps the product from overflowing int. The
	 * result is formatted in the JVM default zone, which makes it the reverse of getTime.
	 */
	private static String getStringTime(int time){
		DateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date d = new Date((long) time * 1000);
		return dd.format(d);
	}
	
}
