/*
 * Carries an index code and its counts of rising, unchanged and falling members, all with empty
 * defaults, plus a one-line debug toString.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class RealtimeZSHK implements Serializable{
	private static final long serialVersionUID = 1L;
	public String blockCode = "";          //指数代码
	public TNumber ticketNumberU = new TNumber(); //上涨家数
	public TNumber ticketNumberC = new TNumber();  //不变家数
	public TNumber ticketNumberD = new TNumber();  //下跌家数

	public String toString() {
		// The prefix plus the first comma yields output starting "RealtimeZSHK:,blockCode:".
		String mString = "RealtimeZSHK:" + ","
				+"blockCode:"+blockCode+","+"ticketNumberU:"+ticketNumberU.doubleValue+","
				+"ticketNumberC:"+ticketNumberC.doubleValue+","+"ticketNumberD:" + ticketNumberD.doubleValue
				+"";
		return mString;
	}
}
