/*
 * Returns true when a back URL is stored; the click handler runs the same length check before it
 * opens the URL.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

class VideoPageViewHasBackUrl(private val pageView: VideoPageView) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return pageView.pop_result_back_url.length > 0
    }
}
