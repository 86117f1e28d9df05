/*
 * Configures a text view by attaching the award text attributes, built from the same page view
 * each time it runs.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.TextView

class VideoPageViewAwardText(private val pageView: VideoPageView) : ((TextView) -> Unit) {
    override fun invoke(it: TextView) {
        it.attr(VideoPageViewAwardTextAttr(pageView))
    }
}
