/*
 * Sends a fixed play-status event name and the card to its report handler; nothing happens without
 * one.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class VideoCardViewPlayStatusReport(private val owner: VideoCardView) : () -> Unit {
    override fun invoke() {
        VideoCardView.attr(owner).reportHandler?.invoke("news.newVideo.tab.list.feeds.play_WIFI", owner)
    }

}
