/*
 * Attaches a player view to the card by setting its ref, attributes and events, in that order,
 * from three binding objects. Only the event binding also receives outer; the ref and attribute
 * bindings get ctx alone.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardPlayerBinding(
    private val ctx: VideoCardView,
    private val outer: VideoCardView
) : (com.tencent.qqstock.kuikly.pages.news.common.NewsListPlayerView) -> Unit {
    override fun invoke(playerView: com.tencent.qqstock.kuikly.pages.news.common.NewsListPlayerView) {
        playerView.ref(playerView, VideoCardPlayerRefBinding(ctx))
        playerView.attr(VideoCardPlayerAttrBinding(ctx))
        playerView.event(VideoCardPlayerEventBinding(ctx, outer))
    }
}
