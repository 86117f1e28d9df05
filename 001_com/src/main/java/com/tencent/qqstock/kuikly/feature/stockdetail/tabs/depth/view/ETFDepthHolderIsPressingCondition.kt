/*
 * True only while the last long-press state is "start" or "move"; any other state, "end" included,
 * hides the branch.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ETFDepthHolderIsPressingCondition(private val ctx: ETFDepthHolderStructureView) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return ctx.longPressState == "start" || ctx.longPressState == "move"
    }
}
