/*
 * Draws a 36-wide, 1-high bar filled with the view's kline color, serving as a sample of that
 * line.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

class PriceRowsFirstLineAttr(
    private val view: HKBriefRateOverviewView
) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.width(36f)
        divAttr.height(1f)
        divAttr.backgroundColor(view.getKlineColor())
    }
}
