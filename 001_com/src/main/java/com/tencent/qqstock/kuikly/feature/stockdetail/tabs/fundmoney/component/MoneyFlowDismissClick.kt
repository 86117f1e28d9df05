/*
 * Click handler that hides the info dialog by setting the owner's showInfoDialog flag to false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class MoneyFlowDismissClick(
    private val owner: MoneyFlowView
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // Only the flag changes here, and whatever reads it decides what is shown.
        owner.showInfoDialog = false
    }
}
