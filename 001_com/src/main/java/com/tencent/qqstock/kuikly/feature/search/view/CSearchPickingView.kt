/*
 * Renders the stock-picking search tab in one of three states, or in none: a lazily built list of
 * matched strategies, an empty-result page with hot stocks, or a loading spinner. The reactive
 * flags from the base view pick the state. searchOnLineWithKey sends a GET request through the
 * network bridge module. Its callback fills strategies and clears requestLoading, which makes the
 * body's conditions pick a state again. Cell click handlers and reportContentResult send analytics
 * through the report module, using preSearchKey, list positions and the current strategies.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchEmpty
import com.tencent.qqstock.kuikly.feature.search.component.SearchPickingCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingBean
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingMatchedType
import com.tencent.qqstock.kuikly.feature.search.data.SearchPickingResp
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule

class CSearchPickingView : CSearchResultBaseView<CSearchPickingViewAttr, CSearchPickingViewEvent>() {

    /**
     * Holds only response items whose matchedType equals the value of some
     * SearchPickingMatchedType entry. A successful response with data replaces it wholesale, and
     * because it is observable it drives both the vif condition and the lazy list.
     */
    var strategies by observableList<SearchPickingBean>()
        private set

    override fun createEvent(): CSearchPickingViewEvent = CSearchPickingViewEvent()

    override fun createAttr(): CSearchPickingViewAttr = CSearchPickingViewAttr()

    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "选股tab加载")
        val ctx = this
        return {
            // The list takes priority whenever strategies is non-empty, even while a newer request
            // is loading, because a new search does not clear it. Old results therefore stay
            // visible until a successful response with data replaces them.
            vif({ ctx.strategies.isNotEmpty() }) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        // Only scrolls where the user is dragging reach the input view's call;
                        // programmatic or momentum scrolls with isDragging false do not.
                        scroll { params ->
                            if (params.isDragging) {
                                ctx.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    // index and count from the lazy loop are later reported as clickIndex and
                    // totalNumber, so positions are within the filtered list rather than the raw
                    // response.
                    vforLazy({ ctx.strategies }) { strategy, index, count ->
                        SearchPickingCell {
                            attr {
                                this.strategy = strategy
                            }
                            event {
                                clickCallBackEvent { _ ->
                                    val reportId: String
                                    val doc: String
                                    var fnc = ""
                                    // Maps the item's matched type to a content id and a click
                                    // event name, and the first branch whose value matches wins.
                                    // Types with no branch fall to else, which reports an empty id
                                    // and an empty event name.
                                    when {
                                        strategy.matchedType == SearchPickingMatchedType.CeLveJinGU.value -> {
                                            reportId = strategy.extraInfo?.strategyID ?: ""
                                            doc = "jichu.sousuoye.xuangutab.jingxuancelue_click"
                                        }

                                        strategy.matchedType == SearchPickingMatchedType.YuQingReDian.value -> {
                                            reportId = strategy.extraInfo?.stockCode ?: ""
                                            doc = "jichu.sousuoye.xuangutab.yuqingredian_click"
                                        }

                                        strategy.matchedType == SearchPickingMatchedType.TiCaiReDian.value -> {
                                            reportId = strategy.extraInfo?.plateCode ?: ""
                                            doc = "jichu.sousuoye.xuangutab.ticairedian_click"
                                        }

                                        strategy.matchedType == SearchPickingMatchedType.XingTaiXuanGu.value -> {
                                            reportId = strategy.extraInfo?.strategyID ?: ""
                                            doc = "jichu.sousuoye.xuangutab.xingtaixuangu_click"
                                        }

                                        strategy.matchedType == SearchPickingMatchedType.CeLveJinGU.value -> {
                                            reportId = ""
                                            doc = "jichu.sousuoye.xuangutab.celuejingu_click"
                                        }

                                        strategy.matchedType == SearchPickingMatchedType.ZiJinReDian.value -> {
                                            reportId = strategy.extraInfo?.plateCode ?: ""
                                            doc = "jichu.sousuoye.xuangutab.zijinredian_click"
                                        }

                                        strategy.matchedType == SearchPickingMatchedType.TuoShuiYanBao.value -> {
                                            // feedID is stringified, and a missing extraInfo or
                                            // feedID becomes an empty id.
                                            reportId = strategy.extraInfo?.feedID?.toString() ?: ""
                                            doc = "jichu.sousuoye.xuangutab.tuoshuiyanbao_click"
                                        }

                                        strategy.matchedType == SearchPickingMatchedType.Other.value -> {
                                            reportId = ""
                                            doc = "jichu.sousuoye.xuangutab.xuangugongju_click"
                                            // A module id of exactly "XG" is reported as an empty
                                            // funcName, the same as a missing id, while any other
                                            // id passes through. Every other branch leaves fnc at
                                            // its initial empty value.
                                            fnc = strategy.extraInfo?.moduleId?.takeIf { it != "XG" } ?: ""
                                        }

                                        else -> {
                                            reportId = ""
                                            doc = ""
                                        }
                                    }

                                    // Each click sends two events in this order: a shared detail
                                    // event carrying the position, list size and last sent key,
                                    // then the type-specific event with funcName.
                                    ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                        event = "jichu.sousuoye.shangbao_click_detail",
                                        props = SearchUtils.buildReportParams(
                                            module = "searchModuleXuanGu",
                                            scene = "searchSceneXuanGu",
                                            contentId = reportId,
                                            totalNumber = count,
                                            clickIndex = index,
                                            searchText = ctx.preSearchKey,
                                        )
                                    )

                                    ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                        event = doc,
                                        props = hashMapOf(
                                            "funcName" to fnc,
                                        )
                                    )
                                }
                            }
                        }
                    }
                    SearchContentFooter {
                        attr {
                            // From 50 results upward the footer shows the count message, and below
                            // that it shows the end-of-list message. For example, 50 items give
                            // the count text with 50, and 12 items give the end text.
                            info = (ctx.strategies.takeIf { it.size >= 50 }?.run { "仅展示 ${ctx.strategies.size} 条搜索结果" } ?: "没有更多了")
                        }
                    }
                    // Density-scaled bottom spacer so the footer is not flush with the list's end.
                    View {
                        attr {
                            height(ctx.scaleForDensity(24f))
                        }
                    }
                }
            }
            // Reached only when strategies is empty, a search key is set, no request is pending,
            // and at least one response has been handled. Before the first response, with no key,
            // or with an empty list and no loading, nothing from these branches is rendered.
            velseif({ ctx.attr.searchKey != null && !ctx.requestLoading && ctx.hadSendFirstRequest }) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll { params ->
                            if (params.isDragging) {
                                ctx.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    SearchEmpty {
                        attr {
                            alignSelfStretch()
                            // 热点
                            hotStocks = ctx.attr.hotStocks
                        }
                        event {
                            // Hot-stock clicks report the zero-based index as a string together
                            // with the stock code.
                            stockItemClickedCallBackEvent { item, index ->
                                ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    event = "jichu.sousuo_jieguoye.xuangu_hotsearch_click",
                                    props = hashMapOf(
                                        "position" to index.toString(),
                                        "stockid" to item.stockCode
                                    )
                                )
                            }
                        }
                    }
                }
            }
            // The spinner appears only while the list is empty, because the non-empty list branch
            // is checked first.
            velseif({ ctx.attr.searchKey != null && ctx.requestLoading }) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll { params ->
                            if (params.isDragging) {
                                ctx.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    View {
                        attr {
                            alignSelfStretch()
                            height(ctx.scaleForDensity(50f))
                            allCenter()
                        }
                        ActivityIndicator {
                            attr {
                                isGrayStyle(ctx.theme.value(true,  false))
                            }
                        }
                    }
                }
            }
        }
    }

    override fun searchOnLineWithKey(key: String?) {
        // A null or empty key is ignored, and so is a repeat of the key already sent unless its
        // request failed, so typing the same text again never refetches or resets the list.
        if (key.isNullOrEmpty() || (key == preSearchKey && !preSearchFailed)) return
        // Set before the request so the spinner branch can show at once. preSearchKey is updated
        // now so that replies for earlier keys are rejected in the callback.
        requestLoading = true
        preSearchKey = key
        preSearchFailed = false

        // Any "+" produced by the encoder is rewritten to "%20". For example, an encoded "a+b" is
        // sent as "a%20b".
        val encryptedKey =
            acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(key).replace(
                oldValue = "+", newValue = "%20"
            )
        val urlParams = JSONObject()
        urlParams.put("q", encryptedKey)

        val module = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        // 公共参数为空或解析失败时使用空对象
        val commonParamsStr = module.getParams(ParamMode.ALL_COMMON_PARAMS)
        val commonParamsJson: JSONObject = try {
            if (commonParamsStr.isNotEmpty()) {
                JSONObject(commonParamsStr)
            } else {
                JSONObject()
            }
        } catch (e: Throwable) {
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParamsStr")
            JSONObject()
        }
        // The URL is built in two passes: first the q parameter is added to the base endpoint,
        // then the common parameters are added to that result.
        val newUrl = module.createRequestUrl(
            module.createRequestUrl(
                "https://proxy.finance.example/appstock/smartbox/search/getSearchXuangu",
                urlParams
            ),
            commonParamsJson
        )
        val httpRequestParams = JSONObject()
        httpRequestParams.put("url", newUrl)
        httpRequestParams.put("method", "GET")
        httpRequestParams.put("timeout", 15)

        // The native request completes asynchronously, and the callback reads success, data,
        // headers and statusCode from the response object.
        module.toNative(
            false,
            "httpRequest",
            httpRequestParams.toString(),
            { response ->

                response?.run {
                    // Drops stale replies. For example, if "ab" is sent and then "abc", the reply
                    // for "ab" arrives with key "ab" not equal to preSearchKey "abc" and changes
                    // nothing, leaving the flags to the newer request.
                    if (key != preSearchKey) return@run
                    val errCode = optInt("success")
                    val data = optString("data", "")

                    val headersJson = try {
                        JSONObject(optString("headers", "{}"))
                    } catch (_: Throwable) {
                        //ERROR 空指针或格式不对用空对象兜底
                        JSONObject()
                    }
                    // preSearchFailed records this outcome so the guard at the top lets the same
                    // key be sent again only after a failure.
                    val isSuccess = errCode.toBoolean()
                    preSearchFailed = !isSuccess
                    optString("errorMsg")
                    // statusCode is null when the field is absent, instead of optInt's default.
                    val statusCode = optInt("statusCode").takeIf { has("statusCode") }

                    NetworkResponse(
                        headersJson,
                        statusCode
                    )
                    try {
                        // Decodes the data string with the shared Json instance from
                        // TPNetworkModule. A decoding exception skips the rest of this block and
                        // goes to the catch path.
                        val data =
                            TPNetworkModule.getJson().decodeFromString(SearchPickingResp.serializer(), data)

                        if (isSuccess) {
                            data.data?.let {
                                // The list is replaced only when the payload's data is non-null; a
                                // null data keeps whatever was shown before.
                                strategies.clear()
                                // Items whose matchedType matches no enum value are dropped, so
                                // the cell click mapping only sees known types.
                                strategies.addAll(it.filter {
                                    SearchPickingMatchedType.entries.any { type ->
                                        type.value == it.matchedType
                                    }
                                })
                            }
                            // The empty-result event fires on every successful reply that leaves
                            // the list empty. This includes a null payload when the list was
                            // already empty.
                            if (strategies.isEmpty()) {
                                acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    event = "jichu.sousuoye.result_empty_xuangu",
                                    props = hashMapOf(
                                        "searchText" to key, "input_confirmed" to "1"
                                    )
                                )
                            }
                        }
                        // Both flags are set whether or not the reply succeeded, so after a
                        // failure the empty page can show instead of the spinner.
                        hadSendFirstRequest = true
                        requestLoading = false
                    } catch (e: Exception) {
                        // The catch path mirrors the success path's flag updates, so a decoding
                        // error still ends loading, and it logs the exception text afterwards.
                        val resp = e.toString()
                        if (isSuccess) {
                            data.run { data as? SearchPickingResp }?.let {
                                it.data?.let {
                                    strategies.clear()
                                    strategies.addAll(it.filter {
                                        SearchPickingMatchedType.entries.any { type ->
                                            type.value == it.matchedType
                                        }
                                    })
                                }
                            }
                            if (strategies.isEmpty()) {
                                acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                                    event = "jichu.sousuoye.result_empty_xuangu",
                                    props = hashMapOf(
                                        "searchText" to key, "input_confirmed" to "1"
                                    )
                                )
                            }
                        }
                        // As in the try path, the first request is marked as handled and loading
                        // ends even though decoding failed.
                        hadSendFirstRequest = true
                        requestLoading = false
                        KLog.e("NetWork", resp)
                    }
                }
            }
        )
    }

    /**
     * Collects the moduleId of each strategy that has extraInfo and a non-null moduleId, in list
     * order, and sends them as one array. An empty list sends an empty array. The search text
     * comes from attr.searchKey rather than preSearchKey, and a null key is reported as an empty
     * string.
     */
    override fun reportContentResult() {
        val contentIds = JSONArray()
        strategies.forEach { contentId ->

            contentId.extraInfo?.run {
                moduleId?.let {
                    contentIds.put(it)
                }
            }
        }

        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.result", JSONObject().apply {
                put("scene", "searchSceneXuanGu")
                put("searchText", attr.searchKey ?: "")
                put("contentId", contentIds)
                put("input_confirmed", "1")
            })
    }
}
