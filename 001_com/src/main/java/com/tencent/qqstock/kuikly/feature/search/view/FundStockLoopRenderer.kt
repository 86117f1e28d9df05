/*
 * Draws one SearchStockCell for each search result and wires up its two interactions. A tap on the
 * cell opens the stock's detail page and then adds the stock to search history. The cell's add
 * callback adds the stock it passes back to history and sends two tracking events that carry the
 * row position.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.module.TPReportModule

class FundStockLoopRenderer(private val view: CSearchFundView) : Function4<LoopDirectivesView<SearchStock>, SearchStock, Int, Int, Unit> {

    override fun invoke(p1: LoopDirectivesView<SearchStock>, stock: SearchStock, index: Int, elementCount: Int) {
        p1.SearchStockCell {
            attr {
                alignSelfStretch()
                height(view.scaleLimitedGear5(50f))
                this.stock = stock
                input = view.preSearchKey
                // Only the last row drops its divider: with elementCount 5, index 4 gives false
                // and indexes 0 to 3 give true.
                showBottomDivider = (index != elementCount - 1)
            }

            event {
                click {
                    view.gotoStockDetailWithStock(stock)
                    view.attr.addStockToHistory(stock)
                }
                // This lambda's stock parameter shadows the loop item, so the history entry and
                // the reported stock code come from what the cell passes in.
                addClickedCallBack { stock ->
                    view.attr.addStockToHistory(stock)
                    // The first event reports a 1-based position, so index 0 becomes "1". The
                    // second event below reports the 0-based index, "0".
                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("search_view_add_stock", hashMapOf("module" to "searchModuleFund",
                        "scene" to "searchSceneFund",
                        "stockid" to stock.stockCode,
                        "index" to "${index + 1}",
                        "searchSource" to stock.source))
                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.sousuoye.stock_btn_add", hashMapOf(
                        "fchannel_id_fm_i" to "Iax00p000l076",
                        "stocklist" to stock.stockCode,
                        "positionlist" to index.toString()))
                }
            }
        }
    }
}
