/*
 * Styles the row title as one line of small light-gray text that shows the long-press model's
 * title2, sized through scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class PerformanceBlockBranch3RowTitleAttr(private val performanceView: ETFDepthPerformanceView) : (TextAttr) -> Unit {

    override fun invoke(textAttr: TextAttr) {
        textAttr.flex(1.0f)
        textAttr.lines(1)
        // Throws NullPointerException when no long-press model is set, so this title must only be
        // built while one exists.
        val viewModel = (performanceView.longPressTouchModel ?: throw NullPointerException())
        textAttr.text(viewModel.title2)
        textAttr.fontSize(performanceView.scaleWithGear3(10.0f))
        textAttr.alignSelfCenter()
        textAttr.color(performanceView.theme.lightGray)
    }
}
