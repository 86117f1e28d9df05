/*
 * Renders curStocks as a column of SearchStockCell rows. Tapping a row opens its detail and adds
 * it to history through the CSearchFundView attributes. A separate add callback reports a
 * "search_view_add_stock" event, carrying the entry's code, source and position, through the
 * module acquired as "KuiklyBridgeReportModule".
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal fun CSearchFundView.fundListElse(view: ConditionView) {
    view.apply {
        vforIndex({
            curStocks
        }) { loopView: SearchStock, index: Int, count: Int ->
            SearchStockCell {
                attr {
                    alignSelfStretch()
                    // The row height goes through scaleLimitedGear5 on the outer view, unlike the
                    // other fund list, which scales with gear 3.
                    height(this@fundListElse.scaleLimitedGear5(50f))
                    setStock(loopView)
                    // The bottom divider appears under every row except the last one.
                    setShowBottomDivider(index != count - 1)
                }
                event {
                    click {
                        gotoStockDetailWithStock(loopView)
                        this@fundListElse.attr.addStockToHistory(loopView)
                    }
                    addClickedCallBack {
                        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").let {
                            // The reported index is 1-based, so the first row sends "1".
                            it.trackCustomEvent("search_view_add_stock", hashMapOf("module" to "searchModuleFund", "scene" to "searchSceneFund", "stockid" to loopView.stockCode, "index" to (index + 1).toString(), "searchSource" to loopView.source))
                        }
                    }
                }
            }
        }
    }
}
