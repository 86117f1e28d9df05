/*
 * Styles the participant count like the status text, in white at scaled size 9.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * [VideoCardView] body：参与人数文本样式。
 */
internal class VideoCardViewBody1_5_4_4_1_5_1_1(
    private val card: VideoCardView,
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        // The " · " prefix separates it from the status text it follows in the row.
        t.text(" · " + card.participateText())
        t.fontSize(card.scaleLimitedGear5(9f))
        t.color(card.theme.white)
    }
}
