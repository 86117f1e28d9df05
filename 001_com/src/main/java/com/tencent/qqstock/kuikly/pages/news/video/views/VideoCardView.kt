/*
 * Renders one card in a video news list and keeps its playback, like, subscribe, collect and
 * comment state in sync with the bridge modules. At creation, reactive fields are seeded from
 * attr.video, and the card listens for comment-success events until it is destroyed. Taps on
 * actions check login first, flip local state straight away, send the request through
 * VideoViewModel, and flip the state back if the request fails. Routing methods build JSON,
 * URL-encode it through CryptionModule, wrap it in a qqstock URL and open it with TPRouterModule.
 * The display helpers derive the card's text, icons and visibility from attr.video and the
 * reactive fields.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.CalendarModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.reactiveProperty
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.common.QSPlayerPlayStatus
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.pages.news.common.NewsListPlayerView
import com.tencent.qqstock.kuikly.pages.news.video.data.VideoViewModel
import com.tencent.qqstock.kuikly.shared.widget.qsText
import com.tencent.qqstock.kuikly.shared.widget.row

class VideoCardView : QSBaseComposeView<VideoCardViewAttr, VideoCardViewEvent>() {

    // 播放
    lateinit var videoPlayer: ViewRef<NewsListPlayerView>

    // 是否正在播放
    internal var isPlaying: Boolean by reactiveProperty(false)
        private set

    // 播放时长
    var playDuration = 0f

    // 播放百分比
    var playPercent = 0f

    /**
     * Live items are blocked in two cases: status 20, and status 22 with an empty or null vod. Any
     * other live status, and every non-live item, goes on to the player.
     */
    fun play() {
        KLog.d("VideoCardView", "Live=${attr.video.isLive} status=${attr.video.live_info?.live_status} noVod=${attr.video.live_info?.vod.isNullOrEmpty()}")

        // 直播相关的判断
        if (attr.video.isLive) {
            // 直播预约：无法播放
            if (attr.video.live_info?.live_status == 20) {
                KLog.i("VideoCardView", "直播预约 无法播放")
                return
            }

            // 回看无回放视频：无法播放
            if (attr.video.live_info?.live_status == 22 && attr.video.live_info?.vod.isNullOrEmpty()) {
                KLog.i("VideoCardView", "回看视频未生成 无法播放")
                return
            }
        }

        videoPlayer.view?.play()
    }

    fun pause() {
        videoPlayer.view?.pause()
    }

    /**
     * These fields are reactive copies of attr.video so that the UI updates when they change;
     * created() seeds them, and the action handlers keep them equal to the matching attr.video
     * values.
     */
    internal var isSubscribed by reactiveProperty(false)
    internal var isLiked by reactiveProperty(false)
    private var liked_num by reactiveProperty(0)
    private var comment_num by reactiveProperty(0)
    private var isCollected by reactiveProperty(false)
    /**
     * Set in created() and read in viewDestroyed(); being lateinit, it must be assigned before the
     * view is destroyed.
     */
    lateinit var commentCallbackRef: String

    /**
     * COMMENT and COLLECT are passed on to their own handlers, while LIKE and SUBSCRIBE are
     * handled inline in handleCommunityAction.
     */
    internal enum class Action {
        COMMENT,
        LIKE,
        SUBSCRIBE,
        COLLECT
    }

    override fun createEvent(): VideoCardViewEvent {
        return VideoCardViewEvent()
    }

    override fun createAttr(): VideoCardViewAttr {
        return VideoCardViewAttr()
    }

    /**
     * Flags are read strictly: only is_subscribed == 1 and a flag that is exactly true count as
     * set, and null counts default to 0.
     */
    override fun created() {
        super.created()
        isSubscribed = attr.video.is_subscribed == 1
        isLiked = attr.video.like_flag == true
        liked_num = attr.video.like_num ?: 0
        comment_num = attr.video.comment_num ?: 0
        isCollected = attr.video.star_flag == true

        // 订阅评论成功的通知
        commentCallbackRef = acquireModule<EventModule>("KuiklyBridgeEventModule").subscribeEvent(pager, "videoCommentSuccess") { o ->
            if (o?.optString("newsId") == attr.video.news_id) {
                // 如果评论接口返回了总数，则重新设置
                if (o?.has("commentNum") == true) {
                    try {
                        comment_num = o?.optInt("commentNum") ?: 0
                    } catch (e:Exception) {
                    }
                }
            }
        }
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        // Removes the listener added in created() by using the same event name and the stored ref.
        acquireModule<EventModule>("KuiklyBridgeEventModule").unSubscribeEvent(pager, "videoCommentSuccess", commentCallbackRef)
    }

    /**
     * ctx is captured so the builder helpers can reach this card from inside the nested DSL
     * scopes.
     */
    override fun body(): ViewBuilder {
        val ctx = this

        return {
            attr {
                bodyAttr(ctx)
            }
            event {
                bodyEvent(ctx)
            }

            row {
                bodyRowFirst(ctx)
            }

            qsText {
                bodyQsText(ctx)
            }

            row {
                bodyRowSecond(ctx, ctx)
            }

            // The vif/velseif/velse blocks form one chain in which only the first branch whose
            // condition holds is built; the vif after it is decided on its own.
            vif({ bodyShowCondition(ctx) }) {
                bodyShowContent(ctx, ctx)
            }
            velseif({ bodyHideCondition(ctx) }) {
                bodyHideContent(ctx)
            }
            velse {
                bodyTrailing(ctx, ctx)
            }

            vif({ bodyCondition(ctx) }) {
                bodyContent(ctx)
            }
        }
    }

    /// 播放状态修改
    internal fun onPlayStatusChange(status: QSPlayerPlayStatus?) {
        // PLAYING always emits on_play and sends the commonPlay report right away, while the
        // "play" report waits for a network check. Every other status, null included, is handled
        // the same way.
        when (status) {
            QSPlayerPlayStatus.PLAYING -> {
                isPlaying = true
                emit("on_play", this)
                attr.reportHandler?.invoke("news.newVideo.tab.list.commonPlay", this)

                // Wi-Fi 下延时 5 秒上报播放，其他网络立即上报
                pager.acquireModule<TPNetInfoModule>("KuiklyBridgeNetInfoModule").getCurrentConnectivity { obj ->
                    obj?.let {
                        // On Wi-Fi, "play" is reported after 5000 ms and on other networks at
                        // once; if the connectivity result is null, no "play" report is sent.
                        if (it.optString("network_info") == "WIFI") {
                            // 如果处于 Wi-Fi 环境，启动一个 5 秒延时后执行
                            this.setTimeout(5000) {
                                // reportData
                                attr.reportHandler?.invoke("news.newVideo.tab.list.play", this)
                            }
                        } else {
                            // reportData
                            attr.reportHandler?.invoke("news.newVideo.tab.list.play", this)
                        }
                    }
                }
            }
            QSPlayerPlayStatus.PAUSE, QSPlayerPlayStatus.FINISH, QSPlayerPlayStatus.SWITCH, null -> {
                // The isPlaying guard means that repeated PAUSE/FINISH/SWITCH/null events send the
                // pause and watch_time reports only once for each playing period.
                if (isPlaying) {
                    isPlaying = false
                    attr.reportHandler?.invoke("news.newVideo.tab.list.pause", this)
                    attr.reportHandler?.invoke("news.newVideo.tab.list.watch_time", this)
                }
            }
        }
    }

    // MARK: - **************** 路由 ****************
    fun routeURLQuery(): JSONObject {
        // isCourse is checked before news_type, so a course always gets the courseBroadcast key.
        // For example, news_type 7 or 8 gives "videoRelated" and 14 gives "live", while any other
        // type leaves the object empty.
        val mutableJson = JSONObject()
        if (attr.video.isCourse) {
            mutableJson.put("p_key", "courseBroadcast")
            mutableJson.put("news_id", attr.video.news_id ?: "")
            mutableJson.put("course_id", attr.video.video_info?.course_id ?: "")
            mutableJson.put("showNav", false)

            mutableJson.put("p_showNav", false)
            mutableJson.put("p_statusBarColor", "#000000") // 黑色状态栏
            mutableJson.put("p_preferredStatusBarStyle", "light")

            mutableJson.put("playDuration", playDuration)
        } else if (attr.video.news_type == 7 || attr.video.news_type == 8) {
            mutableJson.put("p_key", "videoRelated")
            mutableJson.put("news_id", attr.video.news_id ?: "")
            mutableJson.put("showNav", false)

            mutableJson.put("p_showNav", false)
            mutableJson.put("p_statusBarColor", "#000000") // 黑色状态栏
            mutableJson.put("p_preferredStatusBarStyle", "light")

            mutableJson.put("playDuration", playDuration)
        } else if (attr.video.news_type == 14) {
            // This branch sets no news_id; it sends the id as live_news_id with a fixed title
            // instead.
            mutableJson.put("p_key", "live")
            mutableJson.put("showNav", false)

            mutableJson.put("title", "直播")
            mutableJson.put("live_news_id", attr.video.news_id ?: "")

            // 设置状态栏文字颜色
            mutableJson.put("p_preferredStatusBarStyle", "light")
            mutableJson.put("playDuration", playDuration)
        } else if (attr.video.news_type == 4) {
            // handleRoute uses this branch only to get past the empty check, because news_type 4
            // builds its own SHY URL below.
            mutableJson.put("p_key", "liveSubject")
            mutableJson.put("id", attr.video.news_id ?: "")
            mutableJson.put("title", attr.video.news_title ?: "")
            mutableJson.put("showNav", true)
        }
        return mutableJson
    }

    internal fun handleRoute() {
        // An empty query means the type is not routable, so the method leaves before any report or
        // navigation.
        if (routeURLQuery().length() == 0) return

        // The report key is chosen only by isCourse, whatever route is taken after it.
        if (attr.video.isCourse) {
            attr.reportHandler?.invoke("news.newVideo.tab.list.jump.courseDetail", this)
        } else {
            attr.reportHandler?.invoke("news.newVideo.tab.list.jump", this)
        }

        if (attr.video.news_type == 4) {
            if (attr.video.isLiveCalendar) {
                val mutableJson = JSONObject()
                mutableJson.put("p_key", "com.tencent.shy.live_combine")
                // Calendar items pass their own publish_time as the date, with an empty string
                // when it is null.
                mutableJson.put("p_url", "live-combine?id=${attr.video.news_id ?: ""}&date=${attr.video.publish_time ?: ""}")
                mutableJson.put("showNav", false)

                val qsUrl = "qqstock://SHY?info=${pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(mutableJson.toString())}"
                pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(qsUrl)
            } else {
                val livePlayJSON = JSONObject()
                livePlayJSON.put("p_key", "com.tencent.shy.live_combine")
                // Non-calendar subject pages pass the current time in milliseconds from a new
                // calendar instance as the date.
                livePlayJSON.put("p_url", "live-subject?id=${attr.video.news_id ?: ""}&date=${pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis}")
                livePlayJSON.put("p_title", attr.video.news_title ?: "")
                livePlayJSON.put("p_showNav", true)
                livePlayJSON.put("p_preferredThemeStyle", theme.value("light", ""))

                val livePlayURL = "qqstock://SHY?info=" + pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(livePlayJSON.toString())
                pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(livePlayURL)
            }
        } else {
            // 路由跳转
            val qsUrl = "qqstock://HIPPY?info=${pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(routeURLQuery().toString())}"
            pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(qsUrl)
        }
    }

    /**
     * Reports the tap, then opens the fixed live-square page with no parameters from this card.
     */
    internal fun handleClickLiveSquareEntrance() {
        attr.reportHandler?.invoke("news.newVideo.tab.list.jump.moreLive", this)

        val livePlayJSON = JSONObject()
        livePlayJSON.put("p_key", "com.tencent.shy.live_combine")
        livePlayJSON.put("p_url", "live-square")
        livePlayJSON.put("showNav", true)

        val qsUrl = "qqstock://SHY?info=${pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(livePlayJSON.toString())}"
        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(qsUrl)
    }

    /**
     * The personal page opens on the "live" tab for live items and on "video" for all others, with
     * media_id and media_name set to empty strings when they are null.
     */
    internal fun handleClickMediaInfoArea() {
        attr.reportHandler?.invoke("news.newVideo.tab.list.media", this)

        val livePlayJSON = JSONObject()
        livePlayJSON.put("p_key", "com.tencent.shy.news_om_zixuangu")
        livePlayJSON.put("p_url", "content-personalPage?id=${attr.video.media_id ?: ""}&tab=${if (attr.video.isLive) { "live" } else { "video" } }")
        livePlayJSON.put("showNav", true)
        livePlayJSON.put("title", "${attr.video.media_name ?: ""}")

        // 传递业务参数
        val qsUrl = "qqstock://SHY?info=${pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(livePlayJSON.toString())}"
        pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(qsUrl)
    }

    // MARK: - **************** Action ****************

    // MARK: 点赞/收藏/关注的未登录处理
    internal fun handleCommunityAction(action: Action) {
        // 校验登录态
        pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").getUserInfo { obj ->
            if (obj == null || obj.optString("type") == "none") {
                KLog.d("VideoCard", "未登录，无法进行点赞/收藏/关注")

                // 唤起登录
                pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }

            } else {
                // 已经登录
                when (action) {
                    // COMMENT checks login a second time through hasLogin inside handleComment.
                    Action.COMMENT -> {
                        handleComment()
                    }
                    // Worked example: not liked with like_num 5 becomes liked with 6 and sends
                    // like_op 1. If the request fails, the same toggle runs again and brings it
                    // back to not liked with 5.
                    Action.LIKE -> {
                        // 本地直接改变点赞状态；如果请求失败再变回去
                        attr.video.like_flag = attr.video.like_flag != true
                        isLiked = attr.video.like_flag == true
                        attr.video.like_num = (attr.video.like_num ?: 0) + (if (attr.video.like_flag == true){ 1 } else { -1 })
                        liked_num = attr.video.like_num ?: 0
                        val obj = JSONObject()
                        val ret = if (attr.video.like_flag == true){
                            1
                        } else {
                            0
                        }
                        obj.put("like_op", ret)

                        obj.put("news_id", attr.video.news_id ?: "")
                        VideoViewModel.like(pager, obj) { success ->
                            if (!success) {
                                attr.video.like_flag = attr.video.like_flag != true
                                isLiked = attr.video.like_flag == true
                                attr.video.like_num = (attr.video.like_num ?: 0) + (if (attr.video.like_flag == true){ 1 } else { -1 })
                                liked_num = attr.video.like_num ?: 0
                            }
                        }

                        // The report key is read from isLiked right after the local toggle, not
                        // from the request's result.
                        val key = if (isLiked) {
                            "like"
                        } else {
                            "unlike"
                        }
                        attr.reportHandler?.invoke("news.newVideo.tab.list.$key", this)
                    }
                    Action.SUBSCRIBE -> {
                        // The subscribe flag is toggled between 1 and 0; any other starting value
                        // counts as not subscribed and becomes 1.
                        attr.video.is_subscribed = if (attr.video.is_subscribed != 1){
                            1
                        } else {
                            0
                        }
                        isSubscribed = attr.video.is_subscribed == 1
                        val obj = JSONObject()
                        obj.put("media_id", attr.video.media_id ?: "")
                        // After the toggle, a new subscription sends action 1 and an
                        // unsubscription sends action 2.
                        obj.put("action",if (attr.video.is_subscribed != 1){
                            2
                        } else {
                            1
                        })
                        // On failure the same toggle runs again, restoring the earlier
                        // is_subscribed and isSubscribed.
                        VideoViewModel.subscribe(pager, obj) { success ->
                            if (!success) {
                                attr.video.is_subscribed = if (attr.video.is_subscribed != 1){
                                    1
                                } else {
                                    0
                                }
                                isSubscribed = attr.video.is_subscribed == 1
                            }
                        }

                        val key = if (isSubscribed) {
                            "subscribe"
                        } else {
                            "unSubscribe"
                        }
                        attr.reportHandler?.invoke("news.newVideo.tab.list.$key", this)
                    }
                    Action.COLLECT -> {
                        handleCollect()
                    }
                }
            }
        }

    }

    // MARK: 收藏处理
    fun handleCollect(successToast: Boolean = false) {
        attr.video.star_flag = attr.video.star_flag != true
        isCollected = attr.video.star_flag == true

        if (attr.video.star_flag == true) {
            // 新增收藏
            val content = JSONObject()
            // The content object is placed into the outer payload as a JSON string, not as a
            // nested object.
            content.put("media_avatar", attr.video.media_icon_url ?: "")
            content.put("media_desc", attr.video.media_name ?: "")
            content.put("duration", attr.video.video_info?.video_time ?: "")
            content.put("pub_time", (attr.video.publish_time ?: 0).toString())  // 发布时间
            content.put("focus_img", attr.video.focus_img ?: "")
            content.put("thumb_img", attr.video.thumb_img ?: "")
            content.put("summary", attr.video.summary ?: "")

            val mutableJson = JSONObject()
            mutableJson.put("content", content.toString())
            mutableJson.put("newsid", attr.video.news_id ?: "")
            mutableJson.put("type", (attr.video.news_type ?: 0).toString())
            mutableJson.put("title", attr.video.news_title ?: "")
            mutableJson.put("newssource", attr.video.media_name)
            // ctime is the current time in milliseconds divided by 1000, with integer division,
            // giving seconds as a string; newstime sends publish_time as it is.
            mutableJson.put("ctime", ((pager.acquireModule<CalendarModule>("KRCalendarModule").newCalendarInstance().timeInMillis) / 1000).toString())  // 收藏时间 - 收藏动作执行秒级时间戳
            mutableJson.put("newstime", (attr.video.publish_time ?: 0).toString())  // 原始数据发布时间

            VideoViewModel.favorite(pager, mutableJson) { success ->
                // 收藏失败，需要把收藏态改回去
                if (!success) {
                    attr.video.star_flag = attr.video.star_flag != true
                    isCollected = attr.video.star_flag == true
                    getBridgeModule().toast("收藏失败")
                } else {
                    if (successToast == true) {
                        getBridgeModule().toast("收藏成功")
                    }
                }
            }
        } else {
            // 取消收藏
            val mutableJson = JSONObject()
            mutableJson.put("newsid", attr.video.news_id ?: "")

            // Unfavoriting needs only newsid.
            VideoViewModel.unfavorite(pager, mutableJson) { success ->
                // 取消收藏失败，需要把收藏态改回去
                if (!success) {
                    attr.video.star_flag = attr.video.star_flag != true
                    isCollected = attr.video.star_flag == true
                    getBridgeModule().toast("取消收藏失败")
                } else {
                    if (successToast == true) {
                        getBridgeModule().toast("取消收藏成功")
                    }
                }
            }
        }

        // Like the like and subscribe reports, this key follows the local state right after the
        // toggle.
        val key = if (isCollected) {
            "favorite"
        } else {
            "unfavorite"
        }
        attr.reportHandler?.invoke("news.newVideo.tab.list.$key", this)
    }

    // MARK: 点击评论的逻辑
    private fun handleComment() {
        // When comments are disabled, only a toast is shown and no comment report is sent.
        if (attr.video.isCommentDisabled) {
            getBridgeModule().toast("暂不开放评论")
        } else {
            // The login result arrives in a callback; a logged-in user gets the comment list
            // wrapped in an SDModal URL, and a logged-out user is sent to login.
            pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").hasLogin { isLogin ->
                if (isLogin) {
                    val mutableJson = JSONObject()
                    mutableJson.put("videoTitle", attr.video.news_title ?: "标题")
                    mutableJson.put("videoId", attr.video.news_id ?: "")
                    mutableJson.put("videoType", attr.video.news_type)
                    mutableJson.put("commentId", attr.video.comment_id ?: "")
                    mutableJson.put("p_key", "videoCommentList")
                    val url = "qqstock://Hippy?info=${pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(mutableJson.toString())}"

                    val json = JSONObject()
                    json.put("url", url)
                    // The modal height is 0.65 times the page view height; for example, a page 800
                    // high gives 520.
                    json.put("height", pager.pagerData.pageViewHeight * 0.65) // 占据屏幕65%

                    val modalUrl = "qqstock://SDModal?info=${pager.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(json.toString())}"
                    pager.acquireModule<TPRouterModule>("KuiklyBridgeRouterModule").openPage(modalUrl)
                } else {
                    // 唤起登录
                    pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule").login { }
                }
            }
            // This report runs outside the login callback, so it fires whether or not the user is
            // logged in.
            attr.reportHandler?.invoke("news.newVideo.tab.list.comment", this)
        }
    }

    // MARK: - **************** LeftTop: 视频占位 ****************
    internal fun isShowPlayIcon(): Boolean {
        // news_type 4 never shows the icon. Live items show it only for status 21 or 22, where a
        // missing status counts as 0 and hides it, and all other items show it.
        return if (attr.video.news_type == 4) {
            false
        } else {
            if (attr.video.isLive) {
                intArrayOf(21, 22).contains(attr.video.live_info?.live_status ?: 0)
            } else {
                true
            }
        }
    }

    // MARK: - **************** LeftTop: 播放器 ****************
    internal fun isShowLivePlayer(): Boolean {
        // This follows the same rule as isShowPlayIcon for live items, but non-live items return
        // false here.
        return if (attr.video.news_type == 4) {
            false
        } else {
            if (attr.video.isLive) {
                intArrayOf(21, 22).contains(attr.video.live_info?.live_status ?: 0)
            } else {
                false
            }
        }
    }

    // MARK: - **************** LeftBottom: Process ****************
    /// 是否应该展示进度条（只有直播的回看视频模式展示，直播中无需展示，视频都展示）
    internal fun isShowProcessBar(): Boolean {
        // Non-live items always show the bar, while live items show it only when live_info is
        // present and the status is 22.
        if (attr.video.isLive) {
            val liveInfo = attr.video.live_info ?: return false
            if (liveInfo?.live_status != 22) {
                return false
            }
        }
        return true
    }

    // MARK: - **************** BottomRight：关注按钮的文字 ****************
    internal fun subscribedText(): String {
        return if (isSubscribed) {
            "已关注"
        } else {
            "+关注"
        }
    }

    // MARK: - **************** 观众头像 ****************
    // 观众头像
    internal fun liveViewerIcons(): List<String> {
        // Splits the viewer icon string on "|"; a non-live item, or a null live_info or url, gives
        // an empty list, while an empty string gives a single empty element.
        return if (!attr.video.isLive) {
            listOf()
        } else {
            attr.video.live_info?.viewer_icons_url?.split("|") ?: listOf()
        }
    }

    // 直播状态描述：直播中是红色，否则蓝色
    internal fun liveStatusDotColorValue(): Long {
        // Depends only on isLiving, not on live_status.
        return if (attr.video.isLiving) {
            0xFFFF4646
        } else {
            0xFF5394FF
        }
    }

    // 直播状态描述文字
    internal fun liveStatusText(): String {
        // Statuses other than 20, 21 and 22, null included, map to an empty string.
        val map = hashMapOf(20 to "预告", 21 to "直播中", 22 to "回顾")
        val status = attr.video.live_info?.live_status ?: 0
        return map[status]?:""
    }

    // 参与人数
    internal fun participateText(): String {
        // An unknown status makes text empty, so only the count is shown.
        val map = hashMapOf(20 to "预约", 21 to "在看", 22 to "围观")
        val status = attr.video.live_info?.live_status ?: 0
        val text = map[status] ?: ""
        // A count of zero, a negative count or a null count hides the text; for example, 12345
        // viewers at status 21 give "1.2万人在看".
        if ((attr.video.live_info?.participate_num ?: 0) > 0) {
            return "${attr.video.live_info?.participate_num?.formatTenThousand()}人$text"
        } else {
            return ""
        }
    }

    // MARK: 底部 评论
    internal fun commentIconFont(): String {
        return if (attr.video.isCommentDisabled) {
            "\uE626"
        } else {
            "\uE908"
        }
    }

    internal fun commentText(): String {
        // A count of zero or less shows the label "评论" instead of a number; the count comes from
        // the reactive field, so comment-success events update it.
        return if (comment_num > 0) {
            "$comment_num"
        } else {
            "评论"
        }
    }

    // MARK: 底部 点赞
    internal fun likeIconFont(): String {
        return if (isLiked) {
            "\uE62F"
        } else {
            "\uE62E"
        }
    }

    internal fun likeText(): String {
        // Reads the reactive liked_num, so the optimistic update and any rollback show up at once.
        return if (liked_num > 0) {
            "$liked_num"
        } else {
            "点赞"
        }
    }

    // MARK: 底部 收藏
    internal fun starIconFont(): String {
        return if (isCollected) {
            "\uE629"
        } else {
            "\uE62D"
        }
    }

    internal fun starText(): String {
        return if (isCollected) {
            "已收藏"
        } else {
            "收藏"
        }
    }

    // MARK: - **************** 播放次数、时长 ****************
    // 播放次数
    internal fun playNumText(): String {
        // Returns an empty string when play_num is null or not positive; otherwise it adds a
        // trailing " | " so the next text can follow straight after.
        return if ((attr.video.play_num ?: 0) > 0) {
            if (attr.video.isCourse) {
                "${attr.video.play_num}人已学习 | "
            } else {
                "${attr.video.play_num}播放 | "

            }
        } else {
            ""
        }
    }

    // 视频的时长text
    internal fun videoTimeText(): String {
        // A video_time that is null, not a number or zero gives an empty string, so toTimeString
        // is only given positive seconds.
        val time = attr.video.video_info?.video_time?.toIntOrNull() ?: 0
        return if (time > 0) {
            time.toTimeString()
        } else {
            ""
        }
    }

    // MARK: - **************** 视频占位图片 ****************
    // 视频占位图片：优先非空白的 focus_img，否则 thumb_img
    internal fun videoPlaceHolderPicUrl(): String {
        // A focus_img that is blank or null falls back to thumb_img, and then to an empty string.
        return if (attr.video.focus_img?.isNotBlank() == true) {
            attr.video.focus_img ?: ""
        } else {
            attr.video.thumb_img ?: ""
        }
    }

    // MARK: - Utils
    private fun Int.formatTenThousand(): String {
        // Values over 2,000,000 are capped; values from 10000 up are shown in tenths of 万. For
        // example, 12345 / 10000 = 1.2345, times 10 rounds to 12, then / 10 = 1.2 → "1.2万", and
        // 10000 gives "1.0万".
        return if (this > 2000000) {
            "200万+"
        } else if (this > 9999) {
            "${kotlin.math.round(this / 10000f * 10f) / 10f}万"
        } else {
            "${this}"
        }
    }

    private fun Int.toTwoDigitString(): String {
        // Pads only values below 10, so 5 → "05" and 123 stays "123".
        if (this >= 10) return "$this"
        return "0$this"
    }

    private fun Int.toTimeString(): String {
        // Worked example: 3725 gives hour 1, minute 2 and second 5, so "01:02:05"; 125 has no
        // hours and gives "02:05".
        val hour = this / 3600
        val minute = (this % 3600) / 60
        val second = this % 60
        return if (hour > 0) {
            "${hour.toTwoDigitString()}:${minute.toTwoDigitString()}:${second.toTwoDigitString()}"
        } else {
            "${minute.toTwoDigitString()}:${second.toTwoDigitString()}"
        }
    }
}
