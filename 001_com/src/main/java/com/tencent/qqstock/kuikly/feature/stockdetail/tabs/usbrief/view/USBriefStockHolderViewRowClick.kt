/*
 * Attaches a click handler to a holder row that calls the view's onHolderItemClick callback.
 * Nothing happens when that callback is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class USBriefStockHolderViewRowClick(
    private val ctx: USBriefStockHolderView
) : (DivEvent) -> Unit {

    override fun invoke(event: DivEvent) {
        event.click {
            ctx.event.onHolderItemClick?.invoke()
        }
    }
}
