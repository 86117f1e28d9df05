/*
 * Classifies a temperature into one of four labelled levels by range lookup.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

enum class TemperatureLevel(val range: ClosedFloatingPointRange<Double>, val label: String) {
    /**
     * Neighbouring ranges share endpoints, so declaration order decides: 15.0 resolves to COLD and
     * 50.0 to PRE_COLD.
     */
    COLD(0.0..15.0, "过冷"),
    PRE_COLD(15.0..50.0, "适中偏冷"),
    PRE_HOT(50.0..85.0, "适中偏热"),
    HOT(85.0..100.0, "过热");

    companion object {
        // 取第一个包含该温度的等级，找不到时为 PRE_COLD
        fun findLevel(temperature: Double): TemperatureLevel {
            return entries.firstOrNull { temperature in it.range } ?: PRE_COLD
        }
    }
}
