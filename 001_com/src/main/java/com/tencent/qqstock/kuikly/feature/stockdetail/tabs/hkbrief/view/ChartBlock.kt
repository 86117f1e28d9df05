/*
 * Builds the chart section: sizes the div through ChartBlockAttr, then adds a canvas that fills it
 * and hands drawing to the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.DivView

class ChartBlock(
    private val view: HKBriefRateOverviewView
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(ChartBlockAttr(view))
        divView.Canvas(ChartCanvas, ChartDrawer(view))
    }
}
