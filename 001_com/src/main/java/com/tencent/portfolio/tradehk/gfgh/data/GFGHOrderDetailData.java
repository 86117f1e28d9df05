/*
 * Single-order detail result: the error block and the detail record are both created on
 * construction, so neither is null until reassigned, even when the detail fields are never filled.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHOrderDetailData {
	public  GFGHCommonErrorData commonErrorData;
	public GFGHOrderDetailsReturnData	todayOrderReturnData;
	
	public GFGHOrderDetailData() {
		this.commonErrorData = new GFGHCommonErrorData();
		this.todayOrderReturnData = new GFGHOrderDetailsReturnData();
	}

	@Override
	public String toString() {
		return "GFGHOrderDetailData [mOrderDetailCommonErrorData="
				+ commonErrorData + ", mGFGHTodayOrderReturnData="
				+ todayOrderReturnData + "]";
	}
}
