/*
 * True while a touch model exists; LongPressHandler creates it and LongPressEndTimeout clears it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class HasLongPressModel(private val ctx: ETFDepthPerformanceView) : () -> Boolean {
    override fun invoke(): Boolean {
        return ctx.longPressTouchModel != null
    }
}
