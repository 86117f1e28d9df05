/*
 * Supplies the settings and column layout that a base fund tab page uses to list exchange-traded
 * funds tied to an HK or US stock. onCreatedExtra stores the normalized stock code in boardType,
 * and buildInnerFundQuery sends that value as board_type, so the query reads whatever
 * onCreatedExtra last wrote. Fetched rank items become FundItem rows through toFundItem. Each row
 * is drawn with the same four width factors as the header, so the columns line up.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fund.data.InnerRankItem
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue

class QSStockDetailHKUSFundTabPage : BaseFundTabPage() {

    override val relatedFundType = "HKUSInnerJJ"
    override val relatedFundTitle = "相关基金-场内基金"
    override val innerFundTitleClickEventName = "hq.gegu_xiangqingye.inner_fund_more_click"
    override val exposureEventName = "hq.gegu_xiangqingye.innerfund_tab"
    override val innerFundClickEventName = "hq.gegu_xiangqingye.inner_fund_list_item_click"
    override val innerScrollEnabled = false
    override val innerSortEnabled = false
    /**
     * Equals the summed width factors of the four columns defined below (1.5394737 + 1 + 1 + 1).
     */
    override val innerOneScreenColumnCount = 4.5394735f
    override val sectionTitleStyle = SectionTitleStyle.SIMPLE

    override fun onCreatedExtra() {
        // For example, a stock code of AAPL.OQ yields a board type of AAPL.
        boardType = normalizeStockCode(stockCode)
    }

    override fun buildInnerFundQuery(): JSONObject = JSONObject().apply {
        put("board_type", boardType)
        put("data_type", "stock")
    }

    override fun buildInnerHeaderColumns(): List<QSSortItemConfig> = listOf(
        QSSortItemConfig(title = "名称", tag = "name", widthFactor = 1.5394737f),
        QSSortItemConfig(title = "涨跌幅", tag = "zdf", widthFactor = 1f),
        QSSortItemConfig(title = "净值占比", tag = "cfgzb", widthFactor = 1f),
        QSSortItemConfig(title = "成交额", tag = "turnover", widthFactor = 1f),
    )

    override fun mapInnerRankItems(items: List<InnerRankItem>): List<FundItem> {
        return items.map { it.toFundItem() }
    }

    override fun buildInnerRowColumns(item: FundItem): List<QSRankListColumnConfig> = listOf(
        QSRankListColumnConfig(widthFactor = 1.5394737f) {
            QSRankListStockTitle {
                attr {
                    name = item.name
                    code = item.code
                    tagText = item.tagText
                    stockType = item.stockType
                }
            }
        },
        QSRankListColumnConfig(widthFactor = 1f) {
            // Only the change column is passed as coloredValue; the other cells set a plain value.
            QSRankListValue { attr { coloredValue = item.zdf } }
        },
        QSRankListColumnConfig(widthFactor = 1f) {
            QSRankListValue { attr { value = item.cfgzb } }
        },
        QSRankListColumnConfig(widthFactor = 1f) {
            QSRankListValue { attr { value = item.turnover } }
        },
    )
}
