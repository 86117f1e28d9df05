/*
 * Builds the row's subtitle by applying its attribute settings to the text view.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

internal class VideoCardViewRowSubtitle(private val ctx: VideoCardView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(VideoCardViewRowSubtitleAttr(ctx))
    }
}
