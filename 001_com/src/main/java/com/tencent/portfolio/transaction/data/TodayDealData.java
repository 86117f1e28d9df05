/*
 * Holds one page of today's trade records and a flag saying whether more can be fetched.
 */
package com.tencent.portfolio.transaction.data;

import com.tencent.portfolio.tradex.hs.data.TodayInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 今日成交返回类
 */
public class TodayDealData {
    public List<TodayInfoData> mTodayDealInfoList;
    public boolean mIsHasMore;

    /**
     * Starts with an empty list and no more pages, so an unfilled result reads as empty.
     */
    public TodayDealData() {
        mTodayDealInfoList = new ArrayList<TodayInfoData>();
        mIsHasMore = false;
    }
}
