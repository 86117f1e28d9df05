/*
 * Text-view builder that just forwards the card to ParticipateTextAttr, which sets the label's
 * text and style.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextView

internal class ParticipateTextView(private val view: VideoCardView) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(ParticipateTextAttr(view))
    }
}
