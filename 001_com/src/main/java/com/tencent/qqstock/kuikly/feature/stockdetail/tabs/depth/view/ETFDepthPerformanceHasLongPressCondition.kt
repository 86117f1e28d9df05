/*
 * Reports true while the view holds a long-press touch model, and false when it is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ETFDepthPerformanceHasLongPressCondition(val view: ETFDepthPerformanceView) : Function0<Boolean> {
    override fun invoke(): Boolean = view.longPressTouchModel != null
}
