/*
 * Adds to the inherited HangqingStockData a KLineData, created empty by the constructor, and a
 * push flag that starts false.
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

public class FundFJKLineData extends HangqingStockData implements Serializable {
	private static final long serialVersionUID = 1L;
	public KLineData klineData;
	int stockDataType=-1;
	public boolean mIsFromPush;
	
	public FundFJKLineData(){
		super();
		this.klineData = new KLineData();
	}
}
