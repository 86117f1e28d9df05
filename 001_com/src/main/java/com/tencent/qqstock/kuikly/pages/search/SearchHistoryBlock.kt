/*
 * Builds the history part of the search page as a Kuikly DSL block for a ConditionView, driven by
 * the page's historyStockList and historyDeletingState. A header row comes first, then vforIndex
 * renders one SearchStockCell per entry and passes each cell the shared deleting flag. Cell events
 * take three paths: a tap opens the stock detail via SearchUtils.goDetail, the delete callback
 * removes the matching entry from historyStockList, and the add callback only reports. Every path
 * records analytics through the TPReportModule acquired under the name "KuiklyBridgeReportModule".
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.common.model.QSTypeToken
import unnamed.isType
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

// Search history section: header, one cell per history stock and a bottom spacer
internal fun CSearchPage.searchHistoryBlock(): ConditionView.() -> Unit = {
    View {
        // The top gap's 12f goes through scaleLimitedGear5, while the bottom spacer uses a fixed
        // 24f.
        attr {
            height(this@searchHistoryBlock.scaleLimitedGear5(12f))
        }
    }

    View {
        attr {
            flexDirectionRow()
            alignItemsCenter()
        }
        addText {
        }
        // Exactly one of these two branches is shown, picked by the page's historyDeletingState.
        vif({ this@searchHistoryBlock.historyDeletingState }) {
        }
        velse {
        }
        View {
        }
    }

    vforIndex({ this@searchHistoryBlock.historyStockList }) { historyStock, index, count ->
        SearchStockCell {
            attr {
                alignSelfStretch()
                height(this@searchHistoryBlock.scaleLimitedGear5(50f))
                stock = historyStock
                deleting = this@searchHistoryBlock.historyDeletingState
                // Every row but the last gets a divider; with count 3, rows 0 and 1 show one and
                // row 2 does not.
                showBottomDivider = (index != count - 1)
            }
            event {
                click {
                    // Both click events report the same zero-based row position under different
                    // parameter names, so the first row sends "0".
                    SearchUtils.goDetail(pager, historyStock)
                    val reportModule =
                        this@searchHistoryBlock.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    reportModule.trackCustomEvent(
                        "stock_detail_from_search_history",
                        hashMapOf(
                            "stockid" to historyStock.stockCode,
                            "index" to index.toString(),
                        )
                    )
                    val reportModule1 =
                        this@searchHistoryBlock.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    reportModule1.trackCustomEvent(
                        "jichu.sousuo_qishiye.detail_from_history",
                        hashMapOf(
                            "contentId" to historyStock.stockCode,
                            "clickSerialNumber" to index.toString(),
                        )
                    )
                    // Only stocks whose type matches QSTypeToken.WH send this extra event, which
                    // carries no parameters.
                    if (historyStock.stockType.isType(QSTypeToken.WH)) {
                        this@searchHistoryBlock.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                            .trackCustomEvent(
                                "exchange_detail_from_search",
                            )
                    }
                }
                deleteFromHistoryClicked { stock ->
                    val idx = this@searchHistoryBlock.historyStockList.indexOfFirst {
                        it.stockCode == stock.stockCode
                    }
                    if (idx != -1 && idx < this@searchHistoryBlock.historyStockList.size) {
                        this@searchHistoryBlock.historyStockList.removeAt(idx)
                    }
                    val reportModule =
                        this@searchHistoryBlock.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    // The report fires even when nothing was removed, in which case the index
                    // parameter is "-1".
                    reportModule.trackCustomEvent(
                        "base.search.history.delete.single.click",
                        hashMapOf(
                            "stockid" to stock.stockCode,
                            "index" to idx.toString(),
                        )
                    )
                }
                addClickedCallBack { stock ->
                    val reportModule =
                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    // Add reports use a one-based position, unlike the zero-based click reports,
                    // so the first row sends "1"; the module is taken from pager here.
                    reportModule.trackCustomEvent(
                        "search_view_add_stock",
                        hashMapOf(
                            "scene" to "searchHistory",
                            "stockid" to stock.stockCode,
                            "index" to (index + 1).toString(),
                        )
                    )
                    val reportModule1 =
                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    reportModule1.trackCustomEvent(
                        "base.search.history.add_stock",
                        hashMapOf(
                            "stockid" to stock.stockCode,
                            "index" to (index + 1).toString(),
                        )
                    )
                    val reportModule2 =
                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    reportModule2.trackCustomEvent(
                        "jichu.sousuo_qishiye.add_from_history",
                        hashMapOf(
                            "contentId" to stock.stockCode,
                            "clickSerialNumber" to (index + 1).toString(),
                        )
                    )
                }
            }
        }
    }

    vif({ this@searchHistoryBlock.historyStockList.isNotEmpty() }) {
        // The bottom spacer appears only while history is non-empty.
        View {
            attr {
                height(24f)
            }
        }
    }
}
