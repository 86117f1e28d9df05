package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Gives the profit cell a density-scaled width of 100, wider than the 85 of the other two cells,
 * with its text centred and aligned to the cross-axis end.
 */
internal class PositionTabProfitCellAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            width(home.scaleForDensity(100f))
            justifyContentCenter()
            alignItemsFlexEnd()
        }
    }

}
