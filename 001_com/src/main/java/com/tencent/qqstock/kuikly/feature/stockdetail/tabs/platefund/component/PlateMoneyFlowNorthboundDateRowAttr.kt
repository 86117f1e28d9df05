/*
 * Lays out the date row horizontally, pushes its children to both ends, and adds 15 density-scaled
 * units of side padding and a 4-unit top margin.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PlateMoneyFlowNorthboundDateRowAttr(private val value: PlateMoneyFlowNorthboundView) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        // With two children, space-between puts one against the left padding and the other against
        // the right.
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(value.scaleForDensity(15f))
        attr.paddingRight(value.scaleForDensity(15f))
        attr.marginTop(value.scaleForDensity(4f))
    }
}
