/*
 * Holds one hot stock's code and name plus the string fields mCnt, mZD and mZDF.
 */
package com.tencent.portfolio.mygroups.data;

import java.io.Serializable;

public class HotStockItem implements Serializable {
    public String mCnt;
    public String mStockCode;
    public String mStockName;
    public String mZD;
    public String mZDF;
}
