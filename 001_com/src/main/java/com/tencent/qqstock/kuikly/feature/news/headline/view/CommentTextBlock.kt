/*
 * Styles a text view with the item's comment count, formatted by the context's getCommentNumStr,
 * using scaleLimitedGear5 line height and font size, a fixed 8-point left margin and lightGray2
 * colour.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class CommentTextBlock(private val ctx: VideoItemView) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr {
            lineHeight(
                ctx.scaleLimitedGear5(18f)
            )
            fontSize(
                ctx.scaleLimitedGear5(13f)
            )
            marginLeft(8f)
            color(ctx.theme.lightGray2)
            text(
                ctx.getCommentNumStr(ctx.attr.yaoWenItemModel.comment_num)
            )
        }
    }
}
