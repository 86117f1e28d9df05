/*
 * Lays out the header cell as a column 85 by 28 density-scaled units wide and tall, with 15 units
 * of left padding.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionTabCellAttr(
    private val home: MockTradeHome,
) : (DivAttr) -> Unit {
    override fun invoke(p1: DivAttr) {
        p1.width((home.scaleForDensity((85f))))
        p1.height((home.scaleForDensity((28f))))
        // In a column, justifyContentCenter centres the text vertically and alignItemsFlexStart
        // keeps it against the left edge.
        p1.flexDirectionColumn()
        p1.justifyContentCenter()
        p1.alignItemsFlexStart()
        p1.paddingLeft(
            (home.scaleForDensity((15f))),
        )
    }
}
