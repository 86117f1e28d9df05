/*
 * Lets any container add an HKStakeView through a builder block, and declares file-private layout
 * constants for that view.
 */
@file:JvmName("HKStakeViewKt")

package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewContainer

fun ViewContainer<*, *>.HKStakeView(init: HKStakeView.() -> Unit) {
    addChild(HKStakeView(), init)
}

private const val BOTTOM_COLUMN_WIDTH: Float = 5.0f

private const val CHART_PERCENT_MARGIN: Int = 10

private const val GRID_ROWS: Int = 4 // 网格行数
