/*
 * Holds one page of order history records and a flag saying whether more can be fetched.
 */
package com.tencent.portfolio.transaction.data;

import com.tencent.portfolio.tradex.hs.data.HistoryInfoData;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史委托数据返回类
 */
public class HistoryDealData {

    public boolean mIsHasMore;
    public List<HistoryInfoData> mHistoryDealDataList;

    /**
     * Starts with an empty list and no more pages, so an unfilled result reads as empty.
     */
    public HistoryDealData() {
        mHistoryDealDataList = new ArrayList<HistoryInfoData>();
        mIsHasMore = false;
    }
}
