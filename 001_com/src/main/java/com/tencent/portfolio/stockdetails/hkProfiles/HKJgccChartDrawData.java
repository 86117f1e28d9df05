/*
 * Holds the values for drawing one chart entry: its source holding data, its index, left and right
 * indexes, and two point lists.
 */
package com.tencent.portfolio.stockdetails.hkProfiles;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class HKJgccChartDrawData {

    public HKStockHoldingJGBean stockHoldingData;
    public int index;
    public int leftIndex = 0;
    public int rightIndex = 0;
    public List<PointF> pointList = new ArrayList<>();
    public List<PointF> lineList = new ArrayList<>();
    public int priceDot;

}
