/*
 * Plain holder for one code's quote strings as filled in by CommonQtRequest, plus a suspension
 * flag set when the reply marks it.
 */
package com.tencent.portfolio.common.qt;

public class QtData {
    public boolean mIsSuspended = false;
    public String mStockCode;
    public String mStockName;
    public String mStockPrice;
    public String mStockWavePercent;
    public String mStockWavePrice;
    public String cje;
    public String cjl;
}
