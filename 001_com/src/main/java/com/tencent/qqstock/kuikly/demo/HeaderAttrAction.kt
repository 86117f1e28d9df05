/*
 * Builds the rank-list header's attributes: a density-scaled height, the page's scroll-sync state
 * and per-screen column count, and ten sort columns. Every column is sortable except the name
 * column, and exactly one starts selected.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeaderAttr

internal class HeaderAttrAction(
    private val page: QSRankListDemoPage
) : (QSRankListHeaderAttr) -> Unit {
    override fun invoke(header: QSRankListHeaderAttr) {
        // The value 36 goes through scaleForDensity instead of being used raw, so the header
        // height follows the page's screen density.
        header.height(page.scaleForDensity(36f))
        header.alignSelfStretch()
        // Scroll-sync state and per-screen column count are read from the page on each invoke, not
        // fixed here.
        header.syncScrollState = page.syncState
        header.oneScreenColumnCount = page.oneScreenColumnCount
        // addAll appends these ten columns after any already in sortColumns. The name column has
        // widthFactor 1.5 against 1 for each of the other nine, and it is the only one set
        // sortable = false.
        header.sortColumns.addAll(
            listOf(
                QSSortItemConfig(
                    title = "股票名称",
                    tag = "name",
                    sortable = false,
                    widthFactor = 1.5f
                ),
                QSSortItemConfig(
                    title = "最新价",
                    tag = "price",
                    widthFactor = 1f
                ),
                QSSortItemConfig(
                    title = "涨跌幅",
                    tag = "priceRatio",
                    widthFactor = 1f
                ).apply {
                    // priceRatio is the only column preset as descending and selected, so the
                    // header starts with it marked as the active sort.
                    sortType = QSSortType.DESC
                    selected = true
                },
                QSSortItemConfig(
                    title = "涨跌额",
                    tag = "priceChange",
                    widthFactor = 1f
                ),
                QSSortItemConfig(
                    title = "成交额",
                    tag = "turnover",
                    widthFactor = 1f
                ),
                QSSortItemConfig(
                    title = "换手率",
                    tag = "turnoverRate",
                    widthFactor = 1f
                ),
                QSSortItemConfig(
                    title = "量比",
                    tag = "volumeRatio",
                    widthFactor = 1f
                ),
                QSSortItemConfig(
                    title = "总市值",
                    tag = "totalMarketCap",
                    widthFactor = 1f
                ),
                QSSortItemConfig(
                    title = "市盈率",
                    tag = "peRatio",
                    widthFactor = 1f
                ),
                QSSortItemConfig(
                    title = "市净率",
                    tag = "pbRatio",
                    widthFactor = 1f
                )
            )
        )
    }
}
