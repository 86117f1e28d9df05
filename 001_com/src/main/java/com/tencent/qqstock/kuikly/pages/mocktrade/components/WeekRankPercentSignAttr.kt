/*
 * Sets a "%" text whose scaled font size and colour match the profit value, so the sign reads as
 * part of the number.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * "%"文本 attr: fontSize = scaleLimitedGear5(14), color 与收益数值相同.
 */
internal class WeekRankPercentSignAttr(
    private val rank: WeekRank,
    private val textColor: Color,
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text("%")
        // Uses the same size that WeekRankScoreTextAttr uses.
        attr.fontSize(rank.scaleLimitedGear5(14f))
        attr.color(textColor)
    }
}
