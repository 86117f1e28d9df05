/*
 * Copies the percent and duration from each progress callback onto the card's playPercent and
 * playDuration. Earlier values are overwritten, so the card holds only the latest report.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewPlayProgressHandler(
    private val owner: VideoCardView,
): (Float, Float) -> Unit {
    override fun invoke(percent: Float, duration: Float) {
        owner.playPercent = percent
        owner.playDuration = duration
    }
}
