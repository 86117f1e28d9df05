/*
 * Reports the player's full-screen callback through the card's optional report handler, if one is
 * set.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class VideoCardFullScreenHandler(private val view: VideoCardView) : () -> Unit {
    override fun invoke() {
        view.attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.autoFullScreen", view)
    }
}
