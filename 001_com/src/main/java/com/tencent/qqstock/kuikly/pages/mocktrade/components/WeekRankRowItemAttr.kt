/*
 * Styles one rank row as a white, 49.5-unit-high horizontal strip, inset 15 units on each side,
 * with its children centred on the cross axis.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class WeekRankRowItemAttr(private val weekRank: WeekRank) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // Space-between pushes the first and last child to opposite ends of the row and spreads
        // any middle children between them.
        attr.justifyContentSpaceBetween()
        attr.height(weekRank.scaleForDensity(49.5f))
        attr.marginLeft(weekRank.scaleForDensity(15f))
        attr.marginRight(weekRank.scaleForDensity(15f))
        // A solid bottom line, weekRank.onePixel wide in COLOR_BORDER, divides each row from the
        // next.
        attr.borderBottom(Border(weekRank.onePixel, BorderStyle.SOLID, WeekRank.COLOR_BORDER))
        attr.backgroundColor(WeekRank.COLOR_WHITE)
    }
}
