/*
 * Holds one trade record as text and TPNumber fields, with the time also parsed into a TTime. It
 * also holds string keys for the buy and sell fee settings of each market, and a selection flag.
 */
package com.tencent.portfolio.profitloss2.data;

import com.tencent.foundation.utility.TPNumber;
import com.tencent.portfolio.common.data.TTime;

import java.io.Serializable;

public class DetailsCommonItem implements Serializable{

    private static final long serialVersionUID = -774198476274816815L;
	public String mTradeID;//成交编号
    public String 	mTradeTime;//成交时间
    public TTime mTTradeTime;
    public String mTradeStatus;//成交类型
    public int mTradeQuantity;//成交数量
    public TPNumber mTradePrice;//当前股价
    public TPNumber mTradeRate;//成交费用
    
    //trade fee settings
    public static final String HK_BUY_RATE_MODIFY_FLAG = "hkbuyrate";
    public static final String HK_SELL_RATE_MODIFY_FLAG = "hksellrate";
    public static final String US_BUY_RATE_MODIFY_FLAG = "usbuyrate";
    public static final String US_SELL_RATE_MODIFY_FLAG = "ussellrate";
    public static final String HS_BUY_RATE_MODIFY_FLAG = "hsbuyrate";
    public static final String HS_SELL_RATE_MODIFY_FLAG = "hssellrate";
    //end setting fee

    public boolean isSelected;
    
    public DetailsCommonItem(String tradeID, String tradeTime, String tradeStatus, int tradeQuantity, TPNumber tradePrice, TPNumber tradeRate)
    {
        mTradeID = tradeID;
        mTradeTime = tradeTime;
        // The TTime copy is parsed once here from the same string, so later changes to mTradeTime
        // do not update it.
        mTTradeTime = TTime.stringToDate(tradeTime, 70);
        mTradeStatus = tradeStatus;
        mTradeQuantity = tradeQuantity;
        mTradePrice = tradePrice;
        mTradeRate = tradeRate;
    }
	
	/**
	 * Divides the stored fee value by 1000, so a stored 2.5 returns 0.0025, while getTradeCosts
	 * returns the same value unscaled.
	 */
	public double getTradeRate() {
        return mTradeRate.doubleValue / 1000.0;
    }

    public double getTradeCosts() {
        return mTradeRate.doubleValue;
    }

   
}
