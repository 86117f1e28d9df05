/*
 * Trade-history result: an error block plus a list of history records, both created by the
 * constructor, so callers can read error fields or iterate the list without null checks until
 * either is reassigned.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

import java.util.ArrayList;
import java.util.List;

public class GFGHHistoryInfoData {
	public GFGHCommonErrorData commonErrorData;
	public List<GFGHHistoryInfoReturnData> historyInfoReturnDataList;
	
	public GFGHHistoryInfoData() {
		commonErrorData = new GFGHCommonErrorData();
		historyInfoReturnDataList = new ArrayList<GFGHHistoryInfoReturnData>();
	}

	@Override
	public String toString() {
		return "GFGHHistoryInfoData [mHistoryInfoCommonErrorData="
				+ commonErrorData + ", mGFGHHistoryInfoReturnData="
				+ historyInfoReturnDataList + "]";
	}
}
