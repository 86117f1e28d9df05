/*
 * Plain holder for one minute chart's data: the stock, its price levels, the value range, the
 * point array, the axis label lists and the price and percent label helpers. It has no methods, so
 * nothing here keeps the fields consistent with one another. The only set defaults are four
 * decimal digits, zero counts, leftPos -1 and null arrays.
 */
package com.tencent.portfolio.graphics.data;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.utils.PercentLabelHelper;
import com.tencent.portfolio.graphics.utils.PriceLabelHelper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class GFundKJGuZhiMinuteData {

    public BaseStockData stockData;
    public byte type;
    public byte decimalDigits = 4;
    public float prevClose;
    public float openPrice;
    public float closePrice;
    public float highPrice;
    public float lowPrice;
    public float maxValue;
    public float minValue;
    public int pointCount = 0;
    public int loadStatus = 0;
    public int leftPos = -1;
    public GFundKJGuZhiMinutePoint[] points = null;
    public int showCount = 0;
    public ArrayList<String> timeLabels = null;
    public ArrayList<Float> priceValues = null;
    public ArrayList<Float> averageValues = null;
    public PriceLabelHelper.PriceLabel priceLabel;
    public PercentLabelHelper.PercentLabel percentLabel;
    /** The value and percent range of the chart's full height, padding included (set by the GL canvas on each draw). */
    public float touchMaxPrice;
    public float touchMinPrice;
    public float touchMaxPercent;
    public float touchMinPercent;
    public byte status;
    /**
     * Each instance gets its own lock, and no code in this class takes it, so every reader and
     * writer of these fields has to lock it by agreement.
     */
    public ReentrantLock dataLock = new ReentrantLock();
}
