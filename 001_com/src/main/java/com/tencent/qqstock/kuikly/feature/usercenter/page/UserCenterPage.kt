/*
 * Builds a profile page on a Kuikly pager. It fills observable fields from several network and
 * native-module requests, and the body's views read those fields. created subscribes to login and
 * logout events. It then reads system info to set the service switches before loadUserInfo runs,
 * and loadUserInfo starts the rights, broker, welfare and user-detail requests. Login, logout and
 * each later appearance rerun those requests. Scroll events fade in the navigation bar and report
 * each module's exposure once per entry into view. That reporting depends on initModuleViewRefList
 * first filling four parallel lists from measured view frames on every pageDidAppear.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.Scroller
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.RouterJumpUtil
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.feature.usercenter.component.UserCenterNaviBarView
import com.tencent.qqstock.kuikly.feature.usercenter.component.userCenterNaviBarView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerSelectActionSheetBizType
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.UserCenterBrokerCardNewView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetQsListModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.UserBrokerDataManager
import com.tencent.qqstock.kuikly.feature.usercenter.data.GgtUserTagRule
import com.tencent.qqstock.kuikly.feature.usercenter.data.Level2VipRightModel
import com.tencent.qqstock.kuikly.feature.usercenter.data.MyWelfareModel
import com.tencent.qqstock.kuikly.feature.usercenter.data.PrivacyAgreementModel
import com.tencent.qqstock.kuikly.feature.usercenter.data.SightByUser2Model
import com.tencent.qqstock.kuikly.feature.usercenter.data.StockAlertModel
import com.tencent.qqstock.kuikly.feature.usercenter.data.YingKuiData
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStockModule
import com.tencent.qqstock.kuikly.module.TPTradeModule
import kotlinx.serialization.decodeFromString

/**
 * The Kuikly views in body observe the delegated properties, so assigning new values from network
 * callbacks is enough to update the screen.
 */
class UserCenterPage : BasePager() {

    /**
     * register and unregister both pick the IOS_ event names when pagerData.isIOS is true and the
     * plain names otherwise, so the two methods always use the same names.
     */
    companion object {
        const val NOTIFY_ON_LOGIN = "onLogin"
        const val IOS_NOTIFY_ON_LOGIN = "KPortfolioLoginFinishsNotification"
        const val NOTIFY_ON_LOGOUT = "onLogout"
        const val IOS_NOTIFY_ON_LOGOUT = "KPortfolioDidLogoutNotification"
    }

    /**
     * Filled by the body's builders; if its view exists when initModuleViewRefList runs, it
     * becomes the asset module in the exposure lists, placed after the header.
     */
    var brokerCardRef: ViewRef<*>? = null
    /**
     * Stays 0 until getSystemInfo answers with a non-null result, then holds the globalFontMode
     * number it reports.
     */
    private var globalFontMode = 0
    var headerViewRef: ViewRef<*>? = null

    /**
     * Becomes true only when system info reports deviceType exactly "imac".
     */
    private var isOnMac = false
    /**
     * Paired with welfareReqAction, this lets requestMyWelfare drop a repeated request for the
     * same action; pageDidDisappear, onLogin and onLogout clear it.
     */
    private var isWelfareRequest = false

    var moreServiceViewRef: ViewRef<*>? = null
    var myServiceViewRef: ViewRef<*>? = null
    /**
     * Cached by initModuleViewRefList; the visibility checks subtract it because content under the
     * navigation bar is not counted as visible.
     */
    private var naviBarHeight = 0F

    var naviBarViewRef: ViewRef<UserCenterNaviBarView>? = null

    /**
     * Both are assigned in registerLoginStateEventCallback from created; onDestroyPager reads
     * them, so destroying the page before created ran would throw for an uninitialized lateinit
     * property.
     */
    private lateinit var onLoginEventCallbackRef: String
    private lateinit var onLogoutEventCallbackRef: String

    /**
     * Last scroll offset seen; pageDidAppear reruns the exposure check at this offset, because no
     * scroll event arrives when returning to an unscrolled page.
     */
    var scrollOffsetY = 0f

    /**
     * Viewport height measured in initModuleViewRefList; it limits how far below the visible
     * bottom a module may end and still count as seen.
     */
    private var scrollerHeight = 0f

    /**
     * Used by the gotoTop pager event to scroll the content back to offset 0.
     */
    var scrollerRefView: ViewRef<ScrollerView<*, *>>? = null

    /**
     * requestBrokerData calls refresh on this view when it is present.
     */
    var userCenterBrokerCardNewViewRef: ViewRef<UserCenterBrokerCardNewView>? = null
    /**
     * Action type of the last welfare request that was started: 0 for the plain query, 1 when the
     * red point is also requested.
     */
    private var welfareReqAction = 0
    var wzqGuideViewRef: ViewRef<*>? = null

    override var preferSkinMode: SkinMode = SkinMode.Light

    // 是否展示成功提示
    internal var showOkToast by observable(false)

    // 提示超时定时器引用
    var toastTimeoutRef = ""

    /**
     * Replaced only by a successful, decodable welfare response; goldNumberStr is derived from its
     * iconAmount at the same moment.
     */
    private var myWelfareModel by observable(MyWelfareModel())
    internal var sightByUser2Model by observable(SightByUser2Model())
    /**
     * Level2 rights from the last non-empty successful response; rightsDesc, the icon list, the
     * expiry flag and hasLevel2Rights are all derived from it.
     */
    private var rightList by observableList<Level2VipRightModel.VipRightItem>()
    private var yingKuiData by observable(YingKuiData())
    /**
     * True only when getLevel2RightsDesc picks its expiry label.
     */
    internal var canShowLevel2ExpireMsg by observable(false)
    /**
     * Set from the tag-rule response (status == 1); it only affects the label when no Level2 right
     * is held.
     */
    private var canShowGGTActTips by observable(false)
    /**
     * Result of the native broker check in reloadGgtAuth; false when that check returns null.
     */
    private var currentBrokerHasGgtAuth by observable(false)
    /**
     * Raw user JSON from LoginModule; isUserLoggedIn reads its "type", and requestSightByUser2
     * reads its ids and token. It becomes an empty object on logout until the reload answers.
     */
    internal var userInfo by observable(JSONObject())
    /**
     * Drives the vif that shows the privacy bar at the top of body.
     */
    internal var needUpdatePrivacy by observable(false)
    private var showAssetAmountInfo by observable(true)
    /**
     * The four service switches default to true and are overwritten by updateServiceStatus;
     * loadUserInfo and pageDidAppear read them to decide which requests to send.
     */
    internal var assetsEnabled by observable(true)
    internal var rightsEnabled by observable(true)
    internal var welfareEnabled by observable(true)
    internal var mockTradeEnabled by observable(true)
    /**
     * Set to false when system info reports channel "16"; together with rightsEnabled it gates
     * every Level2 rights request.
     */
    internal var level2ValidChannel by observable(true)
    /**
     * Filled by getRemoteConfig from the "login_phone" remote switch.
     */
    internal var supportPhoneLogin by observable(true)
    private var practiceAccountAssetStr by observable("")
    /**
     * Formatted gold amount; it is cleared on logout and rebuilt from each welfare response.
     */
    internal var goldNumberStr by observable("")
    internal var rightsIconUrlList by observableList<String>()
    internal var rightsDesc by observable("")
    internal var priceAlertStr by observable("")
    /**
     * Stays true until getUserInfo first returns a user. While it is true, pageDidAppear skips its
     * refresh, because the load started in created covers the first appearance.
     */
    private var firstTime = true
    private var naviBarBgAlpha by observable(0f)
    /**
     * The four lists are parallel: entry i of each describes the same module. They are rebuilt
     * together in initModuleViewRefList and are always the same length.
     */
    private val moduleRefList: MutableList<ViewRef<*>> = mutableListOf()
    private val moduleHeightList: MutableList<Float> = mutableListOf()
    private val moduleVisibleLastCheckList: MutableList<Boolean> = mutableListOf()
    private val moduleBrowEventList: MutableList<String> = mutableListOf()

    /**
     * Holds the broker list only after a response with retcode "0"; clearBrokerData sets it back
     * to null on logout.
     */
    var qsListBrokerMode: GetQsListModel? by observable(null)

    var getBoundModel: GetBoundModel? by observable(null)

    /**
     * clearBrokerData hides the broker sheet and resets its business type to LOGIN.
     */
    var showBrokerSelectView by observable(false)

    var brokerSelectViewBizType: BrokerSelectActionSheetBizType by observable(BrokerSelectActionSheetBizType.LOGIN)

    /**
     * Registers event callbacks first, so a login that happens while system info is still loading
     * is still caught.
     */
    override fun created() {
        super.created()
        registerLoginStateEventCallback()
        (acquireModule<TPAppModule>("KuiklyBridgeAppModule") as TPAppModule).getSystemInfo { systemInfo ->
            systemInfo?.let {
                // Every field here is set inside the system-info callback, so the values are still
                // the defaults until it runs.
                isOnMac = it.optString("deviceType") == "imac"
                globalFontMode = it.optInt("globalFontMode")

                // 首次加载服务开关
                updateServiceStatus(systemInfo)

                // Level2 rights requests are skipped for this channel value.
                if (it.optString("channel") == "16") {
                    level2ValidChannel = false
                }

                loadUserInfo()
            }
        }
        // Remote config and the stock alert count do not depend on system info, so they start at
        // once rather than from the callback.
        configData()
        requestStockAlert()
    }

    /**
     * Unsubscribes before super tears the pager down, using the references saved at registration.
     */
    override fun onDestroyPager() {
        unregisterLoginStateEventCallback()
        super.onDestroyPager()
    }

    /**
     * Every appearance re-measures modules, reports page exposure and reloads config and privacy
     * agreements; data refreshes run only from the second appearance onward.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        KLog.d("UserCenter", "pageDidAppear")
        if (!firstTime) {
            // A user whose openid is "anonymous" gets no per-user refresh, but the service
            // switches are still reloaded below.
            if (userInfo.optString("openid") != "anonymous") {
                loadYingKui()
                requestBrokerData()
                if (level2ValidChannel && rightsEnabled) {
                    requestMyVipRights()
                }
                if (welfareEnabled) {
                    requestMyWelfare(0)
                }
            }
            (acquireModule<TPAppModule>("KuiklyBridgeAppModule") as TPAppModule).getSystemInfo { systemInfo ->
                systemInfo?.let {
                    // The switches are re-read so a change made elsewhere in the app applies when
                    // the user returns.
                    updateServiceStatus(systemInfo)
                }
            }
        }

        // Re-measured on each appearance so frame heights reflect the current layout; this also
        // resets every module's seen flag, so modules in view are reported again.
        initModuleViewRefList()
        (acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.page_brow")
        (acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("base.new_profile.navibar_brow")
        // Reports modules already in view at the remembered offset, since no scroll event will
        // fire for them.
        checkAllModuleBrowReportEvent(scrollOffsetY)

        configData()
        requestPrivacyAgreements()
    }

    /**
     * If serviceStatus is absent, all four switches keep their current values.
     */
    private fun updateServiceStatus(systemInfoJson: JSONObject) {
        val serviceStatusJson = systemInfoJson.optJSONObject("serviceStatus")
        serviceStatusJson?.let {
            assetsEnabled = it.optBoolean("personalAssetsShown")
            rightsEnabled = it.optBoolean("personalRightsShown")
            welfareEnabled = it.optBoolean("personalWelfareShown")
            mockTradeEnabled = it.optBoolean("mockTradeTabShown")
        }
    }

    /**
     * Cancels a pending toast timer and hides the toast, so it does not come back on return.
     * Clearing isWelfareRequest lets the next pageDidAppear send requestMyWelfare(0) again.
     */
    override fun pageDidDisappear() {
        super.pageDidDisappear()
        clearTimeout(toastTimeoutRef)
        showOkToast = false
        isWelfareRequest = false
        KLog.d("UserCenter", "pageDidDisappear")
    }

    /**
     * The subscription callbacks stay active until unregisterLoginStateEventCallback runs from
     * onDestroyPager.
     */
    private fun registerLoginStateEventCallback() {
        onLoginEventCallbackRef =
            (acquireModule<EventModule>("KuiklyBridgeEventModule") as EventModule).subscribeEvent(
                pager,
                if (pagerData.isIOS) IOS_NOTIFY_ON_LOGIN else NOTIFY_ON_LOGIN
            ) { data ->
                KLog.d("loginResult", "onLogin")
                // The event payload is only logged; onLogin reloads user data through LoginModule
                // instead of reading it.
                KLog.d("loginResult", "通知中收到数据$data")
                onLogin()
            }

        onLogoutEventCallbackRef =
            (acquireModule<EventModule>("KuiklyBridgeEventModule") as EventModule).subscribeEvent(
                pager,
                if (pagerData.isIOS) IOS_NOTIFY_ON_LOGOUT else NOTIFY_ON_LOGOUT
            ) { data ->
                KLog.d("loginResult", "onLogout")
                KLog.d("loginResult", "通知中收到数据$data")
                onLogout()
            }
    }

    /**
     * Passes the same event names and the references saved at registration so the matching
     * subscriptions are removed.
     */
    private fun unregisterLoginStateEventCallback() {
        KLog.d("loginResult", "unsubscribe login status change")
        (acquireModule<EventModule>("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(
            pager,
            if (pagerData.isIOS) IOS_NOTIFY_ON_LOGIN else NOTIFY_ON_LOGIN,
            onLoginEventCallbackRef
        )
        (acquireModule<EventModule>("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(
            pager,
            if (pagerData.isIOS) IOS_NOTIFY_ON_LOGOUT else NOTIFY_ON_LOGOUT,
            onLogoutEventCallbackRef
        )
    }

    /**
     * Resets every broker field that the broker card and selection sheet observe back to its
     * initial state.
     */
    private fun clearBrokerData() {
        qsListBrokerMode = null
        getBoundModel = null
        showBrokerSelectView = false
        brokerSelectViewBizType = BrokerSelectActionSheetBizType.LOGIN
    }

    /**
     * Clears the welfare guard before loadUserInfo, otherwise its requestMyWelfare(0) could be
     * dropped as a repeat of a request made before login.
     */
    private fun onLogin() {
        isWelfareRequest = false
        if (welfareEnabled) {
            resetMyWelfareRequestParam()
        }

        loadUserInfo()
        requestStockAlert()
        requestPrivacyAgreements()
    }

    /**
     * Clears every per-user field before calling loadUserInfo, so values from the previous account
     * are not shown while the reload is pending or if it returns null.
     */
    private fun onLogout() {
        isWelfareRequest = false
        if (welfareEnabled) {
            resetMyWelfareRequestParam()
        }
        clearUserInfo()
        rightList.clear()
        rightsIconUrlList.clear()
        rightsDesc = ""
        canShowLevel2ExpireMsg = false
        goldNumberStr = ""
        priceAlertStr = ""
        // Reloads whatever LoginModule reports after logout; a non-null answer sends the usual
        // follow-up requests with that state.
        loadUserInfo()
        clearBrokerData()
        requestPrivacyAgreements()
    }

    /**
     * Example: type "" or "none" gives false, and any other value such as "qq" gives true; after
     * clearUserInfo the empty object gives false.
     */
    fun isUserLoggedIn(): Boolean {
        return userInfo.optString("type").isNotEmpty() && userInfo.optString("type") != "none"
    }

    /**
     * Shows the privacy bar only while needUpdatePrivacy is true. The scroller takes the remaining
     * space, the navigation bar follows, and the toast modal and broker sheet are mounted only
     * while their flags are true.
     */
    override fun body(): ViewBuilder {
        return {
            vif({ needUpdatePrivacy }) {
                PrivacyBarVifBlock(this@UserCenterPage)(this)
            }

            Scroller {
                attr {
                    flex(1f)
                }
                event {
                    // Each scroll event stores the offset first, because pageDidAppear reuses it,
                    // then updates the bar alpha and the exposure reports.
                    scroll {
                        scrollOffsetY = it.offsetY
                        processNaviBarBgAlpha(it)
                        checkAllModuleBrowReportEvent(it.offsetY)
                    }
                }
                ScrollerBuilder()(this)
            }

            userCenterNaviBarView {
                ref {
                    // Keeps the reference that processNaviBarBgAlpha and initModuleViewRefList use
                    // to read the bar's height.
                    naviBarViewRef = it
                }
            }

            vif({ showOkToast }) {
                ConditionalModal(this@UserCenterPage)(this)
            }

            vif({ showBrokerSelectView }) {
                BrokerSelectVifBlock(this@UserCenterPage)(this)
            }
        }
    }

    /**
     * Only the "gotoTop" event is handled here; every other event goes only to super.
     */
    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        super.onPagerEvent(pagerEvent, eventData)
        if (pagerEvent == "gotoTop") {
            processEventGotoTop(eventData)
        }
    }

    /**
     * Scrolls to the top with or without animation, as the event's "animation" flag says; nothing
     * happens before the scroller reference is set.
     */
    private fun processEventGotoTop(eventData: JSONObject) {
        val animation = eventData.optBoolean("animation")
        scrollerRefView?.view?.setContentOffset(0f, 0f, animation)
    }

    /**
     * Alpha grows linearly over one bar height: with a bar height of 88, offset 44 gives 0.5,
     * offset 200 is capped at 1, and offset 0 or a negative bounce gives 0. Nothing is updated
     * before the bar has a frame.
     */
    fun processNaviBarBgAlpha(scrollParams: ScrollParams) {
        val height = naviBarViewRef?.view?.frame?.height
        height?.let {
            naviBarViewRef?.view?.updateBgAlpha(
                if (scrollParams.offsetY > 0) Math.min(
                    1f,
                    scrollParams.offsetY / height
                ) else 0f
            )
        }
    }

    /**
     * Clears the four lists, then adds each module whose view exists, in screen order: header,
     * broker card, my service, more service, wzqGuide. A module without a view is skipped, so
     * indices shift and the next modules move up.
     */
    private fun initModuleViewRefList() {
        naviBarHeight = naviBarViewRef?.view?.frame?.height ?: 0F
        scrollerHeight = scrollerRefView?.view?.frame?.height ?: 0F
        moduleRefList.clear()
        moduleHeightList.clear()
        moduleVisibleLastCheckList.clear()
        moduleBrowEventList.clear()

        // Each block appends the module's reference, its measured height, a not-yet-seen flag and
        // its exposure event name at the same index.
        headerViewRef?.view?.let {
            moduleRefList.add(headerViewRef!!)
            moduleHeightList.add(headerViewRef?.view?.frame?.height ?: 0F)
            moduleVisibleLastCheckList.add(false)
            moduleBrowEventList.add("base.new_profile.social_header_brow")
        }
        brokerCardRef?.view?.let {
            moduleRefList.add(brokerCardRef!!)
            moduleHeightList.add(brokerCardRef?.view?.frame?.height ?: 0F)
            moduleVisibleLastCheckList.add(false)
            moduleBrowEventList.add("base.new_profile.asset_module_brow")
        }
        myServiceViewRef?.view?.let {
            moduleRefList.add(myServiceViewRef!!)
            moduleHeightList.add(myServiceViewRef?.view?.frame?.height ?: 0F)
            moduleVisibleLastCheckList.add(false)
            moduleBrowEventList.add("base.new_profile.my_service_module_brow")
        }
        moreServiceViewRef?.view?.let {
            moduleRefList.add(moreServiceViewRef!!)
            moduleHeightList.add(moreServiceViewRef?.view?.frame?.height ?: 0F)
            moduleVisibleLastCheckList.add(false)
            moduleBrowEventList.add("base.new_profile.more_service_module_brow")
        }
        wzqGuideViewRef?.view?.let {
            moduleRefList.add(wzqGuideViewRef!!)
            moduleHeightList.add(wzqGuideViewRef?.view?.frame?.height ?: 0F)
            moduleVisibleLastCheckList.add(false)
            moduleBrowEventList.add("base.new_profile.wzq_ad_module_brow")
        }
    }

    /**
     * Negative offsets from overscroll bounce are ignored, so exposure is neither reported nor
     * reset for them.
     */
    fun checkAllModuleBrowReportEvent(offsetY: Float) {
        if (offsetY < 0f) {
            return
        }
        for (index in 0..<moduleRefList.size) {
            checkSpecifiedModuleBrowReportEvent(offsetY, index)
        }
    }

    /**
     * The header counts as visible while its bottom edge is still below the navigation bar.
     * Example: bottom 200 and bar 88 give visible at offset 100 (100 > 88) and hidden at offset
     * 150 (50 < 88).
     */
    private fun headerViewVisible(offsetY: Float, bottom: Float): Boolean {
        return (bottom - offsetY) > naviBarHeight
    }

    /**
     * At least two-thirds of the module must end below the navigation bar, and its bottom may
     * stick out past the viewport by at most one-third of its height. Example: heights 200 and 300
     * give bottom 500 for index 1. With bar 88, viewport 700 and offset 0: 412 >= 200 and -200 <=
     * 100, so it is visible. At offset 350, 62 < 200, so it is not.
     */
    private fun moduleOtherThanHeaderVisible(
        offsetY: Float,
        bottom: Float,
        index: Int
    ): Boolean {
        return ((bottom - offsetY) - naviBarHeight) >= (moduleHeightList[index] * 2 / 3) && (bottom - offsetY - scrollerHeight) <= (moduleHeightList[index] / 3)
    }

    /**
     * Module i's bottom is the sum of heights 0 through i, which assumes the modules sit back to
     * back from the top of the content. Example: heights 200, 300 and 150 give a bottom of 650 for
     * index 2.
     */
    private fun checkSpecifiedModuleBrowReportEvent(offsetY: Float, index: Int) {
        var bottom = 0.0F
        for (i in 0..index) {
            bottom += moduleHeightList[i]
        }
        // The header may pass either test; every other module must pass the two-thirds rule.
        if ((index == 0 && headerViewVisible(offsetY, bottom)) || moduleOtherThanHeaderVisible(
                offsetY,
                bottom,
                index
            )
        ) {
            // Reports only on a change from unseen to seen, so continued scrolling within view
            // does not repeat the event. Once the module leaves view its flag returns to false,
            // and coming back reports again.
            if (moduleVisibleLastCheckList[index] != true) {
                moduleVisibleLastCheckList[index] = true
                (acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                    moduleBrowEventList[index]
                )
            }
        } else {
            if (moduleVisibleLastCheckList[index] != false) {
                moduleVisibleLastCheckList[index] = false
            }
        }
    }

    /**
     * Each click handler builds a JSON parameter object and passes it with an app scheme route to
     * RouterJumpUtil.
     */
    fun onClickFundItemView() {
        val param = JSONObject().apply {
            put("path", "hangqing/xuanji")
        }
        RouterJumpUtil.jumpTo(this, "qqstock://GotoAppLocation", param)
    }

    /**
     * Opens the trade tab with index "3".
     */
    fun onClickPracticeAccountItemView() {
        val param = JSONObject().apply {
            put("index", "3")
        }
        RouterJumpUtil.jumpTo(this, "qqstock://GotoTradeTab", param)
    }

    /**
     * If the user is not logged in, login is started with an empty callback, so no jump follows
     * once login completes and the user has to tap again.
     */
    fun onClickProfitLossItemView() {
        (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).hasLogin {
            if (it) {
                // 已登录跳转
                RouterJumpUtil.jumpTo(this, "qqstock://UserCenterYingKuiBiJi", JSONObject())
            } else {
                // 未登录直接调起登录
                (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).login {
                }
            }
        }
    }

    /**
     * Opens the welfare web page with the navigation bar shown once the login check passes;
     * otherwise it starts login as above.
     */
    fun onClickMyWelfareItemView() {
        (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).hasLogin {
            if (it) {
                // 已登录跳转
                val param = JSONObject().apply {
                    put("p_url", "https://trade-portal.example/activity/page/welwareCenter/#/index")
                    put("p_title", "福利中心")
                    put("p_showNav", true)
                }
                RouterJumpUtil.jumpTo(this, "qqstock://WebBrowser", param)
            } else {
                // 未登录直接调起登录
                (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).login {
                }
            }
        }
    }

    /**
     * True only when the welfare model has a redPoint whose welfareCenter is exactly "1"; a
     * missing redPoint gives false.
     */
    private fun showWelfareRedpoint(): Boolean {
        return myWelfareModel.redPoint?.welfareCenter == "1"
    }

    /**
     * The page query follows the current theme. Dark scheme gives t=dark and any other scheme
     * gives light; zd_color is "0" only when isUpRedDownGreen is exactly true, and "1" when it is
     * false or null.
     */
    fun onClickBrowseRecordItemView() {
        val skinTheme = if (theme.skinScheme == SkinScheme.Dark) "dark" else "light"
        val zdColor = if (theme.isUpRedDownGreen == true) "0" else "1"
        val param = JSONObject().apply {
            put(
                "p_url",
                "https://trade-portal.example/mp/v2/index.html?t=$skinTheme&zd_color=$zdColor#/account/history"
            )
            put("p_title", "浏览记录")
            put("p_showNav", true)
        }

        RouterJumpUtil.jumpTo(this, "qqstock://WebBrowser", param)
    }

    /**
     * Flipping this affects requestJinRiYingKuiData, which copies it into
     * yingKuiData.showBriefValue.
     */
    private fun toggleProfitVisibility() {
        showAssetAmountInfo = !showAssetAmountInfo
    }

    /**
     * Uses gOpenid from userInfo as the person id; no login check is made first.
     */
    fun onClickCommunityRecordItemView() {
        val param = JSONObject().apply {
            put("personid", userInfo.optString("gOpenid"))
        }
        RouterJumpUtil.jumpTo(this, "qqstock://CommunityUserCenter", param)
    }

    /**
     * Opens the rights page with key and url parameters once the login check passes; otherwise it
     * starts login.
     */
    fun onClickRightsItemView() {
        (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).hasLogin {
            if (it) {
                // 已登录跳转
                val param = JSONObject().apply {
                    put("p_key", "com.tencent.shy.rights")
                    put("p_url", "index")
                }
                RouterJumpUtil.jumpTo(this, "qqstock://SHY", param)
            } else {
                // 未登录直接调起登录
                (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).login {
                }
            }
        }
    }

    /**
     * Opens the message reminder location once the login check passes.
     */
    fun onClickPriceAlertItemView() {
        (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).hasLogin {
            if (it) {
                // 已登录跳转
                val param = JSONObject().apply {
                    put("path", "usercenter/messagereminder")
                }
                RouterJumpUtil.jumpTo(this, "qqstock://GotoAppLocation", param)
            } else {
                // 未登录直接调起登录
                (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).login {
                }
            }
        }
    }

    /**
     * Opens system settings without a login check.
     */
    fun onClickGeneralSettingItemView() {
        RouterJumpUtil.jumpTo(this, "qqstock://SystemSetting", JSONObject())
    }

    /**
     * Opens the customer service web page once the login check passes; otherwise it starts login.
     */
    fun onClickHelpAndFeedbackItemView() {
        (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).hasLogin {
            if (it) {
                // 已登录跳转
                val param = JSONObject().apply {
                    put(
                        "p_url",
                        "https://trade-portal.example/wzq/aics-cloud/xiaomi/page.do?channel=74&entry=zxg_app_bottom&stat_data=IM700p000r015"
                    )
                    put("p_title", "智能客服")
                    put("p_showNav", true)
                }
                RouterJumpUtil.jumpTo(this, "qqstock://WebBrowser", param)
            } else {
                // 未登录直接调起登录
                (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).login {
                }
            }
        }
    }

    /**
     * Clears both parts of the welfare guard so the next requestMyWelfare call of either action is
     * sent.
     */
    private fun resetMyWelfareRequestParam() {
        isWelfareRequest = (false)
        welfareReqAction = (0)
    }

    /**
     * Replacing both objects, rather than editing them, fires the observers for views bound to
     * them.
     */
    private fun clearUserInfo() {
        userInfo = JSONObject()
        sightByUser2Model = SightByUser2Model()
    }

    /**
     * A null answer changes nothing and leaves firstTime true. A user sets userInfo and then sends
     * the requests allowed by the current switches.
     */
    private fun loadUserInfo() {
        (acquireModule<LoginModule>("KuiklyBridgeLoginModule") as LoginModule).getUserInfo {
            it?.let {
                // Cleared here, so pageDidAppear starts refreshing only after user info has loaded
                // once.
                firstTime = false
                userInfo = it
                if (level2ValidChannel && rightsEnabled) {
                    requestMyVipRights()
                }
                if (assetsEnabled) {
                    requestBrokerData()
                }
                if (welfareEnabled) {
                    requestMyWelfare(0)
                }
                loadYingKui()
                // requestSightByUser2 runs after userInfo is assigned because it reads its ids and
                // token.
                requestSightByUser2()
            }
        }
    }

    /**
     * pageDidAppear calls this on every appearance, so the remote switch is fetched again each
     * time.
     */
    private fun configData() {
        getRemoteConfig()
    }

    /**
     * Phone login counts as supported unless the switch is exactly "0": a missing data object or
     * missing switch leaves the comparison null != "0", which is true. A null callback leaves the
     * last value in place.
     */
    private fun getRemoteConfig() {
        (acquireModule<TPAppModule>("KuiklyBridgeAppModule") as TPAppModule).getRemoteControlData("login_phone") { data ->
            data?.let {
                val switchData = it.optJSONObject("data")
                supportPhoneLogin = (switchData?.optString("switch") != "0")
            }
        }
    }

    private fun loadYingKui() {
    }

    /**
     * The broker check runs only for a logged-in user with no Level2 right. A positive result
     * fetches the tag rule, whose answer may change the Level2 label.
     */
    private fun reloadGgtAuth() {
        if (isUserLoggedIn() && hasLevel2Rights().not()) {
            (acquireModule<TPTradeModule>("KuiklyBridgeTradeModule") as TPTradeModule).isCurBrokerSupportHKConnect { ret ->
                currentBrokerHasGgtAuth = ret?.optBoolean("result") ?: false
                if (currentBrokerHasGgtAuth) {
                    requestCheckUserTagrule()
                }
            }
        }
    }

    /**
     * An answer whose result equals the stored briefValue returns early and changes nothing. A
     * valid new pair updates name, value and visibility. A response missing either field only
     * resets the name.
     */
    private fun requestJinRiYingKuiData() {
        (acquireModule<TPStockModule>("KuiklyBridgeStockModule") as TPStockModule).getJinRiYingKui { resp ->
            resp?.let {
                val description = resp.optString("description")
                val result = resp.optString("result")
                if (description.isNotEmpty() && result.isNotEmpty()) {
                    if (yingKuiData.briefValue == result) {
                        return@getJinRiYingKui
                    }
                    yingKuiData.name = description
                    yingKuiData.briefValue = result
                    yingKuiData.showBriefValue = showAssetAmountInfo
                } else {
                    yingKuiData.name = "跨市场盈亏综合管理"
                }
            }
        }
    }

    /**
     * Null maps to the flat color. Otherwise the string is parsed with toFloat, so "1.5" gives up,
     * "-0.2" gives down and "0" gives flat; a non-numeric string throws NumberFormatException.
     */
    private fun moneyColor(money: String?): Color {
        val currentThemeColor = when {
            money == null -> theme.priceFlat
            money.toFloat() > 0.0f -> theme.priceUp
            money.toFloat() < 0.0f -> theme.priceDown
            else -> theme.priceFlat
        }
        return currentThemeColor
    }

    /**
     * A request is skipped only while the guard is set and the action matches. The callback never
     * clears the guard, so a second action 0 call is dropped until disappear, login or logout
     * reset it; a different action still goes out.
     */
    private fun requestMyWelfare(actionType: Int) {
        if (isWelfareRequest && actionType == welfareReqAction) {
            return
        }
        isWelfareRequest = (true)

        val params = JSONObject()
        // Action 1 adds a "redpoint" parameter to the action and channel sent by both cases.
        if (actionType == 1) {
            params.put("action", actionType)
            params.put("redpoint", "welfare_center")
            params.put("channel", 1)
        } else {
            params.put("action", actionType)
            params.put("channel", 1)
        }

        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        // The common parameters come back as a string. A blank string becomes an empty object, and
        // one that fails to parse is logged and also replaced by an empty object, so the request
        // still goes out.
        val commonParams = networkModule.getParams(
            ParamMode.ALL_COMMON_PARAMS
        )
        val commonParamsJson = runCatching {
            if (commonParams.isNotEmpty()) JSONObject(commonParams) else JSONObject()
        }.getOrElse { e ->
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParams")
            JSONObject()
        }

        // The URL is built in two passes: the business parameters are added to the base URL, then
        // the common parameters are added to that result.
        val url = networkModule.createRequestUrl("https://trade-portal.example/cgi-bin/activity_usercenter.fcgi", params).let { tmpUrlWithBizParams ->
            networkModule.createRequestUrl(
                tmpUrlWithBizParams,
                commonParamsJson
            )
        }

        // Descriptor serialized for the native httpRequest call; the same GET method and timeout
        // of 15 are used by every request in this page.
        val requestParam = JSONObject().apply {
            put("url", url)
            put("method", "GET")
            put("timeout", 15)
        }
        // A null response is ignored and leaves every field as it was.
        val callback: (JSONObject?) -> Unit = { resp: JSONObject? ->
            resp?.let {
                val dataJson = resp.optString("data", "")

                // Headers that fail to parse become null, and NetworkResponse then gets an empty
                // object instead.
                val headers = try {
                    JSONObject(resp.optString("headers", "{}"))
                } catch (e: Throwable) {
                    null
                }

                val isSuccess = resp.optInt("success").toBoolean()
                val errorMsg = resp.optString("errorMsg")
                val statusCode = if (resp.has("statusCode")) resp.optInt("statusCode") else null
                val nativeResponse = NetworkResponse(headers ?: JSONObject(), statusCode)

                // The success flag is checked only after decoding, so a failed call whose body
                // still decodes leaves the model unchanged.
                try {
                    val welfareResp = TPNetworkModule.getJson().decodeFromString<MyWelfareModel>(
                        dataJson
                    )
                    if (isSuccess && welfareResp != null) {
                        myWelfareModel = welfareResp!!
                        // formatMoneyStr runs inside the try, so a non-numeric iconAmount throws
                        // here and is caught and logged by the handler below.
                        goldNumberStr = formatMoneyStr(myWelfareModel.iconAmount)
                    }
                } catch (e: Exception) {
                    e.toString()

                    if (isSuccess) {
                        val modelObj = dataJson as? MyWelfareModel
                        modelObj?.let {
                            myWelfareModel = it!!
                            goldNumberStr = formatMoneyStr(myWelfareModel.iconAmount)
                        }
                    }
                    KLog.e("NetWork", e.toString())
                }
            }
        }
        // Hands the descriptor to the native side; the response reaches the callback above
        // asynchronously, after this method has returned.
        networkModule.toNative(
            false,
            "httpRequest",
            requestParam.toString(),
            callback
        )
    }

    /**
     * Empty or null input gives "". Example: "120" gives "120 金币", while "10000" or "12000" is
     * capped to "9999+ 金币". A non-integer string makes toInt throw NumberFormatException.
     */
    private fun formatMoneyStr(goldNumStr: String?): String {
        if (goldNumStr.isNullOrEmpty()) {
            return ""
        }
        var goldNumber = goldNumStr.toInt()
        return if (goldNumber >= 10000) {
            "9999+ 金币"
        } else {
            "$goldNumber 金币"
        }
    }

    /**
     * Sends no business parameters, only the common ones; results feed rightList and everything
     * derived from it.
     */
    private fun requestMyVipRights() {
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        val params = JSONObject()

        val commonParams = networkModule.getParams(
            ParamMode.ALL_COMMON_PARAMS
        )
        val commonParamsJson = runCatching {
            if (commonParams.isNotEmpty()) JSONObject(commonParams) else JSONObject()
        }.getOrElse { e ->
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParams")
            JSONObject()
        }
        val url = networkModule.createRequestUrl("https://market-api.example/cgi/cgi-bin/level2/vip/right", params).let { tmpUrlWithBizParams ->
            networkModule.createRequestUrl(
                tmpUrlWithBizParams,
                commonParamsJson
            )
        }

        val requestParam = JSONObject().apply {
            put("url", url)
            put("method", "GET")
            put("timeout", 15)
        }

        val callback: (JSONObject?) -> Unit = { resp: JSONObject? ->
            resp?.let {
                val dataJson = resp.optString("data", "")

                val headers = try {
                    JSONObject(resp.optString("headers", "{}"))
                } catch (e: Throwable) {
                    null
                }

                val isSuccess = resp.optInt("success").toBoolean()
                val errorMsg = resp.optString("errorMsg")
                val statusCode = if (resp.has("statusCode")) resp.optInt("statusCode") else null
                val nativeResponse = NetworkResponse(headers ?: JSONObject(), statusCode)

                try {
                    val rightsResp = TPNetworkModule.getJson().decodeFromString<Level2VipRightModel>(
                        dataJson
                    )
                    if (isSuccess && rightsResp != null) {
                        // An empty or missing rights list leaves the previous rights and labels in
                        // place instead of clearing them.
                        rightsResp.data?.rights?.takeIf { it.isNotEmpty() }?.let { rights ->
                            rightList.clear()
                            rightList.addAll(rights)
                            // The icons are rebuilt first, then the label; canShowExpireRenew
                            // computes the label again from the same list, so both always agree.
                            updateRightsIconList()
                            rightsDesc = getLevel2RightsDesc()
                            canShowLevel2ExpireMsg = canShowExpireRenew()
                        }
                    }
                    // The broker check runs after any successful response, even one without
                    // rights, so a user with no Level2 can still see the free-offer label.
                    if (isSuccess) {
                        reloadGgtAuth()
                    }
                } catch (e: Exception) {
                    e.toString()

                    if (isSuccess) {
                        val modelObj = dataJson as? Level2VipRightModel
                        modelObj?.let {
                            it.data?.rights?.takeIf { it.isNotEmpty() }?.let { rights ->
                                rightList.clear()
                                rightList.addAll(rights)
                                updateRightsIconList()
                                rightsDesc = getLevel2RightsDesc()
                                canShowLevel2ExpireMsg = canShowExpireRenew()
                            }
                        }
                        reloadGgtAuth()
                    }
                    KLog.e("NetWork", e.toString())
                }
            }
        }
        networkModule.toNative(
            false,
            "httpRequest",
            requestParam.toString(),
            callback
        )
    }

    /**
     * Null or empty icon URLs are dropped. If none remain, the old icon list is kept instead of
     * being emptied.
     */
    private fun updateRightsIconList() {
        val icons = rightList.mapNotNull { it.webIcon }.filter { it.isNotEmpty() }
        if (icons.isNotEmpty()) {
            rightsIconUrlList.clear()
            icons.forEach { rightsIconUrlList.add(it) }
        }
    }

    /**
     * Only rights with isMember == 1 count. Names containing "沪深" mark A-share Level2, and also
     * expiry when tipMessage.expireMessage is non-empty; names containing "港股" mark HK Level2.
     * Example: an A-share member with an expiry message gets the expiry label whatever else is
     * held.
     */
    private fun getLevel2RightsDesc(): String {
        var hasShenLv2WithExpire = false
        var hasValidShenLv2 = false
        var hasValidHgLv2 = false
        rightList.forEach {
            if (it.isMember == 1) {
                it.name?.let { name ->
                    if (name.contains("沪深")) {
                        val expireMsg = it.tipMessage?.expireMessage
                        if (!expireMsg.isNullOrEmpty()) {
                            hasShenLv2WithExpire = true
                            hasValidShenLv2 = true
                        } else {
                            hasValidShenLv2 = true
                        }
                    } else if (name.contains("港股")) {
                        hasValidHgLv2 = true
                    }
                }
            }
        }
        // The first matching branch wins. The free-offer label needs no held right, the tag-rule
        // flag, the broker's HK Connect support and supportGgtVersion all at once.
        return if (hasValidShenLv2 && hasShenLv2WithExpire) {
            "沪深Lv2即将过期"
        } else if (hasValidShenLv2 && hasValidHgLv2) {
            "已开通Level2权益"
        } else if (hasValidShenLv2) {
            "已开通沪深Level2权益"
        } else if (hasValidHgLv2) {
            "已开通港股Level2权益"
        } else if (canShowGGTActTips && currentBrokerHasGgtAuth && supportGgtVersion()) {
            "开港股通免费领1年Level2"
        } else {
            "开通享Level2权益"
        }
    }

    private fun supportGgtVersion(): Boolean {
        return true
    }

    /**
     * True when any member right's name contains either market keyword, matching the names that
     * getLevel2RightsDesc treats as held.
     */
    private fun hasLevel2Rights(): Boolean {
        return rightList.any { rights ->
            (rights.isMember == 1) && (rights.name?.contains("沪深") == true || rights.name?.contains("港股") == true)
        }
    }

    /**
     * True only when the first branch of getLevel2RightsDesc, the only label containing "即将过期", is
     * chosen.
     */
    private fun canShowExpireRenew(): Boolean {
        val desc = getLevel2RightsDesc()
        return desc.isNotEmpty() && desc.contains("即将过期")
    }

    /**
     * The query string is already part of the base URL, so the first pass adds null business
     * parameters and only the common ones are appended.
     */
    private fun requestCheckUserTagrule() {
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        val commonParams = networkModule.getParams(
            ParamMode.ALL_COMMON_PARAMS
        )
        val commonParamsJson = runCatching {
            if (commonParams.isNotEmpty()) JSONObject(commonParams) else JSONObject()
        }.getOrElse { e ->
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParams")
            JSONObject()
        }

        val url = networkModule.createRequestUrl("https://trade-portal.example/svr/user/user_service/check_user_tagrule?app=zxg&zxg_appid=app|hkc_delivery", null).let { tmpUrlWithBizParams ->
            networkModule.createRequestUrl(
                tmpUrlWithBizParams,
                commonParamsJson
            )
        }

        val requestParam = JSONObject().apply {
            put("url", url)
            put("method", "GET")
            put("timeout", 15)
        }

        val callback: (JSONObject?) -> Unit = { resp: JSONObject? ->
            resp?.let {
                val dataJson = resp.optString("data", "")

                val headers = try {
                    JSONObject(resp.optString("headers", "{}"))
                } catch (e: Throwable) {
                    null
                }

                val isSuccess = resp.optInt("success").toBoolean()
                val errorMsg = resp.optString("errorMsg")
                val statusCode = if (resp.has("statusCode")) resp.optInt("statusCode") else null
                val nativeResponse = NetworkResponse(headers ?: JSONObject(), statusCode)

                try {
                    val ruleResp = TPNetworkModule.getJson().decodeFromString<GgtUserTagRule>(
                        dataJson
                    )
                    // The label is recomputed here because canShowGGTActTips is one of its inputs
                    // and may have just changed.
                    if (isSuccess) {
                        canShowGGTActTips = ruleResp.status == 1
                        rightsDesc = getLevel2RightsDesc()
                    }
                } catch (e: Exception) {
                    e.toString()

                    val modelObj = dataJson as? GgtUserTagRule
                    if (isSuccess && modelObj != null) {
                        canShowGGTActTips = modelObj.status == 1
                        rightsDesc = getLevel2RightsDesc()
                    }
                    KLog.e("NetWork", e.toString())
                }
            }
        }
        networkModule.toNative(
            false,
            "httpRequest",
            requestParam.toString(),
            callback
        )
    }

    /**
     * Starts two independent broker requests; each result is stored only if its retcode is "0",
     * and the two may arrive in either order.
     */
    private fun requestBrokerData() {
        KLog.d(
            "UserCenter",
            "交易个人中心开始请求数据"
        )
        // qslist
        UserBrokerDataManager.instance().getQsList(pager) { model ->
            model?.let {
                // A non-"0" retcode or a null model leaves the previous broker list untouched.
                if (model.retcode == "0") {
                    KLog.d(
                        "UserCenter",
                        "交易 qslist 请求成功 ${model.qs_list?.size}"
                    )
                    qsListBrokerMode = model
                }
            }
        }

        // getbound
        UserBrokerDataManager.instance().getBound(pager) { model ->
            model?.let {
                if (model.retcode == "0") {
                    KLog.d(
                        "UserCenter",
                        "交易 getbound 请求成功 ${model.has_bind?.size} ${model.can_bind?.size}"
                    )
                    getBoundModel = model
                }
            }
        }

        // 如果 ViewRef 存在，则调用刷新方法
        userCenterBrokerCardNewViewRef?.view?.refresh()
    }

    /**
     * Checks whether any agreement needs to be shown again and sets needUpdatePrivacy; it runs on
     * every appearance and after login or logout.
     */
    private fun requestPrivacyAgreements() {
        val param = JSONObject().apply {
            put("channel", 1)
        }
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        val commonParams = networkModule.getParams(
            ParamMode.ALL_COMMON_PARAMS
        )
        val commonParamsJson = runCatching {
            if (commonParams.isNotEmpty()) JSONObject(commonParams) else JSONObject()
        }.getOrElse { e ->
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParams")
            JSONObject()
        }
        val url = networkModule.createRequestUrl("https://trade-portal.example/svr/user/user_service/get_user_agreement", param).let { tmpUrlWithBizParams ->
            networkModule.createRequestUrl(
                tmpUrlWithBizParams,
                commonParamsJson
            )
        }

        val requestParam = JSONObject().apply {
            put("url", url)
            put("method", "GET")
            put("timeout", 15)
        }

        val callback: (JSONObject?) -> Unit = { resp: JSONObject? ->
            resp?.let {
                val dataJson = resp.optString("data", "")

                val headers = try {
                    JSONObject(resp.optString("headers", "{}"))
                } catch (e: Throwable) {
                    null
                }

                val isSuccess = resp.optInt("success").toBoolean()
                val errorMsg = resp.optString("errorMsg")
                val statusCode = if (resp.has("statusCode")) resp.optInt("statusCode") else null
                val nativeResponse = NetworkResponse(headers ?: JSONObject(), statusCode)

                try {
                    val agreementResp = TPNetworkModule.getJson().decodeFromString(
                        PrivacyAgreementModel.serializer(),
                        dataJson
                    )
                    if (isSuccess) {
                        // A missing time becomes 0, and a zero time excludes every agreement from
                        // the check.
                        val serverTime = agreementResp.serverTime?.toInt() ?: 0
                        val needUpdate = agreementResp.allAgreementsList?.any {
                            val reportTime = it.publishTime?.toInt() ?: 0
                            // An agreement counts when its status is "0", it was consented to in
                            // some version, and it was published less than 7 * 24 * 60 * 60 =
                            // 604800 seconds before server time. Example: server 1,000,000 and
                            // publish 700,000 differ by 300,000, so the banner shows.
                            it.status == "0" && it.consentedAnyVersion == true && serverTime > 0 && reportTime > 0 && (serverTime - reportTime) < 7 * 24 * 60 * 60
                        } == true
                        // The exposure event is sent with every successful response that needs the
                        // banner, so each appearance can report it again.
                        if (needUpdate) {
                            (acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("jichu.gerenzhongxin.privacy_banner_show")
                        }
                        // A successful response with nothing pending sets false, which removes a
                        // banner shown earlier.
                        needUpdatePrivacy = needUpdate
                    }
                } catch (e: Exception) {
                    e.toString()

                    val modelObj =
                        dataJson as? PrivacyAgreementModel
                    if (isSuccess) {
                        modelObj?.let {
                            val serverTime = it.serverTime?.toInt() ?: 0
                            val needUpdate = it.allAgreementsList?.any { item ->
                                val reportTime = item.publishTime?.toInt() ?: 0
                                item.status == "0" && item.consentedAnyVersion == true && serverTime > 0 && reportTime > 0 && (serverTime - reportTime) < 7 * 24 * 60 * 60
                            } == true
                            if (needUpdate) {
                                (acquireModule<TPReportModule>("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent(
                                    "jichu.gerenzhongxin.privacy_banner_show"
                                )
                            }
                            needUpdatePrivacy = needUpdate
                        }
                    }
                    KLog.e("NetWork", e.toString())
                }
            }
        }
        networkModule.toNative(
            false,
            "httpRequest",
            requestParam.toString(),
            callback
        )
    }

    /**
     * Returns at once on OhOs, so priceAlertStr stays empty on that platform.
     */
    private fun requestStockAlert() {
        if (pageData.isOhOs) {
            return
        }

        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        val params = JSONObject()

        val commonParams = networkModule.getParams(
            ParamMode.ALL_COMMON_PARAMS
        )
        val commonParamsJson = runCatching {
            if (commonParams.isNotEmpty()) JSONObject(commonParams) else JSONObject()
        }.getOrElse { e ->
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParams")
            JSONObject()
        }
        val url = networkModule.createRequestUrl("https://market-api.example/ifzqgtimg/other/tips/getall/queryDetail?source=android", params).let { tmpUrlWithBizParams ->
            networkModule.createRequestUrl(
                tmpUrlWithBizParams,
                commonParamsJson
            )
        }

        val requestParam = JSONObject().apply {
            put("url", url)
            put("method", "GET")
            put("timeout", 15)
        }

        val callback: (JSONObject?) -> Unit = { resp: JSONObject? ->
            resp?.let {
                val dataJson = resp.optString("data", "")

                val headers = try {
                    JSONObject(resp.optString("headers", "{}"))
                } catch (e: Throwable) {
                    null
                }

                val isSuccess = resp.optInt("success").toBoolean()
                val errorMsg = resp.optString("errorMsg")
                val statusCode = if (resp.has("statusCode")) resp.optInt("statusCode") else null
                val nativeResponse = NetworkResponse(headers ?: JSONObject(), statusCode)

                try {
                    val stockAlertResp = TPNetworkModule.getJson().decodeFromString<StockAlertModel>(
                        dataJson
                    )
                    if (isSuccess && stockAlertResp != null) {
                        // Example: three tips give "3个提醒". An empty or missing list leaves the
                        // previous text, which only onLogout clears.
                        stockAlertResp!!.data?.tips?.takeIf { it.isNotEmpty() }?.let { tips ->
                            priceAlertStr = "${tips.size}个提醒"
                        }
                    }
                } catch (e: Exception) {
                    e.toString()

                    if (isSuccess) {
                        val modelObj = dataJson as? StockAlertModel
                        modelObj?.let {
                            it.data?.tips?.takeIf { it.isNotEmpty() }?.let { tips ->
                                priceAlertStr = "${tips.size}个提醒"
                            }
                        }
                    }
                    KLog.e("NetWork", e.toString())
                }
            }
        }
        networkModule.toNative(
            false,
            "httpRequest",
            requestParam.toString(),
            callback
        )
    }

    /**
     * The request is sent with channel "1", and the empty callback discards its response, so no
     * page field changes.
     */
    private fun requestUserCenterInfo() {
        val param = JSONObject().apply {
            put("channel", "1")
        }
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val commonParams = networkModule.getParams(
            ParamMode.ALL_COMMON_PARAMS
        )
        val commonParamsJson = runCatching {
            if (commonParams.isNotEmpty()) JSONObject(commonParams) else JSONObject()
        }.getOrElse { e ->
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParams")
            JSONObject()
        }
        val url = networkModule.createRequestUrl("https://trade-portal.example/svr/user/user_service/get_user_center_info", param).let { tmpUrlWithBizParams ->
            networkModule.createRequestUrl(
                tmpUrlWithBizParams,
                commonParamsJson
            )
        }

        val requestParam = JSONObject().apply {
            put("url", url)
            put("method", "GET")
            put("timeout", 15)
        }
        networkModule.toNative(
            false,
            "httpRequest",
            requestParam.toString(),
            { _ ->
            }
        )
    }

    /**
     * The parameters come from the current userInfo, so this must run after it is set. app is
     * "android", "ios" or "ohos" by platform, or empty when none matches.
     */
    private fun requestSightByUser2() {
        val param = JSONObject().apply {
            put("g_openid", userInfo.optString("gOpenid"))
            put("openid", userInfo.optString("openid"))
            put("uin", userInfo.optString("openid"))
            put("token", userInfo.optString("accessToken"))
            put("search_openid", userInfo.optString("gOpenid"))
            put(
                "app", if (pageData.isAndroid) {
                    "android"
                } else if (pageData.isIOS) {
                    "ios"
                } else if (pageData.isOhOs) {
                    "ohos"
                } else {
                    ""
                }
            )
        }
        val networkModule = acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")
        val commonParams = networkModule.getParams(
            ParamMode.ALL_COMMON_PARAMS
        )
        val commonParamsJson = runCatching {
            if (commonParams.isNotEmpty()) JSONObject(commonParams) else JSONObject()
        }.getOrElse { e ->
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParams")
            JSONObject()
        }
        val url = networkModule.createRequestUrl("https://market-api.example/group/newstockgroup/RssService/getSightByUser2", param).let { tmpUrlWithBizParams ->
            networkModule.createRequestUrl(
                tmpUrlWithBizParams,
                commonParamsJson
            )
        }

        val requestParam = JSONObject().apply {
            put("url", url)
            put("method", "GET")
            put("timeout", 15)
        }
        val callback: (JSONObject?) -> Unit = { resp: JSONObject? ->
            resp?.let {
                val dataJson = resp.optString("data", "")

                val headers = try {
                    JSONObject(resp.optString("headers", "{}"))
                } catch (e: Throwable) {
                    null
                }

                val isSuccess = resp.optInt("success").toBoolean()
                val errorMsg = resp.optString("errorMsg")
                val statusCode = if (resp.has("statusCode")) resp.optInt("statusCode") else null
                val nativeResponse = NetworkResponse(headers ?: JSONObject(), statusCode)

                try {
                    val sightUserResp = TPNetworkModule.getJson().decodeFromString<SightByUser2Model>(
                        dataJson
                    )
                    // Replaces the whole model only on success; a failed call keeps the earlier
                    // model, or the fresh one set on logout.
                    if (isSuccess && sightUserResp != null) {
                        sightByUser2Model = sightUserResp!!
                    }
                } catch (e: Exception) {
                    e.toString()

                    val modelObj = dataJson as? SightByUser2Model
                    if (isSuccess) {
                        modelObj?.let {
                            sightByUser2Model = it!!
                        }
                    }

                    KLog.e("NetWork", e.toString())
                }
            }
        }
        networkModule.toNative(
            false,
            "httpRequest",
            requestParam.toString(),
            callback
        )
    }
}
