/*
 * Lays out the empty-state row horizontally and pushes its first and last children to opposite
 * ends, with a top margin scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class BrokerEmptyViewAttr(private val broker: UserCenterStockBroker) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.apply {
            marginTop(broker.scaleForDensity(17.5f))
            flexDirectionRow()
            justifyContentSpaceBetween()
        }
    }
}
