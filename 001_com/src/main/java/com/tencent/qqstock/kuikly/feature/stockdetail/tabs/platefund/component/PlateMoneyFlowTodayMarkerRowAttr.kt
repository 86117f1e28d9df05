/*
 * Lays out a marker row horizontally, pushing its first and last children to opposite ends and
 * centering them on the cross axis, with a density-scaled bottom margin of 4.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PlateMoneyFlowTodayMarkerRowAttr(private val view: PlateMoneyFlowTodayView) : ((DivAttr) -> Unit) {
    override fun invoke(divAttr: DivAttr) { divAttr.apply {
        flexDirectionRow()
        justifyContentSpaceBetween()
        alignItemsCenter()
        marginBottom(view.scaleForDensity(4f))
    } }
}
