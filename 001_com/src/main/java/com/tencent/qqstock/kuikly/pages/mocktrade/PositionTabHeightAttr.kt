/*
 * Sizes the row that holds the position columns: page-view width, children laid side by side, and
 * a height that grows with the list.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionTabHeightAttr(
    private val home: MockTradeHome,
) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.width((home.pagerData.pageViewWidth))
        p1.flexDirectionRow()
        // Each position adds 60.5 units on top of 29, then the sum is scaled; for example, 3
        // positions give 3 * 60.5 + 29 = 210.5 before scaling.
        p1.height(
            (home.scaleForDensity(
                (home.positionList.size.toFloat() * 60.5f + 29f)
            )),
        )
    }
}
