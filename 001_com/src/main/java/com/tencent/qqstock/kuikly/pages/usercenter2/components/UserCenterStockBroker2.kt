/*
 * Renders the user-center broker card and keeps its data. The user's bound HS and HK brokers, the
 * open-account and bindable candidates, a fixed fund entry and a promoted fund ad are held in
 * observable state, and the body views call this class's internal methods for taps, scrolling and
 * edit mode. requestBrokerData is the entry point: it stores the user info, re-reads the stored
 * asset-display authorisation and starts the HS and HK requests. Their callbacks fill the lists
 * and merge them into bindingBrokerList, and the HS callback also schedules asset loading in the
 * asset views held in the ref maps. Profit visibility and fund-tab visibility are fetched once on
 * creation, and three counted completions fire the rendered event.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.QSSafeAssetView
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPStockBrokerModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.module.TPTradeModule
import com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset.QSSafeAssetCardView
import com.tencent.kuikly.core.views.DivView

/**
 * Log tag used by every KLog call in this file.
 */
private const val TAG = "UserCenterStockBroker2"

/**
 * Compose view whose observable state is read by the body builder. Its attr supplies
 * globalFontMode, and its event carries the callbacks fired for add-broker, open-account, profit
 * toggling and load completion.
 */
class UserCenterStockBroker2 : QSBaseComposeView<UserCenterStockBroker2Attr, UserCenterStockBroker2Event>() {

    /**
     * Set by requestBrokerData. Its "type" decides login state ("none" means logged out), and its
     * "openid" prefixes the authorisation cache keys built by getProfitAuthCacheKey.
     */
    private var userinfo: JSONObject by observable(JSONObject())

    /**
     * HS brokers offered for opening an account, filled from qs_list with each entry tagged market
     * "hs". It is passed as hs_can_bind to onKaihuTapped.
     */
    private var hsQuickOpenAccount: ObservableList<JSONObject> by observableList<JSONObject>()

    /**
     * HS brokers the user can still bind, filled from can_bind. They are sent to
     * onAddStockBrokerTapped.
     */
    private var hsCanBind: ObservableList<JSONObject> by observableList<JSONObject>()

    /**
     * HS brokers already bound, filled from has_bind. They come first in bindingBrokerList and are
     * walked by startGetAssetInfo for asset loading.
     */
    private var hsHasBind: ObservableList<JSONObject> by observableList<JSONObject>()

    /**
     * HK broker catalogue keyed by "traderID". Entries are matched against the "dealer_code" of
     * bound HK entries to swap in catalogue data or to find unbound brokers.
     */
    private var hkMarketList: ObservableList<JSONObject> by observableList<JSONObject>()

    /**
     * HK brokers already bound, replaced wholesale by requestBindingHKBroker and appended after
     * the HS entries in bindingBrokerList.
     */
    private var hkHasBind: ObservableList<JSONObject> by observableList<JSONObject>()

    /**
     * Combined list shown as broker cards: HS bound entries, then HK bound entries. The index
     * given to onStockClick and handleUnbindBroker is a position in this list.
     */
    internal var bindingBrokerList: ObservableList<JSONObject> by observableList<JSONObject>()
        private set

    /**
     * Fund entry built by requestFundInfo when logged in and reset to an empty object on logout.
     * startGetAssetInfoByBrokerId loads the fund asset view only while its "name" is non-empty.
     */
    internal var fundInfo: JSONObject by observable(JSONObject())
        private set

    /**
     * True while in manage mode, where tapping a broker asks to unbind it instead of opening it.
     * It is reset on logout and when clearCurrentProperty is consumed.
     */
    internal var editing: Boolean by observable(false)
        private set

    /**
     * Set by an HS unbind so the next requestBrokerData empties every list and leaves edit mode
     * before refetching. The flag is then cleared.
     */
    private var clearCurrentProperty: Boolean by observable(false)

    /**
     * Number of broker loads finished since the last requestBrokerData, compared with 3 in
     * requestFinishCount.
     */
    private var requestFinishTimes: Int by observable(0)

    /**
     * Whether profit figures are visible. It starts true, then follows the inverse of the stored
     * "isPrivate" flag and each toogleHideProfit.
     */
    internal var profitShowFlag: Boolean by observable(true)
        private set

    /**
     * Ids, either dealer codes or "fund", whose asset display still waits for user consent. While
     * an id is listed, its tap shows a consent alert, and asset loading first checks storage.
     * Agreeing removes the id.
     */
    internal var checkAuthList: ObservableList<String> by observableList<String>()
        private set

    private var appVersion: String by observable("")

    /**
     * Scroller whose offset scrollToStart resets. It is null until assigned.
     */
    internal var brokerScrollerRef: ViewRef<ScrollerView<*, *>>? = null

    /**
     * First ad entry from requestBrokerFundInfo. Its "link" gates the exposure report in onScroll
     * and is the page opened by navigateToBrokerFundHome. A response with no entries keeps the
     * previous value.
     */
    internal var zhongJinFund: JSONObject by observable(JSONObject())
        private set

    /**
     * Whether the fund entry is shown. It is set by requestFundShown and updateFundShown, and a
     * change resets the scroller.
     */
    internal var fundShown: Boolean by observable(false)
        private set

    /**
     * Set once the promoted fund view has been reported as seen, so onScroll reports it at most
     * once per instance.
     */
    private var fundHighExposed: Boolean = false

    /**
     * Left edge of the promoted fund view in scroll-content coordinates. The value -1 means not
     * measured yet, which keeps the exposure check off.
     */
    internal var fundHighViewX: Float = -1f

    /**
     * Width of the promoted fund view. Half of it is added to fundHighViewX to get the exposure
     * trigger point.
     */
    internal var fundHighViewWidth: Float = 0f

    /**
     * Fund asset view used when pagerData.isOhOs() is false. The map below holds broker asset
     * views keyed by dealer code, which startGetAssetInfoByBrokerId looks up.
     */
    internal var fundSafeAssetViewRef: QSSafeAssetView? = null
    internal val safeAssetViewRefs: MutableMap<String, QSSafeAssetView> = mutableMapOf()

    /**
     * HarmonyOS counterparts of the two references above, chosen when pagerData.isOhOs() is true
     * and keyed the same way.
     */
    internal var fundSafeAssetViewOhosRef: QSSafeAssetCardView? = null
    internal val safeAssetViewOhosRefs: MutableMap<String, QSSafeAssetCardView> = mutableMapOf()

    override fun createAttr(): UserCenterStockBroker2Attr {
        return UserCenterStockBroker2Attr()
    }
    override fun createEvent(): UserCenterStockBroker2Event {
        return UserCenterStockBroker2Event()
    }

    /**
     * Only the profit privacy flag and the fund-tab visibility are fetched here. The broker lists
     * wait for requestBrokerData.
     */
    override fun created() {
        super.created()
        requestProfitEye()
        requestFundShown()
    }

    internal fun getTitleTextColor(): Color {
        return theme.heavyGray
    }

    internal fun getFinishTextColor(): Color {
        return theme.color(0xFF3983EA, 0xFFF0F1F5)
    }

    internal fun getTitleSubTextColor(): Color {
        return theme.lightGray
    }

    internal fun getDividerColor(): Color {
        return theme.heavyDivider
    }

    /**
     * Chooses the open or closed eye icon from profitShowFlag.
     */
    internal fun getProfitShowIcon(): ImageUri {
        return if (this.profitShowFlag) {
            ImageUri.b("profitlosstextshowicon.png")
        }
        else {
            ImageUri.b("profitlosstextunshowicon.png")
        }
    }

    /**
     * Maps globalFontMode m to MULTIPLE[m - 1]. Any mode whose index falls outside MULTIPLE,
     * including 0 or negative modes, gives 1. For example, with three entries, mode 2 reads index
     * 1, and mode 5 falls back to 1.
     */
    private fun getSizeRatio(): Float {
        val mode = this.attr.globalFontMode - 1
        return if (mode in MULTIPLE.indices) MULTIPLE[mode].toFloat() else 1f
    }

    /**
     * Returns width and height. Width is 168 density units times the font ratio. Height is 105
     * units times the ratio, then reduced by 3 units when globalFontMode is 2 and by 7 when it is
     * 3 or more. For example, at ratio 1.2 and mode 2, the height is 126 units minus 3, giving
     * 123.
     */
    internal fun getAssetViewSize(): Pair<Float, Float> {
        val mode = this.attr.globalFontMode - 1
        var height = scaleForDensity(105f) * getSizeRatio()
        if (mode == 1) {
            height -= scaleForDensity(3f)
        }
        else if (mode > 1) {
            height -= scaleForDensity(7f)
        }
        val width = scaleForDensity(168f) * getSizeRatio()
        return Pair(width, height)
    }

    /**
     * Builds a JSON string of colours and text sizes for the title, market tag, label, value and
     * button. Each size is a base size times the font ratio, so the title's 16 becomes 19.2 at
     * ratio 1.2. Theme-dependent colours are chosen by theme.value, and the up and down colours
     * come from the theme's price colours.
     */
    internal fun getUiConfig(): String {
        val upColor = "#${this.theme.priceUp.hexColor.a()}"
        val upDown = "#${this.theme.priceDown.hexColor.a()}"
        val titleSize = 16 * getSizeRatio()
        val marketSize = 10 * getSizeRatio()
        val labelSize = 13 * getSizeRatio()
        val valueSize = 14 * getSizeRatio()
        val buttonSize = 12 * getSizeRatio()
        val uiConfig = JSONObject().apply {
            put("title", JSONObject().apply {
                put("textColor", this@UserCenterStockBroker2.theme.value("#262E40", "#F0F1F5"))
                put("textSize", titleSize)
            })
            put("market", JSONObject().apply {
                put("textColor", "#E63535")
                put("borderColor", "#7FE63535")
                put("textSize", marketSize)
            })
            put("label", JSONObject().apply {
                put("textColor", this@UserCenterStockBroker2.theme.value("#7a8499", "#A7B0C4"))
                put("textSize", labelSize)
            })
            put("value", JSONObject().apply {
                put("upTextColor", upColor)
                put("downTextColor", upDown)
                put("textColor", this@UserCenterStockBroker2.theme.value("#262E40", "#F0F1F5"))
                put("textSize", valueSize)
            })
            put("button", JSONObject().apply {
                put("textColor", "#ffffff")
                put("textSize", buttonSize)
                put("backgroundColor", "#3077EC")
            })
        }
        return uiConfig.toString()
    }

    internal fun blankClick() {
        KLog.i(TAG, "blankClick")
    }

    /**
     * Reports the promoted fund view once its horizontal midpoint enters the viewport. For
     * example, with x 600, width 200 and a viewport of 375, the trigger is 700, which is reached
     * once offsetX is at least 325. It needs a non-empty link and a measured x, and it fires once.
     */
    internal fun onScroll(scrollParams: ScrollParams) {
        if (!fundHighExposed && zhongJinFund.optString("link", "").isNotEmpty() && fundHighViewX >= 0f) {
            val viewportWidth = getPager().pagerData.pageViewWidth
            val fundHighTriggerPosition = fundHighViewX + fundHighViewWidth * 0.5f
            if (scrollParams.offsetX + viewportWidth >= fundHighTriggerPosition) {
                val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                module.trackCustomEvent("jichu.gerenzhongxin.fund_high_brow")
                fundHighExposed = true
                KLog.i(TAG, "fund_high_brow exposed, offsetX=${scrollParams.offsetX}, fundHighViewX=$fundHighViewX")
            }
        }
    }

    /**
     * Treats an empty type or "none" as logged out. This is stricter than requestBrokerData, which
     * only compares against "none".
     */
    internal fun isLogin(): Boolean {
        val type = userinfo.optString("type", "none")
        return type.isNotEmpty() && type != "none"
    }

    internal fun hasBindBroker(): Boolean {
        return bindingBrokerList.size > 0
    }

    /**
     * Requests the ad entries for the permanent zone and keeps the first one in zhongJinFund. A
     * failed request, a non-zero retcode or an empty adinfo array leaves the current value in
     * place.
     */
    private fun requestBrokerFundInfo() {
        KLog.i(TAG, "requestBrokerFundInfo")
        val param = JSONObject().apply {
            put("action", "1")
            put("channel", "1")
            put("ad_type", "center_perm_zone")
        }

        val module = getPager().acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        module.requestGet("https://api.tradeapp.example/cgi-bin/ad.fcgi", param, null) { resp, isSuccess, err ->
            if (isSuccess) {
                try {
                    val retcode = resp.optInt("retcode", -1)
                    val data = resp.optJSONArray("adinfo")
                    if (retcode == 0 && data != null && data.length() > 0) {
                        zhongJinFund = data.optJSONObject(0) ?: JSONObject()
                    }
                }
                catch (e: Exception) {
                    KLog.e(TAG, "Parse zhongJinFund info error: ${e.message}")
                }
            }

        }
    }

    /**
     * HS brokers show profit unless the dealer code is 19000 or 15900, or the code is 10100 with
     * account_mode "1". HK brokers never show profit. Any other market, including a missing one,
     * does. For example, HS code 10100 with account_mode "0" shows profit.
     */
    internal fun canShowProfit(broker: JSONObject): Boolean {
        val market = broker.optString("market", "")
        if (market == "hs") {
            val disableProfitList = listOf<String>("19000", "15900")
            val code = broker.optString("dealer_code", "")
            if (broker.optString("account_mode", "") == "1" && code == "10100") {
                return false
            }
            return !disableProfitList.contains(code)
        }
        if (market == "hk") {
            return false
        }
        return true
    }
    /**
     * Main refresh, called with the current user info. When type is not "none", it starts the HS
     * bound, HS open-account and HK binding requests and builds the fund entry. Otherwise it
     * empties every list and the fund entry at once. The ad request runs in both cases.
     */
    fun requestBrokerData(userinfoData: JSONObject) {
        this.userinfo = userinfoData
        // Started before the broker requests are issued, because mergeBindingList reads
        // checkAuthList to set showCheckAuth on each HS entry.
        requestCheckAuth()
        // Reset before the requests below start, so the count toward three in requestFinishCount
        // starts fresh for each load. The fund request, requestBrokerFundInfo and requestCheckAuth
        // never call requestFinishCount.
        this.requestFinishTimes = 0
        // Consumes the flag set by an HS unbind, so the refetch starts from empty lists rather
        // than merging into stale ones.
        if (this.clearCurrentProperty) {
            hsQuickOpenAccount.clear()
            hsCanBind.clear()
            hsHasBind.clear()
            hkMarketList.clear()
            hkHasBind.clear()
            bindingBrokerList.clear()
            editing = false
            clearCurrentProperty = false
        }
        // Only "none" counts as logged out here, so an empty type still takes the request path.
        if (userinfo.optString("type", "none") != "none") {
            requestHSStockBroker()
            requestHSCanAddAccountStockBrokerRequest()
            requestBindingHKBroker()
            requestFundInfo()
        } else {
            hsQuickOpenAccount.clear()
            hsCanBind.clear()
            hsHasBind.clear()
            hkMarketList.clear()
            hkHasBind.clear()
            bindingBrokerList.clear()
            editing = false
            fundInfo = JSONObject()
            clearCurrentProperty = false
        }
        requestBrokerFundInfo()
    }

    /**
     * On success, replaces hsQuickOpenAccount with qs_list, tagging each item market "hs". A
     * response without qs_list keeps the old list. Success, failure or a parse error each count
     * once toward requestFinishCount.
     */
    private fun requestHSCanAddAccountStockBrokerRequest() {
        KLog.i(TAG, "requestHSCanAddAccountStockBrokerRequest")
        val params = JSONObject()
        val module = getPager().acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        module.requestGet("https://api.tradeapp.example/cgi-bin/zt_getqslist.fcgi", params, null) { resp, isSuccess, err ->
            if (isSuccess) {
                try {
                    KLog.i(TAG, "requestHSCanAddAccountStockBrokerRequest success: $resp")
                    val data = resp.optJSONArray("qs_list")
                    if (data != null) {
                        // Cleared only once qs_list is known to be present, so a malformed reply
                        // does not blank the offer list.
                        hsQuickOpenAccount.clear()
                        for (i in 0 until data.length()) {
                            val broker = data.optJSONObject(i)
                            if (broker != null) {
                                broker.put("market", "hs")
                                hsQuickOpenAccount.add(broker)
                            }
                        }
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, "Parse hs broker list error: ${e.message}")
                }
            } else {
                KLog.e(TAG, "requestHSCanAddAccountStockBrokerRequest error: $err")
            }
            requestFinishCount()
        }
    }

    /**
     * Replaces both HS lists from can_bind and has_bind, then merges them into bindingBrokerList,
     * which also schedules asset loading. If parsing throws after the clears, the lists stay
     * partly filled and the merge is skipped. The request is counted in every case.
     */
    private fun requestHSStockBroker() {
        KLog.i(TAG, "requestHSStockBroker")
        val param = JSONObject()
        val module = getPager().acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        module.requestGet("https://api.tradeapp.example/cgi-bin/zt_getbound.fcgi", param, null) { resp, isSuccess, err ->
            if (isSuccess) {
                try {
                    KLog.i(TAG, "requestHSStockBroker success: $resp")
                    // Both lists are cleared before parsing, so a missing array yields an empty
                    // list rather than old entries.
                    this.hsCanBind.clear()
                    this.hsHasBind.clear()
                    val canBindData = resp.optJSONArray("can_bind")
                    if (canBindData != null) {
                        for (i in 0 until canBindData.length()) {
                            val broker = canBindData.optJSONObject(i)
                            if (broker != null) {
                                broker.put("market", "hs")
                                this.hsCanBind.add(broker)
                            }
                        }
                    }
                    val hasBindData = resp.optJSONArray("has_bind")
                    if (hasBindData != null) {
                        for (i in 0 until hasBindData.length()) {
                            val broker = hasBindData.optJSONObject(i)
                            if (broker != null) {
                                broker.put("market", "hs")
                                this.hsHasBind.add(broker)
                            }
                        }
                    }
                    mergeBindingList("hs")
                }
                catch(e: Exception) {
                    KLog.e(TAG, "Parse hs broker bound error: ${e.message}")
                }
            }
            else {
                KLog.e(TAG, "requestHSStockBroker error: $err")
            }
            this.requestFinishCount()
        }
    }

    /**
     * Builds the fixed fund entry locally without any request. Its non-empty name is what
     * startGetAssetInfoByBrokerId checks before loading the fund asset view.
     */
    private fun requestFundInfo() {
        val fund = JSONObject().apply {
            put("container_appid", "0")
            put("dealer_code", "fund")
            put("name", "基金账户")
            put("trade_logo", "")
            put("entry", "https://fund.tradeapp.example")
            put("market", "fund")
        }

        this.fundInfo = fund
    }

    /**
     * For each id in marketList, where the only one is "fund", reads the stored consent under the
     * user's cache key. A stored 1 or "1" removes the id from checkAuthList. Anything else,
     * including nothing stored, adds it once.
     */
    private fun requestCheckAuth() {
        KLog.i(TAG, "requestCheckAuth")
        val marketList = listOf<String>("fund")
        for (market in marketList) {
            val key = getProfitAuthCacheKey(market)
            val module = getPager().acquireModule<TPStorageModule>("KuiklyStorageModule")
            module.getGlobalItem(key) { value ->
                val show = (value == 1) || (value == "1")
                if (!show) {
                    if (!this.checkAuthList.contains(market)) {
                        this.checkAuthList.add(market)
                    }
                }
                else {
                    val idx = this.checkAuthList.indexOf(market)
                    if (idx >= 0) {
                        this.checkAuthList.removeAt(idx)
                    }
                }
            }
        }
    }

    /**
     * Builds HS bound entries, annotated with showCheckAuth and canShowProfit, followed by HK
     * bound entries. It replaces bindingBrokerList only when the serialised entries differ, so
     * unchanged data leaves the cards alone. A call for "hs" then starts asset loading after 300
     * ms.
     */
    private fun mergeBindingList(market: String) {
        val newList = mutableListOf<JSONObject>()
        for (broker in hsHasBind) {
            // copy is the same object as broker, so the annotations are also written into the
            // hsHasBind entries.
            val copy = broker
            copy.put("market", "hs")
            copy.put("showCheckAuth", checkAuthList.contains(broker.optString("dealer_code")))
            copy.put("canShowProfit", canShowProfit(broker))
            newList.add(copy)
        }
        for (broker in hkHasBind) {
            broker.put("market", "hk")
            newList.add(broker)
        }
        if (!isBrokerListEqual(bindingBrokerList, newList)) {
            bindingBrokerList.clear()
            for(item in newList) {
                bindingBrokerList.add(item)
            }
        }

        if (market == "hs") {
            KLog.i(TAG, "mergeBindingList refresh assetInfo")
            this.setTimeout(300) {
                startGetAssetInfo()
            }
        }
    }

    /**
     * Order-sensitive comparison: lists match only when sizes agree and each pair in the same
     * position serialises to the same text.
     */
    private fun isBrokerListEqual(list1: List<JSONObject>, list2: List<JSONObject>): Boolean {
        if (list1.size != list2.size) return false
        val list1Texts = list1.map { it.toString() }
        val list2Texts = list2.map { it.toString() }
        return list1Texts == list2Texts
    }

    /**
     * Reports the tap and sends logged-out users to login. Otherwise it fires
     * onAddStockBrokerTapped with the bindable HS brokers and the catalogue entries not yet bound.
     * The HK tab flag is always false.
     */
    internal fun navigateToAddStocker(market: String, from: String) {
        var module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        module.trackCustomEvent("jichu.gerenzhongxin.login_from_${from}_click")
        val type = this.userinfo.optString("type", "none")
        if (type == "none") {
            getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
            return
        }
        // Despite its name, disableCodes collects the HK catalogue entries whose traderID matches
        // no bound dealer_code.
        val disableCodes = mutableListOf<JSONObject>()
        for(item in hkMarketList) {
            var exist = false
            for (bind in hkHasBind) {
                if (item.optString("traderID") == bind.optString("dealer_code")) {
                    exist = true
                }
            }
            if (!exist) {
                disableCodes.add(item)
            }
        }
        event?.onAddStockBrokerTapped?.invoke(JSONObject().apply {
            put("hs_can_bind", hsCanBind.toList())
            put("hk_market_list", disableCodes)
            put("show_hk_tab", false)
            put("market", market)
        })
    }

    /**
     * Same flow as navigateToAddStocker, but it offers the open-account HS list. hk_market_list
     * holds at most the catalogue entry with traderID "H014", and only when no bound HK broker has
     * that dealer code.
     */
    internal fun quickOpenAccount(from: String) {
        var module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        module.trackCustomEvent("jichu.gerenzhongxin.kaihu_from_${from}_click")
        val loginType = this.userinfo.optString("type", "none")
        if (loginType == "none") {
            getPager().acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
            return
        }

        var exist = false
        for (bind in hkHasBind) {
            if (bind.optString("dealer_code") == "H014") {
                exist = true
            }
        }
        var disableCodes = mutableListOf<JSONObject>()
        if (!exist) {
            for (item in hkMarketList) {
                if (item.optString("traderID") == "H014") {
                    // A new one-item list replaces the previous one, so only the last matching
                    // catalogue entry is kept.
                    disableCodes = mutableListOf(item)
                }
            }
        }

        event?.onKaihuTapped?.invoke(JSONObject().apply {
            put("hs_can_bind", hsQuickOpenAccount.toList())
            put("hk_market_list", disableCodes)
            put("show_hk_tab", false)
        })
    }

    /**
     * In edit mode, builds a market-specific confirmation and unbinds the entry at index when the
     * confirm button is pressed. Outside edit mode, it opens the broker, first asking for
     * asset-display consent when its dealer code is in checkAuthList. index must be a valid
     * position in bindingBrokerList.
     */
    internal fun onStockClick(index: Int) {
        val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        module.trackCustomEvent("jichu.gerenzhongxin.tradeicon_click")
        if (this.editing) {
            val broker = this.bindingBrokerList[index]
            val market = broker.optString("market", "")
            val name = broker.optString("name", "")
            var message = ""
            if (market == "hk") {
                message = if (hkHasBind.size > 1) {
                    "删除${name}入口后，您将不能通过个人中心快捷进入${name}进行股票交易、资产查询等，确定要删除吗？"
                } else {
                    "${name}是您当前唯一港股账户，删除后您将不能通过个人中心快捷进入${name}进行港股股票交易、资产查询等，确定要删除吗？"
                }
            }
            else if(market == "hs") {
                val accountmode = broker.optString("account_mode", "")
                val dealerCode = broker.optString("dealer_code", "")
                val creditMode = "1"
                val creditCodeList = listOf<String>("15900", "10100")
                // HS entries with account_mode "1" and code 15900 or 10100 only get an
                // informational alert and are not unbound from here.
                if (accountmode == creditMode && creditCodeList.contains(dealerCode)) {
                    val module = getPager().acquireModule<BridgeModule>("HRBridgeModule")
                    module.showAlert("", "您当前登录账户为${name}信用账户，请在交易页内切换回${name}普通账户，再进行退出操作", null, "知道了") {

                    }

                    return
                }
                message = if (hsHasBind.size > 1) {
                    "退出${name}后，您将不能继续使用该账户在自选股进行股票交易、资产查询等，确定要退出吗？"
                } else {
                    "${name}是您当前唯一沪深账户，退出后您将无法在自选股进行沪深股票交易、资产查询等，确定要退出吗？"
                }
            }
            else {
                message = "确定要删除吗？"
            }
            // HK entries and all other entries get different confirm-button labels.
            val confirmMessage = if (market == "hk") { "删除" } else { "退出" }
            val module = getPager().acquireModule<BridgeModule>("HRBridgeModule")
            module.showAlert("", message, "取消", confirmMessage) { param ->
                var alertResult = param?.optString("result", "") ?: ""
                // "right" is the result of the confirm button, which is the fourth argument to
                // showAlert.
                if (alertResult == "right") {
                    this.handleUnbindBroker(index)
                }
            }
            KLog.i(TAG, "onStockClick editing: $name")
        }
        else {
            var broker = this.bindingBrokerList[index]
            val market = broker.optString("market", "")
            if (market == "hk") {
                // An HK entry is swapped for its catalogue record, matched on traderID, so both
                // the report and the route carry catalogue data. Without a match, the bound entry
                // is used as is.
                for(item in hkMarketList) {
                    if (broker.optString("dealer_code") == item.optString("traderID")) {
                        broker = item
                    }
                }
                val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                val params = JSONObject()
                params.put("tradeid", broker.optString("traderID"))
                module.trackCustomEvent("profile.intrader.click", params)
                navigateToHSHome(broker)
            }
            else if (market == "hs") {
                val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                val params = JSONObject()
                params.put("tradeid", broker.optString("dealer_code"))
                module.trackCustomEvent("profile.intrader.click", params)
                val dealerCode = broker.optString("dealer_code", "")
                // This local index is the position in checkAuthList, not in bindingBrokerList.
                val index = this.checkAuthList.indexOf(dealerCode)
                if (index >= 0) {

                    val module = getPager().acquireModule<BridgeModule>("HRBridgeModule")
                    module.showAlert("", "允许自选股展示账户资产数据 ？", "不同意", "同意") { param ->
                        var alertResult = param?.optString("result", "") ?: ""
                        if (alertResult == "right") {
                            val cacheKey = getProfitAuthCacheKey(dealerCode)
                            // The list may have changed while the alert was open, so removal is
                            // bounds-checked.
                            if (index < checkAuthList.size) {
                                this.checkAuthList.removeAt(index)
                            }
                            val module = getPager().acquireModule<TPStorageModule>("KuiklyStorageModule")
                            // Storing 1 records consent under the user's key, which
                            // requestCheckAuth and startGetAssetInfo accept later.
                            module.putGlobalItem(cacheKey, 1)
                            this.startGetAssetInfoByBrokerId(dealerCode)
                        }

                    }
                    KLog.i(TAG, "onStockClick need auth for $dealerCode")
                }
                else {
                    navigateToHSHome(broker)
                }
            }
            else {
                navigateToHSHome(broker)
            }
        }
    }

    /**
     * Unbinds the entry at index through the broker module, swapping an HK entry for its catalogue
     * record first. An HS unbind sets clearCurrentProperty so the next requestBrokerData starts
     * from empty lists. Only an HK unbind refetches its binding list in the callback.
     */
    private fun handleUnbindBroker(index: Int) {
        var broker = this.bindingBrokerList[index]
        val market = broker.optString("market", "")
        if (market == "hk") {
            for(item in hkMarketList) {
                if (broker.optString("dealer_code") == item.optString("traderID")) {
                    broker = item
                }
            }
        }
        if (market == "hs") {
            this.clearCurrentProperty = true
        }
        val module = getPager().acquireModule<TPStockBrokerModule>("KuiklyBridgeStockBrokerModule")
        module.unbindStockBroker(broker, "unbind") {
            if (market == "hk") {
                this.requestBindingHKBroker()
            }
        }

    }

    /**
     * Replaces hkHasBind wholesale. A null response or a missing "stockerlist" leaves it empty. It
     * counts toward the three completions that requestFinishCount waits for.
     */
    internal fun requestBindingHKBroker() {
        val module = getPager().acquireModule<TPStockBrokerModule>("KuiklyBridgeStockBrokerModule")
        // The callback may receive null, which leaves hkHasBind empty.
        module.getBindingHKStockBroker {
            KLog.i(TAG, "requestBindingHKBroker: $it")
            hkHasBind.clear()
            val stockBrokerList = it?.optJSONArray("stockerlist")
            if (stockBrokerList != null) {
                for (i in 0 until stockBrokerList.length()) {
                    val broker = stockBrokerList.optJSONObject(i)
                    if (broker != null) {
                        broker.put("market", "hk")
                        hkHasBind.add(broker)
                    }
                }
            }
            mergeBindingList("hk")
            this.requestFinishCount()
        }
    }

    /**
     * Wraps the broker as data, with edittype "detail", URL-encodes the JSON and opens it as a
     * route. Entries from every market come through here.
     */
    private fun navigateToHSHome(broker: JSONObject) {
        val module = getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
        val resource = JSONObject().apply {
            put("data", broker)
            put("edittype", "detail")
        }
        val url = "qqstock://StockerRouteAction?info=${module.urlEncode(resource.toString())}"
        getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
    }

    /**
     * Reports the tap. While "fund" waits for consent, it shows the consent alert and reports
     * agree or disagree. Agreeing also shows a toast, stores consent and loads the fund assets.
     * Otherwise it opens the fund page directly.
     */
    internal fun onFundClick() {
        val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        module.trackCustomEvent("jichu.gerenzhongxin.fund_click")
        val index = this.checkAuthList.indexOf("fund")
        if (index >= 0) {
            val module = getPager().acquireModule<BridgeModule>("HRBridgeModule")
            module.showAlert("个人信息授权申请", "示例应用(示例公司，邮箱privacy@app.example)申请使用您示例理财（示例销售公司）的总资产和昨日收益，用于示例应用个人中心场景展示（仅本人可见）。如您不同意，则无法在个人中心展示。", "不授权", "授权") { param ->
                var alertResult = param?.optString("result", "") ?: ""
                if (alertResult == "right") {
                    val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    module.trackCustomEvent("jichu.gerenzhongxin.fund_auth_agree")
                    val module2 = getPager().acquireModule<BridgeModule>("HRBridgeModule")
                    module2.toast("您可以随时在个人中心 - 隐私设置中更改")
                    val cacheKey = getProfitAuthCacheKey("fund")
                    // Bounds-checked because checkAuthList may have changed while the alert was
                    // open.
                    if (index < this.checkAuthList.size) {
                        this.checkAuthList.removeAt(index)
                    }
                    val module3 = getPager().acquireModule<TPStorageModule>("KuiklyStorageModule")
                    module3.putGlobalItem(cacheKey, 1)
                    this.startGetAssetInfoByBrokerId("fund")
                }
                else if (alertResult == "left") {
                    val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                    module.trackCustomEvent("jichu.gerenzhongxin.fund_auth_disagree")
                }
            }
            KLog.i(TAG, "onFundClick need auth")
        }
        else {
            navigateToFundHome()
        }
    }

    /**
     * On HarmonyOS it opens a trade-tab route with a fixed, pre-encoded argument. Elsewhere it
     * URL-encodes a path object into a location route.
     */
    internal fun navigateToFundHome() {
        val url = if (pagerData.isOhOs()) {
            "qqstock://GotoTradeTab?info=%7B%22index%22%3A2%7D"
        } else {
            val module = getPager().acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
            val path = JSONObject().apply {
                put("path", "hangqing/xuanji")
            }
            "qqstock://GotoAppLocation?info=${module.urlEncode(path.toString())}"
        }
        getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
    }

    /**
     * Always reports the click, but opens zhongJinFund's link only when it is non-empty.
     */
    internal fun navigateToBrokerFundHome() {
        var module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        module.trackCustomEvent("jichu.gerenzhongxin.fund_high_click")
        val link = zhongJinFund.optString("link", "")
        if (link.isNotEmpty()) {
            getPager().acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(link)
        }
    }

    /**
     * The manage-mode report is sent only when entering edit mode, not when leaving it.
     */
    internal fun changeEditStatus() {
        if (!this.editing) {
            val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            module.trackCustomEvent("jichu.gerenzhongxin.managebroker_click")
        }
        this.editing = !this.editing
    }

    /**
     * Counts completed broker loads. Three calls must finish before the rendered event and the
     * broker count report fire. The HS bound list, the HS open-account list and the HK binding
     * list each call this once per load. Because the check is == 3 rather than >= 3,
     * extra calls after the third never re-fire the event until requestBrokerData resets the
     * counter to 0.
     */
    private fun requestFinishCount() {
        this.requestFinishTimes += 1
        if (this.requestFinishTimes == 3) {
            this.event.onLoadBrokerRendered?.invoke()
            // The report key carries the total bound count. For example, 2 HS and 1 HK brokers
            // give "trader.number.3".
            val str = "trader.number.${hsHasBind.size + hkHasBind.size}"
            KLog.i(TAG, str)
            val module = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            module.trackCustomEvent(str)
        }
    }

    /**
     * isPrivate true hides profit. A null answer keeps the current flag and sends no event.
     */
    private fun requestProfitEye() {
        val module = getPager().acquireModule<TPStockModule>("KuiklyBridgeStockModule")
        module.getJinRiYingKuiPrivicy {
            if (it != null) {
                this.profitShowFlag = !it.optBoolean("isPrivate", false)
                sendShowProfitEvent(this.profitShowFlag)
            }
        }
        KLog.i(TAG, "requestProfitEye")
    }
    /**
     * Flips visibility, tells the event listener, stores the inverse as the privacy flag, and
     * reports show or hide according to the new state.
     */
    internal fun toogleHideProfit() {
        this.profitShowFlag = !this.profitShowFlag
        sendShowProfitEvent(this.profitShowFlag)
        val module = getPager().acquireModule<TPStockModule>("KuiklyBridgeStockModule")
        module.setJinRiYingKuiPrivicy(!this.profitShowFlag) {

        }
        val trackKey = if (this.profitShowFlag) {
            "jichu.gerenzhongxin.eye_profit_show"
        }
        else {
            "jichu.gerenzhongxin.eye_profit_hide"
        }
        val module2 = getPager().acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        module2.trackCustomEvent(trackKey)
    }

    /**
     * Passes the current visibility to the onToogleHideProfit listener as profitShowFlag.
     */
    private fun sendShowProfitEvent(isShow: Boolean) {
        this.event?.onToogleHideProfit?.invoke(JSONObject().apply {
            put("profitShowFlag", isShow)
        })
    }

    /**
     * Reads appVersion from a first tab-shown answer. Below 11.35.0, or when appVersion is empty
     * since versionCompare then returns -1, the fund is always shown. Otherwise it asks again and
     * applies fundtab_shown, which defaults to false. A null first answer changes nothing.
     */
    fun requestFundShown() {
        val module = getPager().acquireModule<TPTradeModule>("KuiklyBridgeTradeModule")
        module.getTabShown { resp ->
            if (resp != null) {
                val appVersion = resp.optString("appVersion", "")
                if (versionCompare(appVersion, "11.35.0") >= 0) {
                    // Captured before the second request, so updateFundShown can tell whether the
                    // answer changed the state.
                    val oldFundShown = fundShown
                    val module2 = getPager().acquireModule<TPTradeModule>("KuiklyBridgeTradeModule")
                    module2.getTabShown { tabResp ->
                        val newFundShown = tabResp?.optBoolean("fundtab_shown", false) ?: false
                        updateFundShown(newFundShown, oldFundShown)
                    }
                }
                else {
                    fundShown = true
                }
            }
        }
    }

    /**
     * Always stores the new value, but resets the scroller only when the value differs from the
     * old one.
     */
    internal fun updateFundShown(newFundShown: Boolean, oldFundShown: Boolean) {
        this.fundShown = newFundShown
        if (oldFundShown != newFundShown) {
            scrollToStart()
        }
    }

    private fun scrollToStart() {
        // 当 fundShown 从 true 变为 false 或从 false 变为 true 时，滚动到开始位置
        val scroller = brokerScrollerRef?.view as? ScrollerView<*, *>
        // Passes false as the last argument and does nothing while brokerScrollerRef or its view
        // is null.
        scroller?.setContentOffset(0f, 0f, false)
        KLog.i(TAG, "scrollToStart called, fundShown changed")
    }

    /**
     * Compares numerically part by part, treating missing or non-numeric parts as 0. So "11.35"
     * equals "11.35.0", and "11.4" is below "11.35". An empty first argument returns -1 before the
     * second is checked.
     */
    private fun versionCompare(version1: String, version2: String): Int {
        if (version1.isEmpty()) return -1
        if (version2.isEmpty()) return 1
        
        val parts1 = version1.split(".")
        val parts2 = version2.split(".")
        
        val maxLen = maxOf(parts1.size, parts2.size)
        for (i in 0 until maxLen) {
            val v1 = parts1.getOrNull(i)?.toIntOrNull() ?: 0
            val v2 = parts2.getOrNull(i)?.toIntOrNull() ?: 0
            if (v1 != v2) return v1.compareTo(v2)
        }
        return 0
    }

    /**
     * Keys consent per user and broker. For example, openid abc and broker fund give
     * account_asset_show_abc_fund. All logged-out users share the anonymous prefix.
     */
    private fun getProfitAuthCacheKey(brokerId: String): String {
        val identifier = if (isLogin()) {
            "${userinfo.optString("openid", "")}_$brokerId"
        } else {
            "anonymous_$brokerId"
        }
        return "account_asset_show_" + identifier
    }

    /**
     * For each bound HS broker and then the fund, loads assets at once unless the id waits for
     * consent. In that case it reads storage and loads only if 1 or "1" is stored.
     */
    private fun startGetAssetInfo() {
        for (broker in this.hsHasBind) {
            val dealerCode = broker.optString("dealer_code", "")
            if (checkAuthList.contains(dealerCode)) {
                val authKey = getProfitAuthCacheKey(dealerCode)
                val module = getPager().acquireModule<TPStorageModule>("KuiklyStorageModule")
                module.getGlobalItem(authKey) { value ->
                    if (value == 1 || value == "1") {
                        startGetAssetInfoByBrokerId(dealerCode)
                    }
                }
            }
            else {
                startGetAssetInfoByBrokerId(dealerCode)
            }
        }

        if (checkAuthList.contains("fund")) {
            val authKey = getProfitAuthCacheKey("fund")
            val module = getPager().acquireModule<TPStorageModule>("KuiklyStorageModule")
            module.getGlobalItem(authKey) { value ->
                if (value == 1 || value == "1") {
                    startGetAssetInfoByBrokerId("fund")
                }
            }
        }
        else {
            startGetAssetInfoByBrokerId("fund")
        }
    }

    /**
     * For "fund", loads only while fundInfo has a name, using the HarmonyOS card or the other
     * view. For a dealer code, it looks up the matching map and logs when no view is registered
     * under that code. Exceptions from the lookup or the load are caught and logged.
     */
    private fun startGetAssetInfoByBrokerId(brokerId: String) {
        if (brokerId == "fund") {
            if (this.fundInfo.optString("name", "").isNotEmpty()) {
                if (this.pagerData.isOhOs()) {
                    this.fundSafeAssetViewOhosRef?.startGetAssetInfo()
                } else {
                    this.fundSafeAssetViewRef?.loadAssetInfo()
                }
                KLog.i(TAG, "startGetAssetInfoByBrokerId for fund")
            }
        } else {
            try {
                if (this.pagerData.isOhOs()) {
                    val assetView = this.safeAssetViewOhosRefs[brokerId]
                    if (assetView != null) {
                        assetView.startGetAssetInfo()
                        KLog.i(TAG, "startGetAssetInfoByBrokerId for $brokerId")
                    } else {
                        KLog.e(TAG, "startGetAssetInfoByBrokerId(), node not found for $brokerId")
                    }
                } else {
                    val assetView = this.safeAssetViewRefs[brokerId]
                    if (assetView != null) {
                        assetView.loadAssetInfo()
                        KLog.i(TAG, "startGetAssetInfoByBrokerId for $brokerId")
                    } else {
                        KLog.e(TAG, "startGetAssetInfoByBrokerId(), node not found for $brokerId")
                    }
                }
            } catch (e: Exception) {
                KLog.e(TAG, "startGetAssetInfoByBrokerId error: ${e.message}")
            }
        }
    }

    private fun stopGetAssetInfo() {
        KLog.i(TAG, "stopGetAssetInfo - 下版本实现")
    }

    /**
     * Wraps the content in a View and hands this component to bodyContent, which builds the card
     * from its state.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                this.bodyContent(this@UserCenterStockBroker2)
            }
        }
    }
}

/**
 * Body of the broker card: the tree's body root BrokerBodyInit (the title row, then the scroller whose
 * content UserCenterStockBroker2Body holds the bound brokers' asset cards, the fund cards, the
 * open-account and HS login entries while none is bound, the high-end fund area and the add-broker tile).
 */
internal fun DivView.bodyContent(broker: UserCenterStockBroker2) {
    BrokerBodyInit(broker).invoke(this)
}
