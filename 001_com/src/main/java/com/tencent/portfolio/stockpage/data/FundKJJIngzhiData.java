/*
 * Same shape as FundFJJingzhiData but with a public stockDataType: the inherited realtime data
 * plus a FundJingZhiHistoryData built in the constructor, printed under the label
 * "jingzhiHistory:".
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

public class FundKJJIngzhiData extends HangqingStockData implements Serializable  {
	private static final long serialVersionUID = 1L;
	public FundJingZhiHistoryData jingzhiHistoryData;
	public int stockDataType=-1;
	
	public FundKJJIngzhiData(){
		super();
		this.jingzhiHistoryData = new FundJingZhiHistoryData();
	}
	
	@Override
	public String toString() {
		// mRealtimeData may still be null if it was never set.
		String strInfo = "mRealtimeData:" + String.valueOf(mRealtimeData) + "\n" + "jingzhiHistory:" + jingzhiHistoryData.toString();
		return strInfo;
	}
}
