package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivEvent

/**
 * VideoCardViewBody10Row7ColumnEvent is a class that implements the function type
 * `(DivEvent) -> Unit`. It is used to handle events for a specific card view in a video feature.
 *
 * @param cardView The card view associated with the event.
 */
class VideoCardViewBody10Row7ColumnEvent(private val cardView: VideoCardView) : (DivEvent) -> Unit {
    /**
     * Registers the click event handler.
     *
     * @param event  The DivEvent object to register the click handler on.
     */
    override fun invoke(event: DivEvent) {
        // A fresh click handler holding cardView is built each time this runs; it keeps no state
        // of its own.
        event.click(VideoCardViewBody10Row7ColumnEventClick(cardView))
    }
}
