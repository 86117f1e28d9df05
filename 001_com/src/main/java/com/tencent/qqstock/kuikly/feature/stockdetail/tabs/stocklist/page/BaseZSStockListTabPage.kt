/*
 * Backs tab pages that list the stocks of an index as a sortable ranking, with subclasses
 * supplying the request URL, query parameters and market kind. Rows can arrive from a native init
 * payload (onNativeDataInitUpdate to parseDataFromParams) or from the network (loadDataFromServer
 * to parseResponseData). Both paths store them in cacheMap under the current requestTag and
 * sortType pair, then rebuild stockList, which the header-and-rows content view renders. Changing
 * the sort first fills the list from that pair's cache, then forces a reload. While the tab is
 * active, a timer reloads only when the market status call reports true, and isDestroyed makes
 * late callbacks drop their results.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.stocklist.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getMarketStatusModule
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListStockTitle
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListValue
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState

/**
 * 指数列表类 TabPage 基类
 * 负责基础请求、排序数据缓存、自动刷新定时器和基础列表渲染
 */
abstract class BaseZSStockListTabPage : BaseStockDetailTabPage() {

    /**
     * maxPageCount caps both the requested row count and any total reported back.
     */
    companion object {
        private const val DEFAULT_MAX_PAGE_COUNT = 20
        private const val DEFAULT_ONE_SCREEN_COLUMN_COUNT = 4f
    }

    /**
     * Render source for the rows; after a network parse its length equals totalNum, with empty
     * JSONObject placeholders for positions not yet loaded.
     */
    protected var stockList: ObservableList<JSONObject> by observableList()
    protected var totalNum by observable(0)
    /**
     * Set for the duration of a request; cleared in the network callback whatever the outcome, and
     * also after a native payload fills the list.
     */
    protected var requesting by observable(false)
    /**
     * The defaults "priceRatio" and DESC match the column that buildSortColumns preselects, so the
     * first cache bucket agrees with the header.
     */
    protected var requestTag by observable("priceRatio")
    protected var sortType by observable(QSSortType.DESC)

    /**
     * Checked before and after every async call so nothing touches state once the page is gone.
     */
    private var isDestroyed = false

    // 按排序规则缓存已加载的数据：Map<排序Key, Map<位置, 数据>>
    private var cacheMap: MutableMap<String, MutableMap<Int, JSONObject>> = mutableMapOf()

    /**
     * The same instance is handed to the header and to every row.
     */
    internal val syncState = QSSyncScrollState()
    private var autoRefreshTimer: Timer = Timer()
    /**
     * Passed to the timer as both the first delay and the repeat period.
     */
    private val autoRefreshInterval = 5000

    protected open val maxPageCount = DEFAULT_MAX_PAGE_COUNT
    /**
     * Passed unchanged to the header and to every row.
     */
    protected open val oneScreenColumnCount = DEFAULT_ONE_SCREEN_COLUMN_COUNT

    /** 综合曝光埋点 */
    override val exposureEventName: String get() {
        // Exact titles are matched first, then any title containing "ETF" in any case; every other
        // title falls back to the constituent-stock event.
        val title = tabTitle
        return when {
            title == "南向" -> "hangqing.geguye.sd_south_tab_click"
            title == "北向" -> "hangqing.geguye.sd_north_tab_click"
            tabTitle.contains("ETF", ignoreCase = true) -> "hangqing.geguye.sd_xiangguanETF_tab_click"
            else -> "hangqing.geguye.sd_chengfengu_tab_click"
        }
    }

    override fun exposureEventParams(): Map<String, String> {
        return mapOf(
            "stockid" to stockCode,
            "stockType" to stockType,
            "tabtitle" to tabTitle
        )
    }

    override val tabDurationEventName: String = "hangqing.geguye.jiankuangtab.staytime"

    /**
     * Hook for subclasses, run once from onCreatedExtra before any data arrives.
     */
    protected open fun initExtraParams() {}

    /**
     * The third argument of each entry is the tag echoed back on sort change and used as
     * requestTag, so subclasses must use tags their buildRequestParams understands.
     */
    protected open fun buildSortColumns(): List<QSSortItemConfig> {
        return listOf(
            QSSortItemConfig("股票名称", false, "name", 1f),
            QSSortItemConfig("最新价", true, "price", 1f),
            QSSortItemConfig("涨跌幅", true, "priceRatio", 1f).apply {
                sortType = QSSortType.DESC
                selected = true
            }
        )
    }

    /**
     * Placeholder rows are empty objects, so every field here needs a fallback; an empty item
     * renders name "--", price "--" and change "--" through formatZdf.
     */
    protected open fun buildRowColumns(item: JSONObject): List<QSRankListColumnConfig> {
        return listOf(
            QSRankListColumnConfig(1f) {
                QSRankListStockTitle {
                    attr {
                        name = item.optString("name", "--")
                        code = item.optString("code", "")
                        stockType = item.optString("stock_type", "GP")
                    }
                }
            },
            QSRankListColumnConfig(1f) {
                QSRankListValue {
                    attr {
                        value = item.optString("zxj", "--")
                    }
                }
            },
            QSRankListColumnConfig(1f) {
                QSRankListValue {
                    attr {
                        coloredValue = formatZdf(item.optString("zdf", "--"))
                    }
                }
            }
        )
    }

    /**
     * When a subclass returns a builder, it is invoked inside the list container after the last
     * row.
     */
    protected open fun buildMoreView(): (ViewContainer<*, *>.() -> Unit)? = null

    protected open fun onSortHeaderClick(tag: String) {
        // Reads the code from the pager params rather than from the stockCode property; only the
        // price and priceRatio tags are tracked.
        val stockCode = pagerData.params.optString("stockCode", "")
        when (tag) {
            "price" -> trackEventWithParams("hq.gegu_xiangqingye.zs_ranklist_header_zxj_click", "stockid" to stockCode)
            "priceRatio" -> trackEventWithParams("hq.gegu_xiangqingye.zs_ranklist_header_zdf_click", "stockid" to stockCode)
        }
    }

    protected open fun onItemClick(item: JSONObject) {
        val stockCode = item.optString("code", "")
        // Placeholder rows have no code, so tapping them does nothing.
        if (stockCode.isBlank()) return
        // Collects every loaded row with a non-blank code into a JSON array that travels with the
        // detail page request alongside the tapped stock.
        val stockListJson = JSONArray()
        stockList.forEach {
            val code = it.optString("code", "")
            if (code.isNotBlank()) {
                stockListJson.put(JSONObject().apply {
                    put("code", code)
                    put("stockType", it.optString("stock_type", ""))
                    put("name", it.optString("name", "--"))
                })
            }
        }
        val json = JSONObject().apply {
            put("code", stockCode)
            put("name", item.optString("name"))
            put("stockType", item.optString("stock_type"))
            put("showNav", true)
            put("p_showNav", true)
            put("stockList", stockListJson)
        }
        // The whole JSON is URL-encoded into the info query parameter.
        getRouterModule().openPage("qqstock://StockDetail?info=${getCryptionModule().urlEncode(json.toString())}")
        trackEventWithParams(buildItemClickedEvent(), "stockid" to stockCode)
        // This event reports the index page's own stockCode, not the tapped row's.
        trackEventWithParams("stock_detail_from_index", "stockid" to this.stockCode)
    }

    override fun onTabActivated() {
        startAutoRefresh()
    }

    override fun onTabDeactivated() {
        stopAutoRefresh()
    }

    override fun onManualRefresh() {
        // Always restarts from offset 0 and bypasses the requesting guard.
        loadDataFromServer(requestTag, sortType, 0, maxPageCount, true)
    }

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // parseDataFromParams unwraps "data" again, so a payload nested as data.data is handled as
        // well.
        val dataObj = eventData.optJSONObject("data") ?: eventData
        parseDataFromParams(dataObj)
    }

    override fun onCreatedExtra() {
        initExtraParams()
    }

    override fun onDestroyExtra() {
        // The flag is set before the timer stops, so an in-flight request or market-status
        // callback discards its result.
        isDestroyed = true
        stopAutoRefresh()
    }

    protected abstract fun buildRequestParams(requestTag: String, sortType: QSSortType, offset: Int, count: Int): JSONObject
    protected abstract val apiUrl: String
    protected abstract val marketKind: QSMarketStateKind

    override fun buildContentView(): ViewContainer<*, *>.() -> Unit {
        // Builds a fixed header row above a vertical list driven by stockList.
        return {
            QSRankListHeader {
                attr {
                    height(36f)
                    alignSelfStretch()
                    syncScrollState = syncState
                    oneScreenColumnCount = this@BaseZSStockListTabPage.oneScreenColumnCount
                    edgeInsetsLeft = 15f
                    edgeInsetsRight = 15f
                    sortColumns.addAll(buildSortColumns())
                }
                event {
                    onSortTypeChanged { _, newSortType, newSortTag ->
                        requestTag = newSortTag
                        sortType = newSortType
                        onSortHeaderClick(newSortTag)
                        // 先用缓存数据填充列表，缺失位置补空对象
                        val map = mutableMap(sortType, requestTag)
                        val target = mutableListOf<JSONObject>()
                        // Example: totalNum 20 with cached positions 0 to 9 gives ten cached rows
                        // plus ten empty placeholders until the forced reload returns.
                        for (i in 0 until totalNum) {
                            map[i]?.let { target.add(it) } ?: target.add(JSONObject())
                        }
                        stockList.clear()
                        stockList.addAll(target)
                        loadDataFromServer(requestTag, sortType, 0, maxPageCount, true)
                    }
                }
            }
            View {
                attr {
                    flex(1f)
                    alignSelfStretch()
                    backgroundColor(theme.contentLayer)
                    flexDirectionColumn()
                }
                // Re-renders rows from stockList; each row's columns come from buildRowColumns
                // with the item at that position.
                vforIndex({ stockList }) { item, index, _ ->
                    QSRankListRow {
                        attr {
                            alignSelfStretch()
                            syncScrollState = syncState
                            oneScreenColumnCount = this@BaseZSStockListTabPage.oneScreenColumnCount
                            // The first row gets no top inset, so it sits flush under the header.
                            edgeInsetsTop = if (index == 0) 0f else 6f
                            edgeInsetsBottom = 6f
                            scrollEnable = false
                            edgeInsetsLeft = 15f
                            edgeInsetsRight = 15f
                            columns.addAll(buildRowColumns(item))
                        }
                        event {
                            onClick { onItemClick(item) }
                        }
                    }
                }
                // Runs the optional trailing builder inside this container, below the rows.
                buildMoreView()?.invoke(this)
            }
        }
    }

    /**
     * 请求服务端列表数据
     */
    private fun loadDataFromServer(reqTag: String, st: QSSortType, offset: Int, count: Int, force: Boolean = false) {
        if (isDestroyed) return
        // Non-forced calls are skipped while a request is in flight; forced ones always proceed.
        if (!force && requesting) return
        requesting = true
        val params = buildRequestParams(reqTag, st, offset, count)
        getNetworkModule().requestGet(apiUrl, params) { data, isSuccess, _, _ ->
            if (isDestroyed) return@requestGet
            // On failure the list and cache stay as they were, but requesting is still cleared
            // below.
            if (isSuccess) {
                parseResponseData(data, reqTag, st)
            }
            requesting = false
        }
    }

    /**
     * 解析接口返回的基础指数 JSON 协议数据
     */
    private fun parseResponseData(data: JSONObject, reqTag: String, st: QSSortType) {
        val code = data.optInt("code")
        // A non-zero code returns early without changing totalNum or the list.
        if (code != 0) return
        val dataObj = data.optJSONObject("data") ?: return
        // Example: a server total of 50 with maxPageCount 20 becomes 20, so the list never grows
        // past one page.
        val total = dataObj.optInt("total").coerceAtMost(maxPageCount)
        totalNum = total

        val offset = dataObj.optInt("offset")
        val array = dataObj.optJSONArray("rank_list")
        if (array != null) {
            // Rows are cached under the sort the request was made with, even if the user has since
            // switched, so a late response still fills its own bucket.
            val map = mutableMap(st, reqTag)
            for (i in 0 until array.length()) {
                val itemObj = array.optJSONObject(i) ?: continue
                map[offset + i] = itemObj
            }

            // The visible list is rebuilt only if that sort is still the selected one; otherwise
            // only the cache changes.
            if (reqTag != requestTag || st != sortType) return
            // 按总数重建列表，缺失位置补空对象
            val respArray = mutableListOf<JSONObject>()
            for (i in 0 until total) {
                val it = map[i]
                if (it != null) {
                    respArray.add(it)
                } else {
                    respArray.add(JSONObject())
                }
            }
            stockList.clear()
            stockList.addAll(respArray)
            // This path only clears isEmpty; an empty response never sets it.
            if (total > 0) isEmpty = false
        }
    }

    /**
     * Takes the native payload as if it answered the current sort, caching it under requestTag and
     * sortType.
     */
    private fun parseDataFromParams(params: JSONObject) {
        val dataParams = params.optJSONObject("data") ?: params
        val rankList = dataParams.optJSONArray("rank_list")
        val total = dataParams.optInt("total", 0).coerceAtMost(maxPageCount)

        if (total <= 0 || rankList == null || rankList.length() == 0) {
            // An empty payload marks the page empty only if nothing has loaded yet, so it cannot
            // wipe a list already shown.
            if (totalNum <= 0) {
                isEmpty = true
            }
            return
        }

        totalNum = total
        isEmpty = false

        val list = mutableListOf<JSONObject>()
        // Reads at most total entries; entries that are not objects are skipped.
        val count = rankList.length().coerceAtMost(total)
        for (i in 0 until count) {
            val item = rankList.optJSONObject(i) ?: continue
            list.add(item)
        }
        if (list.isNotEmpty()) {
            val map = mutableMap(sortType, requestTag)
            // Cache positions start at the payload's offset, defaulting to 0.
            val offset = dataParams.optInt("offset", 0)
            list.forEachIndexed { index, item ->
                map[index + offset] = item
            }
            stockList.clear()
            stockList.addAll(list)
            requesting = false
        }
    }

    private fun mutableMap(st: QSSortType, reqTag: String): MutableMap<Int, JSONObject> {
        // The key joins the tag and the sort type's string form with an underscore, so each tag
        // and direction pair has its own bucket.
        val key = "${reqTag}_$st"
        var map = cacheMap[key]
        // Buckets are created lazily and the same instance is returned each time, so writes to the
        // result update the cache.
        if (map == null) {
            map = mutableMapOf()
            cacheMap[key] = map
        }
        return map
    }

    protected fun formatZdf(zdf: String): String {
        // Examples: "1.23" gives "+1.23%", "-0.5" gives "-0.5%", "0" gives "0%", and a non-numeric
        // string gives "--".
        if (zdf == "--" || zdf.isEmpty()) return "--"
        val num = zdf.toFloatOrNull() ?: return "--"
        return "${if (num > 0) "+" else ""}$zdf%"
    }

    /**
     * Subclasses return false to keep the timer from being scheduled when the tab activates.
     */
    protected open fun shouldAutoRefresh(): Boolean = true

    private fun startAutoRefresh() {
        if (!shouldAutoRefresh()) return
        // Cancelling first keeps repeated activations from stacking schedules.
        stopAutoRefresh()
        autoRefreshTimer.schedule(autoRefreshInterval, autoRefreshInterval) {
            autoRefresh()
        }
    }

    private fun stopAutoRefresh() {
        autoRefreshTimer.cancel()
    }

    private fun autoRefresh() {
        if (isDestroyed) return
        // A null result or a false status skips the reload; a true status triggers a forced reload
        // of the first page for the current sort.
        getMarketStatusModule().marketStatus(marketKind) { res ->
            if (isDestroyed) return@marketStatus
            res?.let {
                if (it.optBoolean("status", false)) {
                    loadDataFromServer(requestTag, sortType, 0, maxPageCount, true)
                }
            }
        }
    }

    /**
     * Subclasses override this to report row taps under a different event name.
     */
    protected open fun buildItemClickedEvent(): String {
        return "hq.gegu_xiangqingye.cfgtab_item_clicked"
    }
}
