package com.tencent.portfolio.market.data;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

/*
 * 沪港通资金流向折线图的绘图数据
 */
public class HGTZjlxFlowDrawData {

    /**
     * drawWidth is the number of items the lines were drawn from; drawHeight the point count the
     * touch overlay judges the label side against (a day's points for today, the items for history).
     */
    public int drawWidth = 0;

    public int drawHeight = 0;

    public HGTZjlxFlowData flowData;

    public List<PointF> mainPoints = new ArrayList<PointF>();
    
    public List<PointF> secondaryPoints = new ArrayList<PointF>();
}
