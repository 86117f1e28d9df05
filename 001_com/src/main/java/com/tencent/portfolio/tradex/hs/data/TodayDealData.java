/*
 * Today's deal entries plus a has-more flag, starting as an empty list and false.
 */
package com.tencent.portfolio.tradex.hs.data;

import java.util.ArrayList;
import java.util.List;

/**
 * 当日成交的数据列表
 *
 */
public class TodayDealData {
	public List<TodayInfoData> mTodayDealInfoList = new ArrayList<TodayInfoData>();
	public boolean mIsHasMore = false;//是否还有更多
}
