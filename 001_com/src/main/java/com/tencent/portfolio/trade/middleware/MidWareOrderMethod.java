/*
 * Pairs an order method id with its display name, as listed by
 * IPlugExecuter.getSupportOrderMethod.
 */
package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;

/**
 * 委托方式
 */
public class MidWareOrderMethod implements Serializable {
    private static final long serialVersionUID = 87165435278l;
    /**
     * Ids run from 1 to 5. The order and confirm classes store the chosen one in mOrderMethodID,
     * whose default of 0 matches none of these.
     */
    public static final int METHOD_LIMIT_ORDER_ID = 1;//限价委托方式
    public static final int METHOD_ENHANCE_LIMIT_ORDER_ID = 2;//增强限价委托方式
    public static final int METHOD_SPECIAL_LIMIT_ORDER_ID = 3;//特别限价委托方式
    public static final int METHOD_AT_AUCTION_LIMIT_ORDER_ID = 4;//竞价限价委托方式
    public static final int METHOD_AT_AUCTION_ORDER_ID = 5;//竞价委托方式

    public int mMethodID = 0;
    public String mMethodName = "";

    public MidWareOrderMethod(int methodID, String methodName) {
        mMethodID = methodID;
        mMethodName = methodName;
    }
}
