/*
 * Lays out a marker row as a horizontal flex container that centres items vertically, pushes its
 * first and last children to opposite ends, and has a density-scaled height of 20.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PlateMoneyFlowHistoryMarkerRowAttr(
    private val view: PlateMoneyFlowHistoryView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsCenter()
            justifyContentSpaceBetween()
            height(view.scaleForDensity(20f))
        }
    }
}
