/*
 * Styles a 10 by 1 div as a legend stroke. It matches PriceGroup2LineAttr in size but takes its
 * colour from holder.orangeColor().
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal class PriceLineAttr(
    private val holder: HKBriefStockHolderView
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(10f)
        attr.height(1f)
        attr.backgroundColor(holder.orangeColor())
    }
}
