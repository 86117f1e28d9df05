/*
 * Runs a news feed tab: on creation it builds a session id, restores read-news ids and a pool of
 * loading hints from shared preferences, and tracks Wi-Fi state and a feedback switch taken from
 * push settings. After the view loads, requestFeeds fetches the first page into the observable
 * yaoWenItemList, and later calls append further pages. loadRecommendedNews splices
 * recommendations in after the item that checkFeedbackNews marked. Scroll helpers compare
 * curListYOffset with the frames of the main list's children to find the top item, start or pause
 * video cards and gather seen items into reportSet. reportSet is flushed as exposure reports after
 * ten new items, or whenever the tab appears or disappears.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.module.SharedPreferencesModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo
import com.tencent.qqstock.kuikly.feature.community.util.TaskTool
import com.tencent.qqstock.kuikly.feature.news.headline.model.YaoWenItemModel
import com.tencent.qqstock.kuikly.feature.news.headline.service.YaoWenRequestUnit
import com.tencent.qqstock.kuikly.feature.news.headline.util.RelatedStockReporter
import com.tencent.qqstock.kuikly.feature.news.headline.util.YaoWenReportUtils
import com.tencent.qqstock.kuikly.feature.news.headline.view.YaoWenItemView
import com.tencent.qqstock.kuikly.feature.news.service.NewsTabService
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.module.TPPushModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.report.LaunchTimer
import kotlin.random.Random

/**
 * Most state here is internal, so other code in the same module can read it and, where no private
 * setter is declared, write it. Observable fields trigger UI updates when reassigned.
 */
class YaoWenPageView: QSBaseTabView<YaoWenPageViewAttr, YaoWenPageViewEvent>() {

    companion object {
        const val MARGIN_LEFT_RIGHT = 16f
        const val TAG = "YaoWenPageView"
        /**
         * Name used both to subscribe in created and to unsubscribe in viewDestroyed; the two
         * calls must keep the same value.
         */
        const val NETWORK_STATUS_DID_CHANGE_EVENT_NAME = "networkStatusDidChange"
    }
    /**
     * Built in created with the pager; until then it is null, which is why each use goes through a
     * safe call.
     */
    private var taskTool:TaskTool? = null
    /**
     * Starts as the value built in created. A first-page response replaces it only when its
     * session_id is non-empty, and the current value is passed to the speech engine setup.
     */
    internal var sessionId = ""
    /**
     * Makes loadFirstFeeds run its request once per instance, even if viewDidLoad is called again.
     */
    private var didLoadFirstFeeds = false
    /**
     * True between viewDidAppear and viewDidDisappear or viewDestroyed. addToReportSet only checks
     * the report threshold while it is true.
     */
    private var viewAppear = false
    /**
     * Set on every appearance; viewDidDisappear subtracts it from the current time to get the stay
     * time it reports.
     */
    private var enterTimeMillis = 0L
    /**
     * Makes "yaowen_app_click" go out on the first disappearance only.
     */
    private var yaowenAppClickReported = false
    /**
     * The setter is private, so the list object itself is never swapped. Every change goes through
     * clear, addAll, add or remove, which observers of this list see.
     */
    internal var yaoWenItemList by observableList<YaoWenItemModel>()
        private set
    /**
     * Sent as topNum when requesting the next page. The first page sets it to 10 plus the size of
     * top_market_data, and each next page and each recommendation insert adds its item count.
     * Example: 3 market items give 13; a next page of 10 items makes it 23.
     */
    internal var marketTopNum by observable(0)
    /**
     * Sent as stock_pos on the next-page request; after each next page it takes
     * new_stock_info_pos, or 0 when that is absent.
     */
    internal var stockPos by observable(0)
    /**
     * True only when the push setting "news_feedback" is exactly "1"; it is refreshed in created
     * and on every appearance. When false, checkFeedbackNews clears the pending origin and
     * loadRecommendedNews does nothing.
     */
    internal var feedbackNewsEnable:Boolean = true

    /**
     * Holds the current loading hint; getLoadingText replaces it with a random entry from the
     * stored pool.
     */
    internal var refreshText by observable("下滑看看，更多内容为你推荐")
        private set
    /**
     * Default hint list. It is replaced only by a non-empty server list, and it is the source used
     * to refill the stored pool once that pool runs out.
     */
    private var textList = arrayOf("下滑看看，更多内容为你推荐", "右滑有视频栏目，可边看边听", "利好利空早报，可微信订阅提醒", "右上角消息盒子，重要讯息都在那", "收藏的资讯，可前往个人中心查阅", "常常资讯评论，与股友交流见识", "欢迎分享资讯，和好友一起投资", "资讯语音播报，解放双眼一键收听", "每晚睡前，“夜读”栏目陪伴你", "每日盘前，“开盘速递”准时恭候", "每日午间，“一文看市”总览市场", "“利好利空晚报”，晚间消息一文知", "“A股周报”，每周大事汇总给你", "股市震荡期，用理性战胜恐惧", "在别人贪婪时要保持警惕", "股市有风险，投资需谨慎")
    /**
     * Preferences key for the read-news object, whose JSON array sits under readNewsDataKey.
     */
    private var readNewsKey = "kuikly.news.yaowen.readList"
    private val readNewsDataKey = "readNewsDataKey"
    /**
     * Newest id first, capped at 50 entries by markNewsHasRead; filled from preferences in
     * created.
     */
    private var mHasReadNewsIds: ArrayList<String> = ArrayList()
    /**
     * Starts false, so no card autoplays until connectivity is reported as "WIFI", either by the
     * first query or by a change event.
     */
    private var isInWifi = false

    /**
     * Assigned only in created; viewDestroyed reads it, so created must have run first or the
     * lateinit access throws.
     */
    private lateinit var networkDidChangeCallbackRef: String

    internal var totalListHeight: Float = 0f
    /**
     * Set by reportListShowData once it has reported a non-empty list.
     */
    internal var listShowReported = false

    override fun createEvent(): YaoWenPageViewEvent {
        return YaoWenPageViewEvent()
    }

    override fun createAttr(): YaoWenPageViewAttr {
        return YaoWenPageViewAttr()
    }

    override fun created() {
        super.created()
        taskTool = TaskTool(pager)
       // Joins the calendar module's timeInMillis for newCalendarInstance(0L), an underscore, and
       // Random.nextInt(100000, 999999). Because the upper bound is exclusive, the suffix is
       // always six digits from 100000 to 999998.
       sessionId = (pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance(0L).timeInMillis().toString()) + "_" + Random.nextInt(100000, 999999).toString()
        val sharedPreferencesModule = pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
        // getObject can return null; parseReadNewsInfo then leaves mHasReadNewsIds empty.
        val readNewsInfo = sharedPreferencesModule.getObject(readNewsKey)
        parseReadNewsInfo(readNewsInfo)
        // A non-empty server list replaces textList; either way getLoadingText runs so refreshText
        // gets a fresh pick.
        NewsTabService.fetchLoadingTextList(pager) { response ->
            response.takeIf { resp -> resp.isNotEmpty() }
                ?.let { textList = response.toTypedArray() }
            //加载中提示文案有更新后，及时刷新一下
            getLoadingText()
        }
        val netInfoModule = (acquireModule("KuiklyBridgeNetInfoModule") as TPNetInfoModule)
        netInfoModule.getCurrentConnectivity {
            it?.let {
                // Only an exact "WIFI" string counts; any other value, such as a cellular type,
                // sets it false.
                isInWifi = it.optString("network_info") == "WIFI"
                KLog.i(TAG, "NetInfo ${it}")
            }
        }
        // The returned reference is kept so viewDestroyed can remove this exact callback. A null
        // payload compares unequal to "WIFI", so it turns Wi-Fi off.
        networkDidChangeCallbackRef = (acquireModule("KuiklyBridgeEventModule") as EventModule).subscribeEvent(pager, NETWORK_STATUS_DID_CHANGE_EVENT_NAME){
            KLog.d(TAG, "$NETWORK_STATUS_DID_CHANGE_EVENT_NAME $it")
            isInWifi = it?.optString("network_info") == "WIFI"
        }
        (acquireModule("KuiklyBridgePushModule") as TPPushModule).getPushSettingInfo {
            it?.let {
                KLog.d(TAG, "getPushSettingInfo ${it}")
                // Both this callback and the one in viewDidAppear write the same flag, so the most
                // recent answer wins.
                feedbackNewsEnable = "1" == it.optString("news_feedback")
            }
        }
    }

    /**
     * Unsubscribes before the base teardown. taskInfo is cleared only if the view is still marked
     * as appeared.
     */
    override fun viewDestroyed() {
        (acquireModule("KuiklyBridgeEventModule") as EventModule).unSubscribeEvent(pager, NETWORK_STATUS_DID_CHANGE_EVENT_NAME, networkDidChangeCallbackRef)
        if (viewAppear) {
            viewAppear = false
            taskInfo = null
        }
        super.viewDestroyed()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        KLog.d(TAG, "YaoWenPageView viewDidLoad")
        // Placed after super.viewDidLoad so the base setup is done before loading starts;
        // didLoadFirstFeeds makes any repeat call a no-op.
        loadFirstFeeds()
    }

    override fun willInit() {
        // Starts the tab launch timer; viewDidLayout ends it and reports the elapsed time.
        LaunchTimer.recordYaoWenTabStart()
        KLog.d(TAG, "YaoWenTabView willInit")
        super.willInit()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        KLog.d(TAG, "YaoWenPageView viewDidLayout")
        // The beacon is sent only when recordYaoWenTabEnd returns true, with the time passed as a
        // string under "open_time".
        if (LaunchTimer.recordYaoWenTabEnd()) {
            val yaoWenTabTime = LaunchTimer.getYaoWenTabLaunchTime()
            (acquireModule("KuiklyBridgeReportModule") as TPReportModule).reportBeacon("yaowen_tab_launch_time", hashMapOf("open_time" to "$yaoWenTabTime"))
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the returned lambda, this is the receiving container, so the page is captured
        // here for bodyContent.
        val ctx = this
        return {
            View {
                bodyContent(ctx)
            }
        }
    }

    // 从接口请求数据，刷新出第一页数据
    private fun loadFirstFeeds() {
        KLog.d(TAG, "YaoWenPageView loadFirstFeeds")
        if (didLoadFirstFeeds) return
        didLoadFirstFeeds = true
        // Covers the screen until the request callback clears it, whether the request succeeds or
        // fails.
        showFullScreenLoading = true
        // The first page needs no completion work, so an empty callback is passed.
        requestFeeds(true) { }
    }

    // 请求要闻列表，首页或触底加载更多
    internal fun requestFeeds(isFirstPage:Boolean, complete:(succ:Boolean)->Unit) {
        val extraTag:YaoWenRequestUnit
        if (isFirstPage) {
            extraTag = YaoWenRequestUnit.createDefault()
            // Resetting to Int.MAX_VALUE hides the recommendation view until a new recommendation
            // header is inserted.
            mRecommendIndex = Int.MAX_VALUE
        } else {
            // A next page asks for 10 items and tells the server how many are already shown
            // through total_news_num, along with the current topNum and stock_pos.
            extraTag =YaoWenRequestUnit()
            extraTag.refresh = 0
            extraTag.topNum = marketTopNum
            extraTag.limit = 10
            extraTag.total_news_num = yaoWenItemList.size
            extraTag.stock_pos = stockPos
        }
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.getUserInfo { userInfoResp ->
            val appModule = pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule")
            appModule.getSystemInfo { sysInfoResp ->
                ThreadUtils.runOnDefault {
                    (QRServiceManager.getNewsRequestWrapper()).doReq<NewsMsgRespWrapper, YaoWenRequestUnit?>(
                        extraTag, NewsMsgRespWrapper::class, callback = { ret:Int, ret_msg:String?, network_cost_time:Int, rsp: NewsMsgRespWrapper?, reqContext: YaoWenRequestUnit? ->
                            // the loading mask goes once an answer is in; a failed first page shows the error view
                            showNetWorkErrorUI = ret != 0 && isFirstPage
                            showFullScreenLoading = false
                            if (ret == 0) {
                                if (isFirstPage) {
                                    // A null or empty server session_id keeps the locally built
                                    // one.
                                    sessionId = rsp?.session_id.takeIf { it?.isNotEmpty() == true } ?: sessionId
                                    KLog.i("auto_play", "sessionId in billing = ${rsp?.session_id}")
                                    yaoWenItemList.clear()
                                    yaoWenItemList.addAll(rsp?.data?.list ?: listOf())
                                    // Example: a response with 3 entries in top_market_data sets
                                    // 13; a missing list counts as 0 and gives 10.
                                    marketTopNum = 10 + (rsp?.top_market_data?.size ?: 0)
                                    // This checks item 0 only when the first page returned at
                                    // least one item.
                                    yaoWenItemList.firstOrNull()?.let { checkFeedbackNews(it.id) }
                                    UseGuide.handleUseGuideInCommonPage(pager, "yaowen", rsp?.tips)
                                    NetworkService.markStartTime()
                                    // The speech engine is stopped and set up again for each new
                                    // first page, keyed on its first item and the current
                                    // sessionId.
                                    yaoWenItemList.firstOrNull()?.let { firstItem ->
                                        TTSpeakEngine.stopSpeak()
                                        TTSpeakEngine.setupSpeak(
                                            extraParams = mutableMapOf("sessionId" to sessionId),
                                            firstItem.id,
                                            "news.zixuntab_yaowentab.listen_news"
                                        )
                                        if (firstItem.video_info != null ) {
                                            // An index of -1 matches no card, so the next autoplay
                                            // scan does not skip a video card just because it had
                                            // the same index before the refresh.
                                            autoplayItemIndex = -1
                                        }
                                    }
                                } else {
                                    // The list is merged in a copy and written back with clear and
                                    // addAll. Items whose id is already present, in the old list
                                    // or earlier in the same response, are dropped. Example: [A,
                                    // B] plus a response [B, C, C] gives [A, B, C].
                                    val newList = ArrayList(yaoWenItemList)
                                    rsp?.data?.list?.forEach {
                                        if (indexOfNews(newList ,it.id) == -1) {
                                            newList.add(it)
                                        }
                                    }
                                    yaoWenItemList.clear()
                                    yaoWenItemList.addAll(newList)
                                    // Adds the full response size, including duplicates that were
                                    // dropped. Example: 13 plus a response of 10 gives 23.
                                    marketTopNum += (rsp?.data?.list?.size ?: 0)
                                    stockPos = rsp?.new_stock_info_pos ?: 0
                                }
                            }
                            complete?.invoke((ret == 0))
                        }, reqInfo = HashMap<String, String>().apply {
                            this["KuiklyChecker"] = "1"
                            this["kuikly-pgtype"] ="10"
                            // When deviceType is "livx", the uin is taken from the user info
                            // string (an empty string if it is null) and "kuikly-from" differs.
                            // Otherwise it comes from getWxUin.
                            if ("livx"  == sysInfoResp.optString("deviceType")) {
                                this["kuikly-from"] = "10000000"
                                this["kuikly-wxuin"] = loginModule.extractWxUin(userInfoResp ?: "")
                            } else {
                                this["kuikly-from"] = "40000000"
                                this["kuikly-wxuin"] = loginModule.getWxUin()
                            }
                            this["kuikly-request-id"] = "${loginModule.getRequestId()}"
                        }
                    )
                }
            }
        }
    }

    // 根据反馈资讯加载相关推荐
    private fun loadRecommendedNews(allowFirst:Boolean) {
        KLog.d(TAG,"feedbackNewsOriginId:${feedbackNewsOriginId} feedbackNewsEnable:${feedbackNewsEnable}")
        // Nothing happens unless an origin id is pending and the feature is enabled.
        if (feedbackNewsOriginId.isNullOrEmpty() || !feedbackNewsEnable) return
        val cacheFeedbackNewsOriginId = feedbackNewsOriginId ?: ""
        // The pending id is consumed before the request, so each id marked by checkFeedbackNews
        // triggers at most one request.
        feedbackNewsOriginId = null
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.getUserInfo { userInfoResp ->
            val appModule = pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule")
            appModule.getSystemInfo { sysInfoResp ->
                if (cacheFeedbackNewsOriginId.isNullOrEmpty()) return@getSystemInfo
                ThreadUtils.runOnDefault {
                    (QRServiceManager.getNewsRequestWrapper()).doReq<NewsFollowRespWrapper, NewsFollowRequest?>(
                        NewsFollowRequest("pageUp",cacheFeedbackNewsOriginId), NewsFollowRespWrapper::class, callback = { ret:Int, ret_msg:String?, network_cost_time:Int, rsp: NewsFollowRespWrapper?, reqContext: NewsFollowRequest? ->
                            if (ret == 0) {
                                KLog.d(TAG, "loadRecommendedNews msg:${rsp}")
                                UseGuide.handleUseGuideInCommonPage(pager,"yaowen_recommend", rsp?.tips)
                                // The origin's position is looked up when the answer arrives, so
                                // items added or removed in the meantime are accounted for. If the
                                // origin is gone, the index is -1 and the insert goes to position
                                // 0.
                                val localIndex = indexOfNews(yaoWenItemList, reqContext?.follow_origin_id ?: "")
                                ArrayList(rsp?.news).let {
                                    it.forEachIndexed { index, item ->
                                        item.isRecommendFirstLine = index == 0
                                    }
                                    // Only the first appearance passes allowFirst. Then a header
                                    // row is put before the recommendations and mRecommendIndex
                                    // points at it. Example: origin at index 4 puts the header at
                                    // 5, the recommendations from 6 on, and sets mRecommendIndex
                                    // to 5.
                                    if (allowFirst) {
                                        if (it.isNotEmpty()) {
                                            mRecommendIndex = localIndex + 1
                                            it.add(0, generateFirstData(localIndex))
                                        }
                                    }
                                    if (it.isNotEmpty()) {
                                        yaoWenItemList.addAll(localIndex + 1,it)
                                        // The count includes the header row when one was added.
                                        marketTopNum += it.size
                                    }
                                }
                            }
                        }, reqInfo = HashMap<String, String>().apply {
                            this["KuiklyChecker"] = "1"
                            if ("livx"  == sysInfoResp.optString("deviceType")) {
                                this["kuikly-from"] = "10000000"
                                this["kuikly-wxuin"] = loginModule.extractWxUin(userInfoResp ?: "")
                            } else {
                                this["kuikly-from"] = "40000000"
                                this["kuikly-wxuin"] = loginModule.getWxUin()
                            }
                            this["kuikly-request-id"] = "${loginModule.getRequestId()}"
                        }
                    )
                }
            }
        }
    }

    // The recommend header row, put in front of the recommendations inserted after the item at
    // originIndex; that item then drops its bottom border, as above the list's own header.
    private fun generateFirstData(originIndex: Int): YaoWenItemModel {
        yaoWenItemList.getOrNull(originIndex)?.noBorder = true
        // With showSpliter set, collectAllVisibleItem skips this row, so the header is never
        // reported as an exposure.
        return YaoWenItemModel.createDefault().apply { showSpliter = true }
    }

    /**
     * Linear scan that returns the first index with a matching id, or -1 when none matches; both
     * the merge and the recommendation insert rely on that -1.
     */
    internal fun indexOfNews(newsList:List<YaoWenItemModel>, id:String):Int {
        newsList.forEachIndexed { index, item ->
            if (item.id == id) {
                return index
            }
        }
        return -1
    }

    /**
     * Keeps the stored order, newest first. A null object or a missing or empty array leaves the
     * list unchanged.
     */
    private fun parseReadNewsInfo(readNewsInfo: JSONObject?) {
        if (readNewsInfo == null) return
        val newsIds = readNewsInfo.optJSONArray(readNewsDataKey)
        if (newsIds != null && newsIds.length() > 0) {
            val length = newsIds.length()
            for (i in 0 until length) {
                newsIds.optString(i)?.let {  newsId -> mHasReadNewsIds.add(newsId) }
            }
        }
    }

    /**
     * Ids already present are ignored. A new id goes to the front, and once there are more than 50
     * the last one is dropped. Example: 50 stored ids plus a new one makes 51, so the oldest is
     * removed to get back to 50. The whole array is then written back under readNewsKey.
     */
    internal fun markNewsHasRead(newsId: String) {
        if (mHasReadNewsIds.contains(newsId).not()) {
            mHasReadNewsIds.add(0, newsId)
            if (mHasReadNewsIds.size > 50) {
                mHasReadNewsIds.removeAt(mHasReadNewsIds.size - 1)
            }
            val jsonArray = JSONArray()
            for (newsIdItem in mHasReadNewsIds) {
                jsonArray.put(newsIdItem)
            }
            val sharedPreferencesModule = pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
            val readNews = JSONObject().apply {
                // The list is stored as a JSON array under the read key, which is the same key
                // parseReadNewsInfo reads back.
                put(readNewsDataKey, jsonArray)
            }
            sharedPreferencesModule.setObject(readNewsKey, readNews)
        }
    }

    /**
     * Linear lookup over at most 50 ids.
     */
    internal fun curNewHasRead(item: YaoWenItemModel): Boolean {
        return mHasReadNewsIds.contains(item.id)
    }

    /**
     * Written by checkFeedbackNews and read and cleared by loadRecommendedNews.
     */
    private var feedbackNewsOriginId:String? = null

    /**
     * Returns without changes when the id is not in the list or the item has is_top 1, so an
     * earlier pending id stays. For feedback items, a negative recommendCountDown is set to 2 and
     * the id becomes pending, and 1 also makes it pending. Any other value, or ifFeedback 0,
     * clears the pending id. Example: countdown -1 becomes 2 with the id pending; a later check on
     * the same item sees 2 and clears it.
     */
    internal fun checkFeedbackNews(id: String) {
        if (feedbackNewsEnable.not()) {
            feedbackNewsOriginId = null
            return
        }
        val item = yaoWenItemList.find { it.id == id } ?: return
        if (item.is_top == 1) return
        if (item.extraInfo.ifFeedback != 0) {
            if (item.recommendCountDown == 2) {
                feedbackNewsOriginId = null
            } else if (item.recommendCountDown < 0) {
                item.recommendCountDown = 2
                feedbackNewsOriginId = item.id
            } else if (item.recommendCountDown == 1) {
                feedbackNewsOriginId = item.id
            } else feedbackNewsOriginId = null
        } else feedbackNewsOriginId = null
    }

    /**
     * Removes only the first match; the break stops iteration right after the list is modified.
     */
    internal fun removeFeedbackNews(id: String) {
        for (item in yaoWenItemList) {
            if (item.id == id) {
                yaoWenItemList.remove(item)
                break
            }
        }
    }

    private val loadingListDataKey = "kuikly.news.yaowen.loadingTextList"
    private val loadingListJsonArrayKey = "loadingTextListDataKey"
    internal var footerRefreshText by observable("加载更多")
    internal var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)
    /**
     * Stays -1 until firstVisibleListIndex finds an item; -1 forces the next match to update
     * shouldShowRecommendView.
     */
    private var firstVisibleItemIndex = -1
    /**
     * Int.MAX_VALUE means no recommendation header exists, so no index can reach it and the view
     * stays hidden.
     */
    internal var mRecommendIndex = Int.MAX_VALUE
    internal var shouldShowRecommendView by observable(false)
        private set
    internal var showFullScreenLoading by observable(false)
    internal var showNetWorkErrorUI by observable(false)

    /**
     * Works as a draw-without-replacement pool kept in preferences. An empty pool is refilled from
     * textList, one entry is picked at random and removed, and the rest is saved. So each hint
     * appears once before any repeats. Example: 16 hints leave 15 stored after the first pick.
     */
    internal fun getLoadingText() {
        val sharedPreferencesModule = pager.acquireModule<SharedPreferencesModule>("KRSharedPreferencesModule")
        val loadingTextListData = sharedPreferencesModule.getObject(loadingListDataKey)
        val loadingTextList = parseLoadingTextList(loadingTextListData)
        if (loadingTextList.isEmpty()) {
            sharedPreferencesModule.setObject(loadingListDataKey, JSONObject().apply {
                put(loadingListJsonArrayKey, textList)
            })
            loadingTextList.addAll(textList)
        }
        val randomElement = loadingTextList.random()
        refreshText = randomElement
        // Removes only the first equal string, so duplicates in textList stay in the pool.
        loadingTextList.remove(randomElement)
        sharedPreferencesModule.setObject(loadingListDataKey, JSONObject().apply {
            put(loadingListJsonArrayKey, loadingTextList)
        })
    }

    /**
     * Always returns a new mutable list, empty for a null object or a missing array, so the caller
     * can add to it and remove from it.
     */
    private fun parseLoadingTextList(loadingTextList: JSONObject?): ArrayList<String> {
        val loadingTextArrayList = ArrayList<String>()
        if (loadingTextList == null) return loadingTextArrayList
        loadingTextList.optJSONArray(loadingListJsonArrayKey)?.let {
            if (it.length() > 0) {
                val length = it.length()
                for (i in 0 until length) {
                    it.optString(i)?.let {  loadingText -> loadingTextArrayList.add(loadingText) }
                }
            }
        }
        return loadingTextArrayList
    }

    private fun getListContent(): ListContentView? {
        // The list content is expected as child 0 of the main list view; anything else, or an
        // unset ref, gives null.
        val mainListView = mainListRef?.view?.getChild(0)
        return if (mainListView is ListContentView) mainListView else null
    }

    internal fun needLayout() :Boolean {
        // No list content counts as not dirty.
        return getListContent()?.flexNode?.isDirty() ?: false
    }

    /**
     * When the list's flex node is dirty, the block waits until the pager finishes its layout
     * update, so the frames it reads are current. Otherwise it runs at once.
     */
    internal fun runAfterLayout(block: () -> Unit) {
        if (needLayout()) {
            pager.addTaskWhenPagerUpdateLayoutFinish(block)
        } else {
            block.invoke()
        }
    }

    /**
     * Finds the first child whose frame strictly contains curListYOffset and stops there, even if
     * that child is not a news card. shouldShowRecommendView changes only when the index changes.
     * Example: with mRecommendIndex 5, a top item at index 6 shows the view.
     */
    internal fun firstVisibleListIndex() {
        val mainListView = mainListRef?.view?.getChild(0) as? ViewContainer<*, *>
        mainListView?.a()?.let {
            for (view in it) {
                val isCurrentVisible = curListYOffset > view.frame.y && curListYOffset < view.frame.y + view.frame.height
                if (isCurrentVisible) {
                    if (view is YaoWenItemView) {
                        // indexOf uses model equality and gives -1 for a model no longer in the
                        // list.
                        val targetIndex = yaoWenItemList.indexOf(view.getViewAttr().yaoWenItemModel)
                        if (firstVisibleItemIndex != targetIndex || firstVisibleItemIndex == -1) {
                            firstVisibleItemIndex = targetIndex
                            shouldShowRecommendView = firstVisibleItemIndex >= mRecommendIndex
                        }
                    }
                    break
                }
            }
        }
    }

    private var autoplayItemIndex = -1
    internal var curPlayingYaowenItem:YaoWenItemView? = null

    /**
     * Picks the first type 7 or 8 card lying strictly inside the viewport. Example: with offset
     * 100 and page height 800, a card at y 150 with height 300 qualifies, since 150 > 100 and 450
     * < 900. The same index found again is skipped unless force is set, and that return ends the
     * whole scan.
     */
    internal fun tryToFindAutoplayVideoCard(force: Boolean = false) {
        val mainListView = mainListRef?.view?.getChild(0) as? ViewContainer<*, *>
        mainListView?.a()?.let {
            for (view in it) {
                if (view.frame.y > curListYOffset && (view.frame.y + view.frame.height < curListYOffset + pagerData.pageViewHeight) &&  view is YaoWenItemView) {
                    if (view.getViewAttr().yaoWenItemModel.type == 7 || view.getViewAttr().yaoWenItemModel.type == 8) {
                        val targetIndex = yaoWenItemList.indexOf(view.getViewAttr().yaoWenItemModel)
                        KLog.i("auto_play", "${autoplayItemIndex} == ${targetIndex}")
                        if (!force && autoplayItemIndex == targetIndex)
                            return@let
                        autoplayItemIndex = targetIndex
                        KLog.i(TAG, "开始自动播放第${autoplayItemIndex}个")
                        tryToAutoplay(view)
                        break
                    }
                }
            }
        }
    }

    /**
     * Scroll position that every visibility check compares against child frame y values.
     */
    internal var curListYOffset = 0f

    /**
     * Insertion order gives each item's position in the exposure report. Set membership stops an
     * item from counting twice.
     */
    internal var reportSet = LinkedHashSet<YaoWenItemModel>()
    /**
     * Number of new set entries since the last report that sent something; ten or more trigger
     * one.
     */
    internal var reportCount = 0
    internal var isS1ScrollReported = false

    private var firstShow = true
    /**
     * A child counts as seen when its bottom is below the top edge and its 70% line is above the
     * bottom edge. Example: with offset 0 and height 800, a card at y 700 with height 200 has its
     * line at 840 and is skipped; at y 600 its line is at 740 and it counts.
     */
    internal fun collectAllVisibleItem() {
        val mainListView = mainListRef?.view?.getChild(0) as? ViewContainer<*, *>
        val curListY = curListYOffset
        // Falls back to the page height when the list view has no frame yet.
        val curListEnd = curListYOffset + (mainListRef?.view?.frame?.height ?: pagerData.pageViewHeight)
        mainListView?.a()?.let {
            for (view in it) {
                val cardTop = view.frame.y
                val isCurrentVisible = (cardTop + view.frame.height) > curListY && (cardTop + view.frame.height * 0.7) < curListEnd
                if (isCurrentVisible) {
                    if (view is YaoWenItemView) {
                        view.getViewAttr().yaoWenItemModel.let {
                            if (!it.showSpliter) {
                                addToReportSet(it)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun addToReportSet(yaoWenItem: YaoWenItemModel) {
        // Items already in the set stop here, so the count, the notification and the separator
        // event happen once per item.
        if (!reportSet.add(yaoWenItem)) return
        reportCount++
        if (viewAppear) {
            judgeToReport(false)
        }
        acquireModule<NotifyModule>("KRNotifyModule").postNotify("relateStockBrow", JSONObject().apply {
            put("source", "yaowen")
            put("eventId", yaoWenItem.id)
        }, false)
        if (yaoWenItem.reportSpliter) {
            (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("news.zixuntab_yaowentab.showSpliter")
        }
    }

    internal fun judgeToReport(reportImmediately: Boolean) {
        // Example: the tenth new item triggers a report; the first nine do not unless
        // reportImmediately is set.
        if (reportCount >= 10 || reportImmediately) {
            reportYaowenData()
        }
    }

    /**
     * Only items not yet marked articleExposed are sent, and they are marked before sending.
     * Positions are indexes in reportSet. Example: a set [A, B, C] with A already sent gives ids
     * "B,C" and index "1,2". Empty flow_id and recall_type values are replaced with placeholder
     * text.
     */
    private fun reportYaowenData() {
        val willReportSet = HashSet<YaoWenItemModel>()
        val positionList = mutableListOf<Int>()
        reportSet.forEachIndexed { index, yaoWenItemModel ->
            if (yaoWenItemModel.articleExposed.not()) {
                yaoWenItemModel.articleExposed = true
                willReportSet.add(yaoWenItemModel)
                positionList.add(index)
            }
        }
        // Returning here leaves reportCount as it was.
        if (willReportSet.isEmpty()) return
        val idList = mutableListOf<String>()
        val flowIdList = mutableListOf<String>()
        val recallTypeList = mutableListOf<String>()
        val typeList = mutableListOf<String>()
        val reportInfoList = mutableListOf<String>()
        willReportSet.forEach { model ->
            val reportInfo = model.extraInfo.abTestReportInfo.ifEmpty { "" }
            idList.add(model.id)
            flowIdList.add(model.flow_id.ifEmpty { "error_exposure_flow" })
            recallTypeList.add(model.recall_type.ifEmpty { "error_exposure_recall" })
            typeList.add(model.type.toString().ifEmpty { "error_exposure_type" })
            reportInfoList.add(reportInfo)
        }
        KLog.d(TAG, "======上报了 ${positionList.joinToString(",")}")
        YaoWenReportUtils.reportExposureData(
            pager = pager,
            classicKey = "news.zixuntab_yaowentab.news_yaowen_exposure",
            data_type = 2,
            news_id = idList.joinToString(","),
            index = positionList.joinToString(","),
            action_type = 1,
            flow_id = flowIdList.joinToString(","),
            recall_type = recallTypeList.joinToString(","),
            stay_time = 0,
            length = idList.size,
            extraData = hashMapOf("report_info" to reportInfoList.joinToString(",")),
            type = typeList.joinToString(",")
        )

        reportCount = 0
    }

    /**
     * Uses the first item's report info; nothing is sent while the list is empty.
     */
    internal fun reportListShowData() {
        if (yaoWenItemList.isNotEmpty()) {
            val infoData = yaoWenItemList[0].extraInfo.abTestReportInfo.ifEmpty { "" }
            YaoWenReportUtils.reportWrapper(pager, "news.zixuntab_yaowentab.yaowen_list_show", hashMapOf("report_info" to infoData))
            listShowReported = true
        }
    }

    override fun viewDidAppear() {
        super.viewDidAppear()
        KLog.d(TAG, "viewDidAppear")
        reportListShowData()
        (acquireModule("KuiklyBridgePushModule") as TPPushModule).getPushSettingInfo {
            it?.let {
                KLog.d(TAG, "getPushSettingInfo ${it}")
                feedbackNewsEnable = "1" == it.optString("news_feedback")
            }
        }
        val calendarModule = (acquireModule<CalendarModule>("KRCalendarModule"))
        enterTimeMillis = calendarModule.newCalendarInstance().timeInMillis()
        (pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule).trackCustomEvent("yaowen_swipe")
        // Only the first appearance inserts a recommendation header row.
        if (firstShow) {
            firstShow = false
            loadRecommendedNews(true)
        } else {
            loadRecommendedNews(false)
        }
        // The task check runs only on a change from hidden to shown.
        if (!viewAppear) {
            viewAppear = true
            taskTool?.checkNewTask {
                // Only act_tid "5", "28" or "50" is accepted. It shows a tip and clears the
                // "transmitInfo" memory item.
                if (it?.act_tid == "5" || it?.act_tid == "28" || it?.act_tid == "50") {
                    taskInfo = it
                    doTask()
                    (acquireModule("KuiklyStorageModule") as TPStorageModule).putMemoryItem("transmitInfo", "")
                }
            }
            // Uses taskInfo as it stands when this line runs, which can be the value from an
            // earlier appearance.
            if (taskInfo != null) {
                taskTool?.checkRemoteTaskStatus(taskInfo) {
                    taskInfo = it
                }
            }
        }
        // Forced so a card already chosen before is tried again after the tab returns. Visible
        // items are then collected and flushed at once.
        tryToFindAutoplayVideoCard(true)
        collectAllVisibleItem()
        judgeToReport(true)
    }

    internal var taskInfo by observable<TaskInfo?>(null)
        private set
    internal var taskTips by observable("")
        private set

    private fun doTask() {
        // "5" names the reward, with a fallback when rewardDesc is null, and "28" has its own
        // text. Every other accepted id, which here can only be "50", gets the last text.
        taskTips = if (taskInfo?.act_tid == "5") {
            "阅读一篇资讯，得${taskInfo?.rewardDesc ?: "奖励"}"
        } else if (taskInfo?.act_tid == "28") {
            "分享一篇资讯，可获得奖励"
        } else {
            "任意阅读以下一篇资讯，分享给朋友"
        }
        // Clears the tip after 1200 ms on the current page.
        setTimeout(BridgeManager.currentPageId, 1200) {
            taskTips = ""
        }
    }

    override fun viewDidDisappear() {
        super.viewDidDisappear()
        KLog.d(TAG, "viewDidDisappear")
        if (viewAppear) {
            viewAppear = false
        }
        // Pauses the playing card when the tab is hidden.
        curPlayingYaowenItem?.let {
            tryToPause(it)
        }
        if (!yaowenAppClickReported) {
            yaowenAppClickReported = true
            YaoWenReportUtils.reportWrapper(pager, "yaowen_app_click", HashMap())
        }
        val calendarModule = (acquireModule<CalendarModule>("KRCalendarModule"))
        // Measured in the calendar's timeInMillis units against enterTimeMillis; nothing is
        // reported unless the difference is positive.
        val staySeconds = calendarModule.newCalendarInstance().timeInMillis() - enterTimeMillis
        if (staySeconds > 0) {
            YaoWenReportUtils.reportWrapper(pager, "yaowen_stay_time", hashMapOf("time" to staySeconds))
            YaoWenReportUtils.reportExposureData(pager, "news_yaowen_stay_time", 2, "null", "null", 6,      null, null, staySeconds, null)
        }
        // Sends pending exposures regardless of the ten-item threshold, then flushes the
        // related-stock exposures.
        judgeToReport(true)
        relatedStockReporter.flushExpose()
    }

    private fun tryToAutoplay(card: YaoWenItemView) {
        // Plays only if the autoplay switch is on, the network is Wi-Fi and no overlay player is
        // playing, checked in that order.
        if (this.attr.isAutoplaySwitchOn.not()) {
            KLog.d(TAG, "用户关闭了自动播放的开关")
            return
        }
        KLog.d(TAG, "用户开启了自动播放的开关，tryToAutoplay")
        if (isInWifi.not()) {
            KLog.d(TAG, "当前网络非wifi")
            return
        }
        if (this.getViewAttr().isOverlayPlayerPlaying) {
            KLog.d(TAG, "当前有正在播放的小窗")
            return
        }
        KLog.d(TAG, "当前为wifi环境且无正在播放的小窗，执行自动播放")
        card.autoPlayVideo()
    }

    /**
     * Pauses every type 7 or 8 card that is not strictly inside the viewport, the same test
     * autoplay uses. If the paused card was the autoplay choice, the index is reset so it can
     * autoplay again when it returns.
     */
    internal fun tryToPauseLeaveScreenVideoCard() {
        val mainListView = mainListRef?.view?.getChild(0) as? ViewContainer<*, *>
        mainListView?.a()?.let {
            for (view in it) {
                if (view.frame.y > curListYOffset && (view.frame.y + view.frame.height < curListYOffset + pagerData.pageViewHeight))
                    continue
                if (view is YaoWenItemView) {
                    if (view.getViewAttr().yaoWenItemModel.type == 7 || view.getViewAttr().yaoWenItemModel.type == 8) {
                        val targetIndex = yaoWenItemList.indexOf(view.getViewAttr().yaoWenItemModel)
                        KLog.i(TAG, "尝试暂停第${targetIndex}个")
                        tryToPause(view)
                        if (targetIndex == autoplayItemIndex)
                            autoplayItemIndex = -1
                    }
                }
            }
        }
    }

    private fun tryToPause(card: YaoWenItemView) {
        card.pauseVideo()
    }

    internal var isLoadingData by observable(false)
    /**
     * Every list scan reads child 0 of this ref; while it is null, the scans do nothing.
     */
    internal var mainListRef: ViewRef<NewsTabListView<*, *>>? = null
    internal var refreshRef: ViewRef<RefreshView>? = null
    internal var footerRefreshRef: ViewRef<FooterRefreshView>? = null
    internal var prePlayVideoItem by observable<YaoWenItemModel?>(null)

    /**
     * Event keys for related-stock actions; its pending exposures are flushed in viewDidDisappear.
     */
    internal val relatedStockReporter = RelatedStockReporter(
        "news.zixuntab_yaowentab.related_stock_add",
        "news.zixuntab_yaowentab.related_stock_cancel",
        "news.zixuntab_yaowentab.related_stock_brow",
        "news.zixuntab_yaowentab.related_news_stock_tap",
        "Iyt00p000l088"
    )

}

/**
 * DSL entry point that adds a new page as a child of this container and applies init to it.
 */
fun ViewContainer<*, *>.yaoWenPage(init: YaoWenPageView.() -> Unit) {
    addChild(YaoWenPageView(), init)
}
