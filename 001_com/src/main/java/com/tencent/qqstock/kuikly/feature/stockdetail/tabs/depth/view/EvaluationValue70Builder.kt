/*
 * Fills the text that shows value70 from the current view model, at scaled size 12 in the theme's
 * priceUp color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class EvaluationValue70Builder(
    private val ctx: ETFDepthEvaluationView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr {
            fontSize(ctx.scaleWithGear3(12F))
            text(
                if (ctx.curViewModel.value70 == 0.0) {
                    "--"
                } else {
                    ctx.curViewModel.value70.formatDouble(2)
                },
            )
            color(ctx.theme.priceUp)
        }
    }
}
