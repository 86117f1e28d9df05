/*
 * Reports a fixed auto-full-screen event key, with the card, through the card attribute's optional
 * reportHandler. If no handler is set, nothing happens.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewFullScreenHandler(
    private val owner: VideoCardView,
): () -> Unit {
    override fun invoke() {
        owner.getAttr().reportHandler?.invoke("news.newVideo.tab.list.feeds.autoFullScreen", owner)
    }
}
