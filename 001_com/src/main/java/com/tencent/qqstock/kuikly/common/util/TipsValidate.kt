/*
 * Cleans and checks the numeric text typed into alert settings: target prices, a daily change
 * percent and target premium rates. filterInputText rewrites raw keystrokes through a fixed
 * pipeline: it drops characters, trims leading zeros, truncates decimals, clamps to ±MAX_VALUE and
 * turns negative zero into zero. Each validateXxx method first calls isValidNumber, then compares
 * against a current market value and returns a ValidationResult carrying a hint type, a message
 * and the failing field. validateAll runs the enabled, non-empty fields in a fixed order and stops
 * at the first result whose isValid is false. No state is kept between calls.
 */
package com.tencent.qqstock.kuikly.common.util

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.ValidationHintType
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.ValidationResult
import kotlin.math.abs

/**
 * 提醒设置校验工具类
 *
 */
object TipsValidate {

    /**
     * 安全的数字范围上限
     */
    private const val MAX_VALUE = 999999.0

    /**
     * 过滤输入框内容
     *
     * 规则：
     * 1. 仅允许数字和一个小数点
     * 2. 根据 allowNegative 控制是否允许负号
     * 3. 限制小数位数
     * 4. 去除开头无效的0
     */
    fun filterInputText(input: String, allowNegative: Boolean, maxDecimalPlaces: Int): String {
        // Works in one character pass, then post-processes. For example, "-0a2.345" with
        // allowNegative true and 2 decimals builds "-02.345", trims it to "-2.345" and truncates
        // it to "-2.34".
        if (input.isEmpty()) return ""

        val result = StringBuilder()
        var hasDecimal = false

        input.forEachIndexed { index, char ->
            when {
                char.isDigit() -> result.append(char)

                // A dot is kept only once and only after at least one digit, ignoring a leading
                // minus. So ".5" becomes "5" and "-.5" becomes "-5", and any second dot is
                // dropped.
                char == '.' && !hasDecimal -> {
                    val checkStr = if (result.isNotEmpty() && result[0] == '-') {
                        result.substring(1)
                    } else {
                        result.toString()
                    }
                    if (checkStr.isNotEmpty()) {
                        hasDecimal = true
                        result.append(char)
                    }
                }

                // A minus survives only as the very first input character. A minus after a dropped
                // character, as in "a-5", is discarded even when negatives are allowed.
                char == '-' && allowNegative && index == 0 && result.isEmpty() -> {
                    result.append(char)
                }
            }
        }

        var filtered = result.toString()

        // 去除开头无效的0（如 025 → 25，00 → 0，02.5 → 2.5，-025 → -25）
        filtered = trimLeadingZeros(filtered)

        // 限制小数位数
        val decimalIndex = filtered.indexOf('.')
        // Truncation cuts the extra digits without rounding, and a trailing dot is kept. "12.5"
        // with 0 decimal places becomes "12.", and "12." itself stays unchanged.
        if (decimalIndex >= 0) {
            val decimalPart = filtered.substring(decimalIndex + 1)
            if (decimalPart.length > maxDecimalPlaces) {
                filtered = filtered.substring(0, decimalIndex + 1 + maxDecimalPlaces)
            }
        }

        // 限制最大值
        filtered = clampMaxValue(filtered)

        // 如果裁剪后变成 -0，转换为 0
        if (filtered.startsWith("-")) {
            // Clears the sign when the remaining digits parse to zero, so "-0" and "-0.00" become
            // "0" and "0.00". A lone "-" stays, because an empty string does not parse.
            val absValue = filtered.substring(1)
            if (absValue.toDoubleOrNull() == 0.0) {
                filtered = absValue
            }
        }

        return filtered
    }

    /**
     * 去除开头无效的0
     * 例如："025" → "25"，"00" → "0"，"02.5" → "2.5"，"-025" → "-25"
     */
    private fun trimLeadingZeros(input: String): String {
        // Only the integer part is trimmed, and an all-zero integer keeps one zero. "007.5"
        // becomes "7.5", "00" becomes "0", and the decimal digits are never touched.
        if (input.isEmpty()) return input

        val negativeSign = input.startsWith("-")
        val numberPart = if (negativeSign) input.substring(1) else input

        // A bare "-" reaches here with an empty number part and is returned unchanged.
        if (numberPart.isEmpty()) return input

        // 分离整数部分和小数部分
        val dotIndex = numberPart.indexOf('.')
        // decimalPart keeps its leading dot, so reassembly needs no separator.
        val integerPart = if (dotIndex >= 0) numberPart.substring(0, dotIndex) else numberPart
        val decimalPart = if (dotIndex >= 0) numberPart.substring(dotIndex) else ""

        // 如果整数部分为空，保持原样
        if (integerPart.isEmpty()) return input

        // 去掉整数部分开头的所有0
        val trimmedInteger = integerPart.trimStart('0')

        // 如果整数部分全是0，保留一个0
        val finalInteger = if (trimmedInteger.isEmpty()) "0" else trimmedInteger

        // 重新组装
        return (if (negativeSign) "-" else "") + finalInteger + decimalPart
    }

    /**
     * 限制最大值，防止超大数值
     * 超过上限时自动裁剪，负数超过下限时也裁剪
     */
    private fun clampMaxValue(input: String): String {
        // Partial inputs that cannot parse are returned as they are, so the user can keep typing.
        if (input.isEmpty() || input == "-" || input == ".") return input

        try {
            val value = input.toDouble()
            when {
                value.isNaN() || value.isInfinite() -> return input
                // An out-of-range value is replaced by the limit itself with any ".0" suffix
                // removed. "1234567" becomes "999999", and "-1234567" becomes "-999999".
                value > MAX_VALUE -> return MAX_VALUE.toString().removeSuffix(".0")
                value < -MAX_VALUE -> return "-" + MAX_VALUE.toString().removeSuffix(".0")
                else -> return input
            }
        } catch (e: Exception) {
            return input
        }
    }

    /**
     * 验证数字字符串
     */
    fun isValidNumber(value: String, maxDecimalPlaces: Int): Boolean {
        // Rejects the same partial inputs that clampMaxValue lets through, so a half-typed value
        // is never accepted as a number.
        if (value.isEmpty() || value == "-" || value == ".") return false

        return try {
            val num = value.toDouble()

            // 检查是否为无效数字
            if (num.isNaN() || num.isInfinite()) return false

            val decimalIndex = value.indexOf('.')
            if (decimalIndex >= 0) {
                // Counts the digits after the dot. "12.345" gives 6 - 2 - 1 = 3, which fails when
                // maxDecimalPlaces is 2.
                val decimalPlaces = value.length - decimalIndex - 1
                if (decimalPlaces > maxDecimalPlaces) return false
            }
            // 防止超大数值（这与 filterInputText 中的 MAX_VALUE 保持一致）
            if (abs(num) > MAX_VALUE) return false

            return true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 转换为有效数字
     */
    fun convertToValidNumber(value: String, maxDecimalPlaces: Int): String {
        // Truncates extra decimals the same way filterInputText does, without rounding. It does
        // not check the characters. "3.14159" with 2 becomes "3.14".
        if (value.isEmpty()) return ""
        val decimalIndex = value.indexOf('.')
        return if (decimalIndex < 0) {
            value
        } else {
            val decimalPart = value.substring(decimalIndex + 1)
            if (decimalPart.length <= maxDecimalPlaces) {
                value
            } else {
                value.substring(0, decimalIndex + 1 + maxDecimalPlaces)
            }
        }
    }

    /**
     * 校验上涨目标价
     * @param value 目标价
     * @param latestPrice 最新价
     * @param priceDefLength 价格精度
     */
    fun validatePriceHigh(value: String, latestPrice: String, priceDefLength: Int): ValidationResult {
        // An empty field counts as valid with no hint, so an unset target never blocks saving.
        if (value.isEmpty()) {
            return ValidationResult(true, ValidationHintType.NONE)
        }

        // 校验格式
        if (!isValidNumber(value, priceDefLength)) {
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "请输入正确的价格",
                errorField = "priceHigh"
            )
        }

        val inputValue = value.toDouble()
        // An unparseable latest price becomes 0.0. That skips the comparison below, and
        // calculateChangePercent then returns "", so the tip carries no number. With a latest
        // price of 10 and a target of 11, the tip shows 10.00%.
        val priceValue = latestPrice.toDoubleOrNull() ?: 0.0

        // 目标价必须高于最新价
        if (priceValue > 0 && inputValue <= priceValue) {
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "上涨目标价需要高于最新价",
                errorField = "priceHigh"
            )
        }

        // 计算涨幅
        val changePercent = calculateChangePercent(inputValue, priceValue)

        // 返回提示：较当前价涨XX%
        return ValidationResult(true, ValidationHintType.TIPS, "较当前价涨$changePercent")
    }

    /**
     * 校验下跌目标价
     * @param value 目标价
     * @param latestPrice 最新价
     * @param priceDefLength 价格精度
     */
    fun validatePriceLow(value: String, latestPrice: String, priceDefLength: Int): ValidationResult {
        if (value.isEmpty()) {
            return ValidationResult(true, ValidationHintType.NONE)
        }

        // 校验格式
        if (!isValidNumber(value, priceDefLength)) {
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "请输入正确的价格",
                errorField = "priceLow"
            )
        }

        val inputValue = value.toDouble()
        // The positive check runs before the latest-price comparison, so "0" or "-3" gets the
        // "greater than 0" message even without a latest price. With a latest price of 10 and a
        // target of 8, the tip shows 20.00%.
        val priceValue = latestPrice.toDoubleOrNull() ?: 0.0

        // 下跌目标价必须大于0
        if (inputValue <= 0) {
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "下跌目标价需大于0",
                errorField = "priceLow"
            )
        }

        // 下跌目标价必须低于最新价
        if (priceValue > 0 && inputValue >= priceValue) {
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "下跌目标价需要低于最新价",
                errorField = "priceLow"
            )
        }

        // 计算跌幅
        val changePercent = calculateChangePercent(inputValue, priceValue)

        // 返回提示：较当前价跌XX%
        return ValidationResult(true, ValidationHintType.TIPS, "较当前价跌$changePercent")
    }

    /**
     * 校验日涨跌幅
     * @param value 涨跌幅
     * @param isSpecialStock 是否为特殊股票
     */
    fun validatePercent(value: String, isSpecialStock: Boolean): ValidationResult {
        if (value.isEmpty()) {
            return ValidationResult(true, ValidationHintType.NONE)
        }

        // 校验格式
        if (!isValidNumber(value, 2)) {
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "请输入正确的涨跌幅",
                errorField = "percent"
            )
        }

        // 取绝对值，支持带符号的输入值
        val inputValue = abs(value.toDouble())

        // 日涨跌幅不能为0
        if (inputValue <= 0) {
            // The sign is discarded above, so "-5" and "5" are treated alike, and only an exact
            // zero reaches this warning.
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "日涨跌幅需要大于0%",
                errorField = "percent"
            )
        }

        // 特殊股票限制10%
        if (isSpecialStock && inputValue > 10) {
            // This over-limit case returns isValid true with a WARNING hint. validateAll therefore
            // does not stop on it, and the hint is only shown.
            return ValidationResult(
                true,
                ValidationHintType.WARNING,
                "日涨跌幅不能大于10%",
                errorField = "percent"
            )
        }

        // 正常校验通过，不显示提示
        return ValidationResult(true, ValidationHintType.NONE)
    }

    /**
     * 校验上涨目标溢价率
     * @param value 目标溢价率
     * @param currentPremiumRate 当前溢价率
     */
    fun validatePremiumUp(value: String, currentPremiumRate: String): ValidationResult {
        if (value.isEmpty()) {
            return ValidationResult(true, ValidationHintType.NONE)
        }

        // 校验格式
        if (!isValidNumber(value, 2)) {
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "请输入目标溢折率",
                errorField = "premiumUp"
            )
        }

        val inputValue = value.toDouble()
        // A missing or unparseable current rate is null, which skips both the comparison and the
        // difference tip and ends at NONE. Negative rates pass isValidNumber, so discounts are
        // compared normally.
        val currentRate = currentPremiumRate.toDoubleOrNull()

        // 上涨目标值必须高于当前值
        if (currentRate != null && inputValue <= currentRate) {
            val currentRateStr = formatTwoDecimals(currentRate)
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "上涨目标值需要高于最新值(${currentRateStr}%)",
                errorField = "premiumUp"
            )
        }

        // 计算差值
        if (currentRate != null) {
            // The difference is input minus current. With a current rate of 1.5 and an input of
            // 2.34, the tip reads 1.50% and 0.84%.
            val currentRateStr = formatTwoDecimals(currentRate)
            val diffStr = formatTwoDecimals(inputValue - currentRate)
            return ValidationResult(true, ValidationHintType.TIPS, "较当前溢折率(${currentRateStr}%)高${diffStr}%")
        }

        // 没有当前值，只显示格式校验
        return ValidationResult(true, ValidationHintType.NONE)
    }

    /**
     * 校验下跌目标溢价率
     * @param value 目标溢价率
     * @param currentPremiumRate 当前溢价率
     */
    fun validatePremiumDown(value: String, currentPremiumRate: String): ValidationResult {
        if (value.isEmpty()) {
            return ValidationResult(true, ValidationHintType.NONE)
        }

        // 校验格式
        if (!isValidNumber(value, 2)) {
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "请输入目标溢折率",
                errorField = "premiumDown"
            )
        }

        val inputValue = value.toDouble()
        // Mirrors validatePremiumUp with the comparison reversed, and the difference is current
        // minus input so the result stays positive.
        val currentRate = currentPremiumRate.toDoubleOrNull()

        // 下跌目标值必须低于当前值
        if (currentRate != null && inputValue >= currentRate) {
            val currentRateStr = formatTwoDecimals(currentRate)
            return ValidationResult(
                false,
                ValidationHintType.WARNING,
                "下跌目标值需要低于最新值(${currentRateStr}%)",
                errorField = "premiumDown"
            )
        }

        // 计算差值
        if (currentRate != null) {
            val currentRateStr = formatTwoDecimals(currentRate)
            val diffStr = formatTwoDecimals(currentRate - inputValue)
            return ValidationResult(true, ValidationHintType.TIPS, "较当前溢折率(${currentRateStr}%)低${diffStr}%")
        }

        // 没有当前值，只显示格式校验
        return ValidationResult(true, ValidationHintType.NONE)
    }

    /**
     * 综合校验所有输入
     */
    fun validateAll(
        priceHighOn: Boolean,
        priceHigh: String,
        priceLowOn: Boolean,
        priceLow: String,
        percentOn: Boolean,
        percent: String,
        premiumUpOn: Boolean,
        premiumUp: String,
        premiumDownOn: Boolean,
        premiumDown: String,
        latestPrice: String,
        currentPremiumRate: String,
        isSpecialStock: Boolean,
        priceDefLength: Int
    ): ValidationResult? {
        // 按顺序校验，返回第一个不通过的
        if (priceHighOn && priceHigh.isNotEmpty()) {
            // Checks run in the order price high, price low, percent, premium up, premium down. A
            // field that is switched off or empty is skipped. The first invalid result wins, and
            // null means every checked field passed.
            val result = validatePriceHigh(priceHigh, latestPrice, priceDefLength)
            if (!result.isValid) return result
        }

        if (priceLowOn && priceLow.isNotEmpty()) {
            val result = validatePriceLow(priceLow, latestPrice, priceDefLength)
            if (!result.isValid) return result
        }

        if (percentOn && percent.isNotEmpty()) {
            val result = validatePercent(percent, isSpecialStock)
            if (!result.isValid) return result
        }

        if (premiumUpOn && premiumUp.isNotEmpty()) {
            val result = validatePremiumUp(premiumUp, currentPremiumRate)
            if (!result.isValid) return result
        }

        if (premiumDownOn && premiumDown.isNotEmpty()) {
            val result = validatePremiumDown(premiumDown, currentPremiumRate)
            if (!result.isValid) return result
        }

        return null // 全部通过
    }

    /**
     * 计算变化百分比
     * @param targetPrice 目标价
     * @param currentPrice 当前价
     * @return 格式化后的百分比字符串（保留2位小数，四舍五入）
     */
    private fun calculateChangePercent(targetPrice: Double, currentPrice: Double): String {
        // A non-positive current price yields an empty string rather than dividing by zero.
        if (currentPrice <= 0) return ""

        // The absolute value drops the direction, which the callers put into their message text
        // instead. A target of 11 against 10 gives 10.0, formatted as "10.00%".
        val percent = abs((targetPrice - currentPrice) / currentPrice * 100)
        val formatted = formatTwoDecimals(percent)
        return "$formatted%"
    }

    /**
     * 格式化数字为两位小数，四舍五入
     * 例如：1.234 -> 1.23, 1.236 -> 1.24
     */
    private fun formatTwoDecimals(value: Double): String {
        // 处理负数
        val isNegative = value < 0
        // Rounds half up on the magnitude by adding 0.5 to the value times 100 before truncating
        // to Long. For example, 1.236 becomes 123.6 + 0.5 = 124.1, then 124, then 1.24. The sign
        // is put back afterwards.
        val absValue = abs(value)

        // 四舍五入到两位小数
        val rounded = ((absValue * 100).plus(0.5).toLong()).toDouble() / 100.0

        // 格式化为字符串
        val str = rounded.toString()

        // 确保始终显示两位小数
        val result = if (str.contains('.')) {
            // Pads or cuts the fractional digits to exactly two, so 1.2 prints as "1.20" and 3.0
            // prints as "3.00".
            val parts = str.split('.')
            val intPart = parts[0]
            val decimalPart = parts[1].padEnd(2, '0').take(2)
            "$intPart.$decimalPart"
        } else {
            "$str.00"
        }

        // The sign is checked on the unrounded value, so a tiny negative such as -0.001 prints as
        // "-0.00".
        return if (isNegative) "-$result" else result
    }

}
