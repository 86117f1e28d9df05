/*
 * Gives a box's click event the MoneyFlowNoopClick handler, and holds no state, so one instance
 * serves every box.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.DivEvent

internal object MoneyFlowBoxEventInit : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(MoneyFlowNoopClick)
    }
}
