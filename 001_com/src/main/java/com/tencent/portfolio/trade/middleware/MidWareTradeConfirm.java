/*
 * Carries an order awaiting confirmation to the confirm commands of IPlugExecuter: direction,
 * cancel flag, password need, stock, price, counts and display fields. copyCommonDataFromOrder
 * seeds it from a MidWareTradeOrder. Fields only a confirm has, such as the customer number,
 * cancel flag and password, are left for the caller to set.
 */
package com.tencent.portfolio.trade.middleware;

import com.tencent.foundation.utility.TPNumber;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 交易确认
 */
public class MidWareTradeConfirm implements Serializable {
    private static final long serialVersionUID = 345673845789l;
    public String mCustomNo = "";//客户号
    public boolean mIsBuyOrder = true;//true表示买入 false表示卖出
    public boolean mIsCancelOrder = false;//true表示撤单
    public boolean mNeedInputPassword = false;//是否需要输入密码
    public String mPassword = "";
    public String mTrackNo = "";//委托编码
    public int mOrderMethodID = 0;//委托方式： 1.限价委托, 2.增强限价委托, 3.特别限价委托
    public String mOrderMethodName = "";//委托方式名称

    public String mStockName = "";
    public String mStockCode = "";
    public TPNumber mOrderPrice = new TPNumber();//委托价格
    public int mOrderCount;//委托数量
    public int mDealCount;//成交数量
    public ArrayList<MidWareFieldPair> mFields;//字段信息

    public String mReserve1 = "";
    public String mReserve2 = "";
    public String mReserve3 = "";
    public String mReserve4 = "";

    public int mAppReserveInt1 = 0;
    public int mAppReserveInt2 = 0;
    public int mAppReserveInt3 = 0;
    public int mAppReserveInt4 = 0;
    /**
     * These are spelled mAppreserve here but mAppReserve in MidWareTradeOrder;
     * copyCommonDataFromOrder maps each one by its number.
     */
    public String mAppreserve1 = "";
    public String mAppreserve2 = "";
    public String mAppreserve3 = "";
    public String mAppreserve4 = "";
    public String mAppreserve5 = "";
    public String mAppreserve6 = "";

    /**
     * Copies each shared field, building new String and TPNumber objects. A null string in the
     * order throws NullPointerException partway through, after the fields before it are copied.
     * mCustomNo, mIsCancelOrder, mNeedInputPassword, mPassword and mFields keep their current
     * values. The order's time, state and update/cancel flags are not carried over.
     */
    public void copyCommonDataFromOrder(MidWareTradeOrder order) {
        mIsBuyOrder = order.mIsBuyOrder;
        mTrackNo = new String(order.mTrackNo);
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
        mAppreserve1 = new String(order.mAppReserve1);
        mAppreserve2 = new String(order.mAppReserve2);
        mAppreserve3 = new String(order.mAppReserve3);
        mAppreserve4 = new String(order.mAppReserve4);
        mAppreserve5 = new String(order.mAppReserve5);
        mAppreserve6 = new String(order.mAppReserve6);
        mAppReserveInt1 = order.mAppReserveInt1;
        mAppReserveInt2 = order.mAppReserveInt2;
        mAppReserveInt3 = order.mAppReserveInt3;
        mAppReserveInt4 = order.mAppReserveInt4;
    }
}
