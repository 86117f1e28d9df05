/*
 * Renders one card in a video news feed and handles the taps on it. created() fills the observable
 * fields from attr.video, and the body reads those fields for its text and icons. The like,
 * subscribe and collect handlers change attr.video at once, copy the flag into those fields, send
 * the request through VideoViewModel, and change it back if the callback reports failure. Taps
 * build JSON queries, URL-encode them with the cryption module and open them with the router
 * module. created() registers a bridge event listener, and viewDestroyed() uses the handle it
 * returns to unsubscribe.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.feature.community.util.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.feature.community.util.UserAction
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoViewModel
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.player.QSPlayerPlayStatus

class VideoCardView : QSBaseComposeView<VideoCardViewAttr, VideoCardViewEvent>() {

    /**
     * Makes reportExposure fire its event at most once for each view instance; nothing in this
     * class sets it back to false.
     */
    private var isExposured = false // 是否已曝光

    /**
     * The body reads these observable fields, so assigning them refreshes the card; other code can
     * read the subscribe, like and playing flags, but only this class writes them.
     */
    internal var isSubscribed by observable(false)
        private set
    internal var isLiked by observable(false)
        private set
    private var liked_num by observable(0)
    private var comment_num by observable(0)
    private var isCollected by observable(false)
    internal var isPlaying by observable(false)
        private set
    /**
     * playDuration is copied into the route query for courses and for news types 7, 8 and 14, so
     * the value it holds when the card is tapped is the one sent.
     */
    var playDuration: Float = 0f // 播放时长
    var playPercent: Float = 0f // 播放进度
    /**
     * Handle returned by subscribeEvent in created(); it is lateinit, so viewDestroyed depends on
     * created having run first.
     */
    lateinit var commentCallbackRef: String

    /**
     * play() and pause() both go through view, so they do nothing while the ref has no view, for
     * example when the body shows the duration-label branch instead of a player.
     */
    lateinit var videoPlayer: ViewRef<NewsListPlayerView>

    fun play() {
        // Only logs the live flags; the player view below does the actual playback.
        KLog.d("VideoCardView", "Live=" + attr.video.isLive() + " status=" + attr.video.live_info?.live_status + " noVod=" + (attr.video.live_info?.vod.isNullOrEmpty()))
        videoPlayer.view?.play()
    }

    fun pause() {
        videoPlayer.view?.pause()
    }

    override fun createEvent(): VideoCardViewEvent {
        return VideoCardViewEvent()
    }

    override fun createAttr(): VideoCardViewAttr {
        return VideoCardViewAttr()
    }

    override fun created() {
        super.created()
        // Fills the reactive state from the model; null values count as not subscribed, not liked,
        // zero and not collected.
        isSubscribed = attr.video.is_subscribed == 1
        isLiked = attr.video.like_flag == true
        liked_num = attr.video.like_num ?: 0
        comment_num = attr.video.comment_num ?: 0
        isCollected = attr.video.star_flag == true

        // Keeps comment_num in step when a comment is posted elsewhere. Only events whose newsId
        // equals this card's news_id and that carry commentNum update the count, and any exception
        // while reading it leaves the old count in place.
        commentCallbackRef = acquireModule<EventModule>("KuiklyBridgeEventModule").subscribeEvent(pager, "videoCommentSuccess") {
            if (it?.optString("newsId") == attr.video.news_id) {
                if (it != null && it.has("commentNum")) {
                    try {
                        comment_num = it.optInt("commentNum")
                    } catch (_: Exception) {}
                }
            }
        }
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        // Releases the listener registered in created(), using the same event name and the saved
        // handle.
        acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager, "videoCommentSuccess", commentCallbackRef)
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
            }
            event {
                // A tap on the card opens the page that handleRoute chooses.
                click {
                    ctx.handleRoute()
                }
            }
            addRow(VideoCardRowContent(ctx))
            addText(init = VideoCardTitleText(ctx))
            addRow(VideoCardViewBody10Row(ctx, ctx))
            // Exactly one of three branches is built. A live or replay item (status 21 or 22) gets
            // the player. Otherwise, when isShowPlayIcon holds, a duration label is shown. In
            // every other case the player is used. Whenever isShowLivePlayer is true,
            // isShowPlayIcon is true as well, so the order of the checks matters. For news_type 4
            // both checks are false and the last branch is taken.
            vif({ ctx.isShowLivePlayer() }) {
                addChild(NewsListPlayerView(), VideoCardViewBody1_5_2(ctx, ctx))
            }
            velseif({ ctx.isShowPlayIcon() }) {
                addText {
                    attr {
                        text(ctx.videoTimeText())
                    }
                }
            }
            velse {
                addChild(NewsListPlayerView(), VideoCardViewBody1_5_2(ctx, ctx))
            }
            // Live items also get the entrance view built from this card.
            vif({ ctx.attr.video.isLive() }) {
                View(VideoCardViewBodyEntranceView(ctx))
            }
            vif(VideoCardViewBody11(ctx), VideoCardViewBody12(ctx))
        }
    }

    /**
     * Later calls do nothing once the flag is set; the event id depends on whether the item is a
     * course.
     */
    fun reportExposure() {
        if (isExposured) return
        isExposured = true
        val eventId = if (attr.video.isCourse()) "news.newVideo.tab.list.feeds.course_exposure" else "news.newVideo.tab.list.feeds.exposure"
        attr.reportHandler?.invoke(eventId, this)
    }

    /**
     * Maps the player status to isPlaying and reports. PLAYING always sets the flag, emits on_play
     * and reports a play. If the connectivity query answers WIFI, a further event is reported 5000
     * ms later, and that timer callback does not check isPlaying. Null, PAUSE, SWITCH and FINISH
     * report pause and watch time only when the card goes from playing to stopped, so repeated
     * pauses report once. Other statuses are ignored.
     */
    internal fun onPlayStatusChange(status: QSPlayerPlayStatus?) {
        when (status) {
            QSPlayerPlayStatus.PLAYING -> {
                isPlaying = true
                emit("on_play", this)
                attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.commonPlay", this)
                pager.acquireModule<TPNetInfoModule>("KuiklyBridgeNetInfoModule").getCurrentConnectivity {
                    if (it?.optString("network_info") == "WIFI") {
                        setTimeout(5000) {
                            attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.commonPlay.wifi.5s", this)
                        }
                    }
                }
            }
            null, QSPlayerPlayStatus.PAUSE, QSPlayerPlayStatus.SWITCH, QSPlayerPlayStatus.FINISH -> {
                if (isPlaying) {
                    isPlaying = false
                    attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.pause", this)
                    attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.watch_time", this)
                }
            }
            else -> {}
        }
    }

    /**
     * Builds the page query for a tap, and course items take precedence over news_type. For
     * example, a non-course item of type 7 gets p_key videoRelated, its news_id and the current
     * playDuration. Any news_type not listed gives an empty object, which handleRoute treats as
     * not navigable. For type 4, handleRoute builds its own query and uses this result only for
     * that emptiness check.
     */
    fun routeURLQuery(): JSONObject {
        val query = JSONObject()
        if (attr.video.isCourse()) {
            query.put("p_key", "courseBroadcast")
            query.put("news_id", attr.video.news_id ?: "")
            query.put("course_id", attr.video.video_info?.course_id ?: "")
            query.put("showNav", false)
            query.put("p_showNav", false)
            query.put("p_statusBarColor", "#000000")
            query.put("p_preferredStatusBarStyle", "light")
            query.put("playDuration", playDuration)
        } else {
            when (attr.video.news_type) {
                7, 8 -> {
                    query.put("p_key", "videoRelated")
                    query.put("news_id", attr.video.news_id ?: "")
                    query.put("showNav", false)
                    query.put("p_showNav", false)
                    query.put("p_statusBarColor", "#000000")
                    query.put("p_preferredStatusBarStyle", "light")
                    query.put("playDuration", playDuration)
                }
                14 -> {
                    query.put("p_key", "live")
                    query.put("showNav", false)
                    query.put("title", "直播")
                    query.put("live_news_id", attr.video.news_id ?: "")
                    query.put("p_preferredStatusBarStyle", "light")
                    query.put("playDuration", playDuration)
                }
                4 -> {
                    query.put("p_key", "liveSubject")
                    query.put("id", attr.video.news_id ?: "")
                    query.put("title", attr.video.news_title ?: "")
                    query.put("showNav", true)
                }
                else -> {
                }
            }
        }
        return query
    }

    internal fun handleRoute() {
        // The query is built here for the check and built again below for types other than 4; an
        // empty query stops before any report or navigation.
        if (routeURLQuery().length() == 0) return
        if (attr.video.isCourse()) {
            attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.jump.courseDetail", this)
        } else {
            attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.jump", this)
        }
        // Type 4 goes to a live-combine page with its own query: calendar items pass publish_time
        // as the date, and other items pass the current time in milliseconds.
        if (attr.video.news_type == 4) {
            if (attr.video.isLiveCalendar()) {// 直播日历
                val query = JSONObject()
                query.put("p_key", "com.tencent.shy.live_combine")
                query.put("p_url", "live-combine?id=" + (attr.video.news_id ?: "") + "&date=" + (attr.video.publish_time ?: ""))
                query.put("showNav", false)
                // The JSON is URL-encoded so it can be carried as the info parameter of the route
                // URL.
                val url = "qqstock://SHY?info=" + pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(query.toString())
                pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
            } else {// 直播
                val query = JSONObject()
                query.put("p_key", "com.tencent.shy.live_combine")
                query.put("p_url", "live-subject?id=" + (attr.video.news_id ?: "") + "&date=" + pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis())
                query.put("p_title", attr.video.news_title ?: "")
                query.put("p_showNav", true)
                query.put("p_preferredThemeStyle", theme.value("light", ""))
                val url = "qqstock://SHY?info=" + pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(query.toString())
                pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
            }
        } else {// 其他视频路由
            // Other types use the query from routeURLQuery, which the check above has shown to be
            // non-empty.
            val query = routeURLQuery()
            val url = "qqstock://Hippy?info=" + pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(query.toString())
            pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
        }
    }

    /**
     * Reports the tap and opens the live square page; unlike handleRoute, the route does not
     * depend on the item's fields.
     */
    internal fun handleClickLiveSquareEntrance() {
        attr.reportHandler?.invoke("news.newVideo.tab.list.jump.moreLive", this)
        val query = JSONObject()
        query.put("p_key", "com.tencent.shy.live_combine")
        query.put("p_url", "live-square")
        query.put("showNav", true)
        val url = "qqstock://SHY?info=" + pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(query.toString())
        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
    }

    /**
     * Opens the media's personal page, with tab set to live for live items and to video otherwise;
     * a missing media id or name becomes an empty string.
     */
    internal fun handleClickMediaInfoArea() {
        attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.media", this)
        val query = JSONObject()
        query.put("p_key", "com.tencent.shy.news_om_zixuangu")
        query.put("p_url", "content-personalPage?id=" + (attr.video.media_id ?: "") + "&tab=" + if (attr.video.isLive()) "live" else "video")
        query.put("showNav", true)
        query.put("title", attr.video.media_name ?: "")
        val url = "qqstock://SHY?info=" + pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(query.toString())
        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(url)
    }

    internal enum class Action {
        COMMENT, // 评论
        LIKE, // 点赞
        SUBSCRIBE, // 订阅
        COLLECT; // 收藏
    }

    /**
     * Gate for the card's buttons. The user info callback first requires a logged-in user;
     * otherwise it starts a login and drops the action, so the user must tap again afterwards.
     * LIKE, COMMENT and SUBSCRIBE then go through CommunityUserActionUtils.checkState with a user
     * action that fits the intent, and subscribe picks follow_del or follow_add from the current
     * isSubscribed. COLLECT goes straight on.
     */
    internal fun handleCommunityAction(action: Action) {
        // 检查登录状态
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { userInfo ->
            if (userInfo == null || userInfo.optString("type") == "none") {
                KLog.d("VideoCard", "未登录，无法进行点赞/收藏/关注")
                pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
                return@getUserInfo
            }
            when (action) {
                Action.LIKE -> CommunityUserActionUtils.checkState(
                    pager, UserAction.like_add
                ) { handleCommunityActionReal(action) }
                Action.COMMENT -> CommunityUserActionUtils.checkState(
                    pager, UserAction.subject_add
                ) { handleCommunityActionReal(action) }
                Action.SUBSCRIBE ->
                    if (isSubscribed) CommunityUserActionUtils.checkState(
                        pager, UserAction.follow_del
                    ) { handleCommunityActionReal(action) } else CommunityUserActionUtils.checkState(
                        pager, UserAction.follow_add
                    ) { handleCommunityActionReal(action) }
                Action.COLLECT -> handleCommunityActionReal(action)
            }
        }
    }

    /**
     * Carries out the action once the checks pass. LIKE and SUBSCRIBE change the model and the
     * observable copy first, then send the request with the new value; a failed callback changes
     * them back the same way. For example, with like_num 5 and not liked, a tap shows 6 and sends
     * like_op 1, and on failure the second toggle restores 5. Each report after a request uses the
     * new flag.
     */
    internal fun handleCommunityActionReal(action: Action) {
        when (action) {
            Action.COMMENT -> handleComment()
            Action.COLLECT -> handleCollect()
            Action.LIKE -> {
                // A null like_flag counts as not liked, so the first toggle sets it to true.
                attr.video.like_flag = attr.video.like_flag != true
                isLiked = attr.video.like_flag == true
                attr.video.like_num = (attr.video.like_num ?: 0) + if (attr.video.like_flag == true) 1 else -1
                liked_num = attr.video.like_num ?: 0
                // 请求服务器点赞
                VideoViewModel.like(pager, JSONObject().also {
                    it.put("like_op", if (attr.video.like_flag == true) 1 else 0)
                    it.put("news_id", attr.video.news_id ?: "")
                }) {
                    if (!it) {
                        attr.video.like_flag = attr.video.like_flag != true
                        isLiked = attr.video.like_flag == true
                        attr.video.like_num = (attr.video.like_num ?: 0) + if (attr.video.like_flag == true) 1 else -1
                        liked_num = attr.video.like_num ?: 0
                    }
                }
                attr.reportHandler?.invoke("news.newVideo.tab.list.feeds." + if (isLiked) "like" else "unlike", this)
            }
            Action.SUBSCRIBE -> {
                // Only 1 means subscribed, so any other value toggles to 1; the request sends
                // action 1 to subscribe and 2 to unsubscribe.
                attr.video.is_subscribed = if (attr.video.is_subscribed == 1) 0 else 1
                isSubscribed = attr.video.is_subscribed == 1
                // 请求服务器订阅
                VideoViewModel.subscribe(pager, JSONObject().also {
                    it.put("media_id", attr.video.media_id ?: "")
                    it.put("action", if (attr.video.is_subscribed == 1) 1 else 2)
                }) {
                    if (!it) {
                        attr.video.is_subscribed = if (attr.video.is_subscribed == 1) 0 else 1
                        isSubscribed = attr.video.is_subscribed == 1
                        bridgeModule.toast("关注失败")
                    }
                }
                attr.reportHandler?.invoke("news.newVideo.tab.list.feeds." + if (isSubscribed) "subscribe" else "unSubscribe", this)
            }
        }
    }

    /**
     * Public, with successToast to show a message on success; by default a toast appears only on
     * failure. Collecting sends a content JSON string of media and image fields, plus ctime as the
     * current time in seconds (milliseconds divided by 1000). Removing a collect needs only
     * newsid. A failed request changes star_flag and isCollected back and shows a failure toast.
     */
    fun handleCollect(successToast: Boolean = false) {
        attr.video.star_flag = attr.video.star_flag != true
        isCollected = attr.video.star_flag == true
        if (attr.video.star_flag == true) {// 收藏
            VideoViewModel.collect(pager, JSONObject().also {
                it.put("content", JSONObject().also {
                    it.put("media_avatar", attr.video.media_icon_url ?: "")
                    it.put("media_desc", attr.video.media_name ?: "")
                    it.put("duration", attr.video.video_info?.video_time ?: "")
                    it.put("pub_time", (attr.video.publish_time ?: 0).toString())
                    it.put("focus_img", attr.video.focus_img ?: "")
                    it.put("thumb_img", attr.video.thumb_img ?: "")
                    it.put("summary", attr.video.summary ?: "")
                }.toString())
                it.put("newsid", attr.video.news_id ?: "")
                it.put("type", (attr.video.news_type ?: 0).toString())
                it.put("title", attr.video.news_title ?: "")
                it.put("newssource", attr.video.media_name)
                it.put("ctime", ((pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis() / 1000).toString()))
                it.put("newstime", (attr.video.publish_time ?: 0).toString())
            }) {
                if (!it) {
                    attr.video.star_flag = attr.video.star_flag != true
                    isCollected = attr.video.star_flag == true
                    bridgeModule.toast("收藏失败")
                } else if (successToast) bridgeModule.toast("收藏成功")
            }
        } else {// 取消收藏
            VideoViewModel.uncollect(pager, JSONObject().also {
                it.put("newsid", attr.video.news_id ?: "")
            }) {
                if (!it) {
                    attr.video.star_flag = attr.video.star_flag != true
                    isCollected = attr.video.star_flag == true
                    bridgeModule.toast("取消收藏失败")
                } else if (successToast) bridgeModule.toast("取消收藏成功")
            }
        }
        // Sent right after the request is issued, so it reflects the new flag rather than the
        // server's answer.
        attr.reportHandler?.invoke("news.newVideo.tab.list.feeds." + if (isCollected) "favorite" else "unfavorite", this)
    }

    /**
     * When comments are disabled, a toast is shown and nothing is reported. Otherwise the report
     * goes out at once, before the login check answers. A logged-in user gets the comment list
     * route wrapped in a modal route with a height of 65% of the page height. The inner URL is
     * encoded once on its own and again as part of the outer query.
     */
    private fun handleComment() {
        if (attr.video.isCommentDisabled) {
            bridgeModule.toast("暂不开放评论")
        } else {
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin { isLogin ->
                if (isLogin) {
                    val query = JSONObject()
                    query.put("videoTitle", attr.video.news_title ?: "标题")
                    query.put("videoId", attr.video.news_id ?: "")
                    query.put("videoType", attr.video.news_type)
                    query.put("commentId", attr.video.comment_id ?: "")
                    query.put("p_key", "videoCommentList")
                    val url = "qqstock://Hippy?info=" + pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(query.toString())
                    val newQuery = JSONObject()
                    newQuery.put("url", url)
                    newQuery.put("height", pager.pagerData.pageViewHeight * 0.65)
                    val newUrl = "qqstock://SDModal?info=" + pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(newQuery.toString())
                    pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(newUrl)
                } else {
                    pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
                }
            }
            attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.comment", this)
        }
    }

    /** 是否显示播放按钮 */
    internal fun isShowPlayIcon(): Boolean {
        // Always false for news_type 4. Live items show it only in status 21 or 22, with a missing
        // live_info read as 0, and all other items always show it.
        return when (attr.video.news_type) {
            4 -> {
                false
            }
            else -> {
                if (attr.video.isLive()) {
                    val liveStatus = intArrayOf(21, 22).contains(attr.video.live_info?.live_status ?: 0)
                    liveStatus
                } else {
                    true
                }
            }
        }
    }

    /** 直播/回看时候，是否显示直播播放器 */
    internal fun isShowLivePlayer(): Boolean {
        // Same rules as isShowPlayIcon, except that non-live items give false; news_type 4 leaves
        // through the early return.
        return when (attr.video.news_type) {
            4 -> {
                return false
            }
            else -> {
                if (attr.video.isLive()) {
                    val liveStatus = intArrayOf(21, 22).contains(attr.video.live_info?.live_status ?: 0)
                    liveStatus
                } else {
                    false
                }
            }
        }
    }

    /** 是否显示直播播放进度条 */
    internal fun isShowProcessBar(): Boolean {
        // A live item shows the bar only in status 22 and never when live_info is missing;
        // non-live items always show it.
        val isLive = attr.video.isLive()
        return if (isLive) {
            val liveInfo = attr.video.live_info ?: return false
            liveInfo.live_status == 22
        } else {
            true
        }
    }

    internal fun subscribedText(): String {
        return if (isSubscribed) "已关注" else "+关注"
    }

    /**
     * Viewer avatars arrive as one string separated by '|'. Non-live items or a null string give
     * an empty list, while an empty string gives a list with one empty entry.
     */
    internal fun liveViewerIcons(): List<String> {
        if (!attr.video.isLive()) return emptyList()
        return attr.video.live_info?.viewer_icons_url?.split("|") ?: emptyList()
    }

    internal fun liveStatusDotColorValue(): Long {// 直播状态点颜色
        // ARGB colour values: one for a live stream in progress, the other for every other state.
        return if (attr.video.isLiving()) 0xFFFF4646 else 0xFF5394FF
    }

    internal fun liveStatusText(): String {
        // Lookup for the three live statuses 20, 21 and 22; any other status, including a missing
        // live_info read as 0, gives an empty string.
        val find = hashMapOf(
            20 to "预告",
            21 to "直播中",
            22 to "回顾"
        )
        val status = attr.video.live_info?.live_status ?: 0
        return find[status] ?: ""
    }

    internal fun participateText(): String {
        // Uses the same status keys as liveStatusText; formatTenThousand shortens the count, so
        // 15000 becomes 1.5万.
        val find = hashMapOf(
            20 to "预约",
            21 to "在看",
            22 to "围观"
        )
        val status = attr.video.live_info?.live_status ?: 0
        // The participate text appears only when the count is positive. An unknown status makes
        // the label empty, so only the count is shown.
        return if ((attr.video.live_info?.participate_num ?: 0) > 0) "${formatTenThousand(attr.video.live_info?.participate_num ?: 0)}人${find[status] ?: ""}" else ""
    }

    internal fun commentIconFont(): String {
        return if (attr.video.isCommentDisabled) "\ue626" else "\ue908"
    }

    internal fun commentText(): String {
        // Shows the count only when it is positive, otherwise the label; comment_num can change
        // after creation through the event listener.
        return if (comment_num > 0) "$comment_num" else "评论"
    }

    internal fun likeIconFont(): String {
        return if (isLiked) "\ue62f" else "\ue62e"
    }

    internal fun likeText(): String {
        // Reads liked_num, which the like handler keeps in step with attr.video.like_num.
        return if (liked_num > 0) "$liked_num" else "点赞"
    }

    internal fun starIconFont(): String {
        return if (isCollected) "\ue629" else "\ue62d"
    }

    internal fun starText(): String {
        return if (isCollected) "已收藏" else "收藏"
    }

    internal fun playNumText(): String {
        // A missing or non-positive play count gives an empty string; otherwise the text ends with
        // " | ", and courses use the learner wording.
        return if ((attr.video.play_num ?: 0) > 0) {
            if (attr.video.isCourse()) "${attr.video.play_num}人已学习 | " else "${attr.video.play_num}播放 | "
        } else {
            ""
        }
    }

    internal fun videoTimeText(): String {
        // video_time is a string of seconds; values that cannot be parsed or are not positive give
        // an empty label, and "65" becomes 01:05.
        val time = attr.video.video_info?.video_time?.toIntOrNull() ?: 0
        return if (time > 0) toTimeString(time) else ""
    }

    /** 视频封面图 */
    internal fun videoPlaceHolderPicUrl(): String {
        // focus_img is used unless it is null or blank; then thumb_img is used, or an empty string
        // if that is missing too.
        if (!attr.video.focus_img.isNullOrBlank()) {
            return attr.video.focus_img ?: ""
        }
        return attr.video.thumb_img ?: ""
    }

    private fun toTimeString(seconds: Int): String {
        // Example: 3725 seconds gives hour 1, min 2 and sec 5, so the text is 01:02:05; below one
        // hour the hour part is left out.
        val hour = seconds / 3600
        val min = seconds % 3600 / 60
        val sec = seconds % 60
        return if (hour > 0) {
            "${toTwoDigitString(hour)}:${toTwoDigitString(min)}:${toTwoDigitString(sec)}"
        } else {
            "${toTwoDigitString(min)}:${toTwoDigitString(sec)}"
        }
    }

    private fun toTwoDigitString(value: Int): String {
        // Pads a single digit with one zero; callers only pass parts of a positive time.
        return if (value >= 10) value.toString() else "0$value"
    }

    /**
     * Counts above 2,000,000 become a fixed cap. Counts from 10,000 up are shown in units of ten
     * thousand with one decimal. For 123456, temp is 123.456, which rounds to 123 and divides by
     * 10 to give 12.3万. Exactly 2,000,000 is not capped and gives 200.0万.
     */
    private fun formatTenThousand(count: Int): String {
        if (count > 2000_000) return "200万+"
        return if (count > 9999) {
            val temp = 10f * count.div(10000f)
            val result = kotlin.math.round(temp).div(10f)
            "${result}万"
        } else {
            "$count"
        }
    }

    // The body pieces reach the attr through this, with the view first.
    companion object {
        internal fun attr(view: VideoCardView): VideoCardViewAttr = view.attr
    }
}

/**
 * DSL entry point that adds a new card to the container and runs init on it.
 */
fun ViewContainer<*, *>.VideoCard(init: VideoCardView.() -> Unit) {
    addChild(VideoCardView(), init)
}
