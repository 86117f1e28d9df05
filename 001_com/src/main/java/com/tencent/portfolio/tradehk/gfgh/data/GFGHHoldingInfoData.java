/*
 * Holding query result: an error block plus a list of holding records, both created by the
 * constructor, so callers can read error fields or iterate the list without null checks until
 * either is reassigned.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

import java.util.ArrayList;
import java.util.List;

public class GFGHHoldingInfoData {
	public GFGHCommonErrorData commonErrorData;
	public List<GFGHHoldingInfoReturnData> holdingInfoReturnDataList;
	
	public GFGHHoldingInfoData() {
		commonErrorData = new GFGHCommonErrorData();
		holdingInfoReturnDataList = new ArrayList<GFGHHoldingInfoReturnData>();
	}

	@Override
	public String toString() {
		return "GFGHHoldingInfoData [mHoldingInfoCommonErrorData="
				+ commonErrorData + ", mGFGHHoldingInfoReturnData="
				+ holdingInfoReturnDataList + "]";
	}
}
