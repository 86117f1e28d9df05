/*
 * Turns server text into TTime and TNumber values through one shared, eagerly created instance.
 * Each date or time parser starts from a new TTime and fills it only when the input has the
 * expected shape; otherwise the fresh TTime is returned unchanged. Non-digit parts make
 * Short.valueOf or Byte.valueOf throw NumberFormatException. Each parser also sets a fixed
 * timeflag: 126 for a full date and time, 70 for a date only, 24 for hour and minute, and 56 for
 * parseDateTimeVariant.
 */
package com.tencent.portfolio.stockpage.request;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

public class DataCommonParser {

	private static DataCommonParser instance = new DataCommonParser();

	public static DataCommonParser getInstance()
	{
		return instance;
	}
	
	
	public TTime parseDateTimeFull(String value)
	{
		TTime result = new TTime();
		// Expects exactly 14 digits: four for the year, then two each for month, day, hour, minute
		// and second.
		if (value.length() == 14) {
			result.year = Short.valueOf(value.substring(0, 4));
			result.month = Byte.valueOf(value.substring(4, 6));
			result.day = Byte.valueOf(value.substring(6, 8));
			result.hour = Byte.valueOf(value.substring(8, 10));
			result.minute = Byte.valueOf(value.substring(10, 12));
			result.second = Byte.valueOf(value.substring(12, 14));
			result.timeflag = 126;
		}
		return result;
	}
	
	public TTime parseDate8(String value) {
		TTime result = new TTime();
		if (value.length() == 8) 
		{
			result.year = Short.valueOf(value.substring(0, 4));
			result.month = Byte.valueOf(value.substring(4, 6));
			result.day = Byte.valueOf(value.substring(6, 8));
			result.timeflag = 70;
		}
		return result;
	}
	
	public TTime parseDateDashed(String value) {
		TTime result = new TTime();
		String[] datetime = value.split("-");
		if (datetime.length==3) 
		{
			result.year = Short.valueOf(datetime[0]);
			result.month = Byte.valueOf(datetime[1]);
			result.day = Byte.valueOf(datetime[2]);
			result.timeflag = 70;
		}
		return result;
	}
	
	/**
	 * Dispatches on length alone: an 8-character value goes to parseDate8, and anything else is
	 * split on dashes.
	 */
	public TTime parseDate(String value) {
		if (value.length() == 8) {
			return parseDate8(value);
		} else {
			return parseDateDashed(value);
		}
	}
	
	public TTime parseDateTime(String value)
	{

		TTime result = new TTime();
		String[] datetimes = value.split(" ");
		if (datetimes.length == 2)
		{
			String[] dates = datetimes[0].split("-");
			if(dates.length==3)
			{
				String []times = datetimes[1].split(":");
				if(times.length==3)
				{
					result.year = Short.valueOf(dates[0]);
					result.month = Byte.valueOf(dates[1]);
					result.day = Byte.valueOf(dates[2]);
					
					result.hour = Byte.valueOf(times[0]);
					result.minute = Byte.valueOf(times[1]);
					result.second = Byte.valueOf(times[2]);
					result.timeflag = 126;
				}
			}
		}
		return result;
	
	}
	
	/**
	 * Parses the same yyyy-MM-dd HH:mm:ss layout as parseDateTime; only the timeflag differs.
	 */
	public TTime parseDateTimeVariant(String value) {
		TTime result = new TTime();
		String[] datetimes = value.split(" ");
		if (datetimes.length == 2)
		{
			String[] dates = datetimes[0].split("-");
			if(dates.length==3)
			{
				String []times = datetimes[1].split(":");
				if(times.length==3)
				{
					result.year = Short.valueOf(dates[0]);
					result.month = Byte.valueOf(dates[1]);
					result.day = Byte.valueOf(dates[2]);
					
					result.hour = Byte.valueOf(times[0]);
					result.minute = Byte.valueOf(times[1]);
					result.second = Byte.valueOf(times[2]);
					result.timeflag = 56;
				}
			}
		}
		return result;
	
	}
	
	public TTime parseTimeHHmm(String value)
	{
		TTime result = new TTime();
		// For example, "0930" gives hour 9 and minute 30. Any other length leaves the time unset.
		if (value.length() == 4) {
			result.hour = Byte.valueOf(value.substring(0, 2));
			result.minute = Byte.valueOf(value.substring(2, 4));
			result.timeflag = 24;
		}
		return result;
	}
	
	
	public TNumber parseNumber(String value)
	{
		TNumber result = new TNumber();
		// An empty value returns a default TNumber without reaching Double.valueOf, which would
		// throw on it.
		if(value.equals(""))
		{
			return result;
		}
		result.doubleValue = Double.valueOf(value);
		byte[] lengths = measureNumberLengths(value);
		result.lLength = lengths[0];
		result.rLength = lengths[1];
		return result;
	}
	
	/**
	 * Returns the digit counts to the left and right of the dot. For example, "12.345" gives
	 * {2,3}, "-0.5" gives {2,1} because the sign counts, and "100" gives {3,0}.
	 */
	public byte[] measureNumberLengths(String value)
	{
		byte[] result = {0,0};
		String[] tmp = value.split("\\.");
		if (tmp.length == 2)
		{
			result[0] = (byte)tmp[0].length();
			result[1] = (byte)tmp[1].length();
		}
		else
		{
			result[0] = (byte)tmp[0].length();
		}
		return result;
	}
	
}
