/*
 * Shows the news tab of search results as one of three states: a lazily built list of news cells
 * with a load-more footer, an empty state, or a loading spinner. searchOnLineWithKey starts a new
 * search from offset 0, and the footer's REFRESHING state asks for the next page from the stored
 * offset. Both paths go through loadNewsFromServer, which builds a GET URL with the encoded query
 * and common params, sends it through the native bridge and decodes the reply. Only a reply for
 * the current preSearchKey replaces or appends news and updates offset and finished. The inherited
 * flags requestLoading, preSearchKey, preSearchFailed and hadSendFirstRequest decide which state
 * body shows and stop page requests from overlapping.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.intToBoolean
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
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
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.pages.search.components.SearchEmpty
import com.tencent.qqstock.kuikly.pages.search.components.SearchNewsCell
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchUtils
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchNewsBean
import com.tencent.qqstock.kuikly.pages.search.request.data.SearchNewsResp
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * offset, finished, news and footerRefreshText are observable, so assigning them re-runs the vif
 * conditions and the bindings that read them in body.
 */
internal class CSearchNewsView: CSearchResultBaseView<CSearchNewsViewAttr, CSearchNewsViewEvent>() {
    /**
     * 加载更多 footer 的引用
     */
    @JvmField
    var footerRefreshRef: ViewRef<FooterRefreshView>? = null

    /**
     * 分页偏移量
     */
    var offset by observable(0)

    /**
     * 是否已无更多数据
     */
    var finished by observable(false)

    /**
     * 资讯对应的数据数组
     */
    var news by observableList<SearchNewsBean.NewsItemData>()
        /**
         * The list can only be changed from inside this class, through clear and addAll in
         * loadNewsFromServer.
         */
        private set

    /**
     * 加载更多text
     */
    var footerRefreshText by observable("加载更多")

    /**
     * create event
     */
    override fun createEvent(): CSearchNewsViewEvent {
        return CSearchNewsViewEvent()
    }

    /**
     * create attr
     */
    override fun createAttr(): CSearchNewsViewAttr {
        return CSearchNewsViewAttr()
    }

    /**
     * body
     */
    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "新闻tab加载")
        // ctx keeps a handle on this component, because `this` is rebound to each child view
        // inside the nested builder lambdas.
        val ctx = this
        return {
            //新闻列表
            vif({ctx.news.isNotEmpty()}) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll { scrollParams ->
                            if (scrollParams.isDragging) {
                                // Dragging the list removes focus from the search input. The empty
                                // and loading scrollers below do the same.
                                ctx.attr.inputRef?.view?.blur()
                            }
                        }
                    }
                    vforLazy(items = {ctx.news}) {newsItem, index, count ->
                        // 资讯单行
                        SearchNewsCell {
                            attr {
                                this.alignSelfStretch()
                                this.newsItem = newsItem
                                // Every row except the last gets a divider. With 3 items, indices
                                // 0 and 1 show one and index 2 does not.
                                this.showBottomDivider = index != ctx.news.size - 1
                                this.input = ctx.preSearchKey
                            }
                            event {
                                click {
                                    // A click sends three reports: the SearchUtils news-click
                                    // report and two custom events. The second event passes the
                                    // row index as modelIndex and the lazy-for count as
                                    // positionNum, together with the current preSearchKey.
                                    SearchUtils.reportNewsClick(this.pager, newsItem)
                                    (this.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("search_result_detail")
                                    (this.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("jichu.sousuoye.shangbao_click_detail", 
                                        SearchUtils.newsReportParams(entityId = "searchModuleNews", sceneId = "searchSceneNews", eleId = newsItem.newsId, positionNum = count, modelIndex = index, input = ctx.preSearchKey)
                                    )
                                }
                            }
                        }
                    }

                    // 刷新更多和结束刷新的文案状态
                    vif({!ctx.finished && ctx.news.isNotEmpty()}) {
                        // The footer exists only while more pages may exist and the list is
                        // non-empty. Once finished turns true it is removed, so no further page
                        // loads can start.
                        FooterRefresh {
                            ref {
                                ctx.footerRefreshRef = it
                            }
                            attr {
                                // The preload distance starts the refresh about 600 scaled units
                                // before the end of the list is reached.
                                preloadDistance(ctx.scaleForDensity(600f))
                                allCenter()
                                height(ctx.scaleForDensity(60f))
                            }
                            event {
                                refreshStateDidChange {
                                    // Each footer state sets the label shown by the text below.
                                    // Only REFRESHING triggers a network request.
                                    when (it) {
                                        FooterRefreshState.REFRESHING -> {
                                            ctx.footerRefreshText = "加载更多中..."
                                            //开始加载更多
                                            if (!ctx.requestLoading) {
                                                // Without this requestLoading guard, repeated
                                                // REFRESHING events could send overlapping requests
                                                // for the same offset.
                                                ctx.requestLoading = true
                                                //做加载更多操作
                                                ctx.loadNewsFromServer(ctx.preSearchKey, ctx.offset) {
                                                    ctx.requestLoading = false
                                                    //加载更多成功
                                                    ctx.footerRefreshRef?.view?.endRefresh(FooterRefreshEndState.SUCCESS)
                                                }
                                            }
                                        }

                                        FooterRefreshState.IDLE -> {
                                            ctx.footerRefreshText = "加载更多"
                                        }

                                        FooterRefreshState.NONE_MORE_DATA -> {
                                            ctx.footerRefreshText = "无更多数据"
                                        }

                                        FooterRefreshState.FAILURE -> {
                                            ctx.footerRefreshText = "点击重试加载更多"
                                        }
                                    }
                                }
                            }
                            addText {
                                attr{
                                    color(ctx.theme.lightGray)
                                    fontSize(16f)
                                    text(ctx.footerRefreshText)
                                }
                            }

                        }
                    }
                }
            }

            // 空态
            velseif({ctx.attr.searchKey != null && !ctx.requestLoading && ctx.hadSendFirstRequest}) {
                // This runs when the empty branch is built. It reports the empty-result event with
                // the search text, or an empty string if the key is null, and input_confirmed set
                // to 1.
                val reportModule = this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                reportModule.trackCustomEvent(
                    "jichu.sousuoye.result_empty_news",
                    hashMapOf("searchText" to (this@CSearchNewsView.attr.searchKey ?: ""), "input_confirmed" to "1")
                )
                // The empty state needs a key, no request in flight and at least one completed
                // first request. Without hadSendFirstRequest, the empty view would appear before
                // the first reply arrives.
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll { scrollParams ->
                            if (scrollParams.isDragging) {
                                ctx.attr.inputRef?.view?.blur()
                            }
                        }
                    }
                    SearchEmpty {
                        attr {
                            alignSelfStretch()
                            hotStocks = ctx.attr.hotStocks
                        }
                    }
                }
            }

            //loading
            velseif({ctx.attr.searchKey != null && ctx.requestLoading}) {
                // The spinner only appears while a request is in flight and news is empty, because
                // the list branch is checked first.
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll { scrollParams ->
                            if (scrollParams.isDragging) {
                                ctx.attr.inputRef?.view?.blur()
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

    // 最新调用的搜索的key
    override fun searchOnLineWithKey(key: String) {
        //搜索词不存在
        if (this.attr.searchKey.isNullOrEmpty()) {
            // A null or empty attribute key ends here, which leaves the current results and flags
            // unchanged.
            return
        }
        // 与已经存在的词相同，不请求
        if (this.attr.searchKey == this@CSearchNewsView.preSearchKey && !preSearchFailed) {
            // The same key is requested again only if the last search for it failed. Otherwise the
            // existing results are kept.
            return
        }
        // 在线搜索调用初始化offset
        this.offset = 0
        // Setting offset to 0 before the request makes loadNewsFromServer clear the old list
        // instead of appending to it. requestLoading also blocks the footer from starting a page
        // load at the same time.
        this.requestLoading = true
        // The check above guarantees that the key is non-null and non-empty here.
        this.preSearchKey = this.attr.searchKey!!
        this.preSearchFailed = false
        val searchKey = this.preSearchKey
        this.loadNewsFromServer(searchKey, this.offset) {
            // The key is captured locally. If the user has searched something else in the
            // meantime, this older reply does not overwrite preSearchFailed for the newer key.
            if (searchKey == this@CSearchNewsView.preSearchKey) preSearchFailed = !it
            // Marking the first request as done lets the empty-state branch show when the reply
            // has no news.
            this@CSearchNewsView.hadSendFirstRequest = true
            this@CSearchNewsView.requestLoading = false
        }
    }

    /**
     * 从服务器加载新闻数据
     *
     * @param searchKey
     * @param offset
     * @param callback
     */
    fun loadNewsFromServer(searchKey: String, offset: Int, callback: (Boolean) -> Unit) {
        // 编码 key
        val enCodeKey = (this.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule"))
            .urlEncode(searchKey).replace("+", "%20")
        // 请求参数
        val params = JSONObject().apply {
            // 请求偏移量
            this.put("offset", offset)
            // 每页数量
            this.put("limit", 20)
            // 检索词
            this.put("q", enCodeKey)
            this.put("type", "default")
            this.put("reserve", 65)
        }
        // The URL is built in two passes. The search params go onto the base path first, then the
        // common params from getParams(ALL_COMMON_PARAMS) are added to that result below.
        val networkModule = this.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val siriusParams =
            networkModule.getParams(ParamMode.ALL_COMMON_PARAMS)
        val newsUrlWithoutSiriusParams =
            networkModule.createRequestUrl("https://search.example/appstock/smartbox/search/getSearchNews", params)
        val newsHttpRequestParams = JSONObject().apply {
            // The already-built URL serves as the base for the second createRequestUrl call, so
            // the request carries both parameter sets.
            this.put("url", networkModule.createRequestUrl(newsUrlWithoutSiriusParams, JSONObject(siriusParams)))
            this.put("method", "GET")
            this.put("timeout", 15)
        }.toString()

        // The request goes through the bridge's httpRequest call. The reply JSON holds data,
        // headers, success, errorMsg and statusCode fields.
        networkModule.toNative(
            false,
            "httpRequest",
            newsHttpRequestParams
        ) {
            if (it == null) {
                return@toNative
            }
            // A missing data field gives an empty string. That fails decoding and sends control to
            // the catch block.
            val newsData = it.optString("data", "")
            // 响应头
            val newsHeaders = try {
                // Malformed header JSON becomes null here and is replaced with an empty JSONObject
                // when the response is built.
                JSONObject(it.optString("headers", "{}"))
            } catch (e: Throwable) {
                null
            }
            // 响应状态
            val newsSuccess = it.optInt("success").intToBoolean()
            // 响应错误信息
            val newsErrorMsg = it.optString("errorMsg")
            // statusCode is null when absent rather than 0, so a missing code is not mistaken for
            // a real one.
            val newsStatusCode = if (it.has("statusCode")) it.optInt("statusCode") else null
            val newsRsp = NetworkResponse(
                headers = newsHeaders ?: JSONObject(),
                statusCode = newsStatusCode
            )
            try {
                val newsBean = TPNetworkModule.json().decodeFromString(
                    SearchNewsResp.serializer(),
                    newsData
                )
                // Results are applied only on success and only if searchKey is still the latest
                // search. A reply for an older key leaves news untouched, but its callback still
                // runs.
                if (newsSuccess && searchKey == preSearchKey) {
                    (newsBean as? SearchNewsResp)?.data?.let { searchData ->
                        searchData.newsList?.let { newData ->
                            if (offset == 0) {
                                // Offset 0 marks a fresh search, so the old results are replaced.
                                // Any other offset appends the new items after the existing ones.
                                this.news.clear()
                            }
                            this.news.addAll(newData)
                        }
                        //请求成功
                        this.finished = searchData.hasNext == 0
                        // hasNext 0 sets finished, which removes the footer. The stored nextOffset
                        // becomes the offset of the next footer load.
                        this.offset = searchData.nextOffset
                    }
                }
                // The callback receives newsSuccess even when the data block was absent or the key
                // was stale.
                callback(newsSuccess)
            } catch (e: Exception) {
                val error = e.toString()
                val searchNewsBean = (newsData as Any) as? SearchNewsResp
                if (newsSuccess) {
                    // On a decoding failure that still reports success, a fresh search for the
                    // current key clears the previous results.
                    if (offset == 0 && searchKey == preSearchKey) {
                        this.news.clear()
                    }
                    searchNewsBean?.data?.let { searchData ->
                        searchData.newsList?.let { news ->
                            if (offset == 0) {
                                this.news.clear()
                            }
                            this.news.addAll(news)
                        }
                        //请求成功
                        this.finished = searchData.hasNext == 0
                        this.offset = searchData.nextOffset
                    }
                }
                // Any exception in decoding or applying the reply reports failure to the caller
                // and logs the exception text.
                callback(false)
                KLog.e("NetWork", e.toString())
            }
        }
    }

}
