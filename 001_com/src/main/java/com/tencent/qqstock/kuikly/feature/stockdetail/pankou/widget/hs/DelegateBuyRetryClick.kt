/*
 * Forwards a retry click to the module's onRetryClick and does nothing when it is unset.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

internal class DelegateBuyRetryClick(private val ctx: Lv2PankouModuleView) : () -> Unit {
    override fun invoke() {
        ctx.event.onRetryClick?.invoke()
    }
}
