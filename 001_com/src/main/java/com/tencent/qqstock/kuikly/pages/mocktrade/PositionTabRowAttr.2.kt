package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Lays a container out as a horizontal row 28 units high after density scaling, half a unit
 * shorter than the column container.
 */
internal class PositionTabRowAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            height(home.scaleForDensity(28f))
        }
    }

}
