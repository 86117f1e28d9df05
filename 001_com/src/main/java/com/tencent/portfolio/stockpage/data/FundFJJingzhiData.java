/*
 * Pairs the inherited HangqingStockData references with a FundJingZhiHistoryData created in the
 * constructor, and toString prints both on two lines.
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

public class FundFJJingzhiData extends HangqingStockData implements Serializable {
	private static final long serialVersionUID = 1L;
	public FundJingZhiHistoryData jingzhiHistoryData;
	/**
	 * Package-private and -1 until code in this package sets it.
	 */
	int stockDataType=-1;
	
	
	public FundFJJingzhiData(){
		super();
		this.jingzhiHistoryData = new FundJingZhiHistoryData();
	}
	
	@Override
	public String toString() {
		// mRealtimeData may still be null if it was never set.
		String strInfo = "mRealtimeData:" + String.valueOf(mRealtimeData) + "\n" + "jingzhiHistoryData:" + jingzhiHistoryData.toString();
		return strInfo;
	}
}
