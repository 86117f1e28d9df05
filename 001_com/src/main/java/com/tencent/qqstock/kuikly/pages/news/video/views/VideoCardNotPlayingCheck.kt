package com.tencent.qqstock.kuikly.pages.news.video.views

/**
 * Returns true whenever the card is not playing, reading the flag fresh on each call.
 */
internal class VideoCardNotPlayingCheck(private val ctx: VideoCardView) : () -> Boolean {
    override fun invoke(): Boolean = !ctx.isPlaying
}
