/*
 * Index constituent stock list page. It overrides hooks of BaseZSStockListDetailPage to supply the
 * ranking endpoint, the request body, four sortable header columns, and the matching four cells
 * for each returned row. It also sends a tracking event when a header is clicked. The header list
 * and the row list must stay in the same order with the same width factors (1.5, 1, 1, 1) so that
 * headers line up with their cells.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

/**
 * 指数成分股页面
 */
class CStockDetailAZSStockListDetailPage : BaseZSStockListDetailPage() {
    
    override val apiUrl = "https://api.quotes.example/cgi/cgi-bin/rank/constituent_stock/getList"
    override fun getReportBrowseEvent() = "stock_index.stock_index_detail.detail_brow"
    
    override fun buildRequestParams(stockCode: String, requestTag: String, sortType: QSSortType, 
                                   offset: Int, count: Int): JSONObject {
        return JSONObject().apply {
            put("code", stockCode)
            put("sort_type", requestTag)
            // Only ASC maps to "up". DESC and NORMAL both send "down", so an unsorted header still
            // requests descending order.
            put("direct", if (sortType == QSSortType.ASC) "up" else "down")
            put("offset", offset)
            put("count", count)
            // 非港股 Lv2 时请求延时行情
            if (!isHKLv2) {
                put("hk_delay", "1")
            }
        }
    }
    
    /**
     * Change-ratio starts as the only selected column and sorts descending. Price and turnover
     * start unsorted. The name column sets no sort type.
     */
    override fun buildSortColumns(): List<QSSortItemConfig> {
        return listOf(
            QSSortItemConfig("股票名称", tag = "name", widthFactor = 1.5f),
            QSSortItemConfig("最新价", tag = "price", widthFactor = 1.0f).apply {
                sortType = QSSortType.NORMAL
                selected = false
            },
            QSSortItemConfig("涨跌幅", tag = "priceRatio", widthFactor = 1.0f).apply {
                sortType = QSSortType.DESC
                selected = true
            },
            QSSortItemConfig("换手率", tag = "exchange", widthFactor = 1.0f).apply {
                sortType = QSSortType.NORMAL
                selected = false
            },
        )
    }
    
    /**
     * A row missing a field shows "--" in that cell. The exception is stock_type, which falls back
     * to "GP".
     */
    override fun buildRowColumns(item: JSONObject): List<QSRankListColumnConfig> {
        return listOf(
            QSRankListColumnConfig(widthFactor = 1.5f) {
                QSRankListStockTitle {
                    // Inside attr, `code` refers to the value just assigned. So the delay icon is
                    // shown only for codes that start with lowercase "hk" while isDelay is set.
                    attr {
                        name = item.optString("name", "--")
                        code = item.optString("code", "--")
                        stockType = item.optString("stock_type", "GP")
                        // 港股延时标识
                        showDelayIcon = code.startsWith("hk") && isDelay
                    }
                }
            },
            QSRankListColumnConfig(widthFactor = 1.0f) {
                QSRankListValue {
                    attr {
                        value = item.optString("zxj", "--")
                    }
                }
            },
            QSRankListColumnConfig(widthFactor = 1.0f) {
                QSRankListValue {
                    attr {
                        coloredValue = formatZdf(item.optString("zdf", "--"))
                    }
                }
            },
            QSRankListColumnConfig(widthFactor = 1.0f) {
                QSRankListValue {
                    attr {
                        value = formatHsl(item.optString("hsl", "--"))
                    }
                }
            },
        )
    }
    
    /**
     * Returns the raw code unchanged whatever isLv2 is, so constituent requests use the code
     * exactly as received.
     */
    override fun buildStockCode(rawCode: String, isLv2: Boolean): String {
        return rawCode
    }
    
    /**
     * Tags with no case here, such as "name", send no event.
     */
    override fun onSortHeaderClick(tag: String) {
        when (tag) {
            "priceRatio" -> trackEventWithParams(
                "hq.gegu_xiangqingye.zs_ranklist_header_zdf_click",
                "stockid" to stockCode
            )
            "price" -> trackEventWithParams(
                "hq.gegu_xiangqingye.zs_ranklist_header_zxj_click",
                "stockid" to stockCode
            )
            "exchange" -> trackEventWithParams(
                "hq.gegu_xiangqingye.zs_ranklist_header_hsl_click",
                "stockid" to stockCode
            )
        }
    }
    
    /**
     * 格式化换手率值
     * 格式：默认为 “--”，如为数值则后面加上“%”
     */
    private fun formatHsl(hsl: String): String {
        // toFloatOrNull rejects both "--" and the empty string, so only numeric text gets a
        // suffix. For example, "3.25" becomes "3.25%", while "abc" or "" becomes "--".
        return if (hsl == "--" || hsl.isEmpty() || hsl.toFloatOrNull() == null) "--" else "${hsl}%"
    }
    
}
