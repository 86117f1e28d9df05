/*
 * Provides the builder entry that adds a new HKHistoryView child to a container, passing its init
 * block to addChild.
 */
@file:JvmName("HKHistoryViewKt")

package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewContainer

private const val CHART_PERCENT_MARGIN = 10
private const val GRID_ROWS = 4

fun ViewContainer<*, *>.HKHistoryView(init: HKHistoryView.() -> Unit) {
    addChild(HKHistoryView(), init)
}
