/*
 * Configures an image view with the badge image attributes and passes the page view along, so the
 * sizes scale with it.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.views.ImageView

class VideoPageViewBadgeImage(private val pageView: VideoPageView) : ((ImageView) -> Unit) {
    override fun invoke(it: ImageView) {
        it.attr(VideoPageViewBadgeImageAttr(pageView))
    }
}
