/*
 * Hooks the modal's click event to MoneyFlowDismissClick, so a click on the modal clears the
 * owner's showInfoDialog flag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.ModalEvent

internal class MoneyFlowModalEventInit(
    private val owner: MoneyFlowView
) : (ModalEvent) -> Unit {
    override fun invoke(modalEvent: ModalEvent) {
        modalEvent.click(MoneyFlowDismissClick(owner))
    }
}
