/*
 * Reports whether the chart drawer has stored the last point's ratio text yet.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

/** 是否已有最后一个点的内容。 */
internal class HasCanvasLastPointContent(
    private val ctx: ETFDepthDiscountRatioView,
) : (() -> Boolean) {
    override fun invoke(): Boolean = ctx.run { canvasLastPointContent != null }
}
