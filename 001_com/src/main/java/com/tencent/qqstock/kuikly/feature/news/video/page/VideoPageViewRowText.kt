/*
 * Configures a text view with attributes from TextAttrInit, built from the given page view.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.TextView

class VideoPageViewRowText(private val pageView: VideoPageView) : ((TextView) -> Unit) {
    override fun invoke(it: TextView) {
        it.attr(TextAttrInit(pageView))
    }
}
