/*
 * Sets the live status label from the card's liveStatusText in white at scaled size 9, matching
 * the participant count text.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * [VideoCardView] body：直播状态文本样式。
 */
internal class VideoCardViewBody1_5_4_4_1_3_1(
    private val card: VideoCardView,
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        t.text(card.liveStatusText())
        t.fontSize(card.scaleLimitedGear5(9f))
        t.color(card.theme.white)
    }
}
