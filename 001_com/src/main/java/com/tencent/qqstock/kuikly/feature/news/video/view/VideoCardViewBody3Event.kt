package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivEvent

/**
 * VideoCardViewBody3Event is a class that implements the Function1 interface,
 * allowing it to be used as a lambda expression.
 */
class VideoCardViewBody3Event(private val ctx: VideoCardView) : (DivEvent) -> Unit {
    /**
     * Registers the click handler for VideoCardViewBody3.
     *
     * @param event The DivEvent object to register the click handler on.
     */
    override fun invoke(event: DivEvent) {
        // Registers the media-info click handler on this area.
        event.click(VideoCardViewBody3EventClick(ctx))
    }
}
