/*
 * Holds a lighter realtime snapshot with only price fields, buy and sell prices and dianCha, and
 * no volume, delay or five-record data. Every field starts as an empty TNumber or TTime, and
 * toString prints all of them except isNullData.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class RealtimeLongWH implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Starts true, so a fresh instance counts as having no data until something sets it false.
	 */
	public boolean isNullData = true;

	public TNumber latestPrice = new TNumber();
	public TNumber cqYesterday = new TNumber();
	public TNumber cqToday = new TNumber();
	public TNumber priceUD = new TNumber();
	public TTime createTime = new TTime();
	public TNumber priceUDPercent = new TNumber();
	public TNumber highestPrice = new TNumber();
	public TNumber lowestPrice = new TNumber();
	public TNumber buyPrice = new TNumber();//--买价
	public TNumber sellPrice = new TNumber();// --卖价
	public TNumber dianCha = new TNumber();//白银仓单--点差

	@Override
	public String toString() {
		// TNumbers are read through doubleValue and createTime through its own toString; a null
		// field throws here.
		return "RealtimeLongWH:latestPrice:"+latestPrice.doubleValue+","+
		"cqYesterday:"+cqYesterday.doubleValue+","+"cqToday:"+cqToday.doubleValue+","+
		"createTime:"+createTime+","+"priceUD:"+priceUD.doubleValue+","+
		"priceUDPercent:"+priceUDPercent.doubleValue+","+"highestPrice:"+highestPrice.doubleValue+","
		+"lowestPrice:"+lowestPrice.doubleValue+","+"buyPrice:"+buyPrice.doubleValue+","
		+"sellPrice:"+sellPrice.doubleValue+","+"dianCha:"+dianCha.doubleValue;
	}
	
	
	
}
