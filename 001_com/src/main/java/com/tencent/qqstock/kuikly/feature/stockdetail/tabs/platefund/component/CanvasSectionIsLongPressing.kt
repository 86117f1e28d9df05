/*
 * Returns the view's long-press flag, which is the condition for showing the touch panel.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

internal class CanvasSectionIsLongPressing(private val value: PlateMoneyFlowNorthboundView) : () -> Any? {

    override fun invoke(): Any? = value.isLongPressing
}
