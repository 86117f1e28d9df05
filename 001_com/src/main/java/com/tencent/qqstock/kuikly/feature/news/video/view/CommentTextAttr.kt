/*
 * Styles the comment label from card state. It joins commentIconFont() and commentText() with one
 * space, uses QQStockNewsFamily at 12 scaled by scaleWithGear5, and colors it with the theme's
 * lightGray.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class CommentTextAttr(private val ctx: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            fontFamily(QQStockNewsFamily)
            text("${ctx.commentIconFont()} ${ctx.commentText()}")
            fontSize(ctx.scaleWithGear5(12f))
            color(ctx.theme.lightGray)
        }
    }
}
