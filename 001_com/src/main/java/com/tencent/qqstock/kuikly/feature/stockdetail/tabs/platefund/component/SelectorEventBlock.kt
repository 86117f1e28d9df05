/*
 * Registers the anchor's click listener, so each click reaches ctx.onSelectButtonClicked through
 * SelectorClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewEvent

internal class SelectorEventBlock(private val ctx: PlateMoneyFlowHistoryView) : (QSSelectorAnchorViewEvent) -> Unit {
    override fun invoke(event: QSSelectorAnchorViewEvent) {
        event.apply {
            click(SelectorClickHandler(this@SelectorEventBlock.ctx))
        }
    }
}
