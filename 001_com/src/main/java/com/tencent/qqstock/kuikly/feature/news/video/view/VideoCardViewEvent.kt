/*
 * Lets a video card's parent register handlers for its share-click and play events, keyed by the
 * two string constants below.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.ComposeEvent

class VideoCardViewEvent : ComposeEvent() {
    fun onClickShare(handler: (view: VideoCardView) -> Unit) {
        registerEvent(ON_CLICK_SHARE) {
            // The emitted payload must be a VideoCardView, because it is cast without a check.
            handler.invoke(it as VideoCardView)
        }
    }

    fun onPlay(handler: (view: VideoCardView) -> Unit) {
        registerEvent(ON_PLAY) {
            handler.invoke(it as VideoCardView)
        }
    }

    companion object {
        const val ON_CLICK_SHARE = "on_click_share"
        const val ON_PLAY = "on_play"
    }
}
