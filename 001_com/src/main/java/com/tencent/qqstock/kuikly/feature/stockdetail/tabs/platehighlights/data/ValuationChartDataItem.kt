package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

/** 图表数据项 */
data class ValuationChartDataItem(
    val date: String,
    val valueStr: String,
    val valueDouble: Double,
    val percent: String
)
