/*
 * Top-level helpers for the week-rank component: a builder that adds a WeekRank child to any
 * container, and fixed-decimal formatting exposed through formatFixed.
 */
@file:JvmName("WeekRankKt")

package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ViewContainer
import kotlin.math.pow
import kotlin.math.roundToInt

fun formatFixed(d: Double, digits: Int): String {
    return d.toFixedDigits(digits)
}

fun ViewContainer<*, *>.addWeekRank(init: Function1<WeekRank, Unit>) {
    addChild(WeekRank(), init)
}

/**
 * 将小数格式化为定长小数位
 * @param digits 小数位数
 * @return 格式化后的字符串
 * 
 * 示例：
 * 0.3001.toFixedDigits(1) -> "0.3"
 * 0.3001.toFixedDigits(2) -> "0.30"
 * 0.3001.toFixedDigits(3) -> "0.300"
 */
private fun Double.toFixedDigits(digits: Int): String {
    require(digits >= 0)
    if (digits == 0) return this.toInt().toString()
    
    var integerPart = this.toInt()
    val fractionalValue = this - integerPart
    val scale = 10.0.pow(digits)
    var fractionalRounded = (fractionalValue * scale).roundToInt()
    // 小数部分四舍五入后满一时进位到整数部分，例如 0.999 保留两位为 1.00
    if (kotlin.math.abs(fractionalRounded) >= scale) {
        // The carry follows the sign: with two digits, -0.999 rounds its fraction to -100, so the
        // integer part becomes -1 and the result is "-1.00".
        integerPart += if (this < 0) -1 else 1
        fractionalRounded = 0
    }
    val fractionalInteger = fractionalRounded.let { 
        // padStart restores leading zeros: 3.05 with two digits rounds to 5, which is padded to
        // "05".
        kotlin.math.abs(it).toString().padStart(digits, '0') 
    }
    // toInt gives 0 for values between -1 and 0, which drops the sign, so it is added back here:
    // -0.5 with one digit yields "-0.5".
    val sign = if (integerPart == 0 && this < 0) "-" else ""
    return "$sign$integerPart.$fractionalInteger"
}
