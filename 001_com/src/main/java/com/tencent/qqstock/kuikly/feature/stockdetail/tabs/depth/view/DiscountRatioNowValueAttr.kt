/*
 * Renders the current premium/discount ratio as a signed percentage with two decimals from
 * formatDouble. It uses medium weight and is colored by sign.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class DiscountRatioNowValueAttr(
    private val view: ETFDepthDiscountRatioView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // An exact 0.0 shows as the "--" placeholder, so a real zero ratio cannot be told apart
        // from that placeholder.
        val nowValue = view.viewModel.nowValue
        attr.text(
            if (nowValue == 0.0) {
                "--"
            } else {
                // Only values above zero get "+". For example, 0.35 is shown with a leading "+"
                // and a trailing "%".
                val prefix = if (nowValue > 0) "+" else ""
                prefix + nowValue.formatDouble(2) + "%"
            }
        )
        attr.fontSize(view.scaleWithGear3(13f))
        // The test is >= 0, so the "--" shown for 0.0 takes priceUp. Only negative values use
        // priceDown.
        attr.color(if (view.viewModel.nowValue >= 0) view.theme.priceUp else view.theme.priceDown)
        attr.fontWeightMedium()
    }
}
