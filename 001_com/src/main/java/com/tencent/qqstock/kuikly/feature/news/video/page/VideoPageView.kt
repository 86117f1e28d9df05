/*
 * Runs a scrolling feed of video cards. It loads pages of VideoModel items through VideoViewModel
 * into the observable videos list, then uses the list's scroll offset (curListYOffset) and the
 * frames of the list's children to pick the card to autoplay, decide when the recommend sticky
 * header shows, and report exposures. Autoplay needs the attribute switch on, Wi-Fi (tracked from
 * a connectivity query and from network-change events) and no overlay player playing. Sharing
 * reads videoToBeShared and videoCardViewToBeShared and builds nested, URL-encoded routes. A
 * reward task found when the page appears is completed by a delayed timer, and leaving the page
 * cancels that timer.
 */
package com.tencent.qqstock.kuikly.feature.news.video.page

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.a
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.clearTimeout
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.feature.community.square.editor.VideoTurnEditor
import com.tencent.qqstock.kuikly.feature.community.util.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.feature.community.util.TaskInfo
import com.tencent.qqstock.kuikly.feature.community.util.TaskTool
import com.tencent.qqstock.kuikly.feature.community.util.UserAction
import com.tencent.qqstock.kuikly.feature.news.headline.view.RecommendStickyView
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoViewModel
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.report.LaunchTimer
import com.tencent.qqstock.kuikly.widget.share.OperationType
import com.tencent.qqstock.kuikly.widget.share.ShareType

class VideoPageView : QSBaseTabView<VideoPageViewAttr, VideoPageViewEvent>() {

    companion object {
        const val TAG = "VideoPageView"
        const val MARGIN_LEFT_RIGHT = 16f

        /**
         * The same name is used to subscribe in created and to unsubscribe in viewDestroyed, so
         * both must keep using this constant.
         */
        const val NETWORK_STATUS_DID_CHANGE_EVENT_NAME = "networkStatusDidChange"
    }

    /**
     * Vertical scroll offset of the main list. Every visibility check compares child frames
     * against it, so it must be in the same coordinates as those frames.
     */
    internal var curListYOffset = 0f
    internal var currentPlayingVideoCard: VideoCardView? = null
    internal lateinit var footerRefreshRef: ViewRef<FooterRefreshView>
    internal var mainListRef: ViewRef<NewsTabListView<*,*>>? = null
    internal lateinit var refreshRef: ViewRef<RefreshView>
    private var viewAppear = false
    private var enterTime: Long = 0
    private var currentTaskTimer: String? = null

    internal var isLoadingData by observable(false)
    internal var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)
    internal var refreshText by observable("财经视频精彩呈现")
    internal var footerRefreshText by observable("加载更多")
    internal val viewModel = VideoViewModel()
    internal var videos by observableList<VideoModel>()
        private set
    /**
     * Starts at Int.MAX_VALUE so that no card index can reach it, which keeps the sticky header
     * hidden until requestFeeds inserts a recommend slot and sets the real index.
     */
    private var mRecommendIndex = Int.MAX_VALUE
    internal var shouldShowRecommendView by observable(false)
        private set
    /**
     * -1 means no card is recorded yet. This lets the first check after a reset always run instead
     * of stopping as "unchanged".
     */
    private var firstVisibleItemIndex = -1
    /**
     * Index in videos of the card last chosen for autoplay, used to skip replaying the same card
     * on repeated scroll callbacks.
     */
    private var autoplayItemIndex = -1
    internal var showShare by observable(false)
    internal var videoToBeShared = VideoModel()
    internal var videoCardViewToBeShared = VideoCardView()
    internal var taskInfo: TaskInfo? by observable(null)
    internal var taskTips by observable("")
        private set

    /**
     * Null until the main list has been built and its first child is a ListContentView. needLayout
     * treats that case as nothing to lay out.
     */
    private val listContent: ListContentView?
        get() = (this.mainListRef?.view?.getChild(0) as? ListContentView)

    override fun createEvent() = VideoPageViewEvent()
    override fun createAttr() = VideoPageViewAttr()

    private var taskTool: TaskTool? = null
    private var isInWifi: Boolean = false
    private var netType: String = "UNKNOWN"
    /**
     * TaskTool is created here because viewDidAppear uses it. The connectivity query answers
     * asynchronously, so isInWifi stays false until it returns or a change event arrives.
     */
    override fun created() {
        super.created()
        taskTool = TaskTool(pager)
        acquireModule<TPNetInfoModule>("KuiklyBridgeNetInfoModule").getCurrentConnectivity {
            it?.let {
                // A missing field leaves netType as "UNKNOWN", and that value is reported as
                // networkType by handleReport.
                netType = it.optString("network_info", "UNKNOWN")
                isInWifi = it.optString("network_info") == "WIFI"
                KLog.i(TAG, "NetInfo " + it)
            }
        }

        // 网络切换：仅在WIFI下允许自动播放
        networkDidChangeCallbackRef = acquireModule<EventModule>("KuiklyBridgeEventModule").subscribeEvent(pager, NETWORK_STATUS_DID_CHANGE_EVENT_NAME) { jsonObj ->
            KLog.i(TAG, "networkStatusDidChange " + jsonObj)
            // A null payload or any value other than "WIFI" turns Wi-Fi off, which stops autoplay
            // in tryToAutoplay.
            isInWifi = jsonObj?.optString("network_info") == "WIFI"
        }
    }

    /**
     * Set in created and read in viewDestroyed. Destroying a view that was never created would hit
     * an uninitialized lateinit.
     */
    lateinit var networkDidChangeCallbackRef: String


    override fun viewDidAppear() {
        super.viewDidAppear()
        // viewAppear is cleared in viewDidDisappear, so the task lookup runs again on every
        // appearance after a disappearance, not on every call.
        if (!viewAppear) {
            viewAppear = true
            // Only a task whose act_tid equals the literal checked here is kept. The stored
            // transmitInfo memory item is then blanked.
            taskTool?.checkNewTask { info ->
                if (info?.act_tid == "67") {
                    taskInfo = info
                    doTask()
                    acquireModule<TPStorageModule>("KuiklyStorageModule").putMemoryItem(
                        "transmitInfo", ""
                    )
                }
            }
            // This reads taskInfo as it is at this moment, not the value the checkNewTask callback
            // may set later.
            if (taskInfo != null) {
               taskTool?.checkRemoteTaskStatus(taskInfo) { info ->
                    taskInfo = info
                    if (taskInfo != null) {
                        doTask()
                    }
               }
            }
        }
        KLog.i(TAG, "viewDidAppear")
        // The enter timestamp is subtracted in viewDidDisappear to give the reported stay time.
        enterTime = acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()
        doPIPPlayerAction("getStatus")
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.newVideo.list_exposure")
        // Forcing the check replays autoplay on the same card after the page comes back, because
        // autoplayItemIndex would otherwise make it stop early.
        tryToFindAutoplayVideoCard(true)
    }



    /**
     * Shows the task tip, clears it after 1200, and restarts a single completion timer. Any
     * earlier timer is cleared first, so repeated calls cannot complete the task twice.
     */
    private fun doTask() {
        taskTips = "观看视频，可获得奖励"
        setTimeout(1200) {
            taskTips = ""
        }
        currentTaskTimer?.let {
            clearTimeout(it)
            currentTaskTimer = null
        }
        // The handle is kept so that viewDidDisappear can cancel completion when the user leaves
        // before the delay ends.
        currentTaskTimer = setTimeout(10000) {
            taskInfo?.let {
                completeTask(it)
            }
        }
    }

    /**
     * A non-null result fills awardTips and the back URL. A null result shows a toast instead. In
     * both cases taskInfo is cleared, so no later timer completes it again.
     */
    private fun completeTask(taskInfo: TaskInfo) {
        TaskTool(pager).completeTask(taskInfo) {
            it?.let {
                awardTips = "${it.reward_desc}"
                pop_result_back_url = taskInfo.pop_result_back_url ?: ""
            } ?: acquireModule<BridgeModule>("HRBridgeModule").toast("奖励已发放完毕，请明天再来")
            this.taskInfo = null
        }
    }

    internal var awardTips by observable("")

    internal var pop_result_back_url by observable("")

    /**
     * Pairs with viewDidAppear: it cancels the task timer, hides the award text, reports stay time
     * as now minus enterTime (for example 50000 - 20000 gives "30000"), then pauses the playing
     * card.
     */
    override fun viewDidDisappear() {
        super.viewDidDisappear()
        if (viewAppear) {
            viewAppear = false
            currentTaskTimer?.let {
                clearTimeout(it)
            }
            awardTips = ""
        }
        KLog.i(TAG, "viewDidDisappear")
        val l = acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis() - enterTime
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent("news.newVideo.list.stay_time", HashMap<String, String>().apply {
            this["stay_time"] = l.toString()
        })
        tryToPause()
    }

    /**
     * Unsubscribes the network listener before the base teardown runs. taskInfo is cleared only if
     * the page is still marked as shown.
     */
    override fun viewDestroyed() {
        acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager,  NETWORK_STATUS_DID_CHANGE_EVENT_NAME, networkDidChangeCallbackRef)
        if (viewAppear) {
            viewAppear = false
            taskInfo = null
        }
        super.viewDestroyed()
    }

    /**
     * Each vif reads observable fields, so the share modal, task tips and award text appear or
     * disappear whenever showShare, taskTips or awardTips change.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View(DivInit(ctx))
            vif(VideoPageViewShowShare(ctx), VideoPageViewModalCondition(ctx, ctx))
            vif(TaskTipsVisible(ctx), VideoPageViewBodyVif(ctx))
            vif({ ctx.awardTips.isNotEmpty() }) {
                Text {
                    attr {
                        fontSize(14f)
                        text(ctx.awardTips)
                    }
                }
            }
        }
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        KLog.d(TAG, "VideoPage viewDidLoad")
        // The first page replaces any existing items. The empty completion means no footer or
        // refresh state is updated here.
        requestFeeds(true) {}
    }

    override fun willInit() {
        LaunchTimer.recordVideoTabStart()
        KLog.d(TAG, "VideoTabView willInit")
        super.willInit()
    }

    /**
     * The beacon is sent only when recordVideoTabEnd returns true, which limits it to the layouts
     * where that call reports success.
     */
    override fun viewDidLayout() {
        super.viewDidLayout()
        if (LaunchTimer.recordVideoTabEnd()) {
            acquireModule<TPReportModule>("KuiklyBridgeReportModule").reportBeacon("video_tab_launch_time", hashMapOf("open_time" to LaunchTimer.getVideoTabLaunchTime().toString()))
        }
    }

    /**
     * A null result means the request failed: it shows a toast and keeps the list unchanged.
     * complete runs in both cases, so callers can end their refresh UI.
     */
    internal fun requestFeeds(isFirstPage: Boolean, complete: ()->Unit) {

        viewModel.getNewsVideoList(pager, isFirstPage) {
            if (it == null) {
                bridgeModule.toast("网络问题，请稍后再试")
            } else {
                if (isFirstPage) {
                    videos.clear()
                }
                videos.addAll(it)
                // Drops topic items without subject_info and live items without live_info, which
                // the cards could not render.
                videos.removeAll { video ->
                    video.isTopic() && video.subject_info == null || (video.isLive() || video.isLiveOnly()) && video.live_info == null
                }
                // Inserts an empty VideoModel as the recommend slot. For example,
                // firstRecommendIndex 3 with 10 videos puts the slot at index 3 and sets
                // mRecommendIndex to 3. An index of -1 or one beyond the list adds nothing.
                if (viewModel.firstRecommendIndex != -1 && videos.size > viewModel.firstRecommendIndex) {
                    videos.add(viewModel.firstRecommendIndex, VideoModel())
                    mRecommendIndex = viewModel.firstRecommendIndex
                }
            }
            complete()
        }
    }

    /**
     * footerRefreshRef is lateinit, so the footer must have been bound before this is called.
     * Without more data the footer shows the no-more-data end state.
     */
    internal fun updateFooterViewState(hasMore: Boolean) {
        var state = FooterRefreshEndState.SUCCESS
        if (!hasMore) {
            state = FooterRefreshEndState.NONE_MORE_DATA
        }
        footerRefreshRef.view?.endRefresh(state)
    }


    //判断并更新recommendStickyView显示
    //规则：推荐位及之后的视频卡片位于顶部时显示
    internal fun tryToControlRecommendSticky() {
        // Takes the first child that strictly straddles the offset. For example, offset 500 with a
        // view at y 400 and height 300 matches (400 < 500 < 700), while a view whose top equals
        // 500 does not.
        val mainListView = (mainListRef?.view?.getChild(0) as? ViewContainer<*, *>)?.a() ?: return
        for (view in mainListView) {
            if (view.frame.y < curListYOffset && view.frame.y + view.frame.height > curListYOffset) {
                if (view is RecommendStickyView) {
                    if (!shouldShowRecommendView) {
                        // Resetting the index makes the next card check recompute visibility
                        // instead of treating the same card as unchanged.
                        shouldShowRecommendView = true
                        firstVisibleItemIndex = -1
                    }
                    break
                }
                if (view is VideoCardView) {
                    val curItem = videos.indexOf((view as VideoCardView).getViewAttr().video)
                    KLog.i("video_sticky", "" + firstVisibleItemIndex + " == " + curItem)
                    // Stops early when the same card is still on top, so the sticky flag is not
                    // reassigned on every scroll event.
                    if (firstVisibleItemIndex == curItem && firstVisibleItemIndex != -1) {
                        break
                    }
                    firstVisibleItemIndex = curItem
                    // With mRecommendIndex 3, a top card at index 2 hides the sticky header and
                    // one at index 5 shows it.
                    shouldShowRecommendView = firstVisibleItemIndex >= mRecommendIndex
                }
                // Any other kind of straddling view ends the scan without changing the state.
                break
            }
        }
    }

    //收集曝光数据
    internal fun collectAllVisibleItem() {
        // The visible window runs from the offset to the offset plus the list height, falling back
        // to the page height. For example, offset 1000 and height 800 give 1000–1800. A card at y
        // 1750 with height 300 overlaps that window and is reported.
        val mainListView = (mainListRef?.view?.getChild(0) as? ViewContainer<*, *>)?.a() ?: return
        val top = curListYOffset
        val bottom = curListYOffset + (mainListRef?.view?.frame?.height ?: pagerData.pageViewHeight)
        for (view in mainListView) {
            if (view.frame.y + view.frame.height > top && view.frame.y < bottom && view is VideoCardView) {
                view.reportExposure()
            }
        }
    }

    //判断并自动播放
    internal fun tryToFindAutoplayVideoCard(force: Boolean = false) {
        val mainListView = (mainListRef?.view?.getChild(0) as? ViewContainer<*, *>)?.a() ?: return
        for (view in mainListView) {
            // Picks the first card whose top lies below the offset minus half its height, meaning
            // at most half of it is scrolled off. For example, offset 350 and height 200 give a
            // threshold of 250, so a card at y 300 qualifies.
            if (view.frame.y > curListYOffset - view.frame.height * 0.5 && view is VideoCardView) {
                val curItem = videos.indexOf((view as VideoCardView).getViewAttr().video)
                KLog.i("auto_play", "" + autoplayItemIndex + " == " + curItem)
                // Without force, the same card as last time stops the scan. With force it is
                // played again.
                if (!force && autoplayItemIndex == curItem) {
                    break
                }
                autoplayItemIndex = curItem
                tryToAutoplay(view as VideoCardView)
                break
            }
        }
    }

    /**
     * Plays only when the autoplay switch is on, Wi-Fi is active and the overlay player is not
     * playing. A successful start is reported as autoPlay.
     */
    private fun tryToAutoplay(card: VideoCardView) {
        KLog.i(TAG, "tryToAutoplay isAutoplaySwitchOn ${attr.isAutoplaySwitchOn} $isInWifi $card")
        if (!attr.isAutoplaySwitchOn) {
            return
        }

        if (isInWifi && !getViewAttr().isOverlayPlayerPlaying) {
            card.play()
            handleReport("news.newVideo.tab.list.feeds.autoPlay", card)
        }
    }

    /**
     * Returns quietly when no card is recorded as playing. Otherwise it pauses that card and
     * reports autoPause.
     */
    private fun tryToPause() {
        val playCard = currentPlayingVideoCard
        KLog.i(TAG, "tryToPause ${playCard}")
        playCard ?: return
        playCard.pause()
        handleReport("news.newVideo.tab.list.feeds.autoPause", playCard)
    }

    /**
     * No news_id gives an empty list. Live items leave out GYQ, so a live item never opens the
     * editor in onShare.
     */
    internal fun firstShareTypes(): Array<ShareType> {
        if (videoToBeShared.news_id == null) {
            return arrayOf()
        }
        if (!videoToBeShared.isLive()) {
            return arrayOf(ShareType.GYQ, ShareType.WX, ShareType.PYQ, ShareType.QQ, ShareType.QZONE)
        }
        return arrayOf(ShareType.WX, ShareType.PYQ, ShareType.QQ, ShareType.QZONE)
    }

    /**
     * Live items and items without news_id get no operations. star_flag true offers UNCOLLECT
     * instead of COLLECT.
     */
    internal fun secondShareTypes(): Array<OperationType> {
        if (videoToBeShared.news_id == null || videoToBeShared.isLive()) {
            return arrayOf()
        }
        return arrayOf(if (videoToBeShared.star_flag == true) OperationType.UNCOLLECT else OperationType.COLLECT,
                OperationType.COPYLINK,
                OperationType.VIDEOSET,
                OperationType.SKINSET,
                OperationType.NONE)
    }

    /**
     * The panel is hidden before any action runs. The copied link is built with the QQ share type,
     * so it carries that type's fchannel_id_fm value.
     */
    internal fun onOperation(operationType: OperationType) {
        showShare = false
        when (operationType) {
            OperationType.COLLECT, OperationType.UNCOLLECT -> {
                videoCardViewToBeShared.handleCollect(true)
            }
            OperationType.COPYLINK -> {
                bridgeModule.copyToPasteboard(calculateShareLink(ShareType.QQ))
                bridgeModule.toast("链接复制成功")
            }
            OperationType.VIDEOSET -> {
                acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://streamsetting")
            }
            OperationType.SKINSET -> {
                acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage("qqstock://SwitchSkin")
            }
            else -> {}
        }


    }

    private var turnEditor: VideoTurnEditor? = null
    /**
     * GYQ opens a new VideoTurnEditor only after checkState calls back, cancelling any editor that
     * is still open. WX goes to the mini-program card and all other types share a link. The click
     * is reported for every type.
     */
    internal fun onShare(shareType: ShareType) {
        if (shareType == ShareType.GYQ) {
            CommunityUserActionUtils.checkState(pager, UserAction.subject_add) {
                turnEditor?.also {
                    it.cancel()
                }
                turnEditor = VideoTurnEditor(pager, videoToBeShared)
                turnEditor?.openEditor(pager)
            }
            showShare = false
        } else if (shareType == ShareType.WX) {
            onShareMiniProgram(shareType)
        } else {
            onShareLink(shareType)
        }
        handleReport("news.newVideo.tab.common_share_click_s2", videoCardViewToBeShared)
    }

    /**
     * 微信小程序分享通选卡
     */
    private fun onShareMiniProgram(shareType: ShareType) {

        showShare = false

        var path = ""
        var url = ""
        val type: String
        var thumb: String?
        var participateNum: Int
        val showPlayBtn: Boolean
        // Live items use the live detail path, participant count and a play button when
        // live_status equals 22. Other items use play_num and never show the button.
        if (videoToBeShared.isLive()) {
            path = "/pages/live/liveDetail?id=${videoToBeShared.news_id}"
            url =
                "http://stock.example/resources/shy/news/live/index.html?#/detail?live_news_id=${videoToBeShared.news_id}"
            type = "live"
            thumb = videoToBeShared.thumb_img
            participateNum = videoToBeShared.live_info?.participate_num ?: 0
            showPlayBtn = videoToBeShared.live_info?.live_status == 22
        } else {
            path = "/pages/newsCon/video/videoDetail?newsId=${videoToBeShared.news_id}"
            url =
                "http://stock.example/resources/shy/news/live/index.html?#/videodetail?video_id=${videoToBeShared.news_id}"
            type = "video"
            thumb = videoToBeShared.thumb_img
            participateNum = videoToBeShared.play_num ?: 0
            showPlayBtn = false
        }
        // A null or blank thumb_img falls back to focus_img, which may itself be null.
        if (thumb.isNullOrBlank()) {
            thumb = videoToBeShared.focus_img
        }
        val shareTitle = "【${if(videoToBeShared.isLive()) "直播" else "视频"}】${videoToBeShared.news_title}"
        val info = JSONObject().apply {
            put("type", type)
            put("thumb", thumb)
            put("showPlayBtn", if (showPlayBtn) 1 else 0)
            put("participateNum", participateNum)
        }
        // The JSON is encoded before it goes into p_url, so its characters cannot break the outer
        // query string.
        val encode = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(info.toString())
        val urlQueries = JSONObject().apply {
            put("to", "wx")
            put("type", "miniProgram")
            put("userName", "MINI_PROGRAM_ID")
            put(
                    "path",
                    path + "&fchannel_id_fm=4003000091",
            )
            put("url", url)
            put("title", shareTitle)
            put(
                    "addition_share_report_info",
                    JSONObject().apply {
                        put("fchannel_id_fm", 4003000091L)
                        put("from", "newsPro/video")
                        put("newsid", videoToBeShared.news_id)
                    }
            )
        }
        val encodeUrlQueries = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(urlQueries.toString())

        val params = JSONObject().apply {
            put("p_key", "com.tencent.shy.share_snapshot")
            put("p_url", "index?render=live&info=$encode&share=$encodeUrlQueries")
            put("showNav", false)
        }

        val pKeyDetailParams = params.toString()
        val scheme = "qqstock://SHY?info=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(pKeyDetailParams)

        val pipInfo = JSONObject().apply {
            put("url", scheme)
            put("height", 0)
            put("coverColor", "#00000000")
            put("backgroundColor", "#00000000")
        }
        val real = "qqstock://SDModal?info=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(pipInfo.toString())
        acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(real)

    }
    /**
     * news_type 4 gives a direct web page link, chosen by isLiveCalendar. Types 14 and others
     * embed the URL-encoded app route as wxurl plus a channel id. Share types missing from qs,
     * such as GYQ, fall back to "4003000090".
     */
    private fun calculateShareLink(shareType: ShareType): String {
        val curTimeInMillis =
                acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()
        val scheme: String =
                when (videoToBeShared.news_type) {
                    4 -> {
                        (if (videoToBeShared.isLiveCalendar()) {
                            JSONObject().apply {
                                put("p_key", "com.tencent.shy.live_combine")
                                put(
                                        "p_url",
                                        "live-combine?id=${videoToBeShared.news_id}&date=${videoToBeShared.publish_time}"
                                )
                                put("p_showNav", false)
                            }.toString()
                        } else {
                            JSONObject().apply {
                                put("p_key", "com.tencent.shy.live_combine")
                                put(
                                        "p_url",
                                        "live-subject?id=${videoToBeShared.news_id}&date=$curTimeInMillis"
                                )
                                put("p_showNav", true)
                                put("p_title", videoToBeShared.news_title)
                                put("id", videoToBeShared.news_id)
                            }.toString()
                        }).let { "qqstock://SHY?info=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(it) }
                    }
                    else -> {
                        "qqstock://Hippy?info=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(
                                videoCardViewToBeShared.routeURLQuery().toString())
                    }
            }

        val qs = mapOf(
                ShareType.WX to "4003000091",
                ShareType.PYQ to "4003000092",
                ShareType.QQ to "4003000093",
                ShareType.QZONE to "4003000094"
                                                                  )

        val encodedScheme = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(scheme)

        return when (videoToBeShared.news_type) {
            4 ->                     if (videoToBeShared.isLiveCalendar())
                        "https://stock.example/resource/liveCombine/index.html#/live-combine?id=${videoToBeShared.news_id}&date=${videoToBeShared.publish_time}"
                    else
                        "https://stock.example/resource/liveCombine/index.html#/live-subject?id=${videoToBeShared.news_id}&date=$curTimeInMillis"

            14 ->                     "http://stock.example/resources/shy/news/live/index.html?#/detail?live_news_id=${videoToBeShared.news_id}&wxurl=${
                encodedScheme
            }&fchannel_id_fm=${qs[shareType] ?: "4003000090"}"

            else ->                     "http://stock.example/resources/shy/news/live/index.html?#/videodetail?video_id=${videoToBeShared.news_id}&type=7&wxurl=${
                encodedScheme
            }&fchannel_id_fm=${qs[shareType] ?: "4003000090"}"
        }
    }

    /**
     * The share module takes the lowercase enum name, so ShareType.PYQ becomes "pyq". The panel is
     * hidden only when the share callback fires.
     */
    private fun onShareLink(shareType: ShareType) {
        val shareInfo = JSONObject().apply {
            put("title", "【${if(videoToBeShared.isLive()) "直播" else "视频"}】${videoToBeShared.news_title}")
            put("summary", "更多精彩财经视频等你来看")
            put("iconUrl", "https://trade.example/resources/images/zxg_logo.png")
            put("url", calculateShareLink(shareType))
        }

        acquireModule<TPShareModule>("KuiklyBridgeShareModule")
                .shareTo(shareType.name.lowercase(), "link", shareInfo) {
                    showShare = false
                }
    }

    /**
     * On OhOs pages this returns without doing anything. Elsewhere it sends the action to the
     * floating player as a router page open.
     */
    private fun doPIPPlayerAction(action: String) {
        if (pager.pageData.isOhOs()) {
            return
        }
        val info = JSONObject().apply {
            put("action", action)
        }
        val scheme = "qqstock://FloatVideoPlayer?info=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(info.toString())
        acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(scheme)

    }

    /**
     * 上报视频卡片事件，factionType 取事件名最后一段
     */
    internal fun handleReport(event: String, videoCard: VideoCardView) {
        // For example, "news.newVideo.tab.list.feeds.autoPlay" gives "autoPlay".
        val actionName = event.substringAfterLast('.')
        val videoModel = videoCard.getViewAttr().video
        // Matched by news_id, so a card whose item is no longer in videos reports position -1.
        val position = videos.indexOfFirst { it.news_id == videoModel.news_id }
        val params = hashMapOf(
                "newsid" to "${videoModel.news_id ?: 0}",
                "item_id" to "${videoModel.news_id ?: 0}",
                "fitem_id" to "${videoModel.news_id ?: 0}",
                "flowId" to (videoModel.flow_id ?: ""),
                "recallType" to (videoModel.recall_type ?: ""),
                "fitemType" to "${videoModel.news_type ?: 0}",
                "fsessionId" to "",
                "fpositionId" to "${position}",
                "factionType" to actionName,
                "fVideoUrl" to "${videoModel.video_info?.video_id ?: ""}",
                "networkType" to netType,
                "playTime" to "${videoCard.playDuration * if (pagerData.isIOS()) 1000 else 1}",
                "playPercent" to "${videoCard.playPercent}",
                "playTimeFix" to "${videoCard.playDuration * if (pagerData.isIOS()) 1000 else 1}",
                "play_percentage" to "${videoCard.playPercent}",
                "play_time" to "${videoCard.playDuration * if (pagerData.isIOS()) 1000 else 1}",
                "start_type" to "2"
                      )

        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(event, params)
    }

    //flex node dirty 表示列表需要更新布局
    internal fun needLayout(): Boolean {
        val flexNode = this.listContent?.flexNode ?: return false

        if (!flexNode.isDirty()) {
            return false
        }

        return true
    }

    /**
     * When layout is pending, the block is queued until the pager finishes its layout update, so
     * frame-based checks see the new positions. Otherwise it runs at once.
     */
    internal fun runAfterLayout(block: () -> Unit) {
        if (needLayout()) {
            pager.addTaskWhenPagerUpdateLayoutFinish(block)
        } else {
            block()
        }
    }

}

/**
 * DSL entry point: adds a new VideoPageView as a child of this container and applies init to it.
 */
fun ViewContainer<*, *>.videoPage(init: VideoPageView.() -> Unit) {
    addChild(VideoPageView(), init)
}
