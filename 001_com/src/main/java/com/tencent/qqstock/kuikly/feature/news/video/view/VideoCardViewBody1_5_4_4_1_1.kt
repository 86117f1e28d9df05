/*
 * Styles the live badge row as a centered, rounded pill placed absolutely at the top-left of the
 * card, above siblings.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * [VideoCardView] body：直播角标行的样式。
 */
internal class VideoCardViewBody1_5_4_4_1_1(
    private val card: VideoCardView,
) : Function1<DivAttr, Unit> {
    override fun invoke(d: DivAttr) {
        d.justifyContentCenter()
        d.alignItemsCenter()
        d.height(card.scaleLimitedGear5(20f))
        // The radius input of 10 is half the height input of 20.
        d.borderRadius(card.scaleLimitedGear5(10f))
        // The arguments alternate between 2 and 6, so one axis gets 2 on both sides and the other
        // axis gets 6.
        d.padding(
            card.scaleLimitedGear5(2f),
            card.scaleLimitedGear5(6f),
            card.scaleLimitedGear5(2f),
            card.scaleLimitedGear5(6f),
        )
        // Both arguments are the same value, so the theme choice does not change this colour.
        d.backgroundColor(card.theme.color(0x66000000, 0x66000000))
        d.positionType(FlexPositionType.ABSOLUTE)
        d.left(card.scaleLimitedGear5(15f))
        d.top(card.scaleLimitedGear5(20f))
        d.zIndex(1)
    }
}
