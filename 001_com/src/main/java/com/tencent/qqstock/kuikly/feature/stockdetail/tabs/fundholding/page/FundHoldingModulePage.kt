/*
 * Turns the page's launch parameters into reactive state for a fund-holding tab. On creation it
 * reads a stock code and a report flag, may send an entry event, then decodes the "data" JSON
 * object into FundHoldingData and copies it into observable fields and lists. Realtime ("pr")
 * holdings and quarterly holdings are kept in separate sets of fields, and selectedTabIndex picks
 * which tab-show event is sent. Click handling opens an item's jump code through the router module
 * and sends category and list-click events. The helpers format total ratios and check whether any
 * earlier category has content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundAsset
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundHoldingData
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import kotlinx.serialization.json.Json

internal class FundHoldingModulePage : BasePager() {

    internal var stockCode = ""
    private var bossReport = false
    /**
     * Stays false if "data" is absent or decoding throws, and becomes true only after every list
     * has been filled.
     */
    var hasData by observable(false)
        private set
    var selectedTabIndex by observable(0)
    var selectedDateIndex by observable(0)

    /**
     * True when at least one of the three realtime lists is non-null and non-empty.
     */
    var hasRealtimeData by observable(false)
        private set

    var prDate by observable("")
        private set
    var prStocks by observableList<FundItem>()
        private set
    var prTotalStock by observable("")
        private set
    var prBonds by observableList<FundItem>()
        private set
    var prTotalBond by observable("")
        private set
    var prFunds by observableList<FundItem>()
        private set
    var prTotalFund by observable("")
        private set

    var totalMoney by observable("")
        private set
    var assets by observableList<FundAsset>()
        private set
    var stocks by observableList<FundItem>()
        private set
    var totalStock by observable("")
        private set
    var bonds by observableList<FundItem>()
        private set
    var totalBond by observable("")
        private set
    var funds by observableList<FundItem>()
        private set
    var totalFund by observable("")
        private set
    var commodities by observableList<FundItem>()
        private set
    var totalCommodity by observable("")
        private set
    var products by observableList<FundItem>()
        private set
    var totalProduct by observable("")
        private set
    var industries by observableList<FundAsset>()
        private set

    var dateSelector by observableList<String>()
        private set

    private var holdingData: FundHoldingData? = null

    override fun created() {
        super.created()
        // An empty code stands in for a missing one, which also suppresses the entry event below.
        stockCode = pagerData.params.optString("stockCode") ?: ""
        bossReport = pagerData.params.optBoolean("bossReport")
        if (bossReport && stockCode.isNotEmpty()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "hq.gegu_xiangqingye.changnei_chicang_tab",
                hashMapOf("stockid" to stockCode)
            )
        }
        // Runs after the parameters are read, and only once per creation.
        loadData()
    }

    private fun loadData() {
        try {
            val dataObj = pagerData.params.optJSONObject("data")
            if (dataObj != null) {
                // ignoreUnknownKeys lets extra server fields through, and isLenient accepts
                // non-strict JSON. The JSONObject is re-serialised to text so the decoder can read
                // it.
                val json = Json { ignoreUnknownKeys = true; isLenient = true }
                val parsed = json.decodeFromString<FundHoldingData>(dataObj.toString())
                holdingData = parsed
                populateData(parsed)
                hasData = true
                // Reads selectedTabIndex, which is still at its default of 0 here, so the realtime
                // show event is sent.
                reportTabShow()
            }
        } catch (e: Exception) {
            // Any decode or populate failure is only logged, and the page keeps whatever state it
            // had.
            KLog.e(TAG, "loadData parse error: $e")
        }
    }

    private fun populateData(data: FundHoldingData) {
        dateSelector.clear()
        dateSelector.addAll(data.selector)
        // "selected" arrives as text: "2" gives index 2, while a non-numeric value gives 0. It is
        // not checked against the selector size.
        selectedDateIndex = data.selected.toIntOrNull() ?: 0

        val prStock = data.prStock
        val prFund = data.prFund
        val prBond = data.prBond
        // Realtime data exists when any of the realtime lists has entries
        hasRealtimeData = !(prStock.isNullOrEmpty() && prFund.isNullOrEmpty() && prBond.isNullOrEmpty())
        // Realtime fields are nullable, so null becomes an empty string or leaves the list empty.
        prDate = data.prDate ?: ""
        // Each list is cleared before adding, so a repeat populate replaces entries instead of
        // appending.
        prStocks.clear(); prStock?.let { prStocks.addAll(it) }
        prTotalStock = data.prTotalStock ?: ""
        prBonds.clear(); prBond?.let { prBonds.addAll(it) }
        prTotalBond = data.prTotalBond ?: ""
        prFunds.clear(); prFund?.let { prFunds.addAll(it) }
        prTotalFund = data.prTotalFund ?: ""

        // Quarterly fields are non-null in FundHoldingData and are copied without fallbacks.
        totalMoney = data.totalMoney
        assets.clear(); assets.addAll(data.asset)
        stocks.clear(); stocks.addAll(data.stock)
        totalStock = data.totalStock
        bonds.clear(); bonds.addAll(data.bond)
        totalBond = data.totalBond
        funds.clear(); funds.addAll(data.fund)
        totalFund = data.totalFund
        commodities.clear(); commodities.addAll(data.commodity)
        totalCommodity = data.totalCommodity
        products.clear(); products.addAll(data.product)
        totalProduct = data.totalProduct
        industries.clear(); industries.addAll(data.industry)
    }

    fun reportTabShow() {
        // Index 0 means the realtime tab. Every other index, including out-of-range ones, reports
        // the season tab.
        val reportId = if (selectedTabIndex == 0) {
            "hq.stockdetails_jj_chicang_tab.realtime_tab_show"
        } else {
            "hq.stockdetails_jj_chicang_tab.season_tab_show"
        }
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(reportId)
    }

    /**
     * Navigation and reporting are independent: an item with no jump code still reports when
     * shouldReport is true.
     */
    fun handleStockClick(item: FundItem, dataType: String, shouldReport: Boolean, isRealtime: Boolean) {
        val jumpUrl = item.jumpCode
        if (!jumpUrl.isNullOrEmpty()) {
            acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(jumpUrl)
        }

        if (shouldReport) {
            // An unrecognised dataType sends no category event, but the list-click event below is
            // still sent.
            val reportId = when (dataType) {
                "stock" -> "hq.gegu_xiangqingye.changnei_hold_stock_detail"
                "bond" -> "hq.gegu_xiangqingye.changnei_hold_bond_detail"
                "fund" -> "hq.gegu_xiangqingye.changnei_hold_fund_detail"
                "commodity" -> "hq.gegu_xiangqingye.changnei_hold_commodity_detail"
                "product" -> "hq.gegu_xiangqingye.changnei_hold_product_detail"
                else -> null
            }
            if (reportId != null) {
                acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(reportId)
            }

            val listReportId = if (isRealtime) {
                "hq.stockdetails_jj_chicang_tab.realtime_tab_list_clicked"
            } else {
                "hq.stockdetails_jj_chicang_tab.season_tab_list_clicked"
            }
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(listReportId)
        }
    }

    override fun body(): ViewBuilder {
        return {
            attr {
                flexDirectionColumn()
            }
            View {
                attr {
                    flexDirectionColumn()
                }
            }
        }
    }

    /**
     * Appends "%" only when the text parses as a number: "12.5" gives "12.5%", while "--" gives
     * "". The original text is kept, not a reformatted number.
     */
    fun formatTotalRatio(total: String): String {
        if (total.isEmpty()) return ""
        val num = total.toDoubleOrNull()
        return if (num != null) "$total%" else ""
    }

    /**
     * Categories are checked in the order stock, bond, fund, commodity, product, industry. The
     * result is true when any category before current has items, or when assets holds 1 to 5
     * entries. "stock" or an unknown value gives false. Example: for "fund" with stocks empty and
     * two bonds, the result is true.
     */
    fun hasPrevSeasonSection(current: String): Boolean {
        return when (current) {
            "bond" -> stocks.isNotEmpty() || (assets.isNotEmpty() && assets.size <= 5)
            "fund" -> stocks.isNotEmpty() || bonds.isNotEmpty() || (assets.isNotEmpty() && assets.size <= 5)
            "commodity" -> stocks.isNotEmpty() || bonds.isNotEmpty() || funds.isNotEmpty() || (assets.isNotEmpty() && assets.size <= 5)
            "product" -> stocks.isNotEmpty() || bonds.isNotEmpty() || funds.isNotEmpty() || commodities.isNotEmpty() || (assets.isNotEmpty() && assets.size <= 5)
            "industry" -> stocks.isNotEmpty() || bonds.isNotEmpty() || funds.isNotEmpty() || commodities.isNotEmpty() || products.isNotEmpty() || (assets.isNotEmpty() && assets.size <= 5)
            else -> false
        }
    }

    companion object {
        private const val TAG = "FundHoldingModulePage"
    }
}
