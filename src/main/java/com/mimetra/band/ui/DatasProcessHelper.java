/*
 * Turns a user's sport records into one summary per local day. Records are first bucketed by
 * localDate in the order they arrive. For each bucket, running records and walking or active
 * records are summed into duration, step and distance totals. Its light and deep sleep seconds
 * come from SleepDataHelper and are cut down to whole minutes.
 */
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
		// LinkedHashMap keeps days in the order of their first record, so input sorted by time
		// yields days in date order; a null key is allowed and gathers every undated record.
		Map<String, List<SportRecord>> days = new LinkedHashMap<String, List<SportRecord>>();
		for (SportRecord r : records)
			days.computeIfAbsent(r.getLocalDate(), k -> new ArrayList<SportRecord>()).add(r);

		List<DaySynopic> srs = new ArrayList<DaySynopic>();
		for (Map.Entry<String, List<SportRecord>> day : days.entrySet())
		{
			// 时长、步数、距离
			int[] run = new int[3];
			int[] work = new int[3];
			for (SportRecord r : day.getValue())
			{
				int state = CommonUtils.getIntValue(r.getState());
				// Any other state maps to null and adds to neither total.
				int[] sums = state == SleepAnalyzer.RUNNING ? run
						: state == SleepAnalyzer.WALKING || state == SleepAnalyzer.ACTIVE ? work : null;
				if (sums != null)
				{
					// getIntValue turns empty or non-numeric text into 0, so a bad field adds
					// nothing instead of failing the whole day.
					sums[0] += CommonUtils.getIntValue(r.getDuration());
					sums[1] += CommonUtils.getIntValue(r.getStep());
					sums[2] += CommonUtils.getIntValue(r.getDistance());
				}
			}
			// Index 0 holds light-sleep seconds and index 1 deep-sleep seconds, as the minute
			// fields below read them.
			double[] sleep = SleepDataHelper.getSleepSumWithSportRecord(day.getValue());

			DaySynopic ds = new DaySynopic();
			ds.setData_date(day.getKey());
			// The next day, e.g. 2014-11-10 gives 2014-11-11; the null check keeps LocalDate.parse
			// from being called on the undated bucket.
			ds.setData_date2(day.getKey() == null ? null : LocalDate.parse(day.getKey()).plusDays(1).toString());
			ds.setRun_duration(String.valueOf(run[0]));
			ds.setRun_step(String.valueOf(run[1]));
			ds.setRun_distance(String.valueOf(run[2]));
			ds.setWork_duration(String.valueOf(work[0]));
			ds.setWork_step(String.valueOf(work[1]));
			ds.setWork_distance(String.valueOf(work[2]));
			// Truncating division: 630 light plus 1200 deep seconds is 1830 / 60 = 30.5, stored as
			// 30, and deep is 1200 / 60 = 20.
			ds.setSleepMinute(String.valueOf((int) ((sleep[0] + sleep[1]) / 60)));
			ds.setDeepSleepMiute(String.valueOf((int) (sleep[1] / 60)));
			srs.add(ds);
		}
		return srs;
	}
}
