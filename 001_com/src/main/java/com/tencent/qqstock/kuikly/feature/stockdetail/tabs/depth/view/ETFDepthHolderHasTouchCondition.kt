/*
 * True whenever the structure view holds a touch model, which the long-press handler keeps between
 * a press starting and ending.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ETFDepthHolderHasTouchCondition(private val ctx: ETFDepthHolderStructureView) : (() -> Boolean) {
    override fun invoke(): Boolean {
        return ctx.touchModel != null
    }
}
