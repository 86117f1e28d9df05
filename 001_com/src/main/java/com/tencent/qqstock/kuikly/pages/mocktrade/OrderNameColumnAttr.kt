/*
 * Styles the order name column: 110 scaled units wide, a vertical stack aligned to the start and
 * indented 15 scaled units on the left.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OrderNameColumnAttr(
    private val home: MockTradeHome,
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(home.scaleForDensity(110f))
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
        attr.paddingLeft(home.scaleForDensity(15f))
    }
}
