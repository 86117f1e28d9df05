/*
 * Renders a ranking list page for one index: an optional delay notice, a sortable header and a
 * pull-to-refresh list whose rows are built from column configs that subclasses supply. created()
 * builds the stock code from the page params and makes the first request. For Lv2 users it also
 * schedules a 5-second refetch, which pageWillDestroy cancels. Header clicks, pull-to-refresh and
 * the timer all go through loadDataFromServer. It stores returned rows by absolute rank in a cache
 * keyed by tag and sort order, then rebuilds mockList as one dense list of length total. The
 * shared `requesting` flag keeps unforced calls from overlapping.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.ListView
import com.tencent.kuikly.core.views.Refresh
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.RefreshViewState
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.getIapModule
import com.tencent.qqstock.kuikly.base.getMarketStatusModule
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.getStorageModule
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.constant.QSSortType
import com.tencent.qqstock.kuikly.feature.market.component.NavigationBarView
import com.tencent.qqstock.kuikly.widget.list.QSSortItemConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListColumnConfig
import com.tencent.qqstock.kuikly.widget.ranklist.QSSyncScrollState
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListHeader
import com.tencent.qqstock.kuikly.widget.ranklist.QSRankListRow
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt

/**
 * 指数列表详情页基类
 *
 * 子类需实现：
 *  - apiUrl：请求地址
 *  - buildRequestParams：请求参数构造
 *  - buildSortColumns：排序header列表
 *  - buildRowColumns：列表行columns数据
 *  - getReportBrowseEvent：浏览上报事件名
 * 可选覆写：buildStockCode、processMetaInfo、onSortHeaderClick、showDelayTipsKey
 */
abstract class BaseZSStockListDetailPage : BasePager() {

    /** 子类提供API地址 */
    protected abstract val apiUrl: String

    /** 子类提供构建请求参数的方法 */
    protected abstract fun buildRequestParams(
        stockCode: String,
        requestTag: String,
        sortType: QSSortType,
        offset: Int,
        count: Int
    ): JSONObject

    /** 子类提供排序列的显示配置 */
    protected abstract fun buildSortColumns(): List<QSSortItemConfig>

    /** 子类提供列表行columns数据 */
    protected abstract fun buildRowColumns(item: JSONObject): List<QSRankListColumnConfig>

    // region 属性
    protected lateinit var listViewRef: ViewRef<ListView<*, *>>
    /**
     * Stays null until the list branch is built, so a response that arrives while the empty-state
     * view shows skips endRefresh through the safe call.
     */
    protected var refreshRef: ViewRef<RefreshView>? = null
    /**
     * Sent as the offset of pull-to-refresh requests; the code here leaves it at 0, so a refresh
     * refetches from the first rank.
     */
    internal var startIndex = 0
    internal val syncState = QSSyncScrollState()
    /**
     * The same value goes to the header and to every row, so their column widths are computed
     * alike.
     */
    protected val oneScreenColumnCount = 4.5f
    /**
     * The list that vfor renders; after a response it holds exactly `total` entries, with an empty
     * JSONObject for each rank not yet cached.
     */
    protected var mockList by observableList<JSONObject>()

    internal var stockCode = ""
    internal var requestTag = "priceRatio"
    internal var sortType = QSSortType.DESC
    /**
     * Passed as the count argument, not as an end rank, so a refresh asks for up to 200 rows
     * starting at startIndex.
     */
    internal var endIndex = 200
    protected var maxPageCount = 200  // 一次性获取的条数
    /**
     * Only written while it is zero or less, so the first positive total is kept and later totals
     * do not replace it.
     */
    protected var totalNum by observable(0)      // 列表总数量
    /** cacheMap缓存不同 requestTag+sortType 下的数据 */
    protected var cacheMap = mutableMapOf<String, MutableMap<Int, JSONObject>>()
    /**
     * Shown both in the empty-state view and in the refresh header; nothing here changes it after
     * initialisation.
     */
    protected var refreshText: String by observable("更新中")
    protected var refreshTime by observable(DateTime.currentTimestamp())
    /**
     * True from the start of a request until its callback finishes; an unforced loadDataFromServer
     * call returns at once while it is set.
     */
    protected var requesting by observable(false)
    protected var isHKLv2 by observable(false)
    protected var showDelayTips by observable(false)
    protected var lv1Limit by observable(false)
    protected var isDelay by observable(false)

    /** 延时行情提示的存储Key，子类可覆写 */
    protected open val showDelayTipsKey = "com.tencent.portfolio.stockdetail.hk.zs.stocklist.detail.tips.Key"

    /**
     * Scheduled only for Lv2 users in created(), and cancelled in pageWillDestroy.
     */
    private val timer = Timer()

    /** 非Lv2时股票代码追加"_delay"后缀 */
    protected open fun buildStockCode(rawCode: String, isLv2: Boolean): String =
        rawCode + if (isLv2) "" else "_delay"

    /** 处理meta字段中的延时与Lv1限制信息，子类可按需覆写 */
    protected open fun processMetaInfo(meta: JSONObject) {
        // A missing key reads as false, so a meta object without these fields clears flags that an
        // earlier response had set.
        isDelay = meta.optBoolean("delay", false)
        lv1Limit = meta.optBoolean("lv1_limit", false)
    }

    // endregion

    // region 生命周期

    /** 读取Lv2参数，构建股票代码并请求数据 */
    override fun created() {
        super.created()
        // Only the string "1" counts as Lv2; an absent or different value does not. pageDidAppear
        // may later overwrite this, but stockCode is not rebuilt when that happens.
        isHKLv2 = pagerData.params.optString("hkLv2", "0") == "1"
        // For example, raw code "ABC" becomes "ABC_delay" for a non-Lv2 user and stays "ABC" for
        // Lv2.
        stockCode = buildStockCode(pagerData.params.optString("stockCode", ""), isHKLv2)
        // Not forced; `requesting` is still false here, so the request always starts.
        loadDataFromServer(stockCode, requestTag, sortType, 0, maxPageCount)

        // 读取延时提示状态（Lv2用户不展示）
        if (!isHKLv2) {
            // A null value (never stored) shows the tips. The stored value "1" hides them, and any
            // other stored value shows them.
            getStorageModule().getGlobalItem(showDelayTipsKey) { value ->
                showDelayTips = if (value == null) true else value != "1"
            }
        }

        // Lv2用户定时查询港股市场状态
        if (isHKLv2) {
            // Runs first after 5 s and then every 5 s. The refetch runs inside the market-status
            // callback whatever status comes back, and it is skipped while a request is still in
            // flight.
            timer.schedule(5000, 5000) {
                getMarketStatusModule().marketStatus(QSMarketStateKind.HK) { _ ->
                    loadDataFromServer(stockCode, requestTag, sortType, 0, maxPageCount)
                }
            }
        }

        // Reported after the suffix is added, so events from non-Lv2 users carry the "_delay"
        // code.
        trackEventWithParams(getReportBrowseEvent(), "stockid" to stockCode)
    }

    /** 子类返回浏览上报事件名 */
    protected abstract fun getReportBrowseEvent(): String

    /** 在pageDidAppear中查询Lv2权限 */
    override fun pageDidAppear() {
        super.pageDidAppear()
        // Runs on each appearance; a change toggles the delay notice through its vif. It neither
        // starts the timer nor rebuilds stockCode.
        getIapModule().getHKLevel2Enable { isGranted -> isHKLv2 = isGranted }
    }

    override fun pageWillDestroy() {
        super.pageWillDestroy()
        // Stops further scheduled refetches once the page goes away.
        timer.cancel()
    }

    // endregion

    // region 页面布局
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                backgroundColor(Color.WHITE)
            }

            // 自定义导航栏
            NavigationBarView {
            }

            // 非Lv2用户的延时行情提示，点击关闭后不再展示
            vif({ ctx.showDelayTips && !ctx.isHKLv2 }) {
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        height(40f)
                        paddingLeft(16f)
                    }
                    event {
                        click {
                            // Hides the notice at once and stores "1", which created() reads on
                            // later visits to keep it hidden.
                            ctx.showDelayTips = false
                            ctx.getStorageModule().putGlobalItem(ctx.showDelayTipsKey, "1")
                        }
                    }
                    Text {
                        attr {
                            text("20 分钟延时行情，价格仅供参考")
                            fontSize(12f)
                        }
                    }
                }
            }

            // 排序表头
            QSRankListHeader {
                attr {
                    syncScrollState = ctx.syncState
                    oneScreenColumnCount = ctx.oneScreenColumnCount
                    // Read once when the header is built; later changes to buildSortColumns'
                    // output do not reach the header.
                    sortColumns.addAll(ctx.buildSortColumns())
                    sortType = ctx.sortType
                    requestTag = ctx.requestTag
                }
                event {
                    onSortTypeChanged { _, type, tag ->
                        ctx.sortType = type
                        ctx.requestTag = tag
                        ctx.onSortHeaderClick(tag)
                        // Sort state is updated before the forced request, so the response's tag
                        // and sort match the page's current state and replace mockList. The
                        // request always restarts at offset 0 with maxPageCount rows.
                        ctx.loadDataFromServer(ctx.stockCode, ctx.requestTag, ctx.sortType, 0, ctx.maxPageCount, true)
                    }
                }
            }

            // 无数据时展示更新状态，否则展示列表
            vif({ ctx.mockList.isEmpty() }) {
                View {
                    attr {
                        flex(1f)
                        allCenter()
                    }
                    Text {
                        attr {
                            text(ctx.refreshText)
                            fontSize(14f)
                        }
                    }
                }
            }
            // listViewRef is assigned only when this branch builds, so it stays uninitialised
            // until the first non-empty result.
            velse {
                List {
                    ref { ctx.listViewRef = it }
                    attr {
                        flex(1f)
                    }
                    Refresh {
                        ref { ctx.refreshRef = it }
                        attr {
                            height(50f)
                            allCenter()
                        }
                        event {
                            refreshStateDidChange {
                                // Only the REFRESHING state triggers a load. The request is forced
                                // so it is not dropped while another one is running.
                                if (it == RefreshViewState.REFRESHING) {
                                    ctx.loadDataFromServer(ctx.stockCode, ctx.requestTag, ctx.sortType, ctx.startIndex, ctx.endIndex, true)
                                }
                            }
                        }
                        Text {
                            attr {
                                text(ctx.refreshText)
                                fontSize(12f)
                            }
                        }
                    }
                    // Placeholder ranks also render, so buildRowColumns receives an empty
                    // JSONObject for rows not yet loaded.
                    vfor({ ctx.mockList }) { item ->
                        View {
                            attr {
                                height(52f)
                                flexDirectionRow()
                                alignItemsCenter()
                            }
                            // The row's cells come from the subclass's column config; rows share
                            // the header's sync state so their columns line up with it.
                            QSRankListRow {
                                attr {
                                    flex(1f)
                                    syncScrollState = ctx.syncState
                                    oneScreenColumnCount = ctx.oneScreenColumnCount
                                    // Turns off the row's own scrolling; its horizontal offset
                                    // comes only from syncState.
                                    scrollEnable = false
                                    columns.addAll(ctx.buildRowColumns(item))
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /** 表头排序点击上报，子类可覆写 */
    protected open fun onSortHeaderClick(tag: String) {
        // Tags other than "price" and "priceRatio" send no event.
        if (tag == "price") {
            trackEventWithParams("hq.gegu_xiangqingye.zs_ranklist_header_zxj_click", "stockid" to stockCode)
        } else if (tag == "priceRatio") {
            trackEventWithParams("hq.gegu_xiangqingye.zs_ranklist_header_zdf_click", "stockid" to stockCode)
        }
    }

    // endregion

    // region 页面方法

    /**
     * 请求数据，条件满足才发起请求
     * @param stockCode 标的代码
     * @param requestTag 排序字段
     * @param sortType 排序方式
     * @param offset 起始序号
     * @param count 请求条数
     * @param force 为true时忽略进行中的请求，默认false
     */
    internal fun loadDataFromServer(
        stockCode: String,
        requestTag: String,
        sortType: QSSortType,
        offset: Int,
        count: Int,
        force: Boolean = false
    ) {
        // A forced call (a sort pick, a load-more) also starts while a request is in flight. An
        // answer for a tag or sort order the user has since left only fills its own cache.
        if (!force && requesting) return
        requesting = true
        val params = buildRequestParams(stockCode, requestTag, sortType, offset, count)
        // Only the parsed JSON and the success flag are used; the other two callback arguments are
        // ignored.
        getNetworkModule().requestGet(apiUrl, params) { jsonObject, isSuccess, _, _ ->
            if (isSuccess && jsonObject.optInt("code") == 0) {
                val responseJsonObject = jsonObject.optJSONObject("data")
                if (responseJsonObject != null) {
                    var total = responseJsonObject.optInt("total")
                    // A total of 0 in the response leaves totalNum at 0, so a later response can
                    // still set it.
                    if (totalNum <= 0) totalNum = total
                    // meta交给processMetaInfo处理，Lv1限制时最多展示20条
                    val responseMeta = responseJsonObject.optJSONObject("meta")
                    if (responseMeta != null) {
                        processMetaInfo(responseMeta)
                        // Caps the rows built below, for example a total of 150 becomes 20. The
                        // cap is applied only when this response carries meta.
                        if (lv1Limit) total = minOf(20, total)
                    }
                    // Items are cached by absolute rank: offset 40 with 3 items fills keys 40, 41
                    // and 42, and keeps any ranks cached earlier.
                    val responseOffset = responseJsonObject.optInt("offset") // 当前偏移量
                    val rankList: JSONArray? = responseJsonObject.optJSONArray("rank_list")
                    rankList?.let {
                        // Uses the tag and sort order this request was made with, not the page's
                        // current ones, so late answers fill their own cache.
                        val actualMap = mutableMap(sortType, requestTag)
                        val rankListLength = it.length()
                        for (index in 0 until rankListLength) {
                            it.optJSONObject(index)?.let { item ->
                                actualMap[responseOffset + index] = item
                            }
                        }
                        val targetList = mutableListOf<JSONObject>()
                        // Rebuilt from rank 0 each time. For example, with total 50 and ranks 0–19
                        // cached, this gives 20 real rows and 30 empty ones. A total of 0 gives an
                        // empty list, which brings back the empty-state view.
                        for (index in 0 until total) {
                            targetList += actualMap[index] ?: JSONObject()
                        }
                        if (requestTag == this.requestTag && sortType == this.sortType) {
                            mockList.clear()
                            mockList.addAll(targetList)
                        }
                    }
                }
            }
            // Runs for every response, failed ones included, so the refresh header closes and
            // `requesting` is released either way.
            refreshRef?.view?.endRefresh()
            requesting = false
        }
    }

    /** 按requestTag+sortType取得缓存，不存在则创建 */
    protected fun mutableMap(sortType: QSSortType, requestTag: String): MutableMap<Int, JSONObject> {
        // For example, tag "priceRatio" with DESC gives "priceRatio_" followed by DESC's string
        // form, so each tag and order pair keeps a separate rank map.
        val key = requestTag + "_" + sortType
        return cacheMap[key] ?: mutableMapOf<Int, JSONObject>().also { cacheMap[key] = it }
    }

    /** 涨跌幅格式化：正数加"+"，末尾加"%"，无效值返回"--" */
    protected fun formatZdf(zdf: String): String {
        // Returns "--" for "--", for an empty string and for text that does not parse as a number.
        if (zdf != "--" && zdf.isNotEmpty()) {
            val value = zdf.toFloatOrNull()
            if (value != null) {
                // Keeps the original text: "1.5" gives "+1.5%", "-2" gives "-2%" and "0" gives
                // "0%".
                return (if (value > 0f) "+" else "") + zdf + "%"
            }
        }
        return "--"
    }

    /** 成交额格式化为万/亿/万亿单位，无效值返回"--" */
    protected fun formatTurnover(turnover: String): String {
        if (turnover != "--" && turnover.isNotEmpty()) {
            val value = turnover.toDoubleOrNull()
            if (value != null) {
                // Thresholds are checked on the absolute value and the sign is added back, so
                // -250000000 gives "-2.50亿".
                val absValue = abs(value)
                val sign = if (value < 0.0) "-" else ""
                return when {
                    absValue >= 1e12 -> sign + formatDecimal(absValue / 1e12, 2) + "万亿"
                    absValue >= 1e8 -> sign + formatDecimal(absValue / 1e8, 2) + "亿"
                    // 12345 / 10000 = 1.2345, and formatDecimal rounds it to "1.23万". Smaller
                    // values keep their own sign through formatDecimal.
                    absValue >= 10000.0 -> sign + formatDecimal(absValue / 10000.0, 2) + "万"
                    else -> formatDecimal(value, 2)
                }
            }
        }
        return "--"
    }
    // endregion

    companion object {
        /** 保留digits位小数（四舍五入） */
        fun formatDecimal(value: Double, digits: Int): String {
            if (digits == 0) {
                // roundToInt rounds halves up, so 2.5 gives "3".
                return value.roundToInt().toString()
            }
            var integerPart = value.toInt()
            val scale = 10.0.pow(digits)
            // toInt truncates toward zero, so the fraction has the same sign as the value; abs
            // makes it a positive digit count. For -5.5, integerPart is -5 and fraction is 50.
            var fraction = abs(((value - integerPart) * scale).roundToInt())
            // 小数部分四舍五入满一时进位到整数部分
            if (fraction >= scale.roundToInt()) {
                fraction -= scale.roundToInt()
                integerPart += if (value < 0.0) -1 else 1
            }
            // A negative value with integer part 0 has no minus sign from the integer, so one is
            // added: -0.25 gives "-0.25". padStart keeps leading zeros, so 1.05 gives "1.05", not
            // "1.5".
            return (if (integerPart == 0 && value < 0.0) "-" else "") + integerPart + "." +
                fraction.toString().padStart(digits, '0')
        }
    }
}
