/*
 * Fixes each row slot at 85 by 28.5 density-scaled units and stacks its contents vertically; 28.5
 * equals the header's 28 plus the divider's 0.5.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionTabRowAttr(
    private val home: MockTradeHome,
) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.width((home.scaleForDensity((85f))))
        p1.height((home.scaleForDensity((28.5f))))
        p1.flexDirectionColumn()
    }
}
