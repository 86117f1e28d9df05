/*
 * Turns raw volumes, amounts, ratios and prices into display strings, scaling large numbers into
 * 万, 亿, 万亿 or 千万亿 units. getWuDangCjl parses text and hands numbers to formatCJLVolume. All
 * decimal output goes through ChartPage's formatDouble.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util

import com.tencent.qqstock.kuikly.demo.ChartPage
import kotlin.math.abs
import kotlin.math.round
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

object FormatCjlUtil {
    /**
     * 获取五档显示的成交量
     */
    fun getWuDangCjl(volume: String): String {
        // Starts as the input, so text that does not parse as a number is returned unchanged.
        var text = volume
        try {
            text = volume.toDoubleOrNull()?.let { formatCJLVolume(it) } ?: volume
        } catch (e: Exception) {

        }
        return text
    }

    /**
     * 成交量格式化方法（分级处理）
     */
    fun formatCJLVolume(volume: Double, scale: Int = 1): String {
        // Units are checked from largest to smallest. The sign is added separately and the
        // magnitude is formatted: -25000 gives f = -2.5, which yields "-", then 2.5 formatted,
        // then "万".
        if (volume == 0.0) return "0"
        val אdividel = volume / 1000000000000000
        val ff = אdividel < -1e-6
        if (abs(אdividel)>=1) {
            return (if(ff) "-" else "") + (abs(אdividel)).formatDouble(scale) + "千万亿"
        }
        val ddividel = volume/1000000000000
        val dff = ddividel < -1e-6
        if (abs(ddividel)>=1) {
            return (if(dff) "-" else "") + (abs(ddividel)).formatDouble(scale) + "万亿"
        }

        val dividel = volume / (10000 * 10000)
        val ff2 = dividel < -1e-6
        // >= 1亿
        if (abs(dividel) >= 1) {
            return (if(ff2) "-" else "") + (abs(dividel)).formatDouble(scale) + "亿"
        }

        var f = volume / 10000
        val ff3=f < -1e-6
        // >= 1万
        if (abs(f) >= 1) {
            return (if(ff3) "-" else "") + (abs(f)).formatDouble(scale) + "万"

        }
        // Below 1万 the value is rounded to a whole number, so 9999.6 prints as "10000".
        return ""+round(volume).toLong()
    }

    fun formatAmount(amount: Double): String = when {
        abs(amount) >= 1_0000_0000 -> "${(amount / 1_0000_0000).formatDouble(2)}亿"
        abs(amount) >= 1_0000   -> "${(amount / 1_0000).formatDouble(2)}万"
        else          -> amount.formatDouble(2)
    }

    fun formatPercent(value: Double, scale: Int = 2): String {
        return "${(value * 100).formatDouble(scale)}%"
    }

    fun formatPrice(price: Double, scale: Int = 2): String {
        return price.formatDouble(scale)
    }
}
