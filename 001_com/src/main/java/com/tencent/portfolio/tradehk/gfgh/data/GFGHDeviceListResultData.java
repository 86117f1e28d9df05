/*
 * Device list result: the phone list and sendWayStr start empty, but commonErrorData is not
 * created here and stays null until assigned, so check it before reading its fields.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

import java.util.ArrayList;
import java.util.List;

public class GFGHDeviceListResultData {
	public GFGHCommonErrorData commonErrorData;
	public List<GFGHPhoneData> phoneDataList;
	public String sendWayStr;
	
	public GFGHDeviceListResultData() {
		this.sendWayStr = "";
		phoneDataList = new ArrayList<GFGHPhoneData>();
	}

	@Override
	public String toString() {
		return "GFGHDeviceListResultData [phoneListErrorData="
				+ commonErrorData + ", mGFGHPhoneListData="
				+ phoneDataList + ", sendWayStr=" + sendWayStr + "]";
	}
}
