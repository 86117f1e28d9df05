/*
 * Holds a date, a time, a license value and a list of price-level rows; RealtimeLongHS keeps one
 * of these as ofPriceData.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;
import java.util.ArrayList;

public class OfPriceData implements Serializable{
	
	private static final long serialVersionUID = 1L;
	public TTime date = new TTime();			//数据年月日
	public TTime time = new TTime();			//数据到的时间
	public int license = 0;						//牌照值作为权限
	public ArrayList<OfPriceItem> ofPirceItems = new ArrayList<>();
	
	@Override
	public String toString()
	{
		String desc = "date:" + date.toString() + ",time:" + time.toString() + ",license:" + license;
		
		int i = 0;
		// Numbers rows from zero, so two rows print " num:0,item:..." then " num:1,item:...".
		for (OfPriceItem item : ofPirceItems){
			desc += " num:" + i + ",item:" + item.toString();
			i++;
		}
		
		return desc;
	}
}
