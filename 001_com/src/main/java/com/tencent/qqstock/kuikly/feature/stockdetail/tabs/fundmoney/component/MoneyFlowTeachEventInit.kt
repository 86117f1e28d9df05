/*
 * Sets the teach view's onClick to a handler that calls the owner's onTeachClick, replacing any
 * handler set before.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class MoneyFlowTeachEventInit(
    private val owner: MoneyFlowView
) : (TeachViewEvent) -> Unit {
    override fun invoke(event: TeachViewEvent) {
        event.onClick = MoneyFlowTeachClickHandler(owner)
    }
}
