/*
 * Holds US pre-market quote values on top of the base stock fields. Every TNumber and TTime is
 * created up front and the strings start empty, so none is null on a new object.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

/**
 * 美股盘前数据实体类
 *
 */
public class USMarketBefore extends BaseStockData implements Serializable {

	private static final long serialVersionUID = 1L;

	public TNumber last = new TNumber();
	public TNumber pct = new TNumber();	///<涨跌幅
	public TNumber netchange = new TNumber(); ///<涨跌额
	public TTime time		= new TTime();
	public String tag = "";
	public TNumber volume = new TNumber();
	public String season = "";
	
	@Override
	public String toString() 
	{
		// Prints only the double values of last, pct and netchange, plus time and tag; volume and
		// season are left out.
		String result = "USMarketBefore:last:"+this.last.doubleValue+",pct:"+this.pct.doubleValue+",netchange:"+this.netchange.doubleValue+",time:"+this.time.toString()+",tag:"+this.tag;
		return result;
	}
}
