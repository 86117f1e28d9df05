/*
 * Declares private constants and a builder extension that adds an HKBriefStockHolderView to any
 * ViewContainer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer

private const val COMMON_LEFT_MARGIN = 15f
private const val COMMON_TITLE_TOP_MARGIN = 16f

private const val BOTTOM_VIEW_HEIGHT = 6f

private const val TOUCH_LINE_AUTO_DISMISS_DELAY_MS = 2500

private const val PRICE_LINE_COLOR_LIGHT = 0xffc9d0dc
private const val PRICE_LINE_COLOR_DARK = 0xffc9d0dc

private const val ORANGE_COLOR_LIGHT = 0xffff7400
private const val ORANGE_COLOR_DARK = 0xffff7400

private const val PROPORTION_BG_LIGHT = 0x1a3077ecL
private const val PROPORTION_BG_DARK = 0x263077ecL
private const val PROPORTION_FILL_LIGHT = 0xff3077ec
private const val PROPORTION_FILL_DARK = 0xff3077ec

/**
 * Each call creates a new view instance and hands it, with init, to addChild.
 */
fun ViewContainer<*, *>.HKBriefStockHolderView(init: HKBriefStockHolderView.() -> Unit) {
    addChild(HKBriefStockHolderView(), init)
}
