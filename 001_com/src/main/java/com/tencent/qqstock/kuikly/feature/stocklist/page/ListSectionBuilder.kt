/*
 * Builds the stock list section of a detail page inside a condition view. It creates a
 * pull-to-refresh list whose ref, attr and event blocks come from the page's builder functions,
 * and it renders one lazily created row per entry of page.mockList. A tap on a row packs every
 * listed stock into a JSON payload, opens the stock detail route with it and sends two tracking
 * events. All data and state are read from the shared page object, so the page must fill mockList
 * and the related fields before this builder renders.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.widget.list.TPRefreshContent
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow

internal class ListSectionBuilder(private val page: BaseZSStockListDetailPage) {

    /**
     * Adds the list as a child of the given condition view; each nested block reads the page's
     * current values when it runs.
     */
    operator fun invoke(conditionView: ConditionView) = with(conditionView) {
        List {
            ref(listRefBlock(page))
            attr(listAttrBlock(page))
            event(listEventBlock(page))
            Refresh {
                ref(refreshRefBlock(page))
                attr(refreshAttrBlock(page))
                event(refreshEventBlock(page))
                TPRefreshContent {
                    attr(refreshContentAttrBlock(page))
                }
            }
            // Rows are created lazily from page.mockList; the index and the third lambda argument
            // are not used.
            vforLazy({ page.mockList }) { dataItem, _, _ ->
                View {
                    attr {
                        alignSelfStretch()
                    }
                    QSRankListRow {
                        attr {
                            alignSelfStretch()
                            // Every row gets the same page.syncState object and column count, and
                            // row scrolling is turned off.
                            syncScrollState = page.syncState
                            oneScreenColumnCount = page.oneScreenColumnCount
                            edgeInsetsTop = 8f
                            edgeInsetsBottom = 8f
                            edgeInsetsLeft = 15f
                            edgeInsetsRight = 15f
                            scrollEnable = false
                            // The cells of the row come from the page's buildRowColumns for this
                            // data item.
                            columns.addAll(
                                page.buildRowColumns(
                                    dataItem
                                )
                            )
                        }
                        event {
                            onClick {
                                // An item without a code, or with a blank one, makes the tap do
                                // nothing.
                                val itemCode = dataItem.optString("code", "")
                                if (itemCode.isNotBlank()) {
                                    // Collects every item in mockList that has a code, not only
                                    // the tapped one. A missing stock_type becomes an empty string
                                    // and a missing name becomes "--". For example, three items
                                    // where one has a blank code give two entries.
                                    val stockListArr = JSONArray()
                                    for (mockItem in page.mockList) {
                                        val mockCode = mockItem.optString("code", "")
                                        if (mockCode.isNotBlank()) {
                                            val stockObj = JSONObject()
                                            stockObj.put("code", mockCode)
                                            stockObj.put("stockType", mockItem.optString("stock_type", ""))
                                            stockObj.put("name", mockItem.optString("name", "--"))
                                            stockListArr.put(stockObj)
                                        }
                                    }

                                    // The payload carries the tapped stock, the nav flags and the
                                    // full stock list for the detail page.
                                    val jsonObject = JSONObject()
                                    jsonObject.put("code", itemCode)
                                    jsonObject.put("name", dataItem.optString("name"))
                                    jsonObject.put("stockType", dataItem.optString("stock_type"))
                                    jsonObject.put("showNav", true)
                                    jsonObject.put("p_showNav", true)
                                    jsonObject.put("stockList", stockListArr)

                                    // The JSON text is URL-encoded so it can travel as the single
                                    // info query parameter of the route.
                                    val url = "qqstock://StockDetail?info=${page.getCryptionModule().urlEncode(jsonObject.toString())}"
                                    page.getRouterModule().openPage(url)
                                    // The first event records the tapped stock's code; the second
                                    // records the page's own stockCode.
                                    page.trackEventWithParams("hq.gegu_xiangqingye.cfgtab_item_clicked", "stockid" to itemCode)
                                    page.trackEventWithParams("stock_detail_from_index", "stockid" to page.stockCode)
                                }
                            }
                        }
                    }
                    // Draws a 0.5-high divider under each row, inset 15 from the left, in the
                    // theme's light divider colour.
                    View {
                        attr {
                            height(0.5f)
                            alignSelfStretch()
                            marginLeft(15f)
                            backgroundColor(page.theme.lightDivider)
                        }
                    }
                }
            }
        }
    }
}
