/*
 * Serializable holders for a search result's related ETFs: an optional matched stock, a flat ETF
 * list, and nine optional themed sections, each a title plus its own ETF list. Every property
 * declared here has a default, so keys missing from the payload leave null or empty values.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.Serializable

@Serializable
class SearchRelatedETFBean {
    val stock: SearchCorrectBean? = null
    // 相关ETF数据
    val etf: List<ETFBean>? = null
    // 主题ETF（热点板块、红利、全球、T+0、指数、黄金、油气能源、有色金属、农产品）
    val sectorETF: ThemeEtfSection? = null
    val dividendETF: ThemeEtfSection? = null
    val globalETF: ThemeEtfSection? = null
    val t0ETF: ThemeEtfSection? = null
    val indexETF: ThemeEtfSection? = null
    val goldETF: ThemeEtfSection? = null
    val energyETF: ThemeEtfSection? = null
    val nonferrousETF: ThemeEtfSection? = null
    val agricultureETF: ThemeEtfSection? = null

    /** 一个主题ETF分组：标题与其ETF列表 */
    @Serializable
    class ThemeEtfSection {
        val title: String? = null
        val etf: List<ETFBean>? = null
    }

    /**
     * Adds quote text fields to SearchCorrectBean's fields; they default to empty strings, not
     * null.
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
