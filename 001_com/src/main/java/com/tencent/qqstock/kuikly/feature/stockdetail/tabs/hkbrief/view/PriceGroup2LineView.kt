/*
 * Applies PriceGroup2LineAttr to a div and passes the same holder, so the stroke colour comes from
 * it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView

/** 价格图例短线 */

internal class PriceGroup2LineView(
    private val holder: HKBriefStockHolderView
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PriceGroup2LineAttr(holder))
    }
}
