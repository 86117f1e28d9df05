/*
 * Shows a stock's financial-report tab: a research-report entry when the known count is above
 * zero, then one card per report table. Table data usually comes from the native side through
 * onNativeDataInitUpdate, which parses a four-level nested JSON array into reportTables. A manual
 * refresh fetches the same shape over HTTP in loadFinancialReportData instead. The report count
 * comes from a reportCountNum field in the native payload, or else from getReportCount. Results go
 * into observable fields, so hasData, hasReportInFinanceFlag and reportTables drive the vif/vbind
 * blocks in buildContentView without explicit redraws.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.base.ViewBuilder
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
import com.tencent.qqstock.kuikly.common.ext.openSchemePage
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component.CStockDetailReportView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.CReportCountModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.HSFinancialReportConst
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsFinancialReportModuleModel
import kotlinx.serialization.json.Json

/**
 * 北证/NQ（新三板）股票 - 财务报告 Tab
 *
 * 布局结构（从上到下）：
 *  - 研报入口  YanbaoEnteranceView（有研报时显示）
 *  - 报表项列表（利润表/资产负债表/现金流量表，点击标题跳转报表页）
 */
class QSStockDetailBJNQFinancialReportTabPage : BaseStockDetailTabPage() {

    companion object {
        private const val TAG = "QSStockDetailBJNQFinancialReportTabPage"
    }

    // ─── 入参 ────────────────────────────────────────────────────────────
    private var bossReport = false
    /**
     * Created in onCreatedExtra. getReportCount and loadFinancialReportData both read it, so
     * calling either before that throws on the uninitialized lateinit field.
     */
    private lateinit var request: QSRequest

    // ─── 页面Local变量 ──────────────────────────────────────────────────────────────────
    private var hasData by observable(false)               // 是否有Report
    /**
     * A failed request, a decode error or a non-numeric count all become 0, which hides the entry
     * just as -1 does.
     */
    private var hasReportInFinanceFlag by observable(-1)   // 研报数量 (-1=未获取, >0 时有研报)

    // ─── 三段式骨架数据 ──────────────────────────────────────────────────────────
    private var reportTables by observable<List<List<List<List<String>>>>>(emptyList())

    // ================================================================
    // 三段式扩展点
    // ================================================================

    override val tabDurationEventName: String = "hangqing.geguye.caiwutab.staytime"

    /**
     * The count goes back to -1 before refetching, so the research entry hides until a new answer
     * arrives. hasData is left as is, so existing cards stay visible while loading.
     */
    override fun onManualRefresh() {
        isEmpty = false
        hasReportInFinanceFlag = -1
        getReportCount()
        loadFinancialReportData()
    }

    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // 先从新数据结构解析
        val fromData = eventData.optJSONObject("data")
        // The array is read from data.data first, or from the top-level data when data is not an
        // object. The trailing elvis covers a data object that has no array of its own. For
        // example, {"data":{"data":[...]}} and {"data":[...]} both resolve.
        val dataArr = (fromData ?: eventData).optJSONArray("data")
            ?: eventData.optJSONArray("data")
        if (dataArr != null && dataArr.length() > 0) {
            val parsed = parseReportTables(dataArr)
            // An array whose entries are all non-arrays parses to an empty list and is treated as
            // empty, not as data.
            if (parsed.isNotEmpty()) {
                reportTables = parsed
                hasData = true
                isEmpty = false
            } else {
                isEmpty = true
            }
        } else {
            isEmpty = true
        }
        // 研报状态：优先用原生传来的 reportCountNum（数字字符串）
        // reportCountNum 有值（无论是"0"还是有数字）就直接用，不再调用 getReportCount()
        val reportCountNum = (fromData ?: eventData).optString("reportCountNum", "")
        if (reportCountNum.isNotEmpty()) {
            // A value such as "abc" becomes 0, so the entry stays hidden and no count request is
            // made.
            hasReportInFinanceFlag = reportCountNum.toIntOrNull() ?: 0
        } else {
            // 原生没传 reportCountNum才用网络请求
            getReportCount()
        }
    }

    override fun onCreatedExtra() {
        stockName = pagerData.params.optString("stockName", "")
        bossReport = pagerData.params.optBoolean("bossReport")
        request = QSRequest(this)

        // level2 falls back to "n" when the parameter is absent.
        if (bossReport && stockCode.isNotEmpty()) {
            trackEventWithParams("sd_finance_click",
                "stockid" to stockCode,
                "level2" to pagerData.params.optString("level2", "n")
            )
        }

        // 数据由原生传入，在 onNativeDataInitUpdate() 中处理
    }

    override fun onTabActivated() {
    }

    override fun onTabDeactivated() {
    }

    // ================================================================
    // UI 构建（扩展点）
    // ================================================================

    override fun buildContentView(): ViewBuilder {
        return {
            // ── 1. 内容区：Empty状态 或 研报 + 报表项 ──

            // Empty状态：使用基类提供的空视图
            vif({ !hasData }) {
                // buildEmptyView returns a builder, which is applied to this container here.
                buildEmptyView().invoke(this)
            }

            // 有数据：研报 + 报表项
            vif({ hasData }) {
                View {
                    attr {
                        flexDirectionColumn()
                    }

                    // Hidden for both -1 (not yet known) and 0.
                    vif({ hasReportInFinanceFlag > 0 }) {
                        YanbaoEnteranceView {
                            event {
                                onClick = { onYanbaoClick() }
                            }
                        }
                    }

                    buildReportCells(this)
                }
            }

        }
    }

    // ================================================================
    // 私有业务方法
    // ================================================================

    /**
     * 调接口获取研报数量 判断是否展示研报 Cell
     */
    private fun getReportCount() {
        // With no code, no request is sent and the flag keeps its current value, which is -1 right
        // after a refresh.
        if (stockCode.isEmpty()) return
        val param = JSONObject().apply {
            put("symbol", stockCode)
        }
        val handler = RequestHandler()
        val headers = JSONObject().apply {
            put("referer", "http://portfolio-app.quotes.example")
            put("user-agent", "axios")
        }
        // The callback decodes the raw response into CReportCountModel. A failed request and a
        // decode error both set the flag to 0.
        request.acquireModule.httpRequest(
            "https://gateway.quotes.example/appstock/app/investRate/getReportType",
            false,
            param,
            null,
            headers
        ) { data, success, _ ->
            if (handler.cancelCallback) return@httpRequest
            try {
                // ignoreUnknownKeys lets extra response fields pass without a decode error.
                val json = Json { ignoreUnknownKeys = true }
                val result = json.decodeFromString(CReportCountModel.serializer(), data.toString())
                if (success) {
                    hasReportInFinanceFlag = result.num.toIntOrNull() ?: 0
                } else {
                    hasReportInFinanceFlag = 0
                }
            } catch (e: Throwable) {
                hasReportInFinanceFlag = 0
            }
        }
    }

    /**
     * 获取财务报表汇总数据（num=4）
     */
    private fun loadFinancialReportData() {
        // Marks the tab empty at once, because no request can be built without a code.
        if (stockCode.isEmpty()) {
            isEmpty = true
            return
        }
        val param = JSONObject().apply {
            put("symbol", stockCode)
            put("type", "sum")
            put("num", "4")
        }
        val handler = RequestHandler()
        val headers = JSONObject().apply {
            put("referer", "http://portfolio-app.quotes.example")
            put("user-agent", "axios")
        }
        request.acquireModule.httpRequest(
            "https://gateway.quotes.example/ifzqgtimg/stock/corp/cwbb/search",
            false,
            param,
            null,
            headers
        ) { data, success, msg ->
            if (handler.cancelCallback) return@httpRequest
            try {
                val json = Json { ignoreUnknownKeys = true }
                val result = json.decodeFromString(StockNewsFinancialReportModuleModel.serializer(), data.toString())
                // A successful response with no tables is handled like a failure: isEmpty is set
                // and msg is logged.
                if (success && result.data.isNotEmpty()) {
                    reportTables = result.data
                    hasData = true
                } else {
                    isEmpty = true
                    KLog.e(TAG, "loadFinancialReport failed: $msg")
                }
            } catch (e: Throwable) {
                isEmpty = true
                KLog.e(TAG, "loadFinancialReport failed: ${e.toString()}")
            }
        }
    }

    /**
     * 解析嵌套数组为报表数据
     */
    private fun parseReportTables(dataArr: JSONArray): List<List<List<List<String>>>> {
        val result = mutableListOf<List<List<List<String>>>>()
        for (i in 0 until dataArr.length()) {
            // Non-array entries are skipped at every level, so a malformed entry drops only
            // itself. For example, [[[["a"]]], 5] yields one report with one row holding one group
            // ["a"], and the 5 is ignored.
            val reportArr = dataArr.optJSONArray(i) ?: continue
            val report = mutableListOf<List<List<String>>>()
            for (j in 0 until reportArr.length()) {
                val rowArr = reportArr.optJSONArray(j) ?: continue
                val row = mutableListOf<List<String>>()
                for (k in 0 until rowArr.length()) {
                    val cellArr = rowArr.optJSONArray(k) ?: continue
                    val cells = mutableListOf<String>()
                    for (l in 0 until cellArr.length()) {
                        // A null from optString is stored as an empty string, so every group holds
                        // only non-null strings.
                        cells.add(cellArr.optString(l) ?: "")
                    }
                    row.add(cells)
                }
                report.add(row)
            }
            result.add(report)
        }
        return result
    }

    /**
     * 研报 Cell 点击：跳转研报分析页面
     */
    private fun onYanbaoClick() {
        // stockCode and stockName are passed as query parameters in the target page path.
        trackEventWithParams("sd_finance_dianping_click", "stockCode" to stockCode)
        openSchemePage(
            "com.tencent.shy.yanbao_analysis",
            "index?stockCode=${stockCode}&stockName=${stockName}",
            "",
            JSONObject()
        )
    }

    /**
     * 报表标题点击：根据data[0][0][0]判断是否可点击，可点击时跳转对应报表页
     */
    private fun onReportTitleClick(tableIndex: Int) {
        // 1. 取得该报表的标题（data[0][0][0]）
        val report = reportTables.getOrNull(tableIndex)
        // Each missing level falls back to an empty title instead of throwing, so an out-of-range
        // index still reaches the check below.
        val title = report?.firstOrNull()?.firstOrNull()?.firstOrNull() ?: ""
        // 标题在不可点击列表中时不跳转
        if (title in HSFinancialReportConst.NO_CLICK_TITLES) return

        // 1.5 埋点：根据tableIndex上报对应事件
        val eventNames = listOf("profit_statement", "balance_sheet", "cash_flow_statement")
        // Only indexes 0 to 2 have event names. A fourth table still jumps, but nothing is
        // tracked.
        eventNames.getOrNull(tableIndex)?.let { eventName ->
            trackEventWithParams(eventName, "stockCode" to stockCode)
        }

        // 2. 用 FinanceReportType.coreReportTypes[tableIndex] 获取 reportType（取不到时用 REPORT_SUB_TYPES），跳转目标页
        val reportType = FinanceReportType.getCoreReportTypes().getOrNull(tableIndex)?.value
            ?: HSFinancialReportConst.REPORT_SUB_TYPES.getOrNull(tableIndex) ?: ""
        // The type is taken by position from the core list, then from REPORT_SUB_TYPES, and
        // otherwise left empty. Table order must therefore match both lists.
        RouterJumpUtil.jumpToFinanceReport(pager, stockCode, stockName, reportType)
    }

    /**
     * 构建报表 Cell（利润表 / 资产负债表 / 现金流量表）
     *
     * 卡片渲染逻辑封装在 CStockDetailReportView 内部，
     * 标题可点击 → 跳转对应报表详情页。
     */
    private fun buildReportCells(container: ViewContainer<*, *>) {
        // vbind rebuilds every card whenever reportTables is reassigned. Both writers assign a new
        // list rather than mutating the old one, so each load triggers a rebuild.
        container.vbind({ reportTables }) {
            reportTables.forEachIndexed { index, report ->
                val isLast = index == reportTables.size - 1

                // 使用 CStockDetailReportView 渲染单张报表卡片
                CStockDetailReportView {
                    attr {
                        reportData = report
                        this.tableIndex = index
                        // True only for the final card; for example, index 2 of 3 cards.
                        this.isLast = isLast
                    }
                    event {
                        onTitleClick = {
                            onReportTitleClick(index)
                        }
                    }
                }
            }
        }
    }

}
