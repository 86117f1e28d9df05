/*
 * Drawing inputs for one indicator chart. The points list starts empty, so callers can add to it
 * without a null check.
 */
package com.tencent.portfolio.financialcalendar.secondary.data;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/**
 * 指标图表绘图数据
 */
public class IndicatorDetailViewDrawData {
    public MarketIndicatorsData indicators;
    public float scale;
    public int index;
    /* 柱子个数（最多 12 期历史） */
    public int barCount;
    public List<PointF> points = new ArrayList<>();
}
