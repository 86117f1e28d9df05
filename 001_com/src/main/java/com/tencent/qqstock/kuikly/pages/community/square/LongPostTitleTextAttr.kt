/*
 * Draws the long-post button's icon as a single glyph of text in the QQStockNewsFamily font. It is
 * 16 density-scaled units, three larger than the 13-unit label beneath it.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class LongPostTitleTextAttr(private val ctx: SquareComposeView) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            fontFamily(QQStockNewsFamily)
            text("\ue610")
            fontSize(ctx.scaleForDensity(16f))
            color(Color.e())
        }
    }
}
