/*
 * Adds a MoneyFlowChartView to a container and runs the caller's setup block on it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ViewContainer

private const val ROW_COUNT = 5

fun ViewContainer<*, *>.MoneyFlowChartView(init: MoneyFlowChartView.() -> Unit) {
    addChild(MoneyFlowChartView(), init)
}
