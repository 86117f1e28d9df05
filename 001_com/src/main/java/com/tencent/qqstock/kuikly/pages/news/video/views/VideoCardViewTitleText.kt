/*
 * Applies VideoCardViewTitleAttr to the title text view, so all title styling lives in that one
 * attribute handler.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewTitleText(
    private val ctx: VideoCardView,
): (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(VideoCardViewTitleAttr(ctx))
    }
}
