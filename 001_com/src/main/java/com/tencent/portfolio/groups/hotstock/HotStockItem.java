/*
 * Holds one hot stock's display fields as strings; serializable, and read by the grid cell
 * adapter.
 */
package com.tencent.portfolio.groups.hotstock;

import java.io.Serializable;

public class HotStockItem implements Serializable {
    public String mStockName;
    public String mStockCode;
    public String mZD;
    public String mZDF;
    public String mCnt;
}
