/*
 * Holds one recorded trade: its id, date string (also parsed into a TTime), status ("buy" or
 * "sell" as DayProfitLossData checks), share count, price and a rate field. mTradeRate is read in
 * two ways: getTradeRate scales it by 1/1000 as a proportional fee, while getTradeCosts returns it
 * unchanged as a flat cost.
 */
package com.tencent.portfolio.profitloss;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class DetailsCommonItem implements Serializable {
	private static final long serialVersionUID = -774198476274816815L;
	
	public static final String HK_BUY_RATE_MODIFY_FLAG = "hkbuyrate";
	public static final String HK_SELL_RATE_MODIFY_FLAG = "hksellrate";
	
	public static final String HS_BUY_RATE_MODIFY_FLAG = "hsbuyrate";
	public static final String HS_SELL_RATE_MODIFY_FLAG = "hssellrate";
	
	public static final String US_BUY_RATE_MODIFY_FLAG = "usbuyrate";
	public static final String US_SELL_RATE_MODIFY_FLAG = "ussellrate";
	
	//交易ID
	public String mTradeID;
	//交易时间
	public String mTradeTime;
	//交易时间
	public TTime mTTradeTime;
	//交易状态
	public String mTradeStatus;
	//交易数量
	public int mTradeQuantity;
	//交易价格
	public TPNumber mTradePrice;
	//交易费率 || 美股交易费用
	public TPNumber mTradeRate;
	//该数据是否被选中
	public boolean isSelected;
	
	public DetailsCommonItem(String TradeID, 
							 String TradeTime,
							 String TradeStatus,
							 int TradeQuantity,
							 TPNumber TradePrice,
							 TPNumber TradeRate) {
		mTradeID = TradeID;
		mTradeTime = TradeTime;
		mTTradeTime = TTime.stringToDate(mTradeTime, 70);
		mTradeStatus = TradeStatus;
		mTradeQuantity = TradeQuantity;
		mTradePrice = TradePrice;
		mTradeRate = TradeRate;
	}
	
	public double getTradeRate() {
		// A stored value of 3 gives 0.003; mTradeRate must not be null.
		return mTradeRate.doubleValue/1000;
	}
	
	public double getTradeCosts() {
		return mTradeRate.doubleValue;
	}
}
