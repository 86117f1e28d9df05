/*
 * Numbers the two ranking tabs: week as 0 and total as 1.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class RankTabList(val value: Int) {
    WEEK(0),
    TOTAL(1)
}
