/*
 * Sets the label to the fixed Chinese caption for average transaction price, at 12 scaled units in
 * the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class SummaryPriceLabelAttr(private val page: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("平均成交价")
        attr.fontSize(page.scaleForView(12f))
        attr.color(page.theme.lightGray)
    }
}
