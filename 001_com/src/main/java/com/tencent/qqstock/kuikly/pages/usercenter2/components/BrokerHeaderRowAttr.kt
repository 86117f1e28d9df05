/*
 * Styles the header row with a density-scaled height of 38.5. Children are laid out horizontally
 * with space-between, so the first and last children sit at opposite ends.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerHeaderRowAttr(private val broker: UserCenterStockBroker) :
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.height(broker.scaleForDensity(38.5f))
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
    }
}
