/*
 * Registers a click handler on a card element; tapping calls handleRoute on ctx through
 * VideoCardViewBody1_2_1.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.event.Event
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_2(private val ctx: VideoCardView) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.click(VideoCardViewBody1_2_1(ctx))
    }
}
