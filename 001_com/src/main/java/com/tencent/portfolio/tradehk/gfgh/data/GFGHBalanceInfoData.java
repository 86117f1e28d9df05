/*
 * Balance query result: an error block plus a list of balance records, both created by the
 * constructor, so callers can read error fields or iterate the list without null checks until
 * either is reassigned.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

import java.util.ArrayList;
import java.util.List;

public class GFGHBalanceInfoData {
	public GFGHCommonErrorData commonErrorData;
	public List<GFGHBalanceInfoReturnData> balanceInfoReturnDataList;

	public GFGHBalanceInfoData() {
		commonErrorData = new GFGHCommonErrorData();
		balanceInfoReturnDataList = new ArrayList<GFGHBalanceInfoReturnData>();
	}

	@Override
	public String toString() {
		return "GFGHBalanceInfoData [mUserLoginDataCommonErrorData="
				+ commonErrorData + ", mGFGHBalanceInfoReturnData="
				+ balanceInfoReturnDataList + "]";
	}
}
