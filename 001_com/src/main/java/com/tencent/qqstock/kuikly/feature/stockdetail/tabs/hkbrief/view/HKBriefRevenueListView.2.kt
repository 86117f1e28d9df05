/*
 * Holds the layout sizes, colors and tab lists for the revenue list view as top-level values, and
 * adds a builder so containers can create that view declaratively. Sizes are Float values; the one
 * Int is a count.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewContainer

private const val COMMON_MARGIN = 15f
private const val OTHER_CELL_PADDING_LEFT = 30f

private const val HEADER_HEIGHT = 50f
private const val SUBHEADER_HEIGHT = 30f
private const val SEGMENT_HEIGHT = 20f
private const val SEGMENT_GROUP_WIDTH = 135f

private const val COLUMN_VALUE_WIDTH = 85f

private const val BOTTOM_SPACER_HEIGHT = 20f
private const val BOTTOM_VIEW_HEIGHT = 6f

private const val COLOR_DOT_SIZE = 8f
private const val COLOR_DOT_RADIUS = 1f
private const val COLOR_DOT_MARGIN_RIGHT = 6f

private const val SEPARATOR_HEIGHT = 0.5f
private const val SEPARATOR_MARGIN_H = 30f
private const val SEPARATOR_MARGIN_V = 5f

private const val OTHER_CELL_MIN_HEIGHT = 20f
private const val OTHER_CELL_PADDING_V = 2f

private const val REVENUE_CELL_MIN_HEIGHT = 22f
private const val REVENUE_CELL_PADDING_V = 3f

/**
 * This is an item count, so it is an Int rather than a Float size.
 */
private const val COLLAPSE_BUTTON_THRESHOLD = 10

/**
 * Like the pie colors, this is an ARGB Long whose top byte 0xFF makes it fully opaque.
 */
private const val OTHER_COLOR = 0xFF6F6F6FL

internal val PIE_COLORS = listOf(0xFFFEA839L, 0xFF46AFFBL, 0xFF2881CDL, 0xFF9D9D9DL)

/**
 * This list and TAB_LABELS each hold three entries, so any index that is valid for one is valid
 * for the other.
 */
internal val TAB_TYPE_MAP = listOf("sector", "product", "region")

internal val TAB_LABELS = listOf("业务", "产品", "地区")

/**
 * A parent's body can call HKBriefRevenueListView { ... }; addChild creates the view and runs init
 * with that view as the receiver.
 */
fun ViewContainer<*, *>.HKBriefRevenueListView(init: HKBriefRevenueListView.() -> Unit) {
    addChild(HKBriefRevenueListView(), init)
}
