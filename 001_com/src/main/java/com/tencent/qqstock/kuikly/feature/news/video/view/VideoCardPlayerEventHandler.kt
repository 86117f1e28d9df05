/*
 * Wires the card's handlers onto the player's event object for status, progress, full screen, mute
 * and play-button taps. Each assignment replaces any earlier callback on that event.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerViewEvent

/**
 * ctx and view are both VideoCardView. Status changes go to ctx, and the other handlers use view.
 */
internal class VideoCardPlayerEventHandler(
    private val ctx: VideoCardView,
    private val view: VideoCardView
) : (NewsListPlayerViewEvent) -> Unit {
    override fun invoke(event: NewsListPlayerViewEvent) {
        // 播放状态
        event.onPlayStatusChange = VideoCardPlayerStatusHandler(ctx)

        event.onPlayPercentChange = VideoCardPlayPercentHandler(view)

        event.onFullScreen = VideoCardFullScreenHandler(view)

        // 静音切换
        event.onMuteChanged = VideoCardMuteChangeHandler(view)

        // 点击播放回调
        event.onClickPlayBtn = VideoCardClickPlayHandler(view, event)
    }
}
