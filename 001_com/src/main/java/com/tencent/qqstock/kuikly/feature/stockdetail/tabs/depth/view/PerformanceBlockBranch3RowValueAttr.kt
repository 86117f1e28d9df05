/*
 * Shows the long-press model's value2 as a signed two-decimal percentage on one right-aligned
 * line, and colors it by sign: up color above zero, down color below zero, flat color otherwise.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class PerformanceBlockBranch3RowValueAttr(private val performanceView: ETFDepthPerformanceView) : (TextAttr) -> Unit {

    override fun invoke(textAttr: TextAttr) {
        // Every read of longPressTouchModel in this method throws NullPointerException if it is
        // null at that moment.
        val viewModel = (performanceView.longPressTouchModel ?: throw NullPointerException())
        val change = viewModel.value2
        val percentageModel = (performanceView.longPressTouchModel ?: throw NullPointerException())
        // Signed percentage with two decimals, e.g. "+1.23%"
        val text =
            (((if (change > 0.0) "+" else "") + percentageModel.value2.formatDouble(2)) + '%')
        textAttr.text(text)
        textAttr.flex(1.0f)
        textAttr.lines(1)
        textAttr.textAlignRight()
        textAttr.fontSize(performanceView.scaleWithGear3(10.0f))
        textAttr.alignSelfCenter()
        val percentageModel2 = (performanceView.longPressTouchModel ?: throw NullPointerException())
        // Example: a value2 of 1.5 gets a plus sign and priceUp, -0.2 gets no added sign and
        // priceDown, and exactly 0.0 gets neither and priceFlat.
        if (percentageModel2.value2 > 0.0) {
            textAttr.color(performanceView.theme.priceUp)
        } else {
            val percentageModel3 = (performanceView.longPressTouchModel ?: throw NullPointerException())
            if (percentageModel3.value2 < 0.0) {
                textAttr.color(performanceView.theme.priceDown)
            } else {
                textAttr.color(performanceView.theme.priceFlat)
            }
        }
        // Medium weight is applied after the color choice, whichever branch ran.
        textAttr.fontWeightMedium()
    }
}
