/*
 * Describes one row of an account's holdings (a stock, futures, restricted or title entry) with
 * its code, currency, held count, display fields and reserve values. copyCommonData copies one row
 * into another.
 */
package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;
import java.util.ArrayList;

public class MidWareTradeStock implements Serializable {
    public static final int TYPE_STOCK_ENTITY = 0;//普通股票实体
    public static final int TYPE_QIHUO_ENTITY = 1;//期货
    public static final int TYPE_LIMIT_STOCK_ENTITY = 2;//限售不进市值计算
    /**
     * Title rows use -1, below the entity kinds 0 to 2; mEntityType defaults to the ordinary stock
     * kind 0.
     */
    public static final int TYPE_TITLE_ENTITY = -1;//title类型

    private static final long serialVersionUID = 4323456738400l;
    public String mStockName = "";
    public String mStockCode = "";
    public String mCurrency = "";//货币类型
    public int mEntityType = TYPE_STOCK_ENTITY;//实体类型
    public int mHoldCount;//持股数量

    /**
     * Starts null; copyCommonData leaves it unchanged.
     */
    public ArrayList<MidWareFieldPair> mFields;//字段信息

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

    /**
     * Copies every field except mFields, which stays as it was, building new String objects. A
     * null string in the source throws NullPointerException after mHoldCount and any earlier
     * fields are already copied.
     */
    public void copyCommonData(MidWareTradeStock stock) {
        mHoldCount = stock.mHoldCount;
        mStockName = new String(stock.mStockName);
        mStockCode = new String(stock.mStockCode);
        mCurrency = new String(stock.mCurrency);
        mEntityType = stock.mEntityType;
        mReserve1 = new String(stock.mReserve1);
        mReserve2 = new String(stock.mReserve2);
        mReserve3 = new String(stock.mReserve3);
        mReserve4 = new String(stock.mReserve4);
        mAppReserve1 = new String(stock.mAppReserve1);
        mAppReserve2 = new String(stock.mAppReserve2);
        mAppReserve3 = new String(stock.mAppReserve3);
        mAppReserve4 = new String(stock.mAppReserve4);
        mAppReserve5 = new String(stock.mAppReserve5);
        mAppReserve6 = new String(stock.mAppReserve6);
        mAppReserveInt1 = stock.mAppReserveInt1;
        mAppReserveInt2 = stock.mAppReserveInt2;
        mAppReserveInt3 = stock.mAppReserveInt3;
        mAppReserveInt4 = stock.mAppReserveInt4;
    }
}
