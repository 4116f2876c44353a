/*
 * Runs the sleep analysis once from the command line. It loads sport records for a fixed user and
 * time filter from a fixed record table, passes them through SleepDataHelper.querySleepDatas2, and
 * prints each relabeled record. Its query mirrors the one in SportCommonProcessor. However, it
 * takes a raw SQL filter string, and it inserts the user id and offset directly into the SQL text.
 */
package com.mimetra.band.sleep;

import com.eva.epc.common.util.CommonUtils;
import com.eva.epc.db.DBShell;
import com.mimetra.band.dto.SportRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class TestMain {
	private static DBShell db = new DBShell();
	public static void main(String[] args) throws Exception{
		// The second argument is pasted into the WHERE clause as SQL. The third argument is the
		// time-zone offset in minutes used for local_date.
		List<SportRecord> records = getDaySportDatasInMxTable("10085",  "(start_time>='2014-11-10 14:00:00.000' and start_time<='2014-11-12 18:00:00.000')", "480");
		
		List<DLPSportData> dataAfterCalcuSleep = SleepDataHelper.querySleepDatas2(records);
		for(DLPSportData dlpsd: dataAfterCalcuSleep){
			System.out.println(dlpsd.toString());
		}
	}
	
	/**
	 * 查询出指定日期范围内的运动数据.
	 */
	private static List<SportRecord> getDaySportDatasInMxTable(String userId, String dateRangeFilter, String clientTimezoneOffsetInMinute) throws Exception
	{
		//取得某个时段的sport record（按照时间排序）
		Vector<Vector> recordRows = db.queryData("SELECT record_id,user_id,device_id,convert(char(19),start_time,20),state,step,duration,distance ,"
							   //为了方便客户端处理，这里额外添加一个去掉时分秒的日期YYYY-MM-DD，前提是客户端能提供时区偏值(否则为null)
									+(CommonUtils.isStringEmpty(clientTimezoneOffsetInMinute)?
											"null"
										  :"convert(char(10),DATEADD(mi,"+clientTimezoneOffsetInMinute+",start_time),20)") 
								+" FROM user_device_record_lrj WHERE user_id="+userId+" and ("+dateRangeFilter+") order by start_time");
		List<SportRecord> records = new ArrayList<SportRecord>();
		// Cells are read by position in the select order, and the ninth cell is the local date or
		// null.
		for(Vector recordRow : recordRows){
			int i = 0;
			SportRecord sport = new SportRecord();
			sport.setRecord_id((String) recordRow.get(i++));
			sport.setUser_id((String) recordRow.get(i++));
			sport.setDevice_id((String) recordRow.get(i++));
			sport.setStart_time((String) recordRow.get(i++));
			sport.setState((String) recordRow.get(i++));
			sport.setStep((String) recordRow.get(i++));
			sport.setDuration((String) recordRow.get(i++));
			sport.setDistance((String) recordRow.get(i++));
			sport.setLocalDate((String) recordRow.get(i++));
			
			records.add(sport);
		}
		return records;
	}
}
