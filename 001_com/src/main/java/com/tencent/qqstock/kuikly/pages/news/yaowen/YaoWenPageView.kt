/*
 * Runs a news feed tab page, holding the observable state that YaoWenPageBody renders. When
 * created, it restores the read-news ids and the rotating pull-to-refresh tips from shared
 * preferences, makes a session id, and starts tracking network type and the push feedback setting.
 * When loaded, it requests the first feed page. Each feed request fetches user info and then
 * system info, and passes a YaoWenRequestUnit to YaoWenRequestFeedsCallback. The scroll offset in
 * curListYOffset decides which row counts as first visible and which type 7 or 8 cards are
 * autoplayed or paused. A countdown in checkFeedbackNews records an id that the next viewDidAppear
 * uses once to load recommended news.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.domChildren
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.SharedPreferencesModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.module.TPPushModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo
import com.tencent.qqstock.kuikly.feature.community.util.TaskTool
import com.tencent.qqstock.kuikly.pages.news.NewsTabService
import com.tencent.qqstock.kuikly.pages.news.common.NewsTabListView
import com.tencent.qqstock.kuikly.report.LaunchTimer
import kotlin.random.Random

internal class YaoWenPageView : QSBaseTabView<YaoWenPageViewAttr, YaoWenPageViewEvent>() {
    companion object {
        const val TAG = "YaoWenPageView"
        const val MARGIN_LEFT_RIGHT = 16f
        const val NETWORK_STATUS_DID_CHANGE_EVENT_NAME = "networkStatusDidChange"
    }

    /**
     * The feed rows shown in the list; indexOfNews, firstVisibleListIndex and the autoplay scans
     * all map views back to positions in this list.
     */
    internal var yaoWenItemList: ObservableList<YaoWenItemModel> by observableList()
        private set

    /**
     * marketTopNum and stockPos start at 0 and are sent as topNum and stock_pos in every follow-up
     * page request built by requestFeeds.
     */
    internal var marketTopNum: Int by observable(0)
    internal var stockPos: Int by observable(0)

    /**
     * Replaced by getLoadingText with a tip drawn at random from the persisted pool.
     */
    internal var refreshText by observable<String>("下滑看看，更多内容为你推荐")
        private set

    internal var isLoadingData by observable(false)

    internal var footerRefreshText by observable<String>("加载更多")

    internal var mFooterRefreshState by observable<FooterRefreshState>(FooterRefreshState.REFRESHING) // 默认刷新态

    /**
     * Set by firstVisibleListIndex once the first visible row's index reaches mRecommendIndex.
     */
    internal var shouldShowRecommendView by observable(false)
        private set

    internal var showFullScreenLoading by observable(false)

    /**
     * Cleared in viewDestroyed when the page was still marked visible.
     */
    internal var taskInfo by observable<TaskInfo?>(null)
        private set

    /**
     * Set by doTask and reset to empty 1200 ms later.
     */
    internal var taskTips by observable<String>("")
        private set

    internal lateinit var refreshRef: ViewRef<RefreshView>
    internal lateinit var footerRefreshRef: ViewRef<FooterRefreshView>
    internal lateinit var mainListRef: ViewRef<NewsTabListView<*, *>>
    private var viewAppear = false
    private var didLoadFirstFeeds = false
    private var isInWifi = false
    /**
     * Token from subscribeEvent that viewDestroyed needs to unsubscribe; created() must run first
     * because the field is lateinit.
     */
    private lateinit var networkDidChangeCallbackRef: String
    private var readNewsKey = "kuikly.news.yaowen.readList"
    private val readNewsDataKey = "readNewsDataKey"
    /**
     * Read news ids, newest first, capped at 50 by markNewsHasRead.
     */
    private val mHasReadNewsIds = ArrayList<String>()
    internal var sessionId: String = ""
    /**
     * Id that checkFeedbackNews marks for follow-up; loadRecommendedNews consumes it and clears
     * it.
     */
    private var feedbackNewsOriginId: String? = null
    internal var feedbackNewsEnable = true
    private var taskTool: TaskTool? = null
    /**
     * Current scroll offset; the visibility scans compare each child frame's y against this value.
     */
    internal var curListYOffset: Float = 0f
    internal var totalListHeight: Float = 0f

    override fun createEvent(): YaoWenPageViewEvent {
        return YaoWenPageViewEvent()
    }

    override fun createAttr(): YaoWenPageViewAttr {
        return YaoWenPageViewAttr()
    }

    override fun created() {
        super.created()
        taskTool = TaskTool(pager)
        val calendarModule = pager.acquireModule<CalendarModule>("KRCalendarModule")
        // Builds the id from the calendar's current millis, an underscore and a random number from
        // 100000 to 999998, since the upper bound is exclusive, giving a value shaped like
        // "<millis>_482913".
        sessionId = calendarModule.newCalendarInstance(0L).timeInMillis().toString() + "_" + Random.nextInt(100000, 999999)
        val sharedPreferencesModule = pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
        val obj = sharedPreferencesModule.getObject(readNewsKey)
        // The read ids are loaded before any feed arrives, so curNewHasRead can answer as soon as
        // rows render.
        parseReadNewsInfo(obj)

        // 有配置的文案时替换默认列表，随后刷新加载文案
        NewsTabService.bindTabData(pager) {
            // Configured tips replace the built-in list only when some are supplied.
            // getLoadingText runs in both cases, so a tip is always chosen.
            if (it.isNotEmpty()) {
                textList = it.toTypedArray()
            }
            getLoadingText()
        }

        acquireModule<TPNetInfoModule>("KuiklyBridgeNetInfoModule").getCurrentConnectivity { netInfo ->
            netInfo?.let {
                val networkType = netInfo.optString("network_info")
                // isInWifi stays false until this callback runs, so autoplay is blocked until the
                // network type is known.
                isInWifi = networkType == "WIFI"
                KLog.i(TAG, "NetInfo $netInfo")
            }
        }

        networkDidChangeCallbackRef = acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(pager, NETWORK_STATUS_DID_CHANGE_EVENT_NAME) { netInfo ->
                KLog.d(TAG, "networkStatusDidChange $netInfo")
                // A null payload yields false, which disables autoplay.
                isInWifi = netInfo?.optString("network_info") == "WIFI"
            }

        acquireModule<TPPushModule>("KuiklyBridgePushModule").getPushSettingInfo { pushSettingInfo->
            pushSettingInfo?.let {
                KLog.d(TAG, "getPushSettingInfo $pushSettingInfo")
                // Any value other than "1", including a missing key, turns off feedback-based
                // recommendations.
                feedbackNewsEnable = "1" == it.optString("news_feedback")
            }
        }
    }

    override fun viewDestroyed() {
        acquireModule<EventModule>("KuiklyBridgeEventModule")
            .unSubscribeEvent(pager, NETWORK_STATUS_DID_CHANGE_EVENT_NAME, networkDidChangeCallbackRef)
        // Only a page still marked visible drops its task info here.
        if (viewAppear) {
            viewAppear = false
            taskInfo = null
        }
        super.viewDestroyed()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        KLog.d(TAG, "YaoWenPageView viewDidLoad")
        loadFirstFeeds()
    }

    override fun willInit() {
        LaunchTimer.recordYaoWenTabStart()
        KLog.d(TAG, "YaoWenTabView willInit")
        super.willInit()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        KLog.d(TAG, "YaoWenPageView viewDidLayout")
        // The launch time is reported only when recordYaoWenTabEnd returns true.
        if (LaunchTimer.recordYaoWenTabEnd()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").reportBeacon("yaowen_tab_launch_time", hashMapOf("open_time" to LaunchTimer.getYaoWenTabLaunchTime().toString()))
        }
    }

    /**
     * Index in yaoWenItemList of the card last sent to autoplay; -1 means none.
     */
    private var autoplayItemIndex = -1

    override fun viewDidAppear() {
        KLog.d(TAG, "viewDidAppear")
        acquireModule<TPPushModule>("KuiklyBridgePushModule").getPushSettingInfo { pushSettingInfo ->
            pushSettingInfo?.let {
                KLog.d(TAG, "getPushSettingInfo $pushSettingInfo")
                feedbackNewsEnable = "1" == it.optString("news_feedback")
            }
        }
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("yaowen_swipe")
        // Only the first appearance passes true as allowFirst to the recommended-news callback.
        if (firstShow) {
            firstShow = false
            loadRecommendedNews(true)
        } else {
            loadRecommendedNews(false)
        }

        // The task check runs only on the change from hidden to visible, not on every call.
        if (!viewAppear) {
            viewAppear = true
            taskTool?.checkNewTask { info ->
                if (info?.act_tid == "5") {
                    taskInfo = info
                    doTask()
                    val transmitInfo = ""
                    acquireModule<TPStorageModule>("KuiklyStorageModule").putMemoryItem("transmitInfo", transmitInfo)
                }
            }
            // This reads the taskInfo value present when the check is made and refreshes it from
            // the remote status when one is held.
            if (taskInfo != null) {
                taskTool?.checkRemoteTaskStatus(taskInfo) {
                    taskInfo = it
                }
            }
        }

        // force makes the visible card play again even if its index equals autoplayItemIndex from
        // a previous appearance.
        tryToFindAutoplayVideoCard(true)
    }

    private fun doTask() {
        taskTips = "阅读一篇资讯，得${taskInfo?.rewardDesc ?: "奖励"}"
        // The timer is tied to the current page id, so the tip is hidden 1.2 seconds after it is
        // shown.
        setTimeout(BridgeManager.currentPageId, 1200) {
            taskTips = ""
        }
    }

    override fun viewDidDisappear() {
        KLog.d(TAG, "viewDidDisappear")
        if (viewAppear) {
            viewAppear = false
        }
        // Pauses the playing card when the page is hidden, so it does not keep playing off screen.
        curPlayingYaowenItem?.let {
            tryToPause(it)
        }
    }

    private var firstShow = true

    override fun body(): ViewBuilder {
        val ctx = this@YaoWenPageView
        return {
            View {
                YaoWenPageBody(ctx, {
                    it.colorStr = "#f9f9f9"
                })
            }
        }
    }

    private fun loadFirstFeeds() {
        KLog.d(TAG, "YaoWenPageView loadFirstFeeds")
        // Guards against a second first-page load if viewDidLoad runs again on this instance.
        if (didLoadFirstFeeds) {
            return
        }

        didLoadFirstFeeds = true
        showFullScreenLoading = true

        // The first load ignores the result flag.
        val yaoWenRequestFeedsCallback = { _: Boolean -> }
        requestFeeds(true, yaoWenRequestFeedsCallback)
    }

    internal var mRecommendIndex = Int.MAX_VALUE

    internal fun requestFeeds(isFirstPage: Boolean, complete: (Boolean) -> Unit) {
        var requestUnit = YaoWenRequestUnit()
        if (isFirstPage) {
            requestUnit = YaoWenRequestUnit.createDefault()
            // Resetting to Int.MAX_VALUE makes firstVisibleItemIndex >= mRecommendIndex false, so
            // the recommend view stays hidden until some other code lowers the index.
            mRecommendIndex = Int.MAX_VALUE
        } else {
            // A follow-up page asks for 10 more items and reports how many are already loaded.
            // With 30 rows present, total_news_num is 30.
            requestUnit.refresh = 0
            requestUnit.topNum = marketTopNum
            requestUnit.limit = 10
            requestUnit.total_news_num = yaoWenItemList.size
            requestUnit.stock_pos = stockPos
        }
        // User info is fetched first, and its result is passed together with the request unit into
        // the system-info callback that performs the request.
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { userInfo ->
            pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule").getSystemInfo(YaoWenRequestFeedsCallback(
                this,requestUnit, userInfo, isFirstPage, complete))
        }
    }

    /**
     * A linear scan that returns the first position whose id matches, or -1 when none does.
     */
    internal fun indexOfNews(newsList: List<YaoWenItemModel>, id: String): Int {
        newsList.forEachIndexed { index, item ->
            if (item.id == id) {
                return index
            }
        }
        return -1
    }

    private var firstVisibleItemIndex = -1
    internal var curPlayingYaowenItem: YaoWenItemView? = null

    /** 根据列表首个可见条目，判断是否显示为你推荐的view */
    internal fun firstVisibleListIndex() {
        val listContentView = mainListRef.view?.getChild(0) as ViewContainer<*, *>

        for (realView in listContentView.domChildren()) {
            // Strict bounds pick the child that straddles the offset. At an offset of 500, a child
            // at y 400 with height 200 spans 400 to 600 and matches. A child starting exactly at
            // 500 does not.
            if (realView.frame.y < curListYOffset && realView.frame.y + realView.frame.height > curListYOffset) {
                if(realView is YaoWenItemView) {
                    val index = yaoWenItemList.indexOf(realView.viewAttr.yaoWenItemModel)
                    // The flag is recomputed only when the first visible index changes, or when
                    // none has been recorded yet.
                    if(firstVisibleItemIndex != index || firstVisibleItemIndex == -1) {
                        firstVisibleItemIndex = index
                        // 当消息index大于等于推荐消息的index时显示推荐view
                        shouldShowRecommendView = (firstVisibleItemIndex >= mRecommendIndex)
                    }
                }

                // The scan stops at the first straddling child even when it is not a news row.
                break
            }
        }
    }

    internal fun needLayout(): Boolean {
        // True when the list content's flex node is dirty. It is false when the list or its
        // content is not present.
        return (getListContent()?.flexNode?.isDirty() == true)
    }

    private fun tryToFindAutoplayVideoCard(force: Boolean = false) {
        val listContentView = mainListRef.view?.getChild(0) as ViewContainer<*, *>

        for (realView in listContentView.domChildren()) {
            // Only cards lying fully inside the viewport qualify. With an offset of 0 and a page
            // height of 800, a card spanning 100 to 500 qualifies, while one spanning 700 to 900
            // does not.
            if (realView.frame.y > curListYOffset &&
                realView.frame.y + realView.frame.height < curListYOffset + pagerData.pageViewHeight) {
                if(realView is YaoWenItemView &&
                    (realView.viewAttr.yaoWenItemModel.type == 7 ||
                            realView.viewAttr.yaoWenItemModel.type == 8)) {
                    val index = yaoWenItemList.indexOf(realView.viewAttr.yaoWenItemModel)
                    KLog.i("auto_play", "${autoplayItemIndex} == ${index}")
                    // Playback restarts only when forced or when the qualifying card differs from
                    // the last one played.
                    if (force || autoplayItemIndex != index) {
                        autoplayItemIndex = index
                        KLog.i(TAG, "开始自动播放第${autoplayItemIndex}个")
                        tryToAutoplay(realView)
                    }
                    // Only the first fully visible card of type 7 or 8 is considered.
                    break
                }
            }
        }
    }

    internal fun tryToPauseLeaveScreenVideoCard() {
        val listContentView = mainListRef.view?.getChild(0) as ViewContainer<*, *>

        for (realView in listContentView.domChildren()) {
            // Fully visible children are skipped, so every type 7 or 8 card that is partly or
            // wholly off screen is paused.
            if (realView.frame.y > curListYOffset &&
                realView.frame.y + realView.frame.height < curListYOffset + pagerData.pageViewHeight) {
                continue
            }
            if(realView is YaoWenItemView &&
                (realView.viewAttr.yaoWenItemModel.type == 7 ||
                        realView.viewAttr.yaoWenItemModel.type == 8)) {
                val index = yaoWenItemList.indexOf(realView.viewAttr.yaoWenItemModel)
                KLog.i(TAG, "尝试暂停第${index}个")
                tryToPause(realView)
                // Clearing the index lets the card be autoplayed again when it scrolls back into
                // view.
                if (index == autoplayItemIndex) {
                    autoplayItemIndex = -1
                }
            }
        }
    }

    private fun tryToAutoplay(card: YaoWenItemView) {
        // Autoplay needs both the attribute switch and a Wi-Fi connection. Failing either check
        // returns without playing.
        if (!attr.isAutoplaySwitchOn) {
            KLog.d(TAG, "用户关闭了自动播放的开关")
            return
        }
        KLog.d(TAG, "用户开启了自动播放的开关，tryToAutoplay")

        if (!isInWifi) {
            KLog.d(TAG, "当前网络非wifi")
            return
        }

        KLog.d(TAG, "当前为wifi环境，执行自动播放")
        // 上面条件都满足了，开始激动人心的自动播放
        card.manuPlayVideo()
    }

    private fun tryToPause(card: YaoWenItemView) {
        card.pauseVideo()
    }

    private fun getListContent(): ListContentView? {
        // The safe cast returns null when the first child is not a ListContentView.
        return mainListRef.view?.getChild(0) as? ListContentView
    }

    internal fun checkFeedbackNews(id: String) {
        // Disabling clears any pending id, so loadRecommendedNews will do nothing.
        if (!feedbackNewsEnable) {
            feedbackNewsOriginId = null
            return
        }
        // An unknown id or a pinned item (is_top 1) returns early and leaves any earlier pending
        // id unchanged.
        val newsModel = yaoWenItemList.find { item -> item.id == id } ?: return
        if (newsModel.is_top == 1) {
            return
        }
        // Countdown rules for items with ifFeedback set: a negative value becomes 2 and marks the
        // item; 1 marks it; 2, 0 and larger values clear the pending id. A new item with -1 is
        // therefore set to 2 and marked.
        if (newsModel.extraInfo.ifFeedback != 0) {
            if (newsModel.recommendCountDown == 2) {
                feedbackNewsOriginId = null
            } else if (newsModel.recommendCountDown < 0) {
                newsModel.recommendCountDown = 2
                feedbackNewsOriginId = newsModel.id
            } else if (newsModel.recommendCountDown == 1) {
                feedbackNewsOriginId = newsModel.id
            } else {
                feedbackNewsOriginId = null
            }
        } else {
            feedbackNewsOriginId = null
        }
    }

    internal fun removeFeedbackNews(id: String) {
        // Only the first row with the id is removed. Breaking right after removal keeps the loop
        // from continuing over the changed list.
        for (i in yaoWenItemList) {
            if (i.id == id) {
                yaoWenItemList.remove(i)
                break
            }
        }
    }
    
    internal fun markNewsHasRead(newsId: String) {
        // 缓存未命中
        if (!mHasReadNewsIds.contains(newsId)) {
            // A new id goes to the front, so the list stays newest first.
            mHasReadNewsIds.add(0, newsId)
            // At 51 entries the oldest one, at the end, is dropped to keep at most 50.
            if (mHasReadNewsIds.size > 50) {
                mHasReadNewsIds.removeAt(mHasReadNewsIds.size - 1)
            }

            // The whole list is rewritten on each new id, so storage always matches memory.
            val resultArray = JSONArray()
            for (id in mHasReadNewsIds) {
                resultArray.put(id)
            }
            pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule").setObject(readNewsKey, JSONObject().apply {
                put(readNewsDataKey, resultArray)
            })
        }
    }

    private fun parseReadNewsInfo(jsonObject: JSONObject?) {
        if (jsonObject == null) {
            return
        }
        val jsonArray = jsonObject.optJSONArray(readNewsDataKey)
        // Ids are appended in stored order, which keeps the newest-first order that
        // markNewsHasRead writes.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (i in 0 until jsonArray.length()) {
                val str: String? = jsonArray.optString(i)
                if (str != null) {
                    mHasReadNewsIds.add(str)
                }
            }
        }
    }

    internal fun curNewHasRead(yaowenItem: YaoWenItemModel): Boolean {
        return mHasReadNewsIds.contains(yaowenItem.id)
    }

    // 下拉刷新的文字
    private var textList = arrayOf(
        "下滑看看，更多内容为你推荐",
        "右滑有视频栏目，可边看边听",
        "利好利空早报，可微信订阅提醒",
        "右上角消息盒子，重要讯息都在那",
        "收藏的资讯，可前往个人中心查阅",
        "常常资讯评论，与股友交流见识",
        "欢迎分享资讯，和好友一起投资",
        "资讯语音播报，解放双眼一键收听",
        "每晚睡前，“夜读”栏目陪伴你",
        "每日盘前，“开盘速递”准时恭候",
        "每日午间，“一文看市”总览市场",
        "“利好利空晚报”，晚间消息一文知",
        "“A股周报”，每周大事汇总给你",
        "股市震荡期，用理性战胜恐惧",
        "在别人贪婪时要保持警惕",
        "股市有风险，投资需谨慎"
    )

    private val loadingListDataKey = "kuikly.news.yaowen.loadingTextList"
    private val loadingListJsonArrayKey = "loadingTextListDataKey"

    /**
     * Each tip is shown once per cycle. The stored pool loses the chosen tip on each call and is
     * refilled from textList only when empty, so 16 tips take 16 calls before a repeat.
     */
    internal fun getLoadingText() {
        val sharedPreferencesModule = pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
        val obj = sharedPreferencesModule.getObject(loadingListDataKey)
        val loadingTextList = parseLoadingTextList(obj)

        if (loadingTextList.size == 0) {
            // The refill is written to storage before the draw, then overwritten below with the
            // pool minus the chosen tip.
            sharedPreferencesModule.setObject(loadingListDataKey, JSONObject().apply {
                put(loadingListJsonArrayKey, textList)
            })
            loadingTextList.addAll(textList)
        }

        // Random.nextInt(size) returns a value from 0 to size - 1, and the pool is non-empty at
        // this point.
        val randomIndex = Random.nextInt(loadingTextList.size)
        val text = loadingTextList[randomIndex]
        refreshText = text
        // Removal by value drops the first matching string, which is the chosen one.
        loadingTextList.remove(text)

        sharedPreferencesModule.setObject(loadingListDataKey, JSONObject().apply {
            put(loadingListJsonArrayKey, loadingTextList)
        })
    }

    private fun parseLoadingTextList(jsonObject: JSONObject?): ArrayList<String> {
        val resultList: ArrayList<String> = arrayListOf()
        if (jsonObject == null) {
            return resultList
        }
        val jsonArray = jsonObject.optJSONArray(loadingListJsonArrayKey)
        if (jsonArray != null && jsonArray.length() > 0) {
            for (i in 0 until jsonArray.length()) {
                val str: String? = jsonArray.optString(i)
                if (str != null) {
                    resultList.add(str)
                }
            }
        }
        return resultList
    }

    private fun loadRecommendedNews(allowFirst: Boolean) {
        KLog.d(TAG, "feedbackNewsOriginId:$feedbackNewsOriginId feedbackNewsEnable:$feedbackNewsEnable")
        // Nothing is requested without a pending id or when the feedback setting is off.
        if (feedbackNewsOriginId.isNullOrEmpty() || !feedbackNewsEnable) {
            return
        } else {
            val originId = feedbackNewsOriginId ?: ""
            // The id is cleared before the async calls, so each pending id triggers only one
            // request.
            feedbackNewsOriginId = null
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { userInfo ->
                pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule").getSystemInfo(YaoWenRecommendedNewsCallback(this,originId, userInfo, allowFirst))
            }
        }
    }
}
