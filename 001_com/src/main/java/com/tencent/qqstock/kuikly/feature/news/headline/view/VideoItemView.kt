/*
 * Renders one headline video card as a column holding a three-line title, a rounded box with the
 * list player, and then one of two bottom views chosen by the item's course type. `created`
 * fetches the network type once, and the player ref is captured while `body` is built.
 * `onPlayStatusChange` turns player statuses into the reactive `isPlaying` flag, a play start time
 * and report events. Every report goes through `handleReport`, which builds a field map from the
 * item model and the stored play figures and sends it to the report module.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.kuikly.core.views.DivEvent
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.kuikly.core.views.TextView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView
import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.player.QSPlayerPlayStatus
import kotlin.random.Random

internal class VideoItemView : QSBaseComposeView<VideoItemViewAttr, VideoItemViewEvent>() {
    /**
     * Changed only in `onPlayStatusChange`; it gates `pause` and makes the stop branch report once
     * per play.
     */
    internal var isPlaying: Boolean by observable(false)
        private set
    /**
     * Assigned by `PlayerRefSetter` when the player child is built; `autoPlayVideo` checks
     * `isInitialized` before using it.
     */
    internal lateinit var videoPlayer: ViewRef<NewsListPlayerView>

    /**
     * Zero until the first PLAYING status; afterwards it holds the start of the latest play and is
     * never reset.
     */
    private var playStartTime: Long = 0 //记录播放开始时间

    /**
     * These three figures are written from outside this class and only read in reports; on iOS
     * durations are multiplied by 1000, so 12.5 is sent as "12500.0".
     */
    internal var playDuration: Float = 0f
    internal var playPercent: Float = 0f
    internal var totalDuration: Float = 0f

    /**
     * Stays empty until the connectivity callback sets it, so reports sent earlier carry an empty
     * `fnetwork_type`.
     */
    private var netWorkInfo = ""

    override fun createEvent(): VideoItemViewEvent {
        return VideoItemViewEvent()
    }

    override fun createAttr(): VideoItemViewAttr {
        return VideoItemViewAttr()
    }

    override fun created() {
        super.created()
        //初始化网络信息
        val netInfoModule = acquireModule<TPNetInfoModule>("KuiklyBridgeNetInfoModule")
        netInfoModule.getCurrentConnectivity {
            // A null result leaves the previous value unchanged.
            val info =  it?.optString("network_info") ?: return@getCurrentConnectivity
            this@VideoItemView.netWorkInfo = info
        }
    }

    override fun body(): ViewBuilder {
        // Inside the DSL blocks `this` is the builder scope, so the card is captured here for the
        // helper objects.
        val ctx = this
        return {
            View {
                attr(DivContent(ctx))
                event(ContentClick(ctx))
                addText(init = TitleText(ctx))
                View {
                    attr(BackgroundAttr)
                    addChild(NewsListPlayerView()) {
                        ref(PlayerRefSetter(ctx))
                    }
                }
            }
            // Reactive branch: `HighCourseBottomView` is shown when `isMasterCourse()` holds,
            // otherwise `BottomContentView`.
            vif({ ctx.isMasterCourse() }) {
                HighCourseBottomView(
                    model = ctx.attr.yaoWenItemModel,
                    pageList = ctx.pager,
                    pagerData = ctx.pagerData,
                    isCommentCurrent = true,
                    courseClickReport = {
                        //点击爆款课程的通用上报
                        ctx.handleReport("news.zixuntab_yaowentab.common_news_course_click")
                    }
                ) {

                }
            }
            velse {
                BottomContentView(
                    ctx.attr.yaoWenItemModel,
                    ctx.pagerData,
                    true
                ) {
                }
            }
        }

    }

    /**
     * A click on the whole card reaches `ClickHandler`, which calls `mainItemClickHandler` and
     * does nothing when it is null.
     */
    private class ContentClick(private val ctx: VideoItemView) : ((DivEvent) -> Unit) {
        override fun invoke(p1: DivEvent) {
            p1.click(ClickHandler(ctx))
        }
    }

    private class DivContent(private val ctx: VideoItemView) : ((DivAttr) -> Unit) {
        override fun invoke(p1: DivAttr) {
            p1.flexDirectionColumn()
            p1.marginLeft(16f)
            p1.marginRight(16f)
            p1.marginTop(ctx.scaleLimitedGear5(12.5f))
        }
    }

    private class ClickHandler(private val ctx: VideoItemView) : (ClickParams) -> Unit {
        override fun invoke(p1: ClickParams) {
            ctx.event.mainItemClickHandler?.invoke()
        }
    }

    private class TitleText(private val ctx: VideoItemView) : ((TextView) -> Unit) {
        override fun invoke(p1: TextView) {
            p1.attr(TitleAttr(ctx))
        }
    }

    private class TitleAttr(private val ctx: VideoItemView) : ((TextAttr) -> Unit) {
        override fun invoke(p1: TextAttr) {
            p1.text(ctx.attr.yaoWenItemModel.title)
            p1.fontSize(ctx.scaleLimitedGear5(17f))
            p1.lineHeight(ctx.scaleLimitedGear5(24f))
            p1.color(
                ctx.theme.heavyGray
            )
            // At most three lines; size and line height scale through `scaleLimitedGear5`.
            p1.lines(3)
        }
    }
    private class PlayerRefSetter(private val ctx: VideoItemView) : (ViewRef<NewsListPlayerView>) -> Unit {
        override fun invoke(p1: ViewRef<NewsListPlayerView>) {
            ctx.videoPlayer = p1
        }
    }
    /**
     * Returns without sending anything when the item id is empty. `start_type` is "0" only when
     * `prePlayVideoItem` has a non-empty id equal to this item's id.
     */
    fun handleReport(eventName: String, fractionType: String = "", playTimeFix: Float = 0f) {
        val yaoWenItemModel = attr.yaoWenItemModel
        if (yaoWenItemModel.id.isEmpty()) return
        val isAutoPlay =
            !attr.prePlayVideoItem?.id.isNullOrEmpty() && attr.prePlayVideoItem?.id == yaoWenItemModel.id
        // Built on every call, so each report carries its own session id made of the current
        // timestamp and a random number from 0 to 9998.
        val fsession_id = "${DateTime.currentTimestamp()}_${Random.nextInt(0, 9999)}"
        // 行为类型对应的上报编码，未知类型上报空串
        val faction_type = when (fractionType) {
            "exposure" -> 1
            "autoPlay" -> 2
            "play" -> 3
            "pause" -> 4
            "jump" -> 5
            "media" -> 6
            "subscribe" -> 7
            "unSubscribe" -> 8
            "moreLive" -> 9
            "comment" -> 10
            "like" -> 11
            "unlike" -> 12
            "favorite" -> 13
            "unfavorite" -> 14
            "share", "common_share_click_s1" -> 15
            "playerMute" -> 16
            else -> ""
        }
        // A positive `playTimeFix` is sent as given; otherwise the stored duration is used, so 3.5
        // on iOS becomes "3500.0".
        val playDuration =
            if (playTimeFix > 0) playTimeFix.toString() else (this.playDuration * if (pagerData.isIOS) 1000 else 1).toString()
        val report = hashMapOf(
            "fitem_id" to yaoWenItemModel.id,
            "news_id" to yaoWenItemModel.id,
            "newsid" to yaoWenItemModel.id,
            "fflow_id" to yaoWenItemModel.flow_id,
            "frecall_type" to yaoWenItemModel.recall_type,
            "fitem_type" to yaoWenItemModel.type.toString(),
            "news_type" to yaoWenItemModel.type.toString(),
            "fsession_id" to fsession_id,
            "fposition_id" to attr.curIndex.toString(),
            "fcurrent_page" to "yaowen_tab",
            "video_url" to yaoWenItemModel.videoInfo.video_id,
            "fnetwork_type" to netWorkInfo,
            "playDuration" to (this.playDuration * if (pagerData.isIOS) 1000 else 1).toString(),
            "playPercent" to playPercent.toString(),
            "play_totalDuration" to (totalDuration * if (pagerData.isIOS) 1000 else 1).toString(),
            "faction_type" to faction_type.toString(),
            "play_time_fix" to playDuration,
            // 0:自动播放 1:用户点击播放
            "start_type" to if (isAutoPlay) "0" else "1"
        )
        // The module is acquired from the pager, not from this view.
        pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
            .trackCustomEvent(eventName, report)
    }

    internal fun isCourse(): Boolean {
        // True when the item carries any non-empty course id.
        if (attr.yaoWenItemModel.videoInfo.course_id.isNotEmpty()) { //判断课程逻辑
            return true
        }
        return false
    }
    fun autoPlayVideo() {
        // Does nothing before the player ref exists; once it does, it starts playback and sends an
        // "exposure" report with code 1.
        if (::videoPlayer.isInitialized) {
            videoPlayer.view?.play()
            handleReport("news.zixuntab_yaowentab.video_auto_play", "exposure")
        }
    }
    fun pause() {
        // Only acts after a PLAYING status; the player view may still be null.
        if (isPlaying) {
            videoPlayer.view?.pause()
        }
    }

    internal fun isMasterCourse(): Boolean {
        // Compares the course type with the literal 14; this choice drives the bottom view in
        // `body`.
        return attr.yaoWenItemModel.videoInfo.course_type == 14
    }

    internal fun onPlayStatusChange(status: QSPlayerPlayStatus?) {
        // A null status clears `isPlaying` without sending any report; statuses not named below
        // are ignored.
        when (status) {
            null -> {
                KLog.d("VideoItem", "空视频播放状态")
                isPlaying = false
            }

            QSPlayerPlayStatus.PLAYING -> {
                KLog.d("VideoItem", "开始播放视频" + attr.yaoWenItemModel.videoInfo.video_id)
                isPlaying = true
                // Emits "on_play" with this card before any reports are sent.
                emit("on_play", this)
                //视频开始播放
                playStartTime = DateTime.currentTimestamp() // 记录播放开始时间
                //正常播放上报
                handleReport("news.zixuntab_yaowentab.video.commonPlay")
                //WIFI下5秒后第二次上报
                if (this.netWorkInfo == "WIFI") {
                    // On WIFI the second report is delayed by 5 * 1000 ms; on any other network it
                    // is sent at once.
                    setTimeout(5 * 1000) {
                        handleReport("news.zixuntab_yaowentab.video.playing_WIFI")
                    }
                }else{
                    handleReport("news.zixuntab_yaowentab.video.playing")
                }
            }

            QSPlayerPlayStatus.PAUSE, QSPlayerPlayStatus.SWITCH, QSPlayerPlayStatus.FINISH -> {
                // The guard keeps repeated PAUSE, SWITCH or FINISH statuses from reporting twice
                // for the same play.
                if (isPlaying) {
                    KLog.d("VideoItem", "暂停/切换/停止播放视频" + attr.yaoWenItemModel.videoInfo.video_id)
                    isPlaying = false
                    //用户点击操作-暂停播放
                    handleReport("news.zixuntab_yaowentab.video_pause", "pause")
                    //watchTime暂停上报一次
                    val playDuration =
                        if (playStartTime > 0) (DateTime.currentTimestamp() - playStartTime).toFloat() else this.playDuration * if (pagerData.isIOS) 1000 else 1
                    // This value is passed as `playTimeFix`, so it ends up in `play_time_fix`,
                    // while `playDuration` still reports the stored figure.
                    handleReport("news.zixuntab_yaowentab.video.watch_time", playTimeFix = playDuration)
                }
            }

            else -> {}
        }
    }

    /**
     * Adds the comment suffix to the count, for example 12 becomes "12评".
     */
    internal fun getCommentNumStr(num:Int):String{
        return "${num}评"
    }
    /**
     * Adds the play suffix in the same way, for example 12 becomes "12播放".
     */
    internal fun getVideoPlayNumStr(num:Int):String{
        return "${num}播放"
    }

    /**
     * A stateless singleton, so every card shares it: a 4f corner radius, a top margin of 8f and
     * the background colour from `Color.g()`.
     */
    private object BackgroundAttr : ((DivAttr) -> Unit) {
        override fun invoke(p1: DivAttr) {
            p1.borderRadius(4f)
            p1.backgroundColor(Color.g())
            p1.marginTop(8f)
        }
    }

}

/**
 * DSL entry point that adds a new card to the container and applies `init` to it.
 */
internal fun ViewContainer<*, *>.VideoItem(init: VideoItemView.() -> Unit) {
    addChild(VideoItemView(), init)
}
