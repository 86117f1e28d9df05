/*
 * Gives Kuikly view containers a builder call that adds a configured FeneSizeChartView child.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ViewContainer

private const val ROW_COUNT = 5

/**
 * The init block is handed to addChild together with the new chart instance.
 */
fun ViewContainer<*, *>.FeneSizeChartView(init: FeneSizeChartView.() -> Unit) {
    this.addChild(FeneSizeChartView(), init)
}
