/*
 * Lays out the chart area as a Div sized by ChartHeightAttr. The Div holds one Canvas, which the
 * shared ChartCanvasInit makes fill the Div.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView

/**
 * 图表区域：高度 266，Canvas 的绘制交给 HKBriefRateOverviewView.drawRatingBars
 */
internal class ChartSection(private val ctx: HKBriefRateOverviewView) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(ChartHeightAttr(ctx))
        // A new DrawRatingBars is created for each section, while the flex setup object is reused.
        view.Canvas(ChartCanvasInit, DrawRatingBars(ctx))
    }
}
