/*
 * Shows sector search results for the current search key as a lazily built list, with an
 * empty-result view and a loading spinner as the other two states. searchOnLineWithKey sends a
 * request for attr.searchKey, turns each sector entry of the response into a SearchStock and
 * replaces the observable stocks list, which drives the vif/velseif choice in body. The flags
 * requestLoading, hadSendFirstRequest, preSearchKey and preSearchFailed, which this class reads
 * and writes but does not declare, are shared between the request callback and the branch
 * conditions. Tapping a row opens the stock detail, adds it to history and sends a tracking event.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.search.components.searchContentFooter
import com.tencent.qqstock.kuikly.pages.search.components.searchEmpty
import com.tencent.qqstock.kuikly.pages.search.components.searchStockCell
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils
import com.tencent.qqstock.kuikly.pages.search.request.SearchRequestHelper
import com.tencent.qqstock.kuikly.pages.search.request.SearchTypeKind
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchDataResp

class CSearchPlateView : CSearchResultBaseView<CSearchPlateViewAttr, CSearchPlateViewEvent> () {
    //数据 模型列表
    private val stocks by observableList<SearchStock>()

    override fun createEvent(): CSearchPlateViewEvent {
        return CSearchPlateViewEvent()
    }

    override fun createAttr(): CSearchPlateViewAttr {
        return CSearchPlateViewAttr()
    }

    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "板块tab加载")
        return {
            // This branch is checked first, so old results stay on screen while a newer request
            // loads and are only replaced when it succeeds.
            vif({stocks.isNotEmpty()}) {
                //板块列表
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                // Called whenever the user drags the list; if inputRef or its view
                                // is null, nothing happens.
                                this@CSearchPlateView.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    vforLazy ({stocks}) { stock, index, count ->
                        searchStockCell {
                            attr {
                                alignSelfStretch()
                                height(this@CSearchPlateView.scaleLimitedGear5(50f))
                                this.stock = stock
                                // The last row has no divider, e.g. with count 5 only index 4
                                // hides it.
                                showBottomDivider = index != count - 1
                                // Uses the key of the latest request rather than the live
                                // attr.searchKey, so rows match the query that produced them.
                                input = this@CSearchPlateView.preSearchKey
                            }
                            event {
                                click {
                                    this@CSearchPlateView.gotoStockDetailWithStock(stock)
                                    // Detail navigation happens before the history update and the
                                    // tracking event, all on the same tap.
                                    this@CSearchPlateView.attr.addStockToHistory(stock)

                                    val trackModule = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule
                                    trackModule.trackCustomEvent(
                                        "jichu.sousuoye.shangbao_click_detail",
                                        SearchUtils.trackParams(
                                            moduleContentType = "searchModuleSector",
                                            moduleLocation = "searchSceneSector",
                                            stockModel = stock,
                                            statCount = count, 
                                            statIndex = index, 
                                            searchText = this@CSearchPlateView.preSearchKey)
                                    )
                                }
                                // A separate callback from click, tracking only the
                                // add-to-watchlist action on this row.
                                addClickedCallBack {
                                    // 添加自选
                                    val module = pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule
                                    val params = HashMap<String, Any>().apply {
                                        put("module", "searchModuleSector")
                                        put("scene", "searchSceneSector")
                                        put("stockid", stock.stockCode)
                                        // index is zero-based but is sent one-based, e.g. the
                                        // first row sends "1".
                                        put("index", (index.plus(1)).toString())
                                        put("searchSource", stock.source)
                                    }
                                    module.trackCustomEvent("search_view_add_stock", params)
                                }
                            }
                        }
                    }
                    searchContentFooter {
                        attr {
                            // At 50 or more results the footer states the count, e.g. 60 gives the
                            // count message, while 49 or fewer shows the no-more text.
                            info = if (stocks.count() >= 50) {"仅展示 ${stocks.count()} 条搜索结果"} else {"没有更多了"}
                        }
                    }
                    View {
                        attr {
                            height(24f)
                        }
                    }
                }
        }
            // Reached only with an empty list, a key set, no request running and at least one
            // response handled. Before the first response neither this nor the loading branch
            // applies unless loading, so nothing is shown.
            velseif({this@CSearchPlateView.attr.searchKey != null && !requestLoading && hadSendFirstRequest}) {
                //埋点
                val params = HashMap<String, Any>().apply {
                    put("searchText",this@CSearchPlateView.attr.searchKey ?: "")    
                    put("input_confirmed", "1")
                }
                // The empty-result event is sent from inside the branch builder, so it fires each
                // time this branch is built, not once per search.
                val module = this.acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule
                module.trackCustomEvent("jichu.sousuoye.result_empty_plate",params)

                this.Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging){
                                this@CSearchPlateView.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    searchEmpty {
                        attr {
                            alignSelfStretch()
                            hotStocks = this@CSearchPlateView.attr.hotStocks
                        }
                    }
                }
            }
            // Spinner only appears while the list is empty, because a non-empty list takes the
            // first branch even during loading.
            velseif({this@CSearchPlateView.attr.searchKey != null && requestLoading}) {
                this.Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging){
                                this@CSearchPlateView.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    View {
                        attr {
                            alignSelfStretch()
                            height(50f)
                            allCenter()
                        }
                        ActivityIndicator {
                            attr {
                                // Picks the indicator style through theme.value from the two given
                                // flags.
                                isGrayStyle(theme.value(true,false))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Reads attr.searchKey rather than the key parameter; a null or empty key returns without a
     * request and without touching any flag.
     */
    override fun searchOnLineWithKey(key: String) {
        val temp = attr.searchKey
        if (temp == null || temp.isEmpty()) {
            return
        }

        // A repeated key is ignored. preSearchKey is set before the request returns, so calls with
        // the same key during loading are dropped. After a failed request the same key can be
        // retried.
        if (temp == preSearchKey && !preSearchFailed) {
            return
        }

        // Flags are set before the request so the loading branch can show at once and the
        // duplicate check above drops repeat calls.
        requestLoading = true
        preSearchKey = temp
        preSearchFailed = false
        SearchRequestHelper.search(
            pager = pager,
            key = temp,
            type = SearchTypeKind.ALL.type,
            adTest = false,
            supportFuture = true,
            open = false,
            staticNet = false,
            search = false
        ){  data, success, errorDesc, responseData ->
            if (temp != preSearchKey) return@search
            // A failed key may be searched again.
            preSearchFailed = !success
            // A response whose key is no longer preSearchKey returns before this point without
            // touching any flag, so a newer request keeps its loading state.
            if (success) {
                val respData = data as? SearchDataResp
                // If the payload is not a SearchDataResp or has no data, the list is left as it
                // was, yet the flags below are still reset.
                respData?.data?.let { registItem ->
                    val hotStockList = ArrayList<SearchStock>()
                    registItem.sector?.let { list ->
                        if (list.isNotEmpty()) {
                            list.forEach {
                                // Entries for which searchStockFromStringList returns null are
                                // skipped rather than failing the whole list.
                                val stock:SearchStock? = searchStockFromStringList(it, pager)
                                if (stock != null) {
                                    hotStockList.add(stock)
                                }
                            }
                        }
                    }
                    // Replaces instead of appending; a successful response with no sectors empties
                    // the list and leads to the empty-result branch.
                    stocks.clear()
                    stocks.addAll(hotStockList)
                }
            }
            // Set on both success and failure, so a failed first request with an empty list shows
            // the empty view, while earlier results are kept.
            hadSendFirstRequest = true
            requestLoading = false
        }
    }
}
