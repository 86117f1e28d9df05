/*
 * Styles the row subtitle: the course subtitle followed by an extra character, in 12-unit light
 * gray text in the news font family.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewRowSubtitleAttr(private val ctx: VideoCardView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.fontFamily(QQStockNewsFamily)
        it.text(
            with (StringBuilder()) {
                // Missing video info or a missing subtitle gives an empty string, so the text is
                // then only the space and the appended character.
                append(ctx.attr.video.video_info?.course_subtitle ?: "")
                append(" \ue605")
                toString()
            }
        )
        it.fontSize(ctx.scaleWithGear5(12f))
        it.color(ctx.theme.lightGray)
    }
}
