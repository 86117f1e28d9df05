/*
 * Builds the row's round icon by applying its attribute settings to the image view.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewRowImage(private val ctx: VideoCardView) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(VideoCardViewRowImageAttr(ctx))
    }
}
