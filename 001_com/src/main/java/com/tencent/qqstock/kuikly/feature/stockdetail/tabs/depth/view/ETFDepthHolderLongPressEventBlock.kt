/*
 * Registers ETFDepthHolderLongPressHandler as the div's long-press listener, bound to the shared
 * structure view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivEvent

internal class ETFDepthHolderLongPressEventBlock(private val ctx: ETFDepthHolderStructureView) : (DivEvent) -> Unit {
    override fun invoke(p1: DivEvent) {
        p1.longPress(ETFDepthHolderLongPressHandler(ctx))
    }
}
