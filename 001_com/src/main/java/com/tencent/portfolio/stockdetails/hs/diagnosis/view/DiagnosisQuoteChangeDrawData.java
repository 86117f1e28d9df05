/*
 * Carries a drawn quote-change chart's source data, a selected index starting at 0 and three point
 * lists starting empty to the panel's touch layer.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.graphics.PointF;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 绘图数据
 */
class DiagnosisQuoteChangeDrawData {

    HSDiagnosisTechnologyData techData;

    BaseStockData stockData;

    int selectedIndex = 0;

    List<PointF> firstPoints = new ArrayList<>();

    List<PointF> secondPoints = new ArrayList<>();

    List<PointF> thirdPoints = new ArrayList<>();

}
