/*
 * Click handler that forwards every click to the module view's onRetryClick callback and does
 * nothing when that callback is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.event.ClickParams

internal class RetryClickHandler(
    private val ctx: Lv2PankouModuleView
) : (ClickParams) -> Unit {

    override fun invoke(it: ClickParams) {
        ctx.event.onRetryClick?.invoke()
    }
}
