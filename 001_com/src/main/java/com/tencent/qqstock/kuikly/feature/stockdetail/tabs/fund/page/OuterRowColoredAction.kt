/*
 * Adds the attribute setup for a colored value cell, wrapping the same ETFItem in
 * OuterRowColoredAttrAction.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValueView

internal class OuterRowColoredAction(private val item: ETFItem) : (QSRankListValueView) -> Unit {
    override fun invoke(it: QSRankListValueView) {
        it.attr(OuterRowColoredAttrAction(item))
    }
}
