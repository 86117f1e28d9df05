/*
 * Applies the spacer's attribute block to the view; it adds no children, so the view shows only
 * its background.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewBody1_12_1(private val ctx: VideoCardView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(VideoCardViewBody1_12_1_1(ctx))
    }
}
