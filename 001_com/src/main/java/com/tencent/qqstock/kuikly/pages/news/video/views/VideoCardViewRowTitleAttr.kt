/*
 * Styles the row title: the course title in bold 14-unit heavy gray text, on one line, 10 units to
 * the right of the icon.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewRowTitleAttr(private val ctx: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Missing video info or a missing title shows an empty title.
        it.text(ctx.attr.video.video_info?.course_title ?: "")
        it.fontSize(ctx.scaleWithGear5(14f))
        it.fontWeight600()
        it.color(ctx.theme.heavyGray)
        it.lines(1)
        it.marginLeft(ctx.scaleLimitedGear5(10f))
    }
}
