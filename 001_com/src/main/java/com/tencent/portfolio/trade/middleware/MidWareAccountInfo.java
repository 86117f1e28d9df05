/*
 * Holds one account's title, its display field pairs and its held stocks, serialisable so it can
 * be stored or passed whole.
 */
package com.tencent.portfolio.trade.middleware;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 账户信息
 */
public class MidWareAccountInfo implements Serializable {
    private static final long serialVersionUID = 20032367;
    public String mAccountTitle;//每个账户的标题,
    public ArrayList<MidWareFieldPair> mFields;//账户信息
    public ArrayList<MidWareTradeStock> mHoldStocks;//账户持股
}
