/*
 * Copies the player's progress callbacks onto the card's playPercent and playDuration; the third
 * argument is ignored.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

internal class VideoCardPlayPercentHandler(private val view: VideoCardView) : (Float, Float, Float) -> Unit {
    override fun invoke(percent: Float, duration: Float, extra: Float) {
        view.playPercent = percent
        view.playDuration = duration
    }
}
