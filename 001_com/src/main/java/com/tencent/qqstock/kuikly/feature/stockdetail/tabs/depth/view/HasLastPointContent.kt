/*
 * True when a last-point label text exists, which CanvasDrawer sets after drawing the lines.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class HasLastPointContent(private val ctx: ETFDepthPerformanceView): () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.lastPointContent != null
    }
}
