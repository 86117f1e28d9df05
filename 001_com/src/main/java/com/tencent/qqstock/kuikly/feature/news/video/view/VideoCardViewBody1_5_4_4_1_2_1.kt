/*
 * Styles the live status dot as a small shape with a right margin before the status text, coloured
 * by the card's live status.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * [VideoCardView] body：直播状态点样式。
 */
internal class VideoCardViewBody1_5_4_4_1_2_1(
    private val card: VideoCardView,
) : Function1<DivAttr, Unit> {
    override fun invoke(d: DivAttr) {
        d.size(
            card.scaleLimitedGear5(4f),
            card.scaleLimitedGear5(4f),
        )
        // The radius input of 2 is half the size input of 4, which rounds the dot.
        d.borderRadius(card.scaleLimitedGear5(2f))
        d.marginRight(card.scaleLimitedGear5(4f))
        d.backgroundColor(card.theme.color(
            card.liveStatusDotColorValue(),
            card.liveStatusDotColorValue(),
        ))
    }
}
