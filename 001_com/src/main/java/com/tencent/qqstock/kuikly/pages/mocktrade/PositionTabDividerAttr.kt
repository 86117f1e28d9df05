/*
 * Styles a separator 85 units wide and 0.5 units tall, all density-scaled, and draws it as a solid
 * bottom border 0.5 units thick in a fixed colour.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionTabDividerAttr(
    private val home: MockTradeHome,
) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.width((home.scaleForDensity((85f))))
        p1.height((home.scaleForDensity((0.5f))))
        // Density-scaling the border's width as well keeps the line as thin as the box on every
        // screen.
        p1.borderBottom(
            Border(
                (home.scaleForDensity((0.5f))),
                BorderStyle.SOLID,
                Color(0xFFE9EBF0L),
            ),
        )
    }
}
