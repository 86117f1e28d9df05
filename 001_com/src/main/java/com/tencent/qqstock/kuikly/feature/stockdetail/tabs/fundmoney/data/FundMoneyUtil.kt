/*
 * Turns doubles into fixed-point text by hand: it splits off the integer part, scales and rounds
 * the fraction, and carries any overflow into the integer part. formatPrice and formatValue go
 * through the trimming variant, which drops trailing zeros and then a bare point. parseDouble
 * falls back to 0.0 on null or unparsable input.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data

import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.text.padStart
import kotlin.text.toDoubleOrNull

object FundMoneyUtil {
    /**
     * 格式化价格（保留3位小数，去掉末尾 0）
     */
    fun formatPrice(price: Double): String {
        return formatDoubleWithTrimZero(price, 3)
    }

    /**
     * 格式化数值（保留2位小数，去掉末尾 0）
     */
    fun formatValue(value: Double): String {
        return formatDoubleWithTrimZero(value, 2)
    }

    /**
     * 手动实现 double → fixed(digits)，不使用 String.format
     */
    fun formatDouble(value: Double, digits: Int): String {
        var intPart = value.toInt()
        val fracPart = kotlin.math.abs(value - intPart) * (10.0.pow(digits))
        var fracValue = fracPart.roundToInt()
        // 小数部分四舍五入后进位到整数部分
        if (fracValue >= 10.0.pow(digits)) {
            intPart += if (value < 0) -1 else 1
            fracValue = 0
        }
        val fracStr = fracValue.toString().padStart(digits, '0')
        // 如果 value < 0，但 intPart 为 0，也需要加负号
        val sign = if (intPart == 0 && value < 0) "-" else ""
        return "$sign$intPart.$fracStr"
    }

    /**
     * 手动实现 int 格式化（四舍五入），不使用 String.format
     */
    fun formatInt(value: Double): String {
        return value.roundToInt().toString()
    }

    /**
     * 私有方法：格式化并去除末尾的 0
     */
    private fun formatDoubleWithTrimZero(value: Double, digits: Int): String {
        var intPart = value.toInt()
        val fracPart = (value - intPart) * (10.0.pow(digits))
        var fracValue = kotlin.math.abs(fracPart.roundToInt())
        // 小数部分四舍五入后进位到整数部分
        if (fracValue >= 10.0.pow(digits)) {
            intPart += if (value < 0) -1 else 1
            fracValue = 0
        }
        val fracStr = fracValue.toString().padStart(digits, '0')
        val sign = if (intPart == 0 && value < 0) "-" else ""
        val result = "$sign$intPart.$fracStr"

        // 简单去除末尾的 0
        return result.trimEnd('0').trimEnd('.')
    }

    /**
     * 转换 String → Double，如果失败返回 0.0
     */
    fun parseDouble(str: String?): Double {
        return str?.toDoubleOrNull() ?: 0.0
    }
}
