/*
 * Lists three history periods, five, ten and twenty days, each with its title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * 历史日期类型
 */
enum class HistoryDaysType(
    val days: Int,
    val title: String,
) {
    FIVE(5, "5日"),
    TEN(10, "10日"),
    TWENTY(20, "20日"),
}
