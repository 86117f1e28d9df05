/*
 * Styles a given text view as the fund management fee label. It uses the same font size, gray
 * color, 15 left margin and flex 1 as the buy-interval range column, so the two line up.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class FeeTitleView(private val page: StockDetailETFSubDetailPage) : (TextView) -> Unit {
    override fun invoke(feeTitle: TextView) {
        feeTitle.attr {
            text("基金管理费")
            fontSize(page.scaleWithGear5(12f))
            color(page.theme.lightGray)
            marginLeft(page.scaleForDensity(15f))
            flex(1f)
        }
    }
}
