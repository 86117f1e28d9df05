/*
 * Styles a 10 by 1 div as a short horizontal stroke, using the holder's priceLineColor for the
 * stroke colour.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal class PriceGroup2LineAttr(
    private val holder: HKBriefStockHolderView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(10f)
        attr.height(1f)
        attr.backgroundColor(holder.priceLineColor())
    }
}
