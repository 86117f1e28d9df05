/*
 * Keeps the raw asset curve parsed from curve and rebuilds a display copy from it in the chosen
 * market's currency. mergeGraphicHistoryData adds today's live total to the raw list and then
 * calls updateShowData. updateShowData deep-copies the raw points, converts each one, sets its
 * rLength to the given decimal count, and records the max, the min and the first and last dates.
 * The raw list is never converted in place, so updateShowData can run again for another market
 * without applying a rate twice.
 */
package com.tencent.portfolio.profitloss2.v2.data;

import com.google.gson.annotations.SerializedName;
import com.tencent.foundation.utility.TPDateTimeUtil;
import com.tencent.portfolio.common.data.TNumber;

import java.util.ArrayList;
import java.util.Date;

public class GraphicHistoryData
{
    static final long serialVersionUID = 10240003L;
    public TNumber mMaxSum = new TNumber();  
    public TNumber mMinSum = new TNumber();
    public String mStartDate; // 显示数据的开始日期
    public String mEndDate;   // 显示数据的结束日期
    @SerializedName("exchange")
    public Exchange mExchangeData = new Exchange();
    @SerializedName("curve")
    public ArrayList<HistoryData> mHistoryDatasSource = new ArrayList<>();
    //    用于显示的历史数据
    public ArrayList<HistoryData> mHistoryDatas = new ArrayList<>();
    
    /**
     * 合并实时总资产数据
     * @param mTotalMoneyNumerator      当前总资产
     * @param mTNumberRight             小数位数
     * @param market                    市场类型
     */

    public void mergeGraphicHistoryData(double mTotalMoneyNumerator, byte mTNumberRight, int market)
    {
        // Gson may have set this field to null from the payload, so it is recreated before the new
        // point is added.
        if (null == mHistoryDatasSource) {
            mHistoryDatasSource = new ArrayList<>();
        }
        HistoryData historyData = new HistoryData();
        historyData.getmSum().rLength = mTNumberRight;
        historyData.getmSum().doubleValue = mTotalMoneyNumerator;
        Date date = new java.util.Date();
        historyData.setmDate(TPDateTimeUtil.dateToStr(date));
        int size = mHistoryDatasSource.size();
        if (0 < size) {
            // When compare_date on the last stored date and the new date returns zero or more,
            // that last point is dropped, so the new live point replaces it instead of adding a
            // second point.
            if (0 <= TPDateTimeUtil.compare_date(mHistoryDatasSource.get(size - 1).getmDate(), historyData.getmDate()) ) {
                mHistoryDatasSource.remove(
                        mHistoryDatasSource.size() - 1);//去掉旧的
            }
        }
        mHistoryDatasSource.add(historyData);
        updateShowData(mTNumberRight, market);
    }
    
    /**
     * Appends copies to mHistoryDatas without clearing it first, so it depends on updateShowData
     * clearing the list before the call.
     */
    private void deepCopy()
    {
        if (null == mHistoryDatasSource || 0 == mHistoryDatasSource.size()) {
            return;
        }
        int size = mHistoryDatasSource.size();
        for (int i = 0; i < size; ++i) {
            HistoryData historyData = mHistoryDatasSource.get(i).copy();
            mHistoryDatas.add(historyData);
        }
    }

    public void updateShowData(byte mTNumberRight, int market)
    {
        mHistoryDatas.clear();
        deepCopy();
        // With no points, the earlier max, min and dates are left as they were.
        if (mHistoryDatas.isEmpty()) {
            return;
        }
        TNumber max = null;
        TNumber min = null;
        int historySize = mHistoryDatas.size();
        for (int i = 0; i < historySize; ++i) {
            HistoryData historyData = mHistoryDatas.get(i);
            if (null == historyData || null == historyData.getmSum()) {
                continue;
            }
            TNumber sum = historyData.getmSum();
            if (null != mExchangeData) {
                if (MarketTypeInfo.MARKET_TYPE_HK == market) {
                    sum.doubleValue *= mExchangeData.getRmbToHk().doubleValue;
                } else if (MarketTypeInfo.MARKET_TYPE_US == market) {
                    sum.doubleValue *= mExchangeData.getRmbToUs().doubleValue;
                }
            }
            sum.rLength = mTNumberRight;
            // Parses the value back from its string form after rLength is set, so the stored
            // double matches that string.
            sum.doubleValue = Double.valueOf(sum.toString());
            // Ties use <= and >=, so among equal sums the later point becomes max or min; both end
            // up pointing at items inside mHistoryDatas.
            if ( (null == max)
                    || (null != max && null != sum && max.doubleValue <= sum.doubleValue) ) {
                max = sum;
            }
            if ( (null == min)
                    || (null != min && null != sum && min.doubleValue  >= sum.doubleValue) ) {
                min = sum;
            }
        }
        mMaxSum = max;
        mMinSum = min;
        mStartDate = mHistoryDatas.get(0).getmDate();
        mEndDate = mHistoryDatas.get(mHistoryDatas.size() - 1).getmDate();
    }
}
