/*
 * Holds one today's-orders reply as an error object plus a list of order rows. Both start
 * non-null, so a reply with no orders leaves an empty list.
 */
package com.tencent.portfolio.tradehk.gfgh.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日委托的通用数据模型
 */
public class GFGHTodayOrderData {

	//当日委托的错误信息对象
	public GFGHCommonErrorData commonErrorData = new GFGHCommonErrorData();
	//返回的当日委托数据集合
	public List<GFGHTodayOrderReturnData> returnDatas = new ArrayList<GFGHTodayOrderReturnData>();
	
	@Override
	public String toString() {
		return "GFGHTodayOrderData [mTodayOrderCommonErrorData="
				+ commonErrorData + ", mGFGHTodayOrderReturnData="
				+ returnDatas +"]";
	}
	
}
