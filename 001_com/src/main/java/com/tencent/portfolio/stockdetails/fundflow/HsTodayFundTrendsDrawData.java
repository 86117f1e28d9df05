/*
 * Holds the data for drawing today's fund trends, with no logic of its own: a start and end index,
 * a point count, one point list per plotted series, the day's fund trend bean, a line width and
 * data flags. All fields are package-private and mutable.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.graphics.PointF;

import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds all data required for preparation of drawing data.
 */
class HsTodayFundTrendsDrawData {
    int startIndex = 0;
    int endIndex = 0;

    int pointCount = 2001;

    /**
     * Each series list starts empty and is filled in place by whoever prepares the drawing.
     */
    List<PointF> pricePoints = new ArrayList<>();
    List<PointF> averagePoints = new ArrayList<>();
    List<PointF> volumePoints = new ArrayList<>();
    List<PointF> inflowPoints = new ArrayList<>();
    List<PointF> outflowPoints = new ArrayList<>();
    List<PointF> netPoints = new ArrayList<>();
    List<PointF> mainPoints = new ArrayList<>();
    List<PointF> retailPoints = new ArrayList<>();

    HSFundListItem.TodayFundTrendBean trendBean;

    int		lineWidth = 2;
    boolean hasData = false;
    boolean isComplete = false;
}
