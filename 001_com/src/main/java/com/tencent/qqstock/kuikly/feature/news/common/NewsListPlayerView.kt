/*
 * Wraps a QSPlayerView inside a news card and keeps mute, play, loading and progress state in
 * observable fields that body binds into the player's attributes. Playback is gated by
 * isValidateVideo for live items. The player reports back through onPlayStatusChange,
 * onLoadingStatusChange and onDurationChange, which update those fields and forward progress
 * through the event object. Mute is shared through a global in-memory storage item: toggling
 * writes it, and each PLAYING status or volume notification reads it back and rewrites the
 * playerControl.mute entry of the JSON config. While playing, the view is registered with
 * VolumeChangeSubscriber, and orientation notifications can trigger full screen on devices not
 * known to be iPads.
 */
package com.tencent.qqstock.kuikly.feature.news.common

import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.base.event.didDisappear
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.roundToDigits
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.news.video.model.Vod
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.module.TPStorageModule
import com.tencent.qqstock.kuikly.widget.player.QSPlayerPlayStatus
import com.tencent.qqstock.kuikly.widget.player.QSPlayerView
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * 新闻卡片通用视频播放组件
 * 用于新闻卡片内的视频播放，支持静音控制、自动全屏等功能
 */
class NewsListPlayerView : QSBaseComposeView<NewsListPlayerViewAttr, NewsListPlayerViewEvent>(),
    VolumeChangeObserver {

    /**
     * Starts muted, then is overwritten from attr in created and from the global storage item in
     * syncMute; the private setter keeps changes inside this class.
     */
    internal var isMute by observable(true)
        private set
    /**
     * Player config as a JSON string; syncConfig replaces it with a copy whose playerControl.mute
     * matches isMute, and body passes it to setPlayerConfig.
     */
    internal var config by observable("")
        private set
    /**
     * Bound to the player's visibility in body, so the player is hidden until it reports PLAYING;
     * cleared by didDisappear and by the non-playing statuses.
     */
    internal var isPlaying by observable(false)

    // 标记视频是否处于加载/缓冲中
    internal var isLoading by observable(false)
        private set
    /**
     * Assigned in the ref block of body; play, pause and fullScreen read it, so calling them
     * before body has run throws on the uninitialized lateinit property.
     */
    lateinit var videoPlayer: ViewRef<QSPlayerView>

    // 缓存设备是否为 iPad，null 表示尚未查询
    private var iPad: Boolean? = null
    /**
     * Handle returned by subscribeEvent in created, kept so viewDestroyed can unsubscribe the same
     * callback.
     */
    private var deviceOrientationDidChangeCallbackRef: String? = null

    /**
     * Played fraction from 0 to 1, set only in onDurationChange.
     */
    internal var progress by observable(0f)
        private set

    // 视频布局参数
    internal var videoLayoutHeight by observable(0f)

    /**
     * Non-live videos always pass. For live items, live_status 20 is rejected, and live_status 22
     * passes only when the first vod entry has a non-blank video_url; any other status passes.
     */
    private fun isValidateVideo(): Boolean {
        if (attr.video.isLive()) {
            if (attr.video.live_info?.live_status == 20) {
                KLog.i("VideoCardView", "直播预约 无法播放")
                return false
            }
            if (attr.video.live_info?.live_status == 22) {
                if (!isValidateVod(attr.video.live_info?.vod)) {
                    KLog.i("VideoCardView", "回看视频未生成 无法播放")
                    return false
                }
            }
        }
        return true
    }

    /**
     * Only the first entry is checked; a null or empty list fails.
     */
    private fun isValidateVod(vod: ArrayList<Vod>?): Boolean {
        if (vod.isNullOrEmpty()) {
            return false
        }
        val video = vod.first()
        return !video.video_url.isNullOrBlank()
    }

    override fun createEvent(): NewsListPlayerViewEvent {
        return NewsListPlayerViewEvent()
    }

    override fun createAttr(): NewsListPlayerViewAttr {
        return NewsListPlayerViewAttr()
    }

    override fun created() {
        super.created()
        isMute = attr.isMute
        config = attr.playConfig
        // 监听设备方向变化事件
        val eventModule = getPager().acquireModule<EventModule>("KuiklyBridgeEventModule")
        // The callback acts only while a video is playing and the device is not known to be an
        // iPad. A still-null iPad lets it through, and autoFullScreen then resolves the device
        // type. The orientation result is ignored; the query only defers the full-screen attempt
        // until it answers.
        deviceOrientationDidChangeCallbackRef = eventModule.subscribeEvent(getPager(),
            DEVICE_ORIENTATION_DID_CHANGE_EVENT_NAME,
            fun(data: JSONObject?) {
                KLog.i(TAG,
                    "收到广播$DEVICE_ORIENTATION_DID_CHANGE_EVENT_NAME data=$data")
                val iPad = iPad
                if (isPlaying && iPad != true) {
                    val appModule = getPager().acquireModule<TPAppModule>("KuiklyBridgeAppModule")
                    // 方向变化后尝试自动全屏
                    appModule.getAppOrientation {
                        autoFullScreen()
                    }
                }
            })
    }

    /**
     * Removes both the orientation subscription and the volume observer before the base teardown
     * runs.
     */
    override fun viewDestroyed() {
        val eventModule = getPager().acquireModule<EventModule>("KuiklyBridgeEventModule")
        deviceOrientationDidChangeCallbackRef?.let { callbackRef ->
            eventModule.unSubscribeEvent(getPager(), DEVICE_ORIENTATION_DID_CHANGE_EVENT_NAME, callbackRef)
        }
        VolumeChangeSubscriber.getInstance().removeObserver(this)
        super.viewDestroyed()
    }

    /**
     * Invalid live items return without touching the player; otherwise play is sent only if the
     * ref resolves to a QSPlayerView.
     */
    fun play() {
        if (!isValidateVideo()) {
            return
        }
        val videoPlayer = videoPlayer.view as? QSPlayerView
        videoPlayer?.play()
    }

    fun pause() {
        val videoPlayer = videoPlayer.view as? QSPlayerView
        videoPlayer?.pause()
    }

    /**
     * Resolves the device type lazily: the first call asks for system info, caches whether
     * deviceType equals ipad, and calls itself again so the second pass reaches the branches
     * below. A null system info result caches false.
     */
    internal fun autoFullScreen() {
        // 设备类型未知时先查询，查询完成后再次判断
        if (iPad == null) {
            val appModule = getPager().acquireModule<TPAppModule>("KuiklyBridgeAppModule")
            appModule.getSystemInfo {
                iPad = it?.optString("deviceType") == "ipad"
                autoFullScreen()
            }
            return
        }

        if (iPad == true) {
            // iPad 上不自动全屏
            return
        }
        // Full screen is entered first, then onFullScreen is notified if it is set.
        fullScreen()
        event.onFullScreen?.invoke()
    }

    private fun fullScreen() {
        val videoPlayer = videoPlayer.view as? QSPlayerView
        videoPlayer?.enterFullScreen()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                addChild(QSPlayerView()) {
                    ref {
                        ctx.videoPlayer = it
                    }
                    attr {
                        setPlayerMute(ctx.isMute)
                        setPlayerConfig(ctx.config)
                        flex(1f)
                        height(ctx.videoLayoutHeight)
                        visibility(ctx.isPlaying)
                        borderRadius(with(ctx) { scaleLimitedGear5(4f) })
                    }
                    event {
                        didDisappear {
                            ctx.isPlaying = false
                        }
                        // A frame 320 wide gives a height of 320 × 0.5625 = 180, which feeds back
                        // into the height binding above.
                        layoutFrameDidChange { layoutFrame ->
                            // 按 16:9 比例计算视频高度
                            ctx.videoLayoutHeight = layoutFrame.width * 0.5625f
                        }
                    }
                }
            }
        }
    }

    /**
     * PLAYING syncs mute from storage, marks the view playing and registers for volume changes;
     * PAUSE, SWITCH, FINISH and null clear playing and unregister. Any other status leaves the
     * state unchanged.
     */
    internal fun onPlayStatusChange(playStatus: QSPlayerPlayStatus?) {
        when (playStatus) {
            QSPlayerPlayStatus.PLAYING -> {
                syncMute()
                isPlaying = true
                VolumeChangeSubscriber.getInstance().addObserver(this)
            }

            QSPlayerPlayStatus.PAUSE, QSPlayerPlayStatus.SWITCH, QSPlayerPlayStatus.FINISH, null -> {
                isPlaying = false
                VolumeChangeSubscriber.getInstance().removeObserver(this)
            }

            else -> {

            }
        }
    }

    /**
     * Only the string 1 counts as loading; null or any other value clears it.
     */
    internal fun onLoadingStatusChange(loading: String?) {
        isLoading = loading == "1"
    }

    /**
     * Progress is cur/total rounded to six digits and capped at 1. For example, cur 30 and total
     * 120 give 0.25, while cur 121 and total 120 give about 1.0083, stored as 1. The event still
     * receives the raw cur and total.
     */
    internal fun onDurationChange(cur: Double?, total: Double?) {
        if (cur == null || total == null) {
            KLog.e("NewsListPlayer", "onDurationChange params error: $cur $total")
            return
        }
        progress = roundToDigits(cur / total, 6).toFloat()
        if (progress > 1f) {
            progress = 1f
        }
        event.onPlayPercentChange?.invoke(progress, cur.toFloat(), total.toFloat())
    }

    /**
     * Toggles mute, mirrors it into attr and writes it to the global item that syncMute reads. The
     * config string is not rewritten here; setPlayerMute gets the new value through the body
     * binding.
     */
    internal fun handleClickPlayerMute() {
        isMute = !isMute
        attr.isMute = isMute
        val storageModule = getPager().acquireModule<TPStorageModule>("KuiklyStorageModule")
        storageModule.putGlobalMemoryItem(IS_MUTE_KEY, isMute)
        event.onMuteChanged?.invoke(isMute)
    }

    /**
     * Returns one of two icon-font glyphs depending on isMute.
     */
    internal fun muteIconFont(): String {
        return if (isMute) "\ue632" else "\ue633"
    }

    /**
     * The storage read answers through a callback; a missing or non-Boolean value leaves isMute,
     * attr and config untouched.
     */
    private fun syncMute() {
        val storageModule = getPager().acquireModule<TPStorageModule>("KuiklyStorageModule")
        storageModule.getGlobalMemoryItem(IS_MUTE_KEY) {
            if (it !is Boolean) {
                return@getGlobalMemoryItem
            }
            isMute = it
            attr.isMute = isMute
            syncConfig()
        }
    }

    /**
     * Copies every top-level entry unchanged except playerControl. Inside it, an existing mute
     * entry is replaced with isMute and the other entries are copied; a playerControl without mute
     * gets no new key. For example, playerControl {mute: false, a: 1} with isMute true becomes
     * {mute: true, a: 1}. Unparseable JSON or a non-object playerControl throws, is printed, and
     * leaves config as it was.
     */
    private fun syncConfig() {
        try {
            val json = Json.decodeFromString<JsonObject>(config)
            val newJson = buildJsonObject {
                json.forEach { (key, value) ->
                    when {
                        key == "playerControl" -> {
                            val control = value.jsonObject
                            val newControl = buildJsonObject {
                                for (item in control) {
                                    when {
                                        item.key == "mute" -> {
                                            put(item.key, isMute)
                                        }

                                        else -> {
                                            put(item.key, item.value)
                                        }
                                    }
                                }
                            }
                            put(key, newControl)
                        }

                        else -> {
                            put(key, value)
                        }
                    }
                }
            }
            config = newJson.toString()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    /**
     * Each volume notification re-reads the shared mute value and, when it is a Boolean, rewrites
     * config.
     */
    override fun volumeChanged() {
        syncMute()
    }

    companion object {
        // The body pieces reach the attr and event through these, with the view first.
        internal fun getAttr(view: NewsListPlayerView): NewsListPlayerViewAttr = view.attr
        internal fun getEvent(view: NewsListPlayerView): NewsListPlayerViewEvent = view.event

        const val TAG: String = "NewsListPlayerView"
        /**
         * Key of the global memory item that holds the shared mute flag.
         */
        const val IS_MUTE_KEY: String = "video_player_mute"

        /**
         * Notification name used by both subscribeEvent and unSubscribeEvent.
         */
        const val DEVICE_ORIENTATION_DID_CHANGE_EVENT_NAME: String =
            "UIDeviceOrientationDidChangeNotification"
    }
}
