/*
 * Describes one order as the plug-in reports it: direction, tracking number, whether it may be
 * changed or cancelled, method, stock, price, counts and display fields. copyCommonData copies
 * another order into this one. MidWareTradeConfirm.copyCommonDataFromOrder reads the same fields
 * to start a confirmation.
 */
package com.tencent.portfolio.trade.middleware;

import com.tencent.foundation.utility.TPNumber;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 订单描述
 */
public class MidWareTradeOrder implements Serializable {
    private static final long serialVersionUID = 34567839997l;
    public boolean mIsBuyOrder = true;//true表示买入 false表示卖出
    public String mOrderTime = "";//委托时间
    /**
     * Defaults to a non-empty status text rather than an empty one, so a new order shows a
     * processing status until a value is set.
     */
    public String mStateDescribe = "处理中";//委托状态描述
    public String mTrackNo = "";//委托编码
    public boolean mIsCanUpdate = false;//是否可以修改
    public boolean mIsCanCancel = false;//是否可以撤销

    public int mOrderMethodID = 0;//委托方式： 1.限价委托, 2.增强限价委托, 3.特别限价委托
    public String mOrderMethodName = "";//委托方式名称
    public String mStockName = "";
    public String mStockCode = "";

    /**
     * Each order starts with its own TPNumber; copyCommonData replaces it with a new one built
     * from the source price.
     */
    public TPNumber mOrderPrice = new TPNumber();//委托价格
    public int mOrderCount;//委托数量
    public int mDealCount;//成交数量
    /**
     * Starts null and copyCommonData never touches it, so a copy keeps its own field list.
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
     * Copies every other field, building new String and TPNumber objects. A null string in the
     * source throws NullPointerException after the fields before it are already copied.
     */
    public void copyCommonData(MidWareTradeOrder order) {
        mIsBuyOrder = order.mIsBuyOrder;
        mOrderTime = new String(order.mOrderTime);
        mStateDescribe = new String(order.mStateDescribe);
        mTrackNo = new String(order.mTrackNo);
        mIsCanUpdate = order.mIsCanUpdate;
        mIsCanCancel = order.mIsCanCancel;
        mOrderMethodID = order.mOrderMethodID;
        mOrderMethodName = new String(order.mOrderMethodName);
        mStockName = new String(order.mStockName);
        mStockCode = new String(order.mStockCode);
        mOrderPrice = new TPNumber(order.mOrderPrice);//委托价格
        mOrderCount = order.mOrderCount;//委托数量
        mDealCount = order.mDealCount;
        mReserve1 = new String(order.mReserve1);
        mReserve2 = new String(order.mReserve2);
        mReserve3 = new String(order.mReserve3);
        mReserve4 = new String(order.mReserve4);
        mAppReserve1 = new String(order.mAppReserve1);
        mAppReserve2 = new String(order.mAppReserve2);
        mAppReserve3 = new String(order.mAppReserve3);
        mAppReserve4 = new String(order.mAppReserve4);
        mAppReserve5 = new String(order.mAppReserve5);
        mAppReserve6 = new String(order.mAppReserve6);
        mAppReserveInt1 = order.mAppReserveInt1;
        mAppReserveInt2 = order.mAppReserveInt2;
        mAppReserveInt3 = order.mAppReserveInt3;
        mAppReserveInt4 = order.mAppReserveInt4;
    }
}
