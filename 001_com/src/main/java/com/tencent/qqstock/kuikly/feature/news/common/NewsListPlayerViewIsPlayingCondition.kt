/*
 * Reads the player's isPlaying flag each time the condition is checked.
 */
package com.tencent.qqstock.kuikly.feature.news.common

internal class NewsListPlayerViewIsPlayingCondition(private val playerView: NewsListPlayerView) : () -> Boolean {
    override fun invoke(): Boolean = playerView.isPlaying
}
