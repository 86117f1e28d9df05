/*
 * Drives a stock-detail tab that lists a fund's holdings, keeps their price-change rates current
 * and routes item taps to a detail page. Holdings arrive either from the host's initial event or
 * from a network request made after a report date is picked, and both paths go through
 * parseAndUpdateData. That method fills the observable state the content view reads, then restarts
 * a five-second quote timer. Each tick sends the visible items' codes to NewsTabService and writes
 * the returned rates back into those items. Tab activation starts the timer, while deactivation
 * and destroy stop it, and isDestroyed makes any callback that arrives late do nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.div
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getIapModule
import com.tencent.qqstock.kuikly.base.getListSelectorModule
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.base.trackEvent
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundHoldingData
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem
import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelItemConfig
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView

/**
 * 场内基金股票详情页 - 基金持仓Tab
 *
 * 交互说明：
 * - 点击股票/债券/基金 → 跳转股票详情页
 * - Tab页离开时 → 停止行情定时刷新
 * - Tab页进入时 → 启动行情定时刷新
 */
internal class QSStockDetailFundHoldingTabPage : BaseStockDetailTabPage() {

    override val tabDurationEventName: String = "hq.gegu_xiangqingye.chicangtab.staytime"
    override val exposureEventName: String = "hq.gegu_xiangqingye.changnei_chicang_tab"

    /**
     * Exposure events carry the current stockCode as the stockid parameter.
     */
    override fun exposureEventParams(): Map<String, String> = mapOf("stockid" to stockCode)

    // ==================== 页面状态 ====================

    /** 基金持仓数据 */
    internal var holdingData by observable<FundHoldingData?>(null)
        private set

    /** 当前选中的Tab索引：0=实时持仓, 1=季度持仓 */
    internal var selectedTabIndex by observable(0)

    /** 日期选择器数据 */
    internal var dateSelector by observableList<String>()
        private set

    /** 日期选择器选中的index */
    internal var selectedDateIndex by observable(0)
        private set

    /**
     * Must be bound by the content view before showDateSelector runs, since that method
     * dereferences its view without a null check.
     */
    internal lateinit var dateSelectorAnchorRef: ViewRef<QSSelectorAnchorView>

    /** 是否展示持仓信息提示 */
    internal var showHoldInfoAlert by observable(false)

    /** Tab配置（只需配置一次，通过selected属性切换状态） */
    internal val tabItemConfigs = arrayListOf(
        QSSelectLabelItemConfig(title = "实时持仓", identify = "0").apply { selected = true },
        QSSelectLabelItemConfig(title = "季度持仓", identify = "1")
    )
    /** 定时器 */
    private var autoRefreshTimer: Timer = Timer()

    /** 自动刷新间隔（毫秒） */
    private val autoRefreshInterval: Int = 5000

    /** 标记页面是否已销毁 */
    private var isDestroyed = false

    /** 首次加载标记：首次加载时根据是否有实时持仓数据选择默认Tab */
    private var isFirstLoad = true

    /** 港股Level2开通状态（默认true，即已开通） */
    private var hkLevel2Enabled: Boolean by observable(true)

    /**
     * A missing data object only marks the tab empty, so no quote timer is started from this path.
     */
    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        val data = eventData.optJSONObject("data")
        if (data == null) {
            isEmpty = true
            return
        }
        parseAndUpdateData(data)
    }

    // ==================== 可见性生命周期回调 ====================

    override fun onTabActivated() {
        // The show event depends on the tab index at activation time, which the first parse may
        // already have switched to 1.
        if (selectedTabIndex == 0) {
            trackEvent("hq.stockdetails_jj_chicang_tab.realtime_tab_show")
        } else {
            trackEvent("hq.stockdetails_jj_chicang_tab.season_tab_show")
        }
        // The answer is asynchronous, so the immediate refresh on the next call still uses the
        // current flag, which is true until the first answer comes back.
        getIapModule().getHKLevel2Enable { enabled ->
            if (!isDestroyed) hkLevel2Enabled = enabled
        }
        startAutoRefresh()
    }

    /**
     * Manual refresh fetches once and leaves the timer alone, while deactivation fully stops
     * periodic fetching.
     */
    override fun onTabDeactivated() {
        stopAutoRefresh()
    }

    override fun onManualRefresh() {
        refreshQuoteData()
    }

    override fun onDestroyExtra() {
        // Set before cancelling, so timer ticks or callbacks already in flight see it and return.
        isDestroyed = true
        stopAutoRefresh()
    }

    /** 启动自动刷新定时器，并立即刷新一次数据 */
    internal fun startAutoRefresh() {
        // Cancelling first stops timers from stacking, because this runs both on activation and
        // after every successful parse.
        stopAutoRefresh()
        refreshQuoteData()
        // The first tick comes after 5000 ms and then repeats every 5000 ms, and the immediate
        // call above covers time zero.
        autoRefreshTimer = Timer().apply {
            schedule(delay = autoRefreshInterval, period = autoRefreshInterval) {
                if (!isDestroyed) {
                    refreshQuoteData()
                }
            }
        }
    }

    /** 停止自动刷新定时器 */
    private fun stopAutoRefresh() {
        autoRefreshTimer.cancel()
    }

    /**
     * 刷新行情数据（涨跌幅）
     * 收集当前展示列表的 jumpCode（未开通港股Level2时跳过港股），调用 NewsTabService.fetchQuotes，
     * 回调中将结果写入 holdingData 对应 item 的 rate 字段，触发 UI 刷新。
     */
    private fun refreshQuoteData() {
        if (isDestroyed) return
        // With no holdings parsed yet there is nothing to quote.
        val data = holdingData ?: return
        // 收集所有 item（根据当前tab只取对应列表）
        val items = if (selectedTabIndex == 0) {
            (data.prStock.orEmpty() + data.prFund.orEmpty())
        } else {
            (data.stock + data.fund)
        }
        // Blank codes are dropped, and codes starting with "hk" are kept only while Level2 is on.
        // For example, ["sh600000", "hk00700", ""] with Level2 off becomes ["sh600000"].
        val codes = items
            .map { it.jumpCode }
            .filter { it.isNotBlank() }
            .filter { !it.startsWith("hk") || hkLevel2Enabled }
        // Skips the service call entirely when no code survives the filters.
        if (codes.isEmpty()) return
        // The callback writes into the item objects captured in items, so a tab switch before it
        // returns still updates the old tab's items.
        NewsTabService.fetchQuotes(this, codes) { qtMap ->
            if (isDestroyed) return@fetchQuotes
            var updated = false
            // Only non-blank rates are written, and codes absent from items are ignored. find
            // takes the first match, so with a duplicate jumpCode only the first item changes.
            qtMap.forEach { (code, info) ->
                if (info.updown.isNotBlank()) {
                    items.find { it.jumpCode == code }?.let {
                        it.rate = info.updown
                        updated = true
                    }
                }
            }
            if (updated) {
                // 强制触发UI刷新（holdingData本身是observable，修改内部字段后需要重新赋值触发刷新）
                holdingData = holdingData
            }
        }
    }

    /**
     * On null or all-empty content the tab is marked empty, but holdingData is not cleared and the
     * timer is not restarted.
     */
    private fun parseAndUpdateData(dataJson: JSONObject) {
        val data = FundHoldingData.parse(dataJson)
        if (data == null || data.isAllContentEmpty()) {
            isEmpty = true
            return
        }
        isEmpty = false
        holdingData = data

        // 更新日期选择器
        dateSelector.clear()
        // The selector list is replaced, not appended, and a dateSelected value that is not
        // numeric falls back to index 0.
        dateSelector.addAll(data.dateSelector)

        // 设置默认选中日期索引
        selectedDateIndex = data.dateSelected.toIntOrNull() ?: 0

        // 首次加载时根据是否有实时数据决定默认Tab
        if (isFirstLoad) {
            // Cleared here, so later parses, such as after a date change, keep the tab the user
            // picked.
            isFirstLoad = false
            if (data.hasRealtimeData) {
                selectedTabIndex = 0
                // The config selected flags are kept in step with selectedTabIndex so the tab
                // labels match the list shown.
                tabItemConfigs[0].selected = true
                tabItemConfigs[1].selected = false
            } else {
                // 无实时数据，默认展示季度持仓
                selectedTabIndex = 1
                tabItemConfigs[0].selected = false
                tabItemConfigs[1].selected = true
            }
        }
        // Restarts the timer so the new items get rates at once and on every tick.
        startAutoRefresh()
    }

    // ==================== 交互方法 ====================
    /**
     * 展示报告期日期选择器，选中新日期后重新拉取持仓数据
     */
    internal fun showDateSelector() {
        // With no report dates the tap does nothing, not even the tracking event.
        if (dateSelector.isEmpty()) return
        trackEvent("hq.gegu_xiangqingye.changnei_selected_report_date")
        getListSelectorModule().showSelectorView(
            selectedIndex = selectedDateIndex,
            dataList = dateSelector.toList(),
            viewTag = dateSelectorAnchorRef.view!!.nativeRef,
        ) {
            // A missing result or key gives -1, which the range check rejects, and re-picking the
            // current date triggers no reload.
            val selectedIndex = it?.optInt("selectedIndex", -1) ?: -1
            if (selectedIndex >= 0 && selectedIndex < dateSelector.size) {
                if (selectedIndex != selectedDateIndex) {
                    selectedDateIndex = selectedIndex
                    loadHoldingData(dateIndex = selectedIndex)
                }
            }
        }
    }

    /**
     * The index is sent as a string, and pr is always "1".
     */
    private fun loadHoldingData(dateIndex: Int = 0) {
        if (isDestroyed) return
        val params = JSONObject().apply {
            put("code", stockCode)
            put("index", dateIndex.toString())
            put("pr", "1")
        }
        // Only the success flag is checked, and on failure the current holdings and selected date
        // index stay as they are.
        getNetworkModule().requestGet(
            "https://quote-proxy.example/ifzqgtimg/appstock/fund/baseInfo/asset",
            params,
            null
        ) { ret, success, _ ->
            if (isDestroyed) return@requestGet
            if (success) {
                // Uses the response's data object when present, otherwise the whole response, and
                // this is parsed like the initial host data.
                parseAndUpdateData(ret.optJSONObject("data") ?: ret)
            }
        }
    }

    /**
     * A column container hosts the content view, which gets this page to read its state and call
     * its click handlers.
     */
    override fun buildContentView(): ViewBuilder = {
        div {
            attr { flexDirectionColumn() }
            // The tab's body: the pieces beside the page, from their root FundHoldingContentView.
            FundHoldingContentView(this@QSStockDetailFundHoldingTabPage).invoke(this)
        }
    }
    /**
     * 点击股票 → 跳转股票详情页
     */
    internal fun onStockItemClick(item: FundItem) {
        // A blank code means no tracking and no navigation, and the same guard opens every click
        // handler below.
        if (item.jumpCode.isBlank()) return
        // Stock taps send two events: a general one, and one chosen by the tab index at tap time.
        trackEventWithParams("hq.gegu_xiangqingye.changnei_hold_stock_detail", "stockid" to stockCode)
        if (selectedTabIndex == 0) {
            trackEventWithParams( "hq.stockdetails_jj_chicang_tab.realtime_tab_list_clicked", "stockid" to stockCode)
        } else {
            trackEventWithParams( "hq.stockdetails_jj_chicang_tab.season_tab_list_clicked", "stockid" to stockCode)
        }
        openStockDetail(item.jumpCode, item.name)
    }

    /**
     * 点击债券 → 跳转股票详情页
     */
    internal fun onBondItemClick(item: FundItem) {
        // Bond and commodity taps send their event without parameters, unlike stock and fund taps.
        if (item.jumpCode.isBlank()) return
        trackEvent("hq.gegu_xiangqingye.changnei_hold_bond_detail")
        openStockDetail(item.jumpCode, item.name)
    }

    /**
     * 点击基金 → 跳转股票详情页
     */
    internal fun onFundItemClick(item: FundItem) {
        if (item.jumpCode.isBlank()) return
        trackEventWithParams("hq.gegu_xiangqingye.changnei_hold_fund_detail", "stockid" to stockCode)
        openStockDetail(item.jumpCode, item.name)
    }

    /**
     * 点击商品 → 跳转股票详情页
     */
    internal fun onCommodityItemClick(item: FundItem) {
        if (item.jumpCode.isBlank()) return
        trackEvent("hq.gegu_xiangqingye.changnei_hold_commodity_detail")
        openStockDetail(item.jumpCode, item.name)
    }

    /**
     * 点击产品 → 跳转股票详情页
     */
    internal fun onProductItemClick(item: FundItem) {
        // Product taps send their own event without parameters, then open the same detail route.
        if (item.jumpCode.isBlank()) return
        trackEvent("hq.gegu_xiangqingye.changnei_hold_product_detail")
        openStockDetail(item.jumpCode, item.name)
    }

    /**
     * 统一处理跳转股票详情
     * URL格式：qqstock://StockDetail?info={"code":"jumpCode","name":"name","showNav":true,"p_showNav":true}（info经urlEncode）
     */
    private fun openStockDetail(jumpCode: String, name: String) {
        // Both navigation flags are always true, and only code and name vary per item.
        val info = JSONObject().apply {
            put("code", jumpCode)
            put("name", name)
            put("showNav", true)
            put("p_showNav", true)
        }
        // The JSON is URL-encoded so its quotes and braces can go in a single query parameter.
        val url = "qqstock://StockDetail?info=${getCryptionModule().urlEncode(info.toString())}"
        getRouterModule().openPage(url)
    }
}
