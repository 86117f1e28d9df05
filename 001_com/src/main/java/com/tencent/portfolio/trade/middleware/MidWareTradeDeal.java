/*
 * One entry of MidWareHistoryDeals: its description, date and display field pairs, plus reserve
 * strings and ints that default to empty and zero, while mFields starts null. It has no copy
 * method, unlike the order and stock classes.
 */
package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 成交描述
 */
public class MidWareTradeDeal implements Serializable {
    private static final long serialVersionUID = 765423467l;
    public String mDealDescribe = "";//成交描述:卖出确认/买入确认/撤单确认
    public String mDealDate = "";//委托时间
    public String mReserve1 = "";
    public String mReserve2 = "";
    public String mReserve3 = "";
    public String mReserve4 = "";
    public String mAppReserve1 = "";
    public String mAppReserve2 = "";
    public String mAppReserve3 = "";
    public String mAppReserve4 = "";
    public String mAppReserve5 = "";
    public String mAppReserve6 = "";
    public int mAppReserveInt1 = 0;
    public int mAppReserveInt2 = 0;
    public int mAppReserveInt3 = 0;
    public int mAppReserveInt4 = 0;
    public ArrayList<MidWareFieldPair> mFields;//交易记录描述（字段信息）
}
