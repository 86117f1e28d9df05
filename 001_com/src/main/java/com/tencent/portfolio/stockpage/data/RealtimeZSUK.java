/*
 * Holds index or block breadth statistics shaped like RealtimeZSHS minus avgPrice, priceUD and
 * priceUDPercent. It has codes, name, rising, unchanged, falling and total counts, turnover count
 * and amount, and leading gainer and loser codes. RealtimeLongUK refers to it through its
 * realtimeZSUK field.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;

import java.io.Serializable;

public class RealtimeZSUK implements Serializable {
	
	private static final long serialVersionUID = 1L;
	public String srcSecuritiesCode = "";   //板块代码
	public String blockCode = "";          //指数代码
	public String blockName = "";          //字符串名称    中英文 简称
	public TNumber ticketNumberU = new TNumber(); //上涨家数
	public TNumber ticketNumberC = new TNumber();  //不变家数
	public TNumber ticketNumberD = new TNumber();  //下跌家数
	public TNumber totalNumber = new TNumber(); //总家数
	/**
	 * A plain double, so toString prints 12345678 as 1.2345678E7.
	 */
	public double bargainCount = 0.0d; 		       //成交笔数
	public TNumber bargainMoney = new TNumber();    //成交金额	
	public String stockCodeU = "";         	// 领涨股	
	public String stockCodeD = ""; 	        // 领跌股
	
	public String toString() {
		// Each TNumber is read through doubleValue, so none may be set to null before logging.
		String mString = "RealtimeZSUK:" + "srcSecuritiesCode:"
				+srcSecuritiesCode+","+ "blockCode:"+blockCode+","+"blockName:"
				+blockName+","+"ticketNumberU:"+ticketNumberU.doubleValue+","+"ticketNumberC:"
				+ticketNumberC.doubleValue+","+"ticketNumberD:"+ticketNumberD.doubleValue+","
				+"totalNumber:"+totalNumber.doubleValue+","+"avgPrice:"
				+","+"bargainCount:"+bargainCount+","
				+"bargainMoney:"+bargainMoney.doubleValue+","+"stockCodeU:"+stockCodeU+","
				+"stockCodeD:"+stockCodeD;
		return mString;
	}
}
