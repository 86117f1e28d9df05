/*
 * Holds a stock's serialized code, name and type string, and derives the rest on every access by
 * reparsing stockCode: the normalized StockCode, its market, the pure code and the StockType. A
 * stock counts as valid only with a known market prefix, so "600519" without "sh" is invalid.
 */
package com.tencent.qqstock.kmp.lib.core.stockbase.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 股票基础信息 Value Object
 *
 * 封装股票码和股票名称等基础信息
 */
@Serializable
data class StockInfo(
    @SerialName("stock_code") val stockCode: String,
    @SerialName("stock_name") val stockName: String? = null,
    @SerialName("stock_type") val stockTypeStr: String? = null
) {
    /**
     * 获取 StockCode 对象
     */
    val code: StockCode
        get() = StockCode.fromRaw(stockCode)

    /**
     * 获取股票市场类型
     */
    val market: StockMarket
        get() = code.market

    /**
     * 获取 StockType（由 stockCode 和 stockTypeStr 解析）
     */
    val stockType: StockType
        get() = StockType.parseStockType(stockCode, stockTypeStr)
    /**
     * 获取纯代码（去掉市场前缀，如 "sh600519" -> "600519"）
     */
    val pureCode: String
        get() = code.code

    /**
     * 是否为有效的股票
     */
    val isValid: Boolean
        get() = stockCode.isNotBlank() && code.isValid && market != StockMarket.UNKNOWN

    /**
     * EMPTY has a blank stockCode, so its market resolves to UNKNOWN and its isValid is false.
     */
    companion object {
        /** 空股票信息 */
        val EMPTY = StockInfo(stockCode = "")
    }
}
