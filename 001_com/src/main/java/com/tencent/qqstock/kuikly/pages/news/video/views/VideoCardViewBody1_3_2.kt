/*
 * Registers a click handler on the media info area; tapping calls ctx.handleClickMediaInfoArea
 * through VideoCardViewBody1_3_2_1.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_3_2(private val ctx: VideoCardView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(VideoCardViewBody1_3_2_1(ctx))
    }
}
