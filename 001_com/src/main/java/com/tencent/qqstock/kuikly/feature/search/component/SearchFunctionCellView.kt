/*
 * Renders one search-function entry as an icon, a name with the search key highlighted, and, for
 * REITs entries, a red badge fed by a network request. The request's callback writes the
 * observable reitsPriceRatio, and the badge's vif reads it, so the badge can appear after the
 * first render. A click on a trade entry checks login, then broker support, then opens the trade
 * page. Any other entry checks broker support and then routes to its URL. Every click on an entry
 * with data also reports analytics and records function history.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.TNumber
import com.tencent.qqstock.kuikly.feature.search.data.SearchFuncBean
import com.tencent.qqstock.kuikly.feature.search.model.SearchFuncViewType
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPSearchModule
import com.tencent.qqstock.kuikly.module.TPTradeModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchFunctionCellView :
    QSBaseComposeView<SearchFunctionCellViewAttr, SearchFunctionCellViewEvent>() {
    // 标记搜索Trade功能入口是否后续触发了登录
    var searchTradeInvokedLogin = false

    /**
     * Stays null until a successful REITs response arrives; while it is null the badge condition
     * is false and no badge is drawn.
     */
    internal var reitsPriceRatio: TNumber? by observable(null)
        private set

    override fun viewWillLoad() {
        super.viewWillLoad()
        // Only REITs entries hit the network; other cells never set reitsPriceRatio.
        if (attr.isReits) {
            requestREITsData()
        }
    }

    private fun requestREITsData() {
        val networkModule = pager.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        networkModule.requestGet(
            "https://api.stock.example/cgi/cgi-bin/market/reits/info",
            JSONObject()
        ) { data, success, _ ->
            if (success && data.optInt("code", -1) == 0) {
                data.optJSONObject("data")?.let { innerData ->
                    innerData.optJSONObject("reits_info")?.let { reitsInfo ->
                        val ratio = reitsInfo.optString("price_ratio_y_avg")
                        // An absent or empty price_ratio_y_avg keeps the previous value instead of
                        // parsing an empty string.
                        if (ratio.isNotEmpty()) {
                            reitsPriceRatio = TNumber.parseWithScale(ratio, 1)
                        }
                    }
                }
            }
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                alignItemsCenter()
            }
            event {
                click { ctx.funcItemClicked() }
            }
            addImage {
                attr {
                    size(ctx.scaleForDensity(25f), ctx.scaleForDensity(25f))
                    src(
                        if (ctx.theme.skinScheme.name == "Light") {
                            ctx.attr.data?.iconWhite
                        } else {
                            ctx.attr.data?.iconBlack
                        } ?: ""
                    )
                    resizeContain()
                }
            }
            SearchResultHighlightText {
                attr {
                    title = ctx.attr.data?.functionName ?: ""
                    fontSize = 12f
                    lines = 1
                    input = ctx.attr.searchKey
                    normalColor = ctx.theme.heavyGray
                    marginTop(ctx.scaleForDensity(6f))
                }
            }
            vif({
                // The badge needs a valid ratio and a value above zero. A ratio of 0 or a negative
                // value stays hidden even after a successful fetch.
                ctx.reitsPriceRatio?.isValid() == true && ctx.reitsPriceRatio!!.doubleValue() > 0.0
            }) {
                addText {
                    attr {
                        text("今年${ctx.reitsPriceRatio?.toStringP()}")
                        backgroundColor(ctx.theme.red)
                        borderRadius(ctx.scaleForDensity(9f))
                        // Absolute positioning at top 2 and right 0 overlays the badge on the
                        // cell's top-right corner, so it does not shift the icon or the title.
                        positionAbsolute()
                        top(ctx.scaleForDensity(2f))
                        right(0f)
                        textAlignCenter()
                        lineHeight(ctx.scaleForDensity(13f))
                        fontSize(ctx.scaleLimitedGear5(8f))
                        color(ctx.theme.white)
                    }
                }
            }
        }
    }

    internal fun funcItemClicked() {
        searchTradeInvokedLogin = false
        attr.data?.let { data ->
            if (data.isTradePlate()) {
                // 交易功能
                // 先检查登录状态
                val loginModule =
                    pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
                // Trade entries chain three asynchronous steps: login status, then the broker
                // check, then opening the trade page or showing a toast.
                loginModule.hasLogin { hasLogin ->
                    if (hasLogin) {
                        checkBrokerSupport(data) { supported ->
                            if (supported) {
                                val tradeModule =
                                    pager.acquireModule<TPTradeModule>(
                                        "KuiklyBridgeTradeModule"
                                    )
                                tradeModule.openTradePageFromSearch(
                                    data.plateName,
                                    data.url,
                                    data.brokers
                                )
                            } else {
                                bridgeModule.toast("该券商不支持此功能")
                            }
                        }
                    } else {
                        val loginModuleForLogin =
                            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
                        // Logging in does not reopen the trade page. The flag alone records that
                        // this click led to a login.
                        loginModuleForLogin.login {
                            searchTradeInvokedLogin = true
                        }
                    }
                }
            } else {
                // 普通功能
                checkBrokerSupport(data) { supported ->
                    if (supported) {
                        val routerModule = pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                        routerModule.openPage(data.url)
                    } else {
                        bridgeModule.toast("该券商不支持此功能")
                    }
                }
            }
            // 上报功能点击埋点
            data.functionName?.let { name ->
                if (name.isNotEmpty()) {
                    reportClickEvent(name)
                }
            }
            // 记录点击功能历史
            val searchModule =
                pager.acquireModule<TPSearchModule>("KuiklyBridgeSearchModule")
            // History is updated for every click on a non-null data entry, trade or not.
            searchModule.updateFuncHistoryData(data)
        }
    }

    private fun checkBrokerSupport(
        funcBean: SearchFuncBean,
        callback: (Boolean) -> Unit
    ) {
        val tradeModule = pager.acquireModule<TPTradeModule>("KuiklyBridgeTradeModule")
        tradeModule.getSelectedBrokerInfo { brokerInfo ->
            val brokerId = brokerInfo?.optString("brokerId")
            // No selected broker, or a broker object without a brokerId, counts as unsupported
            // only for functions that name specific brokers.
            if (brokerId == null) {
                // With no broker info, only functions without a broker list pass. For example,
                // brokers null or empty gives true, and brokers ["A"] gives false.
                callback(funcBean.brokers.isNullOrEmpty())
            } else {
                // 如果功能没有指定 brokers 字段，说明所有券商都支持；否则检查当前券商是否在支持列表中
                val supported = if (funcBean.brokers.isNullOrEmpty()) {
                    true
                } else {
                    // Membership is an exact string match. For example, brokers ["1001","1002"]
                    // with brokerId "1002" gives true, and with "1003" gives false.
                    funcBean.brokers?.contains(brokerId) == true
                }
                callback(supported)
            }
        }
    }

    /**
     * 上报点击事件
     * [funcName] 被点击的功能名称
     */
    private fun reportClickEvent(funcName: String) {
        // Each view type sends its own event set. Any view type not listed reports nothing.
        when (attr.viewType) {
            SearchFuncViewType.TYPE_SEARCH_FUNC -> {
                // 综合搜索入口功能点击
                val reportModule = pager.acquireModule<TPReportModule>(
                    "KuiklyBridgeReportModule"
                )
                reportModule.trackCustomEvent(
                    "jichu.sousuoye.zonghe_function_click",
                    HashMap<String, String>().apply {
                        put("func_type", funcName)
                        val key = attr.searchKey
                        // search_key is sent only when the key is non-empty, so blank searches
                        // carry no search_key field.
                        if (!key.isNullOrEmpty()) {
                            put("search_key", key)
                        }
                        // all_type is added only when at least one function has a non-empty name.
                        allFuncNameList().takeIf { it.isNotEmpty() }?.let {
                            put("all_type", it)
                        }
                    }
                )
                // The comprehensive-search type sends a second, detail event with fixed scene and
                // module values alongside the first.
                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
                    "jichu.sousuoye.shangbao_click_detail",
                    hashMapOf(
                        "scene" to "searchSceneAll",
                        "searchText" to attr.searchKey,
                        "input_confirmed" to "1",
                        "module" to "searchModuleAllFunction"
                    )
                )
            }
            SearchFuncViewType.TYPE_HISTORY_FUNC -> {
                // 搜索历史入口功能点击
                val reportModule = pager.acquireModule<TPReportModule>(
                    "KuiklyBridgeReportModule"
                )
                reportModule.trackCustomEvent(
                    "jichu.sousuoye.history_function_click",
                    HashMap<String, String>().apply {
                        // Here the joined name list goes under history_type rather than all_type.
                        allFuncNameList().takeIf { it.isNotEmpty() }?.let {
                            put("history_type", it)
                        }
                        put("func_type", funcName)
                    }
                )
            }
            SearchFuncViewType.TYPE_ALL_FUNC -> {
                // 全部功能入口功能点击
                pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    .trackCustomEvent(
                        "jichu.sousuoye.all_function_click",
                        hashMapOf(
                            "func_type" to funcName
                        )
                    )
            }
            else -> {}
        }
    }

    // 获取所有功能名称列表，用于埋点
    private fun allFuncNameList(): String {
        // A null funcList yields an empty string, which callers treat as "omit the field".
        val funcList = attr.funcList ?: return ""
        // Empty names are dropped before joining. For example, names ["A","","B"] give "A,B".
        return funcList.mapNotNull { it.functionName.takeIf { name -> name.isNotEmpty() } }
            .joinToString(",")
    }

    override fun createAttr(): SearchFunctionCellViewAttr {
        return SearchFunctionCellViewAttr()
    }

    override fun createEvent(): SearchFunctionCellViewEvent {
        return SearchFunctionCellViewEvent()
    }
}

/**
 * DSL entry point that creates a new cell, adds it to the container, and applies init to configure
 * its attr and event.
 */
fun ViewContainer<*, *>.SearchFunctionCell(init: SearchFunctionCellView.() -> Unit) {
    addChild(SearchFunctionCellView(), init)
}
