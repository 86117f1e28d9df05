/*
 * Forwards a no-argument invocation straight to the owner's onTeachClick and does nothing else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class MoneyFlowTeachClickHandler(
    private val owner: MoneyFlowView
) : () -> Unit {
    override fun invoke() {
        owner.onTeachClick()
    }
}
