/*
 * Styles one history month row: full page width, fixed height, children in a vertically centered
 * row pushed to both ends, with equal side padding.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HistoryMonthRowAttr(
    private val home: MockTradeHome,
) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.width(home.pagerData.pageViewWidth)
        // Height and padding go through home.scaleForDensity, so 45 and 13.5 are inputs to that
        // scaling, not final sizes.
        attr.height(home.scaleForDensity(45f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(home.scaleForDensity(13.5f))
        attr.paddingRight(home.scaleForDensity(13.5f))
    }
}
