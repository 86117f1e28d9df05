package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Gives the holding cell a density-scaled width of 85, centres its text on the main axis and
 * aligns it to the end of the cross axis.
 */
internal class PositionTabHoldingCellAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            width(home.scaleForDensity(85f))
            justifyContentCenter()
            alignItemsFlexEnd()
        }
    }

}
