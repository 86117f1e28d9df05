/*
 * Reports true only when the player view is playing and loading at the same time.
 */
package com.tencent.qqstock.kuikly.feature.news.common

class IsLoadingAndPlaying(
    private val view: NewsListPlayerView
)  : (() -> Boolean) {
    override fun invoke(): Boolean = view.isPlaying && view.isLoading
}
