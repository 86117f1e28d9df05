/*
 * Builds the teach row: a 16 top margin, then a teach view whose click is routed to the owner.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivView

internal class MoneyFlowTeachRowInit(
    private val owner: MoneyFlowView
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(MoneyFlowTopMarginAttr)
        row.fundMoneyTeach(MoneyFlowTeachViewInit(owner))
    }
}
