/*
 * Holds BST query parameters: stockCode, size and the optional dates are serialized, while
 * queryType is transient, so a decoded instance always gets DAILY.
 */
package com.tencent.qqstock.kmp.lib.core.bst.api

import com.tencent.qqstock.kmp.lib.core.stockbase.api.StockCode
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * BST 查询参数 DTO
 */
@Serializable
data class BstQueryParamsDto(

    val stockCode: String,

    @Transient
    val queryType: BstQueryType = BstQueryType.DAILY,

    val size: Int = 500,

    val endDate: String? = null,

    val startDate: String? = null
) {
    // 由 stockCode 解析得到，不参与序列化
    @Transient
    val stock: StockCode = StockCode.fromRaw(stockCode)

    /**
     * Both getters read stock, which is parsed from stockCode when the object is built.
     */
    val code: String
        get() = stock.code

    val tradeMarketCode: String
        get() = stock.market.marketCodeForTrade
}
