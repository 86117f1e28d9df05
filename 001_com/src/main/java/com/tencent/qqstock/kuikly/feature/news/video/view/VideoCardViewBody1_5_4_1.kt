/*
 * Condition for the play count and duration badge: true only when the card's video is not live.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

/**
 * [VideoCardView] body：分支——仅当非直播时显示播放量与时长角标。
 */
internal class VideoCardViewBody1_5_4_1(
    private val card: VideoCardView,
) : Function0<Boolean> {
    override fun invoke(): Boolean = !card.attr.video.isLive()
}
