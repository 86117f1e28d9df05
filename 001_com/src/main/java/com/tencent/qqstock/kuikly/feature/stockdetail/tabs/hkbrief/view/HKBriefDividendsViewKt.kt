/*
 * Holds the layout constants for the dividends view and the DSL function that adds a new
 * HKBriefDividendsView child to a container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer

private const val COMMON_MARGIN = 15f
private const val CONTENT_MARGIN_LEFT = 15f
private const val HEADER_HEIGHT = 80f
private const val TITLE_ROW_HEIGHT = 38f
private const val TITLE_TOP_PADDING = 16f
private const val SUB_ROW_MARGIN_TOP = 8f
private const val ROW_MIN_HEIGHT = 28f
private const val SUB_ROW_HEIGHT = 19f
private const val DATE_WIDTH = 100f

private const val BOTTOM_VIEW_HEIGHT = 6f
private const val BOTTOM_MARGIN = 12f

private const val FOLD_COUNT = 3
private const val EMPTY_STR = "--"

/**
 * The new view and the init block are passed together to addChild.
 */
internal fun ViewContainer<*, *>.HKBriefDividendsView(init: HKBriefDividendsView.() -> Unit) {
    addChild(HKBriefDividendsView(), init)
}
