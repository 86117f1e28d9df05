/*
 * Lists markets with a lowercase code prefix, a display name and a trade market code, which is
 * empty where none is set; fromPrefix matches case-insensitively and falls back to UNKNOWN.
 */
package com.tencent.qqstock.kmp.lib.core.stockbase.api

/**
 * 股票市场类型枚举
 */
enum class StockMarket(
    val prefix: String,
    val displayName: String,
    val marketCodeForTrade: String
) {
    SHANGHAI("sh", "上海", "1"),
    SHENZHEN("sz", "深圳", "0"),
    HONG_KONG("hk", "港股", "14"),
    US("us", "美股", ""),
    FUND("jj", "基金", ""),
    LONDON("uk", "伦敦", ""),
    FUTURES("qh", "期货", ""),
    NEEQ("nq", "新三板", "12"),
    BEIJING("bj", "北京", "13"),
    CSI("cs", "中证", ""),
    /**
     * Its empty prefix makes fromPrefix("") return UNKNOWN.
     */
    UNKNOWN("", "", "");

    companion object {
        /** 根据市场前缀获取市场类型 */
        fun fromPrefix(prefix: String): StockMarket {
            val lower = prefix.lowercase()
            return entries.firstOrNull { it.prefix == lower } ?: UNKNOWN
        }
    }
}
