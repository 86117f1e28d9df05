package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.event.ClickParams

/**
 * Consumes the click so it does nothing.
 */
internal object MoneyFlowNoopClick : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // A click on the dialog box itself does nothing.
    }
}
