/*
 * Buy or sell order result holding an error block, created empty on construction, and the entrust
 * number, which starts null.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHBuyOrSellOrderInfoData {
	
	public GFGHCommonErrorData commonErrorData;
	
	public String entrustNo;
	
	public  GFGHBuyOrSellOrderInfoData() {
		this.commonErrorData = new GFGHCommonErrorData();
	}		

	@Override
	public String toString() {
		return "GFGHBuyOrSellOrderInfoData [mBuyOrSellOrderInfoCommonErrorData="
				+ commonErrorData + ", mEntrustNo=" + entrustNo + "]";
	}
}
