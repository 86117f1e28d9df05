/*
 * Builds the share column: centered content, a click handler that emits on_click_share through
 * outer, and one text label whose font, colour and spacing read ctx.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
internal class VideoCardViewBody1_10_1_7_1(private val outer: VideoCardView, private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.attr(VideoCardViewBody1_10_1_7_1_1)
        column.event(VideoCardViewBody1_10_1_7_1_2(outer))
        column.addText(init = VideoCardViewBody1_10_1_7_1_3(ctx))
    }
}
