/*
 * Wraps a double with a count of digits after the point (rLength), a validity flag and a cached
 * sign, and renders it as fixed-point text. Values come from strings, with an optional trailing
 * percent sign, through parse or parseWithScale, or from the constructors. Null or unreadable
 * input gives an invalid instance that formats as an empty string. format rounds to rLength
 * places, and the toP and percent variants add a plus or minus sign and a percent sign on top of
 * it. sub and updateRightLength change the instance in place, while clone yields an independent
 * copy.
 */
package com.tencent.qqstock.kuikly.common.util

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToLong

class TNumber private constructor() {
    private var doubleValue = 0.0
    private var lLength = 1
    private var rLength = 2
    private var isNormal = true
    private var sign = 0

    companion object {
        private const val POSITIVE = 1
        private const val ZERO = 0
        private const val NEGATIVE = -1

        private const val EPS = 0.000001

        private fun sign(d: Double): Int {
            // Anything within EPS of zero counts as ZERO, so 0.0000005 and -0.0000005 both get
            // sign 0.
            if (abs(d) < EPS) return ZERO
            return if (d > EPS) POSITIVE else NEGATIVE
        }

        /**
         * 从字符串解析TNumber
         */
        fun parse(s: String?): TNumber {
            var ret = TNumber()
            if (s == null) {
                ret.isNormal = false
                return ret
            }
            try {
                // A trailing percent sign is dropped before parsing, so "12.5%" and "12.5" give
                // the same value; the number is not divided by 100.
                val tmp = s.removeSuffix("%")
                ret.doubleValue = tmp.toDouble()
                val index = tmp.indexOf(".")
                // Example: "12.345" gives lLength 2 and rLength 3, while "42" has no point and
                // gives lLength 2 and rLength 0.
                ret.lLength = if (index > 0) index else tmp.length
                ret.rLength = if (index > 0) tmp.length - index - 1 else 0
                ret.sign = sign(ret.doubleValue) // 预存sign值
            } catch (e: Exception) {
                ret.isNormal = false // 解析失败，标记为异常
            }
            return ret
        }

        /**
         * 从字符串解析TNumber，并定义rLength
         */
        fun parseWithScale(s: String?, scale: Int): TNumber {
            val ret = TNumber()
            if (s == null) {
                ret.isNormal = false
                return ret
            }
            try {
                val tmp = s.removeSuffix("%")
                ret.doubleValue = tmp.toDouble()
                val index = tmp.indexOf(".")
                ret.lLength = if (index > 0) index else tmp.length
                // Unlike parse, this ignores how many digits were written after the point; format
                // rounds to scale places instead.
                ret.rLength = scale
                ret.sign = sign(ret.doubleValue) // 预存sign值
            } catch (e: Exception) {
                ret.isNormal = false // 解析失败，标记为异常
            }
            return ret
        }

        /**
         * 格式化为小数点右边保留rLength位的字符串
         */
        fun format(che: TNumber?): String {
            che ?: return ""
            if (!che.isNormal) return ""
            val d = che.doubleValue
            val k = 10.0.pow(che.rLength.toDouble())
            // Rounds once at the target scale. Example: 3.14159 with rLength 2 gives k 100, r 314,
            // intPart 3 and fracPart 14, so "3.14"; -0.5 gives r -50 and intPart 0, so "-0.50".
            val r = (d * k).roundToLong()
            val intPart = r / k.toLong()
            // For values between -1 and 0, intPart is 0 and carries no minus sign, so it is
            // added from r.
            val fracPart = abs(r % k.toLong())
            val sb = StringBuilder()
            if (r < 0 && intPart == 0L) sb.append("-")
            sb.append(intPart)
            if (che.rLength > 0) {
                sb.append(".")
                // Padding restores leading zeros that fracPart loses; 3.05 gives fracPart 5, which
                // prints as "05".
                sb.append(fracPart.toString().padStart(che.rLength, '0'))
            }
            return sb.toString()
        }
    }

    constructor(isNormal: Boolean) : this() {
        this.isNormal = isNormal
    }

    constructor(f: Double, l: Int, r: Int) : this() {
        doubleValue = f
        lLength = l
        rLength = r
        sign = sign(doubleValue) // 预存sign值
    }

    /**
     * 拷贝构造函数
     */
    constructor(che: TNumber) : this() {
        copy(che)
    }

    fun doubleValue(): Double = doubleValue

    fun isValid(): Boolean = isNormal

    override fun toString(): String {
        return format(this)
    }

    fun toStringP(): String {
        return "$this%"
    }

    fun toPString(): String {
        return toStringWithPlusOrMinus()
    }

    fun toPStringP(): String {
        return "${toPString()}%"
    }

    fun toPercentS(): String {
        val cc = this.clone()
        // The clone keeps rLength, so 0.1234 with rLength 2 becomes 12.34 and prints as "+12.34%".
        cc.doubleValue = cc.doubleValue * 100
        return cc.toPStringP()
    }

    fun isZero() = isNormal && abs(doubleValue) < EPS

    fun sub(that: TNumber?): Boolean {
        // Returns false and leaves this value unchanged if either side is invalid or that is null.
        if (!isNormal || that == null || !that.isNormal) return false
        doubleValue -= that.doubleValue
        sign = sign(doubleValue) // 运算中更新sign值
        return true
    }

    fun updateRightLength(len: Int) {
        if (!isNormal || len < 0) return
        rLength = len
    }

    /**
     * 克隆当前TNumber对象
     */
    fun clone(): TNumber {
        val ret = TNumber()
        ret.copy(this)
        return ret
    }

    /**
     * 拷贝其他TNumber
     */
    fun copy(that: TNumber?) {
        if (that != null) {
            doubleValue = that.doubleValue
            lLength = that.lLength
            rLength = that.rLength
            sign = that.sign // 复制sign属性
            isNormal = that.isNormal // 复制正常属性
        }
    }

    private fun toStringWithPlusOrMinus(): String {
        // The second check catches values whose rounding hid the sign: -0.001 at rLength 2 formats
        // as "0.00" but has sign NEGATIVE, so it becomes "-0.00".
        var st = if (doubleValue > EPS) "+$this" else this.toString()
        if (sign == POSITIVE && st[0] != '+') {
            st = "+$st"
        } else if (sign == NEGATIVE && st[0] != '-') {
            st = "-$st"
        }
        return st
    }
}
