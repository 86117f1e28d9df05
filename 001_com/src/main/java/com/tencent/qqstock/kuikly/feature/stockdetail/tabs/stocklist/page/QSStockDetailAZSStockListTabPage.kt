/*
 * Supplies the endpoint, request body, sort headers, row cells, header-click tracking and "more"
 * navigation for a constituent-stock list tab by overriding hooks of BaseHKZSStockListTabPage. The
 * stock code read from pagerData.params under "stockCode" feeds the request, every tracking event
 * and the detail-page navigation. The four sort headers and the four row cells line up by position
 * (name, latest price, change ratio, turnover), each with weight 1f. The header tags declared in
 * buildSortColumns are the values onSortHeaderClick matches on.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.trackEvent
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

/**
 * A 股指数成分列表 Tab Page
 */
class QSStockDetailAZSStockListTabPage : BaseHKZSStockListTabPage() {

    override val apiUrl = "https://finance-proxy.example/cgi/cgi-bin/rank/constituent_stock/getList"

    /**
     * 构建 A 股 API 请求参数
     */
    override fun buildRequestParams(
        requestTag: String,
        sortType: QSSortType,
        offset: Int,
        count: Int
    ): JSONObject {
        // The stock code goes under "code"; a missing one is sent as an empty string rather than
        // left out, and sort_type carries requestTag unchanged.
        return JSONObject().apply {
            put("code", pagerData.params.optString("stockCode", ""))
            put("sort_type", requestTag)
            // Only QSSortType.ASC maps to "up"; every other sort type, DESC included, sends
            // "down".
            put("direct", if (sortType == QSSortType.ASC) "up" else "down")
            put("offset", offset)
            put("count", count)
        }
    }

    /**
     * 构建 A 股排序列
     */
    override fun buildSortColumns(): List<QSSortItemConfig> {
        // The second argument is false only for the name column.
        return listOf(
            QSSortItemConfig(
                "股票名称",
                false,
                "name",
                1f
            ),
            QSSortItemConfig(
                "最新价",
                true,
                "price",
                1f
            ),
            QSSortItemConfig(
                "涨跌幅",
                true,
                "priceRatio",
                1f
            ).apply {
                // Change ratio is the only header preset as selected, so it starts as the active
                // column, descending.
                sortType = QSSortType.DESC
                selected = true
            },
            QSSortItemConfig(
                "换手率",
                true,
                "exchange",
                1f
            )
        )
    }

    /**
     * 构建 A 股行列配置
     */
    override fun buildRowColumns(item: JSONObject): List<QSRankListColumnConfig> {
        // Cells follow the header order above; missing fields fall back to "--" for display text,
        // an empty code, and "GP" for the stock type.
        return listOf(
            // 1. 股票名称
            QSRankListColumnConfig(1f) {
                QSRankListStockTitle {
                    attr {
                        name = item.optString("name", "--")
                        code = item.optString("code", "")
                        stockType = item.optString("stock_type", "GP")
                    }
                }
            },
            // 2. 最新价
            QSRankListColumnConfig(1f) {
                QSRankListValue {
                    attr {
                        value = item.optString("zxj", "--")
                    }
                }
            },
            // 3. 涨跌幅
            QSRankListColumnConfig(1f) {
                QSRankListValue {
                    attr {
                        // Change ratio is set through coloredValue, unlike the other value cells,
                        // which set value.
                        coloredValue = formatZdf(item.optString("zdf", "--"))
                    }
                }
            },
            // 4. 换手率
            QSRankListColumnConfig(1f) {
                QSRankListValue {
                    attr {
                        // Turnover passes through formatHsl, so a raw "2.35" shows as "2.35%".
                        value = formatHsl(item.optString("hsl", "--"))
                    }
                }
            }
        )
    }

    /**
     * A 股特殊逻辑：排序列点击埋点
     */
    override fun onSortHeaderClick(tag: String) {
        val stockCode = pagerData.params.optString("stockCode", "")
        // Only these three tags send an event, each carrying the stock code; "name" and any other
        // tag send nothing.
        when (tag) {
            "priceRatio" -> {
                trackEventWithParams(
                    "hq.gegu_xiangqingye.zs_ranklist_header_zdf_click",
                    "stockid" to stockCode
                )
            }
            "exchange" -> {
                trackEventWithParams(
                    "hq.gegu_xiangqingye.zs_ranklist_header_hsl_click",
                    "stockid" to stockCode
                )
            }
            "price" -> {
                trackEventWithParams(
                    "hq.gegu_xiangqingye.zs_ranklist_header_zxj_click",
                    "stockid" to stockCode
                )
            }
        }
    }

    /**
     * A 股特殊逻辑：点击更多跳转详情页
     */
    override fun onMoreClick() {
        val stockCode = pagerData.params.optString("stockCode", "")
        // With no stock code nothing opens and no event is sent.
        if (stockCode.isNotEmpty()) {
            val detailParams = JSONObject().apply {
                put("stockCode", stockCode)
                // hkLv2 is inherited and forwarded unchanged to the detail page.
                put("hkLv2", hkLv2)
            }
            openKuiklyPage(
                "CStockDetailAZSStockListDetailPage",
                "股票列表",
                detailParams
            )

            // 埋点：点击更多
            trackEvent("hq.gegu_xiangqingye.ranklist_more_clicked")
        }
    }

    /**
     * 格式化换手率数据（添加 % 符号）
     */
    private fun formatHsl(hsl: String): String {
        // "--", the empty string and any text toFloatOrNull cannot parse, such as "N/A", all give
        // "--".
        if (hsl == "--" || hsl.isEmpty()) {
            return "--"
        }
        val value = hsl.toFloatOrNull()
        if (value == null) {
            return "--"
        }
        // The original text is kept rather than the parsed float, so "0.50" stays "0.50%" instead
        // of "0.5%".
        return "${hsl}%"
    }
}
