package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Gives the latest cell a density-scaled width of 85, the same as the holding cell, with its text
 * centred on the main axis and at the cross-axis end.
 */
internal class PositionTabLatestCellAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            width(home.scaleForDensity(85f))
            justifyContentCenter()
            alignItemsFlexEnd()
        }
    }

}
