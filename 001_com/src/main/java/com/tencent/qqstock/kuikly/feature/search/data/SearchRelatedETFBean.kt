package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.Serializable

/**
 * Both fields default to null, so a response missing "stock" or "etf" still deserializes; callers
 * must handle null.
 */
@Serializable
class SearchRelatedETFBean {
    val stock: SearchCorrectBean? = null
    // 相关ETF数据
    val etf: List<ETFBean>? = null

    /**
     * Inherits every field of SearchCorrectBean, so one ETF entry carries those fields plus the
     * price fields below.
     */
    @Serializable
    class ETFBean : SearchCorrectBean() {
        /** 最新价 */
        var price: String = ""
        /** 涨跌幅 */
        var priceRatio: String = ""
        /** 成交额 */
        var turnover: String = ""
        /** 持股比例 */
        var holdPercent: String = ""
        var stockType: String = ""
    }

}
