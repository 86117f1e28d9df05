/*
 * Shows the long-press model's value1 as a signed percentage, right-aligned on one line, colored
 * by its sign.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class ValueTextAttr(private val view: ETFDepthPerformanceView) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        // A plus sign is added only for values above zero, so zero shows no sign; two decimals are
        // requested before the percent sign.
        attr.text((if (view.longPressTouchModel!!.value1 > 0) "+" else "") + (view.longPressTouchModel!!.value1).formatDouble(2) + "%")
        attr.flex(1F)
        attr.lines(1)
        attr.fontSize(view.scaleWithGear3(10F))
        attr.alignSelfCenter()
        attr.textAlignRight()
        // Above zero uses priceUp, below zero priceDown, and zero or NaN falls to priceFlat since
        // both comparisons are false.
        when {
            view.longPressTouchModel!!.value1 > 0 -> attr.color(view.theme.priceUp)
            view.longPressTouchModel!!.value1 < 0 -> attr.color(view.theme.priceDown)
            else -> attr.color(view.theme.priceFlat)
        }
        attr.fontWeightMedium()
    }
}
