/*
 * Adds the first legend line by applying its attributes from the shared view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView

class PriceRowsFirstLine(
    private val view: HKBriefRateOverviewView
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(PriceRowsFirstLineAttr(view))
    }
}
