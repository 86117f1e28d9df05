/*
 * Attaches a click handler that forwards each tap to the card view as a SUBSCRIBE community
 * action.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivEvent

internal class VideoCardSubscribeEvent(
    private val view: VideoCardView,
) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            view.handleCommunityAction(VideoCardView.Action.SUBSCRIBE)
        }
    }
}
