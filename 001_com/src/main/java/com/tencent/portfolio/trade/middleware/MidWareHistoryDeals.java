/*
 * One page of a history query: the query method and title used, the deals on this page, and paging
 * state including whether the listing has ended.
 */
package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 历史成交数据结构
 */
public class MidWareHistoryDeals implements Serializable {
    private static final long serialVersionUID = 38654267836l;
    public String mQueryMethodName;//查询方式
    public String mHistoryTitle;
    public boolean mIsEnd;//是否结束
    public int mCurrentPageIndex;//当前页
    public int mTatalPageCount;//总页数
    public ArrayList<MidWareTradeDeal> mHistoryDeals;//历史记录列表
}
