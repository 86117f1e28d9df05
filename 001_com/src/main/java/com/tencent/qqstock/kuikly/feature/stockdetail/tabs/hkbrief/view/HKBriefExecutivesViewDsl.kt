/*
 * Sets layout constants and a builder that adds an HKBriefExecutivesView child to any
 * ViewContainer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.ViewContainer

private const val FOLD_COUNT = 4

private const val ROW_PADDING_VERTICAL = 6f
private const val COMMON_MARGIN = 15f
private const val BOTTOM_SPACER_HEIGHT = 12f
private const val TITLE_VERTICAL_MARGIN = 12f
private const val TITLE_TOP_MARGIN = 16f
private const val EMPTY_STR = "--"
private const val HEADER_HEIGHT = 80f
private const val BOTTOM_VIEW_HEIGHT = 6f

/**
 * Creates the view and passes it to addChild with init, which sets its attributes and events.
 */
fun ViewContainer<*, *>.HKBriefExecutivesView(init: HKBriefExecutivesView.() -> Unit) {
    addChild(HKBriefExecutivesView(), init)
}
