package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vbind
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.FinanceReportType
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component.CStockDetailReportView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component.ProfitPredictionCellView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component.addUSEarningsDisclosureView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsEarningsDisclosureResponse
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsFinancialReportModuleModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsProfitPredictionData
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsProfitPredictionResponse
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.USFinancialReportConst

/** 美股财务报表 Tab 页 */
class QSStockDetailUSFinancialReportTabPage : BaseStockDetailTabPage() {

    /**
     * Each of the three flags below gates part of the layout, and the empty view shows only while
     * all three are false.
     */
    override val tabDurationEventName = "hangqing.geguye.caiwutab.staytime"
    override val exposureEventName = "sd_finance_click"

    /**
     * The level2 value is taken from the page parameters and falls back to "n" when absent.
     */
    override fun exposureEventParams(): Map<String, String> {
        return mapOf(
            "stockid" to stockCode,
            "level2" to pagerData.params.optString("level2", "n")
        )
    }

    /** 标志页面是否已销毁，用于在异步回调中提前退出 */
    private var isDestroyed = false

    /**
     * Each network callback below checks this flag first, so no observable state is written after
     * the page is torn down.
     */
    override fun onDestroyExtra() {
        isDestroyed = true
    }

    /**
     * Assigned in onCreatedExtra and passed this page, so any request made before onCreatedExtra
     * runs would hit an uninitialized lateinit property.
     */
    private lateinit var request: QSRequest

    /**
     * These are observable, so assigning them re-evaluates the vif and vbind blocks in
     * buildContentView.
     */
    private var hasData: Boolean by observable(false)
    private var hasProfitPrediction: Boolean by observable(false)
    private var profitData: StockNewsProfitPredictionData? by observable(null)
    private var selectedSegmentIndex: Int by observable(0)
    private var hasEarningsDisclosure: Boolean by observable(false)
    private var earningsDisclosureItems: List<StockNewsEarningsDisclosureModel> by observable(emptyList())
    /**
     * Nesting levels are table, row, cell and the cell's text parts, as produced by
     * parseReportTables.
     */
    private var reportTables: List<List<List<List<String>>>> by observable(emptyList())

    /** symbol = stockCode 去掉前 2 个字符 */
    private val symbol: String
        get() = if (stockCode.length > 2) stockCode.substring(2) else stockCode

    /**
     * The stock name defaults to an empty string, which then appears in the disclosure page title
     * and jump parameters.
     */
    override fun onCreatedExtra() {
        stockName = pagerData.params.optString("stockName", "")
        request = QSRequest(this)
    }

    /**
     * The two vif blocks use exactly opposite conditions, so exactly one of the empty view and the
     * content column is shown at a time.
     */
    override fun buildContentView(): ViewContainer<*, *>.() -> Unit = {
        vif({ !hasData && !hasProfitPrediction && !hasEarningsDisclosure }) {
            buildEmptyView().invoke(this)
        }

        vif({ hasData || hasProfitPrediction || hasEarningsDisclosure }) {
            View {
                attr {
                    flexDirectionColumn()
                }

                // The selected segment is kept on the page: the cell reports changes through
                // onSegmentChanged, and the new index flows back in through attr, so the choice
                // survives rebuilds of the cell.
                vif({ hasProfitPrediction }) {
                    ProfitPredictionCellView {
                        attr {
                            profitData = this@QSStockDetailUSFinancialReportTabPage.profitData
                            selectedIndex = this@QSStockDetailUSFinancialReportTabPage.selectedSegmentIndex
                        }
                        event {
                            onSegmentChanged = { index ->
                                this@QSStockDetailUSFinancialReportTabPage.selectedSegmentIndex = index
                            }
                        }
                    }
                }

                vif({ hasEarningsDisclosure }) {
                    // The disclosure view receives the sliders list fetched in
                    // loadEarningsDisclosureData, and its "more" action opens the full disclosure
                    // list page.
                    addUSEarningsDisclosureView {
                        attr {
                            items = this@QSStockDetailUSFinancialReportTabPage.earningsDisclosureItems
                            stockCode = this@QSStockDetailUSFinancialReportTabPage.stockCode
                        }
                        event {
                            onMoreClick = {
                                jumpToEarningsDisclosureList()
                            }
                            onItemClick = { }
                        }
                    }
                }

                // Report tables come last in the column, below the prediction and disclosure
                // sections.
                buildReportCells(this)
            }
        }
    }

    /**
     * The table array is looked up first under data.data and then under top-level data; if
     * eventData has no "data" object, both lookups read the same top-level array.
     */
    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        val dataObj = eventData.optJSONObject("data") ?: eventData
        val arr = dataObj.optJSONArray("data") ?: eventData.optJSONArray("data")
        if (arr?.length() ?: 0 > 0) {
            // The non-null assertion holds because the length check above is only positive for a
            // non-null array.
            val tables = parseReportTables(arr!!)
            // An array whose elements are all non-arrays parses to an empty list and leaves
            // hasData false.
            if (tables.isNotEmpty()) {
                reportTables = tables
                hasData = true
            }
        }
        // 依次加载盈利预测 → 财报披露，最后判断是否展示空态
        loadProfitPredictionData()
    }

    /**
     * This uses the full stockCode, while the disclosure and report requests use the shortened
     * symbol. With an empty stockCode the method returns at once, so no disclosure request or
     * final empty check follows.
     */
    private fun loadProfitPredictionData() {
        if (stockCode.isEmpty()) return
        val params = JSONObject().apply {
            put("symbol", stockCode)
        }
        request.requestGet<StockNewsProfitPredictionResponse>(
            "https://quotes-api.example/ifzqgtimg/appstock/app/hkStockinfo/ylyc",
            params
        ) { response, isOk, _ ->
            if (isDestroyed) return@requestGet
            val profit = response?.data
            // A failed or empty response leaves the prediction flags untouched, but the chain
            // still continues to the disclosure request.
            if (isOk && profit != null) {
                profitData = profit
                hasProfitPrediction = profit.hasProfitPrediction
            }
            if (isDestroyed) return@requestGet
            loadEarningsDisclosureData()
        }
    }

    /**
     * Second step of the chain; every path through it, including an empty symbol, ends in
     * onLoadChainComplete.
     */
    private fun loadEarningsDisclosureData() {
        if (symbol.isEmpty()) {
            onLoadChainComplete()
            return
        }
        val params = JSONObject().apply { put("symbol", symbol) }
        request.requestGet<StockNewsEarningsDisclosureResponse>(
            "https://quotes-api.example/ifzqgtimg/appstock/us/usfin/info",
            params
        ) { response, isOk, _ ->
            if (isDestroyed) return@requestGet
            // Disclosure is marked present only when the request succeeded and the sliders list is
            // non-empty; a null response or null data counts as empty.
            if (isOk && !(response?.data?.sliders ?: emptyList()).isEmpty()) {
                earningsDisclosureItems = response!!.data.sliders
                hasEarningsDisclosure = true
            }
            onLoadChainComplete()
        }
    }

    /**
     * Final step of the chain: the page is flagged empty only when it has no tables, no prediction
     * and no disclosure. Nothing here sets isEmpty back to false.
     */
    private fun onLoadChainComplete() {
        if (!hasProfitPrediction && !hasEarningsDisclosure) {
            if (!hasData) {
                isEmpty = true
            }
        }
    }

    private fun loadFinancialReportData() {
        if (symbol.isEmpty()) { isEmpty = true; return }
        val params = JSONObject().apply { put("symbol", symbol) }
        request.requestGet<StockNewsFinancialReportModuleModel>(
            "https://quotes-api.example/ifzqgtimg/appstock/us/usfin/search",
            params
        ) { reportModule, isOk, msg ->
            if (isDestroyed) return@requestGet
            if (isOk && reportModule != null && reportModule.data.isNotEmpty()) {
                reportTables = reportModule.data
                hasData = true
                return@requestGet
            }
            if (!hasProfitPrediction && !hasEarningsDisclosure) {
                isEmpty = true
            } else {
                hasData = false
            }
            KLog.e(TAG, "loadFinancialReport failed: $msg")
        }
    }

    /** 将四层嵌套的 JSON 数组解析为 表 → 行 → 单元格 → 文本 结构，跳过非数组元素 */
    private fun parseReportTables(dataArr: JSONArray): List<List<List<List<String>>>> {
        val tables = mutableListOf<List<List<List<String>>>>()
        for (i in 0 until dataArr.length()) {
            val tableArr = dataArr.optJSONArray(i) ?: continue
            val rows = mutableListOf<List<List<String>>>()
            for (j in 0 until tableArr.length()) {
                val rowArr = tableArr.optJSONArray(j) ?: continue
                val row = mutableListOf<List<String>>()
                for (k in 0 until rowArr.length()) {
                    val cellArr = rowArr.optJSONArray(k) ?: continue
                    val cell = mutableListOf<String>()
                    for (l in 0 until cellArr.length()) {
                        // A null text value becomes an empty string, so every cell keeps its
                        // original text count.
                        cell.add(cellArr.optString(l) ?: "")
                    }
                    row.add(cell)
                }
                rows.add(row)
            }
            tables.add(rows)
        }
        return tables
    }

    /**
     * The list page gets both stockCode and stockName, and its title combines a fixed prefix with
     * the stock name.
     */
    private fun jumpToEarningsDisclosureList() {
        trackEventWithParams("hangqing.geguye.financialmore", "stockCode" to stockCode)
        openKuiklyPage(
            "QSStockDetailUSEarningsDisclosureListPage",
            "\u8d22\u62a5\u62ab\u9732-$stockName",
            JSONObject().apply {
                put("stockCode", stockCode)
                put("stockName", stockName)
            }
        )
    }

    /**
     * The title is the first text of the first cell in the table's first row; any missing level
     * gives an empty string.
     */
    private fun onReportTitleClick(tableIndex: Int) {
        val reportTitle = reportTables.getOrNull(tableIndex)
            ?.firstOrNull()?.getOrNull(0)?.getOrNull(0) ?: ""
        // Titles listed in NO_CLICK_TITLES end the click here, before any tracking or navigation.
        if (reportTitle in USFinancialReportConst.NO_CLICK_TITLES) return

        val reportEventList = listOf(
            "profit_statement", "balance_sheet", "cash_flow_statement"
        )
        // Only table indexes 0, 1 and 2 send a tracking event; later tables still navigate.
        val reportEvent = reportEventList.getOrNull(tableIndex)
        if (reportEvent != null) {
            trackEventWithParams(reportEvent, "stockCode" to stockCode)
        }

        // The report type comes from FinanceReportType's English keys by table index, then from
        // REPORT_SUB_TYPES, then falls back to an empty string.
        val reportType = FinanceReportType.getEnglishKeyReportTypes().getOrNull(tableIndex)?.value
            ?: USFinancialReportConst.REPORT_SUB_TYPES.getOrNull(tableIndex) ?: ""

        RouterJumpUtil.jumpToFinanceReport(pager, stockCode, stockName, reportType)
    }

    private fun buildReportCells(container: ViewContainer<*, *>) {
        // The block is rebuilt whenever reportTables is reassigned, and one report view is created
        // per table.
        container.vbind({ reportTables }) {
            for (index in 0 until reportTables.size) {
                val reportData = reportTables[index]
                // isLast is true only for the final table, e.g. index 2 when there are three
                // tables.
                val isLast = index == reportTables.size - 1
                CStockDetailReportView {
                    attr {
                        this.reportData = reportData
                        this.tableIndex = index
                        this.isLast = isLast
                    }
                    event {
                        // Each handler captures its own loop index, so a click reports the table
                        // it was built for.
                        onTitleClick = { onReportTitleClick(index) }
                    }
                }
            }
        }
    }

    override fun onManualRefresh() {}

    override fun onTabActivated() {}

    override fun onTabDeactivated() {}

    companion object {
        private const val TAG = "QSStockDetailUSFinancialReportTabPage"
    }
}
