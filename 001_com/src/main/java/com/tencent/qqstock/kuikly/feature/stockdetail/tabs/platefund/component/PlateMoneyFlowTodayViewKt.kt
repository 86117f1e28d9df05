/*
 * Holds the layout constants and colors for the today fund-flow chart, plus a builder function
 * that adds a PlateMoneyFlowTodayView to any view container.
 */
@file:JvmName("PlateMoneyFlowTodayViewKt")

package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer

/**
 * 图表高度
 */
private const val CHART_HEIGHT = 195f

/**
 * 图表顶部预留区域
 */
private const val CHART_TOP_SPACE = 30f

/**
 * 图表底部预留
 */
private const val CHART_BOTTOM_SPACE = 50f

/**
 * 图表左侧内边距
 */
private const val CHART_PADDING_LEFT = 40f

/**
 * 图表右侧内边距
 */
private const val CHART_PADDING_RIGHT = 50f

/**
 * 图表上边距
 */
private const val CHART_PADDING_TOP = 10f

/**
 * 图表底部边距
 */
private const val CHART_PADDING_BOTTOM = 10f

/**
 * 边缘边距
 */
private const val EDGE_MARGIN = 15f

/**
 * 总点数
 */
private const val TOTAL_POINTS = 242

/**
 * Y轴行数
 */
private const val Y_AXIS_ROW_COUNT = 5

internal val COLOR_MAIN_FLOW = Color(0xFFFF891EL)

internal val COLOR_SUB_TITLE = Color(0xFF7A8499L)

internal val COLOR_RANK_BLUE = Color(0xFF3077ECL)

/**
 * Creates a new view and passes it to addChild together with the caller's init block, which
 * configures that child.
 */
internal fun ViewContainer<*, *>.PlateMoneyFlowTodayView(init: PlateMoneyFlowTodayView.() -> Unit) {
    addChild(PlateMoneyFlowTodayView(), init)
}
