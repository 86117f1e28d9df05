/*
 * Renders touchModel.value1 as a right-aligned, medium-weight percent string whose color follows
 * its sign.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 长按悬浮信息面板数值1文字 */
internal class TouchValue1TextAttr(private val view: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // A plus is prepended only for values above zero, and the value goes through
        // ChartPage.formatValue with 2 before a trailing %. For example, 1.5 gets a leading + and
        // a trailing %.
        attr.text("${if (view.touchModel!!.value1 > 0) "+" else ""}${ChartPage.formatValue(view.touchModel!!.value1, 2)}%")
        attr.flex(1f)
        attr.lines(1)
        attr.fontSize(view.scaleWithGear3(10.0f))
        attr.alignSelfCenter()
        attr.textAlignRight()
        // Positive values use priceUp and negative values use priceDown. Zero, or NaN, which fails
        // both tests, falls through to priceFlat.
        if (view.touchModel!!.value1 > 0) {
            attr.color(view.theme.priceUp)
        } else if (view.touchModel!!.value1 < 0) {
            attr.color(view.theme.priceDown)
        } else {
            attr.color(view.theme.priceFlat)
        }
        attr.fontWeightMedium()
    }
}
