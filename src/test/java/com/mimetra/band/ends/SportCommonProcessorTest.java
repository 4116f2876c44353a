/*
 * Checks the daily sport query and its summaries against an in-memory database that is filled once
 * before all tests. The rows sit on both sides of UTC 16:00, which is local midnight at an offset
 * of 480 minutes. This lets the tests see which records each local day takes, that another user's
 * row is left out, and that a null or empty offset leaves records without a local date. The last
 * test checks that non-numeric ids and offsets are refused before any query runs.
 */
package com.mimetra.band.ends;

import com.eva.epc.db.DBShell;
import com.mimetra.band.TestDb;
import com.mimetra.band.dto.DaySynopic;
import com.mimetra.band.dto.SportRecord;
import com.mimetra.band.ui.DatasProcessHelper;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/**
 * Records of users 10085 and 10099 on the local days (UTC+8) 2014-11-10 and 2014-11-11.
 */
public class SportCommonProcessorTest
{
	private static DBShell db;

	@BeforeClass
	public static void fill() throws Exception
	{
		TestDb data = new TestDb("sport");
		String t = "user_device_record";
		data.insert(t, 1, 10085, "2014-11-09 15:59:59", 1, 40, 60, 30);   // 2014-11-09 local
		data.insert(t, 2, 10085, "2014-11-09 16:00:00", 1, 100, 120, 80);  // first second of 2014-11-10 local
		data.insert(t, 3, 10085, "2014-11-10 01:00:00", 2, 500, 300, 600);
		data.insert(t, 4, 10085, "2014-11-10 02:00:00", 3, 20, 60, 10);
		data.insert(t, 5, 10085, "2014-11-10 03:00:00", 4, 2, 630, 0);
		data.insert(t, 6, 10085, "2014-11-10 04:00:00", 5, 3, 1200, 0);
		data.insert(t, 7, 10085, "2014-11-10 05:00:00", 0, 2, 600, 0);
		// User 10099's row falls inside the same local day, so every query for 10085 must leave it
		// out.
		data.insert(t, 8, 10099, "2014-11-10 06:00:00", 2, 900, 400, 700);
		data.insert(t, 9, 10085, "2014-11-10 16:00:00", 2, 700, 360, 500); // first second of 2014-11-11 local
		data.insert(t, 10, 10085, "2014-11-10 17:00:00", 1, 60, 60, 50);
		// Created after TestDb, because DBShell reads the dbshell.url property that TestDb sets
		// when it is constructed.
		db = new DBShell();
	}

	/**
	 * Renders each record as start_time/localDate; so a wrong day boundary or a missing local date
	 * shows up in a single string compare.
	 */
	private static String startTimes(List<SportRecord> records)
	{
		StringBuilder sb = new StringBuilder();
		for (SportRecord r : records)
			sb.append(r.getStart_time()).append('/').append(r.getLocalDate()).append(';');
		return sb.toString();
	}

	@Test
	public void getDaySportDatasInMxTableReadsTheUsersRecordsBetweenLocalMidnights() throws Exception
	{
		// Offset 480 minutes is UTC+8, so local 2014-11-10 runs from UTC 2014-11-09 16:00:00 up
		// to, but not including, 2014-11-10 16:00:00. That takes records 2 to 7 and excludes 1 and
		// 9.
		List<SportRecord> records = SportCommonProcessor.getDaySportDatasInMxTable("10085", "2014-11-10", "2014-11-11", "480", db);
		assertEquals("2014-11-09 16:00:00/2014-11-10;2014-11-10 01:00:00/2014-11-10;2014-11-10 02:00:00/2014-11-10;"
				+ "2014-11-10 03:00:00/2014-11-10;2014-11-10 04:00:00/2014-11-10;2014-11-10 05:00:00/2014-11-10;", startTimes(records));
		assertEquals("2", records.get(1).getState());
		assertEquals("600", records.get(1).getDistance());

		// With no offset, six records still come back, but none gets a local date.
		records = SportCommonProcessor.getDaySportDatasInMxTable("10085", "2014-11-10", "2014-11-11", null, db);
		assertEquals(6, records.size());
		assertNull(records.get(0).getLocalDate());
	}

	@Test
	public void getSynopicsFromSportDataSumsTheFirstDay() throws Exception
	{
		// Run comes from record 3 alone. Work sums records 2 and 4: 120 + 60 s, 100 + 20 steps and
		// 80 + 10 distance. Record 7's state 0 adds to neither.
		DaySynopic day = SportCommonProcessor.getSynopicsFromSportData("10085", "2014-11-10", "2014-11-11", "480", db);
		assertEquals("[data_date=2014-11-10,data_date2=2014-11-11,record_id=null,user_id=null,"
				+ "run_duration=300,run_step=500,run_distance=600,create_time=null,"
				+ "work_duration=180,work_step=120,work_distance=90,sleepMinute=30,deepSleepMiute=20]", day.toString());
		// A day with no records gives null rather than an empty summary.
		assertNull(SportCommonProcessor.getSynopicsFromSportData("10085", "2014-11-12", "2014-11-13", "480", db));
	}

	@Test
	public void convertSportDatasToSynopicsMakesOneSynopicADay() throws Exception
	{
		// Two local days: the second holds record 9, a run of 700 steps, and record 10, a walk of
		// 60 steps.
		List<DaySynopic> days = DatasProcessHelper.convertSportDatasToSynopics(
				SportCommonProcessor.getDaySportDatasInMxTable("10085", "2014-11-10", "2014-11-12", "480", db));
		assertEquals(2, days.size());
		assertEquals("2014-11-11", days.get(1).getData_date());
		assertEquals("2014-11-12", days.get(1).getData_date2());
		assertEquals("700", days.get(1).getRun_step());
		assertEquals("60", days.get(1).getWork_step());

		// An empty offset leaves every local date null, so all records merge into one undated day
		// with 500 + 700 = 1200 run steps.
		days = DatasProcessHelper.convertSportDatasToSynopics(
				SportCommonProcessor.getDaySportDatasInMxTable("10085", "2014-11-10", "2014-11-12", "", db));
		assertEquals(1, days.size());
		assertNull(days.get(0).getData_date());
		assertNull(days.get(0).getData_date2());
		assertEquals("1200", days.get(0).getRun_step());
	}

	@Test
	public void userIdOrOffsetThatIsNotANumberIsRefused() throws Exception
	{
		// Each pair puts extra SQL text after a number, once in the user id and once in the
		// offset.
		for (String[] args : Arrays.asList(new String[]{"10085 or 1=1", "480"}, new String[]{"10085", "480,start_time)--"}))
		{
			try
			{
				// The DBShell is null, so only a refusal made before any query can end in
				// NumberFormatException.
				SportCommonProcessor.getDaySportDatasInMxTable(args[0], "2014-11-10", "2014-11-11", args[1], null);
				fail("accepted " + Arrays.toString(args));
			}
			catch (NumberFormatException expected)
			{
			}
		}
	}
}
