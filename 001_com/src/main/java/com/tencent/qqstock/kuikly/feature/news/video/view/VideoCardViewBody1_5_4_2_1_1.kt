/*
 * Styles the play count and duration badge in white at weight 500, pinned absolutely to the
 * bottom-right corner above siblings.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.layout.FlexPositionType
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * [VideoCardView] body：播放量与时长角标文本样式。
 */
internal class VideoCardViewBody1_5_4_2_1_1(
    private val card: VideoCardView,
) : Function1<TextAttr, Unit> {
    override fun invoke(t: TextAttr) {
        // Play count and duration are joined with no separator here, so any spacing must come from
        // the two texts themselves.
        t.text(card.playNumText() + card.videoTimeText())
        t.fontSize(card.scaleWithGear5(12f))
        t.fontWeight500()
        t.color(card.theme.white)
        t.positionType(FlexPositionType.ABSOLUTE)
        t.bottom(card.scaleLimitedGear5(12f))
        t.right(card.scaleLimitedGear5(12f))
        t.zIndex(1)
    }
}
