/*
 * Formats Date values as display strings using the device's default time zone and calendar. The
 * outputs are relative ages, plain dates, the current time in ISO 8601 and chat-style message
 * times. Message times compare against day and year boundaries computed on each call. Each method
 * builds its own SimpleDateFormat, so no formatter instance is shared between calls.
 */
package com.tencent.portfolio.social.common;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.portfolio.function_UserDataModle.R;
import com.tencent.portfolio.utils.ValueUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ISO8601Parser {

	/**
	 * Sorts elapsed whole seconds into buckets: under 60 gives the just-now string; under 3600
	 * minutes; under 86400 hours; under 11 days days; anything older gives yyyy-MM-dd. A time in
	 * the future gives a negative delta and so the just-now string.
	 */
	public static String formatRelative(Date curTime){

		Date now = new Date();
		if (curTime!=null) {
			try {
				SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");

				long timeNow = now.getTime();

				long cTime = curTime.getTime();
				// Integer division truncates: 119 seconds give 1 minute, and 7199 seconds give 1
				// hour.
				long delta = (timeNow - cTime)/1000;

				if (delta < 60) {

					return PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_just_now);
				} else if (delta < 60*60) {
					int minutes = (int)(delta/60);

					return minutes+PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_minutes_before);
				} else if (delta < 24*60*60) {
					int hours = (int)(delta/(60*60));
					
					return hours+PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_hours_before);
				} else if (delta < 11*24*60*60) {
					int days = (int)(delta/(24*60*60));
					return days+PConfigurationCore.sApplicationContext.getResources().getString(R.string.message_box_days_before);
				} else  {
					return sdf1.format(curTime);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// A null time, or an exception while formatting, ends here with this fixed literal.
		return "刚刚";
	}
	
	/**
	 * The day of a time as "yyyy-MM-dd"; null for a null time.
	 */
	public static String toDateString(Date time) {
		if (time == null) {
			return null;
		}
		return new SimpleDateFormat("yyyy-MM-dd").format(time);
	}

	public static String currentIso8601() {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		sdf.setTimeZone(TimeZone.getDefault());
		
		String s = sdf.format(new Date());
		// Pattern Z writes the offset as, for example, +0800; putting a colon before the last two
		// characters gives +08:00.
		return s.substring(0, s.length() - 2) + ":" + s.substring(s.length() - 2);
	}
	
	/**
	 * Returns null when ValueUtils.parseDateTime yields null. Otherwise the output format depends
	 * on which day boundary the time falls past.
	 */
	public static String formatMessageTime( String time) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curTime = ValueUtils.parseDateTime(time);
		if (curTime!=null) {
			Date now = new Date();
			long cTime = curTime.getTime();
			String cTimeStr = sdf.format(curTime);
			if (cTime<startOfToday() && cTime>=startOfYesterday()) {
				// Characters 11 to 16 of yyyy-MM-dd HH:mm:ss are HH:mm, put after a fixed prefix
				// literal.
				return "昨天 "+cTimeStr.substring(11, 16);
			} else if (cTime<startOfYesterday() && cTime>=startOfYear()) {
				// Earlier this year: characters 5 to 16 give MM-dd HH:mm.
				return sdf.format(curTime).substring(5,16);
			} else if (cTime<startOfYear()) {
				return cTimeStr.substring(0, 16);
			} else {
				// Today or any later time shows only HH:mm.
				return cTimeStr.substring(11, 16);
			}
		}
		return null;
	}
	
	public static long startOfToday() {
		Calendar today = Calendar.getInstance();
		today.set(Calendar.HOUR_OF_DAY, 0);
		today.set(Calendar.SECOND, 0);
		today.set(Calendar.MINUTE, 0);
		today.set(Calendar.MILLISECOND, 0);
		return today.getTime().getTime();
	}
	
	public static long startOfYesterday() {
		Calendar yesterday = Calendar.getInstance();
		yesterday.set(Calendar.HOUR_OF_DAY, 0);
		yesterday.set(Calendar.SECOND, 0);
		yesterday.set(Calendar.MINUTE, 0);
		yesterday.set(Calendar.MILLISECOND, 0);
		// Subtracts 86,400,000 ms, exactly 24 hours, from today's local midnight.
		return (yesterday.getTime().getTime()-86400000L);
	}
	
	public static long startOfYear() {
		Calendar year = Calendar.getInstance();
		// MONTH 0 with DAY_OF_MONTH 1 is January 1 of the current year.
		year.set(Calendar.MONTH, 0);
		year.set(Calendar.DAY_OF_MONTH, 1);
		year.set(Calendar.HOUR_OF_DAY, 0);
		year.set(Calendar.SECOND, 0);
		year.set(Calendar.MINUTE, 0);
		year.set(Calendar.MILLISECOND, 0);
		return (year.getTime().getTime());
	}
}
