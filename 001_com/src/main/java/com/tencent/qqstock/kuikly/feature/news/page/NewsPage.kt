/*
 * Runs the news page: a tab bar of news columns above a paged list of column views, with the
 * column list kept in sync across local storage, a remote tab service and edit notifications.
 * created() picks the starting column id, reads the login state and cached tabs, and subscribes to
 * bridge events. It keeps each subscription id so pageWillDestroy can remove it. Each path that
 * yields a new column list ends in processTabData or handleChangeTab. Both write the list and its
 * version back to storage through transformTabData, rebuild allNavList and selectedNavList, clear
 * pages, and after 200 ms move the tab bar and page list to the chosen index. Observable fields
 * such as currentSlideNum, isMute, hideTopBar and shequTabRedDot hold the reactive state that
 * native callbacks and page events update.
 */
package com.tencent.qqstock.kuikly.feature.news.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.PageData
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.PageList
import com.tencent.kuikly.core.views.PageListView
import com.tencent.kuikly.core.views.ScrollParams
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.base.theme.SkinMode
import com.tencent.qqstock.kuikly.feature.news.common.VolumeChangeSubscriber
import com.tencent.qqstock.kuikly.feature.news.model.ColItemModel
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.report.LaunchTimer
import com.tencent.qqstock.kuikly.widget.dialog.feedbackNewsSettingDialog
import com.tencent.qqstock.kuikly.widget.dialog.QSAlertDialog
import com.tencent.qqstock.kuikly.widget.news.QSNewsTabsView

/**
 * Pager holding the reactive state of the news tabs and the handlers that load, edit and switch
 * columns; body() builds the dialogs, a View and a PageList from content builders on this class.
 */
internal class NewsPage : BasePager() {
    override var preferSkinMode: SkinMode = SkinMode.Light

    // 滚动驱动参数
    internal var scrollParams by observable<ScrollParams?>(null)

    // pages
    internal val pages: HashMap<Int, ViewRef<QSBaseTabView<*, *>>> = hashMapOf()

    // pageList
    internal var pageListRef: ViewRef<PageListView<*, *>>? = null

    // tabs bar
    internal var tabListRef: ViewRef<QSNewsTabsView>? = null

    // tabs bar 高度
    internal val tabsBarHeight = 38f

    // 编辑按钮宽度
    internal val editBtnWidth = 60f + 2f

    // 是否登录
    internal var isLogin by observable<Boolean>(false)
        private set

    // 当前页面 id
    internal var currentTabId by observable<String?>("")

    // 当前页面 index
    internal var seriousCurrent by observable<Int>(1)
        private set

    // 用于tab切换 由 headerTabsBar 驱动
    internal var currentSlideNum by observable<Int>(1)

    // 用于页面滑动 由 pageList 的滑动驱动
    internal var currentSlideNumScroll by observable<Int>(1)

    // 记录最后一次的 slideNum
    internal var lastSlideNum = -1

    // 所有导航数据
    private var allNavList = arrayListOf<ColItemModel>()

    // 当前可见导航数据
    internal var selectedNavList by observableList<ColItemModel>()
        private set

    // 系统信息
    internal var systemInfo by observable(JSONObject())
        private set

    /**
     * True only when the overlay player status is exactly 1; a missing payload yields 0 and so
     * false.
     */
    internal var isOverlayPlayerPlaying by observable<Boolean>(false)
        private set

    /**
     * Defaults to muted and is refreshed on each appear from the global memory item, but only when
     * the stored value is a Boolean.
     */
    internal var isMute by observable<Boolean>(true)
        private set

    internal var hideTopBar by observable<Boolean>(false)
        private set

    /**
     * Set from the community status response when it carries showRedDot and cleared by
     * hideShequRedDot; while true, each pageDidAppear reports a red-dot exposure.
     */
    internal var shequTabRedDot by observable<Boolean>(false)
        private set

    // id与类型的映射
    internal val tabConfigMap = mapOf(
        "stock_yaowen_v2" to "yaowen",
        "stock_guanzhu_v2" to "custom",
        "stock_video_v2" to "video",
        "stock_yd" to "flash",
        "stock_shequ_v2" to "square",
        "stock_hangye_v2" to "industry",
        "course" to "course"
    )

    // 新闻页tab上报防抖间隔
    internal val tabReportDebounceInterval = 100L

    /**
     * This key holds the column list as a JSON array string and the next one holds its version;
     * transformTabData always writes both together.
     */
    private val LOCAL_USER_TABS_KEY = "local_user_tabs"
    private val LOCAL_USER_TABS_VER_KEY = "local_user_tabs_ver"

    /**
     * Stays false for the first 500 ms after created(), when a timer flips it to true.
     */
    internal var enablePageIndexChangedForAndroid: Boolean = false

    override fun created() {
        super.created()
        KLog.d(TAG, "NewsPage页面->created()")

        // Paired with the unsubscribe call in pageWillDestroy.
        VolumeChangeSubscriber.getInstance().subscribeVolumeDidChangedEvent(this.pager)

        // Asynchronous; a null result becomes an empty object so systemInfo is never null.
        acquireModule<TPAppModule>("KuiklyBridgeAppModule").getSystemInfo { data ->
            this.systemInfo = data ?: JSONObject()
        }

        // 设置初始tab
        if (this.pageData.params.has("columnId")) {
            // Page parameters can preselect a column; an empty value is caught by the blank check
            // below.
            this.currentTabId = this.pageData.params.optString("columnId")
        }
        if (this.currentTabId.isNullOrBlank()) {
            this.currentTabId = "stock_yaowen_v2"
        }

        // 加载最新 tab 数据
        this.getUserTabs()

        // 注册广播
        val eventModule = acquireModule<EventModule>("KuiklyBridgeEventModule")
        // The returned id is kept so pageWillDestroy can unsubscribe; the event's tabList is what
        // tabConfigChange parses.
        this.mNewsTabListEditingCallback = eventModule.subscribeEvent(this, QS_NEWS_TAB_LIST_FINISH_EDITING) { eventData ->
            KLog.d(TAG, "收到广播$QS_NEWS_TAB_LIST_FINISH_EDITING")
            KLog.d(TAG, "收到栏目编辑的内容为：" + eventData)
            this.tabConfigChange(eventData)
        }

        // Goes through onEditBtnClick, whose goEditing flag ignores a second request while the
        // first is still reading the cache.
        this.mNewsTabListEnterEditingCallback = eventModule.subscribeEvent(this, QS_NEWS_TAB_LIST_ENTER_EDITING) { eventData ->
            KLog.d(TAG, "收到广播$QS_NEWS_TAB_LIST_FINISH_EDITING")
            this.onEditBtnClick()
        }

        // 订阅登录广播
        this.mLoginCallback = eventModule.subscribeEvent(this, if (this.pagerData.isIOS) {"KPortfolioLoginFinishsNotification"} else {NOTIFY_ON_LOGIN}) { eventData ->
            KLog.d(TAG, "收到广播${NOTIFY_ON_LOGIN}")
            this.isLogin = true
            this.getLocalTabs(this.loginLocalTabsCallback())
        }
        // After logout the list is fetched straight from the tab service, and a failed fetch falls
        // back to cached or default tabs.
        this.mLogOutCallback = eventModule.subscribeEvent(this, if (this.pagerData.isIOS) {"KPortfolioDidLogoutNotification"} else {NOTIFY_ON_LOGOUT}) { eventData ->
            KLog.d(TAG, "收到广播${NOTIFY_ON_LOGOUT}")
            this.isLogin = false
            this.requestUserTabs()
        }

        // 订阅切换栏目的广播
        this.switchTabForOhosCallback =
            eventModule.subscribeEvent(this, SWITCH_TAB_FOR_OHOS) { eventData ->
                KLog.d(TAG, "收到广播${SWITCH_TAB_FOR_OHOS}，切换的栏目id为：" + eventData?.optString("columnId"))
                eventData?.let { this.onNewIntent(it) }
            }

        // 浮窗播放器播放状态通知
        this.qsOverlayPlayerGetStatusCallback = eventModule.subscribeEvent(this, QS_OVERLAY_PLAYER_GET_STATUS) { eventData ->
            val playerStatus = eventData?.optInt("status") ?: 0
            KLog.d(TAG, "收到广播${QS_OVERLAY_PLAYER_GET_STATUS}，播放器状态为：" + playerStatus)
            this.isOverlayPlayerPlaying = playerStatus == 1
        }

        // Delayed flag for Android page-index handling, scheduled on this pager.
        setTimeout(this@NewsPage, 500) {
            enablePageIndexChangedForAndroid = true
        }
    }

    /**
     * Reads the cached column list asynchronously and hands the raw stored value to the callback;
     * callers here parse it only when it is a String.
     */
    private fun getLocalTabs(callbackFn: (Any?) -> Unit) {
        val storageModule = acquireModule<TPStorageModule>("KuiklyStorageModule")
        storageModule.getItem(key = LOCAL_USER_TABS_KEY, callbackFn = callbackFn)
    }

    /**
     * Only the page view at currentSlideNum gets viewDidAppear; if that slide has no registered
     * page nothing is forwarded. Mute state and system info are then refreshed and page views
     * reported.
     */
    override fun pageDidAppear() {
        super.pageDidAppear()
        isPageShow = true
        KLog.d(TAG, "NewsPage页面->pageDidAppear()")
        this.pages.forEach { (index, view) ->
            if (index == this.currentSlideNum) {
                view.view?.let {
                    it?.viewDidAppear()
                }
            }
        }
        acquireModule<TPStorageModule>("KuiklyStorageModule").getGlobalMemoryItem(
            "video_player_mute",
        ) { data ->
            if (data is Boolean) {
                this@NewsPage.isMute = data
            }
        }
        acquireModule<TPAppModule>("KuiklyBridgeAppModule").getSystemInfo { data ->
            this.systemInfo = data ?: this.systemInfo
            KLog.i(TAG,data.toString())
        }
        // 上报资讯pv
        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("newsPro")
        // Exposure is reported on every appearance while the red dot is still shown, not once.
        if (this.shequTabRedDot) {
            val reportModule = acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            reportModule.trackCustomEvent("jichu.hongdian.hongdian_baoguang", HashMap<String, String>().apply {
                put("position", "shequ")
            })
        }
    }

    /**
     * Mirrors pageDidAppear: only the current slide's view is told it disappeared.
     */
    override fun pageDidDisappear() {
        super.pageDidDisappear()
        isPageShow = false
        KLog.d(TAG, "NewsPage页面->pageDidDisappear()")
        this.pages.forEach { (index, view) ->
            if (index == this.currentSlideNum) {
                view.view?.let {
                    it?.viewDidDisappear()
                }
            }
        }
    }

    /**
     * Removes each subscription whose id was stored, using the same platform-dependent names as
     * created(), and calls the base teardown last.
     */
    override fun pageWillDestroy() {
        KLog.d(TAG, "NewsPage页面->pageWillDestroy()")
        val eventModule = acquireModule<EventModule>("KuiklyBridgeEventModule")
        this.mNewsTabListEditingCallback?.let {
            eventModule.unSubscribeEvent(this, QS_NEWS_TAB_LIST_FINISH_EDITING, it)
        }
        this.mNewsTabListEnterEditingCallback?.let {
            eventModule.unSubscribeEvent(this, QS_NEWS_TAB_LIST_ENTER_EDITING, it)
        }
        // 移除广播
        this.mLoginCallback?.let {
            eventModule.unSubscribeEvent(this, if (this.pagerData.isIOS) {"KPortfolioLoginFinishsNotification"} else {NOTIFY_ON_LOGIN}, it)
        }
        this.mLogOutCallback?.let {
            eventModule.unSubscribeEvent(this, if (this.pagerData.isIOS) {"KPortfolioDidLogoutNotification"} else {NOTIFY_ON_LOGOUT}, it)
        }
        this.switchTabForOhosCallback?.let {
            eventModule.unSubscribeEvent(this, SWITCH_TAB_FOR_OHOS, it)
        }
        this.qsOverlayPlayerGetStatusCallback?.let {
            eventModule.unSubscribeEvent(this, QS_OVERLAY_PLAYER_GET_STATUS, it)
        }
        VolumeChangeSubscriber.getInstance().unsubscribeVolumeDidChangedEvent()
        super.pageWillDestroy()
    }

    /**
     * Clears the local flag first, then broadcasts forceHideRedDot so other listeners hide it too.
     */
    internal fun hideShequRedDot() {
        this.shequTabRedDot = false
        val eventModule = acquireModule<EventModule>("KuiklyBridgeEventModule")
        eventModule.sendEvent(this, "QSCommunityStatusChangeNotification", JSONObject().apply {
            put("forceHideRedDot", true)
        })
    }

    /**
     * Acts only when columnId is present; the actual switch runs 200 ms later in switchTab.
     */
    override fun onNewIntent(params: JSONObject) {
        // 切换tab
        if (params.has("columnId")) {
            params.optString("columnId")?.let { this.switchTab(it) }
        }
    }

    override fun onCreatePager(pagerId: String, pageData: JSONObject) {
        // The launch timer starts before the base pager processes creation.
        LaunchTimer.recordNewsPageStart()
        super.onCreatePager(pagerId, pageData)
    }

    // 生命周期回调，用于接收来自Native的事件
    override fun onPagerEvent(pagerEvent: String, eventData: JSONObject) {
        if (pagerEvent == "topBarHideStateChanged") {
            this.hideTopBar = eventData.optBoolean("hide")
        } else if (pagerEvent == NOTIFY_COMMUNITY_STATUS_CHANGE_RESPONSE) {
            KLog.d(TAG, "收到广播${pagerEvent}")
            if (eventData.has("showRedDot")) {
                this.shequTabRedDot = eventData.optBoolean("showRedDot", false)
            }
        } else {
            super.onPagerEvent(pagerEvent, eventData)
        }
    }

    /**
     * Children are added in this order: both dialogs, the View, then the PageList; the event
     * handler is attached last.
     */
    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            // 公共属性通过attr函数设置
            attr(this@NewsPage.bodyAttr())
            QSAlertDialog(this@NewsPage.alertDialogContent())
            feedbackNewsSettingDialog(this@NewsPage.feedbackSettingContent())
            View(this@NewsPage.divContent())
            PageList(this@NewsPage.pageListContent())
            event(this@NewsPage.bodyEvent())
        }
    }

    /**
     * 获取pagerItem的width
     * @param pagerData 外部传入页面数据
     */
    internal fun getPagerItemWidth(pagerData: PageData): Float {
        // 一个pagerItem的width = 屏幕宽 / 6
        return pagerData.pageViewWidth / 6
    }

    /**
     * 获取头条资讯栏目配置，依据用户是否登陆分别从云端和本地读取栏目信息
     */
    private fun getUserTabs(loginType: Int = 0) {
        acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { it ->
            if (it != null) {
                this.isLogin = it.optString("type") != "none"
                this.getLocalTabs(this.userTabsLocalCallback(loginType))
            }
        }
    }

    /**
     * Success needs retCode 0 and at least one column; an error or empty list falls back to cached
     * tabs or the defaults.
     */
    internal fun requestUserTabs() {
        NewsTabService.Companion.requestUserTabs(pager = this.pager) { newsTabListResult ->
            if (newsTabListResult.retCode == 0 && newsTabListResult.colItemList.size > 0) {
                KLog.d(TAG,"拉取云端资讯栏目配置成功，覆盖掉本地的缓存数据")
                this.processTabData(newsTabListResult.colItemList, newsTabListResult.colVer)
            } else {
                KLog.d(TAG,"拉取云端资讯栏目配置失败，使用默认的缓存数据做初始化栏目的操作")
                this.fallbackUserTabs()
            }
        }
    }

    /**
     * True only for a JSONArray with more than 4 entries: 5 gives true and 4 gives false; a raw
     * String or any other type gives false.
     */
    internal fun localTabLengthGreaterThen4(localTabs: Any?) : Boolean {
        if (localTabs is JSONArray && localTabs.length() > 4) {
            KLog.d(TAG, "本地缓存的tab信息数量大于4个，localTabLengthGreaterThen4返回true")
            return true
        }
        KLog.d(TAG, "localTabLengthGreaterThen4返回false")
        return false
    }

    /**
     * Uploads colList with the given version and change flag; the reply is handled like
     * requestUserTabs: a non-empty success is applied, anything else falls back.
     */
    internal fun reportUserTabsWhenEmpty(colList: JSONArray, colVer: String, userChg: Int) {
        NewsTabService.Companion.updateUserTabs(pager = this.pager, colList = colList, colVer = colVer, userChg = userChg) { res ->
            if (res.retCode == 0 && res.colItemList.size > 0) {
                KLog.d(TAG, "调用updateUserTabs接口返回成功，使用接口返回的栏目配置数据")
                this.processTabData(res.colItemList, res.colVer)
            } else {
                KLog.d(TAG, "调用updateUserTabs接口失败，先使用缓存的tab数据")
                this.fallbackUserTabs()
            }
        }
    }

    /**
     * A non-String cache value or a parse failure counts as empty. A non-empty cache then reads
     * the stored version before fallbackVersionCallback gets the list; an empty one goes to
     * getTabConfig, which reads the cache again.
     */
    internal fun fallbackUserTabs() {
        // 先检查 hippy 侧缓存
        this.getLocalTabs { userColList ->
            val localColumnData: JSONArray = try {
                if (userColList is String) {
                    JSONArray(userColList)
                } else {
                    JSONArray()
                }
            } catch (t: Throwable) {
                JSONArray()
            }
            if (localColumnData.length() > 0) {
                KLog.d(TAG, "fallbackUserTabs，读取到hippy与Kuikly中公共缓存的栏目配置数据：" + localColumnData)
                acquireModule<TPStorageModule>("KuiklyStorageModule").getItem(LOCAL_USER_TABS_VER_KEY, this.fallbackVersionCallback(localColumnData))
            } else {
                KLog.d(TAG, "未读取到hippy与Kuikly中公共缓存的栏目配置数据，直接使用默认的4个栏目配置")
                this.getTabConfig(this.fallbackTabConfigCallback())
            }
        }
    }

    // 把栏目配置转成 allNavList 和 selectedNavList
    internal fun processTabData(colItemList: ArrayList<ColItemModel>, tabVer: String = "") {
        if (this.compareTab(this.allNavList, colItemList)) {
            KLog.d(TAG, "资讯栏目列表未发生变化，processTabData方法直接return")
            return
        }
        KLog.d(TAG, "资讯栏目列表发生变化，processTabData生成最新UI层的数据")
        // 更新index
        val tabIndex = this.transformTabData(colItemList, tabVer)
        this.seriousCurrent = tabIndex
        this.currentSlideNum = tabIndex
        this.currentSlideNumScroll = tabIndex
        this.lastSlideNum = tabIndex
        this.allNavList.clear()
        this.allNavList.addAll(colItemList)

        // Old page refs are dropped because their slide indices refer to the previous selection.
        this.pages.clear()
        this.selectedNavList.clear()
        this.selectedNavList.addAll(this.allNavList.filter {
            it.isSelected == 1
        })

        // The refs are read when the 200 ms timer fires, so the move uses currentSlideNum as it is
        // at that moment.
        setTimeout(this@NewsPage, 200) {
            this@NewsPage.tabListRef?.view?.setCurrentIndex(this@NewsPage.currentSlideNum)
            this@NewsPage.pageListRef?.view?.scrollToPageIndex(this@NewsPage.currentSlideNum, false)
        }
        KLog.d("NewsPage", "selectedNavs数量为：${this.selectedNavList.size}")
    }

    /**
     * Stores every column, selected or not, plus tabVer; the default "" overwrites any stored
     * version with an empty one. With selected ids [stock_guanzhu_v2, stock_yaowen_v2, stock_yd]
     * and currentTabId "stock_yd" the result is 2.
     */
    private fun transformTabData(tabData: ArrayList<ColItemModel>, tabVer: String = ""): Int {
        // 把新闻视图层数据写入公共缓存及Kuikly侧缓存
        val localTabJSONArray = JSONArray()
        tabData.forEach { item ->
            localTabJSONArray.put(ColItemModel.toJson(item))
        }
        KLog.d(TAG, "写入栏目配置到缓存" + localTabJSONArray)
        acquireModule<TPStorageModule>("KuiklyStorageModule").putItem(key = LOCAL_USER_TABS_KEY, value = localTabJSONArray.toString())
        KLog.d(TAG, "写入栏目版本到缓存" + tabVer)
        acquireModule<TPStorageModule>("KuiklyStorageModule").putItem(key = LOCAL_USER_TABS_VER_KEY, value = tabVer)

        // 更新index
        var tabIndex = 1
        // Picks the index of the last selected tab that matches currentTabId, or "要闻"/"全球" when no
        // id is set. If nothing matches the index stays 1; it is an index into the selected tabs,
        // matching the position shown in the bar.
        tabData.filter { it.isSelected == 1 }.forEachIndexed { index, model ->
            if (if (this.currentTabId.isNullOrBlank()) {
                    model.name == "要闻" || model.name == "全球"
                } else {
                    model.id == this.currentTabId
                }) {
                tabIndex = index
            }
        }

        return tabIndex
    }

    /**
     * Reads the cached columns and lets tabConfigLocalCallback decide what reaches userTabs.
     */
    internal fun getTabConfig(
        userTabs : (JSONArray) -> Unit
    ) {
        this.getLocalTabs(this.tabConfigLocalCallback(userTabs))
    }

    // 获取默认公共缓存数据，
    // 在拉取资讯栏目失败且本地缓存数据也获取不到时，使用默认的列表数据
    internal fun generateDefaultColumnConfig(): JSONArray {
        val colList = JSONArray()
        //自选
        val optional = JSONObject()
        optional.put("id", "stock_guanzhu_v2")
        optional.put("name", "自选")
        optional.put("desc", "用户自选")
        optional.put("reportid", "guanzhu_click")
        optional.put("isSelected", 1)
        optional.put("version", 0)
        optional.put("min_ver", "9.5.0")
        optional.put("isConst", 1)
        colList.put(optional)
        //要闻
        val mostImp = JSONObject()
        mostImp.put("id", "stock_yaowen_v2")
        mostImp.put("name", "要闻")
        mostImp.put("desc", "7X24小时国内和世界财经新闻播报")
        mostImp.put("reportid", "yaowen_click")
        mostImp.put("isSelected", 1)
        mostImp.put("version", 0)
        mostImp.put("min_ver", "9.5.0")
        mostImp.put("isConst", 1)
        colList.put(mostImp)
        //快讯
        val flash = JSONObject()
        flash.put("id", "stock_yd")
        flash.put("name", "快讯")
        flash.put("desc", "国内外财经新闻播报")
        flash.put("reportid", "twentyfour_click")
        flash.put("isSelected", 1)
        flash.put("version", 0)
        flash.put("min_ver", "9.5.0")
        flash.put("isConst", 1)
        colList.put(flash)
        //社区
        val comm = JSONObject()
        comm.put("id", "stock_shequ_v2")
        comm.put("name", "社区")
        comm.put("desc", "社区消息")
        comm.put("reportid", "shequ_click")
        comm.put("isSelected", 1)
        comm.put("version", 0)
        comm.put("min_ver", "9.5.0")
        comm.put("isConst", 1)
        colList.put(comm)
        return colList
    }

    /**
     * Keeps array order; each element is cast to JSONObject, so the array must hold only objects.
     */
    internal fun parseColItemJsonArray(tabJSONArray: JSONArray): ArrayList<ColItemModel> {
        val tabColItemList = ArrayList<ColItemModel>()
        tabJSONArray.let {
            for (i in 0 until it.length()) {
                val json = it.opt(i) as JSONObject
                tabColItemList.add(ColItemModel.fromJson(json))
            }
        }
        return tabColItemList
    }

    /**
     * The flag is raised before the asynchronous cache read and cleared in its callback whatever
     * the outcome; an empty cache only clears the flag and opens nothing.
     */
    internal fun onEditBtnClick() {
        // 防止重复点击
        if (this.goEditing) return

        this.goEditing = true

        acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.zixuntab_lanmubianjiye.editbtn.click")

        this.getLocalTabs { userColList ->
            val localColList: JSONArray = try {
                if (userColList is String) {
                    JSONArray(userColList)
                } else {
                    JSONArray()
                }
            } catch (t: Throwable) {
                JSONArray()
            }
            // 如果公共缓存中有数据，则走通用的缓存读取方案
            if (localColList.length() > 0) {
                KLog.d(TAG, "读取公共缓存的栏目配置数据并跳转：${localColList}")
                val param = JSONObject().apply {
                    put("tabList", localColList)
                }
                // The tab list travels URL-encoded inside the route's info parameter.
                val encodedUrl = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(param.toString())
                // On this platform the encoded list is placed in a page path, and the whole route
                // object is URL-encoded a second time into the outer route.
                if (pageData.isOhOs) {
                    //  鸿蒙栏目编辑页跳转方式
                    val res = JSONObject()
                    val pagePath = "index?info=$encodedUrl"
                    res.put("showNav", true)
                    res.put("p_showNav", true)
                    res.put("p_url", pagePath)
                    res.put("p_key", "com.tencent.shy.news_columun_edit_new")
                    acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://SHY?info=${acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(res.toString())}")
                } else {
                    acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://EditNewsTabList?info=$encodedUrl")
                }
            }
            this.goEditing = false
        }
    }

    /**
     * Does nothing when the payload or its tabList is missing, or when the selected ids are
     * unchanged. Logged-in users upload the edit with the stored version, and the reply goes to
     * tabConfigUpdateCallback; otherwise the edit is applied locally with an empty version.
     */
    private fun tabConfigChange(notifyResult: JSONObject?) {
        val newsTabList = notifyResult?.optJSONArray("tabList")
        if (newsTabList != null) {
            val newColItemList = this.parseColItemJsonArray(newsTabList)
            if (this.compareTab(this.allNavList, newColItemList)) {
                KLog.d(TAG, "---------------  编辑栏目没有变化")
                return
            }
            KLog.d(TAG, "---------------  编辑栏目发生了变化")
            // 登录状态下必须通过接口上传，否则不上传
            if (this.isLogin) {
                KLog.d(TAG, "用户手动切换了栏目配置，重新上传后端服务")
                val localTabsVerCallback: (Any?) -> Unit = {
                    val localTabsVer: String = if (it is String && it.isNotEmpty()) {
                        it
                    } else {
                        ""
                    }
                    KLog.d(TAG, "读取到hippy与Kuikly中公共缓存的栏目版本信息为：${localTabsVer}")
                    NewsTabService.Companion.updateUserTabs(
                        pager = this.pager,
                        colList = newsTabList,
                        colVer = localTabsVer,
                        userChg = 0,
                        this.tabConfigUpdateCallback()
                    )
                }
                acquireModule<TPStorageModule>("KuiklyStorageModule").getItem(LOCAL_USER_TABS_VER_KEY, localTabsVerCallback)
            } else {
                // 直接配置
                this.handleChangeTab(newColItemList, "")
            }
        }
    }

    /**
     * currentSlideNum indexes the selected tabs; if the edit notification arrives before any tab
     * data was loaded, no previous tab id is found and the fallback index is used.
     */
    internal fun handleChangeTab(tabData: ArrayList<ColItemModel>, tabVer: String = "") {
        // 拿到重新编辑时，旧的列表中选中的tab的index
        val originSlideIndex = this.currentSlideNum
        // 拿到重新编辑时，旧的列表中选中的tab的id
        val originTabId = this.selectedNavList.getOrNull(originSlideIndex)?.id
        KLog.d(TAG, "handleChangeTab，当前停留的tab位置为" + originSlideIndex)
        KLog.d(TAG, "handleChangeTab，当前停留的tab的id为为" + originTabId)
        // 更新index
        val tabIndex = this.transformTabData(tabData, tabVer)

        // allNavList now refers to the passed list itself, unlike processTabData, which copies
        // into the existing list.
        this.allNavList = tabData
        this.pages.clear()

        this.selectedNavList.clear()
        this.selectedNavList.addAll(this.allNavList.filter {
            it.isSelected == 1
        })

        // Uses the string forms of Kotlin maps and lists, e.g. one selected column gives
        // "[{id=stock_yd, name=快讯}]".
        val navs = this.allNavList.filter {
            it.isSelected == 1
        }.map {
            mapOf(
                "id" to it.id,
                "name" to it.name
            ).toString()
        }.toString()

        val reportParams = HashMap<String, String>()
        reportParams["navs"] = navs
        this.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.newstab.edit_finished", reportParams)
        KLog.d(TAG, "上报内容为" + reportParams)

        // -1 marks that the previous tab is not found in the new selection.
        var newSlide = -1

        // Looks for the previously shown tab among the new selected tabs; the last match wins if
        // an id appears twice. The result is an index into selectedNavList, rebuilt from tabData
        // above.
        this.selectedNavList.forEachIndexed { index, item ->
            if (item.id == originTabId) {
                newSlide = index
                KLog.d(TAG, "handleChangeTab，查找到新的停留位置为" + newSlide)
            }
        }
        // Example: the old selection [自选, 要闻, 快讯] shown at 2 (快讯) becomes [要闻, 快讯], so newSlide is
        // 1; if 快讯 was removed, the index from transformTabData is used.
        if (newSlide == -1) {
            newSlide = tabIndex
            KLog.d(TAG, "handleChangeTab，原来选中的tab被删除了，默认回到要闻的index为" + newSlide)
        }

        // newSlide is a local value, so the 200 ms delayed move uses exactly the index found here.
        setTimeout(this@NewsPage, 200) {
            this@NewsPage.tabListRef?.view?.setCurrentIndex(newSlide)
            this@NewsPage.pageListRef?.view?.scrollToPageIndex(newSlide, false)
        }
    }

    /**
     * After 200 ms, moves to the selected tab whose id matches, unless it is already current; an
     * id not in selectedNavList changes nothing.
     */
    private fun switchTab(tabName: String) {
        setTimeout(this@NewsPage, 200) {
            this@NewsPage.selectedNavList.forEachIndexed { index, item ->
                if (item.id == tabName && item.isSelected == 1 && this@NewsPage.currentSlideNum != index) {
                    this@NewsPage.tabListRef?.view?.setCurrentIndex(index)
                    this@NewsPage.pageListRef?.view?.scrollToPageIndex(index, false)
                }
            }
        }
    }

    /**
     * Order-sensitive: [a, b] against [b, a] is a change, while adding or removing an unselected
     * column is not.
     */
    private fun compareTab(tabArray1: ArrayList<ColItemModel>, tabArray2: ArrayList<ColItemModel>): Boolean {
        val newList1 = tabArray1.filter { it.isSelected == 1 }.map { it.id }
        val newList2 = tabArray2.filter { it.isSelected == 1 }.map { it.id }
        KLog.d(TAG, "newList1为" + newList1)
        KLog.d(TAG, "newList2为" + newList2)
        return newList1 == newList2
    }

    // 防止重复点击
    private var goEditing = false

    // 标记页面是否显示
    internal var isPageShow = false

    /**
     * Each of these subscription ids is null until created() subscribes, and pageWillDestroy only
     * unsubscribes the ones that are set.
     */
    private var mLoginCallback: String? = null

    private var mLogOutCallback: String? = null

    private var mNewsTabListEditingCallback: String? = null

    private var mNewsTabListEnterEditingCallback: String? = null

    private var switchTabForOhosCallback: String? = null

    private var qsOverlayPlayerGetStatusCallback: String? = null

    // 上次上报新闻页时间，用于防抖
    internal var lastTabReportTime: Long = 0


    /**
     * Event names used with the event module; the onLogin and onLogout names are subscribed only
     * when the platform is not iOS.
     */
    companion object {
        private const val TAG = "NewsPage"

        private const val QS_NEWS_TAB_LIST_FINISH_EDITING = "QSNewsTabListFinishEditing"

        private const val QS_OVERLAY_PLAYER_GET_STATUS = "QSOverlayPlayerGetStatusCallback"

        private const val NOTIFY_ON_LOGIN = "onLogin"

        private const val NOTIFY_ON_LOGOUT = "onLogout"

        private const val QS_NEWS_TAB_LIST_ENTER_EDITING = "onEditNewsTabListNotification"

        private const val SWITCH_TAB_FOR_OHOS = "switchTabForOhos"

        private const val NOTIFY_COMMUNITY_STATUS_CHANGE_RESPONSE = "QSCommunityStatusChangeResponseNotification"
    }
}
