package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer

// Chart line colours
private val COLOR_CHART_GRAY_LIGHT = Color(0xFFC9D0DC)
private val COLOR_CHART_GRAY_DARK  = Color(0xFF676D79)
/**
 * Internal, unlike the gray colours, so other files in this module can use it.
 */
internal val COLOR_CHART_ORANGE = Color(0xFFFF891E)

// Height of the PlateMoneyFlowNorthboundView compose component
private const val COMPONENT_HEIGHT = 485f
// Edge margin
private const val EDGE_MARGIN = 15f
// Rounded panel height
private const val PANEL_HEIGHT = 126f
// Rounded panel corner radius
private const val PANEL_RADIUS = 4f
// Chart plot area height
private const val CHART_HEIGHT = 141f

/**
 * Adds a PlateMoneyFlowNorthboundView child to this container and configures it with [init].
 */
fun ViewContainer<*, *>.PlateMoneyFlowNorthboundView(init: PlateMoneyFlowNorthboundView.() -> Unit) {
    // Each call creates and adds a new instance, so calling it twice adds two components.
    addChild(PlateMoneyFlowNorthboundView(), init)
}
