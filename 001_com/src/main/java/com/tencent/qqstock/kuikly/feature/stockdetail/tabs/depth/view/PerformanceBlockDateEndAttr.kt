/*
 * Labels the end of the graph with the date of the last graph item, in small light-gray text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class PerformanceBlockDateEndAttr(private val performanceView: ETFDepthPerformanceView) : (TextAttr) -> Unit {

    override fun invoke(textAttr: TextAttr) {
        // Throws when graphModel is null; last() also throws if items is empty.
        val performanceModel = (performanceView.curViewModel.graphModel ?: throw NullPointerException())
        textAttr.text(performanceModel.items.last().date)
        textAttr.color(performanceView.theme.lightGray)
        textAttr.fontSize(performanceView.scaleWithGear3(10.0f))
    }
}
