/*
 * Groups several MinuteData days under overall price and volume extremes and closes; toString
 * prints the summary numbers first, then each day's own text in list order.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;
import java.util.ArrayList;

public class Minute5DayData implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public TNumber  highPrice = new TNumber();			//最高价
	public TNumber  lowPrice  = new TNumber();			//最低价
	public double	highBargainCount = 0;				//最高量（手）
	public double	lowBargainCount = 0;				//最低量（手）
	public TNumber  cqYesterday = new TNumber();		//昨收
	public TNumber  cqToday = new TNumber();			//今收
	/**
	 * Starts empty and non-null, so toString can iterate it before any day is added; each
	 * element's text in turn includes its MinuteLine list.
	 */
	public ArrayList<MinuteData> minuteDays = new ArrayList<>();
	
	@Override
	public String toString()
	{
		String desc = "CMinute5DayData:highPrice:" + highPrice.doubleValue + ",lowPrice:" + lowPrice.doubleValue + ",highBargainCount:" + highBargainCount + ",lowBargainCount:" + lowBargainCount + ",cqYesterday:" 
			+ cqYesterday.doubleValue + ",cqToday:" + cqToday.doubleValue;
		
		for (MinuteData data : minuteDays){
			desc += "day0:";
			desc += data.toString();
		}
		
		return desc;
	}
}
