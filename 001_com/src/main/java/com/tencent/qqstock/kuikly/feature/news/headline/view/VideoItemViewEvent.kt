/*
 * Collects a video item's callbacks: a stored main-click handler, and a play handler registered
 * under ON_PLAY.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.ComposeEvent

class VideoItemViewEvent : ComposeEvent() {

    var mainItemClickHandler: (() -> Unit)? = null

    fun mainItemClick(handler: () -> Unit) {
        mainItemClickHandler = handler
    }

    internal fun onPlay(handler: VideoItemView.() -> Unit) {
        // The event payload is cast to VideoItemView, so whatever fires ON_PLAY must pass that
        // type.
        registerEvent(ON_PLAY, {
            handler(it as VideoItemView)
        })
    }

    companion object {
        const val ON_PLAY = "on_play"
    }
}
