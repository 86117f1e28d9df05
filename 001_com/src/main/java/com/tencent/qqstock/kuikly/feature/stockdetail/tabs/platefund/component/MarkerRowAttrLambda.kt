/*
 * Styles a marker row so that its children sit side by side and are pushed to opposite ends. The
 * row has 15 of side padding and 4 of top padding to space the rows, all scaled for density.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MarkerRowAttrLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.justifyContentSpaceBetween()
        attr.paddingLeft(view.scaleForDensity(15f))
        attr.paddingRight(view.scaleForDensity(15f))
        attr.paddingTop(view.scaleForDensity(4f))
    }
}
