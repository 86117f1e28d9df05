/*
 * Pager for a stock's fund-money tab. created reads stockCode, a report flag and a data object
 * from the page parameters, may send a click event, then calls loadData. loadData decodes the data
 * into two sections, each with an observable description, item list and has-data flag. body wires
 * small helper callbacks that read these properties to decide what to render. With no data or bad
 * data, the lists stay empty and the flags stay false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.CWJSGItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.FundMoneyData
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.JJFEItem
import com.tencent.qqstock.kuikly.module.TPReportModule
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class FundMoneyModulePage : BasePager() {

    companion object {
        private const val TAG = "FundMoneyModulePage"
    }

    private var stockCode: String = ""
    private var bossReport: Boolean = false

    private var hasData: Boolean by observable(false)
    var cwjsgDesc: String by observable("")
        private set
    var cwjsgList: ObservableList<CWJSGItem> by observableList<CWJSGItem>()
        private set
    var hasCwjsgData: Boolean by observable(false)
        private set
    var jjfeDesc: String by observable("")
        private set
    var jjfeList: ObservableList<JJFEItem> by observableList<JJFEItem>()
        private set
    var hasJjfeData: Boolean by observable(false)
        private set

    override fun created() {
        super.created()
        // optString may yield null; the fallback keeps stockCode non-null, using the empty string.
        stockCode = pagerData.params.optString("stockCode") ?: ""
        bossReport = pagerData.params.optBoolean("bossReport")
        // Tracking fires only when the flag is set and a code exists, because the event carries
        // the code as stockid.
        if (bossReport && stockCode.isNotEmpty()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                "sd_fund_click", hashMapOf("stockid" to stockCode)
            )
        }
        loadData()
    }

    private fun loadData() {
        try {
            val dataJson = pagerData.params.optJSONObject("data") ?: return
            // Ignoring unknown keys and decoding leniently lets extra or loosely formatted fields
            // through without failing the whole parse.
            val json = Json { ignoreUnknownKeys = true; isLenient = true }
            val fundData = json.decodeFromString<FundMoneyData>(dataJson.toString())

            // A section counts only if it is present and has a non-empty item list; for example,
            // cwjsg with zero items leaves hasCwjsgData false and the list untouched.
            fundData.cwjsg?.takeIf { it.data.isNotEmpty() }?.let {
                cwjsgDesc = it.desc
                cwjsgList.clear()
                cwjsgList.addAll(it.data)
                hasCwjsgData = true
            }
            fundData.jjfe?.takeIf { it.data.isNotEmpty() }?.let {
                jjfeDesc = it.desc
                jjfeList.clear()
                jjfeList.addAll(it.data)
                hasJjfeData = true
            }
            hasData = hasCwjsgData || hasJjfeData
        } catch (e: Exception) {
            KLog.e(TAG, "loadData parse error: $e")
        }
    }

    override fun body(): ViewBuilder {
        return {
            attr { backgroundColor(theme.contentLayer) }
            View {
                attr(FundMoneyBodyDivBackground(this@FundMoneyModulePage))
                event(FundMoneyBodyFrameEvent(this@FundMoneyModulePage))
                vif(FundMoneyBodyHasCwjsgData(this@FundMoneyModulePage), FundMoneyBodyCwjsgView(this@FundMoneyModulePage))
                vif(FundMoneyBodyHasBothData(this@FundMoneyModulePage), FundMoneyBodyJjfeView(this@FundMoneyModulePage))
            }
        }
    }
}
