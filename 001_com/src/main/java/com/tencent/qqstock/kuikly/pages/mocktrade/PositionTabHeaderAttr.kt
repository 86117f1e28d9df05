/*
 * Stacks a container's children vertically at a fixed height of 28.5, converted through
 * home.scaleForDensity before it is applied.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionTabHeaderAttr(private val home: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionColumn()
            height(home.scaleForDensity(28.5f))
        }
    }

}
