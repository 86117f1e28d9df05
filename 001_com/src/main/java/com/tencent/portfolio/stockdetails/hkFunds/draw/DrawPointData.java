/*
 * Holds the screen points and colors of the chart's two polylines as last drawn, plus the data
 * list they came from.
 */
package com.tencent.portfolio.stockdetails.hkFunds.draw;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class DrawPointData {
    public int pointCount = 0;
    public int line1Color;
    public List<PointF> polyline1Points = new ArrayList<>();
    public int line2Color;
    public List<PointF> polyline2Points = new ArrayList<>();
    public List<DrawTopLineBottomBarData> dataList;

    public DrawPointData() {
    }

}
