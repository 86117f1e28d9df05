/*
 * Shows futures contract details in a stock detail tab. Data comes from two places: the native
 * init event, or a GET request made on manual refresh. Both are parsed by
 * FuContractInfoData.fromJson into the observable contractData. buildContentView binds
 * contractData, together with the showTitle flag read at creation, into FuContractInfoView. Link
 * clicks in the view are sent to openExternalLink, which wraps the URL in a WebBrowser route.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.getCryptionModule
import com.tencent.qqstock.kuikly.base.getNetworkModule
import com.tencent.qqstock.kuikly.base.getRouterModule
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.base.BaseStockDetailTabPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fucontract.data.FuContractInfoData

/**
 * 期货合约信息 Tab 页面
 */
class QSStockDetailFuContractInfoTabPage : BaseStockDetailTabPage() {

    /**
     * Set only in onDestroyExtra, so network callbacks that arrive after teardown do nothing.
     */
    private var isDestroyed = false

    /** 合约信息数据 */
    internal var contractData by observable<FuContractInfoData?>(null)
        private set

    /** 是否显示标题 */
    internal var showTitle by observable(false)
        private set

    override val exposureEventName: String = "hq.gegu_xiangqingye.future_contract.click"

    // ==================== 生命周期 ====================

    override fun onCreatedExtra() {
        // 从 pagerData.params 读取 showTitle
        showTitle = pagerData.params.optBoolean("showTitle", false)
    }

    /**
     * Only a manual refresh triggers a network request; the first data otherwise comes from
     * onNativeDataInitUpdate.
     */
    override fun onManualRefresh() {
        fetchContractData()
    }

    override fun onTabActivated() {
    }

    override fun onTabDeactivated() {
        // 无清理操作
    }

    override fun onDestroyExtra() {
        isDestroyed = true
    }

    // ==================== 数据解析 ====================

    /**
     * 解析 nativeDataInitUpdate 传入的 JSON 数据
     * 支持 {data: {...}} 包裹或直接传入内层数据
     */
    override fun onNativeDataInitUpdate(eventData: JSONObject) {
        // For example, {"data":{...}} is parsed from its inner object, while a payload without a
        // "data" object is parsed as a whole.
        val contractJson = eventData.optJSONObject("data") ?: eventData
        val parsed = FuContractInfoData.fromJson(contractJson)
        // When parsing fails, isEmpty becomes true but the previously parsed contractData is kept.
        if (parsed != null) {
            contractData = parsed
            isEmpty = false
        } else {
            isEmpty = true
        }
    }

    override fun exposureEventParams(): Map<String, String> {
        return mapOf("stockid" to stockCode)
    }

    // ==================== 数据请求 ====================

    /**
     * 请求合约信息数据
     */
    private fun fetchContractData() {
        val reqData = JSONObject()
        reqData.put("symbol", stockCode)
        getNetworkModule().requestGet(
            url = "https://stock-api.example/ifzqfinance/appstock/app/Commodity/getContractDetail",
            params = reqData,
            headers = null
        ) { resp, success, _ ->
            if (isDestroyed) return@requestGet
            // A failed request, a missing "data" object or an unparseable result changes neither
            // contractData nor isEmpty.
            if (success) {
                val contractJson = resp.optJSONObject("data")
                if (contractJson != null) {
                    val parsed = FuContractInfoData.fromJson(contractJson)
                    if (parsed != null) {
                        contractData = parsed
                        isEmpty = false
                    }
                }
            }
        }
    }

    // ==================== 外链跳转 ====================

    /**
     * 打开外部链接
     */
    internal fun openExternalLink(url: String) {
        // Empty or "--" values open nothing.
        if (url.isEmpty() || url == "--") return
        val paramsJson = JSONObject().apply {
            put("p_url", url)
            put("p_showNav", true)
        }
        // The JSON text is URL-encoded so its braces and quotes fit into a single info query
        // parameter.
        val encodedWebURL = getCryptionModule().urlEncode(paramsJson.toString())
        val webBrowserUrl = "qqstock://WebBrowser?info=${encodedWebURL}"
        getRouterModule().openPage(webBrowserUrl)
    }

    // ==================== 内容渲染 ====================

    override fun buildContentView(): (ViewContainer<*, *>.() -> Unit) {
        return {
            FuContractInfoView {
                attr {
                    // Passes the current contractData into the view's data, which is null until a
                    // parse succeeds.
                    data = contractData
                    // The qualified this reads the page's showTitle instead of the attr's own
                    // property with the same name.
                    showTitle = this@QSStockDetailFuContractInfoTabPage.showTitle
                }
                event {
                    onLinkClick = { url ->
                        openExternalLink(url)
                    }
                }
            }
        }
    }
}
