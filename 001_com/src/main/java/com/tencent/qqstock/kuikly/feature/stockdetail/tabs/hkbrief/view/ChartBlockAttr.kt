/*
 * Sets only the chart block's height, to 260 passed through the view's density scaling, so the
 * canvas inside gets a fixed height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ChartBlockAttr(
    private val view: HKBriefRateOverviewView
) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.height(view.scaleForDensity(260f))
    }
}
