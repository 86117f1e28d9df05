/*
 * Configures a text view with the done-label attributes, built from the given page view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.TextView

class VideoPageViewDoneText(private val pageView: VideoPageView) : ((TextView) -> Unit) {
    override fun invoke(it: TextView) {
        it.attr(VideoPageViewDoneTextAttr(pageView))
    }
}
