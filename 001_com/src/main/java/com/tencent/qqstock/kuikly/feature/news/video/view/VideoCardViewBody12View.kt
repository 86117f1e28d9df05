/*
 * Builds a spacer view with no children, whose whole look comes from VideoCardViewBody12ViewAttr.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivView

class VideoCardViewBody12View(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(VideoCardViewBody12ViewAttr(ctx))
    }
}
