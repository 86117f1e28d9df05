/*
 * Provides the DSL builder that creates an HKSellingView, adds it as a child of the receiving
 * container, and applies the init block to configure it.
 */
@file:JvmName("HKSellingViewKt")

package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewContainer

private const val SELLING_POINT_NUM_PER_SCREEN = 31

private const val SELLING_DATE_DISTANCE_POINT_NUM = 10

private const val SELLING_GRID_ROWS = 4

private const val SELLING_CHART_PERCENT_MARGIN = 10

private const val SELLING_BOTTOM_COLUMN_WIDTH = 5.0f

fun ViewContainer<*, *>.HKSellingView(init: HKSellingView.() -> Unit)
{
    addChild(HKSellingView(), init)
}
