/*
 * One entry of FundJingZhiHistoryData's list: a TTime date and a TNumber value, both created in
 * the constructor; toString prints them as "date:<t>,unitJingZhi:<n>".
 */
package com.tencent.portfolio.stockpage.data;

import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class FundJingzhiHistoryItem implements Serializable {
	private static final long serialVersionUID = 1L;
	
	public TTime	date;		// 日期
	public TNumber	unitJingZhi;		// 单位净值

	
	public FundJingzhiHistoryItem(){
		date = new TTime();
		unitJingZhi = new TNumber();
	}
	
	@Override
	public String toString() {
		String strInfo = "date:" + date.toString() + "," +  "unitJingZhi:" + unitJingZhi.toString();
		return strInfo;
	}
}
