/*
 * Gives a row a density-scaled height of 46 and centers its children on both axes;
 * HistoryIndicatorRow uses it as its layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TimeAxisRowAttr(private val view: PlateMoneyFlowTodayView) : ((DivAttr) -> Unit) {
    override fun invoke(divAttr: DivAttr) { divAttr.apply {
        height(view.scaleForDensity(46f))
        justifyContentCenter()
        alignItemsCenter()
    } }
}
