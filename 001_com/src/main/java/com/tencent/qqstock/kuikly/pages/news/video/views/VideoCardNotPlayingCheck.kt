/*
 * Returns true while the card is not playing, by negating ctx.isPlaying on each call.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardNotPlayingCheck(private val ctx: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean = !ctx.isPlaying
}
