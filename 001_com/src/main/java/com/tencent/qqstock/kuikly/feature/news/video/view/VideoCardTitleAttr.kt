/*
 * Styles the card title: text, size, weight, colour, a two-line limit and margins.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class VideoCardTitleAttr(private val ctx: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Falls back to the placeholder text only when news_title is null; an empty title is shown
        // as is.
        attr.text(ctx.attr.video.news_title ?: "标题")
        // Font size uses scaleWithGear5 while the margins use scaleLimitedGear5, so the two may
        // scale differently.
        attr.fontSize(ctx.scaleWithGear5(16f))
        attr.fontWeight500()
        attr.color(ctx.theme.heavyGray)
        attr.lines(2)
        attr.margin(
            top = ctx.scaleLimitedGear5(12f),
            right = ctx.scaleLimitedGear5(15f),
            bottom = ctx.scaleLimitedGear5(12f),
            left = ctx.scaleLimitedGear5(15f)
        )
    }
}
