/*
 * Styles the like label from card state. It joins likeIconFont() and likeText() with a space, uses
 * QQStockNewsFamily at 12 scaled by scaleWithGear5, and adds a left margin of 16 scaled by
 * scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class LikeTextAttr(private val ctx: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            fontFamily(QQStockNewsFamily)
            text("${ctx.likeIconFont()} ${ctx.likeText()}")
            fontSize(ctx.scaleWithGear5(12f))
            // The tint follows ctx.isLiked: it is theme red when the card is liked and lightGray2
            // otherwise.
            color(if (ctx.isLiked) ctx.theme.red else ctx.theme.lightGray2)
            marginLeft(ctx.scaleLimitedGear5(16f))
        }
    }
}
