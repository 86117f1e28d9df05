/*
 * Applies VideoCardTitleAttr to the title text view and sets no events.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextView

internal class VideoCardTitleText(private val ctx: VideoCardView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(VideoCardTitleAttr(ctx))
    }
}
