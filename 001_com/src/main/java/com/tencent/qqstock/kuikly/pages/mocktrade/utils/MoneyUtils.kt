package com.tencent.qqstock.kuikly.pages.mocktrade.utils

import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 处理金钱相关的功能函数
 */
object MoneyUtils {
    // 数字字符串（可带 +/- 符号）
    private val REGEX_A_NUMBER = Regex("^(-|\\+)?[\\d.]+$")

    /**
     * 转化为分为单位的人民币
     * @param value 人民币
     * @return 分为单位的人民币
     */
    fun yuan2fen(value: Any?): String {
        if (value == null) return "0.00"
        val s = value.toString()
        if (!REGEX_A_NUMBER.matches(s)) return "0.00"
        val d = s.toDoubleOrNull() ?: return "0.00"
        // Goes through toFixed, so the result always has two decimals, e.g. "1.5" gives "150.00".
        return toFixed(d * 100, 2)
    }

    /**
     * 转化为元为单位的人民币
     * @param value 人民币
     * @return 元为单位的人民币
     */
    fun fen2yuan(value: Any?): String {
        if (value == null) return "0.00"
        val s = value.toString()
        if (!REGEX_A_NUMBER.matches(s)) return "0.00"
        val d = s.toDoubleOrNull() ?: return "0.00"
        return toFixed(d / 100, 2)
    }

    /**
     * 将数值转化为中文显示，如10.123万
     * @param value 数值
     * @param decimal 小数位数，默认为 2
     * @param unit 单位，默认为 ''（空）
     * @param level 触发转换的级别，默认为 10000
     * @return 转化后的中文字符串
     */
    fun toText(value: Any?, decimal: Int? = 2, unit: String? = "", level: Int? = 10000): String {
        if (value == null) return ""
        val s = value.toString()
        val num = s.toDoubleOrNull() ?: return s
        val abs = kotlin.math.abs(num)
        var result: String
        val lvl = level ?: 10000
        val dec = decimal ?: 2
        val u = unit ?: ""
        when {
            // Below 10000 the number is never scaled, whatever level says.
            abs < 10000.0.pow(1) -> result = toFixed(num, dec)
            // A level above 10000 keeps plain digits up to that level; at or above 10^11 the else
            // branch also prints plain digits.
            abs < lvl -> result = toFixed(num, dec)
            abs >= 10000.0.pow(1) && abs < 10000.0.pow(2) -> result = toFixed(num / 10000, dec) + "万"
            // Example: 123456789 with dec 2 gives "1.23亿".
            abs >= 10000.0.pow(2) && abs < 10.0.pow(11) -> result = toFixed(num / 100000000, dec) + "亿"
            else -> result = toFixed(num, dec)
        }
        return result + u
    }

    /**
     * 将数值转化为金钱显示格式，如 1,032,234.32
     * @param value 数值
     * @param decimal 小数位数，默认为 2
     * @return 转化后的金额字符串
     */
    fun toCurrency(value: Any?, decimal: Int? = 2): String {
        var str = value?.toString() ?: ""
        val dec = decimal ?: 2
        // Only plain integers or decimals with an optional minus match; other input is returned
        // unchanged.
        val m = Regex("^(-?)(\\d+)(\\.\\d+)?$").find(str) ?: return str
        val sign = m.groupValues[1]
        var int = m.groupValues[2].ifEmpty { "0" }
        var float = if (m.groupValues[3].isEmpty()) ".00" else m.groupValues[3]
        val l = int.length
        // rs is the length of the leading group before the first comma; 0 when the length is a
        // multiple of 3 or at most 3.
        val rs = if (l > 3) l % 3 else 0

        // normalize float based on decimal (keep '.', then pad/trim to decimal)
        if (dec == 0) {
            float = ""
        } else {
            if (float.length >= dec + 1) {
                // keep '.', plus exactly `dec` fraction digits -> total length dec+1
                float = float.substring(0, dec + 1)
            } else {
                val needed = dec + 1 - float.length
                // Pads with zeros, e.g. ".5" with dec 2 becomes ".50"; fraction digits are cut,
                // not rounded.
                float = (float + "0".repeat(needed)).substring(0, dec + 1)
            }
        }

        val thousands = if (rs == 0) "" else int.substring(0, rs) + ","
        val s = StringBuilder()
        var idx = 0
        // Example: "1234567" gives rs 1, then "234,567", so "1,234,567".
        for (i in rs until l) {
            s.append(int[i])
            idx += 1
            if (idx % 3 == 0 && i < l - 1) {
                idx = 0
                s.append(",")
            }
        }
        return sign + thousands + s.toString() + float
    }

    private fun toFixed(value: Double, digits: Int): String {
        // With no digits the value is truncated toward zero, not rounded.
        if (digits <= 0) return value.toLong().toString()
        var int = value.toLong()
        val scale = 10.0.pow(digits)
        // Rounds the fraction by itself, e.g. 1.996 with 2 digits gives 100, which then carries.
        var fracNum = kotlin.math.abs(((value - int) * scale).roundToInt())
        // 小数部分四舍五入后进位到整数部分
        if (fracNum >= scale) {
            fracNum = 0
            int += if (value < 0) -1 else 1
        }
        // toLong drops the sign of values between -1 and 0, so it is added back, e.g. -0.5 gives
        // "-0.50".
        val sign = if (int == 0L && value < 0) "-" else ""
        val frac = fracNum
            .toString()
            .padStart(digits, '0')
        return sign + int.toString() + "." + frac
    }
}
