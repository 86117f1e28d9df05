/*
 * Reports true only when the view's attributes ask for a progress bar and the view is playing.
 */
package com.tencent.qqstock.kuikly.feature.news.common

class IsProgressVisible(
    private val view: NewsListPlayerView
)  : (() -> Boolean) {
    override fun invoke(): Boolean = view.attr.isNeedToShowProgress && view.isPlaying
}
