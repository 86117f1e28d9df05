/*
 * Formats chart numbers as fixed-decimal strings and as signed values scaled by a unit, and picks
 * a color by the sign of a value. formatSignedMoneyValue relies on toFixed, which relies on
 * tenPow.
 */
package com.tencent.qqstock.kuikly.common.util

import com.tencent.kuikly.core.base.Color
import kotlin.math.abs
import kotlin.math.roundToLong

object ChartUtils {
    /**
     * Scales by 10^digits, rounds to a Long (ties go toward positive infinity), then splits the
     * result with integer division. For example, -0.26 with 1 digit becomes -3, giving intPart 0
     * and fraction "3", so the explicit "-" is needed to print "-0.3".
     */
    fun toFixed(value: Double, digits: Int): String {
        if (digits <= 0) return value.roundToLong().toString()

        val scale = tenPow(digits)
        val scaledHalfUp = (value * scale).roundToLong()
        val intPart = scaledHalfUp / scale
        val fracPart = abs(scaledHalfUp % scale).toString().padStart(digits, '0')
        val prefix = if (value < 0.0 && intPart == 0L) "-" else ""
        return prefix + intPart + "." + fracPart
    }

    /**
     * Divides by unit (10000 by default) and adds "+" only for positive results. For example,
     * 123456.0 gives "+12.35"; negative values keep the minus sign from toFixed, and zero gets no
     * sign.
     */
    fun formatSignedMoneyValue(value: Double, unit: Double = 10000.0): String {
        val displayValue = value / unit
        val prefix = if (displayValue > 0) "+" else ""
        val formatted = toFixed(displayValue, 2)
        return prefix + formatted
    }

    private fun tenPow(digits: Int): Long {
        var result: Long = 1
        for (i in 0 until digits) {
            result *= 10
        }
        return result
    }

    fun getValueColor(
        value: Double,
        priceUp: Color,
        priceDown: Color,
        flat: Color
    ): Color {
        return when {
            value > 0 -> priceUp
            value < 0 -> priceDown
            else -> flat
        }
    }
}
