/*
 * Declares private layout, color and timing constants, plus a ViewContainer extension. The
 * extension creates a new USBriefStockHolderView and passes it, together with the caller's init
 * block, to addChild.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.ViewContainer

private const val COMMON_TITLE_TOP_MARGIN = 16f
private const val COMMON_LEFT_MARGIN = 15f

private const val ORANGE_COLOR_LIGHT = 0xFFFF7400
private const val ORANGE_COLOR_DARK = 0xFFFF7400
private const val BOTTOM_VIEW_HEIGHT = 6f
/** 触摸线自动消失时长（毫秒） */
private const val TOUCH_LINE_AUTO_DISMISS_DELAY_MS = 2500
private const val PRICE_LINE_COLOR_LIGHT = 0xFFC9D0DC
private const val PRICE_LINE_COLOR_DARK = 0xFFC9D0DC
private const val PROPORTION_FILL_LIGHT = 0xFF3077EC
private const val PROPORTION_FILL_DARK = 0xFF3077EC
/**
 * Unlike the Int color constants above, both proportion background values carry an L suffix, so
 * they are typed as Long.
 */
private const val PROPORTION_BG_LIGHT = 0x1A3077ECL
private const val PROPORTION_BG_DARK = 0x263077ECL

/**
 * Each call builds a fresh view instance, so calling it twice adds two separate views.
 */
fun ViewContainer<*, *>.USBriefStockHolderView(init: USBriefStockHolderView.() -> Unit) {
    addChild(USBriefStockHolderView(), init)
}
