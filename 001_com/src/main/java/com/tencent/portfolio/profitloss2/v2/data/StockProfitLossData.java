/*
 * Gson model for one stock or fund: its exchange rates, a StockSummary read from summary, and the
 * deal records listed under yklist.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 持股盈亏：单只股票（基金）对应的盈亏数据
 */
public class StockProfitLossData
{
    // 汇率
    @SerializedName("exchange")
	public Exchange mExchange;
    @SerializedName("summary")
	public StockSummary mDetailDataSummary;
    /**
     * 序列-格式化的盈亏详情 数据列表
     */
    @SerializedName("yklist")
    public ArrayList<StockDealRecord> mSourceDetailDataItemList = new ArrayList<StockDealRecord>();
}
