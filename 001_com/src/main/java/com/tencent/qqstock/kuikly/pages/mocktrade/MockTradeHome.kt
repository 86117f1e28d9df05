/*
 * Runs the home page of the mock stock trading feature: it keeps the assets, positions, orders,
 * trade history, ranking, rewards and reset-account state as observable fields that the layout
 * from buildMockTradeHomeUI reads. Most data arrives through AssetController: the page asks it for
 * work (updateAssetData, getRankData, getHistoryListByMonth, resetAccount), and the controller
 * answers with named events that bindListeners copies into plain JSONObject lists. Startup depends
 * on the app version. Below 11.23.0, created runs fakecreated once; from 11.23.0 on,
 * pageShowHandler runs fakecreated on every show. The bridge event subscriptions made in
 * fakecreated, init2 and bindHook are stored as refs, and pageWillDestroy removes them.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.layout.Frame
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.clearInterval
import com.tencent.qqstock.kuikly.base.setInterval
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.common.ext.openSchemePage
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.utils.ToastUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.module.TPSnapshotModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.pages.mocktrade.components.TabNav
import com.tencent.qqstock.kuikly.pages.mocktrade.config.MockTradeConfig
import com.tencent.qqstock.kuikly.pages.mocktrade.controllers.ActTaskController
import com.tencent.qqstock.kuikly.pages.mocktrade.controllers.AssetController
import com.tencent.qqstock.kuikly.pages.mocktrade.data.OrderType
import com.tencent.qqstock.kuikly.pages.mocktrade.data.ProfitStatus
import com.tencent.qqstock.kuikly.pages.mocktrade.data.TabList
import com.tencent.qqstock.kuikly.pages.mocktrade.utils.ToolUtils
import com.tencent.qqstock.kuikly.widget.container.ViewPagerView
import kotlin.math.abs

/**
 * Page class; it also owns the reset-account flow and the reward modals, driven by controller
 * events and user taps.
 */
class MockTradeHome : BasePager() {

    // 页面可见性状态
    private var onShowCallbackRef: String? = null
    /**
     * Subscription ref for the "onHide" bridge event, set by bindHook and used by pageWillDestroy
     * to unsubscribe.
     */
    private var onHideCallbackRef: String? = null
    /**
     * Id of the repeating 2000 ms timer that pageHideHandler starts on one app version;
     * pageShowHandler clears it and sets it back to null so a later hide can start it again.
     */
    private var onHideTimer: String? = null
    var sliderPageRef: ViewRef<ViewPagerView<*, *>>? = null
    var tabNavRef: ViewRef<TabNav>? = null
    private var onLoginCallbackRef: String? = null
    private var onLogoutCallbackRef: String? = null
    private var additionalArgumentsCallbackRef: String? = null
    /**
     * Guards bindListeners so the controller handlers are registered once per page, even though
     * init runs again after login and on later shows.
     */
    private var listenersBound = false
    private var lastScrollLoadTime: Long = 0L  // 上次滚动加载的时间戳（毫秒）
    var newsToShare: Any? = null
    // 用户登录状态
    var isLogin: Boolean by observable(true)
    /**
     * Stays true in the shown code, so the refresh checks that test it pass whenever the other
     * conditions hold.
     */
    var mockTradeSwitch: Boolean by observable(true)
    /**
     * Selected list tab; onTapTab, onSwiperChange, onTabnavChange and updateCurrentTab all write
     * it from a 0/1/2 index or a TabList value.
     */
    var currentTab: TabList by observable(TabList.POSITION)

    // 模拟资金弹窗是否显示
    var showMockDialog: Boolean by observable(false)
    /**
     * Summary shown in the asset card; the "--" placeholders and zero order counts stay until a
     * GOT_ASSET_OVERVIEW event replaces the whole object.
     */
    var assetInfo: JSONObject by observable(
        JSONObject().apply {
            put("earnTodayHead", "--")
            put("earnTodayTail", "--")
            put("earnTotal", "--")
            put("total", "--")
            put("stockMarketValue", "--")
            put("fundAvailable", "--")
            put("entrustTodayPending", 0)
            put("entrustTodayTotal", 0)
        }
    )
    /**
     * Positions and today's orders as JSONObject rows, rebuilt from the controller's typed lists
     * on each GOT_ASSET_OVERVIEW and GOT_ENTRUST_LIST event.
     */
    var positionList: ObservableList<JSONObject> by observableList<JSONObject>()
    var entrustList: ObservableList<JSONObject> by observableList<JSONObject>()

    // 当前选中的委托订单类型，默认买入
    var orderType: OrderType by observable(OrderType.BUY)

    var historyMonthList: ObservableList<JSONObject> by observableList<JSONObject>()
    var historyList: JSONObject by observable(JSONObject())
    var nowHistoryMonth: String by observable("")
    var errorMsg: String by observable("")
    var errorBtnText: String by observable("我知道了")
    var navs: ObservableList<String> by observableList<String>()
    val platform: String = "zxg"
    var hasSignAgreement: Boolean by observable(true)
    var showAgreementModal: Boolean by observable(false)
    var isOffline: Boolean by observable(false)
    var showBubble: Boolean by observable(false) // 是否显示气泡
    var screenType: String by observable("") // 屏幕尺寸类型
    val supportedOrientations: List<String> = listOf(
        "portrait",
        "portrait-upside-down",
        "landscape",
        "landscape-left",
        "landscape-right"
    )
    /**
     * Colours keyed by "up", "down" and "delt" for the layout code to read.
     */
    val style: Map<String, Color> = mapOf(
        "up" to Color.c(),
        "down" to Color.d(),
        "delt" to Color.a()
    )
    /**
     * Bottom inset in points, computed in fakecreated: 0 on Android and HarmonyOS, tab bar height
     * plus 10 elsewhere.
     */
    var safeArea: Float by observable(0F)
    /**
     * Compared against the scroll offset in onHistoryContainerScroll; while it is 0, scrolling
     * never triggers a history load.
     */
    var historyContainerHeight: Float by observable(0F)  // 历史容器高度
    var androidBottomPlaceholderHeight: Float by observable(0F)  // Android底部占位高度
    /**
     * Swiper height from the longer of the two lists: 3 positions and 5 orders give 5 × 65 + 27.5
     * = 352.5; two empty lists give 27.5.
     */
    val tabSwiperHeight: Float
        get() {
            val baseHeight = 27.5F
            val positionCount = positionList.count()
            val entrustCount = entrustList.count()
            val base = Math.max(positionCount, entrustCount)
            val height = base * 65F + baseHeight
            return height
        }
    /**
     * Both getters return constants.
     */
    val bugiOS: Boolean
        get() = false
    val isSwiperShow: Boolean
        get() = true
    /**
     * Parsed transmitInfo route argument; infoParams reads its "taskInfo" string, and init2 can
     * replace it later from the "additionalArguments" event.
     */
    var info: JSONObject by observable(JSONObject()) // 透传参数
    /**
     * Source-site object passed on when opening search, stock detail and real-asset pages; a value
     * that is not JSON is kept as {"value": raw}.
     */
    var srcsite: JSONObject by observable(JSONObject())
    var testData: String by observable("")
    var loaded: Boolean by observable(false)
    var showShare: Boolean by observable(false)
    var ruleList: ObservableList<JSONObject> by observableList<JSONObject>()
    var assetEmpty: Boolean by observable(true)
    var styleObj: JSONObject by observable(
        JSONObject().apply {
            put("height", "660px")
        }
    )
    var styleContainerObj: JSONObject by observable(
        JSONObject().apply {
            put("height", "660px")
        }
    )
    var tabNavHeight: Float by observable(0F)
    var listHeaderHeight: Float by observable(0F)
    var dropDownHeight: Float by observable(0F)
    var liHeight: Float by observable(0F)
    var urank: JSONObject by observable(
        JSONObject().apply {
            put("headimgurl", "")
            put("nickname", "")
            put("rank", "")
            put("score", "")
        }
    )
    var rankHome: JSONObject by observable(JSONObject())
    var rankList: ObservableList<JSONObject> by observableList<JSONObject>()
    var rewardData: JSONObject by observable(JSONObject())
    var showPrizeModal: Boolean by observable(false)
    var isRewardRbModal: Boolean by observable(false)
    var amount: Double by observable(0.0)
    var isRewardCoinModal: Boolean by observable(false)
    var rewardModalType: String by observable("")
    var vtoolsCfg: JSONObject by observable(JSONObject())
    var baseConfig: JSONObject by observable(JSONObject())
    var topbarConfig: JSONObject by observable(JSONObject())
    var h5userinfo: JSONObject by observable(JSONObject())
    var fold: Boolean by observable(true)
    /**
     * Animation description for the layout: one rotation from 0 to 90 over a duration of 1000,
     * repeated once.
     */
    val loopActions: JSONObject = JSONObject().apply {
        put(
            "transform",
            JSONObject().apply {
                put(
                    "rotate",
                    JSONObject().apply {
                        put("startValue", 0)
                        put("toValue", 90)
                        put("duration", 1000)
                        put("repeatCount", 1)
                    }
                )
            }
        )
    }
    var snapShot: Boolean by observable(false)
    var isAct: Boolean by observable(false)
    var inAct: Boolean by observable(false)
    var scrollFlashBottom: Float by observable(0F)
    var eightActClass: String by observable("")
    var cardTitleArr: JSONArray by observable(JSONArray())
    var shareConfig: JSONObject by observable(JSONObject())
    var bubbleTargetFrame: Frame by observable(Frame(0F, 0F, 0F, 0F))
    var bubble: JSONObject by observable(JSONObject())
    var taskBasicConfig: JSONObject by observable(JSONObject())
    var popupConfig: JSONObject by observable(JSONObject())
    var rewardDesc: String by observable("")
    var showLog: Boolean by observable(false)
    var tasklog: String by observable("")
    /**
     * True once the app version passes 9.7.0; it decides the error dialog's button text and
     * destination, and it is passed along when a prize is claimed.
     */
    var isVersionPass970: Boolean by observable(false)
    /**
     * One of the ProfitStatus values, chosen by onUrankStatusChanged from the rank score and
     * whether any positions are held.
     */
    var profitStatus: String by observable("")
    // 缓存系统版本检测结果（>= 11.23.0）
    private var cachedVersionOver1123: Boolean? = null

    /**
     * Parses info["taskInfo"] again on each read; returns null when the string is empty or is not
     * valid JSON, so callers test it for null and for the activity keys.
     */
    val infoParams: JSONObject?
        get() {
            val taskInfo = info.optString("taskInfo", "")
            var params: JSONObject? = null
            if (taskInfo.length > 0) {
                try {
                    params = JSONObject(taskInfo)
                } catch (e: Exception) {
                }
            }
            return params
        }

    /**
     * Only the lower-version branch of the callback loads the page here; the newer branch fetches
     * user info and the 9.7.0 flag and leaves loading to pageShowHandler.
     */
    override fun created() {
        super.created()
        // The controller gets its page reference before any call below can make it report back.
        assetController.pager = this
        // 检测系统版本，根据版本走不同链路
        checkVersionOver1123 { over1123 ->
            if (!over1123) {
                // < 11.23.0 走当前逻辑
                fakecreated()
            } else {
                // >= 11.23.0 走新组件逻辑
                assetController.getUserInfo { userInfo ->
                    (acquireModule("KuiklyBridgeAppModule") as TPAppModule).getSystemInfo { data ->
                        if (data != null && data.has("appVersion")) {
                            // Runs inside the user-info callback, so the 9.7.0 flag is set only
                            // after user info has been fetched.
                            isVersionPass970 = ToolUtils.versionPass(data.optString("appVersion", ""), "9.7.0")
                        }
                    }
                }
            }
        }
    }

    /**
     * Full page setup. It can run many times on the newer path, so each subscription it makes
     * first removes the one from the previous run.
     */
    internal fun fakecreated() {
        // Route parameter; an empty or invalid value leaves info as an empty object, so infoParams
        // then returns null.
        val transmitInfo = pagerData.params.optString("transmitInfo", "")
        info = if (transmitInfo.length > 0) {
            try {
                JSONObject(transmitInfo)
            } catch (e: Exception) {
                KLog.e("MockTradeHome", "parse transmitInfo error: ${e.message}")
                JSONObject()
            }
        } else {
            JSONObject()
        }

        // Unlike transmitInfo, a srcsite value that cannot be parsed is wrapped rather than
        // dropped, so the raw text still reaches the pages opened later.
        val srcsiteParam = pagerData.params.optString("srcsite", "")
        srcsite = if (srcsiteParam.length > 0) {
            try {
                JSONObject(srcsiteParam)
            } catch (e: Exception) {
                JSONObject().apply { put("value", srcsiteParam) }
            }
        } else {
            JSONObject()
        }
        // 安全区高度
        safeArea = if (isAndroid() || isOhos) {
            // Android and HarmonyOS get no extra inset; other platforms reserve the bottom tab bar
            // height plus a 10-point margin.
            0F
        } else {
            // 底部 TabBar 高度 + 10
            val bottomTabHeight = tabBarHeight
            10F + bottomTabHeight
        }

        // Fills the 9.7.0 flag independently of created, so the old-version path has it as well.
        val appModule = acquireModule("KuiklyBridgeAppModule") as TPAppModule
        appModule.getSystemInfo { data ->
            if (data != null) {
                if (data.has("appVersion")) {
                    val versionStr = data.optString("appVersion", "")
                    isVersionPass970 = ToolUtils.versionPass(versionStr, "9.7.0")
                }
            }
        }
        // Starts the user, asset and ranking requests before the base config arrives; the config
        // callback below calls onUrankStatusChanged again once share configs are known.
        init()

        // 获取全局 vtools 配置
        assetController.getVtoolsConfig("mocktrade_baseconfig") { vtoolsRes ->
            if (vtoolsRes != null) {
                // Only a non-empty config marks the page as loaded; a null result leaves
                // baseConfig and loaded unchanged.
                baseConfig = vtoolsRes
                if (baseConfig.length() > 0) {
                    loaded = true
                }
                // Missing "topbar" or "zxg" keys give an empty topbarConfig rather than null.
                val topbar = (baseConfig.optJSONObject("topbar") ?: JSONObject())
                topbarConfig = (topbar.optJSONObject("zxg") ?: JSONObject())
                val mocktradeEightTime = baseConfig.optJSONObject("mocktrade_eight_time")
                val activity = mocktradeEightTime?.optJSONObject("zxg")
                // startTime and endTime are in seconds and are scaled by 1000 to match the
                // millisecond timestamp. Inclusive window: start 100 and end 200 make inAct true
                // for timestamps 100000 through 200000.
                val now = DateTime.currentTimestamp()
                // Without an activity entry, inAct keeps its previous value.
                if (activity != null) {
                    inAct = !(now < activity.optLong("startTime", 0L) * 1000L || now > activity.optLong("endTime", 0L) * 1000L)
                }
                // Re-picks the share card now that baseConfig holds the shareconfig arrays.
                onUrankStatusChanged()
            }
        }
        // init2 replaces its own additionalArguments subscription, so running fakecreated again
        // does not stack handlers.
        init2()
        // Removes the previous login and logout handlers before adding new ones; without this,
        // each show on the newer path would add another pair.
        onLoginCallbackRef?.let {
            (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(this, "onLogin", it)
        }
        onLogoutCallbackRef?.let {
            (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(this, "onLogout", it)
        }
        (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(
            this,
            "onLogin"
        ) { res ->
            // 登录后更新用户信息
            assetController.getUserInfo(true)
            // Refetches user info before init runs again, so the page reloads data for the account
            // that just logged in.
            isLogin = true
            // 重新初始化
            init()
        }.let { onLoginCallbackRef = it }

        (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(
            this,
            "onLogout"
        ) { res ->
            KLog.i("MockTradeHome", "onLogout---- ${res}")
            // Logout drops ranking rows and asks the controller to reset asset data; bindListeners
            // stays bound, so later controller events still update the page.
            isLogin = false
            // 清空排行数据
            rankList.clear()
            assetController.initAssetData()
        }.let { onLogoutCallbackRef = it }
    }

    /**
     * Reports exposure and binds the show and hide events; the isAndroid result is not used.
     */
    fun mounted() {
        // 页面加载时上报
        assetController.report("asset", "mounted", "show")
        bindHook()
        isAndroid()
    }

    /**
     * Everything here waits for the user-info callback, so login state and rule list reflect the
     * fetched user.
     */
    internal fun init() {
        assetController.getUserInfo { user ->
            bindListeners()
            // Handlers are bound just above, so they exist before the events from this refresh
            // arrive.
            assetController.updateAssetData()
            isLogin = assetController.isLogin()
            // Rebuilds the rule rows from the controller's rule objects; clearing first keeps
            // repeated init calls from duplicating them.
            ruleList.clear()
            for (item in assetController.ruleList) {
                ruleList.add(
                    JSONObject().apply {
                        put("name", item.name)
                        put("id", item.id)
                        put("url", item.url)
                    }
                )
            }
            // Ranking is requested last; its RANK_HOME event fills urank, rankList and the prize
            // flag.
            setScreenType()
            assetController.getRankData()
        }
    }

    /**
     * Tells the callback whether the activity task is still open (status) and gives its reward
     * text. Task details are asked for only when act_actid, act_tid and act_id are all present;
     * otherwise it reports false with empty text.
     */
    private fun isShowActTask(callback: (JSONObject) -> Unit) {
        val params = infoParams
        if (params != null && params.has("act_actid") && params.has("act_tid") && params.has("act_id")) {
            // status becomes true only on a successful reply whose "done" is 0; a failed call or a
            // missing "done" key keeps false and empty text.
            actTaskController.isTaskDone(params) { data, success, msg ->
                var desc = ""
                var status = false
                if (success && data != null && data.has("done")) {
                    if (data.optInt("done", 1) == 0) {
                        status = true
                    }
                    desc = data.optString("reward_desc", "")
                    rewardDesc = desc
                }
                // The reply is built from status and desc, which stay false and "" unless the
                // success check above passed.
                callback(
                    JSONObject().apply {
                        put("status", status)
                        put("reward_desc", desc)
                    }
                )
            }
        } else {
            callback(
                JSONObject().apply {
                    put("status", false)
                    put("reward_desc", "")
                }
            )
        }
    }

    fun closeBubble(): Unit {
        showBubble = false
    }

    /**
     * Routes the bridge show and hide events to the page handlers and keeps both refs for
     * pageWillDestroy; it runs from mounted.
     */
    private fun bindHook(): Unit {
        (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(
            this,
            "onShow"
        ) {
            pageShowHandler()
        }.let { onShowCallbackRef = it }

        (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(
            this,
            "onHide"
        ) {
            pageHideHandler()
        }.let { onHideCallbackRef = it }
    }

    /**
     * Stops the asset timer on every hide. On app version exactly 11.23.0 on Android it also
     * clears a storage flag and starts a 2000 ms repeating call to onHide, which runs until
     * pageShowHandler clears it.
     */
    private fun pageHideHandler(): Unit {
        val appModule = acquireModule("KuiklyBridgeAppModule") as TPAppModule
        appModule.getSystemInfo { data: JSONObject? ->
            val appVersion = data?.optString("appVersion", "") ?: ""
            val platform = data?.optString("os", "") ?: ""
            // Matches one exact version string and OS name, not a range.
            if (appVersion == "11.23.0" && platform == "Android") {
                (acquireModule("KuiklyStorageModule") as TPStorageModule).removeItem("moctrade_result_page_show")
                // Starts at most one timer; a second hide while one is running adds nothing.
                if (onHideTimer == null) {
                    onHideTimer = setInterval(2000) { onHide() }
                }
            }
        }
        // Called right away, separately from any timer the callback above starts.
        onHide()
    }

    /**
     * 版本检测方法
     * 检测系统版本是否 >= 11.23.0
     * @return 是否 >= 11.23.0，默认为 true
     */
    private fun versionOver1123(): Boolean {
        // Until checkVersionOver1123 has stored a result, the page treats the app as 11.23.0 or
        // newer. On that path pageShowHandler re-runs fakecreated on every show.
        return cachedVersionOver1123 ?: true
    }

    /**
     * Stores the answer for versionOver1123 before calling back, so later shows take the same path
     * without asking again.
     */
    private fun checkVersionOver1123(callback: (Boolean) -> Unit) {
        val appModule = acquireModule("KuiklyBridgeAppModule") as TPAppModule
        appModule.getSystemInfo { data: JSONObject? ->
            val versionStr = data?.optString("appVersion", "") ?: ""
            val result = ToolUtils.versionPass(versionStr, "11.23.0")
            cachedVersionOver1123 = result
            callback(result)
        }
    }

    /**
     * Runs on each page show, from both pageDidAppear and the "onShow" bridge event. It stops the
     * hide timer, reloads the page on the newer path, syncs agreement state, refreshes assets and
     * re-checks the activity bubble.
     */
    internal fun pageShowHandler(): Unit {
        // 清除定时器
        onHideTimer?.let {
            // Cleared first so the repeating onHide cannot stop the asset timer that
            // updateAssetData below may start.
            clearInterval(it)
            onHideTimer = null
        }

        // 版本 >= 11.23.0 时，每次页面显示时重新初始化
        if (versionOver1123()) {
            // On the new path, every show re-parses the route params, re-reads config and
            // replaces the login/logout subscriptions with new ones.
            fakecreated()
        }

        assetController.report("asset", "page", "show")
        // Agreement state is copied only once the controller holds a game id; before that the
        // previous values stay.
        if (assetController.gameId.length > 0) {
            showAgreementModal = assetController.hasSignAgreement.not()
            hasSignAgreement = assetController.hasSignAgreement
        }
        // No asset refresh while logged out.
        if (isLogin && mockTradeSwitch) {
            assetController.updateAssetData()
        }
        // The bubble is hidden first; doAct shows it again only if the activity task is still
        // open.
        showBubble = false
        doAct()
    }

    /**
     * Shows the bubble only when the task is still open. If infoParams has act_actid but not the
     * other two keys, isShowActTask reports false and the bubble stays hidden.
     */
    private fun doAct() {
        val params = infoParams
        if (params != null && params.has("act_actid")) {
            isShowActTask { actData ->
                val status = actData.optBoolean("status", false)
                val desc = actData.optString(
                    "reward_desc",
                    ""
                )
                if (status) {
                    var text = popupConfig.optString("text", "")
                    if (text.length > 0) {
                        // Swaps the literal token "reward_desc" in the popup text for the reward
                        // text: "Win reward_desc" with desc "5 coins" becomes "Win 5 coins". Once
                        // the token is gone, later shows leave the text as it is.
                        text = text.replace("reward_desc", desc)
                        popupConfig.put("text", text)
                    }
                    showBubble = true
                } else {
                    showBubble = false
                }
            }
        }
    }

    /**
     * Stops the controller's asset timer; the repeating hide timer calls it too.
     */
    fun onHide(): Unit {
        assetController.stopAssetTimer()
    }

    /**
     * Copies each controller event's data into the observable fields. Every handler reads the
     * controller's current state, and most ignore the event argument.
     */
    private fun bindListeners(): Unit {
        // init() runs again on each show and after login; the controller listeners are added once.
        if (listenersBound) return
        listenersBound = true
        // Each of these handlers copies one controller field into the page field of the same
        // meaning.
        assetController.on("H5USERINFO") { args ->
            h5userinfo = assetController.h5userinfo
        }
        assetController.on("OFFLINE_ALERT") { args ->
            isOffline = assetController.isOffline
        }
        assetController.on("GOT_USERINFO") { args ->
            isLogin = assetController.isLogin()
        }

        // 监听 GOT_GAME_ID 事件
        assetController.on("GOT_GAME_ID") { args ->
            showAgreementModal = assetController.hasSignAgreement.not()
            // Once the agreement is signed, showMockDialog shows or hides the first-visit funds
            // dialog, following the controller's isFirstIn.
            hasSignAgreement = assetController.hasSignAgreement
            if (hasSignAgreement) {
                showMockDialog = assetController.isFirstIn
            }
        }
        // Rebuilds the asset card and position rows together, then the tab titles, the reset card
        // and the share status, since all of them depend on this data.
        assetController.on("GOT_ASSET_OVERVIEW") { args ->
            val assetInfo = assetController.assetInfo
            // The local assetInfo here is the controller's; the page field is written through
            // this.assetInfo below.
            val earnTodayCN = assetInfo.earnTodayCN ?: "--"
            // Splits the display amount at the first dot: "1,234.56" gives head "1,234" and tail
            // ".56"; "12" gives tail "--"; a missing value gives "--" for both parts.
            val earnTodayParts = earnTodayCN.split(".")
            val earnTodayHead = earnTodayParts.getOrNull(0) ?: "--"
            val earnTodayTail = if (earnTodayParts.size > 1) "." + earnTodayParts[1] else "--"

            val mockAsset = JSONObject().apply {
                put("earnTodayHead", earnTodayHead)
                put("earnTodayTail", earnTodayTail)
                put("earnToday", assetInfo.earnToday)
                put("earnTodayCN", earnTodayCN)
                put("earnTotal", assetInfo.earnTotal)
                put("earnTotalCN", assetInfo.earnTotalCN)
                put("total", assetInfo.total)
                put("stockMarketValue", assetInfo.stockMarketValue)
                put("fundAvailable", assetInfo.fundAvailable)
                put("fundFreeze", assetInfo.fundFreeze)
                put("entrustTodayPending", assetInfo.entrustTodayPending)
                put("entrustTodayTotal", assetInfo.entrustTodayTotal)
            }
            // Assigned before setNavs runs, because setNavs reads the order counts from this page
            // field.
            this.assetInfo = mockAsset

            // Each row carries the fields the position list and stock-detail navigation read,
            // fullCode included.
            positionList.clear()
            for (item in assetController.positionList) {
                val jsonObj = JSONObject().apply {
                    put("code", item.code)
                    put("fullCode", item.fullCode)
                    put("name", item.name)
                    put("holdNum", item.holdNum)
                    put("putableNum", item.putableNum)
                    put("cost", item.cost)
                    put("price", item.price)
                    put("marketValue", item.marketValue)
                    put("earnToday", item.earnToday)
                    put("earnTodayCN", item.earnTodayCN)
                    put("earnTotal", item.earnTotal)
                    put("earnTotalCN", item.earnTotalCN)
                    put("earnTodayPercent", item.earnTodayPercent)
                    put("earnTotalPercent", item.earnTotalPercent)
                    put("market", item.market)
                    put("soldOut", item.soldOut)
                    put("small", item.small)
                }
                positionList.add(jsonObj)
            }
            // The reset card and share status are recomputed after the positions change, because
            // onUrankStatusChanged looks at the position count.
            setNavs()
            // 更新重置账户卡片状态
            updateResetCardStatus()
            onUrankStatusChanged()
        }
        // Same row layout as ORDER_CHANGE uses; the two must match, or an updated row would differ
        // from a freshly loaded one.
        assetController.on("GOT_ENTRUST_LIST") { args ->
            entrustList.clear()
            for (order in assetController.entrustList) {
                entrustList.add(
                    JSONObject().apply {
                        put("id", order.id)
                        put("type", order.type.value)
                        put("typeCN", order.typeCN)
                        put("channel", order.channel.value)
                        put("market", order.market)
                        put("marketCN", order.marketCN)
                        put("status", order.status.value)
                        put("statusCN", order.statusCN)
                        put("canChange", order.canChange)
                        put("canceling", order.canceling)
                        put("orderPrice", order.orderPrice)
                        put("number", order.number)
                        put("soldNum", order.soldNum)
                        put("price", order.price)
                        put("name", order.name)
                        put("code", order.code)
                        put("fullCode", order.fullCode)
                        put("time", order.time)
                        put("date", order.date)
                    }
                )
            }
            setNavs()
        }
        // Replaces one order row in place, taking the index from the event argument; a non-Int or
        // out-of-range index is ignored.
        assetController.on("ORDER_CHANGE") { args ->
            val index = args as? Int
            if (index != null && index >= 0 && index < assetController.entrustList.size) {
                // The index must also exist in the page list, which can be shorter than the
                // controller's until the next GOT_ENTRUST_LIST rebuilds it.
                if (index < entrustList.size) {
                    val order = assetController.entrustList[index]
                    entrustList[index] = JSONObject().apply {
                        put("id", order.id)
                        put("type", order.type.value)
                        put("typeCN", order.typeCN)
                        put("channel", order.channel.value)
                        put("market", order.market)
                        put("marketCN", order.marketCN)
                        put("status", order.status.value)
                        put("statusCN", order.statusCN)
                        put("canChange", order.canChange)
                        put("canceling", order.canceling)
                        put("orderPrice", order.orderPrice)
                        put("number", order.number)
                        put("soldNum", order.soldNum)
                        put("price", order.price)
                        put("name", order.name)
                        put("code", order.code)
                        put("fullCode", order.fullCode)
                        put("time", order.time)
                        put("date", order.date)
                    }
                }
            }
        }
        // Copies the month list and the per-month history map, and picks the first month when none
        // is open.
        assetController.on("GOT_HISTORY_LIST") { args ->
            historyMonthList.clear()
            for (item in assetController.historyMonthList) {
                historyMonthList.add(item)
            }
            // Parsing the text again gives the page its own object, separate from the controller's
            // historyList.
            historyList = JSONObject(assetController.historyList.toString())
            // 默认展开第一个月份
            if (historyMonthList.count() > 0 && nowHistoryMonth.length == 0) {
                nowHistoryMonth = historyMonthList[0].optString("period", "")
            }
            // Refreshes the visible rows for the open month, which may be the one picked just
            // above.
            updateCurrentHistoryList()
        }
        // Signing the agreement hides the modal, shows the first-visit dialog if it applies and
        // loads assets straight away.
        assetController.on("SIGN_AGREEMENT_SUCCESS") { args ->
            showAgreementModal = false
            hasSignAgreement = assetController.hasSignAgreement
            showMockDialog = assetController.isFirstIn
            assetController.updateAssetData()
        }
        assetController.on("ERROR_ALERT") { args ->
            var msg = args as? String ?: return@on
            // A non-String argument returns before this point, so errorMsg only ever takes text.
            // The button leads to the welfare page only for listed messages when the app is 9.7.0
            // or newer.
            errorMsg = msg
            if (
                MockTradeConfig.FIT_PHONE_DIALOG_MSG.contains(msg) && isVersionPass970
            ) {
                errorBtnText = "前往福利中心"
            } else {
                errorBtnText = "我知道了"
            }
        }
        // 绑定排行数据
        assetController.on("RANK_HOME") { args: Any? ->
            val u = assetController.urank
            // Null nickname, rank and other fields become empty strings, so urank always has all
            // four keys as strings.
            val urankObj = JSONObject().apply {
                put("headimgurl", u.headimgurl ?: "")
                put("nickname", u.nickname ?: "")
                put("rank", u.rank ?: "")
                put("score", u.score ?: "")
            }
            // The share status is recomputed at the end of this handler, since it depends on
            // urank.score.
            urank = urankObj
            rankHome = assetController.rankHome
            // 取 rank_list 前5条放到 rankList
            val rankListJson = rankHome.optJSONArray("rank_list")
            // Copies at most the first five ranking entries; null entries are skipped, so fewer
            // than five can appear.
            rankList.clear()
            if (rankListJson != null) {
                val len = Math.min(rankListJson.length(), 5)
                for (i in 0 until len) {
                    val item = rankListJson.optJSONObject(i)
                    if (item != null) rankList.add(item)
                }
            }
            // A null controller flag counts as false.
            showPrizeModal = assetController!!.showPrizeModal ?: false
            onUrankStatusChanged()
        }
        // Sorts the award into a modal type by reward_type and adds the values the modals read.
        // When reward_type is empty or matches no branch, rewardModalType keeps its previous
        // value.
        assetController.on("RANK_AWARD") { args: Any? ->
            rewardData = assetController.rewardData
            KLog.i("MockTradeHome", "MT.on award ${rewardData}")
            // These three types open the "redbag" modal with an amount.
            val rbTypes = listOf("20001", "20002", "20003")
            val rewardType = rewardData.optString("reward_type", "")
            val rewardValue = rewardData.optString("reward_value", "0")
            if (rewardType.length > 0) {
                if (rbTypes.contains(rewardType)) {
                    isRewardRbModal = true
                    rewardModalType = "redbag"
                    // reward_value is divided by 100: "1250" gives 12.5; a value that is not an
                    // integer gives 0.
                    val valueInt = rewardValue.toIntOrNull() ?: 0
                    amount = valueInt / 100.0
                } else if (rewardType == "20101") {
                    // Coin rewards add content.simpleReward[0].number = reward_value to rewardData
                    // for the coin modal.
                    rewardModalType = "coin"
                    val coinReward = JSONObject().apply {
                        put(
                            "content",
                            JSONObject().apply {
                                put("simpleReward",
                                    JSONArray().apply {
                                        put(
                                            JSONObject().apply {
                                                put("number", rewardValue)
                                            }
                                        )
                                    }
                                )
                            }
                        )
                    }
                    // 合并到 rewardData 中
                    val keys = coinReward.keys()
                    // Each key of the coin object is written into rewardData, overwriting any key
                    // of the same name.
                    while (keys.hasNext()) {
                        val key = keys.next()
                        rewardData.put(key, coinReward.opt(key))
                    }
                } else {
                    // 20900 ~ 20999 之间的类型：从 reward_package 中取出金币与现金奖励值（混合奖励）
                    val rewardTypeInt = rewardType.toIntOrNull() ?: 0
                    // Both bounds are excluded, so only 20901 through 20998 reach this branch.
                    if (rewardTypeInt > ("20900".toIntOrNull() ?: 0) &&
                        rewardTypeInt < ("20999".toIntOrNull() ?: 0)
                    ) {
                        // When an item type appears more than once in the package, the value from
                        // the last one wins; if the package is missing, rewardData is left as it
                        // is.
                        val rewardPackage = rewardData.optJSONArray("reward_package")

                        if (rewardPackage != null) {
                            var coinValue: String? = null
                            var cashValue: String? = null
                            for (i in 0 until rewardPackage.length()) {
                                val item = rewardPackage.optJSONObject(i)
                                if (item != null) {
                                    val itemRewardType = item.optString("reward_type", "")
                                    if (itemRewardType == "20101") {
                                        coinValue = item.optString("reward_value", "")
                                    } else if (itemRewardType == "20001") {
                                        cashValue = item.optString("reward_value", "")
                                    }
                                }
                            }

                            // 设置到 rewardData 中供后续使用
                            rewardData.put("reward_type", rewardType)  // 主要类型
                            // The value keys are written only when the package held a matching
                            // item.
                            if (coinValue != null) {
                                rewardData.put("coin_reward_value", coinValue)
                            }
                            if (cashValue != null) {
                                rewardData.put("cash_reward_value", cashValue)
                            }

                            KLog.d("MockTradeHome", "Mix reward - coin: $coinValue, cash: $cashValue")
                        }
                    }
                }
            }
            // showRewardModal opens the red-bag modal only for "redbag"; any other value,
            // including "" or "coin", opens the coin modal.
            showRewardModal(rewardModalType)
            showPrizeModal = assetController!!.showPrizeModal ?: false
        }
        // 重置账户成功事件
        assetController.on("RESET_ACCOUNT_SUCCESS") { args: Any? ->
            showResetConfirm = false
            // Same state changes as the success branch of confirmReset's callback, so whichever
            // fires, the page ends in the same state.
            ToastUtils.showToast(this, "重置成功")
            // 更新重置状态
            canReset = false
            showResetRedDot = false
            // 设置重置 Loading 为 false，隐藏 Loading 弹窗
            resetLoading = false
        }
        // 重置账户失败事件
        assetController.on("RESET_ACCOUNT_FAIL") { args: Any? ->
            // 设置重置 Loading 为 false，隐藏 Loading 弹窗
            resetLoading = false
            // An error message that is not text falls back to the fixed text.
            val errorMsg = args as? String ?: "重置失败，请稍后重试"
            this.errorMsg = errorMsg
        }

        // Reads the campus activity config for this platform; a missing entry gives an empty
        // object, with 0 for both times.
        assetController.on("VTOOLS_CFG") { res ->
            val cfg = assetController.vtoolsCfg
            vtoolsCfg = cfg.optJSONObject("mocktrade_eighth")
                ?.optJSONObject(platform) ?: JSONObject()
            // The millisecond timestamp is compared directly with the stored start and end values,
            // and both bounds count as inside the window.
            val now = DateTime.currentTimestamp()
            val start = vtoolsCfg.optLong("startTime", 0L)
            val end = vtoolsCfg.optLong("endTime", 0L)
            isAct = now >= start && now <= end
        }
    }

    /**
     * Opens the banner link 100 ms after reporting the click; an empty link opens nothing.
     */
    fun goCampusChaogu(): Unit {
        assetController.report("asset", "banner", "click")
        val url = vtoolsCfg.optString("bannerLink", "")
            .let { if (it.length > 0) it else null }
        url?.let {
            setTimeout(100) {
                (acquireModule(
                    "KuiklyBridgeRouterModule"
                ) as TPRouterModule).openPage(it)
            }
        }
    }

    /**
     * Rebuilds the three tab titles. 3 positions and 1 of 4 orders pending give "持仓(3)",
     * "今日委托(1/4)" and "交易记录"; with no positions the first title has no count.
     */
    fun setNavs(): Unit {
        navs.clear()
        navs.add("持仓${if (positionList.count() > 0) "(${positionList.count()})" else ""}")
        // Counts come from the page's assetInfo, so they lag until GOT_ASSET_OVERVIEW has replaced
        // it.
        val entrustPending = assetInfo.optInt("entrustTodayPending", 0)
        val entrustTotal = assetInfo.optInt("entrustTodayTotal", 0)
        // 委托 tab 显示格式：今日委托(待处理委托数/总委托数)
        navs.add("今日委托($entrustPending/$entrustTotal)")
        navs.add("交易记录")
    }

    /**
     * Fills currentHistoryList with the rows of the open month; with no month open, or no data for
     * it, the list becomes empty.
     */
    fun updateCurrentHistoryList(): Unit {
        val monthData = if (nowHistoryMonth.length > 0) {
            val monthList = historyList.optJSONArray(nowHistoryMonth)
            if (monthList != null) {
                (0 until monthList.length()).map { index -> monthList.optJSONObject(index) }
            } else {
                emptyList()
            }
        } else {
            emptyList()
        }
        // 更新 ObservableList
        currentHistoryList.clear()
        // Cast so the mapped rows can be added to the JSONObject list.
        @Suppress("UNCHECKED_CAST")
        currentHistoryList.addAll(monthData as List<JSONObject>)
    }

    // 当前展开月份的历史记录列表
    var currentHistoryList: ObservableList<JSONObject> by observableList<JSONObject>()

    // 历史列表缓存：使用 MutableMap 存储不同月份的数据
    private val historyListCache = mutableMapOf<String, MutableList<JSONObject>>()

    // 获取指定月份的历史列表（带简单缓存）
    fun getHistoryListForMonth(period: String): List<JSONObject> {
        // 先查缓存
        if (historyListCache.containsKey(period)) {
            // Once a month is cached, later calls return that same mutable list without reading
            // historyList, until clearHistoryListCache runs.
            return historyListCache[period]!!
        }

        // 缓存未命中，从 historyList 获取
        val monthList = historyList.optJSONArray(period)
        // Non-object entries are dropped, and a month missing from historyList is cached as an
        // empty list.
        val result = if (monthList != null) {
            monthList.let { array ->
                (0 until array.length()).mapNotNull { index ->
                    array.optJSONObject(index)
                }
            }
        } else {
            emptyList()
        }.toMutableList()
        historyListCache[period] = result

        return result
    }

    // 清空历史列表缓存
    fun clearHistoryListCache() {
        historyListCache.clear()
    }

    fun toggleMonthGroup(period: String): Unit {
        // Tapping the open month closes it; tapping another opens it.
        if (nowHistoryMonth == period) {
            nowHistoryMonth = ""
        } else {
            nowHistoryMonth = period
            val cached = historyList.optJSONArray(period)
            // Only a month with no loaded rows resets the paging state before fetching, so months
            // already loaded are not requested again.
            if (cached == null || cached.length() == 0) {
                assetController.historyPageSeq = 0
                assetController.historyLoadComplete = false
                assetController.getHistoryListByMonth(period)
            }
        }

        // 更新当前月份的历史列表
        updateCurrentHistoryList()
    }

    private suspend fun getHistoryContainerHeight(): Unit {
        KLog.d("MockTradeHome", "getHistoryContainerHeight - using layout events instead")
    }

    /**
     * Loads more history when the scroll offset is within 50 of historyContainerHeight, at most
     * once per 1000 ms. Height 800 and offset 770 give distance 30, which triggers a load if the
     * last one was over a second ago.
     */
    fun onHistoryContainerScroll(scrollParams: ScrollParams): Unit {
        val offsetY = scrollParams.offsetY
        if (historyContainerHeight > 0F) {
            val distance = abs(offsetY - historyContainerHeight)
            if (distance < 50F) {
                val now = DateTime.currentTimestamp()
                if (now - lastScrollLoadTime > 1000) {
                    lastScrollLoadTime = now
                    // The asset timer is stopped before the history page request.
                    assetController.stopAssetTimer()
                    if (nowHistoryMonth.length > 0) {
                        assetController.getHistoryListByMonth(nowHistoryMonth)
                    }
                }
            }
        }
    }

    /**
     * Closes the first-visit funds dialog.
     */
    fun onDialogHide(): Unit {
        showMockDialog = false
    }

    /**
     * Maps 0/1/2 to positions, orders and history, with any other index treated as positions.
     * Nothing happens when that tab is already selected.
     */
    fun onTapTab(index: Int): Unit {
        val list = when (index) {
            0 -> TabList.POSITION
            1 -> TabList.ENTRUST
            2 -> TabList.HISTORY
            else -> TabList.POSITION
        }
        if (currentTab != list) {
            currentTab = list
            // Moves the pager without animation to match the tapped tab.
            sliderPageRef?.view?.scrollToPageIndex(index, false)
            when (list) {
                TabList.ENTRUST -> {
                    assetController.report("asset", "entrust", "click")
                }

                TabList.HISTORY -> {
                    assetController.report("asset", "history", "click")
                }

                else -> {}
            }
            // The controller's tab and data refresh change only when the user is logged in and has
            // signed the agreement.
            if (isLogin && mockTradeSwitch && hasSignAgreement) {
                assetController.currentTab = list
                assetController.updateAssetData()
            }
        }
    }

    /**
     * Keeps the tab nav in step with a swipe; unlike onTapTab it neither reports nor refreshes
     * data.
     */
    fun onSwiperChange(current: Int): Unit {
        currentTab = when (current) {
            0 -> TabList.POSITION
            1 -> TabList.ENTRUST
            2 -> TabList.HISTORY
            else -> TabList.POSITION
        }
        tabNavRef?.view?.selectTab(current)
    }

    fun onDragging(): Unit {
    }

    /**
     * Sets currentTab only; the pager is not moved here.
     */
    fun onTabnavChange(index: Int): Unit {
        currentTab = when (index) {
            0 -> TabList.POSITION
            1 -> TabList.ENTRUST
            2 -> TabList.HISTORY
            else -> TabList.POSITION
        }
    }

    /**
     * Picks a colour by sign after removing commas: "-1,200.5" gives green, "3.2" red, "0" or "--"
     * flat.
     */
    fun getNumColor(str: String): Color {
        val num = str.replace(",", "").toDoubleOrNull()
        return when {
            num == null -> theme.flat
            num > 0 -> {
                theme.red
            }
            num < 0 -> {
                theme.green
            }
            else -> {
                theme.flat
            }
        }
    }

    fun cancelOrder(orderId: String): Unit {
        assetController.report("asset", "entrustitem", "cancel")
        assetController.cancelOrder(orderId)
    }

    /**
     * Always clears the error. For listed messages on 9.7.0 or newer it first reports the tap and
     * opens the welfare page in the in-app browser.
     */
    fun hideErrorMsg(): Unit {
        if (
            MockTradeConfig.FIT_PHONE_DIALOG_MSG.contains(errorMsg) &&
            isVersionPass970
        ) {
            // 埋点上报
            assetController.report(
                "asset", "fit_phone_popup", "click",
                mapOf(
                    "yy_public_str1" to errorMsg
                )
            )
            // The page settings are URL-encoded JSON passed as the info parameter of the app's
            // browser scheme.
            val cryptionModule = acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
            val t = JSONObject().apply {
                put(
                    "p_url",
                    "https://portal.example/activity/page/welwareCenter/#/index"
                )
                put("p_title", "")
                put("p_showNav", true)
                put("StockWebviewJSBridgeEnabled", true)
            }
            val url = "qqstock://WebBrowser?info=${cryptionModule.urlEncode(t.toString())}"
            (acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).openPage(url)
        }
        errorMsg = ""
    }

    /**
     * Reports the tap only on the order and history tabs; rows without a fullCode open nothing.
     */
    fun goStockDetail(position: JSONObject): Unit {
        when (currentTab) {
            TabList.ENTRUST -> assetController.report("asset", "entrustitem", "click")
            TabList.HISTORY -> assetController.report("asset", "historyitem", "click")
            else -> {}
        }
        val fullCode = position.optString("fullCode", "")
        if (fullCode.length > 0) {
            val params = JSONObject().apply {
                put("p_showNav", true)
                put("p_title", "模拟炒股")
            }
            // srcsite is inserted as its URL-encoded JSON text.
            val cryptionModule = acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
            val webUrl = "mockdeal?code=${fullCode}&srcsite=${cryptionModule.urlEncode(srcsite.toString())}"
            openSchemePage(
                "com.tencent.shy.mock_trade",
                webUrl,
                "模拟炒股",
                params
            )
        }
    }

    /**
     * The activity task info is forwarded only when act_actid, act_tid and act_id are all present,
     * the same rule isShowActTask uses.
     */
    fun goSearch(): Unit {
        assetController.report("asset", "search", "click")
        val params = JSONObject().apply {
            put("p_showNav", true)
            put("p_title", "模拟炒股")
            put("srcsite", srcsite)
        }
        val params2 = infoParams
        if (params2 != null && params2.has("act_actid") && params2.has("act_tid") && params2.has("act_id")) {
            params.put("taskInfo", params2.toString())
        }
        openSchemePage(
            "com.tencent.shy.mock_trade",
            "mockdeal",
            "模拟炒股",
            params
        )
    }

    /**
     * Opens the app's stock-picking section through its location scheme, with the path and nav
     * flag URL-encoded.
     */
    fun goXG(): Unit {
        val cryptionModule = acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
        val t = JSONObject().apply {
            put("showNav", true)
            put("path", "hangqing/xuangu")
        }
        val params = "qqstock://GotoAppLocation?info=${cryptionModule.urlEncode(t.toString())}"
        (acquireModule(
            "KuiklyBridgeRouterModule"
        ) as TPRouterModule).openPage(params)
    }

    /**
     * After the login module calls back, user info is fetched again and isLogin follows the
     * controller.
     */
    fun onLogin(): Unit {
        assetController.report("asset", "login", "click")
        val loginModule = acquireModule("KuiklyBridgeLoginModule") as LoginModule
        loginModule.login { loginData ->
            assetController.getUserInfo(true) { userInfo ->
                isLogin = assetController.isLogin()
            }
        }
    }

    /**
     * Only closing the modal is reported.
     */
    fun toggleAgreementModal(): Unit {
        showAgreementModal = showAgreementModal.not()
        if (showAgreementModal.not()) {
            assetController.report("asset", "agreement", "close")
        }
    }

    fun onClosePage(): Unit {
        (acquireModule("KuiklyBridgeRouterModule") as TPRouterModule).closePage()
    }

    /**
     * Closes the agreement modal and opens the rule's url in the in-app browser; a rule without a
     * url only closes the modal.
     */
    fun goRules(rule: JSONObject): Unit {
        showAgreementModal = false
        assetController.report("asset", "rule", "open")
        showAgreementModal = false
        val ruleUrl = rule.optString("url", "")
        if (ruleUrl.length > 0) {
            val cryptionModule = acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
            val t = JSONObject().apply {
                put("p_url", ruleUrl)
                put("p_title", "")
                put("p_showNav", true)
                put("StockWebviewJSBridgeEnabled", true)
            }
            val url = "qqstock://WebBrowser?info=${cryptionModule.urlEncode(t.toString())}"
            (acquireModule(
                "KuiklyBridgeRouterModule"
            ) as TPRouterModule).openPage(url)
        }
    }

    /**
     * Opens a fixed protocol page in the in-app browser.
     */
    fun goWzqRule(): Unit {
        assetController.report("asset", "rule", "open")
        val cryptionModule = acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
        val t = JSONObject().apply {
            put("p_url", "https://portal.example/mm/protocol?schemaid=protocol&appid=base&rowid=49")
            put("p_title", "")
            put("p_showNav", true)
            put("StockWebviewJSBridgeEnabled", true)
        }
        val url = "qqstock://WebBrowser?info=${cryptionModule.urlEncode(t.toString())}"
        (acquireModule(
            "KuiklyBridgeRouterModule"
        ) as TPRouterModule).openPage(url)
    }

    fun showTaskLog(): Unit {
        showLog = true
    }

    fun closeTaskLog(): Unit {
        showLog = false
    }

    /**
     * The result comes back through the SIGN_AGREEMENT_SUCCESS handler in bindListeners.
     */
    fun signAgreement(): Unit {
        assetController.report("asset", "agreement", "sign")
        assetController.signAgreement()
    }

    // 下拉列表项布局回调
    fun onItemLayout(item: JSONObject, index: Int, e: JSONObject): Unit {
        // Sets the container height to position count × item height: 4 rows at 65 give "260.0px".
        // Nothing changes when the list is empty or the height is 0.
        val height = e.optDouble("height", 0.0).toFloat()
        KLog.i("MockTradeHome", "item.height ${height}")
        if (positionList.count() > 0 && height > 0) {
            val containerHeight = (positionList.count()) * height
            styleContainerObj = JSONObject().apply {
                put("height", "${containerHeight}px")
            }
            KLog.i("MockTradeHome", "containerHeight $containerHeight")
        }
    }

    // tabnav 布局回调
    fun layoutTabNav(frame: Frame): Unit {
        // The layout callbacks store measured heights for the layout to read.
        tabNavHeight = frame.height
    }

    // 列表头布局回调
    fun layoutListHeader(e: JSONObject): Unit {
        listHeaderHeight = e.optDouble("height", 0.0).toFloat()
    }

    // 下拉列表布局回调
    fun layoutDropDown(e: JSONObject): Unit {
        dropDownHeight = e.optDouble("height", 0.0).toFloat()
    }

    // 切换列表展开/收起
    fun toggleList(): Unit {
        // Only flips fold and logs the row count it implies: 3 when folded, all positions when
        // open.
        fold = fold.not()
        val length = if (fold) 3 else positionList.count()
        KLog.d("MockTradeHome", "toggleList fold: ${fold}, liLength: ${length}")
    }

    /**
     * Sets "large" only on iOS windows at least 414 wide and never resets it.
     */
    fun setScreenType(): Unit {
        val platform = if (pagerData.isIOS()) {
            "ios"
        } else {
            "android"
        }
        val width = screenSetting.windowWidth
        if (platform == "ios" && width >= 414F) {
            screenType = "large"
        }
    }

    /**
     * Captures the view with the given tag and shares it as an image of the given type; cb runs
     * only when the module returns a non-null result.
     */
    fun takeSnapshotAndShare(
        targetViewTag: Int,
        type: String,
        cb: () -> Unit
    ): Unit {
        val snapshotModule = acquireModule("KuiklyBridgeSnapshotModule") as TPSnapshotModule
        snapshotModule.takeSnapshotAndShare(
            type,
            "image",
            targetViewTag
        ) { result ->
            result?.let {
                cb()
                KLog.i("MockTradeHome", "takeSnapshotAndShare success: $it")
            } ?: run {
                KLog.e("MockTradeHome", "takeSnapshotAndShare failed")
            }
        }
    }

    /**
     * Shares a fixed link to the two named targets; the module receives only the params object of
     * shareMsg.
     */
    fun share(): Unit {
        val shareMsg = JSONObject().apply {
            put("to", listOf("wx", "pyq"))
            put("type", "link")
            put(
                "params",
                JSONObject().apply {
                    put("title", "Hippy 分享链接测试")
                    put("summary", "这是来自高山的祝福")
                    put("url", "http://share.example")
                    put("iconUrl", "")
                }
            )
        }
        val shareModule = acquireModule("KuiklyBridgeShareModule") as TPShareModule
        shareModule.shareTo(
            "wx,pyq",
            "link",
            shareMsg.optJSONObject("params") ?: JSONObject()
        ) { result ->
            KLog.i("MockTradeHome", "shareTo result: $result")
        }
    }

    /**
     * Closes the share panel, then records the share task only while the activity window from the
     * base config is open.
     */
    private fun shareCb(): Unit {
        onHideShare()
        if (inAct) {
            actTaskController.do8thznqShareTask { data, success, msg ->
                KLog.i("MockTradeHome", "do8thznqShareTask $success $msg")
            }
        }
    }

    /**
     * The report key depends on isRewardCoinModal, so it is read before the flag is cleared below.
     */
    fun onShowShare(): Unit {
        if (isRewardCoinModal) {
            assetController.report("asset", "reward.share", "click")
        } else {
            assetController.report("asset", "share", "click")
        }
        showShare = true
        snapShot = true
        isRewardCoinModal = false
        KLog.i("MockTradeHome", "showShare ${showShare}")
    }

    fun onHideShare(): Unit {
        showShare = false
        snapShot = false
    }

    /**
     * Closes the prize modal on both the page and the controller, then claims the reward only when
     * rankHome holds a reward ticket.
     */
    fun openPrizeModal(): Unit {
        showPrizeModal = false
        assetController.showPrizeModal = showPrizeModal
        KLog.i("MockTradeHome", "openPrizeModal ${showPrizeModal}")
        val ticket = rankHome.optString("reward_ticket", "")
        if (ticket.length > 0) {
            val rankId = rankHome.optString("reward_rank_id", "")
            // 在领奖时传递版本判断
            assetController.getRewardData(rankId, ticket, isVersionPass970)
        }
        assetController.report("asset", "prizemodal", "click")
    }

    /**
     * Any type other than "redbag" opens the coin modal.
     */
    fun showRewardModal(type: String): Unit {
        KLog.i("MockTradeHome", "showRewardModal ${type} ${rewardData}")
        if (type == "redbag") {
            isRewardRbModal = true
        } else {
            isRewardCoinModal = true
        }
    }

    fun hideRewardModal(): Unit {
        isRewardRbModal = false
    }

    /**
     * Closes the red-bag modal and opens the share panel.
     */
    fun redbagShare(): Unit {
        hideRewardModal()
        onShowShare()
    }

    /**
     * Keeps the controller's prize flag in step with the page's.
     */
    fun closePrizeModal(): Unit {
        showPrizeModal = false
        assetController.showPrizeModal = showPrizeModal
        assetController.report("asset", "prizemodal", "close")
        KLog.i("MockTradeHome", "closePrizeModal ${showPrizeModal}")
    }

    fun closeRedbag(): Unit {
        isRewardRbModal = false
    }

    fun closeRewardModal(): Unit {
        isRewardCoinModal = false
    }

    /**
     * Replaces the "additionalArguments" subscription, which can update info while the page is
     * open.
     */
    fun init2(): Unit {
        KLog.d("MockTradeHome", "init2 info: $info")

        val EventModule = acquireModule("KuiklyBridgeEventModule") as EventModule
        additionalArgumentsCallbackRef?.let {
            EventModule.unSubscribeEvent(this, "additionalArguments", it)
        }
        EventModule.subscribeEvent(this, "additionalArguments") { res ->
            if (res != null) {
                val transmitInfo = res.opt("transmitInfo")
                // testData keeps the raw text, even when it cannot be parsed.
                testData = transmitInfo?.toString() ?: ""
                // transmitInfo may arrive as an object or as JSON text; text that fails to parse
                // leaves info unchanged.
                if (transmitInfo is JSONObject) {
                    info = transmitInfo
                } else if (transmitInfo is String && transmitInfo.length > 0) {
                    try {
                        info = JSONObject(transmitInfo)
                    } catch (e: Exception) {
                        KLog.i("MockTradeHome", "Failed to parse transmitInfo: $transmitInfo")
                    }
                }
            }
        }.let { additionalArgumentsCallbackRef = it }
    }

    fun holdingTouchstart(): Unit {
        KLog.d("MockTradeHome", "holdingTouchstart - ViewPager disable not supported yet")
    }

    fun holdingTouchend(): Unit {
        KLog.d("MockTradeHome", "holdingTouchend - ViewPager enable not supported yet")
    }

    /**
     * Platform checks read from pagerData.
     */
    fun isAndroid(): Boolean {
        return pagerData.isAndroid()
    }

    val isOhos: Boolean
        get() {
            return pagerData.isOhOs()
        }

    fun pageInit(): Unit {
        init()
    }

    /**
     * Reports the tap and hands user info, a stat id and srcsite to ToolUtils.judgeGoAsset; the id
     * depends on platform.
     */
    fun goRealAsset(): Unit {
        assetController.report("asset.list", "gotrade", "click")
        val dealId = if (platform == "wzq") {
            "Izx71p00ry010"
        } else {
            "IO100p000b009"
        }
        val params = JSONObject().apply {
            put("stat_data", dealId)
            put("srcsite", srcsite)
        }
        ToolUtils.judgeGoAsset(assetController.h5userinfo, params, this)
    }

    /**
     * 4 positions give 4 × 60 + 26 = 266; an empty list gives 26.
     */
    val androidPositionContainerHeight: Float
        get() {
            val headerHeight = 26F
            val itemHeight = 60F
            return positionList.count() * itemHeight + headerHeight
        }

    /**
     * True when the user is logged out, the switch is off, the agreement is unsigned or the
     * controller reported offline.
     */
    val showFooterTips: Boolean
        get() = isLogin.not() || mockTradeSwitch.not() || hasSignAgreement.not() || isOffline

    val historyMonthLength: Int
        get() = historyMonthList.count()

    /**
     * Text for the empty state, chosen by login state and showMockDialog.
     */
    val emptyText: String
        get() = if (isLogin.not()) {
            if (showMockDialog) "当前暂无榜单" else "榜单生成中"
        } else {
            if (showMockDialog) "当前暂无持仓" else "当前暂无榜单"
        }

    /**
     * Button label and tip for the asset card; logged in without the first-visit dialog, the
     * object is empty.
     */
    val cardText: JSONObject
        get() {
            val card = JSONObject()
            if (isLogin.not()) {
                if (showMockDialog) {
                    card.put("btnText", "登录已领取")
                    card.put("tips", "QQ/微信登录后，即可获得")
                } else {
                    card.put("btnText", "立即登录")
                    card.put("tips", "QQ/微信登录后，即可参加")
                }
            } else {
                if (showMockDialog) {
                    card.put("btnText", "立即领取")
                    card.put("tips", "恭喜获取")
                }
            }
            return card
        }

    /**
     * Picks the profit status and a random share card for it. Runs after config loads, after asset
     * updates and after ranking arrives, since it reads urank, the position list and baseConfig.
     */
    private fun onUrankStatusChanged(): Unit {
        // A missing or non-numeric score counts as 0.
        val score = urank.optString("score", "0")
        val scoreNum = score.toDoubleOrNull() ?: 0.0
        // With positions held, a score of 0 counts as profit; with none, 0 means empty, above 0
        // profit and below 0 loss.
        profitStatus = if (positionList.count() > 0) {
            if (scoreNum >= 0) ProfitStatus.PROFIT.value else ProfitStatus.LOSS.value
        } else if (scoreNum > 0) {
            ProfitStatus.PROFIT.value
        } else if (scoreNum < 0) {
            ProfitStatus.LOSS.value
        } else {
            ProfitStatus.EMPTY.value
        }

        // The sign of the numeric status picks the config key; a non-numeric status falls to
        // "shareconfig_blc".
        val statusNum = profitStatus.toIntOrNull() ?: 0
        val shareConfigKey = when {
            statusNum > 0 -> "shareconfig_win"
            statusNum < 0 -> "shareconfig_los"
            else -> "shareconfig_blc"
        }
        val shareConfigArray = baseConfig.optJSONArray(shareConfigKey)
        if (shareConfigArray != null && shareConfigArray.length() > 0) {
            // A random entry is picked, so the card can change each time this runs; an empty or
            // missing array leaves the previous card.
            val randomIndex = (0 until shareConfigArray.length()).random()
            val randomShareConfig = shareConfigArray.optJSONObject(randomIndex)
            if (randomShareConfig != null) {
                shareConfig = randomShareConfig
                val cardTitle = randomShareConfig.optString("card_title", "")
                if (cardTitle.length > 0) {
                    cardTitleArr = JSONArray().apply {
                        // Splits on the two-character text backslash-n, not a newline: the title
                        // text A\nB gives the lines "A" and "B".
                        for (part in cardTitle.split("\\n")) {
                            put(part)
                        }
                    }
                }
            }
        }
    }

    /**
     * Reports the order and history tabs and refreshes that tab's data, under the same conditions
     * onTapTab uses.
     */
    private fun onCurrentTabChanged(newValue: TabList): Unit {
        when (newValue) {
            TabList.ENTRUST -> assetController.report("asset", "entrust", "click")
            TabList.HISTORY -> assetController.report("asset", "history", "click")
            else -> {}
        }
        if (isLogin && mockTradeSwitch && hasSignAgreement) {
            assetController.currentTab = newValue
            assetController.updateAssetData()
        }
    }

    private fun onShowPrizeModalChanged(newValue: Boolean): Unit {
        if (newValue) {
            assetController.report("asset", "prizemodal", "show")
        }
        assetController.showPrizeModal = showPrizeModal
        KLog.i("MockTradeHome", "MT.showPrizeModal ${showPrizeModal}")
    }

    private fun onIsLoginChanged(newValue: Boolean): Unit {
        KLog.i("MockTradeHome", "watch this.isLogin ${isLogin}")
    }

    /**
     * The update methods run their handler only when the value changes, so setting the same value
     * again does nothing.
     */
    fun updateCurrentTab(newValue: TabList) {
        if (currentTab != newValue) {
            currentTab = newValue
            onCurrentTabChanged(newValue)
        }
    }

    fun updateShowPrizeModal(newValue: Boolean) {
        if (showPrizeModal != newValue) {
            showPrizeModal = newValue
            onShowPrizeModalChanged(newValue)
        }
    }

    fun updateIsLogin(newValue: Boolean) {
        if (isLogin != newValue) {
            isLogin = newValue
            onIsLoginChanged(newValue)
        }
    }

    /**
     * Lets outside callers re-run the share status pick.
     */
    fun triggerUrankStatusWatcher() {
        onUrankStatusChanged()
    }

    /**
     * Bundles urank with the position list, serialised as text.
     */
    val urankStatus: JSONObject
        get() {
            val params = JSONObject()
            params.put("urank", urank)
            params.put("positionList", positionList.toString())
            return params
        }

    // ============ 重置账户相关属性和方法 ============
    // 重置入口是否显示
    var showResetEntry: Boolean by observable(false)

    // 是否可重置
    var canReset: Boolean by observable(false)

    // 重置有效期文案
    var resetEndTimeText: String by observable("")

    // 是否显示重置红点
    var showResetRedDot: Boolean by observable(false)

    // 是否显示重置弹窗
    var showResetModal: Boolean by observable(false)

    // 是否显示重置确认弹窗
    var showResetConfirm: Boolean by observable(false)

    // 重置加载中
    var resetLoading: Boolean by observable(false)

    /**
     * 资产信息控制器（懒加载）
     */
    internal val assetController: AssetController by lazy { AssetController() }

    /**
     * Refers to the ActTaskController object itself, so all pages share it.
     */
    private val actTaskController = ActTaskController

    /**
     * The UI tree is built by buildMockTradeHomeUI with this page as its state.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return buildMockTradeHomeUI(this)
    }

    /**
     * Lifecycle appear and disappear route into the same handlers as the bridge show and hide
     * events, so both may run for one transition.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        pageShowHandler()
    }

    override fun pageDidDisappear() {
        super.pageDidDisappear()
        pageHideHandler()
    }

    /**
     * Removes the bridge subscriptions and controller listeners this page added, so none of them
     * fires after the page is gone.
     */
    override fun pageWillDestroy() {
        super.pageWillDestroy()
        onLoginCallbackRef?.let {
            (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(this, "onLogin", it)
        }
        onLogoutCallbackRef?.let {
            (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(this, "onLogout", it)
        }
        onShowCallbackRef?.let {
            (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(this, "onShow", it)
        }
        onHideCallbackRef?.let {
            (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(this, "onHide", it)
        }
        assetController.off("GOT_USERINFO")
        assetController.off("GOT_MOCK_TRADE_SWITCH")
        assetController.off("GOT_ASSET_OVERVIEW")
        assetController.off("GOT_ENTRUST_LIST")
        assetController.off("ORDER_CHANGE")
        assetController.off("GOT_HISTORY_LIST")
        assetController.off("ERROR_ALERT")
        assetController.off("SIGN_AGREEMENT_SUCCESS")
        assetController.off("RANK_HOME")
        assetController.off("RESET_ACCOUNT_SUCCESS")
        assetController.off("RESET_ACCOUNT_FAIL")
        assetController.off("H5USERINFO")
        assetController.off("OFFLINE_ALERT")
        assetController.off("GOT_GAME_ID")
        assetController.off("RANK_AWARD")
        assetController.off("VTOOLS_CFG")
        // The additionalArguments subscription from init2 is removed last.
        additionalArgumentsCallbackRef?.let {
            (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(this, "additionalArguments", it)
        }
    }

    /**
     * Reports that the reset entry was seen.
     */
    fun handleResetEntryExpose() {
        val reportModule = acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent("yy.mocktrade.reset_btn_brow")
        KLog.i("MockTradeHome", "handleResetEntryExpose")
    }

    /**
     * Opens the reset modal. The red dot is cleared and reported only if it was showing, so the
     * click is reported once.
     */
    fun handleResetEntryClick() {
        val reportModule = acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent("yy.mocktrade.reset_btn_click")
        KLog.i("MockTradeHome", "handleResetEntryClick")
        showResetModal = true
        if (showResetRedDot) {
            showResetRedDot = false
            assetController.reportResetRedDotClick { result ->
                KLog.i("MockTradeHome", "reportResetRedDotClick $result")
            }
        }
    }

    fun handleResetModalExpose() {
        val reportModule = acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent("yy.mocktrade.reset_pop_brow")
        KLog.i("MockTradeHome", "handleResetModalExpose")
    }

    fun closeResetModal() {
        showResetModal = false
    }

    /**
     * Moves from the reset modal to the confirm dialog.
     */
    fun handleResetUse() {
        val reportModule = acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent("yy.mocktrade.reset_pop_use_click")
        KLog.i("MockTradeHome", "handleResetUse")
        showResetModal = false
        showResetConfirm = true
    }

    fun handleResetConfirmExpose() {
        val reportModule = acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent("yy.mocktrade.reset_confirm_pop_brow")
        KLog.i("MockTradeHome", "handleResetConfirmExpose")
    }

    fun handleResetConfirmCancel() {
        val reportModule = acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent("yy.mocktrade.reset_confirm_pop_cancel_click")
        KLog.i("MockTradeHome", "handleResetConfirmCancel")
        showResetConfirm = false
    }

    /**
     * Reports the tap and shows loading until the controller calls back. On success it clears the
     * reset state and reloads assets and ranking; on failure only the loading is hidden.
     */
    fun confirmReset() {
        val reportModule = acquireModule("KuiklyBridgeReportModule") as TPReportModule
        reportModule.trackCustomEvent("yy.mocktrade.reset_confirm_pop_ok_click")
        KLog.i("MockTradeHome", "confirmReset")
        // 显示 Loading
        resetLoading = true
        // Loading is hidden in both cases, before success is checked.
        assetController.resetAccount { success ->
            // 接口返回后立即隐藏 Loading
            resetLoading = false
            if (success) {
                showResetConfirm = false
                // 显示成功提示
                ToastUtils.showToast(this, "重置成功")
                // 更新重置状态
                canReset = false
                showResetRedDot = false
                // 刷新资产数据
                assetController.updateAssetData()
                // Ranking is reloaded along with assets, since the reset changes them both.
                assetController.getRankData()
                // 埋点
                assetController.report("asset", "reset_card", "success")
            }
        }
    }

    /**
     * Shows the reset entry while the controller's end time, in seconds, is still ahead. With end
     * time 1000 it shows until the current time reaches 1000 seconds; a missing or unparseable
     * value hides it.
     */
    fun updateResetCardStatus() {
        // currentTimestamp is in milliseconds, so it is divided by 1000 to compare with the end
        // time in seconds.
        val currentTime = DateTime.currentTimestamp() / 1000
        val endTime = assetController.resetEndTime.toLongOrNull() ?: 0L
        if (endTime > 0 && currentTime < endTime) {
            showResetEntry = true
            canReset = assetController.canReset
            resetEndTimeText = assetController.getResetEndTimeText()
            // The red dot is fetched only while a reset is still possible; otherwise it is hidden
            // straight away.
            if (canReset) {
                assetController.queryResetRedDot { hasRedDot ->
                    showResetRedDot = hasRedDot
                }
            } else {
                showResetRedDot = false
            }
        } else {
            // Only the entry is hidden; canReset and the red dot keep their last values.
            showResetEntry = false
        }
    }
}
