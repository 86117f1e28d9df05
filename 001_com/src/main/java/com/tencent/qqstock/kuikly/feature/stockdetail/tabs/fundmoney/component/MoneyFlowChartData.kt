/*
 * Holds the chart's computed scale values and its list of points, shared by the layout and drawing
 * steps.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

/**
 * KLine / Price数据封装
 */
class MoneyFlowChartData {
    var candleHigh: Double = 0.0
    var priceHigh: Double = 0.0
    var priceLow: Double = 0.0
    var candleSpace: Float = 0.0f
    var candleWidth: Float = 0.0f
    var items: List<MoneyFlowChartItem> = emptyList()
}
