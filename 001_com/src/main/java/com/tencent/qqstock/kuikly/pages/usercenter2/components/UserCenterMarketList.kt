/*
 * Shows a modal list of brokers that a user can bind or open an account with, split into a
 * Shanghai/Shenzhen (hs) tab and an optional Hong Kong (hk) tab. Callers open it with
 * addStockBroker (binding mode) or kaihu (account-opening mode); both replace marketData, make the
 * dialog visible and rebuild navs. hsCanBind and hkCanBind re-read the broker lists from
 * marketData on every call, so heights, tabs and click handlers all see the latest data. An hs
 * broker click goes through breforeNavigateToHSStockBroker, which may hold the index in
 * currentSelectedIndex and raise showPrivacyDialog until one of the compliance callbacks resumes
 * or drops the navigation. Each navigation hides the dialog through clickMarketView before opening
 * a route.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.compose.SliderPageView
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPStorageModule

class UserCenterMarketList : QSBaseComposeView<UserCenterMarketListAttr, UserCenterMarketListEvent>() {
    
    companion object {
        /**
         * Only used as the starting value of the observable duration field.
         */
        private const val DURATION = 250
        /**
         * Dealer codes that must have a stored compliance agreement before account opening;
         * breforeNavigateToHSStockBroker matches them against dealer_code by exact string
         * equality.
         */
        private val TRADE_APPLY_SHOW_COMPLIANCE_BROKER = listOf("12800")
    }
    
    /**
     * Declared lateinit, so reading it before a view assigns it throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var swiperRef: ViewRef<SliderPageView>
    
    // 状态变量
    private var supportedOrientations by observableList<String>()
    /**
     * The internal fields below are readable by the rendering code, but their private setters keep
     * all writes inside this class.
     */
    internal var dialogIsVisible by observable(false)
        private set
    private var displayType by observable("marketlist") // 展示类型：默认券商列表
    private var duration by observable(DURATION)
    private var playing by observable(true)
    private var marketData by observable(JSONObject())
    internal var dialogType by observable("binding") // 页面类型：默认绑定页面
        private set
    private var hkMarketList by observableList<JSONObject>()
    /**
     * Holds the tab index; addStockBroker sets it to 1 when the data asks for the Hong Kong tab.
     */
    internal var currentSlide by observable(1) // 导航切换状态，默认为1
        private set
    internal var showPrivacyDialog by observable(false) // 展示合规协议弹窗
        private set
    /**
     * 当前选中的券商索引
     */
    private var currentSelectedIndex by observable(-1)
    
    /**
     * 导航项列表
     * 动态构建：沪深始终显示，港股仅当 show_hk_tab 为 true 时显示
     */
    internal var navs by observableList<MarketNavItem>()
        private set
    
    override fun createEvent(): UserCenterMarketListEvent {
        return UserCenterMarketListEvent()
    }

    override fun createAttr(): UserCenterMarketListAttr {
        return UserCenterMarketListAttr()
    }
    
    override fun created() {
        super.created()
        supportedOrientations.add("portrait")
        // Runs while marketData is still an empty object, so the first nav list holds only the hs
        // tab, with an empty broker list.
        updateNavs()
    }

    /**
     * 根据 marketData 更新导航列表
     */
    private fun updateNavs() {
        // Clearing first keeps repeated calls from addStockBroker and kaihu from adding the same
        // tabs twice.
        navs.clear()
        // 沪深始终显示
        val hsTitle = if (dialogType == "quickopenaccount") "沪深开户" else "沪深登录"
        // Each nav gets the broker list as it stands now, so after marketData changes this method
        // must run again.
        navs.add(MarketNavItem(hsTitle, "hs", hsCanBind()))
        // 港股仅当 show_hk_tab 为 true 时显示
        val showHkTab = marketData.optBoolean("show_hk_tab", false)
        if (showHkTab) {
            val hkTitle = if (dialogType == "quickopenaccount") "港股开户" else "港股登录"
            navs.add(MarketNavItem(hkTitle, "hk", hkCanBind()))
        }
    }
    
    // 获取动态样式
    internal fun getMarketWrapperBackgroundColor(): Color {
        // The first argument is the light-mode color and the second the dark-mode color, as the
        // inline comments show.
        return theme.color(
            0x4D000000L, // 浅色模式：rgba(0,0,0,0.3)
            0x99000000L  // 深色模式：rgba(0,0,0,0.6)
        )
    }
    
    internal fun getMarketlistBackgroundColor(): Color {
        return theme.contentLayer
    }
    
    internal fun getMarketlistBrokerTextColor(): Color {
        return theme.color(
            0xFF262E40L, // 浅色模式：rgba(38,46,64,1.00)
            0xFFFFFFFFL  // 深色模式：rgba(255,255,255,1.00)
        )
    }
    
    internal fun getMarketlistBrokerDescriptionColor(): Color {
        return theme.color(
            0xFF98A0B3L, // 浅色模式：rgba(152,160,179,1.00)
            0xFFA7B0C4L  // 深色模式：rgba(167,176,196,1.00)
        )
    }
    
    internal fun getMarketlistBrokerListEmptyTextColor(): Color {
        return theme.color(
            0xFFBBBECCL,
            0xFF69738CL
        )
    }
    
    /**
     * Adds a fixed header, a list area and a slogan area. Each broker counts 60 when need_jump_wzq
     * is 1 and 50 otherwise, and the larger of the two market totals is used.
     */
    internal fun getMaxHeight(): Int {
        val hsList = hsCanBind()
        val hkList = hkCanBind()
        
        // 计算所有broker的总高度，不考虑条件
        
        // 计算沪深券商列表的所有高度总和
        val hsTotalHeight = hsList.sumOf { item ->
            val needJumpWzq = item.optInt("need_jump_wzq", 0)
            if (needJumpWzq == 1) 60.toInt() else 50
        }
        
        // 计算香港券商列表的所有高度总和
        val hkTotalHeight = hkList.sumOf { item ->
            val needJumpWzq = item.optInt("need_jump_wzq", 0)
            if (needJumpWzq == 1) 60.toInt() else 50
        }
        
        // 取沪深券商列表和香港券商列表中较大的总高度
        val listHeight = kotlin.math.max(hsTotalHeight, hkTotalHeight)
        
        // 状态栏导航
        val headerHeight = 50
        // 列表
        val listPadding = if (hkList.size > 5 || hsList.size > 5) listHeight else 250
        // slogan（安全区 + 固定高度）
        val isIphoneX = pager.pagerData.isIphoneX
        val sloganHeight = if (isIphoneX) 85 else 51
        
        // Continuing the example on a device where isIphoneX is false: 50+320+51=421. With five or
        // fewer brokers per list the result is 50+250+51=351, or 385 when isIphoneX is true.
        val computedHeight = headerHeight + listPadding + sloganHeight
        
        return computedHeight
    }
    
    internal fun getSloganMarginBottom(): Int {
        val isIphoneX = pager.pagerData.isIphoneX
        // Uses the same isIphoneX flag as getMaxHeight, which gives 38 instead of 19.
        return if (isIphoneX) 38 else 19
    }
    
    fun addStockBroker(data: JSONObject) {
        // Replaces the whole data object; both broker lists are derived from it on demand.
        marketData = data
        dialogIsVisible = true
        dialogType = "binding"
        // Runs after dialogType is set, because the tab titles depend on the mode.
        updateNavs()
        
        // 如果存在hk_market_list且market为hk，需要切换到港股tab
        if (marketData.has("hk_market_list") && marketData.optString("market") == "hk") {
            currentSlide = 1
            // 延时200ms执行切换到港股tab的逻辑
            setTimeout(200) {
                setSlide(1)
            }
        }
    }
    
    internal fun setSlide(index: Int) {
        currentSlide = index
    }
    
    
    fun kaihu(data: JSONObject) {
        marketData = data
        dialogIsVisible = true
        // Same flow as addStockBroker but in quickopenaccount mode, which changes tab titles,
        // report keys and the compliance check, and there is no tab switch.
        dialogType = "quickopenaccount"
        updateNavs()
    }
    
    private fun onClicked() {
    }
    
    private fun requestClose() {
        dialogIsVisible = false
    }
    
    internal fun clickMarketView() {
        // Resets the display type and hides the modal; each navigation path calls this before
        // opening a route.
        displayType = "marketlist"
        dialogIsVisible = false
    }
    
    /**
     * 点击沪深券商按钮
     */
    internal fun navigateToHSBrokerGuide(index: Int) {
        // The index must be within the current hs list, or indexing throws
        // IndexOutOfBoundsException.
        val item = hsCanBind()[index]
        val dealerCode = item.optString("dealer_code", "")
        val dealerName = item.optString("name", "")
        
        // 上报券商引导点击
        val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
        val trackParams = JSONObject().apply {
            put("dealerCode", dealerCode)
            put("dealerName", dealerName)
        }
        // The click is reported before the dialog closes and the guide page opens.
        reportModule.trackCustomEvent("jichu.gerenzhongxin.broker_guide_click", trackParams)
        
        // 收起弹窗
        clickMarketView()
        
        // 跳转到券商首页
        val cryptionModule = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
        val infoParams = JSONObject().apply {
            put("p_url", "https://broker.example/mp/v2/index.html#/unified-brand")
            put("p_title", "")
            put("checkBroker", 0)
        }
        // The parameters are serialized to JSON and URL-encoded into the info query parameter of
        // the app route.
        val encodedInfo = cryptionModule.urlEncode(infoParams.toString())
        val openUrl = "qqstock://TradeHSBrowser?info=$encodedInfo"
        val routerModule = pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule
        routerModule.openPage(openUrl)
    }
    
    /**
     * 前置校验是否需要合规弹窗
     */
    internal fun breforeNavigateToHSStockBroker(index: Int) {
        val item = hsCanBind()[index]
        val dealerCode = item.optString("dealer_code")
        // The compliance check applies only in account-opening mode and only to dealer codes in
        // TRADE_APPLY_SHOW_COMPLIANCE_BROKER; every other click navigates at once.
        val isShowComplianceBroker = dialogType == "quickopenaccount" && TRADE_APPLY_SHOW_COMPLIANCE_BROKER.contains(dealerCode)

        if (isShowComplianceBroker) {
            val key = getApplyComplianceAgreeKey(dealerCode)
            val storageModule = pager.acquireModule("KuiklyStorageModule") as TPStorageModule
            
            // The storage read is asynchronous, so navigation or the dialog happens inside this
            // callback and not before this method returns.
            storageModule.getGlobalItem(key) { res ->
                KLog.i("UserCenterMarketList", "getApplyComplianceAgreeKey res: $res")
                // A stored Int 1 or String "1" counts as agreed; null, any other value or any
                // other type shows the dialog.
                val hasAgreed = (res as? Int)?.let { it == 1 } == true || (res as? String) == "1"
                
                if (!hasAgreed) {
                    // 记录选中的索引，显示合规弹窗
                    currentSelectedIndex = index
                    showPrivacyDialog = true
                } else {
                    navigateToHSStockBroker(index)
                }
            }
        } else {
            navigateToHSStockBroker(index)
        }
    }
    
    /**
     * 合规弹窗展示回调
     */
    internal fun onComplianceShow() {
        // Returns without reporting when no valid index is pending.
        val item = hsCanBind().getOrNull(currentSelectedIndex) ?: return
        val trackParams = JSONObject().apply {
            put("dealerCode", item.optString("dealer_code", ""))
        }
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
            .trackCustomEvent("jichu.gerenzhongxin.compliance_show", trackParams)
    }
    
    /**
     * 合规弹窗取消回调
     */
    internal fun onComplianceCancel() {
        // The broker is looked up before the index is reset so the report can still carry its
        // dealer code.
        val item = hsCanBind().getOrNull(currentSelectedIndex)
        currentSelectedIndex = -1
        showPrivacyDialog = false
        
        val trackParams = JSONObject().apply {
            put("dealerCode", item?.optString("dealer_code", "") ?: "")
        }
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
            .trackCustomEvent("jichu.gerenzhongxin.compliance_cancel_click", trackParams)
    }
    
    /**
     * 合规弹窗确认回调
     */
    internal fun onComplianceConfirm() {
        // The index is copied before it is reset to -1, because navigation below still needs it.
        val savedSelectedIndex = currentSelectedIndex
        val item = hsCanBind().getOrNull(currentSelectedIndex)
        currentSelectedIndex = -1
        showPrivacyDialog = false
        
        if (item == null) {
            KLog.i("UserCenterMarketList", "onComplianceConfirm: canBindDealer not found at index $savedSelectedIndex")
            return
        }
        
        // Navigation runs first. The agreement is then stored as 1, which the check in
        // breforeNavigateToHSStockBroker reads as agreed, so this dealer skips the dialog next
        // time.
        navigateToHSStockBroker(savedSelectedIndex)
        
        val dealerCode = item.optString("dealer_code", "")
        val agreeKey = getApplyComplianceAgreeKey(dealerCode)
        (pager.acquireModule("KuiklyStorageModule") as TPStorageModule)
            .putGlobalItem(agreeKey, 1)
        
        val trackParams = JSONObject().apply {
            put("dealerCode", dealerCode)
        }
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule)
            .trackCustomEvent("jichu.gerenzhongxin.compliance_confirm_click", trackParams)
    }
    
    /**
     * For example, dealer code "A1" gives the key "apply_compliance_agree_A1"; the key is stored
     * globally and not per user in this code.
     */
    private fun getApplyComplianceAgreeKey(dealercode: String): String {
        return "apply_compliance_agree_$dealercode"
    }
    
    /**
     * 直接跳转到券商页
     */
    private fun navigateToHSStockBroker(index: Int) {
        // Throws IndexOutOfBoundsException when index is outside the current hs list.
        val canBindDealer = hsCanBind()[index]
        if (dialogType == "quickopenaccount") {
            val loginModule = pager.acquireModule("KuiklyBridgeLoginModule") as LoginModule
            // In account-opening mode the user info is fetched first; when it is present, a
            // default-dealer GET request is sent and its response is ignored.
            loginModule.getUserInfo { res ->
                if (res != null) {
                    val data = JSONObject().apply {
                        put("openid", res.optString("openid", ""))
                        put("dealer_code", canBindDealer.optString("dealer_code", ""))
                        put("fskey", res.optString("fskey", ""))
                        // check is 10 when the user type is "qq" and 11 for any other or missing
                        // type.
                        put("check", if (res.optString("type", "") == "qq") 10 else 11)
                        put("action", 1)
                        put("access_channel", "Oxf67p00p4008")
                    }
                    (pager.acquireModule("KuiklyBridgeNetworkModule") as TPNetworkModule)
                        .requestGet("https://broker.example/cgi-bin/zt_setdefaultqs.fcgi", data, null) { _, _, _ -> }
                }
                // Navigation continues even when res is null, and it does not wait for the GET
                // request.
                handleHSStockBrokerNavigation(canBindDealer)
            }
        } else {
            // Only binding mode reports the dealer choice; other modes navigate without a report.
            if (dialogType == "binding") {
                val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
                val trackParams = JSONObject().apply {
                    put("dealerCode", canBindDealer.optString("dealer_code", ""))
                    put("dealerName", canBindDealer.optString("name", ""))
                }
                reportModule.trackCustomEvent("jichu.gerenzhongxin.choose_dealer_click", trackParams)
            }
            handleHSStockBrokerNavigation(canBindDealer)
        }
    }
    
    private fun handleHSStockBrokerNavigation(canBindDealer: JSONObject) {
        // Hides the modal before the route opens.
        clickMarketView()
        val data = JSONObject().apply {
            put("data", canBindDealer)
            put("edittype", dialogType)
        }
        
        // 获取系统信息回调
        val appModule = pager.acquireModule("KuiklyBridgeAppModule") as TPAppModule
        // The system info result is ignored; the route opens only once this callback runs.
        appModule.getSystemInfo { _ ->
            val cryptionModule = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
            val openUrl = "qqstock://StockerRouteAction?info=" + cryptionModule.urlEncode(data.toString())
            (pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(openUrl)
        }
    }
    
    /**
     * 点击港股券商按钮
     */
    internal fun navigateToHKStockBroker(index: Int) {
        // The Hong Kong path has no compliance check; it closes the modal and reports before
        // routing.
        clickMarketView()
        val hkList = hkCanBind()
        val data = JSONObject().apply {
            put("data", hkList[index])
            put("edittype", dialogType)
        }
        
        // The trader ID is lowercased into the report key, so "ABC" gives "..._abc"; a missing
        // traderID leaves the key ending in an underscore.
        val traderId = hkList[index].optString("traderID", "").lowercase()
        val reportKey = if (dialogType == "quickopenaccount") {
            "trade.hk.base.usercenter_open_login_guide_$traderId"
        } else {
            "trade.hk.base.usercenter_bind_login_guide_$traderId"
        }
        // 上报
        val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent(reportKey)
        
        val cryptionModule = pager.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
        val encodedData = cryptionModule.urlEncode(data.toString())
        val openUrl = "qqstock://StockerRouteAction?info=$encodedData"
        
        val routerModule = pager.acquireModule("KuiklyBridgeRouterModule") as TPRouterModule
        routerModule.openPage(openUrl)
    }
    
    /**
     * The list is rebuilt from marketData on every call, and mapNotNull drops entries that are not
     * JSON objects.
     */
    private fun hsCanBind(): List<JSONObject> {
        return marketData.getJSONArrayCompat("hs_can_bind")
            ?.let { array ->
                (0 until array.length()).mapNotNull { i ->
                    array.optJSONObject(i)
                }
            } ?: emptyList()
    }
    
    private fun hkCanBind(): List<JSONObject> {
        return marketData.getJSONArrayCompat("hk_market_list")
            ?.let { array ->
                (0 until array.length()).mapNotNull { i ->
                    array.optJSONObject(i)
                }
            } ?: emptyList()
    }
    
    /**
     * 从JSONObject获取JSONArray，兼容两种数据格式
     * 格式1：原生JSONArray
     * 格式2：JSON字符串
     */
    private fun JSONObject.getJSONArrayCompat(key: String): JSONArray? {
        // Returns null when the key is absent, so callers fall back to an empty list.
        if (!this.has(key)) return null
        
        // 尝试方式1：直接作为JSONArray获取
        val directArray = this.optJSONArray(key)
        if (directArray != null) {
            return directArray
        }
        
        // 尝试方式2：作为JSON字符串获取，然后转换为JSONArray
        val jsonString = this.optString(key, "")
        // An empty string gives null. A string that is not a valid JSON array is logged and also
        // gives null.
        if (jsonString.isNotEmpty()) {
            return try {
                JSONArray(jsonString)
            } catch (e: Exception) {
                KLog.e("UserCenterMarketList", "Failed to parse $key as JSONArray: ${e.message}")
                null
            }
        }
        
        return null
    }
    
    /**
     * Public entry point for closing; it does the same as clickMarketView.
     */
    fun hideView() {
        clickMarketView()
    }
    
    /**
     * 导航点击回调
     */
    internal fun onTabClicked(position: Int) {
        // 点击埋点（不处理切换）
        if (position == 1) {
            // Only position 1 reports an event, and the key depends on the mode; no other position
            // does anything, and this method does not change currentSlide.
            val key = if (dialogType == "quickopenaccount") {
                "open_usercenter_open_login_open_account_page"
            } else {
                "open_usercenter_bind_login_guide_page"
            }
            val reportModule = pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule
            reportModule.trackCustomEvent(key)
        }
    }
    
    /**
     * 根据券商名称获取简介
     * @param name 券商名称
     * @return 券商简介，如果未找到则返回空字符串
     */
    internal fun stockerdescfromname(name: String): String {
        // Only exact name matches return a description; any other name returns "".
        return when (name) {
            "中银国际" -> "香港综合性证券经纪商"
            "富途证券" -> "新兴互联网特色持牌券商"
            else -> ""
        }
    }
    
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // ctx keeps a reference to this component, because inside the returned lambda the receiver
        // is the container.
        val ctx = this
        return {
            // vif re-evaluates when dialogIsVisible changes, so the modal content is built only
            // while the dialog is visible.
            vif({ ctx.dialogIsVisible }) {
                MarketListModalCondition(ctx)(this)
            }
        }
    }
}

/**
 * Adds a new UserCenterMarketList as a child of the receiver container and applies init to
 * configure it.
 */
fun ViewContainer<*, *>.userCenterMarketList(init: UserCenterMarketList.() -> Unit) {
    addChild(UserCenterMarketList(), init)
}
