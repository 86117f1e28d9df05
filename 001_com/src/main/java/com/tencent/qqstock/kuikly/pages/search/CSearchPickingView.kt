/*
 * Shows stock-picking strategy results for the current search key and fetches them from the
 * network. body picks one of three reactive states: a lazy list when any strategies are held, an
 * empty-state scroller with hot stocks after a finished request, or a loading indicator while a
 * request runs. searchOnLineWithKey reads attr.searchKey and writes the shared flags
 * requestLoading, preSearchKey, preSearchFailed and hadSendFirstRequest, which the branch
 * conditions in body read. Its response callback replaces the strategies list on success and then
 * clears the loading flag.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.search.components.SearchContentFooter
import com.tencent.qqstock.kuikly.pages.search.components.SearchEmpty
import com.tencent.qqstock.kuikly.pages.search.components.SearchPickingCell
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingBean
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchPickingResp

class CSearchPickingView : CSearchResultBaseView<CSearchPickingViewAttr, CSearchPickingViewEvent>() {

    override fun createEvent() = CSearchPickingViewEvent()

    override fun createAttr() = CSearchPickingViewAttr()

    /**
     * Observable, so clearing or adding items re-evaluates the vif conditions and the vforLazy
     * rows.
     */
    private val strategies by observableList<SearchPickingBean>()

    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "选股tab加载")
        return {
            // The list branch is checked first, so old results stay on screen while a newer
            // request loads, because the list is only replaced on success.
            vif({ strategies.isNotEmpty() }) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll{
                            if (it.isDragging){
                                // Each scroll handler calls d() on the input's view only while the
                                // user is dragging, not during momentum scrolling.
                                this@CSearchPickingView.attr.inputRef?.view?.d()
                            }
                        }
                    }

                    // Cells are built lazily as rows come into view rather than all at once.
                    vforLazy({ strategies }) { strategy, _, _ ->
                        SearchPickingCell {
                            attr {
                                this.strategy = strategy
                            }
                        }
                    }
                    SearchContentFooter {
                        attr {
                            // With 50 or more items the footer states the shown count (e.g. 50
                            // gives the count message with 50); with fewer it shows the no-more
                            // text.
                            info = if(strategies.size >= 50) "仅展示 " + strategies.size + " 条搜索结果" else "没有更多了"
                        }
                    }
                    View{
                        attr {
                            height(24f)
                        }
                    }
                }
            }
            // Requires a completed response, so before the first reply neither the empty state nor
            // the list appears unless loading has started.
            velseif({ this@CSearchPickingView.attr.searchKey != null && !requestLoading && hadSendFirstRequest }) {
                // The report runs inside this branch's builder, so it fires whenever the empty
                // branch is built.
                acquireModule<TPReportModule>("KuiklyBridgeReportModule").apply {
                    trackCustomEvent("jichu.sousuoye.result_empty_xuangu", HashMap<String, String>().apply {
                        put("searchText", this@CSearchPickingView.attr.searchKey ?: "")
                        put("input_confirmed", "1")
                    })
                }
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll{
                            if (it.isDragging){
                                this@CSearchPickingView.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    SearchEmpty {
                        attr {
                            alignSelfStretch()
                            hotStocks = this@CSearchPickingView.attr.hotStocks
                        }
                    }
                }
            }
            // Reached only when the list is empty, so the spinner never covers existing results.
            velseif({ this@CSearchPickingView.attr.searchKey != null && requestLoading }) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll{
                            if (it.isDragging){
                                this@CSearchPickingView.attr.inputRef?.view?.d()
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
                                isGrayStyle(theme.value(true, false))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun searchOnLineWithKey(key: String?) {
        val searchKey = attr.searchKey
        // A null or empty key sends nothing and leaves all flags unchanged.
        if (searchKey.isNullOrEmpty()) {
            return
        }
        // Skips a repeat of the last key unless that attempt failed, so a failed key can be
        // retried.
        if (searchKey == preSearchKey && !preSearchFailed){
            return
        }
        requestLoading = true
        preSearchKey = searchKey
        preSearchFailed = false
        val params = JSONObject().apply {
            // Any plus signs from the encoder become %20, so spaces reach the server as %20.
            put("q", acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(searchKey).replace("+", "%20"))
        }
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val commonParams = networkModule.getParams(ParamMode.ALL_COMMON_PARAMS)
        // The inner call adds the q parameter; the outer one then appends the common parameters to
        // that URL.
        val requestUrl = networkModule.createRequestUrl(
            networkModule.createRequestUrl(
                "https://api.quotes.example/appstock/smartbox/search/getSearchXuangu",
                params
            ),
            JSONObject(commonParams)
        )

        networkModule.httpRequestModel<SearchPickingResp>(requestUrl, "GET", 15) { strategyResp, success, _, _ ->
            if (searchKey != preSearchKey) return@httpRequestModel
            if (success) {
                // A successful reply with null data leaves the previous strategies in place.
                with(strategyResp?.data) {
                    if (this != null) {
                        strategies.clear()
                        strategies.addAll(this)
                    }
                }
            }
            // Set whatever the outcome; a failure lets the same key pass the repeat check above.
            preSearchFailed = !success
            hadSendFirstRequest = true
            requestLoading = false
        }
    }
}
