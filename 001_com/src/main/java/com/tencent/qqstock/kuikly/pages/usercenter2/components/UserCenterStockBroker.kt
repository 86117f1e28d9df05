// The file facade takes its own name: UserCenterStockBrokerKt.kt names its facade UserCenterStockBrokerKt.
@file:JvmName("UserCenterStockBrokerViewKt")

package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPStockBrokerModule

private const val TAG = "UserCenterStockBroker"

/**
 * Shows the user's bound brokers in a wrapping row, followed by fixed tiles for adding a broker,
 * quick account opening, managing brokers and a blank placeholder. requestBrokerData starts four
 * independent async loads that fill the observable lists below, and each load ends in
 * requestFinishCount.
 */
class UserCenterStockBroker : QSBaseComposeView<UserCenterStockBrokerAttr, UserCenterStockBrokerEvent>() {
    /**
     * Replaced on every requestBrokerData call. Its "type" field, defaulting to "none" when
     * absent, is the logged-in test used by requestBrokerData, navigateToAddStocker and
     * quickopenaccount.
     */
    private var userinfo by observable(JSONObject())

    // 沪深可快速开户券商列表 (从接口1获取)
    private var hsQuickOpenAccount by observableList<JSONObject>()

    // 沪深可绑定券商列表 (从接口2 zt_getbound.fcgi 的 can_bind 字段获取)
    private var hsCanBind by observableList<JSONObject>()

    // 沪深已绑定券商列表 (从接口2 zt_getbound.fcgi 的 has_bind 字段获取)
    private var hsHasBind by observableList<JSONObject>()

    /**
     * Filled only from the "qslist" array of request 4, with each entry tagged market "hk".
     * Entries are keyed by "traderID", while bound HK items carry "dealer_code"; the add,
     * quick-open and detail flows match the two fields against each other.
     */
    internal var hkMarketList by observableList<JSONObject>()
        private set

    /**
     * Written by both request 3 and request 4, and each one clears it before refilling it, so
     * whichever callback runs last decides its contents.
     */
    private var hkHasBind by observableList<JSONObject>()

    // 展示的绑定券商列表 (合并 hsHasBind 和 hkHasBind)
    internal var bindingBrokerList by observableList<JSONObject>()
        private set

    /**
     * Toggled only by changeEditStatus and reset to false whenever the lists are cleared. While
     * true, tapping a bound broker asks for delete confirmation instead of opening its detail
     * page.
     */
    internal var editing by observable(false)
        private set

    /**
     * When true at the start of requestBrokerData, all lists and the edit state are wiped before
     * new requests go out, and the flag drops back to false.
     */
    private var clearCurrentProperty by observable(false)

    // 已完成的接口请求数量，达到4后回调 onLoadBrokerRendered
    private var requestFinishTimes by observable(0)

    override fun createAttr() = UserCenterStockBrokerAttr()
    override fun createEvent() = UserCenterStockBrokerEvent()

    /**
     * Getters read the theme on each access, so colours follow the current theme instead of being
     * captured once.
     */
    internal val titleTextColor get() = theme.heavyGray
    internal val descTextColor get() = theme.lightGray
    private val sepratorlineColor get() = theme.heavyDivider

    // 占位空白区域 - 点击时只打日志
    internal fun blankClick() {
        KLog.i(TAG, "blankClick")
    }

    // 占位区域左边距 - 紧凑态端手机更靠右
    internal fun placeholderMarginLeft(): Float {
        // The comparison uses >=, so a page exactly as wide as the scaled 187.5 takes the wider
        // branch (7.5 rather than 9.5 before scaling). The same threshold drives the width and
        // height below, so all three switch together.
        val pagerWidth = pagerData.pageViewWidth
        return scaleForDensity(if (pagerWidth >= scaleForDensity(187.5f)) 7.5f else 9.5f)
    }

    // 占位块宽度 - 紧凑态端手机更窄
    internal fun placeholderWidth(): Float {
        val pagerWidth = pagerData.pageViewWidth
        return scaleForDensity(if (pagerWidth >= scaleForDensity(187.5f)) 109.5f else 86f)
    }

    // 占位块高度 - 紧凑态端手机更矮
    internal fun placeholderHeight(): Float {
        val pagerWidth = pagerData.pageViewWidth
        return scaleForDensity(if (pagerWidth >= scaleForDensity(187.5f)) 22.5f else 16f)
    }

    // 请求券商数据；未登录时清空所有列表
    fun requestBrokerData(userinfoData: JSONObject) {
        userinfo = userinfoData
        // Reset so that the four callbacks started by this call count from zero up to the trigger
        // value of 4 in requestFinishCount.
        requestFinishTimes = 0
        if (clearCurrentProperty) {
            hsQuickOpenAccount.clear()
            hsCanBind.clear()
            hsHasBind.clear()
            hkMarketList.clear()
            hkHasBind.clear()
            bindingBrokerList.clear()
            editing = false
            clearCurrentProperty = false
        }
        // A missing "type" falls back to "none", so a userinfo without that field counts as logged
        // out.
        if (userinfo.optString("type", "none") != "none") {
            // All four requests are fired without waiting on each other; their callbacks may
            // arrive in any order, which is why each one merges and counts on its own.
            requestHSStockBroker()
            requestBindingHKBroker()
            requestHKStockBroker()
            requestHSCanAddAccountStockBrokerRequest()
        } else {
            // In the logged-out branch no request is sent, so requestFinishTimes stays 0 and
            // onLoadBrokerRendered does not fire for this call.
            hsQuickOpenAccount.clear()
            hsCanBind.clear()
            hsHasBind.clear()
            hkMarketList.clear()
            hkHasBind.clear()
            bindingBrokerList.clear()
            editing = false
            clearCurrentProperty = false
        }
    }

    // 接口1: 沪深可快速开户的券商列表
    private fun requestHSCanAddAccountStockBrokerRequest() {
        KLog.i(TAG, "requestHSCanAddAccountStockBrokerRequest")
        // The network module is looked up by its bridge name on every call rather than stored.
        val financeWnsModule = getPager().acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val params = JSONObject()
        financeWnsModule.requestGet(
            url = "https://trade.example/cgi-bin/zt_getqslist.fcgi",
            params = params,
            headers = null
        ) { data, success, errorMsg ->
            if (success) {
                try {
                    KLog.i(TAG, "requestHSCanAddAccountStockBrokerRequest success: $data")
                    // If "qs_list" is absent, the previous quick-open list is kept; it is cleared
                    // only when a new array is present.
                    val qsList = data.optJSONArray("qs_list")
                    if (qsList != null) {
                        hsQuickOpenAccount.clear()
                        for (i in 0 until qsList.length()) {
                            // Entries that are not JSON objects are skipped, so the list can be
                            // shorter than the array.
                            val item = qsList.optJSONObject(i) ?: continue
                            item.put("market", "hs")
                            hsQuickOpenAccount.add(item)
                        }
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, "Parse hs broker list error: ${e.message}")
                }
            } else {
                KLog.e(TAG, "requestHSCanAddAccountStockBrokerRequest error: $errorMsg")
            }
            // Reached after success, failure and parse errors alike, so this request always adds
            // exactly one to the finish count.
            requestFinishCount()
        }
    }

    // 接口2: 沪深可绑定及已绑定的券商列表
    private fun requestHSStockBroker() {
        KLog.i(TAG, "requestHSStockBroker")
        val financeWnsModule = getPager().acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val params = JSONObject()
        financeWnsModule.requestGet(
            url = "https://trade.example/cgi-bin/zt_getbound.fcgi",
            params = params,
            headers = null
        ) { data, success, errorMsg ->
            if (success) {
                try {
                    KLog.i(TAG, "requestHSStockBroker success: $data")
                    // Both HS lists are cleared before parsing, so a successful reply missing
                    // "can_bind" or "has_bind" leaves that list empty, unlike request 1, which
                    // keeps old data.
                    hsCanBind.clear()
                    hsHasBind.clear()
                    val canBind = data.optJSONArray("can_bind")
                    if (canBind != null) {
                        for (i in 0 until canBind.length()) {
                            val j = canBind.optJSONObject(i) ?: continue
                            j.put("market", "hs")
                            hsCanBind.add(j)
                        }
                    }
                    val hasBind = data.optJSONArray("has_bind")
                    if (hasBind != null) {
                        for (i in 0 until hasBind.length()) {
                            val j = hasBind.optJSONObject(i) ?: continue
                            j.put("market", "hs")
                            hsHasBind.add(j)
                        }
                    }
                    // Rebuilds the displayed list right away, so HS bound brokers appear without
                    // waiting for the other requests.
                    mergeBindingList()
                } catch (e: Exception) {
                    KLog.e(TAG, "Parse hs broker bound error: ${e.message}")
                }
            } else {
                KLog.e(TAG, "requestHSStockBroker error: $errorMsg")
            }
            // Counted whatever the outcome, keeping the total at four per round.
            requestFinishCount()
        }
    }

    // 接口3: 获取已绑定的港股券商列表
    private fun requestBindingHKBroker() {
        KLog.i(TAG, "requestBindingHKBroker")
        val stockBrokerModule = getPager().acquireModule<TPStockBrokerModule>("KuiklyBridgeStockBrokerModule")
        // The callback gets nullable data; a null reply or a missing "stockerlist" leaves
        // hkHasBind empty after the clear below.
        stockBrokerModule.getBindingHKStockBroker { data ->
            KLog.i(TAG, "requestBindingHKBroker: $data")
            hkHasBind.clear()
            val stockerlist = data?.optJSONArray("stockerlist")
            if (stockerlist != null) {
                for (i in 0 until stockerlist.length()) {
                    val item = stockerlist.optJSONObject(i) ?: continue
                    item.put("market", "hk")
                    hkHasBind.add(item)
                }
            }
            // Merging before counting ensures the bound list is already complete if this is the
            // fourth callback to finish.
            mergeBindingList()
            requestFinishCount()
        }
    }

    // 接口4: 获取港股券商市场列表 + 已录入券商
    private fun requestHKStockBroker() {
        KLog.i(TAG, "requestHKStockBroker")
        val loginModule = getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        // The user info is fetched first to get the openid, and the network call is nested inside
        // its callback. This request therefore counts once, either in the failure branch or in the
        // inner callback.
        loginModule.getUserInfo { userinfoRsp ->
            if (userinfoRsp == null) {
                KLog.e(TAG, "requestHKStockBroker getUserInfo failed")
                requestFinishCount()
                return@getUserInfo
            }
            // A missing openid is sent as an empty "uin" rather than skipping the request.
            val openid = userinfoRsp.optString("openid", "")
            val params = JSONObject().apply {
                put("uin", openid)
                // Any platform that is neither iOS nor Android is reported as "ohos".
                put("app", when {
                    getPager().pagerData.isIOS -> "ios"
                    getPager().pagerData.isAndroid -> "android"
                    else -> "ohos"
                })
            }
            val financeWnsModule = getPager().acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
            financeWnsModule.requestGet(
                url = "https://quote.example/ifzqfinance/appstock/app/qslist/get",
                params = params,
                headers = null
            ) { data, success, errorMsg ->
                if (success) {
                    try {
                        val result = data
                        KLog.i(TAG, "requestHKStockBroker success: $result")
                        // A missing "Code" defaults to 0 and is treated as success.
                        val code = result.optInt("Code", 0)
                        // A nonzero Code or a missing Data returns from the lambda before the
                        // trailing requestFinishCount, so the count is bumped before those returns.
                        if (code != 0) { requestFinishCount(); return@requestGet }
                        val dataPayload = result.optJSONObject("Data") ?: run { requestFinishCount(); return@requestGet }
                        val stockerlist = dataPayload.optJSONArray("stockerlist")
                        // hkHasBind is replaced only when "stockerlist" is present; otherwise
                        // whatever request 3 stored is kept.
                        if (stockerlist != null) {
                            hkHasBind.clear()
                            for (i in 0 until stockerlist.length()) {
                                val item = stockerlist.optJSONObject(i) ?: continue
                                item.put("market", "hk")
                                hkHasBind.add(item)
                            }
                        }
                        // Once "Data" exists, the market list is cleared even if "qslist" is
                        // missing, leaving it empty.
                        hkMarketList.clear()
                        val qslist = dataPayload.optJSONArray("qslist")
                        if (qslist != null) {
                            for (i in 0 until qslist.length()) {
                                val item = qslist.optJSONObject(i) ?: continue
                                item.put("market", "hk")
                                hkMarketList.add(item)
                            }
                        }
                        // Merged again because this callback may have replaced hkHasBind.
                        mergeBindingList()
                    } catch (e: Exception) {
                        KLog.e(TAG, "Parse hk broker list error: ${e.message}")
                    }
                } else {
                    KLog.e(TAG, "requestHKStockBroker error: $errorMsg")
                }
                // Skipped by the early returns above, which count for themselves, so each path
                // counts exactly once.
                requestFinishCount()
            }
        }
    }

    // 合并沪深和港股的已绑定列表
    private fun mergeBindingList() {
        // Rebuilt from scratch with HS items first, then HK items. For example, two HS and one HK
        // bound broker give indices 0–1 for HS and 2 for HK, the order the tiles render in. The
        // market tags are set again, so every item here carries one.
        bindingBrokerList.clear()
        for (item in hsHasBind) {
            item.put("market", "hs")
            bindingBrokerList.add(item)
        }
        for (item in hkHasBind) {
            item.put("market", "hk")
            bindingBrokerList.add(item)
        }
    }

    // 计算item宽度
    internal fun itemWidth(): Float = scaleForDensity(63f)

    /**
     * Reports the tap, then either starts login when logged out or emits onAddStockBrokerTapped
     * with the HS bindable list and the HK market entries not yet bound.
     */
    internal fun navigateToAddStocker() {
        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("jichu.gerenzhongxin.loginbrokerage_click")
        if (userinfo.optString("type", "none") == "none") {
            val loginModule = getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            loginModule.login { }
        } else {
            // An HK market entry is dropped when its "traderID" equals the "dealer_code" of any
            // bound HK item. For example, market entries A, B and C with B bound leave A and C.
            val newHkMarketList = mutableListOf<JSONObject>()
            for (item in hkMarketList) {
                var showHKTab = false
                for (j in hkHasBind) {
                    if (item.optString("traderID") == j.optString("dealer_code")) {
                        showHKTab = true
                    }
                }
                if (!showHKTab) {
                    newHkMarketList.add(item)
                }
            }
            event.onAddStockBrokerTapped?.invoke(JSONObject().apply {
                // toList() passes a snapshot of the observable list rather than the live list.
                // "show_hk_tab" is always true on this path.
                put("hs_can_bind", hsCanBind.toList())
                put("hk_market_list", newHkMarketList)
                put("show_hk_tab", true)
            })
        }
    }

    /**
     * Like navigateToAddStocker, but the HS list comes from request 1's quick-open brokers, and
     * the HK side offers at most the single market entry with traderID "H014", and only when no
     * bound HK broker already has that dealer_code.
     */
    internal fun quickopenaccount() {
        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("jichu.gerenzhongxin.kaihu_click")
        if (userinfo.optString("type", "none") == "none") {
            val loginMgr = getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule")
            loginMgr.login { }
        } else {
            var hkBinded = false
            for (item in hkHasBind) {
                if (item.optString("dealer_code") == "H014") {
                    hkBinded = true
                }
            }
            var showHkTab = false
            var hkList: List<JSONObject> = mutableListOf()
            if (!hkBinded) {
                for (item in hkMarketList) {
                    if (item.optString("traderID") == "H014") {
                        // If several market entries match, the last one wins, since the loop does
                        // not stop at the first match.
                        hkList = mutableListOf(item)
                        showHkTab = true
                    }
                }
            }
            // show_hk_tab is true only when an entry was found; otherwise an empty HK list is sent
            // with false.
            event.onKaihuTapped?.invoke(JSONObject().apply {
                put("hs_can_bind", hsQuickOpenAccount.toList())
                put("hk_market_list", hkList)
                put("show_hk_tab", showHkTab)
            })
        }
    }

    /**
     * index refers to bindingBrokerList as it is at tap time; the click handler computes it with
     * indexOf.
     */
    internal fun navigateToStockDetail(index: Int) {
        getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("jichu.gerenzhongxin.tradeicon_click")
        if (editing) {
            val item = bindingBrokerList[index]
            val name = item.optString("name", "")
            val bridgeModule = getPager().acquireModule<BridgeModule>("HRBridgeModule")
            // In edit mode, a confirmation alert naming the broker is shown, and its result is
            // logged together with the broker name.
            bridgeModule.showAlert("确认删除", "确定要删除券商账户 $name 吗？", "取消", "确定") { result ->
                KLog.i(TAG, "delete alert result: $result, broker: ${item.optString("name", "")}")
            }
        } else {
            // For an HK item, the bound entry is replaced by the market entry whose "traderID"
            // matches its "dealer_code", so the report and the page data use the market entry.
            // With no match, the bound entry is kept.
            var item = bindingBrokerList[index]
            if (item.optString("market") == "hk") {
                for (i in hkMarketList) {
                    if (item.optString("dealer_code") == i.optString("traderID")) {
                        item = i
                    }
                }
                getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    .trackCustomEvent("profile.intrader.click", JSONObject().apply {
                        put("tradeid", item.optString("traderID"))
                    })
            } else if (item.optString("market") == "hs") {
                getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    .trackCustomEvent("profile.intrader.click", JSONObject().apply {
                        // HS items report their own "dealer_code" as the trade id, since they have
                        // no market entry to look up.
                        put("tradeid", item.optString("dealer_code"))
                    })
            }
            // The chosen item is wrapped with edittype "detail", serialised to a string and
            // URL-encoded so it can travel as the "info" query value of the route URL.
            val stockerInfoStr = JSONObject().apply {
                put("data", item)
                put("edittype", "detail")
            }
            // URL-encode the info JSON before passing to router
            val encodedInfo = getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(stockerInfoStr.toString())
            val url = "qqstock://StockerRouteAction?info=$encodedInfo"
            getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
        }
    }

    /**
     * The click is reported only when entering edit mode, not when leaving it; the flag is toggled
     * after the check.
     */
    internal fun changeEditStatus() {
        if (!editing) {
            getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent("jichu.gerenzhongxin.managebroker_click")
        }
        editing = !editing
    }

    /**
     * Fires only when the count is exactly 4, which is once per round started by
     * requestBrokerData.
     */
    internal fun requestFinishCount() {
        requestFinishTimes += 1
        if (requestFinishTimes == 4) {
            event.onLoadBrokerRendered?.invoke()
            // The event name carries the combined bound count at that moment; for example, two HS
            // and one HK bound broker give "trader.number.3".
            val str = "trader.number." + (hsHasBind.size + hkHasBind.size)
            KLog.i(TAG, str)

            getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .trackCustomEvent(str)
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The component is captured as ctx because, inside the view builder lambdas, this refers
        // to the view being built.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    flexWrapWrap()
                }
                // 已绑定券商
                vfor({ ctx.bindingBrokerList }) { item ->
                    View {
                        attr {
                            width(ctx.itemWidth())
                            alignItemsCenter()
                        }
                        event {
                            click {
                                // The position is looked up when the tap happens, so it matches
                                // the list as it is now rather than as it was when this tile was
                                // built.
                                ctx.navigateToStockDetail(ctx.bindingBrokerList.indexOf(item))
                            }
                        }
                        Text {
                            attr {
                                text(item.optString("name", ""))
                                color(ctx.titleTextColor)
                            }
                        }
                    }
                }
                // 添加券商
                View {
                    attr {
                        width(ctx.itemWidth())
                        alignItemsCenter()
                    }
                    event {
                        click { ctx.navigateToAddStocker() }
                    }
                }
                // 快速开户
                View {
                    attr {
                        width(ctx.itemWidth())
                        alignItemsCenter()
                    }
                    event {
                        click { ctx.quickopenaccount() }
                    }
                }
                // 管理券商
                View {
                    attr {
                        width(ctx.itemWidth())
                        alignItemsCenter()
                    }
                    event {
                        click { ctx.changeEditStatus() }
                    }
                }
                // 占位空白区域
                View {
                    attr {
                        marginLeft(ctx.placeholderMarginLeft())
                        width(ctx.placeholderWidth())
                        height(ctx.placeholderHeight())
                    }
                    event {
                        click { ctx.blankClick() }
                    }
                }
            }
        }
    }
}
