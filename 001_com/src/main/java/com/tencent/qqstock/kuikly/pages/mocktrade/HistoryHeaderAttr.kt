/*
 * Styles the history header as a row as wide as the page and 60 units tall after density scaling,
 * with a thin bottom border, 8-unit vertical padding and vertically centered children.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HistoryHeaderAttr(
    private val home: MockTradeHome,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(home.pagerData.pageViewWidth)
        attr.flexDirectionRow()
        attr.height(home.scaleForDensity(60f))
        // The 0.5 border width also goes through scaleForDensity, so it is scaled the same way as
        // the other header sizes.
        attr.borderBottom(
            Border(
                home.scaleForDensity(0.5f),
                BorderStyle.SOLID,
                Color(0xFFE9EBF0)
            )
        )
        attr.paddingTop(home.scaleForDensity(8f))
        attr.paddingBottom(home.scaleForDensity(8f))
        attr.alignItemsCenter()
    }
}
