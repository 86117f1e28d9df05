/*
 * Sets the close column value text to a fixed literal. Its size is 10f passed through
 * flowView.scaleWithGear3, and its colour is the theme's lightGray2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class CloseColumnValueAttr(
    private val flowView: MoneyFlowView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("收盘价")
        // Same size and colour as both axis labels, so the texts stay consistent.
        attr.fontSize(flowView.scaleWithGear3(10f))
        attr.color(flowView.theme.lightGray2)
    }
}
