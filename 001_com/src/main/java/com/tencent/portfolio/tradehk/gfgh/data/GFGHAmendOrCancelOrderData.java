/*
 * Amend or cancel order result: an error block, created empty on construction so it starts
 * non-null, plus the returned entrust number, which starts null.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

public class GFGHAmendOrCancelOrderData {
	public GFGHCommonErrorData commonErrorData;
	public String returnEntrustNo;

	public GFGHAmendOrCancelOrderData() {
		commonErrorData = new GFGHCommonErrorData();
	}

	@Override
	public String toString() {
		return "GFGHAmendOrCancelOrderData [mAmendOrCancelOrderCommonErrorData="
				+ commonErrorData
				+ ", mGFGHReturnEntrustNoData="
				+ returnEntrustNo + "]";
	}

}
