/*
 * One point of the asset curve: a date string and an amount, which Gson maps from date and amount.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.portfolio.common.data.TNumber;

@SuppressWarnings("serial")
public class HistoryData
{
    static final long serialVersionUID = 10240003L;
    /**
     * Has the same value, 4, as MarketTypeInfo.MARKET_TYPE_FUND.
     */
    public final static int MARKET_TYPE_SINGLESTOCK = 4;
    @SerializedName("date")
    private String mDate;
    @SerializedName("amount")
    private TNumber mSum = new TNumber();
    
    public String getmDate()
    {
        return mDate;
    }
    public void setmDate(String mDate)
    {
        this.mDate = mDate;
    }
    public TNumber getmSum()
    {
        return mSum;
    }
    public void setmSum(TNumber mSum)
    {
        this.mSum = mSum;
    }
    /**
     * Gives the copy its own TNumber, so updateShowData can convert display points without
     * changing the raw curve.
     */
    public HistoryData copy()
    {
        HistoryData temp = new HistoryData();
        temp.mDate = this.mDate;
        temp.mSum = new TNumber(this.mSum);
        return temp;
    }
    
    @Override
    public String toString()
    {
        return "ProfitLossHistoryData [mDate=" + mDate + ", mSum=" + mSum + "]";
    }
}
