/*
 * Formats numbers as fixed-decimal text by splitting the value into an integer part and a rounded
 * fraction part; formatSignedPercent builds on it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.text.padStart

fun formatFixed(value: Double, digits: Int = 2): String {
    require(digits >= 0)
    if (digits == 0) return value.roundToInt().toString()
    var intPart = value.toInt()
    // Example: -0.999 with 2 digits gives intPart 0 and decimal 100, so the carry below turns the
    // result into -1.00.
    var decimal = abs(((value - intPart) * 10.0.pow(digits)).roundToInt())
    // rounding the fraction up to a whole unit carries into the integer part
    if (decimal >= 10.0.pow(digits)) {
        decimal = 0
        intPart += if (value < 0) -1 else 1
    }
    val decPart = decimal.toString().padStart(digits, '0')
    // toInt truncates toward zero, so -0.5 leaves intPart at 0 and the sign must be added here,
    // giving -0.50.
    val sign = if (intPart == 0 && value < 0) "-" else ""
    return "$sign$intPart.$decPart"
}

fun formatSignedPercent(value: Double): String {
    val numberText = formatFixed(value)
    return if (value > 0) "+$numberText%" else "$numberText%"
}
