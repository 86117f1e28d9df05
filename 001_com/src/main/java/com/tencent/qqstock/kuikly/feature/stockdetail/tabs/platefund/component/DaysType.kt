/*
 * Pairs each period length in days with its display title, from five to 180 days.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

enum class DaysType(val days: Int, val title: String) {
    FIVE(days = 5, title = "5日"),
    TWENTY(days = 20, title = "20日"),
    SIXTY(days = 60, title = "60日"),
    ONE_HUNDRED_EIGHTY(days = 180, title = "180日")
}
