package com.tencent.portfolio.market.data;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/*
 * 沪港通资金流向折线图的绘图数据
 */
public class HGTZjlxFlowDrawData {

    /**
     * Size of the drawing area in pixels. Points are computed relative to it, so they must be
     * recalculated when it changes.
     */
    public int drawWidth = 0;

    public int drawHeight = 0;

    public HGTZjlxFlowData flowData;

    public List<PointF> mainPoints = new ArrayList<PointF>();
    
    public List<PointF> secondaryPoints = new ArrayList<PointF>();
}
