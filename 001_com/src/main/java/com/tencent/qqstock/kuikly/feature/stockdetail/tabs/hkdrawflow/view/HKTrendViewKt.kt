/*
 * Declares private chart constants and a builder extension that creates an HKTrendView and passes
 * it to addChild together with the caller's init block.
 */
@file:JvmName("HKTrendViewKt")

package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewContainer

private const val HK_MAX_POINTS = 331
private const val HK_MIDDLE_RATE = 0.45454547f
private const val CHART_PERCENT_MARGIN = 10
private const val GRID_ROWS = 4
private const val HK_SHOW_MIDDLE_LINE = true

internal fun ViewContainer<*, *>.HKTrendView(init: HKTrendView.() -> Unit) {
    addChild(HKTrendView(), init)
}
