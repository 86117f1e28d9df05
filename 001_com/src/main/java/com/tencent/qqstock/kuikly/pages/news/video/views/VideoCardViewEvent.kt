/*
 * Lets a parent register callbacks for the play and share events. Each callback is wrapped so the
 * event payload is cast to VideoCardView before it is passed on.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.ComposeEvent

class VideoCardViewEvent : ComposeEvent() {

    companion object {
        const val ON_PLAY = "on_play"
        const val ON_CLICK_SHARE = "on_click_share"
    }

    fun onPlay(handler: (Any) -> Unit) {
        registerEvent(ON_PLAY) {
            // The cast throws ClassCastException if the payload is not a VideoCardView.
            handler(it as VideoCardView)
        }
    }

    fun onClickShare(handler: (Any) -> Unit) {
        registerEvent(ON_CLICK_SHARE) {
            handler(it as VideoCardView)
        }
    }
}
