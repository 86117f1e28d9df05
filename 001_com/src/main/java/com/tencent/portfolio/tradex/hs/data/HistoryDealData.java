/*
 * Holds one page of history deal entries and whether more remain; the list starts empty and the
 * flag false.
 */
package com.tencent.portfolio.tradex.hs.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史成交数据列表
 *
 */
public class HistoryDealData {
	public List<HistoryInfoData> mHistoryDealDataList = new ArrayList<HistoryInfoData>();
	public boolean mIsHasMore = false;//是否还有更多
}
