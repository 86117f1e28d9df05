/*
 * Shows news search results for a key as a lazily built, paged list, with an empty state or a
 * loading spinner in its place when there is nothing to list. searchOnLineWithKey starts a
 * first-page request and resets paging. The footer's REFRESHING state asks for the next page at
 * the stored offset. Both paths go through loadNewsFromServer, which builds the request URL, calls
 * native httpRequest and writes the decoded page into the observable state that body reads.
 * requestLoading, preSearchKey and hadSendFirstRequest are shared between these paths and decide
 * which branch body renders and whether a response is applied.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.FooterRefresh
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchEmpty
import com.tencent.qqstock.kuikly.feature.search.component.SearchNewsCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchNewsResp
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlinx.serialization.decodeFromString

internal class CSearchNewsView : CSearchResultBaseView<CSearchNewsViewAttr, CSearchNewsViewEvent>() {

    /**
     * Offset to ask the server for next; loadNewsFromServer sets it from the response's
     * nextOffset, and a new key resets it to 0.
     */
    var offset by observable(0)
        private set
    /**
     * Becomes true when a response has hasNext == 0, which removes the load-more footer.
     */
    var finished by observable(false)
        private set
    /**
     * Items for the current key; a first-page response (offset 0) replaces them and later pages
     * are appended.
     */
    var news: ObservableList<SearchNewsBean.NewsItemData> by observableList()
        private set
    /**
     * Label shown in the footer; the footer's refresh-state handler rewrites it for each state.
     */
    var footerRefreshText by observable("加载更多")
    /**
     * Filled by the footer's ref block and used after a page load to end the footer's refresh.
     */
    var footerRefreshRef: ViewRef<FooterRefreshView>? = null

    override fun createEvent() = CSearchNewsViewEvent()
    override fun createAttr() = CSearchNewsViewAttr()


    /**
     * The branches are tried in order, so a non-empty list always wins: while a new key is
     * loading, the previous results stay on screen until its response replaces them.
     */
    @Suppress("OPT_IN_USAGE")
    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "新闻tab加载")
        return {
            vif({
                news.isNotEmpty()
            }) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            // The input view's d() is called only for scrolls the user drags, not
                            // for scrolls made by code.
                            if (it.isDragging) {
                                this@CSearchNewsView.attr.inputRef?.view?.d()
                            }
                        }
                    }

                    vforLazy({ news }) { newsItem, i, total ->
                        SearchNewsCell() {
                            attr {
                                alignSelfStretch()
                                this.newsItem = newsItem
                                // Only the last row has no divider: with 5 items, i runs 0..4 and
                                // only i = 4 gives false.
                                showBottomDivider = i != news.size - 1
                                input = this@CSearchNewsView.preSearchKey
                                this.accessibility("newsTitle")
                                this.debugName("newsTitle")
                            }
                            event {
                                // Opens the item, then reports it with the total count and a
                                // 1-based position, so the first row is sent as position 1.
                                click {
                                    SearchUtils.openNewsDetail(pager, newsItem)
                                    //上报
                                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                        "jichu.sousuoye.shangbao_click_detail",
                                        SearchUtils.buildReportParams(
                                            "searchModuleNews",
                                            "searchSceneNews",
                                            newsItem.newsId,
                                            total,
                                            i+1,
                                            this@CSearchNewsView.preSearchKey
                                        )
                                    )
                                }
                            }
                        }
                    }
                    // The footer is shown only while the server says more pages exist; once
                    // finished is true, no further page can be requested from the list.
                    vif({ !finished && news.isNotEmpty() }) {
                        FooterRefresh {
                            ref {
                                footerRefreshRef = it
                            }
                            attr {
                                // Starts loading when the end is within 600 density-scaled units,
                                // before the user reaches the bottom.
                                preloadDistance(this@CSearchNewsView.scaleForDensity(600f))
                                allCenter()
                                height(this@CSearchNewsView.scaleForDensity(60f))
                            }
                            event {
                                refreshStateDidChange {
                                    when (it) {
                                        FooterRefreshState.REFRESHING -> {
                                            footerRefreshText = "加载更多中..."

                                            // requestLoading is shared with searchOnLineWithKey,
                                            // so a page load never starts while another request is
                                            // in flight.
                                            if (requestLoading) return@refreshStateDidChange

                                            requestLoading = true

                                            // Uses the stored offset as the next page; the
                                            // callback clears the loading flag and ends the
                                            // footer's refresh.
                                            loadNewsFromServer(preSearchKey, offset) { _ ->
                                                requestLoading = false
                                                footerRefreshRef?.view?.endRefresh(FooterRefreshEndState.SUCCESS)
                                            }

                                        }

                                        FooterRefreshState.IDLE -> {
                                            footerRefreshText = "加载更多"
                                        }

                                        FooterRefreshState.NONE_MORE_DATA -> {
                                            footerRefreshText = "无更多数据"
                                        }

                                        FooterRefreshState.FAILURE -> {
                                            footerRefreshText = "点击重试加载更多"
                                        }

                                        else -> {

                                        }
                                    }
                                }
                            }
                            addText {
                                attr {
                                    color(this@CSearchNewsView.theme.lightGray)
                                    fontSize(16f)
                                    text(footerRefreshText)
                                }
                            }
                        }
                    }
                }
            }

            // The empty state needs hadSendFirstRequest, so it does not appear before any search
            // has answered, only after a finished request that left no items.
            velseif({ this@CSearchNewsView.attr.searchKey != null && !requestLoading && hadSendFirstRequest }) {
                //空结果
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                this@CSearchNewsView.attr.inputRef?.view?.d()
                            }
                        }

                    }
                    SearchEmpty {
                        attr {
                            alignSelfStretch()
                            hotStocks = this@CSearchNewsView.attr.hotStocks
                        }
                        event {
                            stockItemClickedCallBackEvent { item, index ->
                                this@CSearchNewsView.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    "jichu.sousuo_jieguoye.news_hotsearch_click",
                                    hashMapOf("position" to index.toString(), "stockid" to item.stockCode)
                                )
                            }
                        }
                    }

                }

            }

            // The spinner is shown only when no items are held, which in practice is the first
            // search for this view.
            velseif({ this@CSearchNewsView.attr.searchKey != null && requestLoading }) {
                //搜索loading
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                this@CSearchNewsView.attr.inputRef?.view?.d()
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

                                isGrayStyle(this@CSearchNewsView.theme.value(true, false))
                            }
                        }

                    }
                }
            }
        }

    }

    /**
     * Starts a fresh first-page search; null or empty keys are ignored.
     */
    override fun searchOnLineWithKey(key: String?){
        if(key == null || key.isEmpty()){
            return
        }
        // Asking again for the key already shown does nothing, unless its first request failed, so
        // the current results and their paging state are kept.
        if (key == this.preSearchKey && !preSearchFailed) {
            return
        }

        // Offset 0 makes loadNewsFromServer clear the list before adding the new page.
        offset = 0
        requestLoading = true
        // Setting preSearchKey before sending lets responses for older keys be recognised as stale
        // and left unapplied.
        preSearchKey = key
        preSearchFailed = false
        loadNewsFromServer(key, offset) { success ->
            if (key == preSearchKey) preSearchFailed = !success
            // Marks that a response has come back, which allows the empty-state branch in body.
            hadSendFirstRequest = true
            requestLoading = false
        }
    }


    /**
     * The offset parameter is the request's page offset and shadows the property, which is written
     * through this.offset.
     */
    fun loadNewsFromServer(searchKey: String, offset: Int, callback: (Boolean) -> Unit) {
        // Any "+" left by the encoding is rewritten to %20, so a key encoded as "a+b" is sent as
        // "a%20b".
        val encryptedKey =
            acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(searchKey).replace("+", "%20")
        val queryParams = JSONObject()
        queryParams.put("offset", offset)
        // Each request asks for at most 20 items.
        queryParams.put("limit", 20)
        queryParams.put("q", encryptedKey)
        queryParams.put("type", "default")
        queryParams.put("reserve", 65)
        val network = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        // Common parameters arrive as a JSON string; an empty or unparsable string falls back to
        // an empty object so the request is still sent.
        val paramsStr = network.getParams(ParamMode.ALL_COMMON_PARAMS)
        val attachCommonJson = try {
            if (paramsStr.isNotEmpty()) JSONObject(paramsStr) else JSONObject()
        } catch (e: Throwable) {
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$paramsStr")
            JSONObject()
        }
        var urlWithQueryParams =
            network.createRequestUrl(url = "https://proxy.finance.example/appstock/smartbox/search/getSearchNews", queryParams)
        urlWithQueryParams = network.createRequestUrl(url = urlWithQueryParams, attachCommonJson)
        val requestBody = JSONObject().apply {
            put("url", urlWithQueryParams)
            put("method", "GET")
            put("timeout", 15)
        }

        // The reply arrives asynchronously; a null response returns without calling callback, so
        // flags the caller resets in it stay as they are.
        network.toNative(false, "httpRequest", requestBody.toString(), { response ->
            if (response == null) return@toNative
            val data = response.optString("data", "")
            val headers = try {
                JSONObject(response.optString("headers", "{}"))
            } catch (t: Throwable) {
                null
            }
            // The success flag is read as an integer field and turned into a Boolean.
            val success = response.optInt("success").toBoolean()
            response.optString("errorMsg")
            val statusCode =
                if (response.has("statusCode")) response.optInt("statusCode") else null
            NetworkResponse(
                headers ?: JSONObject(),
                statusCode
            )


            try {
                // The body text is decoded into SearchNewsResp; a decoding failure goes to the
                // catch below.
                val reusltJson = TPNetworkModule.getJson().decodeFromString<SearchNewsResp>(data)
                // A response is applied only if it succeeded and its key is still current: if the
                // user searched "ab" then "abc", the late "ab" reply is dropped, but callback
                // still runs.
                if (success && searchKey == preSearchKey) {
                    reusltJson.data?.let {
                        it.newsList?.let {
                            // This is the request's offset, so only a first-page response clears
                            // old items.
                            if (offset == 0) {
                                news.clear()
                            }
                            news.addAll(it)
                        }
                        finished = it.hasNext == 0
                        // The next load-more request will use this server-given offset.
                        this.offset = it.nextOffset
                    }
                    //result_empty_news
                    if (news.isEmpty()) {
                        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                            "jichu.sousuoye.result_empty_news",
                            hashMapOf("searchText" to searchKey, "input_confirmed" to "1")
                        )
                    }
                }
                // Gets the server's success flag even when the page was stale and not applied.
                callback(success)

            } catch (e: Exception) {
                val result = data
                if (success) {
                    // If the server reported success but the body could not be decoded, a
                    // first-page request for the current key still empties the list, so results of
                    // an earlier key are not left on screen.
                    if (offset == 0 && searchKey == preSearchKey) {
                        news.clear()
                    }
                    val reusltJson = result as? SearchNewsResp
                    reusltJson?.data?.let {
                        it.newsList?.let {
                            if (offset == 0) {
                                news.clear()
                            }
                            news.addAll(it)
                        }
                        finished = it.hasNext == 0
                        this.offset = it.nextOffset
                    }
                    //result_empty_news
                    if (news.isEmpty()) {
                        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                            "jichu.sousuoye.result_empty_news",
                            hashMapOf("searchText" to searchKey, "input_confirmed" to "1")
                        )
                    }
                }
                // Any exception raised in the try block, including a decoding failure, ends with
                // callback(false) and an error log.
                callback(false)
                KLog.e("NetWork", e.toString())
            }


        })
    }

    /**
     * Reports the ids of all items now held, in list order, with the attribute's search key.
     */
    override fun reportContentResult(){
        val arr = JSONArray()
        news.forEach {
            // Items without an id are sent as an empty string, keeping the array the same length
            // as the list.
            arr.put(it.newsId ?: "")
        }
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.result",
            JSONObject().apply {
                put("scene", "searchSceneNews")
                put("searchText", this@CSearchNewsView.attr.searchKey.orEmpty())
                put("contentId", arr)
                put("input_confirmed", "1")
            }
        )
    }

}
