package com.tencent.portfolio.profitloss2.v2.ui.widget;

import android.graphics.PointF;

import com.tencent.portfolio.profitloss2.v2.data.GraphicHistoryData;

import java.util.ArrayList;
import java.util.List;

/**
 * What ProfitLossStatisicsHistoryGraphicView last drew: the history it drew from, how many
 * entries, and the polyline's points, which the touch view reads to place its cross-hair.
 */
public class ProfitLossHistoryDrawData {
    public GraphicHistoryData historyData;
    public int dataCount;
    public List<PointF> points = new ArrayList<>();
}
