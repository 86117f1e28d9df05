/*
 * Renders one SearchStockCell per stock in a loop directive, 50 units tall after gear-limited
 * scaling, with ctx.preSearchKey as its input. Clicking a cell opens the stock's detail, adds it
 * to history and reports the click with its position. The cell's add callback adds to history and
 * sends two add-stock reports.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class SearchFundStockLoop(
    private val ctx: CSearchFundView
) : (LoopDirectivesView<SearchStock>.(stock: SearchStock, index: Int, count: Int) -> Unit) {

    override fun invoke(vforIndex: LoopDirectivesView<SearchStock>, stock: SearchStock, index: Int, count: Int) {
        vforIndex.SearchStockCell {
            attr {
                alignSelfStretch()
                height(ctx.scaleLimitedGear5(50f))
                this.stock = stock
                this.input = ctx.preSearchKey
                // Only the last row hides its divider: with count 3, indexes 0 and 1 show it and
                // index 2 does not.
                this.showBottomDivider = index != count - 1
            }
            event {
                click {
                    ctx.gotoStockDetailWithStock(stock)
                    ctx.attr.addStockToHistory(stock)
                    ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").apply {
                        val params = SearchUtils.reportParams("searchModuleFund", "searchSceneFund", stock.stockCode, count, index, ctx.preSearchKey)
                        // hasadd is added on top of the shared report params, "1" when the stock
                        // is marked as added and "0" otherwise.
                        params["hasadd"] = if(stock.isAdded) "1" else "0"
                        trackCustomEvent("jichu.sousuoye.shangbao_click_detail", params)
                    }
                }
                // Works on the stock the cell passes back (it), not the loop's stock, but the
                // index still comes from this loop.
                addClickedCallBack {
                    ctx.attr.addStockToHistory(it)
                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").apply {
                        val params = HashMap<String, String>().apply {
                            put("module", "searchModuleFund")
                            put("scene", "searchSceneFund")
                            put("stockid", it.stockCode)
                            // This report uses a 1-based index, so index 0 sends "1", while the
                            // second report sends the raw 0-based position.
                            put("index", (index + 1).toString())
                            put("searchSource", it.source)
                        }
                        trackCustomEvent("search_view_add_stock", params)
                    }
                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").apply {
                        trackCustomEvent("jichu.sousuoye.stock_btn_add", HashMap<String, String>().apply {
                            put("fchannel_id_fm_i", "Iax00p000l076")
                            put("stocklist",it.stockCode)
                            put("positionlist",index.toString())
                        })
                    }
                }
            }
        }
    }
}
