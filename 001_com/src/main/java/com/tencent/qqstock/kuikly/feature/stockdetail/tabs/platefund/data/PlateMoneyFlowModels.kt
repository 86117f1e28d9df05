/*
 * Formats an amount given in 万 for display, switching to 亿 from 10000 and giving "--" below 1 or
 * for text that does not parse.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data

/**
 * 格式化金额显示
 * @param value 金额，单位：万
 * @return 格式化后的字符串，如 "12.3亿"、"1234.5万"、"--"
 */
fun formatAmount(value: Double): String {
    val absValue = kotlin.math.abs(value)
    
    return when {
        absValue >= 10000.0 -> {
            val yi = value / 10000.0
            // Truncates toward zero to one decimal: 123456 gives 12.3456, then 123 / 10.0 = 12.3,
            // shown as 12.3亿.
            val corrected = (yi * 10).toLong() / 10.0
            "${corrected}亿"
        }
        absValue >= 1.0 -> {
            val wan = value
            val rounded = (wan * 10).toLong() / 10.0
            "${rounded}万"
        }
        else -> "--"
    }
}

/**
 * 格式化金额显示（字符串输入）
 * @param valueStr 金额字符串
 * @return 格式化后的字符串
 */
fun formatAmount(valueStr: String): String {
    val value = valueStr.toDoubleOrNull() ?: return "--"
    return formatAmount(value)
}
