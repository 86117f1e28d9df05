/*
 * Turns numeric strings from fund data into display text. Amounts get a 亿 or 万 suffix, volume is
 * divided by 100 before formatting, and percentage fields gain a plus sign when positive. Every
 * public formatter returns "--" when the string does not parse as a Double, and formatDouble does
 * the rounding for the amount formatters.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import kotlin.math.pow
import kotlin.math.roundToLong

object FundFormatUtils {
    /**
     * Scales by 10^decimals, rounds to a Long, then splits it into integer and zero-padded
     * fraction digits; 3.14159 with 2 gives 314, shown as "3.14", and -0.05 gives -5, shown as
     * "-0.05".
     */
    fun formatDouble(value: Double, decimals: Int): String {
        val pow = 10.0.pow(decimals)
        val rounded = (value * pow).roundToLong()
        val intPart = kotlin.math.abs(rounded / pow.toLong())
        // The sign is written separately, so both parts use their absolute values.
        val fracPart = kotlin.math.abs(rounded % pow.toLong())
        val sign = if (rounded < 0) "-" else ""
        return if (decimals > 0) "$sign$intPart.${fracPart.toString().padStart(decimals, '0')}" else "$sign$intPart"
    }

    fun formatTurnover(value: String): String = value.toDoubleOrNull()?.let {
        when {
            // For example, 250000000 becomes 2.5, shown as "2.50亿", and 15000 is shown as "1.50万".
            it >= 100000000 -> "${formatDouble(it / 100000000, 2)}亿"
            it >= 10000 -> "${formatDouble(it / 10000, 2)}万"
            else -> formatDouble(it, 2)
        }
    } ?: "--"

    fun formatScale(value: String): String = value.toDoubleOrNull()?.let {
        when {
            it >= 100000000 -> "${formatDouble(it / 100000000, 2)}亿"
            it >= 10000 -> "${formatDouble(it / 10000, 2)}万"
            else -> formatDouble(it, 2)
        }
    } ?: "--"

    fun formatVolume(value: String): String = value.toDoubleOrNull()?.let {
        // For example, 1500000 becomes 15000 lots and is shown as "1.50万"; below 10000 lots the
        // value is shown with no decimals.
        val inLots = it / 100.0
        when {
            inLots >= 10000 -> "${formatDouble(inLots / 10000, 2)}万"
            else -> formatDouble(inLots, 0)
        }
    } ?: "--"

    fun formatZdf(value: String): String = value.toDoubleOrNull()?.let {
        // The original string is kept unchanged and only prefixed: "1.23" becomes "+1.23%", "-0.5"
        // becomes "-0.5%" and "0" becomes "0%".
        val prefix = if (it > 0) "+" else ""
        "$prefix${value}%"
    } ?: "--"

    fun formatPremium(value: String): String = value.toDoubleOrNull()?.let {
        val prefix = if (it > 0) "+" else ""
        "$prefix${value}%"
    } ?: "--"
}
