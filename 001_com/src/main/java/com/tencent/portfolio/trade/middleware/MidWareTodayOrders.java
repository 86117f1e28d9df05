/*
 * One page of today's orders: the order list plus the current page, the page and item totals, and
 * whether the listing has ended.
 */
package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 当日订单
 */
public class MidWareTodayOrders implements Serializable {
    private static final long serialVersionUID = 6384562783l;

    public boolean mIsEnd;//是否结束
    public int mTotalItemCount;//API返回委托总条数（mTatalPageCount这个字段有些API会出现除不尽问题而不准）
    public int mCurrentPageIndex;//当前页
    public int mTatalPageCount;//总页数
    public ArrayList<MidWareTradeOrder> mTodayOrders;//委托列表
}
