/*
 * Adds to HangqingStockData a FundGuZhiFenShiData created in the constructor; toString prints
 * mRealtimeData, which String.valueOf turns into "null" when unset, then the nested data.
 */
package com.tencent.portfolio.stockpage.data;

import java.io.Serializable;

public class FundKJGuzhiData extends HangqingStockData implements Serializable  {
	private static final long serialVersionUID = 1L;
	public FundGuZhiFenShiData guzhiFenshiData;
	public int stockDataType=-1;
	
	public FundKJGuzhiData(){
		super();
		this.guzhiFenshiData = new FundGuZhiFenShiData();
	}
	
	@Override
	public String toString() {
		// mRealtimeData may still be null if it was never set.
		String strInfo = "mRealtimeData:" + String.valueOf(mRealtimeData) + "\n" + "guzhiFenshiData:" + guzhiFenshiData.toString();
		return strInfo;
	}
}
