/*
 * Keeps the pie chart's sizes, label-text limits, "other" text and slice colors as file-private
 * constants. It also gives containers a builder that adds an HKBriefRevenuePieChartView child and
 * configures it through init.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer

private const val PIE_VIEW_WIDTH = 140f
private const val CONTAINER_HEIGHT = 200f

private const val CANVAS_HORIZONTAL_MARGIN = 15f
private const val PIE_VIEW_MARGIN = 30f
private const val LABEL_MARGIN = 5f
private const val CENTER_FONT_SIZE = 13f

private const val TITLE_VIEW_WIDTH = 84f
private const val NODATA_VIEW_WIDTH = 100f
private const val TEXT_EDGE_MARGIN = 10f
private const val LABEL_FONT_SIZE = 12f
/**
 * These two limits are Int counts, not Float sizes like the other values.
 */
private const val MAX_LABEL_LINES = 2
private const val NAME_MAX_LENGTH = 6

private const val SMALL_VALUE_THRESHOLD = 12.5f
private const val OTHER_TEXT_PREFIX = "其他收入之和"
private const val ELLIPSIS = "..."

private val PIE_COLORS = listOf(0xFFFEA839L, 0xFF46AFFBL, 0xFF2881CDL, 0xFF9D9D9DL)

/**
 * addChild creates the chart and applies init to it, the same way as the list view's builder.
 */
fun ViewContainer<*, *>.HKBriefRevenuePieChartView(init: HKBriefRevenuePieChartView.() -> Unit) {
    addChild(HKBriefRevenuePieChartView(), init)
}
