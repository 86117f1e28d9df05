/*
 * Styles the cancel label in the theme's primary colour, with a base font size of 16 passed
 * through scaleLimitedGear5 on the stock view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SearchCancelTextAttr(private val stockView: SearchStockView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("取消")
        it.color(stockView.theme.primary)
        it.fontSize(stockView.scaleLimitedGear5(16f))
    }
}
