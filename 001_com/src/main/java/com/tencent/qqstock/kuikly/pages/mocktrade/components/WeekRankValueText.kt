/*
 * Styles the rank value text as the given string in bold weight 600, at a 14 base font size
 * through scaleLimitedGear5, in a fixed color literal.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class WeekRankValueText(
    private val rank: String,
    private val weekRank: WeekRank,
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(rank)
        // A fixed width of 40 scaled units keeps this column the same width in every row, whatever
        // the length of the rank string.
        attr.width(weekRank.scaleForDensity(40f))
        attr.fontSize(weekRank.scaleLimitedGear5(14f))
        attr.fontWeight600()
        attr.color(Color(0xFF98A0B3))
    }
}
