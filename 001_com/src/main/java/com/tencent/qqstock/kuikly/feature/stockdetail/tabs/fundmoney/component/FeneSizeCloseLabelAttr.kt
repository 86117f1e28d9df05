/*
 * Sets a fixed caption reading "收盘价" (closing price) in 10-point text scaled by scaleWithGear3 and
 * coloured with the parent theme's lightGray2.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

class FeneSizeCloseLabelAttr(
    private val ctx: FeneSizeView
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        attr.text("收盘价")
        attr.fontSize(ctx.scaleWithGear3(10f))
        attr.color(ctx.theme.lightGray2)
    }
}
