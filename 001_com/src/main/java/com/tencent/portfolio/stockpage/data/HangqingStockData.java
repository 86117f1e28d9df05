/*
 * Shared base of the fund data classes: two references, both null until set; not Serializable, so
 * serialized subclasses leave them out.
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.BaseStockData;

/**
 * 行情接口封装
 *
 */
public class HangqingStockData {
	public BaseStockData mBaseStockData = null;
	public StockRealtimeData mRealtimeData = null;
	
	public HangqingStockData(){
		mBaseStockData 	= null;
		mRealtimeData	= null;
	}
}
