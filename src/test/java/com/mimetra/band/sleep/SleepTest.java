/*
 * Exercises the sleep analysis and its helpers on hand-built records. A fixed night is analysed in
 * two ways: by TestMain reading a table, and by SleepDataHelper on records in memory. Both must
 * produce the same expected state for every row. Further tests vary the length and step rate of
 * still spans and sum light and deep sleep. Others expect null for empty or misshapen input, check
 * date-range splitting and unit conversion, and split ranges on many threads at once.
 */
package com.mimetra.band.sleep;

import com.mimetra.band.TestDb;
import com.mimetra.band.dto.SportRecord;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import static org.junit.Assert.*;

public class SleepTest
{
	/** start_time (UTC), state, step, duration, distance: a walk, a night with one short walk in it, a run, a nap. */
	private static final String[][] NIGHT = {
		{"2014-11-10 14:00:00", "1", "300", "240", "200"},
		{"2014-11-10 14:04:00", "0", "2", "600", "0"},
		{"2014-11-10 14:14:00", "0", "3", "1200", "0"},
		{"2014-11-10 14:34:00", "0", "2", "600", "0"},
		{"2014-11-10 14:44:00", "0", "3", "1200", "0"},
		{"2014-11-10 15:04:00", "0", "2", "600", "0"},
		{"2014-11-10 15:14:00", "1", "10", "50", "5"},
		{"2014-11-10 15:15:00", "0", "2", "600", "0"},
		{"2014-11-10 15:25:00", "0", "2", "600", "0"},
		{"2014-11-10 15:35:00", "2", "900", "360", "800"},
		{"2014-11-10 15:41:00", "0", "2", "300", "0"},
	};
	/**
	 * Expected state of each NIGHT row after analysis. Still rows inside the night become 4 or 5,
	 * the one-minute walk between them becomes 3, and the last 300 s still row after the run stays
	 * 6.
	 */
	private static final int[] NIGHT_STATES = {1, 4, 5, 4, 5, 4, 3, 4, 4, 2, 6};

	/**
	 * Builds records in NIGHT's column order, leaving ids, device and local date unset.
	 */
	private static List<SportRecord> records(String[][] rows)
	{
		List<SportRecord> records = new ArrayList<SportRecord>();
		for (String[] row : rows)
		{
			SportRecord r = new SportRecord();
			r.setStart_time(row[0]);
			r.setState(row[1]);
			r.setStep(row[2]);
			r.setDuration(row[3]);
			r.setDistance(row[4]);
			records.add(r);
		}
		return records;
	}

	private static int[] states(List<DLPSportData> list)
	{
		int[] states = new int[list.size()];
		for (int i = 0; i < states.length; i++)
			states[i] = list.get(i).getState();
		return states;
	}

	@Test
	public void testMainPrintsEveryRecordOfTheUserAfterTheAnalysis() throws Exception
	{
		// Rows go into user_device_record_lrj for user 10085. There is also one row of user 10099,
		// which the line count below shows is left out of the output.
		TestDb db = new TestDb("testmain");
		for (int i = 0; i < NIGHT.length; i++)
			db.insert("user_device_record_lrj", i + 1, 10085, NIGHT[i][0], Integer.parseInt(NIGHT[i][1]),
					Integer.parseInt(NIGHT[i][2]), Integer.parseInt(NIGHT[i][3]), Integer.parseInt(NIGHT[i][4]));
		db.insert("user_device_record_lrj", 99, 10099, "2014-11-10 15:00:00", 1, 50, 60, 40);

		// System.out is swapped for a buffer to capture what main prints. It is restored in
		// finally so a failure cannot leave later tests writing into the buffer.
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try
		{
			TestMain.main(new String[0]);
		}
		finally
		{
			System.setOut(out);
		}
		// \R matches any line break, so the split works whatever separator the platform prints.
		String[] lines = printed.toString().trim().split("\\R");
		assertEquals(NIGHT.length, lines.length);
		// 1415628000 is the epoch second of 2014-11-10 14:00:00 UTC: 1415577600 for midnight plus
		// 14 × 3600.
		assertEquals("[state=1,begin=1415628000,duration=240,steps=300,distance=200]", lines[0]);
		for (int i = 0; i < lines.length; i++)
			assertTrue(lines[i], lines[i].startsWith("[state=" + NIGHT_STATES[i] + ","));
	}

	@Test
	public void querySleepDatas2AnalysesRecordsAndSumsTheirSleep()
	{
		List<DLPSportData> analysed = SleepDataHelper.querySleepDatas2(records(NIGHT));
		assertArrayEquals(NIGHT_STATES, states(analysed));
		// The second row begins where the 240 s walk ends: 1415628000 + 240.
		assertEquals(1415628240, analysed.get(1).begin);
		// deep sleep's first 300 s count as light sleep
		double[] seconds = SleepDataHelper.getSleepSum(analysed);
		assertArrayEquals(new double[]{3600, 1800}, seconds, 0);
		// Hours are seconds over 3600: 3600 gives 1.0 and 1800 gives 0.5.
		assertArrayEquals(new double[]{1.0, 0.5}, SleepDataHelper.getSleepSumWithHour(seconds), 0);
		// a second run over the analysed list gives the same states
		assertArrayEquals(NIGHT_STATES, states(new SleepAnalyzer().calcSleep(analysed)));
	}

	/** Still records one after another from 2014-11-10 14:00:00 UTC. */
	private static List<DLPSportData> analyseStill(int count, int duration, int steps)
	{
		// Each row starts where the previous one ends. LocalDateTime.toString drops zero seconds,
		// e.g. 2014-11-10T14:00, so the T is replaced and :00 appended; this holds only when
		// duration is a whole number of minutes.
		String[][] rows = new String[count][];
		for (int i = 0; i < count; i++)
			rows[i] = new String[]{LocalDateTime.of(2014, 11, 10, 14, 0).plusSeconds((long) i * duration).toString().replace('T', ' ') + ":00",
					"0", String.valueOf(steps), String.valueOf(duration), "0"};
		return SleepDataHelper.querySleepDatas2(records(rows));
	}

	/**
	 * Five 600 s rows span 50 minutes and five 300 s rows span 25 minutes. Six 600 s rows with 7
	 * steps each average about 86 s a step (600 / 7).
	 */
	@Test
	public void aStillSpanIsSleepOnlyWhenLongAndQuietEnough()
	{
		// 50 minutes from the first record's begin to the last one's end
		assertArrayEquals(new int[]{4, 4, 4, 4, 4}, states(analyseStill(5, 600, 2)));
		// too short: 25 minutes
		assertArrayEquals(new int[]{6, 6, 6, 6, 6}, states(analyseStill(5, 300, 2)));
		// too active: under 120 s a step
		assertArrayEquals(new int[]{6, 6, 6, 6, 6, 6}, states(analyseStill(6, 600, 7)));
	}

	@Test
	public void getSleepSumWithSportRecordCountsLightAndDeepRecords()
	{
		// One light row (4), one deep row (5) and one walk (3). Only the first two are counted, by
		// state as they stand and without getSleepSum's 300 s shift.
		List<SportRecord> records = records(new String[][]{
			{"2014-11-10 14:00:00", "4", "2", "600", "0"},
			{"2014-11-10 14:10:00", "5", "2", "1200", "0"},
			{"2014-11-10 14:30:00", "3", "20", "60", "10"}});
		assertArrayEquals(new double[]{600, 1200}, SleepDataHelper.getSleepSumWithSportRecord(records), 0);
	}

	@Test
	public void emptyOrMisshapenInputGivesNull() throws Exception
	{
		// A range whose start equals its end holds no day and gives null, not an empty array.
		assertNull(SleepDataHelper.spliteDateRangeToEveryDayForQuerySleep("2014-11-03", "2014-11-03"));
		assertNull(SleepDataHelper.getSleepSum(Collections.<DLPSportData>emptyList()));
		assertNull(SleepDataHelper.getSleepSumWithSportRecord(Collections.<SportRecord>emptyList()));
		// A single value gives null; the expected input is the light and deep pair from
		// getSleepSum.
		assertNull(SleepDataHelper.getSleepSumWithHour(new double[]{5400}));
		assertNull(SleepDataHelper.querySleepDatas2(null));
	}

	@Test
	public void splitsRangesAndConvertsUnits() throws Exception
	{
		// Each day becomes a pair of itself and the next day with the end excluded, so 10-30 to
		// 11-02 gives three pairs across the month end.
		String[][] days = SleepDataHelper.spliteDateRangeToEveryDayForQuerySleep("2014-10-30", "2014-11-02");
		assertArrayEquals(new String[][]{{"2014-10-30", "2014-10-31"}, {"2014-10-31", "2014-11-01"}, {"2014-11-01", "2014-11-02"}}, days);
		assertEquals(1.5, SleepDataHelper.getHourWithMinute(90), 0);
		assertEquals(1.5, SleepDataHelper.getHourWithSecond(5400), 0);
		// 155 / 60 = 2.583…, and 2.6 is expected, so the minutes come back rounded to one decimal.
		assertEquals(2.6, SleepDataHelper.getMinuteWithSecond(155), 0);
		// the JVM's zone is Asia/Shanghai in the tests
		assertEquals(1415577600, SleepDataHelper.getTime("2014-11-10 08:00:00"));
	}

	@Test
	public void rangesSplitOnSeveralThreadsAtOnceKeepTheirOwnDays() throws Exception
	{
		// Splits run on 4 threads at once. If the helper shared mutable state across calls, a
		// split could return another call's days; each result is checked against its own range.
		ExecutorService pool = Executors.newFixedThreadPool(4);
		List<Future<String[][]>> splits = new ArrayList<Future<String[][]>>();
		for (int i = 0; i < 2000; i++)
		{
			// Starts run from day 1 to 20 and every range spans ten days. For i = 0 that is
			// 2014-11-01 to 2014-11-11, and the tenth pair begins on 2014-11-10, i.e. 10 + i % 20.
			String start = String.format("2014-11-%02d", 1 + i % 20), end = String.format("2014-11-%02d", 11 + i % 20);
			splits.add(pool.submit(() -> SleepDataHelper.spliteDateRangeToEveryDayForQuerySleep(start, end)));
		}
		for (int i = 0; i < splits.size(); i++)
		{
			String[][] days = splits.get(i).get();
			assertEquals(10, days.length);
			assertEquals(String.format("2014-11-%02d", 10 + i % 20), days[9][0]);
		}
		pool.shutdown();
	}
}
