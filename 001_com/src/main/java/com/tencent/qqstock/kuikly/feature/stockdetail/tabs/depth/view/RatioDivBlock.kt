/*
 * Fills a div with two texts: a label styled by a separate attribute, then the view model's
 * current average value shown signed as a percentage and colored by its direction.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

internal class RatioDivBlock(private val view: ETFDepthDiscountRatioView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(ETFDepthDiscountRatioViewBody15Attr)
        div.addText {
            attr(ETFDepthDiscountRatioViewBody152Text(view))
        }

        div.addText {
            attr {
                val nowAvgValue = view.viewModel.nowAvgValue
                // Exactly 0.0 shows a dash, and only values above zero get a leading plus.
                val text = if (nowAvgValue == 0.0) {
                    "--"
                } else {
                    "${if (nowAvgValue > 0) "+" else ""}${nowAvgValue.formatDouble(2)}%"
                }
                text(text)
                fontSize(view.scaleWithGear3(13f))
                // Zero and above take the rise color, so the dash for zero is colored as a rise.
                color(if (view.viewModel.nowAvgValue >= 0) view.theme.priceUp else view.theme.priceDown)
                fontWeightMedium()
            }
        }
    }
}
