/*
 * Search result stock item that adds ETF tags and a holding percentage to the base stock fields,
 * serializable with fixed version ids.
 */
package com.tencent.portfolio.searchbox.data

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.common.data.TNumber
import java.io.Serializable

/**
 * 检索结果对象
 */
class SearchResultStockData @JvmOverloads constructor(
    stockName: String = "--",
    stockCode: String = "",
    stockType: String = "",
    stockStatus: Char = 'O'
) : BaseStockData(stockName, stockCode, stockType, stockStatus) {

    var etfTagList: List<StockTag>? = null
    var holdPercent: TNumber? = null

    /**
     * One tag on an ETF result, as a numeric id and display text, with an explicit no-argument
     * constructor.
     */
    class StockTag : Serializable {
        companion object {
            private const val serialVersionUID = 5195091622327065136L
        }
        var id = 0
        var tag = ""

        constructor()
    }

    companion object {
        private const val serialVersionUID = 8818819165615081808L
    }
}
