/*
 * Attaches a click handler that sends the SUBSCRIBE action to the card view's community action
 * handling.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class SubscribeEventBlock(
    private val view: VideoCardView,
): (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {
            // Only the action is passed here; the view decides what a click means.
            view.handleCommunityAction(action = VideoCardView.Action.SUBSCRIBE)
        }
    }
}
