/*
 * Fills a text view with the item's source string, using the same scaled 18-point line height,
 * 13-point font and lightGray2 colour as the comment text.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class SourceTextBlock(
    private val ctx: VideoItemView,
) : (TextView) -> Unit {

    override fun invoke(textView: TextView) {
        textView.attr {
            text(ctx.attr.yaoWenItemModel.source)
            lineHeight(
                ctx.scaleLimitedGear5(18f)
            )
            fontSize(
                ctx.scaleLimitedGear5(13f)
            )
            color(ctx.theme.lightGray2)
        }
    }
}
