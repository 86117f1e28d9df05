/*
 * Applies VideoIconAttr to the image view that shows the video icon.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.views.ImageView

class VideoIconImage(
    private val view: NewsListPlayerView
)  : ((ImageView) -> Unit) {
    override fun invoke(image: ImageView) {
        image.attr(VideoIconAttr(view))
    }
}
