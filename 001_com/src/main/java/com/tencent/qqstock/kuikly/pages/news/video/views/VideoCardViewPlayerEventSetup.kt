/*
 * Wires the list player's callbacks to the card. Status changes go through ctx, while the
 * progress, full-screen, mute and play-button callbacks go through owner. Each handler is a new
 * object created on every call.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerViewEvent
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewPlayerEventSetup(
    private val ctx: VideoCardView,
    private val owner: VideoCardView,
): (NewsListPlayerViewEvent) -> Unit {
    override fun invoke(event: NewsListPlayerViewEvent) {
        // 播放状态更新
        event.onPlayStatusChange = VideoCardViewPlayStatusHandler(ctx)
        // 播放进度更新
        event.onPlayPercentChange = VideoCardViewPlayProgressHandler(owner)
        // The full-screen and mute handlers only report events and never change the card's state.
        event.onFullScreen = VideoCardViewFullScreenHandler(owner)
        event.onMuteChanged = VideoCardViewMuteChangedHandler(owner)
        // Determine if the video can play and return true if allowed, false if not
        event.onClickPlayBtn = VideoCardViewPlayBtnHandler(owner, event)
    }
}
