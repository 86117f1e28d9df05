/*
 * Adds the entry item of the sell row by applying its attributes from the shared view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView

class SellRowsEntry(
    private val view: HKBriefRateOverviewView
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(SellRowsEntryAttr(view))
    }
}
