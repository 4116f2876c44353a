/*
 * Loads one user's sport records for a range of local days and sums them into a daily summary. The
 * local day bounds are converted to UTC, because start_time is stored in UTC. The query runs
 * against that user's own record table, and each row is mapped to a SportRecord by column
 * position. getSynopicsFromSportData then passes the records to DatasProcessHelper and keeps only
 * the first resulting summary. The optional time-zone offset is used only inside SQL, to add a
 * local calendar date to each row.
 */
package com.mimetra.band.ends;

import com.eva.epc.common.util.CommonUtils;
import com.eva.epc.db.DBShell;
import com.mimetra.band.dto.DaySynopic;
import com.mimetra.band.dto.SportRecord;
import com.mimetra.band.ui.DatasProcessHelper;
import com.mimetra.utils.TimeZoneHelper;
import com.rtring.buiness.logic.ends.ReportProcessor;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 运动公共处理业务处理器.
 * 
 */
public class SportCommonProcessor {
	
	/**
	 * 查询出指定日期范围内的运动数据.
	 */
	public static List<SportRecord> getDaySportDatasInMxTable(String userId, String startDayIndex, String endDayIndex, String clientTimezoneOffsetInMinute, DBShell db) throws Exception
	{
		//根据用户的ID算出对应的运动记录表名
		String recordTableName = ReportProcessor.getDataTableNameForUser_device_record(userId);
		
		// 把本地日期的起止时刻转换为UTC时间，用于按start_time过滤
		String startDateTimeUTC= TimeZoneHelper.__getUTC0FromLocalTime("yyyy-MM-dd HH:mm:ss", startDayIndex + " 00:00:00.000");
		// Both ends are taken at local midnight, and endDayIndex is an exclusive day bound: a record
		// that starts exactly at midnight on that day belongs to the next range.
		String endDateTimeUTC= TimeZoneHelper.__getUTC0FromLocalTime("yyyy-MM-dd HH:mm:ss", endDayIndex + " 00:00:00.000");
		// In datediff(second, bound, start_time), the result is start_time minus bound. A value >=
		// 0 keeps records at or after the start bound, and a value < 0 keeps records strictly
		// before the end bound.
		String dateRangeFilter = "datediff(second,'"+startDateTimeUTC+"',start_time) >= 0"+" and " +
				"datediff(second,'"+endDateTimeUTC+"',start_time) < 0";
		
		// The user id goes through toNumericLiteral, so the SQL text receives only the parsed
		// number. A non-numeric id throws NumberFormatException before any query runs.
		Vector<Vector> recordRows = db.queryData(
				//说明：start_time存的是utc的时分秒
				"SELECT "+getDaySportDatasInMxTableFields(clientTimezoneOffsetInMinute)+" FROM "+recordTableName + " WHERE user_id="+toNumericLiteral(userId)+" and ("+dateRangeFilter+") order by start_time"
		);

		//将结果集封装为对象
		return constructDaySportDatasInMxTableVec(recordRows);
	}


    /**
     * Column order here must match the positional reads in constructDaySportDatasInMxTableVec. For
     * local_date, start_time is shifted by the offset in minutes and cut to its first 10
     * characters. For example, 20:30 UTC with offset 480 becomes 04:30 the next day, so local_date
     * is the next calendar day.
     */
    public static String getDaySportDatasInMxTableFields(String clientTimezoneOffsetInMinute)
	{
		//DATEADD的时间是利用utc时分秒加上对应的分钟差，因为表中存的均为utc时分秒，所有可以在这里利用时间差加上获得对应的本地时分秒
		return "record_id,user_id,device_id,convert(char(19),start_time,20) as start_time_s,"
								+"state,step,duration,distance ,"
					           //为了方便客户端处理，这里额外添加一个去掉时分秒的日期YYYY-MM-DD，前提是客户端能提供时区偏值(否则为null)
								+(CommonUtils.isStringEmpty(clientTimezoneOffsetInMinute)?
								  "null"
								 :"convert(char(10),DATEADD(mi,"+toNumericLiteral(clientTimezoneOffsetInMinute)+",start_time),20)") + " as local_date"
							    +",row_number() over(order by (start_time) desc) as rownum"
							    ;
	}

	/**
	 * The round trip through Long drops surrounding spaces and leading zeros. For example, " 0480"
	 * becomes "480". Non-numeric text throws NumberFormatException, and null throws
	 * NullPointerException from trim.
	 */
	private static String toNumericLiteral(String value)
	{
		return String.valueOf(Long.parseLong(value.trim()));
	}

    //从Vector 中初始化 对象
    private static List<SportRecord> constructDaySportDatasInMxTableVec(Vector<Vector> recordRows)
    {
		List<SportRecord> records = new ArrayList<SportRecord>();
		// Only positions 0 to 8 are read. The rownum column at the end of the select list is
		// ignored. Each cell is cast to String.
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

	/**
	 * 通过一个日期范围，计算出对应的运动简略信息.
     * 因为数据库里面保存的是时分秒，还需要对所获取到的整个范围内的数据进行
     * 汇总
	 * @return 返回 当天的运动总情况（已计算好合计的）.
	 */
	public static DaySynopic getSynopicsFromSportData(String userId, String startDayIndex, String endDayIndex, String clientTimezoneOffsetInMinute, DBShell db)
			throws Exception
	{
		// The records arrive sorted by start_time from the query.
		List<SportRecord> records = getDaySportDatasInMxTable(userId, startDayIndex, endDayIndex, clientTimezoneOffsetInMinute, db);
		// Returns null when no summary comes back, for example when the range holds no records.
		List<DaySynopic> srs = DatasProcessHelper.convertSportDatasToSynopics(records); // 依赖上一步，将数据汇总到每日总记录对象
		
		// 取出第一条记录
		return srs.isEmpty()?null:srs.get(0);
	}





}
