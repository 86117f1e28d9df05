/*
 * Returns true only while the view holds a long press touch model, and false otherwise.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class HasLongPressCondition(private val ctx: ETFDepthDiscountRatioView) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return ctx.longPressTouchModel != null
    }
}
