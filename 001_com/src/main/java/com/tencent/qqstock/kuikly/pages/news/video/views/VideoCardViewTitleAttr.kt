/*
 * Styles the card title with the news title text, or a fixed placeholder when that text is null.
 * The title uses weight 500, at most two lines and the theme's heavyGray color.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewTitleAttr(
    private val ctx: VideoCardView,
): (TextAttr) -> Unit {
    override fun invoke(title: TextAttr) {
        title.text(ctx.getAttr().video.news_title ?: "标题")
        // Font size uses scaleWithGear5 and the margins use scaleLimitedGear5, so text and spacing
        // scale through different helpers.
        title.fontSize(ctx.scaleWithGear5(16f))
        title.fontWeight500()
        title.color(ctx.theme.heavyGray)
        title.lines(2)
        title.margin(
            top = ctx.scaleLimitedGear5(12f),
            left = ctx.scaleLimitedGear5(15f),
            bottom = ctx.scaleLimitedGear5(12f),
            right = ctx.scaleLimitedGear5(15f)
        )
    }
}
