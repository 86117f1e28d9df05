/*
 * Drives the user center page: observable fields hold user, welfare, banner, theme and layout
 * state that the view tree built in body reads, while methods load data through bridge modules and
 * react to layout, scroll and lifecycle callbacks. On creation it subscribes to login, logout,
 * font-mode and service-status events, then requests system info, and only inside that callback
 * loads user info and the header background key. The user info callback then fires the activity
 * banner and showOpenClaw requests plus child component loads. pageDidAppear refreshes child
 * components once the first user info has arrived, and re-reads the money tip timestamp, remote
 * config and privacy agreements. Layout callbacks turn element frames into scroll thresholds and
 * heights that onScroll and the header getters consume.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.ScrollerView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.base.theme.SkinScheme
import com.tencent.qqstock.kuikly.feature.usercenter.data.PrivacyAgreementModel
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterChangeTheme
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLoginHeader
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMarketList
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMedalTips
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMyPrivilegeNew
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterMyWelfare
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterStockBroker2
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterYingkui
import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterYingkuiPart
import kotlin.math.max

class UserCenter2 : BasePager() {

    // 生命周期变量
    var firstTime by a(ObservableThreadSafetyMode.a(), true)
    var activityCenterInfo: JSONObject by a(ObservableThreadSafetyMode.a(), JSONObject())
    var showActivityCenterReddot by a(ObservableThreadSafetyMode.a(), false)
    var activityCenterTips by a(ObservableThreadSafetyMode.a(), "")
    /**
     * Last value seen by watchActivityCenterReddot; null means no baseline yet, so the first
     * observed value is recorded without reporting an event.
     */
    private var lastShowActivityCenterReddot: Boolean? = null

    override var preferSkinMode: SkinMode = SkinMode.Light

    // 页面基础数据
    var userinfo : JSONObject? by a(ObservableThreadSafetyMode.a(),null)
    var mywelfareinfo : JSONObject? by a(ObservableThreadSafetyMode.a(),null)
    var adinfo : JSONObject? by a(ObservableThreadSafetyMode.a(),null)


    /**
     * Guards doReportSpeed so the render time is reported at most once per page instance, even if
     * renderTimesCount keeps being called.
     */
    var renderTimeReport by a(ObservableThreadSafetyMode.a(), false)
    /**
     * Counts finished loads reported through renderTimesCount; the speed report fires only when it
     * reaches exactly 4.
     */
    var requestFinish by a(ObservableThreadSafetyMode.a(), 0)
    var firstPageRenderTimes by a(ObservableThreadSafetyMode.a(), 0)
    /**
     * Timestamp of the latest pageDidAppear; stays 0 until the page is first shown, which
     * loadUserInfo uses to decide whether to refresh components.
     */
    var nativeShowTime by a(ObservableThreadSafetyMode.a(), 0L)
    // 滚动相关变量
    var scrolloffset by a(ObservableThreadSafetyMode.a(), 0f)

    // 页面内容变量
    var opacityStyle by a(ObservableThreadSafetyMode.a(), JSONObject().apply {
        put("opacity", 0)
    })

    // 更换皮肤相关
    var showChangeTheme by a(ObservableThreadSafetyMode.a(), false)

    /**
     * Child component handles; each stays null until the view tree assigns it, and every use in
     * this class goes through ?.view?. so calls before assignment do nothing.
     */
    var changeThemeRef : ViewRef<UserCenterChangeTheme>? = null
    var loginHeaderRef: ViewRef<UserCenterLoginHeader>? = null
    var marketListRef : ViewRef<UserCenterMarketList>? = null
    var myPrivilegeNewRef : ViewRef<UserCenterMyPrivilegeNew>? = null
    var medalTipsRef : ViewRef<UserCenterMedalTips>? = null
    var yingkuiRef : ViewRef<UserCenterYingkui>? = null
    var yingkuiPartRef : ViewRef<UserCenterYingkuiPart>? = null
    var myWelfareRef : ViewRef<UserCenterMyWelfare>? = null
    var stockBrokerRef : ViewRef<UserCenterStockBroker2>? = null
    /**
     * Name of the header background image, read from storage by loadIndex and used directly as the
     * file name in bannerSrc; falls back to "simple".
     */
    var headerBgKey by a(ObservableThreadSafetyMode.a(), "simple")
    private var createTime = 0L
    var scrollerRef: ViewRef<ScrollerView<*, *>>? = null

    /**
     * Measured height of the login header, updated by onHeaderLayout or fixed to 117 by
     * onUnloginLayout; both onLogoLayout overloads subtract it, so it should be set before them.
     */
    var headerHeight by a(ObservableThreadSafetyMode.a(), 88f)
    var oldpersonsupporttime by a(ObservableThreadSafetyMode.a(), 0L)

    var headerCoinNumber by a(ObservableThreadSafetyMode.a(), "")
    var bubbleHeaderTxt by a(ObservableThreadSafetyMode.a(), "")
    var isHeaderTipsShow by a(ObservableThreadSafetyMode.a(), false)
    var isHeaderTipsShowTimeout by a(ObservableThreadSafetyMode.a(), false)
    var isWelfareShow by a(ObservableThreadSafetyMode.a(), false)

    /**
     * Scroll offsets at which the support and feedback entrances count as exposed; -1 means the
     * entrance has not been laid out yet and onScroll skips the check.
     */
    var supportEntranceShowThreshold by a(ObservableThreadSafetyMode.a(), -1f)
    var feedbackEntranceShowThreshold by a(ObservableThreadSafetyMode.a(), -1f)
    var isSupportEntranceShow by a(ObservableThreadSafetyMode.a(), false)
    var isSupportFeedbackShow by a(ObservableThreadSafetyMode.a(), false)


    var headerTipsCoord by a(ObservableThreadSafetyMode.a(), JSONObject())
    var showWelfare by a(ObservableThreadSafetyMode.a(), false)
    var wxInstalled by a(ObservableThreadSafetyMode.a(), false)
    var activityscroll by a(ObservableThreadSafetyMode.a(), false)
    var headerMoneyLayout by a(ObservableThreadSafetyMode.a(), false)
    var isOnMac by a(ObservableThreadSafetyMode.a(), false)
    var globalFontMode by a(ObservableThreadSafetyMode.a(), 0)
    var showYingKuiValue by a(ObservableThreadSafetyMode.a(), true)
    var contentRealWidth by a(ObservableThreadSafetyMode.a(), 0f)
    /**
     * Time the withdraw tip was last shown, in seconds (showMoneyTips stores the millisecond
     * timestamp divided by 1000); 0 means never shown or not yet read.
     */
    var moneyTipShowTime by a(ObservableThreadSafetyMode.a(), 0L)
    var showWeekReport by a(ObservableThreadSafetyMode.a(), true)
    var appVersion by a(ObservableThreadSafetyMode.a(), "")
    var supportPhoneLogin by a(ObservableThreadSafetyMode.a(), true)

    // 服务状态控制
    var assetsEnabled by a(ObservableThreadSafetyMode.a(), true)  // 资产服务开关
    var rightsEnabled by a(ObservableThreadSafetyMode.a(), true)  // 权益服务开关
    var welfareEnabled by a(ObservableThreadSafetyMode.a(), true) // 福利服务开关

    /**
     * Height given to the logo area; both onLogoLayout overloads keep it at or above 200.
     */
    var logoHeight by a(ObservableThreadSafetyMode.a(), 200f)

    /**
     * Cleared only when system info reports channel "16"; otherwise it keeps its default true.
     */
    var viladedChannel by a(ObservableThreadSafetyMode.a(), true)
    var needUpdatePrivacy by a(ObservableThreadSafetyMode.a(), false)
    var showOpenClaw by a(ObservableThreadSafetyMode.a(), false)

    // 监听登录和登出通知
    // iOS使用的通知名称
    companion object {
        // Login and logout notifications use different names per platform; listenNotification and
        // pageWillDestroy both choose with isIOS(), so subscribe and unsubscribe always use the
        // same name.
        const val IOS_NOTIFY_ON_LOGIN = "KPortfolioLoginFinishsNotification"
        const val IOS_NOTIFY_ON_LOGOUT = "KPortfolioDidLogoutNotification"
        // Android使用的事件名称
        const val NOTIFY_ON_LOGIN = "onLogin"
        const val NOTIFY_ON_LOGOUT = "onLogout"
        // 日志TAG
        const val TAG = "UserCenter2"
    }

    /**
     * Subscription handles returned by subscribeEvent, kept so pageWillDestroy can unsubscribe
     * exactly these callbacks.
     */
    private var onLoginEventCallbackRef: String? = null
    private var onLogoutEventCallbackRef: String? = null

    /**
     * Order matters: event subscriptions are registered before any request, and user loading waits
     * for system info so appVersion and the service flags are known first.
     */
    override fun created() {
        super.created()
        KLog.i(TAG, "created " + DateTime.currentTimestamp())
        createTime = DateTime.currentTimestamp()
        // Initial content width; onContentLayout later overwrites it with the measured width used
        // for the money tip position.
        contentRealWidth = pagerData.pageViewWidth

        listenNotification()
        watchActivityCenterReddot()


        // 获取系统信息
        (acquireModule<TPAppModule>("KuiklyBridgeAppModule")).getSystemInfo { res ->
            if (res != null) {
                // The same system info object also carries the service switches, so it is passed
                // to configService below instead of waiting for a service-status event.
                globalFontMode = res.optInt("globalFontMode", 0)
                isOnMac = res.optString("deviceType") == "imac"
                appVersion = res.optString("appVersion", "")

                configService(res)

                KLog.i(TAG, "getSystemInfo " + res)

                // Channel is compared as a string; a missing key yields "" and keeps
                // viladedChannel true.
                if (res.optString("channel", "") == "16") {
                    viladedChannel = false
                }

                // User info and the background key are loaded only here, so if system info returns
                // null neither is requested from created.
                checkWxInstalled()
                loadUserInfo()
                loadIndex()
            }
        }

        // 注册字体模式变化的回调
        registerFontModeChangeCallback()

        // 注册服务状态变化的回调
        registerServiceStatusChangeCallback()

        congfigData()
    }

    /**
     * Each appearance records a new nativeShowTime, which later becomes the start point for
     * renderTimesCount's measurement.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        KLog.i(TAG, "pageDidAppear")
        nativeShowTime = DateTime.currentTimestamp()
        // firstTime turns false only in the loadUserInfo callback, so the first appearance does
        // not refresh components a second time while the initial load is still running.
        if(!firstTime){
            refreshComponentsData()
        }
        (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("jichu.gerenzhongxin.page_brow", JSONObject())
        moneyTipsTime()
        congfigData()
        requestPrivacyAgreements()
    }

    // 刷新所有组件数据
    private fun refreshComponentsData() {
        // 刷新主页数据
        loadIndex()

        // 刷新经纪商和资金信息
        userinfo?.let {
            // Broker data needs the user object, so it is requested only when userinfo is
            // non-null; the fund-shown request below runs regardless.
            stockBrokerRef?.view?.requestBrokerData(it)
        }
        stockBrokerRef?.view?.requestFundShown()

        // 刷新盈亏数据
        userinfo?.let {
            // Profit and weekly data are loaded only for a real account: an empty openid or the
            // value "anonymous" skips all three calls.
            if (it.optString("openid", "").isNotEmpty() && it.optString("openid", "") != "anonymous") {
                yingkuiRef?.view?.loadYingKui(it)
                yingkuiPartRef?.view?.loadYingKui()
                yingkuiPartRef?.view?.requestWeekInfo()
            }
        }

        // 刷新权益和福利数据
        myPrivilegeNewRef?.view?.requestMyVipRights()
        // Argument 0 is passed the same way as in loadUserInfo; its meaning lies in
        // UserCenterMyWelfare.
        myWelfareRef?.view?.requestMyWelfare(0)
        isWelfareShow = true
    }

    /**
     * Resetting the exposure flags lets onScroll report the support and feedback entrances again
     * on the next visit, and hides any pending header tip.
     */
    override fun pageDidDisappear() {
        super.pageDidDisappear()
        KLog.i(TAG, "pageDidDisappear")
        isHeaderTipsShow = false
        isHeaderTipsShowTimeout = false
        isSupportEntranceShow = false
        isSupportFeedbackShow = false
    }


    override fun pageWillDestroy() {
        super.pageWillDestroy()

        // 取消登录事件监听
        onLoginEventCallbackRef?.let {
            // Unsubscribes with the same platform-specific event name used when subscribing; a
            // null handle means subscription never happened and is skipped.
            this.acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(this,
                    if (isIOS()) IOS_NOTIFY_ON_LOGIN else NOTIFY_ON_LOGIN, it
            )
        }

        // 取消登出事件监听
        onLogoutEventCallbackRef?.let {
            this.acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(this,
                    if (isIOS()) IOS_NOTIFY_ON_LOGOUT else NOTIFY_ON_LOGOUT, it
            )
        }
    }

    // 统一处理服务状态信息
    fun configService(serviceStatus: JSONObject?) {
        // A null payload leaves all three switches unchanged; a payload without a key turns that
        // switch back on because each read defaults to true.
        serviceStatus ?: return
        assetsEnabled = serviceStatus.optBoolean("personalAssetsShown", true)
        rightsEnabled = serviceStatus.optBoolean("personalRightsShown", true)
        welfareEnabled = serviceStatus.optBoolean("personalWelfareShown", true)
    }

    /**
     * Called from created and from every pageDidAppear, so the phone-login switch is re-fetched on
     * each appearance.
     */
    fun congfigData() {
        getRemoteConfig()
    }

    /**
     * Clears both flags so a later tip can start its own one-second hide timer in onScroll.
     */
    fun onHeaderTipsClose() {
        isHeaderTipsShow = false
        isHeaderTipsShowTimeout = false
    }

    fun welfareDataUpdate(welfareInfo: JSONObject) {
        KLog.i(TAG, "welfareDataUpdate " + welfareInfo)
        // Stores the coin amount as text; checkMoneyStep parses it and treats non-numeric text as
        // 0.
        headerCoinNumber = welfareInfo.optString("icon_amount", "")
    }

    fun onContentLayout(frame: Frame) {
        KLog.i(TAG, "content width changed " + frame.width)
        contentRealWidth = frame.width
    }

    fun onHeaderLayout(frame: Frame) {
        headerHeight = frame.height
        if (userinfo?.optString("type") == "none") {
        }
    }

    /**
     * Triggered once the header money area is laid out, so the withdraw tip is positioned against
     * an existing header.
     */
    fun onHeaderMoneyLayout() {
        KLog.i(TAG, "onHeaderMoneyLayout")
        headerMoneyLayout = true
        // 检查是否需要显示提现提示
        checkHeaderMoney()
    }

    fun onUnloginLayout() {
        // Fixed header height used while logged out, replacing the measured value from
        // onHeaderLayout.
        headerHeight = 117f
    }


    fun onSupportLayout(frame: Frame) {
        val top = frame.y
        val height = frame.height
        val winHeight = screenSetting.windowHeight
        // Offset at which half of the entrance has scrolled into the window: with top 1500, height
        // 60 and window height 800 the threshold is 1500 - 800 + 30 = 730.
        supportEntranceShowThreshold = top - winHeight + 0.5f * height
        KLog.i(TAG, "onSupportLayout: supportEntranceShowThreshold=" + this.supportEntranceShowThreshold+", top=" + top+", height=" + height+", winHeight=" + winHeight)
    }

    /**
     * Same formula as onSupportLayout, applied to the feedback entrance and read by the feedback
     * branch of onScroll.
     */
    fun onFeedbackLayout(frame: Frame) {
        val top = frame.y
        val height = frame.height
        val winHeight = screenSetting.windowHeight
        feedbackEntranceShowThreshold = top - winHeight + 0.5f * height
        KLog.i(TAG, "onFeedbackLayout: feedbackEntranceShowThreshold=" + this.feedbackEntranceShowThreshold+", top=" + top+", height=" + height+", winHeight=" + winHeight)
    }


    fun onLogoLayout(frame: Frame) {
        val offsety = frame.y
        val minHeight = 200f
        val spaceOffset = scaleForDensity(12f)
        // Fills the space left below the logo's top: page 800, y 400, header 88, status bar 24 and
        // a scaled spacing of 12 give 276; any result below 200 becomes 200.
        logoHeight = max(height() - offsety - this.headerHeight - statusBarHeight() - spaceOffset, minHeight)
        KLog.i(TAG, "onLogoLayout: logoHeight=" + this.logoHeight+", top=" + offsety+", headerHeight=" + this.headerHeight)
    }


    // 处理提现相关提示
    fun checkHeaderMoney() {
        // Entry point used after header layout; all decision logic lives in checkMoneyStep.
        checkMoneyStep()
    }

    fun moneyTipsTime() {
        KLog.i(TAG, "moneyTipsTime")
        // Reads asynchronously; until the callback runs, moneyTipShowTime keeps its earlier value,
        // 0 on the first appearance.
        this.acquireModule<TPStorageModule>("KuiklyStorageModule").getItem("checkMoneyTimestamp",) {
            result ->
            val timestamp: String = result as? String ?: ""
            // A stored value that is not numeric is treated as 0, which checkMoneyStep reads as
            // never shown.
            if (timestamp.isNotEmpty()) {
                moneyTipShowTime = timestamp.toLongOrNull() ?: 0L
                KLog.i(TAG, "moneyTipsTime $moneyTipShowTime")
            } else {
                KLog.i(TAG, "moneyTipsTime1 $moneyTipShowTime")
                moneyTipShowTime = 0L
            }
        }
    }

    /**
     * Decides whether to show the withdraw tip from headerCoinNumber and moneyTipShowTime; if the
     * stored timestamp has not been read yet, the value 0 takes the never-shown branch.
     */
    fun checkMoneyStep() {
        val headerCoinNumberInt = headerCoinNumber.toIntOrNull() ?: 0
        // Coins are converted to whole units by integer division, so 25000 coins gives 2 and
        // anything below 10000 gives 0.
        val coinNumber2 = headerCoinNumberInt / 10000
        
        if (moneyTipShowTime > 0) {
            // 距离上次展示的时间大于14天就展示提示
            if(DateTime.currentTimestamp()/1000 - moneyTipShowTime > 1209600 && headerCoinNumberInt >= 10000){
                isHeaderTipsShow = true
                showMoneyTips(coinNumber2)
            }
            
            
            KLog.i(TAG, "checkMoneyStep $moneyTipShowTime")
        } else if (headerCoinNumberInt >= 10000) {
            // Never shown before: any balance of 10000 coins or more shows the tip immediately.
            showMoneyTips(coinNumber2)
        }
    }
    
    fun showMoneyTips(moneyNum2: Int) {
        // The message embeds the whole-unit amount from checkMoneyStep, for example 2 for 25000
        // coins.
        bubbleHeaderTxt = "可立即提现${moneyNum2}元"
        isHeaderTipsShow = true
        
        // 设置坐标位置
        val coord = JSONObject()
        // Vertical position is the status bar height plus 44 + 42 + 4.5 points; horizontally the
        // tip sits 55 points from the right edge of the measured content width.
        coord.put("top", statusBarHeight() + 44 + 42 + 4.5) // showTopY
        coord.put("left", contentRealWidth - 55) // showLeftX
        coord.put("screenWidth", contentRealWidth)
        headerTipsCoord = coord

        // 更新弹框展示时间
        moneyTipShowTime = DateTime.currentTimestamp()/1000
        this.acquireModule<TPStorageModule>("KuiklyStorageModule").putItem("checkMoneyTimestamp", moneyTipShowTime.toString())

        // 3秒后自动消失
        this.setTimeout(3000) {
            isHeaderTipsShow = false
        }
    }

    /**
     * Restores the chosen header background from storage; an empty or non-string value resets it
     * to "simple".
     */
    fun loadIndex() {
        this.acquireModule<TPStorageModule>("KuiklyStorageModule").getItem("usercenter_bg_key") {
            result ->
            val index: String = result as? String ?: ""
            if (index.isNotEmpty()) {
                headerBgKey = index
            } else {
                headerBgKey = "simple"
            }
            KLog.i(TAG, "usercenter_bg_key default index " + index + " "+headerBgKey)
        }
    }

    fun onHeaderBgClick() {
        // showChangeTheme acts as a re-entry guard: repeated taps do nothing until
        // onCloseAnimation clears it.
        if (showChangeTheme) return
        showChangeTheme = true
        KLog.i(TAG, "onHeaderBgClick")
        changeThemeRef?.view?.show()
    }

    // 关闭动画
    fun onCloseAnimation() {
        showChangeTheme = false
    }

    /**
     * Reports each entrance exposure once per visit when the offset first reaches its threshold,
     * records the offset for the header getters, and schedules the header tip to hide.
     */
    fun onScroll(offsetY: Float) {

        // The -1 check skips entrances not yet laid out, so an early scroll cannot report an
        // exposure against a missing threshold.
        if(!isSupportEntranceShow && supportEntranceShowThreshold != -1f){
            if (offsetY >= supportEntranceShowThreshold) {
                isSupportEntranceShow = true
                // 上报客服入口曝光
                (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("base.gerenzhongxin.customerservice_brow", JSONObject())
            }
        }

        // 检查意见反馈接口是否曝光
        if(!isSupportFeedbackShow && feedbackEntranceShowThreshold != -1f){
            // Once the flag is set the feedback exposure is not reported again until
            // pageDidDisappear clears it.
            if (offsetY >= feedbackEntranceShowThreshold) {
                isSupportFeedbackShow = true
                // 上报意见反馈曝光
                (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("base.gerenzhongxin.customer_feedback_brow", JSONObject())
            }
        }

        // Stored for headerImageHeight and headerMarginTop, which stretch or shift the header
        // image from it.
        this.scrolloffset = offsetY

        // The hide timer starts only once per tip, because isHeaderTipsShowTimeout stays true
        // until the tip is closed or the page disappears.
        if (isHeaderTipsShow && !isHeaderTipsShowTimeout) {
            // Waits until the login header reports didFinishSightRequest; before that, scrolling
            // leaves the tip visible and no timer is started.
            if (loginHeaderRef?.view?.didFinishSightRequest != true) return
            isHeaderTipsShowTimeout = true

            // 1秒后自动消失
            setTimeout(1000) {
                isHeaderTipsShow = false
            }
        }
    }

    // 客服入口
    fun onSupportLayout(top: Float, height: Float) {
        // Overload taking raw numbers; it uses the pager's view height instead of the window
        // height used by the Frame version.
        val pageViewHeight = pagerData.pageViewHeight
        supportEntranceShowThreshold = top - pageViewHeight + 0.5f * height
    }

    // 意见反馈
    fun onFeedbackLayout(top: Float, height: Float) {
        // Same half-visible formula as onSupportLayout(top, height), applied to the feedback
        // entrance.
        val pageViewHeight = pagerData.pageViewHeight
        feedbackEntranceShowThreshold = top - pageViewHeight + 0.5f * height
    }

    /**
     * Page view height used by both onLogoLayout overloads.
     */
    fun height() : Float {
        return pagerData.pageViewHeight
    }

    fun tableviewScrollViewBackgroundColor(): Color {
        return theme.contentLayer
    }

    /**
     * Closes the current page through the router module.
     */
    fun back() {
        (this.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")).closePage()
    }

    private fun watchActivityCenterReddot() {
        // Reports appear and disappear events only on real transitions of
        // showActivityCenterReddot, never for the first value seen.
        bindValueChange({ showActivityCenterReddot }) { newValue ->
            val showActivityCenterReddot = newValue as Boolean
            val last = lastShowActivityCenterReddot
            // Example: baseline false, then true sends the appear event; true again sends nothing;
            // then false sends the disappear event.
            if (last != null && last != showActivityCenterReddot) {
                if (showActivityCenterReddot) {
                    KLog.i(TAG, "showActivityCenterReddot jichu.hongdian.baoguang")
                    (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                        "jichu.hongdian.baoguang",
                        JSONObject().apply {
                            put("position", "gerenzhongxin_huodongzhongxin")
                            put("realTime", true)
                        }
                    )
                } else {
                    KLog.i(TAG, "showActivityCenterReddot jichu.hongdian.xiaoshi")
                    (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                        "jichu.hongdian.xiaoshi",
                        JSONObject().apply {
                            put("position", "gerenzhongxin_huodongzhongxin")
                            put("realTime", true)
                        }
                    )
                }
            }

            // Updated after every callback so the next change is compared against the latest
            // value.
            lastShowActivityCenterReddot = showActivityCenterReddot
        }
    }

    fun listenNotification() {
        // 监听登录事件
        onLoginEventCallbackRef = (this.acquireModule<EventModule>("KuiklyBridgeEventModule")).subscribeEvent(
                this,if (isIOS()) IOS_NOTIFY_ON_LOGIN else NOTIFY_ON_LOGIN
        ) { data ->
            KLog.i(TAG, "onLogin $data")
            // On login the welfare request parameters are reset, user data is reloaded, and the
            // privacy check runs again for the new account.
            myWelfareRef?.view?.resetRequestParam()
            loadUserInfo()
            requestPrivacyAgreements()
        }

        // 监听登出事件
        onLogoutEventCallbackRef = (this.acquireModule<EventModule>("KuiklyBridgeEventModule")).subscribeEvent(
                this,if (isIOS()) IOS_NOTIFY_ON_LOGOUT else NOTIFY_ON_LOGOUT
        ) { data ->
            KLog.i(TAG, "onLogout $data")
            // Logout first clears the cached user and banner data, then reloads whatever user info
            // the login module now returns.
            myWelfareRef?.view?.resetRequestParam()
            clearUserInfo()
            loadUserInfo()
            requestPrivacyAgreements()
        }
    }

    // 获取用户信息
    fun loadUserInfo() {
        (this.acquireModule<LoginModule>("KuiklyBridgeLoginModule")).getUserInfo { info ->
            KLog.i(TAG, "loadUserInfo $info")
            // Marks the first load as done, which lets later pageDidAppear calls refresh
            // components.
            firstTime = false
            userinfo = info
            // The banner and showOpenClaw requests are tied to each user info result, so they
            // re-run after every login and logout.
            requestActivity()
            requestOpenClawAccess()

            // Broker data needs the user object, so it is skipped when no user info is returned;
            // the welfare request below runs in either case.
            if (info != null) {
                stockBrokerRef?.view?.requestBrokerData(info)
            }

            myWelfareRef?.view?.requestMyWelfare(0)

            // VIP rights are requested here only on iOS; refreshComponentsData requests them on
            // every platform.
            if (isIOS()) {
                myPrivilegeNewRef?.view?.requestMyVipRights()
            }

            // If the page is already visible when user info arrives, refreshComponentsData runs
            // again, so broker and welfare data may be requested twice in the same callback.
            if (nativeShowTime > 0) {
                refreshComponentsData()
            }
        }
    }

    fun clearUserInfo() {
        adinfo = null
        // userinfo becomes an empty object, not null, until loadUserInfo replaces it.
        userinfo = JSONObject()
    }

    // 获取更新隐私政策弹框
    fun requestPrivacyAgreements() {
        // 版本号小于 10.5.0 不请求
        if (compareVersion(appVersion, "10.5.0") < 0) {
            // Returns early when appVersion is still empty, because compareVersion treats an empty
            // version as lower; this can happen before system info has arrived.
            return
        }

        val requestURL = "https://quotes.example/svr/user/user_service/get_user_agreement"

        // 构建请求参数
        val param = JSONObject().apply {
            // Request-specific parameters are appended to the URL first; common parameters are
            // added in a second createRequestUrl call.
            put("channel", 1)
        }

        // create network module instance
        val networkModule: TPNetworkModule =
            this.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        // 获取通用参数
        val commonParamsStr = networkModule.getParams(ParamMode.ALL_COMMON_PARAMS)
        // Common parameters come back as a JSON string; an empty string or parse failure falls
        // back to an empty object, so the request is still sent, just without them.
        val commonParams = try {
            if (commonParamsStr.isNotEmpty()) JSONObject(commonParamsStr) else JSONObject()
        } catch (e: Throwable) {
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$commonParamsStr")
            JSONObject()
        }

        // 构建完整URL
        val urlWithCommonParams = networkModule.createRequestUrl(requestURL, param)
        val urlWithAllParams = networkModule.createRequestUrl(urlWithCommonParams, commonParams)

        // 构建请求参数
        val requestParams = JSONObject().apply {
            // GET request with a 15 second timeout sent through the native bridge's httpRequest
            // call.
            put("url", urlWithAllParams)
            put("method", "GET")
            put("timeout", 15)
        }

        // 调用网络请求
        networkModule.toNative(false, "httpRequest", requestParams.toString(), { response ->
            if (response != null) {
                // The body is read as a string and decoded below; headers that fail to parse
                // become an empty object.
                val resultData = response.optString("data", "")
                val headers: JSONObject? = try {
                    JSONObject(response.optString("headers", "{}"))
                } catch (e: Throwable) {
                    null
                }
                val success = response.optInt("success").a()
                val errorMsg = response.optString("errorMsg")
                val statusCode = if (response.has("statusCode")) response.optInt("statusCode") else null

                val networkResponse = NetworkResponse(
                    headers ?: JSONObject(),
                    statusCode
                )

                try {
                    val json = TPNetworkModule.getJson()
                    // Decoding failures land in the catch block, so needUpdatePrivacy is changed
                    // only when the body decodes.
                    val privacyModel = json.decodeFromString(PrivacyAgreementModel.serializer(), resultData)
                    if (success && privacyModel is PrivacyAgreementModel) {
                        // Times are compared as whole numbers; a missing server time becomes 0,
                        // which disables every item check.
                        val serverTime = privacyModel.serverTime?.toInt() ?: 0
                        var isNeedshow = false
                        val allAgreementsList = privacyModel.allAgreementsList
                        // The banner is needed if any agreement has status "0",
                        // consentedAnyVersion true, positive times, and was published less than 7
                        // days before the server time.
                        if (allAgreementsList != null) {
                            for (item in allAgreementsList) {
                                val publishTime = item.publishTime?.toInt() ?: 0
                                if (item.status == "0" && item.consentedAnyVersion == true && serverTime > 0 && publishTime > 0) {
                                    val timeInterval = serverTime - publishTime
                                    // 7 × 24 × 3600 = 604800 seconds; for example, server time
                                    // 1000000 and publish time 500000 differ by 500000, which is
                                    // under the limit, so the banner shows.
                                    if (timeInterval < 7 * 24 * 3600) {
                                        isNeedshow = true
                                        break
                                    }
                                }
                            }
                        }
                        // The privacy_banner_show event is tracked only when the banner is
                        // needed, that is, when isNeedshow is true.
                        if (isNeedshow) {
                            this.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.gerenzhongxin.privacy_banner_show")
                        }
                        // Always overwritten after a successful decode with success set, so the
                        // banner hides again when no agreement qualifies.
                        needUpdatePrivacy = isNeedshow
                    }
                } catch (e: Exception) {
                    e.toString()
                    // 兜底处理
                    var isNeedshowFallback = false
                    val fallbackModel = (resultData as Any) as? PrivacyAgreementModel
                    if (success && fallbackModel != null) {
                        val serverTimeFallback = fallbackModel.serverTime?.toInt() ?: 0
                        val allAgreementsList = fallbackModel.allAgreementsList
                        if (allAgreementsList != null) {
                            for (item in allAgreementsList) {
                                val publishTime = item.publishTime?.toInt() ?: 0
                                if (item.status == "0" && item.consentedAnyVersion == true && serverTimeFallback > 0 && publishTime > 0) {
                                    val timeInterval = serverTimeFallback - publishTime
                                    if (timeInterval < 7 * 24 * 3600) {
                                        isNeedshowFallback = true
                                        break
                                    }
                                }
                            }
                        }
                        if (!isNeedshowFallback) {
                            this.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("jichu.gerenzhongxin.privacy_banner_show")
                        }
                        needUpdatePrivacy = isNeedshowFallback
                    }
                    KLog.e("NetWork", e.toString())
                }
            }
        })
    }

    // 上报导航服务完成
    fun navigateToSupportView() {
        (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
            "base.gerenzhongxin.customerservice_click",
            JSONObject()
        )

        // Logged-out users have type "none"; they get a login prompt instead of the support page.
        val isNormalUser = userinfo != null && userinfo?.optString("type") != "none"
        if (isNormalUser) {
            val cryptionModule =
                this.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")

            // The support page URL is wrapped into JSON with p_url, p_title and p_showNav,
            // URL-encoded, and passed as the info parameter of the WebBrowser scheme.
            val encodeParams = "?channel=74&entry=zxg_app_bottom&stat_data=IM700p000r015"

            val url = "https://quotes.example/app/aics-cloud/service/page.do$encodeParams"

            // 2. 创建 JSON 字符串
            val jsonObject = JSONObject()
            jsonObject.put("p_url", url)
            jsonObject.put("p_title", "帮助与客服")
            jsonObject.put("p_showNav", true)

            val infoString = jsonObject.toString()

            val encodedJsonString = cryptionModule.urlEncode(infoString)

            // The encoded JSON is the only payload of the scheme, so every key the web container
            // needs must be in jsonObject.
            val schemeUrl = "marketapp://WebBrowser?info=$encodedJsonString"

            (this.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")).openPage(schemeUrl)
        } else {
            (this.acquireModule<LoginModule>("KuiklyBridgeLoginModule")).login { result ->
                KLog.i(TAG, "navigateToSupportView login result: $result")
            }
        }
    }

    // 上报导航意见反馈
    fun navigateToFeedbackView() {
        (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
            "base.gerenzhongxin.customer_feedback_click",
            JSONObject()
        )

        // Same logged-in test as navigateToSupportView: a null userinfo or type "none" leads to
        // the login prompt.
        val isNormalUser = userinfo != null && userinfo?.optString("type") != "none"
        if (isNormalUser) {
            val cryptionModule =
                (this.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule"))

            // The current timestamp becomes the random parameter, so the feedback URL differs on
            // every call.
            val currentSeconds = DateTime.currentTimestamp()

            val encodeParams =
                "?channel=74&from_pagedo=1&random=$currentSeconds&contextPath=aics-cloud&entry=zxg_app_my_feedback&stat_data=IM700p000r015"

            // 2. 组建原始链接
            val url = "https://quotes.example/app/front/aics/#/feedback/form$encodeParams"

            // 3. 封装成 JSON 格式
            val jsonParams = JSONObject()
            jsonParams.put("p_url", url)
            jsonParams.put("p_title", "意见反馈")
            jsonParams.put("p_showNav", true)

            val jsonString = jsonParams.toString()
            val encodedString = cryptionModule.urlEncode(jsonString)

            // 5. 拼接最终 Schema
            val schemeUrl = "marketapp://WebBrowser?info=$encodedString"

            // 6. 打开页面
            val pagedoJsonModule =
                this.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            pagedoJsonModule.openPage(schemeUrl)
        } else {
            val loginModule =
                (this.acquireModule<LoginModule>("KuiklyBridgeLoginModule"))
            loginModule.login { result ->
                KLog.i(TAG, "navigateToFeedbackView login result: $result")
            }
        }
    }

    fun jumpToMadel(data : Any) {
        // showWelfare blocks repeated medal taps until onCloseMedal resets it; non-JSONObject data
        // still sets the flag without showing tips.
        if (showWelfare) return
        showWelfare = true
        KLog.i(TAG, "medallogoOnClick-- " + data)
        if(data is JSONObject){
            medalTipsRef?.view?.showTips(data)
        }
    }

    fun onCloseMedal() {
        showWelfare = false
    }

    /**
     * Forwards only JSONObject payloads to the market list; anything else is ignored.
     */
    fun addStockBroker(data: Any) {
        if(data is JSONObject){
            marketListRef?.view?.addStockBroker(data)
        }
    }

    fun kaihu(data: Any) {
        if(data is JSONObject){
            marketListRef?.view?.kaihu(data)
        }
    }

    /**
     * Keeps the page flag and both profit components in sync with the same visibility value.
     */
    fun toogleHideProfit(profitShowFlag: Boolean) {
        showYingKuiValue = profitShowFlag
        yingkuiRef?.view?.toogleHideYingKui(profitShowFlag)
        yingkuiPartRef?.view?.toogleHideYingKui(profitShowFlag)
    }

    fun renderTimesCount() {
        // Each finished load increments the counter; the fourth one measures the time since
        // nativeShowTime.
        requestFinish += 1
        if (requestFinish == 4 && !renderTimeReport) {
            renderTimeReport = true
            // Elapsed milliseconds between the page appearing and the fourth finished load,
            // reported under measure point "105".
            val timeslide = DateTime.currentTimestamp() - nativeShowTime
            KLog.i(TAG, "logTime $timeslide")

            // 上报耗时
            doReportSpeed("105", timeslide)
        }
    }

    /**
     * Sends the speed event with the measure point, the elapsed time as a string, and the fixed
     * measure key "usercenter".
     */
    fun doReportSpeed(key: String, time: Long) {
        (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent("SDSpeedReport", hashMapOf("measurePoint" to key, "time" to time.toString(),"measureKey" to "usercenter"))
    }

    /**
     * Only logs; it gives blank areas a click handler without any other effect.
     */
    fun blankClick() {
        KLog.i(TAG, "blankClick")
    }


    // 远程配置 可以用于登录的时候和验证码登录的配置
    fun getRemoteConfig() {
        // Reads the "login_phone" remote switch; every appearance re-reads it through congfigData.
        this.acquireModule<TPAppModule>("KuiklyBridgeAppModule").getRemoteControlData("login_phone") {
            res ->
            KLog.i(TAG, "getRemoteControlData " + res)
            // Any missing level (no response, no data object, no switch) defaults to "1".
            val switch: String = res?.optJSONObject("data")?.optString("switch", "1") ?: "1"
            // Only the exact string "0" turns phone login off; any other value keeps it on.
            supportPhoneLogin = !(switch == "0")
            KLog.i(TAG, "getRemoteControlData supportPhoneLogin: $supportPhoneLogin")
        }
    }

    /**
     * Overload taking only the top offset; it uses a fixed 24 point spacing where the Frame
     * version uses a density-scaled 12.
     */
    fun onLogoLayout(top: Float) {
        val minHeight = 200f
        val spaceOffset = 24f
        logoHeight = max(height() - top - this.headerHeight - statusBarHeight() - spaceOffset, minHeight)
    }


    fun requestActivity() {

        // Fixed query parameters for the banner request; every value is sent as a string.
        val params = JSONObject().apply {
            put("action", "1")
            put("channel", "1")
            put("segment", "4")
            put("type", "2")
        }

        (this.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")).requestGet(
            "https://quotes.example/cgi-bin/activity/ad.fcgi",
            params,
            null)
        { jsonObject, success, errorMsg ->
            KLog.i(TAG, "requestActivity success: $success, errorMsg: $errorMsg, data: $jsonObject")
            
            // adinfo is set only for a successful response with a non-empty imgurl; every other
            // path, including parse errors, clears it so no stale banner remains.
            if (success) {
                try {
                    val adinfoData = jsonObject.optJSONObject("adinfo")
                    // The exposure event is sent each time a valid banner arrives, carrying the
                    // banner id or "" when it is missing.
                    if (adinfoData != null && adinfoData.has("imgurl") && adinfoData.optString("imgurl", "").isNotEmpty()) {
                        adinfo = adinfoData
                        KLog.i(TAG, "adinfo imgurl: ${adinfoData.optString("imgurl", "")}")
                        
                        // 上报曝光
                        (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                            "personal.bannerentrance.exposure",
                            JSONObject().apply {
                                put("bannerentranceID", adinfoData.optString("id", ""))
                            }
                        )
                    } else {
                        adinfo = null
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, "Parse activity error: ${e.message}")
                    adinfo = null
                }
            } else {
                adinfo = null
            }
        }
    }

    fun requestOpenClawAccess() {
        val params = JSONObject().apply {
            put("channel", 1)
        }

        (this.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")).requestGet(
            "https://quotes.example/svr/openclaw/user/query_register_info",
            params,
            null
        ) { jsonObject, success, errorMsg ->
            KLog.i(TAG, "requestOpenClawAccess success: $success, errorMsg: $errorMsg, data: $jsonObject")

            if (success) {
                try {
                    // A missing beta_access key counts as false; only true shows the entry and
                    // reports its exposure.
                    val betaAccess = jsonObject.optBoolean("beta_access", false)
                    if (betaAccess) {
                        showOpenClaw = true
                        (this.acquireModule<TPReportModule>("KuiklyBridgeReportModule")).trackCustomEvent(
                            "base.gerenzhongxin.openclaw_exposure"
                        )
                    } else {
                        showOpenClaw = false
                    }
                } catch (e: Exception) {
                    KLog.e(TAG, "Parse OpenClaw access error: ${e.message}")
                    showOpenClaw = false
                }
            } else {
                showOpenClaw = false
            }
        }
    }

    /**
     * Logged-out users always see the "simple" background, whatever is stored in headerBgKey.
     */
    fun navBackKey(): String {
        if (userinfo?.optString("type") == "none") {
            return "simple"
        } else {
            return headerBgKey
        }
    }

    /**
     * Header image spans the full page width.
     */
    fun headerImageWidth(): Float {
        return pagerData.pageViewWidth
    }

    fun headerImageHeight(): Float {
        // A negative offset means the page is pulled down, so the image grows by that amount:
        // width 375 gives about 386.6, and offset -50 raises it to about 436.6.
        if (this.scrolloffset < 0) {
            return pagerData.pageViewWidth / 0.97f - this.scrolloffset
        } else {
            return pagerData.pageViewWidth / 0.97f
        }
    }

    /**
     * Moves the header up with the scroll: offset 100 gives -180; any pull-down keeps the base
     * -80.
     */
    fun headerMarginTop(): Float {
        if (this.scrolloffset >= 0) {
            return -(this.scrolloffset) - 80f
        } else {
            return -80f
        }
    }

    fun bannerSrc(): String {
        // The Panda scheme with the "simple" background always uses the black "simple" image.
        if (theme.skinScheme == SkinScheme.Panda && headerBgKey == "simple") {
            return "https://quotes.example/resources/app/usercenter/banner/black/simple.png"
        }
        // Folder chosen from three options through theme.value; the file name is headerBgKey, so a
        // stored key must match an existing image name.
        val d = theme.value("blue", "black", "black")
        return "https://quotes.example/resources/app/usercenter/banner/$d/$headerBgKey.png"
    }

    /**
     * Returns a status bar height that has a floor of 24 on Android only.
     */
    fun statusBarHeight(): Float {
        val h = pagerData.statusBarHeight
        // Heights above 24 are used as reported on any platform.
        if (h > 24f) {
            return h
        } else if (isIOS()) {
            return h
        } else {
            return 24f
        }
    }

    /**
     * Captures the pager as center so the view tree built by UserCenterViewInit can read this
     * page's fields and call its methods.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The page root from the tree's pieces: banner, scroller, privacy bar, bubble tip, theme
        // panel and navigator (UserCenterViewInit).
        val center = this
        return {
            View(UserCenterViewInit(center))
        }
    }

    // 检测是否安装了微信，目前固定为未安装
    private fun checkWxInstalled() {
        // Always false, so any layout depending on wxInstalled takes its not-installed branch.
        wxInstalled = false
        KLog.i(TAG, "WeChat installed check: using default value false")
    }

    // 注册字体模式变化的回调
    private fun registerFontModeChangeCallback() {
        // 监听字体模式变化事件
        this.acquireModule<EventModule>("KuiklyBridgeEventModule").subscribeEvent(
                this, "onFontModeChange"
        ) { data ->
            val mode = data?.optInt("globalFontMode", 0)
            // A null payload or a missing key resets the font mode to 0.
            globalFontMode = mode ?: 0
        }
    }

    /**
     * Service switches pushed later overwrite those from system info through the same
     * configService rules.
     */
    private fun registerServiceStatusChangeCallback() {
        // 监听服务状态变化事件
        this.acquireModule<EventModule>("KuiklyBridgeEventModule").subscribeEvent(
                this,"onServiceStatusChange"
        ) { data ->
            // 直接处理服务状态数据
            configService(data)
        }
    }

    // 发送返回主Tab的事件
    fun sendReturnMainTabViewEvent() {
        // Sends the return-to-main-tab event with an empty payload.
        val eventParams = JSONObject()
        this.acquireModule<EventModule>("KuiklyBridgeEventModule").sendEvent(
            this,
            "onReturnMainTabView",
            eventParams
        )
    }

    /**
     * Platform flag provided by the pager data; used for event names, VIP rights loading and
     * status bar height.
     */
    private fun isIOS(): Boolean {
        return pagerData.isIOS
    }

    /**
     * Compares dotted versions numerically part by part; a negative result means v1 is lower.
     */
    private fun compareVersion(v1: String, v2: String): Int {
        // An empty v1 always counts as lower, so the caller treats an unknown app version as too
        // old.
        if (v1.isEmpty()) return -1
        
        // Splitting on "." gives "10.4.9" three parts; the shorter list is padded with zeros in
        // the loop below.
        val v1Parts = v1.split(".")
        val v2Parts = v2.split(".")
        
        // Loops over the longer length so "10.5" and "10.5.0" compare equal.
        val maxLength = max(v1Parts.size, v2Parts.size)
        
        for (i in 0 until maxLength) {
            // Missing or non-numeric parts count as 0, so "10.x" compares like "10.0".
            val v1Part = v1Parts.getOrNull(i)?.toIntOrNull() ?: 0
            val v2Part = v2Parts.getOrNull(i)?.toIntOrNull() ?: 0
            
            // The first differing part decides: "10.4.9" against "10.5.0" stops at 4 versus 5 and
            // returns a negative value.
            if (v1Part != v2Part) {
                return v1Part.compareTo(v2Part)
            }
        }
        
        // All parts equal after zero padding.
        return 0
    }
}
