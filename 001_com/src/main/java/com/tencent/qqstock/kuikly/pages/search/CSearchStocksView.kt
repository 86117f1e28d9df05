/*
 * Shows the stock tab of search results and chooses one of three states from shared reactive
 * fields. If the observable stocks list has entries, a lazy list of stock cells is shown, followed
 * by a footer, a spacer and, when available, a related-fund module. Otherwise, once a response has
 * arrived it shows an empty page with hot stocks, and while a request is pending it shows a
 * spinner. searchOnLineWithKey sends the request and fills stocks and relatedFundBean. It also
 * sets requestLoading and hadSendFirstRequest, which the vif/velseif conditions in body() read to
 * switch between the states.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.pages.search.components.SearchContentFooter
import com.tencent.qqstock.kuikly.pages.search.components.SearchEmpty
import com.tencent.qqstock.kuikly.pages.search.components.SearchStockCell
import com.tencent.qqstock.kuikly.pages.search.components.whole.WholeRelatedFundModule
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils
import com.tencent.qqstock.kuikly.pages.search.request.SearchRequestHelper
import com.tencent.qqstock.kuikly.pages.search.request.SearchTypeKind
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchDataBean
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchDataResp
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchRelatedFundBean
import kotlinx.serialization.json.Json

/**
 * preSearchKey, preSearchFailed, requestLoading and hadSendFirstRequest are used here without
 * being declared in this class. body() reads them and searchOnLineWithKey writes them, so that
 * pair of methods is what connects the view to the network request.
 */
class CSearchStocksView : CSearchResultBaseView<CSearchStocksViewAttr, CSearchStocksViewEvent>() {


    //展示的按股票结果
    val stocks: ObservableList<SearchStock> by observableList<SearchStock>()
    /**
     * Only parseRelatedFundData writes this field. Because it is observable, the vif in body()
     * adds or removes the related-fund module whenever a new response changes it.
     */
    var relatedFundBean by observable<SearchRelatedFundBean?>(null)
        private set

    override fun createEvent(): CSearchStocksViewEvent {
        return CSearchStocksViewEvent()
    }

    override fun createAttr(): CSearchStocksViewAttr {
        return CSearchStocksViewAttr()
    }

    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "股票tab加载")
        return {
            // The branches are checked in order, so results always win. stocks is cleared only
            // when a successful response arrives, so the old list stays on screen while a new
            // request loads and the spinner branch is never reached.
            vif({ stocks.isNotEmpty() }) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                // Each of the three scroll handlers in this view calls d() on the
                                // input view only while the user is actually dragging, not during
                                // momentum scrolling.
                                attr.inputRef?.view?.d()
                            }
                        }
                    }
                    // vforLazy builds cells on demand. The index and count it passes feed both the
                    // divider logic and the report parameters below.
                    vforLazy({ stocks }) { stock, index, count ->
                        SearchStockCell {
                            attr {
                                alignSelfStretch()
                                height(this@CSearchStocksView.scaleLimitedGear5(50f))
                                this.stock = stock
                                // With three results, cells 0 and 1 draw a bottom divider and cell
                                // 2 does not.
                                showBottomDivider = index != count - 1
                                // preSearchKey is the key of the last request sent, not
                                // necessarily what is typed now, so highlighting matches the
                                // results shown.
                                input = preSearchKey
                            }
                            event {
                                click {
                                    // Navigation, history and reporting all use the captured
                                    // stock, so the event carries the same item and position the
                                    // user tapped.
                                    gotoStockDetailWithStock(stock)
                                    attr.addStockToHistory(stock)
                                    (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                                        "jichu.sousuoye.shangbao_click_detail",
                                        SearchUtils.buildStockReportParams(
                                            "searchModuleStock",
                                            "searchSceneStock",
                                            stock,
                                            count,
                                            index,
                                            preSearchKey
                                        )
                                    )
                                }
                                // The report uses the captured stock rather than stockData, and
                                // its index is 1-based, so the first cell reports "1".
                                addClickedCallBack { stockData ->
                                    (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                                        "search_view_add_stock",
                                        hashMapOf<String, Any>(
                                            "module" to "searchModuleStock",
                                            "scene" to "searchSceneStock",
                                            "stockid" to stock.stockCode,
                                            "index" to (index + 1).toString(),
                                            "searchSource" to stock.source
                                        )
                                    )
                                }
                            }
                        }
                    }

                    SearchContentFooter {
                        attr {
                            // The threshold is 50: fifty results show the "only showing 50" text,
                            // while forty-nine show the "no more" text.
                            info = if (stocks.size >= 50) {
                                "仅展示 ${stocks.size} 条搜索结果"
                            } else {
                                "没有更多了"
                            }
                            tips = "去看大盘，发现更多热门股票"
                        }

                        event {
                            tipsClicked {
                                // The tip routes through the app's GotoAppLocation scheme with
                                // path hangqing/hs and does not open a Kuikly page directly.
                                val obj = JSONObject()
                                obj.put("path", "hangqing/hs")
                                RouterJumpUtil.jumpTo(
                                    this@CSearchStocksView.pager,
                                    "qqstock://GotoAppLocation",
                                    obj
                                )
                            }
                        }
                    }

                    View {
                        attr {
                            height(24f)
                        }
                    }

                    // parseRelatedFundData only guarantees the bean came from a non-empty
                    // relatedFund list. The bean's own fund list can still be empty, so it is
                    // checked here as well.
                    vif({
                        relatedFundBean != null && relatedFundBean?.fund?.isNotEmpty() == true
                    }) {
                        WholeRelatedFundModule {
                            attr {
                                showTopDivider = true
                                relatedFundBean = this@CSearchStocksView.relatedFundBean
                                searchView = this@CSearchStocksView.attr
                                input = preSearchKey
                                scene = "searchSceneStock"
                            }

                            event {
                                footerClicked {
                                    // The bean is passed to the next page as a JSON string under
                                    // pageData.relatedFundBean. Errors from acquiring the router
                                    // or from serialization are caught and printed, so the click
                                    // report below is still sent.
                                    relatedFundBean?.let {
                                        try {
                                            val routerModule =
                                                pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                                            val obj = JSONObject()
                                            obj.put(
                                                "pageName",
                                                "SearchMoreRelatedFundPage"
                                            )
                                            val pageObj = JSONObject()
                                            pageObj.put(
                                                "relatedFundBean",
                                                Json.encodeToString(
                                                    SearchRelatedFundBean.serializer(),
                                                    it
                                                )
                                            )
                                            obj.put("pageData", pageObj)
                                            routerModule.openPage(obj)
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                        }
                                    }
                                    (pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                                        "jichu.sousuoye.stocktab.relate_fund_more_click",
                                        hashMapOf<String, Any>(
                                            "searchText" to preSearchKey
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
            // The empty state needs a key, no request in flight and at least one reply received,
            // even a failed one. The report call sits inside this builder block, so it fires
            // whenever this branch is built rather than on a user action.
            velseif({
                attr.searchKey != null && !requestLoading && hadSendFirstRequest
            }) {
                (acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                    "jichu.sousuoye.result_empty_stock",
                    hashMapOf<String, String>(
                        "searchText" to (attr.searchKey ?: ""),
                        "input_confirmed" to "1"
                    )
                )
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                attr.inputRef?.view?.d()
                            }
                        }

                    }
                    SearchEmpty {
                        attr {
                            alignSelfStretch()
                            hotStocks = this@CSearchStocksView.attr.hotStocks
                        }
                    }
                }
            }
            // The spinner shows only when there are no stocks to list, which in practice means
            // during the first load or after results were cleared by an empty response.
            velseif({
                attr.searchKey != null && requestLoading
            }) {

                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                attr.inputRef?.view?.d()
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
                                isGrayStyle(this@CSearchStocksView.theme.value(true, false))
                            }
                        }
                    }
                }
            }

        }
    }

    override fun searchOnLineWithKey(key: String) {
        // A null or empty key returns before any state changes, so the current results and flags
        // stay as they are.
        if (attr.searchKey.isNullOrEmpty()) {
            return
        }
        // Re-entering with the same trimmed key is a no-op, so a key that is pending or succeeded
        // is not requested twice; preSearchKey is set before the response arrives, so a repeat call
        // during loading is also dropped. A failed request sets preSearchFailed, so the key can be
        // retried.
        if (attr.searchKey == preSearchKey && !preSearchFailed) {
            return
        }
        // The key cannot be null here because of the first check in this method. It is captured so
        // the callback can compare it with later keys.
        val realKey = attr.searchKey!!
        // requestLoading and preSearchKey are set before the request goes out. This shows the
        // spinner and makes a repeat call with the same key return early while the request is
        // pending.
        requestLoading = true
        preSearchKey = realKey
        preSearchFailed = false
        // The request asks for all types, but only the stock and relatedFund parts are used. The
        // callback first drops replies whose key is no longer preSearchKey, so a late reply cannot
        // overwrite newer results or reset the loading flag.
        SearchRequestHelper.search(
            pager,
            realKey,
            SearchTypeKind.ALL.type,
            true,
            false,
            false,
            false,
            false
        ) { data, success, _, _ ->
            if (realKey != preSearchKey) return@search
            // A failed call or a payload of a different type changes no results, so the previous
            // stocks stay visible.
            if (success && data is SearchDataResp) {
                data.data?.let { dataBean ->
                    val temp = arrayListOf<SearchStock>()
                    if (dataBean.stock?.isNotEmpty() == true) {
                        // Entries that searchStockFromStringList turns into null are skipped, so
                        // stocks may hold fewer items than the response did.
                        dataBean.stock.forEach { oneStock ->
                            searchStockFromStringList(oneStock, pager)?.let {
                                temp.add(it)
                            }
                        }
                    }
                    // The list is replaced rather than appended. A successful response with no
                    // stocks empties it, which switches body() to the empty state.
                    stocks.clear()
                    stocks.addAll(temp)
                    parseRelatedFundData(dataBean)
                }
            }
            // A failure leaves the key retryable through the repeated-key check. The flags are
            // updated last so that body() sees the new data and the end of loading together.
            preSearchFailed = !success
            hadSendFirstRequest = true
            requestLoading = false
        }
    }

    /**
     * relatedFundBean is only ever set here and only to the first fund bean; a missing or empty
     * relatedFund list clears it.
     */
    private fun parseRelatedFundData(dataBean: SearchDataBean) {
        // The bean is reset first, so a response without related funds removes a module left over
        // from an earlier key.
        relatedFundBean = null
        dataBean.relatedFund?.let {
            // an empty list leaves no related fund
            it.takeIf { it.isNotEmpty() }?.let { list ->
                relatedFundBean = list[0]
            }
        }
    }
}
