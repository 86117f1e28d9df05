/*
 * Configures the button's text view with the button label attributes, built from the given page
 * view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.TextView

class VideoPageViewButtonText(private val pageView: VideoPageView) : ((TextView) -> Unit) {
    override fun invoke(it: TextView) {
        it.attr(VideoPageViewButtonTextAttr(pageView))
    }
}
