/*
 * Returns true only when awardTips has at least one non-whitespace character, so an empty or
 * all-space tip counts as hidden.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

class VideoPageViewAwardTipsVisible(private val pageView: VideoPageView) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return !pageView.awardTips.isBlank()
    }
}
