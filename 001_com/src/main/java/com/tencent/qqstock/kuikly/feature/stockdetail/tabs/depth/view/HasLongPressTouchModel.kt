/*
 * Reports whether the view currently holds a long-press model for LongPressTouchDrawer to fill.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

/** 是否存在长按触摸数据。 */
internal class HasLongPressTouchModel(
    private val ctx: ETFDepthDiscountRatioView,
) : (() -> Boolean) {
    override fun invoke(): Boolean = ctx.run { longPressTouchModel != null }
}
