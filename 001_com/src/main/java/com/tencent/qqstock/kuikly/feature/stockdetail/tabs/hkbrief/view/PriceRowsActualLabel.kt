/*
 * Applies the actual-price legend label's attributes to a text view, bound to the shared overview
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.TextView

class PriceRowsActualLabel(
    private val view: HKBriefRateOverviewView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(PriceRowsActualLabelAttr(view))
    }
}
