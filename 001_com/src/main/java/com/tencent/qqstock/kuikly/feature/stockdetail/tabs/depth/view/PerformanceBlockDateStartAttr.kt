/*
 * Labels the start of the graph with the first graph item's date, in small light-gray text,
 * matching the end-date label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class PerformanceBlockDateStartAttr(private val performanceView: ETFDepthPerformanceView) : (TextAttr) -> Unit {

    override fun invoke(textAttr: TextAttr) {
        // Throws when graphModel is null; first() also throws if items is empty.
        val performanceModel = (performanceView.curViewModel.graphModel ?: throw NullPointerException())
        textAttr.text(performanceModel.items.first().date)
        textAttr.color(performanceView.theme.lightGray)
        textAttr.fontSize(performanceView.scaleWithGear3(10.0f))
    }
}
