/*
 * Pairs the numeric valuation codes 1 to 3 with the low, normal and high zones and their display
 * labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

/**
 * 估值状态枚举
 */
enum class ValuationState(val value: Int, val label: String) {
    LOW(1, "低估值区"),
    NORMAL(2, "正常估值区"),
    HIGH(3, "高估值区");

    companion object {
        /** 按数值字符串查找状态，找不到时返回 NORMAL */
        fun fromValue(value: String): ValuationState {
            // For example, "3" parses to 3 and yields HIGH, while "abc" parses to null and matches
            // no entry.
            return entries.find { it.value == value.toIntOrNull() } ?: NORMAL
        }
    }
}
