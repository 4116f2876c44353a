package com.mimetra.band.ui;

import com.eva.epc.common.util.CommonUtils;
import com.mimetra.band.dto.DaySynopic;
import com.mimetra.band.dto.SportRecord;
import com.mimetra.band.sleep.SleepAnalyzer;
import com.mimetra.band.sleep.SleepDataHelper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动数据汇总Helper.
 */
public class DatasProcessHelper
{
	/**
	 * 按本地日期（SportRecord的localDate）把按start_time排序的运动记录汇总为每天一条DaySynopic.
	 * 跑步计入run，行走及动态计入work；sleepMinute为浅睡加深睡的分钟数，deepSleepMiute为深睡分钟数.
	 * 没有本地日期的记录汇总为一天，其日期为null.
	 */
	public static List<DaySynopic> convertSportDatasToSynopics(List<SportRecord> records)
	{
		Map<String, List<SportRecord>> days = new LinkedHashMap<String, List<SportRecord>>();
		for (SportRecord r : records)
			days.computeIfAbsent(r.getLocalDate(), k -> new ArrayList<SportRecord>()).add(r);

		List<DaySynopic> srs = new ArrayList<DaySynopic>();
		for (Map.Entry<String, List<SportRecord>> day : days.entrySet())
		{
			int runDuration = 0, runStep = 0, runDistance = 0;
			int workDuration = 0, workStep = 0, workDistance = 0;
			for (SportRecord r : day.getValue())
			{
				int state = CommonUtils.getIntValue(r.getState());
				if (state == SleepAnalyzer.RUNNING)
				{
					runDuration += CommonUtils.getIntValue(r.getDuration());
					runStep += CommonUtils.getIntValue(r.getStep());
					runDistance += CommonUtils.getIntValue(r.getDistance());
				}
				else if (state == SleepAnalyzer.WALKING || state == SleepAnalyzer.ACTIVE)
				{
					workDuration += CommonUtils.getIntValue(r.getDuration());
					workStep += CommonUtils.getIntValue(r.getStep());
					workDistance += CommonUtils.getIntValue(r.getDistance());
				}
			}
			double[] sleep = SleepDataHelper.getSleepSumWithSportRecord(day.getValue());

			DaySynopic ds = new DaySynopic();
			ds.setData_date(day.getKey());
			ds.setData_date2(day.getKey() == null ? null : LocalDate.parse(day.getKey()).plusDays(1).toString());
			ds.setRun_duration(String.valueOf(runDuration));
			ds.setRun_step(String.valueOf(runStep));
			ds.setRun_distance(String.valueOf(runDistance));
			ds.setWork_duration(String.valueOf(workDuration));
			ds.setWork_step(String.valueOf(workStep));
			ds.setWork_distance(String.valueOf(workDistance));
			ds.setSleepMinute(String.valueOf((int) ((sleep[0] + sleep[1]) / 60)));
			ds.setDeepSleepMiute(String.valueOf((int) (sleep[1] / 60)));
			srs.add(ds);
		}
		return srs;
	}
}
