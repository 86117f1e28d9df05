/*
 * Applies PriceLineAttr to a div. PriceGroupView adds this view before the label, so it forms the
 * legend stroke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView

/** 持股比例图例短线 */

internal class PriceLineView(
    private val holder: HKBriefStockHolderView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PriceLineAttr(holder))
    }
}
