/*
 * Sets the profit value text. displayText, either "--" or the formatted number, is used as given,
 * with a scaled font of 14 and the colour that WeekRankItemView picked by sign.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 收益文本attr: fontSize = scaleLimitedGear5(14), color 由调用方按正负传入
 */
internal class WeekRankScoreTextAttr(
    private val displayText: String,
    private val rank: WeekRank,
    private val textColor: Color,
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        attr.text(displayText)
        attr.fontSize(rank.scaleLimitedGear5(14f))
        attr.color(textColor)
    }
}
