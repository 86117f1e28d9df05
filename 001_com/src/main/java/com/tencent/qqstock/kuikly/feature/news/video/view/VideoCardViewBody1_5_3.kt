/*
 * Decides player visibility: true while the card is not playing, false once it plays.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

/**
 * [VideoCardView] body：播放器可见性——未播放时显示。
 */
internal class VideoCardViewBody1_5_3(
    private val card: VideoCardView,
) : Function0<Boolean> {
    override fun invoke(): Boolean = !card.isPlaying
}
