package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.event.Event

/**
 * VideoCardViewBody2 is a class that implements the Function1 interface,
 * accepting a Event as input and returning Unit.
 */
class VideoCardViewBody2(private val ctx: VideoCardView) : (Event) -> Unit {
    /**
     * Registers the click handler of the video card view.
     *
     * @param event The event object.
     */
    override fun invoke(event: Event) {
        // A single handler is registered; clicks route through the card's own routing logic.
        event.click(VideoCardViewBody2Click(ctx))
    }
}
