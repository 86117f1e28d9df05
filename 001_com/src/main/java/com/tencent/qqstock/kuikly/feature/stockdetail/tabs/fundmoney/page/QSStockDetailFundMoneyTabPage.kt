/*
 * Shows the fund-flow tab of a stock detail page as up to two blocks: a money-flow list and a
 * fund-share list. Data arrives through the native init event and passes through parseAndSetData.
 * That method fills observable text, lists and flags, which the vif branches in buildContentView
 * watch to mount or drop each block. The base page's isEmpty is set from the same flags, so the
 * empty state appears only when neither block has rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component.FeneSizeView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component.MoneyFlowView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.CWJSGItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.FundMoneyData
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.JJFEItem

import kotlinx.serialization.json.Json

/**
 * 个股资金Tab
 *
 * 包含两个区块：
 * 1. cwjsg 数据 - MoneyFlowView
 * 2. jjfe 数据 - FeneSizeView
 */
class QSStockDetailFundMoneyTabPage : BaseStockDetailTabPage() {

    companion object {
        private const val TAG = "QSStockDetailFundMoneyTabPage"
    }

    // 来源参数（区分业务上报）
    private var bossReport: Boolean = false
    /**
     * Sends the click event only when the page params carry a true bossReport and stockCode is
     * non-empty.
     */
    override fun onCreatedExtra() {
        bossReport = pagerData.params.optBoolean("bossReport")
        if (bossReport && stockCode.isNotEmpty()) {
            trackEventWithParams("sd_fund_click", "stockid" to stockCode)
        }
    }

    // Tab 时长上报
    override val tabDurationEventName = "hangqing.geguye.zijintab.staytime"

    private var hasData: Boolean by observable(false)

    /**
     * Uses the nested "data" object if the event has one, otherwise treats the whole event as the
     * payload.
     */
    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        val dataObj = eventData.optJSONObject("data")
        parseAndSetData(dataObj ?: eventData)
    }

    // ========== cwjsg 区块 ==========
    var cwjsgDesc: String by observable("")
        private set
    var cwjsgList: ObservableList<CWJSGItem> by observableList()
        private set
    var hasCwjsgData: Boolean by observable(false)
        private set

    // ========== jjfe 区块 ==========
    var jjfeDesc: String by observable("")
        private set
    var jjfeList: ObservableList<JJFEItem> by observableList()
        private set
    var hasJjfeData: Boolean by observable(false)
        private set

    override fun buildContentView(): (ViewContainer<*, *>.() -> Unit) {
        return {
            // vif re-evaluates when hasCwjsgData changes, so the view appears as soon as parsing
            // sets the flag.
            vif({ hasCwjsgData }) {
                MoneyFlowView {
                    attr {
                        desc = cwjsgDesc
                        dataList = cwjsgList
                    }
                }
            }

            // 分隔间距
            vif({ hasCwjsgData && hasJjfeData }) {
                View {
                    attr {
                        height(6f)
                        backgroundColor(theme.background)
                    }
                }
            }

            vif({ hasJjfeData }) {
                FeneSizeView {
                    attr {
                        desc = jjfeDesc
                        dataList = jjfeList
                    }
                }
            }
        }
    }

    private fun parseAndSetData(dataJson: JSONObject) {
        try {
            // ignoreUnknownKeys lets the payload carry fields FundMoneyData does not declare
            // without failing the decode.
            val fundData = Json { ignoreUnknownKeys = true }
                .decodeFromString(FundMoneyData.serializer(), dataJson.toString())

            fundData.cwjsg?.let { cwjsg ->
                if (cwjsg.data.isNotEmpty()) {
                    cwjsgDesc = cwjsg.desc
                    // Clearing before addAll replaces old rows rather than appending to them.
                    cwjsgList.clear()
                    cwjsgList.addAll(cwjsg.data)
                    hasCwjsgData = true
                }
            }

            fundData.jjfe?.let { jjfe ->
                if (jjfe.data.isNotEmpty()) {
                    jjfeDesc = jjfe.desc
                    jjfeList.clear()
                    jjfeList.addAll(jjfe.data)
                    hasJjfeData = true
                }
            }

            // Example: cwjsg with 3 rows and jjfe absent gives hasData true and isEmpty false, and
            // only MoneyFlowView is shown.
            hasData = hasCwjsgData || hasJjfeData

            // Empty state exactly when neither block has rows.
            isEmpty = !hasData
        } catch (e: Exception) {
            // On a decode error, any blocks already shown keep their data while isEmpty becomes
            // true.
            KLog.e(TAG, "parseAndSetData error: $e")
            isEmpty = true
        }
    }

    override fun onTabActivated() {}
    override fun onTabDeactivated() {}
    override fun onManualRefresh() {}
}
