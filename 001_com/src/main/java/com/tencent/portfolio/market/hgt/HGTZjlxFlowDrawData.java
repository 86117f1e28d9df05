/*
 * Mutable holder that pairs parsed flow data with drawing inputs: a total draw length, an item
 * count, and two point lists that start empty so they can be filled without null checks.
 */
package com.tencent.portfolio.market.hgt;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class HGTZjlxFlowDrawData {
    public HGTZjlxFlowData mHGTZjlxFlowData;

    //绘制的总长度
    public int drawTotalLen = 0;

    //总的指标数
    public int totalItem = 0;

    //个股价格
    public List<PointF> mStockPriceArray = new ArrayList<PointF>();
    //资金流入
    public List<PointF> mTotalNetCapitalInflowArray = new ArrayList<PointF>();
}
