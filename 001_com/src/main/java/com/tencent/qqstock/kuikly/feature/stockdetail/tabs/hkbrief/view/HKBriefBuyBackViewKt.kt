/*
 * Declares layout constants and a builder function. The function lets any view container add a new
 * HKBriefBuyBackView and configure it through the init block.
 */
@file:JvmName("HKBriefBuyBackViewKt")

package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer

private const val EMPTY_STR = "--"

private const val HEADER_ROW_HEIGHT = 28f

private const val HEADER_MARGIN_TOP = 12f

private const val COMMON_MARGIN = 15f

private const val TITLE_TOP_PADDING = 16f

private const val BOTTOM_LINE_MARGIN = 12f

private const val BOTTOM_VIEW_HEIGHT = 6f

private const val MAX_DISPLAY_COUNT = 3

private const val DATA_ROW_HEIGHT = 28f

fun ViewContainer<*, *>.HKBriefBuyBackView(init: HKBriefBuyBackView.() -> Unit) {
    addChild(HKBriefBuyBackView(), init)
}
