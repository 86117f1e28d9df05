package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * The VideoCardViewBody10Row7ColumnEventClick class is responsible for handling click events on a video card view.
 * It implements the (ClickParams) -> Unit function type, which allows it to be used as a parameter in higher-order functions.
 */
class VideoCardViewBody10Row7ColumnEventClick(private val cardView: VideoCardView) : (ClickParams) -> Unit {
    /**
     * Invoke the emit function with the "on_click_share" event and the cardView parameter.
     *
     * @param it The ClickParams object.
     */
    override fun invoke(it: ClickParams) {
        // Listeners of the "on_click_share" event receive the card itself as payload; renaming the
        // event string breaks whoever subscribes to it.
        cardView.emit("on_click_share", cardView)
    }
}
