/*
 * Renders a Hong Kong stock's financial tab: report tables parsed from native init data, plus a
 * profit-prediction section fetched over HTTP. onCreatedExtra must run first, because it reads the
 * page parameters and creates the lateinit request that the prediction call uses.
 * onNativeDataInitUpdate fills the tables and then starts the prediction request. The observable
 * flags hasData and hasProfitPrediction, together with the inherited isEmpty, pick which vif
 * branch buildContentView shows. Title taps in each table view come back to onReportTitleClick,
 * which records a tracking event and jumps to the full report.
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
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component.CStockDetailReportView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.component.ProfitPredictionCellView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.HKFinancialReportConst
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsFinancialReportModuleModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsProfitPredictionData
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data.StockNewsProfitPredictionResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * 个股详情港股财务 Tab 页
 *
 * - 三张报表表格：资产负债表、利润表、现金流量表
 * - 包含盈利预测视图（带分段选择）
 */
class QSStockDetailHKFinancialReportTabPage : BaseStockDetailTabPage() {

  companion object {
    private const val TAG = "QSStockDetailHKFinancialReportTabPage"
  }

  /** Tab 驻留时长埋点事件名 */
  override val tabDurationEventName: String = "hangqing.geguye.caiwutab.staytime"

  // ==================== 页面数据 ====================

  private var bossReport: Boolean = false

  /**
   * Set in onDestroyExtra; the HTTP callbacks check it after decoding, so a late response writes
   * no observable state into a torn-down page.
   */
  internal var isDestroyed: Boolean = false

  /** 是否有报表表格数据 */
  internal var hasData: Boolean by observable(false)

  /** 是否有盈利预测数据 */
  internal var hasProfitPrediction: Boolean by observable(false)

  /** 港股盈利预测数据 */
  internal var profitData: StockNewsProfitPredictionData? by observable(null)

  /** 盈利预测分段选择索引 */
  internal var selectedSegmentIndex: Int by observable(0)

  /** 报表表格数据（四层嵌套，最内层为文本） */
  private var reportTables: List<List<List<List<String>>>> by observable(emptyList())

  /**
   * Created in onCreatedExtra; any request made before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var request: QSRequest

  // =====================================================================
  // 生命周期
  // =====================================================================

  override fun onDestroyExtra() {
    isDestroyed = true
  }

  // =====================================================================
  // Init-updated：已有港股财务数据时，展示表格区域并请求盈利预测
  // =====================================================================

  override fun onNativeDataInitUpdate(eventData: JSONObject) {
    // 从下发的数据中解析表格数据
    val data = eventData.optJSONObject("data") ?: eventData
    // The table array may sit under a nested "data" object or directly under the event's own
    // "data" key; the second lookup covers the latter.
    val dataArr = data.optJSONArray("data") ?: eventData.optJSONArray("data")
    if (dataArr != null && dataArr.length() > 0) {
      val parsed = parseReportTables(dataArr)
      // The parsed result can be empty even when dataArr is not, because non-array entries are
      // skipped; the flags then keep their earlier values.
      if (parsed.isNotEmpty()) {
        reportTables = parsed
        hasData = true
        // Clears the base page's empty state so the content branch is shown instead.
        isEmpty = false
      }
    }

    // 表格数据处理完后再请求港股盈利预测
    loadProfitPredictionData()
  }

  // =====================================================================
  // onCreate：初始化页面参数
  // =====================================================================

  override fun onCreatedExtra() {
    // Stored on the base page; onReportTitleClick passes it to the report jump.
    stockName = pagerData.params.optString("stockName", "")
    bossReport = pagerData.params.optBoolean("bossReport")
    request = QSRequest(this)
    // The click event is sent only when the page was opened with bossReport set and has a stock
    // code; level2 defaults to "n".
    if (bossReport && stockCode.isNotEmpty()) {
      trackEventWithParams(
        "sd_finance_click",
        "stockid" to stockCode,
        "level2" to pagerData.params.optString("level2", "n"),
      )
    }
  }

  override fun onManualRefresh() {
  }

  override fun onTabActivated() {
  }

  override fun onTabDeactivated() {
  }

  // =====================================================================
  // 视图层：主视图（空态/内容态切换）
  // =====================================================================

  override fun buildContentView(): ViewBuilder = {
    // 空态
    vif({ !hasData && !hasProfitPrediction }) {
      // buildEmptyView() returns a ViewBuilder, and the trailing () applies it inside this vif
      // block.
      buildEmptyView()()
    }

    // 内容态：盈利预测 + 报表
    vif({ hasData || hasProfitPrediction }) {
      // This condition is the exact negation of the empty-state one, so exactly one of the two
      // branches renders at a time.
      View {
        attr { flexDirectionColumn() }

        // 盈利预测视图
        vif({ hasProfitPrediction }) {
          ProfitPredictionCellView {
            attr {
              // These attr values read the page's observable properties, so a new profitData or a
              // changed segment index is pushed into the cell again.
              this.profitData = this@QSStockDetailHKFinancialReportTabPage.profitData
              this.selectedIndex = this@QSStockDetailHKFinancialReportTabPage.selectedSegmentIndex
            }
            event {
              // The chosen index goes back into selectedSegmentIndex, and the attr block above
              // then feeds it back to the cell, keeping the page the single holder of the
              // selection.
              onSegmentChanged = { this@QSStockDetailHKFinancialReportTabPage.selectedSegmentIndex = it }
            }
          }
        }

        // 报表表格
        buildReportCells(this)
      }
    }
  }

  // =====================================================================
  // API 请求：港股盈利预测
  // =====================================================================

  private fun loadProfitPredictionData() {
    // Without a stock code, no request is made and the empty state is left as it is.
    if (stockCode.isEmpty()) return
    val params = JSONObject().apply { put("symbol", stockCode) }
    val handler = RequestHandler()
    val headers = JSONObject().apply {
      put("referer", "http://watchlist-app.example")
      put("user-agent", "axios")
    }
    request.acquireModule.httpRequest(
      "https://stock-api.example/appstock/app/hkStockinfo/ylyc", false,
      params, null, headers,
    ) { data, success, _ ->
      if (handler.cancelCallback) return@httpRequest
      try {
        // 回调数据若已是目标类型则直接使用，否则按 JSON 解析
        val raw: Any = data
        // The callback data is used directly when it already has the response type; otherwise its
        // string form is decoded with ignoreUnknownKeys, so extra server fields don't fail
        // decoding.
        val responseModel: StockNewsProfitPredictionResponse? = if (raw is StockNewsProfitPredictionResponse) {
          raw
        } else {
          Json { ignoreUnknownKeys = true }.decodeFromString<StockNewsProfitPredictionResponse>(data.toString())
        }
        // Checked after decoding but before any state is written, so nothing observable changes
        // once the page is destroyed.
        if (isDestroyed) return@httpRequest

        // Visibility follows the payload's own hasProfitPrediction flag. A successful response
        // whose flag is false stores profitData but keeps the section hidden.
        if (success && responseModel != null && responseModel.data != null) {
          profitData = responseModel.data
          hasProfitPrediction = responseModel.data.hasProfitPrediction
        }
        // 如果表格也没数据，检查整体空态
        if (!hasData && !hasProfitPrediction) {
          // The empty state is raised only when neither section has anything to show; report
          // tables that arrive later clear it.
          isEmpty = true
        }
      } catch (e: Throwable) {
        // Decoding or state errors land here; the empty state is raised only while the page is
        // alive and neither section has content.
        if (!isDestroyed && !hasData && !hasProfitPrediction) {
          isEmpty = true
        }
      }
    }
  }

  // =====================================================================
  // API 请求：港股财务摘要
  // =====================================================================

  private fun loadFinancialReportData() {
    if (stockCode.isEmpty()) {
      isEmpty = true
      return
    }
    val params = JSONObject().apply {
      put("symbol", stockCode)
      put("type", "sum")
    }
    val handler = RequestHandler()
    val headers = JSONObject().apply {
      put("referer", "http://watchlist-app.example")
      put("user-agent", "axios")
    }
    request.acquireModule.httpRequest(
      "https://stock-api.example/stock/corp/hkmoney/sumary", false,
      params, null, headers,
    ) { data, success, msg ->
      if (handler.cancelCallback) return@httpRequest
      try {
        // 回调数据若已是目标类型则直接使用，否则按 JSON 解析
        val raw: Any = data
        val model: StockNewsFinancialReportModuleModel? = if (raw is StockNewsFinancialReportModuleModel) {
          raw
        } else {
          Json { ignoreUnknownKeys = true }.decodeFromString<StockNewsFinancialReportModuleModel>(data.toString())
        }
        if (isDestroyed) return@httpRequest

        if (success && model != null && model.data.isNotEmpty()) {
          reportTables = model.data
          hasData = true
          isEmpty = false
          return@httpRequest
        } else if (!hasProfitPrediction) {
          isEmpty = true
        } else {
          // 有 prediction 数据但没有报表，保留 prediction
          hasData = false
        }
        KLog.e(TAG, "loadFinancialReport failed: $msg")
      } catch (e: Throwable) {
        if (!isDestroyed) {
          if (!hasProfitPrediction) {
            isEmpty = true
          } else {
            hasData = false
          }
          KLog.e(TAG, "loadFinancialReport failed: $e")
        }
      }
    }
  }

  // =====================================================================
  // JSON 解析：将 JSONArray 转为 List<List<List<List<String>>>>
  // =====================================================================

  /**
   * 解析港股财务表格数据
   *
   * 四层嵌套数组，最内层为字符串，非数组元素跳过
   */
  private fun parseReportTables(dataArr: JSONArray): List<List<List<List<String>>>> {
    // Builds four levels: tables, then rows, then cells, then strings. For example,
    // [[[["A","B"]]], 5] yields one table with one row holding the cell ["A","B"]; the 5 is
    // dropped.
    val result = mutableListOf<List<List<List<String>>>>()
    for (i in 0 until dataArr.length()) {
      val reportArr = dataArr.optJSONArray(i) ?: continue
      val table = mutableListOf<List<List<String>>>()
      for (j in 0 until reportArr.length()) {
        // Skipped entries shift later ones up, so table indices used by the click handler refer to
        // parsed positions, not positions in the raw array.
        val rowArr = reportArr.optJSONArray(j) ?: continue
        val row = mutableListOf<List<String>>()
        for (k in 0 until rowArr.length()) {
          val colArr = rowArr.optJSONArray(k) ?: continue
          val cell = mutableListOf<String>()
          for (m in 0 until colArr.length()) {
            // Each cell keeps its strings in source order, with "" used when no string is
            // returned.
            cell.add(colArr.optString(m) ?: "")
          }
          row.add(cell)
        }
        table.add(row)
      }
      result.add(table)
    }
    return result
  }

  // =====================================================================
  // 报表标题点击处理
  // =====================================================================

  /**
   * 报表标题点击
   */
  internal fun onReportTitleClick(tableIndex: Int) {
    // 标题在不可点击列表中时不跳转
    val table = reportTables.getOrNull(tableIndex)
    // The title is the first string of the first cell in the table's first row. A missing level at
    // any point gives "", which is then checked against NO_CLICK_TITLES.
    val row = table?.firstOrNull()
    val title = row?.getOrNull(0)?.getOrNull(0) ?: ""
    if (title in HKFinancialReportConst.NO_CLICK_TITLES) return
    // Event names follow table position: 0 balance sheet, 1 profit statement, 2 cash flow. An
    // index of 3 or more sends no event, but the jump still runs.
    val eventName = listOf("balance_sheet", "profit_statement", "cash_flow_statement").getOrNull(tableIndex)
    if (eventName != null) {
      trackEventWithParams(eventName, "stockCode" to stockCode)
    }
    // The report type comes from the same index in FinanceReportType's non-profit list, then falls
    // back to REPORT_SUB_TYPES, then to "". For example, tableIndex 1 takes the second entry of
    // the first list that has one.
    val reportType = FinanceReportType.getNonProfitReportTypes().getOrNull(tableIndex)?.value
      ?: HKFinancialReportConst.REPORT_SUB_TYPES.getOrNull(tableIndex)
      ?: ""
    RouterJumpUtil.jumpToFinanceReport(pager, stockCode, stockName, reportType)
  }

  // =====================================================================
  // 构建报表表格视图
  // =====================================================================

  internal fun buildReportCells(container: ViewContainer<*, *>) {
    // vbind rebuilds the children whenever reportTables is replaced, and the loop rereads the
    // current list on each rebuild.
    container.vbind({ reportTables }) {
      for (tableIndex in reportTables.indices) {
        val tableData = reportTables[tableIndex]
        // True only for the final table; it is passed to the view as its isLast attribute.
        val isLast = tableIndex == reportTables.size - 1

        CStockDetailReportView {
          attr {
            reportData = tableData
            this.tableIndex = tableIndex
            this.isLast = isLast
          }
          event {
            // The lambda captures this iteration's tableIndex, so each view reports its own
            // position.
            onTitleClick = { onReportTitleClick(tableIndex) }
          }
        }
      }
    }
  }
}
