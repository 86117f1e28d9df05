/*
 * Rounds a double to a number of decimals by scaling with a power of ten and rounding half away
 * from zero. For example, (1234.0, -2) gives 12.34, then 12, then 1200.0.
 */
@file:JvmName("UtilsKt")

package com.tencent.qqstock.kuikly.base

fun roundToDigits(num: Double, digits: Int): Double {
    val factor = powerOf10(digits)
    return roundHalfUp(num * factor) / factor
}

fun powerOf10(digits: Int): Double {
    var result = 1.0
    if (digits >= 0) {
        repeat(digits) { result *= 10 }
    } else {
        repeat(-digits) { result /= 10 }
    }
    return result
}

fun roundHalfUp(value: Double): Long {
    // For example, 2.5 becomes 3 and -2.5 becomes -3.
    return if (value >= 0) (value + 0.5).toLong() else (value - 0.5).toLong()
}
