/*
 * Turns any click on the selector anchor into a call to ctx.onSelectButtonClicked and ignores the
 * click parameters.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class SelectorClickHandler(private val ctx: PlateMoneyFlowHistoryView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        this.ctx.onSelectButtonClicked()
    }
}
