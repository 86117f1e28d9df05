/*
 * Styles the star label from card state. It joins starIconFont() and starText() with a space, uses
 * QQStockNewsFamily at 12 scaled by scaleWithGear5, and adds a left margin of 16 scaled by
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class StarTextAttr(private val ctx: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            fontFamily(QQStockNewsFamily)
            text("${ctx.starIconFont()} ${ctx.starText()}")
            fontSize(ctx.scaleWithGear5(12f))
            // The color does not depend on any card flag, so unlike the like label it stays
            // lightGray2.
            color(ctx.theme.lightGray2)
            marginLeft(ctx.scaleLimitedGear5(16f))
        }
    }
}
