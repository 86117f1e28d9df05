/*
 * Holds shared drawing constants for the hot-stocks section (colors, margins and mini-chart
 * sizing) plus three builder extensions, each of which creates its view and attaches it to the
 * receiving container with addChild, applying the caller's init block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer

private const val END_DOT_RADIUS = 2.5f

/** 迷你分时图绘制点数 */
private const val TOTAL_CHART_POINTS = 242

internal val COLOR_CHART_LINE = Color(0xFFFF8920)
/**
 * The gradient start and end colors keep the line's RGB and change only alpha (0x40 to 0x00), so
 * the fill fades to transparent.
 */
internal val COLOR_CHART_GRADIENT_START = Color(0x40FF8920)
private val COLOR_CHART_GRADIENT_END = Color(0x00FF8920)
internal val COLOR_ADD_STOCK_BLUE = Color(0xFF3077EC)
internal val COLOR_STOCK_CODE = Color(0xFF7A8499)
private const val MINI_CHART_WIDTH_RATIO = 0.4f
/** 左右内边距 15pt */
private const val CONTENT_EDGE_MARGIN = 15f
/** 分时图高度 47pt */
private const val MINI_CHART_HEIGHT = 47f

fun ViewContainer<*, *>.PlateMoneyFlowHotStocksTitleView(init: PlateMoneyFlowHotStocksTitleView.() -> Unit) {
    addChild(PlateMoneyFlowHotStocksTitleView(), init)
}

fun ViewContainer<*, *>.PlateMoneyFlowHotStocksCardView(init: PlateMoneyFlowHotStocksCardView.() -> Unit) {
    addChild(PlateMoneyFlowHotStocksCardView(), init)
}

/**
 * 热门个股区块。
 */
fun ViewContainer<*, *>.PlateMoneyFlowHotStocksView(init: PlateMoneyFlowHotStocksView.() -> Unit) {
    addChild(PlateMoneyFlowHotStocksView(), init)
}
