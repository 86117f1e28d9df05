/*
 * Shows a paged feed of finance videos with pull-to-refresh, load-more, autoplay, a sticky
 * recommendation header, share actions and event reporting. On creation the view reads the network
 * type and subscribes to network changes. viewDidLoad asks VideoViewModel for the first page, and
 * requestFeeds writes the results into the observable videos list that the body builders render.
 * Scroll handling compares curListYOffset with child frames to choose the sticky header state and
 * the card to autoplay. The share panel works on videoToBeShared and videoCardViewToBeShared,
 * which must be assigned before onShare or onOperation runs.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.domChildren
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.FooterRefreshEndState
import com.tencent.kuikly.core.views.FooterRefreshState
import com.tencent.kuikly.core.views.FooterRefreshView
import com.tencent.kuikly.core.views.ListContentView
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.kuikly.core.views.div
import com.tencent.qqstock.kuikly.base.QSBaseTabView
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.common.OperationType
import com.tencent.qqstock.kuikly.common.ShareType
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.pages.community.square.editor.VideoTurnEditor
import com.tencent.qqstock.kuikly.pages.news.common.NewsTabListView
import com.tencent.qqstock.kuikly.pages.news.video.data.VideoModel
import com.tencent.qqstock.kuikly.pages.news.video.data.VideoViewModel
import com.tencent.qqstock.kuikly.pages.news.video.views.VideoCardView
import com.tencent.qqstock.kuikly.pages.news.yaowen.RecommendStickyView
import com.tencent.qqstock.kuikly.report.LaunchTimer

/**
 * Tab view whose layout comes from helper builders that receive this instance, so its internal
 * observable fields drive what is drawn.
 */
class VideoPageView : QSBaseTabView<VideoPageViewAttr, VideoPageViewEvent>() {

    companion object {
        const val TAG = "VideoPageView"
        const val MARGIN_LEFT_RIGHT = 16f

        // 网络变更事件
        const val NETWORK_STATUS_DID_CHANGE_EVENT_NAME = "networkStatusDidChange"
    }

    /**
     * Vertical list offset; both tryToControlRecommendSticky and tryToFindAutoplayVideoCard
     * compare it with each child's frame.y, so it must use the same coordinate space as those
     * frames.
     */
    internal var curListYOffset = 0f

    /**
     * 是否正在加载数据
     */
    internal var isLoadingData by observable(false)

    /**
     * 下拉刷新视图的Ref
     */
    internal lateinit var refreshRef: ViewRef<RefreshView>

    /**
     * 上拉刷新视图的Ref
     */
    internal lateinit var footerRefreshRef: ViewRef<FooterRefreshView>

    /**
     * 上拉刷新状态
     */
    internal var mFooterRefreshState by observable(FooterRefreshState.REFRESHING)

    internal var refreshText by observable("财经视频精彩呈现")

    internal var footerRefreshText by observable("加载更多")

    /**
     * 视频列表数据的ViewModel
     */
    internal val viewModel = VideoViewModel()

    private var enterTime = 0L

    private var turnEditor: VideoTurnEditor? = null

    /**
     * Starts at Int.MAX_VALUE so that "firstVisibleItemIndex >= mRecommendIndex" stays false until
     * requestFeeds inserts a recommendation placeholder; for example, index 5 is never >=
     * Int.MAX_VALUE.
     */
    private var mRecommendIndex = Int.MAX_VALUE

    /**
     * 视频列表显示的数据
     */
    internal var videos: ObservableList<VideoModel> by observableList()
        /**
         * Only this class can replace the list, but its contents are still changed in place by
         * requestFeeds.
         */
        private set

    /**
     * 视频列表 ListView 的 Ref
     */
    internal lateinit var mainListRef: ViewRef<NewsTabListView<*, *>>

    /**
     * 当前时刻正在播放的视频，没有为null
     */
    internal var currentPlayingVideoCard: VideoCardView? = null

    /**
     * 是否显示推荐吸顶
     */
    internal var shouldShowRecommendView by observable(false)
        private set

    /**
     * Both indexes use -1 for "none yet"; firstVisibleItemIndex is reset to -1 when the sticky
     * header is shown, so the next video card seen always recomputes the sticky state.
     */
    private var firstVisibleItemIndex = -1
    private var autoplayItemIndex = -1

    /**
     * These defaults hold until the connectivity query answers; while isInWifi is false,
     * tryToAutoplay never plays.
     */
    private var netType = "UNKNOWN"
    private var isInWifi = false

    // 主列表的内容视图
    private val listContent: ListContentView?
        get() {
            // Safe cast: null when the list view or its first child does not exist yet, or when
            // that child is not a ListContentView.
            return (mainListRef.view?.getChild(0) as? ListContentView)
        }

    /**
     * Controls the share panel; every share and operation path below sets it back to false.
     */
    internal var showShare by observable(false)

    /**
     * The current share target. onShare, onOperation and the link builders read both fields
     * without checks, so callers assign them before opening the panel.
     */
    internal var videoToBeShared = VideoModel()
    internal var videoCardViewToBeShared = VideoCardView()

    override fun createEvent(): VideoPageViewEvent {
        return VideoPageViewEvent()
    }

    override fun createAttr(): VideoPageViewAttr {
        return VideoPageViewAttr()
    }

    override fun created() {
        super.created()

        // If the callback receives null, netType and isInWifi keep their defaults.
        this.acquireModule<TPNetInfoModule>("KuiklyBridgeNetInfoModule").getCurrentConnectivity { info ->
            if (info != null) {
                // netType falls back to "UNKNOWN" when the key is missing; isInWifi needs an exact
                // "WIFI" match.
                netType = info.optString("network_info", "UNKNOWN")
                isInWifi = info.optString("network_info") == "WIFI"
                KLog.i(TAG, "NetInfo $info")
            }
        }
        // The returned reference string is needed to unsubscribe in viewDestroyed. The handler
        // updates only isInWifi, so netType in reports keeps the value read at creation.
        networkDidChangeCallbackRef =  this.acquireModule<EventModule>("KuiklyBridgeEventModule")
            .subscribeEvent(pager, NETWORK_STATUS_DID_CHANGE_EVENT_NAME) { params ->
                KLog.i(TAG, "$NETWORK_STATUS_DID_CHANGE_EVENT_NAME $params")
                isInWifi = params?.optString("network_info") == "WIFI"
            }
    }

    /**
     * Assigned in created(); viewDestroyed reads it, so it must run after created().
     */
    lateinit var networkDidChangeCallbackRef: String

    override fun viewDidAppear() {
        super.viewDidAppear()

        KLog.i(TAG, "viewDidAppear")

        // Millisecond timestamp taken on each appearance; viewDidDisappear subtracts it to get the
        // stay time.
        enterTime = this.acquireModule<CalendarModule>("KRCalendarModule")
            .newCalendarInstance().timeInMillis()

        doPIPPlayerAction("getStatus")

        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("news.newVideo.list_exposure")

        // force = true replays the qualifying card even when autoplayItemIndex has not changed,
        // for example when the user returns to the tab on the same card.
        tryToFindAutoplayVideoCard(force = true)
    }

    override fun viewDidDisappear() {
        super.viewDidDisappear()
        KLog.i(TAG, "viewDidDisappear")

        // Example: entered at 1000 ms and left at 6000 ms gives a reported stay_time of "5000".
        val duration = this.acquireModule<CalendarModule>("KRCalendarModule")
            .newCalendarInstance().timeInMillis() - enterTime

        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent("news.newVideo.list.stay_time", hashMapOf("stay_time" to "$duration"))

        tryToPause()
    }

    override fun viewDestroyed() {
        // Unsubscribes with the reference saved in created() before the base class tears the view
        // down.
        this.acquireModule<EventModule>("KuiklyBridgeEventModule")
            .unSubscribeEvent(pager, NETWORK_STATUS_DID_CHANGE_EVENT_NAME, networkDidChangeCallbackRef)

        super.viewDestroyed()
    }

    override fun body(): ViewBuilder = {
        vif(newsVideoBodyCondition(this@VideoPageView)) {
            newsVideoBodyElse(this as ViewContainer<*, *>, this@VideoPageView)
        }

        div {
            newsVideoBodyDiv(this@VideoPageView)
        }
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        KLog.d(TAG, "VideoPage viewDidLoad")
        // Initial load; the completion is empty because no refresh control has to be ended on
        // first load.
        requestFeeds(isFirstPage = true, complete = {})
    }

    override fun willInit() {
        // Starts the launch timer before base initialisation; viewDidLayout records the end point.
        LaunchTimer.recordVideoTabStart()
        KLog.d(TAG, "VideoTabView willInit")
        super.willInit()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // The launch time is reported only when recordVideoTabEnd returns true.
        if (LaunchTimer.recordVideoTabEnd()) {
            // 上报启动耗时
            acquireModule<TPReportModule>("KuiklyBridgeReportModule")
                .reportBeacon("video_tab_launch_time", hashMapOf("open_time" to LaunchTimer.getVideoTabLaunchTime().toString()))
        }
    }

    /**
     * Loads a page through the view model. A null result shows a toast and leaves the list
     * unchanged; in every case complete() still runs, so callers can end their refresh state.
     */
    internal fun requestFeeds(isFirstPage: Boolean, complete: () -> Unit) {
        viewModel.getNewsVideoList(
            pager,
            isFirstPage
        ) {
            if (it == null) {
                getBridgeModule().toast("网络问题，请稍后再试")
            } else {
                if (isFirstPage) {
                    // A first-page load replaces the list; later pages are appended.
                    videos.clear()
                }
                videos.addAll(it)

                // The filter runs over the whole list, so items kept from earlier pages are
                // checked again too.
                videos.removeAll(requestFeedsFilter)

                // 在推荐位置插入占位条目
                if (viewModel.firstRecommendIndex != -1 && videos.size > viewModel.firstRecommendIndex) {
                    videos.add(viewModel.firstRecommendIndex, VideoModel())
                    mRecommendIndex = viewModel.firstRecommendIndex
                }
            }

            complete()
        }
    }

    /**
     * @param hasMore 是否还有更多数据
     */
    internal fun updateFooterViewState(hasMore: Boolean) {
        // No more data ends the footer with NONE_MORE_DATA, otherwise with SUCCESS; nothing
        // happens if the footer view does not exist.
        val state = if (!hasMore)
            FooterRefreshEndState.NONE_MORE_DATA
        else FooterRefreshEndState.SUCCESS
        footerRefreshRef.view?.endRefresh(state)
    }


    /**
     * Finds the first child whose frame strictly spans curListYOffset and stops there, whatever
     * its type. Example: a child at y 100 with height 300 spans offset 250 (100 < 250 < 400), but
     * not offset 100.
     */
    internal fun tryToControlRecommendSticky() {
        val mainList = mainListRef.view?.getChild(0) as ViewContainer<*, *>

        for (child in mainList.domChildren()) {
            if (child.frame.y < curListYOffset && child.frame.y + child.frame.height > curListYOffset) {

                // Reaching the header itself shows the sticky view and clears the card index, so
                // the next card seen recomputes the state.
                if (child is RecommendStickyView && !shouldShowRecommendView) {
                    shouldShowRecommendView = true
                    firstVisibleItemIndex = -1
                } else if (child is VideoCardView) {
                    val index = videos.indexOf(child.viewAttr.video)
                    KLog.i("video_sticky", "$firstVisibleItemIndex == $index")
                    // Sticky visibility changes only when the spanning card changes; it is shown
                    // when that card sits at or below the placeholder index. With mRecommendIndex
                    // 3, card index 4 shows it and card index 2 hides it.
                    if (firstVisibleItemIndex != index || firstVisibleItemIndex == -1) {
                        firstVisibleItemIndex = index

                        shouldShowRecommendView =
                            firstVisibleItemIndex >= mRecommendIndex
                    }
                }

                break
            }
        }
    }

    /**
     * Picks the first video card whose top lies below curListYOffset minus half its height,
     * meaning no more than half of it has scrolled off. Example: offset 1000 and height 400 need y
     * > 800, so a card at y 700 is skipped. Children that are not cards are passed over without
     * stopping.
     */
    private fun tryToFindAutoplayVideoCard(force: Boolean = false) {
        val mainList = mainListRef.view?.getChild(0) as ViewContainer<*, *>

        for (child in mainList.domChildren()) {
            if (child.frame.y > curListYOffset - child.frame.height * 0.5 && child is VideoCardView) {
                val index = videos.indexOf(child.viewAttr.video)
                KLog.i("auto_play", "$autoplayItemIndex == $index")
                if (force || autoplayItemIndex != index) {
                    // The index is stored even if tryToAutoplay then returns early, so the same
                    // card is not tried again until the index changes or force is set.
                    autoplayItemIndex = index

                    tryToAutoplay(child)
                }
                break
            }
        }
    }

    /**
     * Plays only when the autoplay switch is on and the device is on Wi-Fi; the autoPlay report is
     * sent only after play() is called.
     */
    private fun tryToAutoplay(card: VideoCardView) {
        KLog.i(TAG, "tryToAutoplay isAutoplaySwitchOn ${attr.isAutoplaySwitchOn()} $isInWifi $card")
        if (!attr.isAutoplaySwitchOn()) {
            return
        }
        if (!isInWifi) {
            return
        }

        card.play()

        handleReport("news.newVideo.tab.list.feeds.autoPlay", card)
    }

    private fun tryToPause() {
        KLog.i(TAG, "tryToPause $currentPlayingVideoCard")
        // Does nothing when no card is marked as playing.
        val card = currentPlayingVideoCard ?: return
        card.pause()

        handleReport("news.newVideo.tab.list.feeds.autoPause", card)
    }

    /**
     * An item with no news_id gets no targets. Live items get four chat targets; other items also
     * get GYQ first, which onShare handles through the editor.
     */
    internal fun firstShareTypes(): Array<ShareType> {
        return if (videoToBeShared.news_id == null) {
            arrayOf()
        } else if (videoToBeShared.isLive()) {
            arrayOf(
                ShareType.WX,
                ShareType.PYQ,
                ShareType.QQ,
                ShareType.QZONE,
            )
        } else {
            arrayOf(
                ShareType.GYQ,
                ShareType.WX,
                ShareType.PYQ,
                ShareType.QQ,
                ShareType.QZONE,
            )
        }
    }

    internal fun secondShareTypes(): Array<OperationType> {
        // Second-row operations appear only for non-live items that have an id. A null star_flag
        // counts as not collected, so COLLECT is offered.
        return if (videoToBeShared.news_id == null || videoToBeShared.isLive()) {
            arrayOf()
        } else {
            arrayOf(
                if (videoToBeShared.star_flag == true) OperationType.UNCOLLECT else OperationType.COLLECT,
                OperationType.COPYLINK,
                OperationType.VIDEOSET,
                OperationType.SKINSET,
                OperationType.NONE
            )
        }
    }

    internal fun onOperation(operationType: OperationType) {
        // The panel is hidden first for every operation, including NONE and others that do nothing
        // else.
        showShare = false

        when (operationType) {
            OperationType.COLLECT, OperationType.UNCOLLECT -> {
                videoCardViewToBeShared.handleCollect(isClick = true)
            }
            OperationType.COPYLINK -> {
                // The copied link is always built with the QQ channel value from
                // calculateShareLink.
                getBridgeModule().copyToPasteboard(calculateShareLink(shareType = ShareType.QQ))
                getBridgeModule().toast("链接复制成功")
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

    internal fun onShare(shareType: ShareType) {
        // GYQ cancels any editor that is still open before opening a new one for the current
        // video.
        if (shareType == ShareType.GYQ) {
            if (turnEditor != null) {
                turnEditor!!.cancel()
            }
            turnEditor = VideoTurnEditor(pager, videoToBeShared)
            turnEditor!!.openEditor(pager)

            showShare = false
        } else if (shareType == ShareType.WX) {
            onShareMiniProgram(shareType)
        } else {
            onShareLink(shareType)
        }

        // The click is reported for every share type, after dispatch.
        handleReport("news.newVideo.tab.common_share_click_s2", videoCardViewToBeShared)
    }

    /**
     * Builds nested, URL-encoded JSON layers: thumbnail info and WeChat info go into the share
     * page URL, that page is wrapped into a route, and the route is wrapped into a modal. Each
     * layer is encoded before it is embedded in the next, so inner query characters cannot split
     * the outer query.
     */
    private fun onShareMiniProgram(shareType: ShareType) {
        showShare = false

        var path = ""
        var webUrl = ""
        if (videoToBeShared.isLive()) {
            path = "/pages/live/liveDetail?id=${videoToBeShared.news_id}"
            webUrl = "http://share.example/resources/shy/news/live/index.html?#/detail?live_news_id=${videoToBeShared.news_id}"
        } else {
            path = "/pages/newsCon/video/videoDetail?newsId=${videoToBeShared.news_id}"
            webUrl = "http://share.example/resources/shy/news/live/index.html?#/videodetail?video_id=${videoToBeShared.news_id}"
        }
        val type = if (videoToBeShared.isLive()) "live" else "video"
        // A blank or null thumb_img falls back to focus_img.
        val thumb = if (videoToBeShared.thumb_img.isNullOrBlank()) {
            videoToBeShared.focus_img
        } else {
            videoToBeShared.thumb_img
        }
        // Only a live item whose live_status equals 22 gets a play button; non-live items always
        // send 0.
        val showPlayBtn = if (videoToBeShared.isLive()) {
            videoToBeShared.live_info?.live_status == 22
        } else {
            false
        }
        // Live items report the participant count and videos report the play count; either is 0
        // when null.
        val participateNum = if (videoToBeShared.isLive()) {
            videoToBeShared.live_info?.participate_num ?: 0
        } else {
            videoToBeShared.play_num ?: 0
        }
        val title = "【${if (videoToBeShared.isLive()) "直播" else "视频"}】${videoToBeShared.news_title}"

        val thumbInfoString = (acquireModule<CryptionModule>("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(
            JSONObject()
                .put("type", type)
                .put("thumb", thumb)
                .put("showPlayBtn", if (showPlayBtn) 1 else 0)
                .put("participateNum", participateNum)
                .toString()
        )

        val wxInfoString = (acquireModule<CryptionModule>("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(
            JSONObject()
                .put("to", "wx")
                .put("type", "miniProgram")
                .put("userName", "YOUR_MINI_PROGRAM_ID")
                .put("path", "${path}&fchannel_id_fm=4003000091")
                .put("url", webUrl)
                .put("title", title)
                .put("addition_share_report_info", JSONObject().apply {
                    put("fchannel_id_fm", 4003000091L)
                    put("from", "newsPro/video")
                    put("newsid", videoToBeShared.news_id)
                })
                .toString()
        )

        //shy分享页
        val shareInfoString = (acquireModule<CryptionModule>("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(
            JSONObject()
                .put("p_key", "com.tencent.shy.share_snapshot")
                .put("p_url", "index?render=live&info=${thumbInfoString}&share=${wxInfoString}")
                .put("showNav", false)
                .toString()
        )
        val current = "qqstock://SHY?info=${shareInfoString}"

        //modal弹框
        val current1Encode = (acquireModule<CryptionModule>("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(
            JSONObject()
                .put("url", current)
                .put("height", 0)
                .put("coverColor", "#00000000")
                .put("backgroundColor", "#00000000")
                .toString()
        )
        val url = "qqstock://SDModal?info=${current1Encode}"

        acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
            .openPage(url)
    }

    /**
     * Builds the web share link. An in-app route is first chosen by news_type and URL-encoded into
     * wxUrl; only the non-4 branches embed wxUrl and a channel value.
     */
    private fun calculateShareLink(shareType: ShareType): String {
        val now = acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis()

        // news_type other than 4 uses the card's own route query; type 4 uses either the calendar
        // form, dated by publish_time, or the subject form, dated by the current time.
        val routeUrl = if (videoToBeShared.news_type != 4) {
            "qqstock://Hippy?info=${acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(videoCardViewToBeShared.routeURLQuery().toString())}"
        } else if (videoToBeShared.isLiveCalendar()) {
            "qqstock://SHY?info=${acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(
                JSONObject()
                    .put("p_key", "com.tencent.shy.live_combine")
                    .put(
                        "p_url",
                        "live-combine?id=${videoToBeShared.news_id}&date=${videoToBeShared.publish_time}"
                    )
                    .put("p_showNav", false)
                    .toString()
            )}"
        } else {
            "qqstock://SHY?info=${acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(
                JSONObject()
                    .put("p_key", "com.tencent.shy.live_combine")
                    .put("p_url", "live-subject?id=${videoToBeShared.news_id}&date=$now")
                    .put("p_showNav", true)
                    .put("p_title", videoToBeShared.news_title)
                    .put("id", videoToBeShared.news_id)
                    .toString()
            )}"
        }

        // Channel values per target; any type not listed, such as GYQ, falls back to the default
        // value used below.
        val fchannelMap = mapOf(
            ShareType.WX to "4003000091",
            ShareType.PYQ to "4003000092",
            ShareType.QQ to "4003000093",
            ShareType.QZONE to "4003000094"
        )
        val wxUrl = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(routeUrl)

        var share_url = ""
        if (videoToBeShared.news_type == 4) {
            //直播日历/直播专题
            share_url =
                if (videoToBeShared.isLiveCalendar()) "https://share.example/resource/liveCombine/index.html#/live-combine?id=${videoToBeShared.news_id}&date=${videoToBeShared.publish_time}"
                else "https://share.example/resource/liveCombine/index.html#/live-subject?id=${videoToBeShared.news_id}&date=$now"

        } else if (videoToBeShared.news_type == 14) {
            //直播
            share_url =
                "http://share.example/resources/shy/news/live/index.html?#/detail?live_news_id=${videoToBeShared.news_id}&wxurl=${
                    wxUrl
                }&fchannel_id_fm=${fchannelMap[shareType] ?: "4003000090"}"
        } else {
            //视频
            share_url =
                "http://share.example/resources/shy/news/live/index.html?#/videodetail?video_id=${videoToBeShared.news_id}&type=7&wxurl=${
                    wxUrl
                }&fchannel_id_fm=${fchannelMap[shareType] ?: "4003000090"}"
        }

        return share_url
    }

    /**
     * Shares a titled link; the platform name is the lowercased enum name, so QZONE becomes
     * "qzone". The panel is hidden in the share callback.
     */
    private fun onShareLink(shareType: ShareType) {
        val shareInfo = JSONObject()
        shareInfo.put(
            "title",
            "【${if (videoToBeShared.isLive()) "直播" else "视频"}】${videoToBeShared.news_title}"
        )
        shareInfo.put("summary", "更多精彩财经视频等你来看")
        shareInfo.put("iconUrl", "https://static.example/resources/images/zxg_logo.png")
        shareInfo.put("url", calculateShareLink(shareType))

        (acquireModule<TPShareModule>("KuiklyBridgeShareModule") as TPShareModule).shareTo(
            shareType.name.lowercase(),
            "link",
            shareInfo
        ) { showShare = false }
    }

    /// 唤醒悬浮窗口提供控制
    private fun doPIPPlayerAction(action: String) {
        // Pages running on OhOs skip the floating-player route completely.
        if (pager.pageData.isOhOs()) {
            return
        }

        // Sends the action as encoded JSON through a router URL; viewDidAppear uses it with
        // "getStatus".
        var url =
            "qqstock://FloatVideoPlayer?info=${
                (acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")).urlEncode(
                    JSONObject().put(
                        "action",
                        action
                    ).toString()
                )
            }"

        acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
    }

    /**
     * Sends a report for one card. factionType is the text after the last dot, so
     * "news.newVideo.tab.list.feeds.autoPlay" gives "autoPlay".
     */
    internal fun handleReport(event_id: String, videoCardView: VideoCardView) {
        val factionType = event_id.substringAfterLast('.')
        val videoModel = videoCardView.viewAttr.video

        // The position is the first list entry with the same news_id, or -1 if none matches.
        val fpositionId = videos.indexOfFirst { (it.news_id == videoModel.news_id) }

        val data = hashMapOf<String, String>()
        // Missing numeric ids become "0" and missing strings become "". playTime and playTimeFix
        // both carry playDuration.
        data.put("fitemId", "${videoModel.news_id ?: 0}")
        data.put("flowId", videoModel.flow_id ?: "")
        data.put("recallType", videoModel.recall_type ?: "")
        data.put("fitemType", "${videoModel.news_type ?: 0}")
        data.put("fsessionId", "")
        data.put("fpositionId", "${fpositionId}")
        data.put("factionType", factionType)
        data.put("fVideoUrl", videoModel.video_info?.video_id ?: "")
        data.put("networkType", netType)
        data.put("playTime", "${videoCardView.playDuration}")
        data.put("playPercent", "${videoCardView.playPercent}")
        data.put("playTimeFix", "${videoCardView.playDuration}")

        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent(event_id, data)
    }

    /**
     * 判断列表内容是否需要重新布局
     */
    internal fun needLayout(): Boolean {
        // True only when the list content exists and its flex node is marked dirty; false when
        // listContent is null.
        return listContent?.flexNode?.isDirty() == true
    }
}
