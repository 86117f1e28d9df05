/*
 * Shows the fund results of a search and reports what the user sees. searchOnLineWithKey runs a
 * fund search and fills stocks and managers from the reply. The attr block in body then filters
 * stocks by the tab title into curStocks, and takes its first MAX_FUND_COUNT entries into
 * stocksFold. The list shows one of those two lists depending on stocksFoldState. After each
 * successful reply, every fund is checked for group membership, and the result report is sent only
 * once all checks return. requestLoading, hadSendFirstRequest and preSearchFailed decide between
 * the list, the empty view and a blank placeholder.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.model.isFundCategory
import com.tencent.qqstock.kuikly.feature.search.component.SearchEmpty
import com.tencent.qqstock.kuikly.feature.search.data.SearchDataResp
import com.tencent.qqstock.kuikly.feature.search.data.SearchManagerBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.service.SearchRequestHelper
import com.tencent.qqstock.kuikly.feature.search.service.SearchTypeKind
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.widget.selector.QSTagsSelected
import com.tencent.qqstock.kuikly.widget.selector.QSTagsSelectedView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import kotlin.math.max
import kotlin.math.min

/**
 * Shows either the fund list or the manager list, chosen by attr.curItemConfig.title, and stores
 * the scroll position used for exposure reports.
 */
class CSearchFundView: CSearchResultBaseView<CSearchFundViewAttr, CSearchFundViewEvent>() {


    // 记录滚动访问的数据
    internal var listScrollParams: ScrollParams? = null

    // 维护的：基金 table的tag列表
    internal var stocks: ObservableList<SearchStock> by observableList()
        private set
    /**
     * Folded rows for the current tab, at most MAX_FUND_COUNT of them. Both the reply handler and
     * the tab filter in body rebuild this list.
     */
    internal var stocksFold: ObservableList<SearchStock> by observableList()
        private set
    /**
     * When true, the list shows stocksFold; when false, it shows all of curStocks. It starts as
     * true, and each tap on the arrow flips it.
     */
    internal var stocksFoldState: Boolean by observable(true)
    /**
     * Every manager from the last reply that had data. Rendered in full on the 基金经理 tab.
     */
    internal var managers: ObservableList<SearchManagerBean> by observableList()
        private set
    /**
     * The first MAX_MANAGER_COUNT managers of the same reply.
     */
    internal var managersFold: ObservableList<SearchManagerBean> by observableList()
        private set

    // 当前展示的：基金 table的tag列表， 为stocks基于tab筛选后得出的结果
    internal var curStocks: ObservableList<SearchStock> by observableList()
        private set

    // TAG：场外基金 Vs 场内基金
    internal var tagSelected: ViewRef<QSTagsSelectedView>? = null

    /**
     * The attr block first derives curStocks and stocksFold. Then come the tag bar, the manager
     * title, the divider, and one of three content branches.
     */
    override fun body(): ViewBuilder {
        KLog.d("搜索Tab", "基金tab加载")
        val ctx = this
        return {
            attr {
                // Reading stocks here makes this block depend on that list, so the tab filter is
                // rebuilt whenever a reply refills stocks.
                ctx.stocks
                val tempList = mutableListOf<SearchStock>()
                // Any other title, such as 基金经理, matches no branch, so curStocks and stocksFold
                // keep their earlier contents.
                when (ctx.attr.curItemConfig.title) {
                    "全部" -> {
                        tempList.addAll(ctx.stocks)
                        ctx.curStocks.clear()
                        ctx.curStocks.addAll(tempList)
                        ctx.stocksFold.clear()
                        // Example: with 12 stocks in total, curStocks holds 12 and stocksFold
                        // holds the first 8.
                        ctx.stocksFold.addAll(tempList.take(MAX_FUND_COUNT))
                    }

                    "场内基金" -> {
                        for (stock in ctx.stocks) {
                            // A stock counts here only if its code starts with "sh" or "sz" and
                            // its stockType is a fund category. An "sz" code with a non-fund type
                            // is left out.
                            val isHsStock = stock.stockCode.startsWith("sh") || stock.stockCode.startsWith("sz")
                            val isFund = stock.stockType.isFundCategory()
                            if (isFund && isHsStock) {
                                tempList.add(stock)
                            }
                        }
                        ctx.curStocks.clear()
                        ctx.curStocks.addAll(tempList)
                        ctx.stocksFold.clear()
                        ctx.stocksFold.addAll(tempList.take(MAX_FUND_COUNT))
                    }
                    "场外基金" -> {
                        for (stock in ctx.stocks) {
                            // This tab checks only the "jj" code prefix, not stockType.
                            if (stock.stockCode.startsWith("jj") ) {
                                tempList.add(stock)
                            }
                        }
                        ctx.curStocks.clear()
                        ctx.curStocks.addAll(tempList)
                        ctx.stocksFold.clear()
                        ctx.stocksFold.addAll(tempList.take(MAX_FUND_COUNT))
                    }
                }
            }
            // 基金 table 的标签栏
            View {
                attr {
                    flexDirectionRow()
                    height(ctx.scaleForDensity(44f))
                    justifyContentSpaceBetween()
                }
                // The tag bar content is built on every tab except the manager tab. On that tab,
                // the 44-unit row stays empty.
                if (ctx.attr.curItemConfig.title != "基金经理") {
                    View(CSearchFundViewBody1_5_3_1(ctx))
                }
            }
            QSTagsSelected {
                ref {
                    // The ref is stored so other code can reach the selector view.
                    ctx.tagSelected = it
                }
            }
            // 基金经理 标题
            View {
                attr {
                    justifyContentCenter()
                    alignItemsCenter()
                    height(ctx.scaleForDensity(34f))
                    flexDirectionRow()
                    marginTop(ctx.scaleForDensity(14f))
                    alignSelfStretch()
                    paddingLeft(ctx.scaleForDensity(14f))
                    paddingRight(ctx.scaleForDensity(14f))
                }
                // The 34-unit title row is always laid out, but its text appears only on the
                // manager tab.
                if (ctx.attr.curItemConfig.title == "基金经理") {
                    Text {
                        attr {
                            text("基金经理")
                            fontSize(ctx.scaleForView(14f))
                            color(ctx.theme.textPrimary)
                            fontWeightMedium()
                        }
                    }
                }
            }
            // 分割线
            View {
                attr {
                    alignSelfStretch()
                }
                View(FundTabDivContent(ctx))
            }
            // The list branch needs a finished request and at least one fund or manager.
            // Otherwise, the empty view or the placeholder is shown.
            vif({ !ctx.requestLoading && (ctx.stocks.isNotEmpty() || ctx.managers.isNotEmpty()) }) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                        showScrollerIndicator(false)
                    }
                    event {
                        scroll {
                            // Only the latest scroll params are kept. viewDidDisAppear reuses them
                            // for a final exposure report.
                            ctx.listScrollParams = it
                        }
                        scrollEnd {
                            // Each time scrolling stops, the funds inside the visible area are
                            // reported.
                            ctx.reportAddStockBrow(it)
                        }
                    }
                    if (ctx.attr.curItemConfig.title != "基金经理") {
                        // When folded, the rows come from stocksFold. That list is the first
                        // MAX_FUND_COUNT items of the filtered curStocks, rebuilt with the tab
                        // filter.
                        vforIndex({ if (ctx.stocksFoldState) ctx.stocksFold else ctx.curStocks }, FundStockLoopRenderer(ctx))
                        // The arrow appears only when folding hides rows. Example: 12 filtered
                        // stocks against 8 folded shows it; 5 against 5 does not.
                        vif({ ctx.curStocks.size > ctx.stocksFold.size }) {
                            addImage {
                                attr {
                                    // A down arrow means the list is folded and can expand; an up
                                    // arrow means it is expanded.
                                    src(ImageUri.commonAssets(if (ctx.stocksFoldState) "arrow_down_12.png" else "arrow_up_12.png"))
                                    size(ctx.scaleForDensity(12f), ctx.scaleForDensity(12f))
                                    margin(top = ctx.scaleForDensity(10f), bottom = ctx.scaleForDensity(18f))
                                }
                                event {
                                    click { _ ->
                                        ctx.stocksFoldState = !ctx.stocksFoldState
                                    }
                                }
                            }
                        }
                    } else {
                        // The manager tab lists every manager, not managersFold.
                        vforIndex({ ctx.managers }, ManagersLoopBlock(ctx))
                    }
                }
            }
            // Shown once any request has finished with no funds and no managers to list, including
            // after a failed request.
            velseif({ !ctx.requestLoading && ctx.hadSendFirstRequest }) {
                SearchEmpty(FundEmptyConfig(ctx))
            }
            // While a request for a non-null key is loading, a blank 170-unit white block takes
            // the place of the list.
            velseif({ ctx.attr.searchKey != null && ctx.requestLoading }) {
                Scroller {
                    attr {
                        alignSelfStretch()
                        flex(1f)
                    }
                    View {
                        attr {
                            alignSelfStretch()
                            height(ctx.scaleForDensity(170f))
                            backgroundColor(Color.WHITE)
                        }
                    }
                }
            }
        }
    }

    //  执行在线搜索
    override fun searchOnLineWithKey(key: String?) {
        // A null or empty key sends nothing and leaves all state unchanged.
        if (key.isNullOrEmpty()) {
            return;
        }
        // Repeating the same key sends nothing unless its request failed, so a failed search can
        // be retried with the same key.
        if (key == preSearchKey && !preSearchFailed) return

        // These three are set before the request goes out, so a newer key sent before this reply
        // arrives makes the reply's key check fail.
        requestLoading = true
        preSearchKey = key
        preSearchFailed = false

        // A fund-type search (SearchTypeKind.JJ). The reply is handled in the trailing lambda.
        SearchRequestHelper.search(
            this.pager,
            key,
            SearchTypeKind.JJ.type,
            true,
            false,
            false,
            false,
            false
        ) { resp: Any?, isSuccess: Boolean, _: String, _: NetworkResponse ->
            // A response for a key that is no longer the latest one is dropped.
            if (key != preSearchKey) return@search

            if(isSuccess) {
                // A reply of any other type gives null data, which leaves both lists untouched.
                val data = (resp as? SearchDataResp)?.data
                if (data != null) {
                    val stockList = mutableListOf<SearchStock>()
                    // Each raw entry is converted on its own; entries that convert to null are
                    // skipped.
                    data.stock?.forEach { list ->
                        val searchStock = list.searchStockFromStringList(this.pager)
                        searchStock?.let { stockList.add(it) }
                    }
                    stocksFold.clear()
                    // stocksFold is set before stocks, so the tab filtering that runs on the stocks
                    // change rebuilds it from the filtered list.
                    stocksFold.addAll(stockList.take(MAX_FUND_COUNT))
                    stocks.clear()
                    stocks.addAll(stockList)
                }
                // The manager list is read directly from the reply, separately from the stock
                // entries above.
                val mgrList = (resp as? SearchDataResp)?.data?.manager
                if (data != null) {
                    // Managers are always cleared and refilled only when the reply holds a
                    // non-empty manager list.
                    managers.clear()
                    managersFold.clear()
                    if (mgrList?.isNotEmpty() == true) {
                        managers.addAll(mgrList)

                        managersFold.addAll(mgrList.take(MAX_MANAGER_COUNT))
                    }
                }
                // An empty-result event is tracked with the key, and this also happens when data
                // was null and both lists were already empty.
                if (stocks.isEmpty() && managers.isEmpty()) {
                    (acquireModule<TPReportModule>("KuiklyBridgeReportModule")).also { tl ->
                        val params = hashMapOf<String, String>().apply {
                            put("searchText", key)
                            put("input_confirmed", "1")
                        }
                        tl.trackCustomEvent("jichu.sousuoye.result_empty_fund", params)
                    }
                }
                // The result report waits until group membership is known, so the hasaddlist
                // values in it reflect the check results.
                updateStockInGroupsState({//  新上报
                    reportContentResult()
                })
            }
            // This runs for both success and failure. After a failure, the next call with the same
            // key is allowed through.
            preSearchFailed = !isSuccess
            hadSendFirstRequest = true
            requestLoading = false
        }
    }

    // **************** 上报 ****************
    override fun reportContentResult() {
        // These three arrays run in parallel, one entry per fund in stocks order, so index i in
        // each describes the same fund.
        val stockContentIds = JSONArray()
        val stockSearchSources = JSONArray()
        val hasaddlists = JSONArray()
        stocks.forEach{
            stockContentIds.put(it.stockCode)
            stockSearchSources.put(it.source)
            hasaddlists.put(if (it.isAdded) "1" else "0")
        }
        val managerContentIds = JSONArray()
        // A manager with a null id is reported as an empty string, so the count still matches
        // managers.
        managers.forEach { bean->
            managerContentIds.put(bean.id ?: "")
        }
        // Two module entries are built, funds first and then managers. Both are present even when
        // one of them has no items.
        val contentInfos = JSONArray()
        contentInfos.put(JSONObject().apply {
            put("module", "searchModuleFund")
            put("contentId", stockContentIds)
            put("searchSource", stockSearchSources)
            put("hasaddlist",hasaddlists)
        })
        contentInfos.put(JSONObject().apply {
            put("module", "searchModuleFundManager")
            put("contentId", managerContentIds)
        })
        (acquireModule<TPReportModule>("KuiklyBridgeReportModule")).also { tl ->
            val params = JSONObject().apply {
                // The search text comes from attr.searchKey, not from preSearchKey.
                put("scene", "searchSceneFund")
                put("searchText", attr.searchKey ?: "")// 搜索关键词
                put("content", contentInfos)
                put("input_confirmed", "1")
            }
            tl.trackCustomEvent("jichu.sousuoye.result", params)
        }
    }

    // 可见时刷新自选状态
    override fun viewDidAppear(selectedTab: SearchTabEnum) {
        // Refreshes the isAdded flags without a callback, so no result report is sent here.
        super.viewDidAppear(selectedTab)
        updateStockInGroupsState()
    }

    // 逐个查询基金是否已加入自选分组，最后一个返回后回调
    private fun updateStockInGroupsState(callBack: (() -> Unit)? = null) {
        // With no stocks this returns before any query and runs the callback at once.
        if(stocks.isEmpty()) {
            callBack?.invoke()
            return
        }
        // Counts the outstanding replies down from the number of stocks queried at this moment.
        var pending = stocks.size
        // One membership check is made per fund. Each reply sets that fund's isAdded from the
        // boolean stored under its own code.
        stocks.forEachIndexed  { i, stock ->
            (acquireModule<TPStockModule>("KuiklyBridgeStockModule")).also { tl ->
                tl.checkStockInGroup(stock.stockCode){ result ->
                    result.optJSONObject("resultData")?.also { stockGroups ->
                        stock.isAdded = stockGroups.optBoolean(stock.stockCode)
                    }
                    // The callback fires once every reply has arrived, in any order and with or
                    // without data.
                    pending--
                    if (pending == 0){
                        callBack?.invoke()
                    }
                }
            }
        }
    }

    /**
     * Opens the routed page with the manager id and a from value of "search".
     */
    internal fun gotoManagerDetail(id: String) {
        RouterJumpUtil.jumpTo(
            pager,
            "qqstock://Hippy",
            JSONObject().apply {
                put("p_key", "fundManager")
                put("p_showNav", true)
                put("p_title", "基金经理档案")
                put("p_hideNavShadow", true)
                put("id", id)
                put("from", "search")
            }
        )
    }

    override fun viewDidDisAppear(selectedTab: SearchTabEnum) {
        super.viewDidDisAppear(selectedTab)
        // If the list was never scrolled, listScrollParams is null and nothing is reported. The
        // manager tab is skipped because the rows come from curStocks.
        listScrollParams?.apply {
            if (attr.curItemConfig.title != "基金经理") {
                reportAddStockBrow(this)
            }
        }
    }

    /**
     * 上报可见区域内基金的加自选按钮曝光
     */
    internal fun reportAddStockBrow(scrollParams: ScrollParams) {
        // Passes the offset and viewport height to the overload below.
        val scrollOffsetBy = scrollParams.offsetY
        val scrollViewMaskHeight = scrollParams.viewHeight
        reportAddStockBrow(scrollOffsetBy, scrollViewMaskHeight)
    }

    internal fun reportAddStockBrow(scrollOffsetY: Float, scrollViewHeight: Float) {
        // Row height is assumed to be a fixed scaled 50 units for every fund row.
        val itemHeight = scaleLimitedGear5(50f)
        // Example with an itemHeight of 50, an offset of 120, a height of 300 and 10 stocks:
        // startIdx is 2 and endIdx is min(10, 8) - 1 = 7, so rows 2 to 7 are reported.
        val startIdx = max(0, (scrollOffsetY / itemHeight).toInt())
        // With no stocks, endIdx is -1 and nothing is sent.
        var endIdx = min(curStocks.size, ((scrollViewHeight + scrollOffsetY) / itemHeight).toInt()) - 1
        // Get the visible items within the ScrollView in order.
        if (startIdx >= 0 && endIdx >= 0 && endIdx - startIdx >= 0) {
            val stocklist = mutableListOf<String>()
            val positionlist = mutableListOf<String>()
            val hasaddlist = mutableListOf<String>()
            // The index is taken into curStocks, so positions count from the top of the filtered
            // list.
            for(index in startIdx..endIdx) {
                val curItem = curStocks[index]
                stocklist.add(curItem.stockCode)
                positionlist.add("$index")
                hasaddlist.add(if (curItem.isAdded) "1" else "0")//是否已添加 1:已添加 0:未添加
            }
            (acquireModule<TPReportModule>("KuiklyBridgeReportModule")).also { tl ->
                val params = hashMapOf<String, String>().apply {
                    // The channel id is a fixed value sent with every exposure report.
                    put("fchannel_id_fm_i", "Iax00p000l076")
                    put("stocklist", stocklist.joinToString(","))
                    put("positionlist", positionlist.joinToString(","))
                    put("hasaddlist", hasaddlist.joinToString(","))
                }
                tl.trackCustomEvent("jichu.sousuoye.stock_add_btn_brow", params)
            }
        }
    }

    /**
     * Supplies the event object the base view uses for this view.
     */
    override fun createEvent(): CSearchFundViewEvent {
        return CSearchFundViewEvent()
    }

    /**
     * Supplies the attr object holding searchKey and curItemConfig.
     */
    override fun createAttr(): CSearchFundViewAttr {
        return CSearchFundViewAttr()
    }

    companion object {
        /**
         * Number of fund rows shown while the list is folded.
         */
        const val MAX_FUND_COUNT = 8
        /**
         * Number of managers kept in managersFold.
         */
        const val MAX_MANAGER_COUNT = 3
    }

}
