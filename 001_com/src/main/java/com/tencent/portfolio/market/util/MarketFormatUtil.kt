/*
 * Formats turnover amounts into short strings with Chinese units for the market screens. formatCje
 * rejects missing or near-zero values and converts the amount to yuan. By magnitude it then picks
 * the 亿 (1e8), 万 (1e4) or plain yuan form, and it can add a plus sign. toCutNumber does the
 * rounding and fixed-decimal output, and signStr supplies the sign.
 */
package com.tencent.portfolio.market.util

import com.tencent.portfolio.common.data.TNumber

import java.math.BigDecimal
import java.util.Locale
import kotlin.math.abs

/**
 * desc:行情模块的通用工具类
 */

object MarketFormatUtil {

    private const val INVALID_STR = "--"
    /**
     * Values whose magnitude is below this are treated as zero and shown as INVALID_STR.
     */
    private const val EPS = 1e-6f

    /**
     * @param unitIsTenThousand cje单位本身是万元
     */
    @JvmStatic
    fun formatCje(value: TNumber?, unitIsTenThousand: Boolean, processTenThousand: Boolean, addSign: Boolean): String {

        val emptyValue = INVALID_STR
        if (value == null || !value.isNormal) {
            return emptyValue
        }

        if (abs(value.doubleValue) < EPS) {
            return emptyValue
        }

        return try {
            // Amounts given in 万 are scaled to yuan so the thresholds below compare in one unit;
            // e.g. 15000 with unitIsTenThousand gives 1.5e8, which prints "1.50亿".
            val amount = if (unitIsTenThousand) value.doubleValue * 10000 else (value.doubleValue)

            val reinheit10K = 10000.0
            val reinheit100M = 100000000.0

            // A minus sign comes from the number formatting itself, so signStr only decides
            // whether positive values get "+".
            val isPositive = value.doubleValue > 0

            when {
                abs(amount / reinheit100M) >= 1 -> {
                    (signStr(isPositive, addSign)
                            + toCutNumber(amount / reinheit100M, 2)
                            + "亿")
                }
                // Below ten thousand, processTenThousand prints the amount in yuan with no decimals.
                processTenThousand && !(abs(amount / reinheit10K) >= 1) -> {
                    (signStr(isPositive, addSign)
                            + toCutNumber(amount, 0))
                }
                else -> {
                    (signStr(isPositive, addSign)
                            + toCutNumber(amount / reinheit10K, 2)
                            + "万")
                }
            }
        } catch (ex: NumberFormatException) {
            emptyValue
        }
    }

    fun toCutNumber(doubleValue: Double, scale: Int): String {
        return try {
            // BigDecimal(Double) throws NumberFormatException for NaN or infinity, which lands in
            // the catch branch that formats the raw value. Locale.US keeps '.' as the separator,
            // and scales outside 0..4 use Double.toString.
            val tempDouble = BigDecimal(doubleValue).setScale(scale, BigDecimal.ROUND_HALF_UP).toDouble()

            when (scale) {
                0 -> String.format(Locale.US, "%.0f", tempDouble)
                1 -> String.format(Locale.US, "%.1f", tempDouble)
                2 -> String.format(Locale.US, "%.2f", tempDouble)
                3 -> String.format(Locale.US, "%.3f", tempDouble)
                4 -> String.format(Locale.US, "%.4f", tempDouble)
                else -> tempDouble.toString()
            }
        } catch (ignore: Exception) {
            when (scale) {
                0 -> String.format(Locale.US, "%.0f", doubleValue)
                1 -> String.format(Locale.US, "%.1f", doubleValue)
                2 -> String.format(Locale.US, "%.2f", doubleValue)
                3 -> String.format(Locale.US, "%.3f", doubleValue)
                4 -> String.format(Locale.US, "%.4f", doubleValue)
                else -> doubleValue.toString()
            }
        }
    }

    private fun signStr(isPositive: Boolean, positiveHasSign: Boolean): String {
        return if (isPositive && positiveHasSign) {
            "+"
        } else {
            ""
        }
    }
}
