package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class HasLongPressCondition(val view: ETFDepthPerformanceView) : Function0<Boolean> {
    /**
     * The tooltip is shown only while a long-press model exists.
     */
    override fun invoke(): Boolean = view.longPressTouchModel != null
}
