/*
 * Supplies the US-market settings for a stock-list tab built on BaseZSStockListTabPage: sort
 * headers, per-row cell builders and the ranking request body. The third argument of each header
 * (name, price, priceRatio) is the sort field name that buildRequestParams sends as sort_type. Row
 * cells read the response fields name, code, stock_type, zxj and zdf, with column weights matching
 * the headers at 2:1:1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

/**
 * 股票详情页-股票列表Tab页-美股
 * 数据源：https://proxy.finance.qq.com/cgi/cgi-bin/rank/us/getList
 */
internal class QSStockDetailUSZSStockListTabPage : BaseZSStockListTabPage() {

    /** 排行接口地址 */
    override val apiUrl: String = "https://proxy.finance.qq.com/cgi/cgi-bin/rank/us/getList"

    /** 市场类型 */
    override val marketKind: QSMarketStateKind = QSMarketStateKind.US

    /** 美股最大分页数 */
    override val maxPageCount: Int = US_MAX_PAGE_COUNT

    /**
     * Only the name column is non-sortable (false); its weight of 2 matches the wide stock-title
     * cell in buildRowColumns.
     */
    override fun buildSortColumns(): List<QSSortItemConfig> {
        return listOf(
            QSSortItemConfig("股票名称", false, "name", 2f),
            QSSortItemConfig("最新价", true, "price", 1f),
            // 默认按涨跌幅降序
            QSSortItemConfig("涨跌幅", true, "priceRatio", 1f).apply {
                // Setting DESC together with selected makes change-percentage descending the
                // initial sort state.
                sortType = QSSortType.DESC
                selected = true
            },
        )
    }

    /**
     * 行数据格式：stockName | price | priceRatio
     */
    override fun buildRowColumns(item: JSONObject): List<QSRankListColumnConfig> {
        return listOf(
            QSRankListColumnConfig(
                2f,
                {
                    QSRankListStockTitle {
                        attr {
                            // Missing fields fall back to "--" for the name, an empty code and
                            // stock type "GP", so a row still renders.
                            name = item.optString("name", "--")
                            code = item.optString("code", "")
                            stockType = item.optString("stock_type", "GP")
                        }
                    }
                },
            ),
            QSRankListColumnConfig(
                1f,
                {
                    QSRankListValue {
                        attr {
                            // The price is shown as the raw string, while the change value goes
                            // through formatZdf to produce a coloured value.
                            value = item.optString("zxj", "--")
                        }
                    }
                },
            ),
            QSRankListColumnConfig(
                1f,
                {
                    QSRankListValue {
                        attr {
                            coloredValue = formatZdf(item.optString("zdf", "--"))
                        }
                    }
                },
            ),
        )
    }

    /**
     * 市场特定请求参数：板块代码取当前股票代码
     * sort_type 直接使用排序字段名（price/priceRatio/name 等）
     */
    override fun buildRequestParams(requestTag: String, sortType: QSSortType, offset: Int, count: Int): JSONObject {
        return JSONObject().apply {
            put("board_type", stockCode)
            put("sort_type", requestTag)
            // Any sort type other than ASC, including DESC, is sent as "down".
            put("direct", if (sortType == QSSortType.ASC) "up" else "down")
            // Offset and count pass through unchanged; for example, offset 20 with count 20 asks
            // for rows 21 to 40.
            put("offset", offset)
            put("count", count)
        }
    }

    /**
     * Returning true turns on the base class's auto-refresh for this tab.
     */
    override fun shouldAutoRefresh(): Boolean = true

    companion object {
        /** 美股最大分页数 */
        private const val US_MAX_PAGE_COUNT = 200
    }

}
