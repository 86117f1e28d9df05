package com.tencent.qqstock.kmp.lib.core.stockbase.api

/**
 * 股票全码 Value Object
 *
 * 封装股票全码（如 "sh600519"），提供统一的解析和格式化能力。
 *
 * 使用示例：
 * ```kotlin
 * val code = StockCode.fromRaw("SH600519")
 * code.fullCode            // "sh600519"
 * code.marketPrefix        // "sh"
 * code.code                // "600519"
 * code.market              // StockMarket.SHANGHAI
 * code.dotFormat           // "600519.SH"
 * ```
 *
 * @property fullCode 全码，如 "sh600519"
 */
data class StockCode(val fullCode: String) {

    companion object {
        /** 空 StockCode 实例 */
        val EMPTY = StockCode("")

        /**
         * 从原始字符串创建 [StockCode]（自动规范化：lowercase + trim）
         */
        fun fromRaw(fullCode: String): StockCode {
            // The constructor does no normalizing, so StockCode("SH600519") != fromRaw("SH600519")
            // under data class equality.
            return StockCode(fullCode.lowercase().trim())
        }
    }

    /**
     * 解析市场前缀（如 "sh"、"sz"），无前缀时返回空字符串
     */
    val marketPrefix: String
        get() = parseMarketPrefix()

    /**
     * 解析纯代码（去掉市场前缀，如 "sh600519" -> "600519"）
     */
    val code: String
        get() = parseCode()

    /**
     * 获取关联的股票市场枚举
     */
    val market: StockMarket
        get() = StockMarket.fromPrefix(marketPrefix)

    /**
     * 是否为有效的 StockCode（fullCode 和 code 均不为空）
     */
    val isValid: Boolean
        get() = fullCode.isNotBlank() && code.isNotBlank()

    /**
     * 大写格式的 fullCode（如 "SH600519"）
     */
    val fullCodeUpperCase: String
        get() = fullCode.uppercase()

    /**
     * 点号分割格式（如 "600519.SH"）
     */
    val dotFormat: String
        get() = if (marketPrefix.isNotEmpty()) {
            "$code.${marketPrefix.uppercase()}"
        } else {
            // Without a known prefix, fullCode is returned unchanged, e.g. "600519" stays
            // "600519".
            code
        }

    // ========== 内部解析方法 ==========

    private fun parseMarketPrefix(): String {
        val lowerCode = fullCode.lowercase()
        // UNKNOWN is filtered out because its empty prefix would match every string. The match is
        // case-insensitive: "SHx" yields "sh".
        return StockMarket.entries
            .filter { it.prefix.isNotEmpty() }
            .firstOrNull { lowerCode.startsWith(it.prefix) }
            ?.prefix ?: ""
    }

    private fun parseCode(): String {
        val prefix = marketPrefix
        return if (prefix.isNotEmpty()) {
            // The substring is cut from fullCode, so the remainder keeps its original case. "sh"
            // alone gives code "", so isValid is false.
            fullCode.substring(prefix.length)
        } else {
            fullCode
        }
    }

    override fun toString(): String = fullCode
}
