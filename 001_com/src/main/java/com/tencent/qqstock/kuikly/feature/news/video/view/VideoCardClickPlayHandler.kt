/*
 * Decides whether a tap on the card's play button may start playback; the Boolean it returns to
 * the player is false when playback is refused.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerViewEvent

internal class VideoCardClickPlayHandler(
    private val view: VideoCardView,
    private val event: NewsListPlayerViewEvent
) : () -> Boolean {
    /**
     * Playback is refused only when all three hold: a live item, live status 22, and a null or
     * empty vod list. Otherwise the play event is reported and true is returned.
     */
    override fun invoke(): Boolean = if (view.attr.video.isLive() && view.attr.video.live_info?.live_status == 22 && view.attr.video.live_info?.vod.isNullOrEmpty()) {
        event.bridgeModule.toast("回看在路上")
        false
    } else {
        view.attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.play", view)
        true
    }
}
