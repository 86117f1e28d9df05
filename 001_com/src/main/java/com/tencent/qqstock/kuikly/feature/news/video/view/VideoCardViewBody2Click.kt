package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * VideoCardViewBody2Click is a functional implementation for handling click events on a video card view.
 */
class VideoCardViewBody2Click(private val ctx: VideoCardView) : (ClickParams) -> Unit {
    /**
     * This method is invoked when a click event occurs on a video card view.
     * It routes to the video card's target.
     *
     * @param it The ClickParams object containing information about the click event.
     */
    override fun invoke(it: ClickParams) {
        // The click parameters are ignored; every click goes to the same route.
        ctx.handleRoute()
    }
}
