/*
 * Applies OuterRowValueAttrAction for the same ETFItem to the plain value cell of an outer ETF
 * row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView

internal class OuterRowValueAction(private val item: ETFItem) : (QSRankListValueView) -> Unit {
    override fun invoke(it: QSRankListValueView) {
        it.attr(OuterRowValueAttrAction(item))
    }
}
