/*
 * Sets the row's leading label to a fixed text in an 11f font scaled through scaleForView, colored
 * with the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class Lv2DetailBuyTextAttr(private val ctx: Lv2DelegateQueueCardView) : Function1<TextAttr, Unit> {

    override fun invoke(attr: TextAttr) {

        attr.text("扫完该价")
        attr.fontSize(ctx.scaleForView(11f))
        attr.color(ctx.theme.lightGray)

    }

}
