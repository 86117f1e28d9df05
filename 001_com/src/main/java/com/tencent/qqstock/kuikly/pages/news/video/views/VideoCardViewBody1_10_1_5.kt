/*
 * Builds one column of the row by applying shared attributes, registering event handlers bound to
 * the card, and adding a single text child configured from ctx.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
internal class VideoCardViewBody1_10_1_5(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.attr(VideoCardViewBody1_10_1_5_1)
        column.event(VideoCardViewBody1_10_1_5_2(ctx))
        column.addText(init = VideoCardViewBody1_10_1_5_3(ctx))
    }
}
