/*
 * Shows the stock results of a search and fetches them for each new key. searchOnLineWithKey sends
 * one request per key and fills the observable stocks list. It then checks whether each stock is
 * already added and reports which add buttons are on screen. body picks one of three views: the
 * result list, an empty view with hot stocks, or a loading spinner. The choice depends on stocks
 * and on state this class reads and writes but does not declare: requestLoading,
 * hadSendFirstRequest and preSearchKey. Scroll events keep the last ScrollParams, so scroll end
 * and tab disappearance can report the visible rows again.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforLazy
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.component.SearchContentFooter
import com.tencent.qqstock.kuikly.feature.search.component.SearchEmpty
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCell
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataResp
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.search.service.SearchRequestHelper
import com.tencent.qqstock.kuikly.feature.search.service.SearchTypeKind
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import kotlin.math.max
import kotlin.math.min

class CSearchStocksView : CSearchResultBaseView<CSearchStocksViewAttr, CSearchStocksViewEvent>() {
    /**
     * body reads this list through vif and vforLazy, so clearing and refilling it in the search
     * response rebuilds the rows.
     */
    private val stocks by observableList<SearchStock>()
    /**
     * Stays null until the list sends its first scroll event, so scroll end and disappearance
     * report nothing before the user has scrolled.
     */
    private var listScrollParams: ScrollParams? = null
    override fun createAttr(): CSearchStocksViewAttr {
        return CSearchStocksViewAttr()
    }

    override fun createEvent(): CSearchStocksViewEvent {
        return CSearchStocksViewEvent()
    }

    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "股票tab加载")
        val ctx = this
        return {

            // Branches are checked in order, so results win whenever stocks is non-empty. If
            // searchKey is null and there are no stocks, none of the three branches shows
            // anything.
            vif({ ctx.stocks.isNotEmpty() }) {
                List {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            ctx.listScrollParams = it
                            // Scroll events without a drag only record the position and leave the
                            // input view alone.
                            if (it.isDragging) {
                                ctx.attr.inputRef?.view?.d()
                            }
                        }
                        // Reports once when scrolling stops, using the position stored by the last
                        // scroll event rather than reporting on every scroll.
                        scrollEnd {
                            ctx.listScrollParams?.let { ctx.reportAddStockBrow(it) }
                        }
                    }
                    vforLazy({ ctx.stocks }) { model, index, count ->
                        SearchStockCell {
                            attr {
                                alignSelfStretch()
                                height(ctx.scaleIntLimitedGear5(50))
                                stock = model
                                // Only the last row has no divider: with count 5, index 4 gets
                                // false.
                                showBottomDivider = index != count -1
                                // This is the key the current results were requested for, not the
                                // text now in attr.searchKey.
                                input = ctx.preSearchKey
                            }
                            event {
                                click {
                                    // A click opens the detail page, records the stock in history
                                    // and reports its index among count rows.
                                    ctx.gotoStockDetailWithStock(model)
                                    ctx.attr.addStockToHistory(model)
                                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent("jichu.sousuoye.shangbao_click_detail",
                                            SearchUtils.buildStockReportParams("searchModuleStock", "searchSceneStock", model, count, index, ctx.preSearchKey))
                                }
                                // Two events are reported for one add. The first sends a 1-based
                                // index and the second a 0-based one, so row 0 sends "1" and then
                                // "0".
                                addClickedCallBack {
                                    ctx.attr.addStockToHistory(it)
                                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent("search_view_add_stock",
                                            hashMapOf(
                                                "module" to "searchModuleStock",
                                                "scene" to "searchSceneStock",
                                                "stockid" to it.stockCode,
                                                "index" to (index + 1).toString(),
                                                "searchSource" to it.source,
                                            ))
                                    pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                        .trackCustomEvent("jichu.sousuoye.stock_btn_add",
                                            hashMapOf(
                                                "fchannel_id_fm_i" to "IA600p000l076",
                                                "stocklist" to it.stockCode,
                                                "positionlist" to index.toString(),
                                            ))
                                }
                            }
                        }

                    }
                    SearchContentFooter {
                        attr {
                            // With 50 or more results the footer names the count shown, for
                            // example 50 gives "仅展示 50 条搜索结果". Any smaller count shows the no-more
                            // text.
                            info = if (ctx.stocks.size >= 50) "仅展示 ${ctx.stocks.size} 条搜索结果" else "没有更多了"
                            tips = "去看大盘，发现更多热门股票"
                        }
                        event {
                            tipsClicked {
                                // Tapping the tips opens an app location through the router, with
                                // the path passed inside a JSON object.
                                RouterJumpUtil.jumpTo(
                                    ctx.pager,
                                    "qqstock://GotoAppLocation",
                                    JSONObject().apply {
                                        put("path", "hangqing/hs") //行情页
                                    }
                                )
                            }
                        }
                    }
                    //底部插入一个透明块，补充 Footer 内容区域
                    View {
                        attr {
                            height(ctx.scaleForDensity(24.0f))
                        }
                    }
                }
            }

            //没有结果
            velseif({ ctx.attr.searchKey != null && !ctx.requestLoading && ctx.hadSendFirstRequest }) {
                // Reached only with no stocks, no request in flight and at least one finished
                // request, so the empty view never shows before the first response.
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
                                ctx.attr.inputRef?.view?.d()
                            }
                        }
                    }
                    SearchEmpty {
                        attr {
                            alignSelfStretch()
                            hotStocks = ctx.attr.hotStocks
                        }
                        event {
                            // A hot stock tap in the empty view is only reported here, with no
                            // navigation.
                            stockItemClickedCallBackEvent { stock, index ->
                                ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                                    .trackCustomEvent("jichu.sousuo_jieguoye.stock_hotsearch_click",
                                        hashMapOf(
                                            "position" to index.toString(),
                                            "stockid" to stock.stockCode,
                                        )
                                    )
                            }
                        }
                    }
                }
            }

            // loading
            velseif({ ctx.attr.searchKey != null && ctx.requestLoading }) {
                // Reached only when stocks is empty. While old results remain, a new request keeps
                // showing the old list, because the first branch is checked first.
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    event {
                        scroll {
                            if (it.isDragging) {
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
                                isGrayStyle(ctx.theme.value(true, false))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Null or empty keys send nothing and leave the current results and flags unchanged.
     */
    override fun searchOnLineWithKey(key: String?) {
        if (key.isNullOrEmpty()) {
            return
        }
        // A repeat of the last key is ignored unless the request for it failed, so the same query
        // is never requested twice in a row.
        if (key == preSearchKey && !preSearchFailed) {
            return
        }

        // preSearchKey is set before the request, so the response callback can compare its own key
        // against the latest one.
        requestLoading = true
        preSearchKey = key
        preSearchFailed = false
        SearchRequestHelper.search(pager, key, SearchTypeKind.ALL.type, true, false, false, false, false) { data, success, _, _ ->
            // A response for a key that is no longer the latest one is dropped.
            if (key != preSearchKey) {
                return@search
            }
            if (success) {
                (data as? SearchDataResp)?.data?.let {
                    val stocks = arrayListOf<SearchStock>()
                    it.stock?.forEach {
                        it.searchStockFromStringList(pager)?.let { stocks.add(it) }
                    }
                    // Outside this let block the local list is gone, so the emptiness check below
                    // reads the member list after the refill.
                    this.stocks.clear()
                    this.stocks.addAll(stocks)
                }

                // An unparsed successful response also triggers this report if the list that
                // stayed is empty.
                if (stocks.isEmpty()) {
                    acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                        .trackCustomEvent("jichu.sousuoye.result_empty_stock",
                            hashMapOf("searchText" to key, "input_confirmed" to "1"))
                }
                //每次返回请求的新数据，在进行添加动作上报 （滑动时也需要上报）
                updateStockInGroupsState {
                    reportAddStockBrow(0f, pagerData.pageViewHeight)
                }
            }
            // A failure keeps the old stocks and marks the key as failed, which lets the same key
            // be requested again.
            preSearchFailed = !success
            // These flags are updated on both success and failure. That ends the loading branch
            // and allows the empty branch to show.
            hadSendFirstRequest = true
            requestLoading = false
        }

    }

    /**
     * The three arrays are built in list order, so the same position in each describes the same
     * stock.
     */
    override fun reportContentResult() {
        val ids = JSONArray()
        val source = JSONArray()
        val added = JSONArray()
        stocks.forEach {
            ids.put(it.stockCode)
            source.put(it.source)
            added.put(if (it.isAdded) "1" else "0")
        }
        acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("jichu.sousuoye.result",
                JSONObject().apply {
                    put("scene", "searchSceneStock")
                    put("searchText", attr.searchKey ?: "")
                    put("contentId", ids)
                    put("searchSource", source)
                    put("hasaddlist", added)
                    put("input_confirmed", "1")
                })
    }

    /**
     * The added state is refreshed on appear without a callback, so no add-button report follows
     * from this call.
     */
    override fun viewDidAppear(selectedTab: SearchTabEnum) {
        super.viewDidAppear(selectedTab)
        updateStockInGroupsState()
    }

    override fun viewDidDisAppear(selectedTab: SearchTabEnum) {
        super.viewDidDisAppear(selectedTab)
        // Leaving the tab reports the rows visible at the last stored scroll position. Nothing is
        // reported if the list was never scrolled.
        listScrollParams?.let { reportAddStockBrow(it) }
    }

    private fun reportAddStockBrow(scrollParams: ScrollParams) {
        reportAddStockBrow(scrollParams.offsetY, scrollParams.viewHeight)
    }

    /**
     * 更新股票自选状态
     */
    private fun updateStockInGroupsState(callback:(()->Unit)? = null) {
        // An empty list returns without calling callback, so the report requested by the search
        // response does not run.
        if (stocks.isEmpty()) {
            return
        }
        // One asynchronous check is sent per stock. callback runs when the response for the last
        // index arrives, and stocks.size is read at that moment.
        stocks.forEachIndexed { index, stock ->
            //更新股票是否已经加入自选
            acquireModule<TPStockModule>("KuiklyBridgeStockModule")
                .checkStockInGroup(stock.stockCode) {
                    if (it != null) {
                        val result = it.optJSONObject("resultData")
                        // A missing resultData or missing code entry sets false. A null response
                        // leaves the earlier isAdded value as it was.
                        stock.isAdded = result?.optBoolean(stock.stockCode) ?: false
                    }
                    if (index == stocks.size - 1) {
                        callback?.invoke()
                    }
                }
        }
    }

    /**
     * @param offsetY 滑动距离
     * @param viewHeight 页面高度
     */
    private fun reportAddStockBrow(offsetY: Float, viewHeight: Float) {
        //对可视区域计算，遍历列表并上报股票添加按钮的 曝光状态
        val cellHeight = scaleIntLimitedGear5(50)
        // Visible rows come from the scroll offset divided by the row height. For example, with a
        // row height of 50, offsetY 120 and viewHeight 500, start is 2. end is min(size, 12) - 1,
        // which gives 11 when there are at least 12 rows. The loop then reports rows 2 through 11.
        val start = max(0, (offsetY / cellHeight).toInt())
        val end = min(stocks.size, ((viewHeight + offsetY) / cellHeight).toInt()) - 1
        // Nothing is reported when end is below start. An empty list makes end -1, so that case
        // is skipped too.
        if (start >= 0 && end >= 0 && end - start >= 0) {
            val stocklist = arrayListOf<String>()
            val positionlist = arrayListOf<String>()
            val hasaddlist = arrayListOf<String>()
            // Positions are 0-based indexes into stocks, the same numbering the add click uses in
            // its second event.
            for (i in start..end) {
                stocks[i].let {
                    stocklist.add(it.stockCode)
                    positionlist.add(i.toString())
                    hasaddlist.add(if (it.isAdded) "1" else "0") //是否已添加，0 未添加  1已添加
                }
            }
            // Each list is joined with commas, keeping the order of the rows from start to end.
            acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent("jichu.sousuoye.stock_add_btn_brow",
                    hashMapOf(
                        "fchannel_id_fm_i" to "ICs00p000l076",
                        "stocklist" to stocklist.joinToString(","), //code
                        "positionlist" to positionlist.joinToString(","), //位置 从0开始
                        "hasaddlist" to hasaddlist.joinToString(","), //是否已添加，0 未添加  1已添加
                    ))
        }
    }
}
