/*
 * Holds one day of minute points plus that day's price and volume extremes and closes; toString
 * prints the summary and then each MinuteLine with a zero-based index, and dayDate formats the
 * day's month and day.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

public class MinuteData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public TTime date = new TTime();				//年月日时分秒毫秒
	public TNumber highPrice = new TNumber(); 		//成交价最高价
	public TNumber lowPrice = new TNumber();		//最低价
	public double highBargainCount = 0;				//最高量（手）
	public double lowBargainCount = 0;			//最低量（手）
	public TNumber cqYesterday = new TNumber();	//昨收
	public TNumber cqToday = new TNumber();		//今收
	/**
	 * toString prints every element through MinuteLine.toString, which reads each line's time
	 * directly, so each line needs time set first.
	 */
	public ArrayList<MinuteLine> minuteLines = new ArrayList<>();	
	
	@Override
	public String toString()
	{
		String desc = "date:" + date.toString() + ",highPrice:" + highPrice.doubleValue + ",lowPrice:" + lowPrice.doubleValue + ",highBargainCount:" + highBargainCount + ",lowBargainCount:" + lowBargainCount + ",cqYesterday:" 
			+ cqYesterday.doubleValue + ",cqToday:" + cqToday.doubleValue;
		
		int i = 0;
		for (MinuteLine line : minuteLines){
			desc += " num:" + i + ",line:" + line.toString();
			i++;
		}
		
		return desc;
	}

	/**
	 * Returns "MM-dd" only when timeflag has both bit values 2 and 4 set, else an empty string;
	 * with timeflag 6, month 3 and day 7 it gives "03-07", while timeflag 2 gives "". Locale.US
	 * keeps the digits ASCII on any device locale.
	 */
	public String dayDate() {
		boolean hasMonthYearFlag = ((((int)date.timeflag & 2) == 2) && (((int)date.timeflag & 4) == 4));
		String monthDay = "";
		if (hasMonthYearFlag) {
			monthDay = String.format(Locale.US,"%02d-%02d", date.month, date.day);
		}
		return monthDay;
	}
}
