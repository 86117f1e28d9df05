/*
 * Builds the indicator row: it applies the row attributes, then adds the block indicator, a
 * 40-wide spacer and the color indicator, in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class MoneyFlowIndicatorRowInit(
    private val owner: MoneyFlowView
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(MoneyFlowIndicatorRowAttr)
        row.fundMoneyBlockIndicator(MoneyFlowBlockIndicatorInit)
        row.View(MoneyFlowIndicatorDivInit)
        // Only this last child needs the owner, because its attributes read the owner's theme.
        row.fundMoneyColorIndicator(MoneyFlowColorIndicatorInit(owner))
    }
}
