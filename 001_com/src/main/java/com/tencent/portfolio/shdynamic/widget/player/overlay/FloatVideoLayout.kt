/*
 * Shows a draggable floating window that plays either one live stream or a list of on-demand clips
 * through a pooled TXVodPlayer, with a tap-to-show control panel and a progress bar.
 * setPlayerParam parses the JSON extra info, builds an SdLiveVideoInfo once readyToPlay is set,
 * then starts, resumes or seeks; onPlayEvent feeds player events back into the loading spinner,
 * progress bar, clip advance and quit. mPlayProgress and mNeedChangeSeekProgress form a one-shot
 * pending seek that either checkNeedSeekStartTime (before playback) or checkNeedSeekPosition
 * (after) consumes. The controls auto-hide through one runnable posted with a 2000 ms delay, and
 * closing goes through onQuit to the float window controller, whose teardown calls onDestory.
 */
package com.tencent.portfolio.shdynamic.widget.player.overlay

import android.content.Context
import android.content.pm.ActivityInfo
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.example.funcshymodule.ISHYNodeInterface
import com.example.libinterfacemodule.MDMG
import com.sd.router.RouterFactory
import com.sd.router.tool.RouterUtil
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.JarEnv
import com.tencent.foundation.framework.TPActivityUtil
import com.tencent.foundation.thread.TPThreadService
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.OrientationManager
import com.tencent.portfolio.floatlayer.FloatActionController
import com.tencent.portfolio.floatlayer.FloatLayout
import com.tencent.portfolio.floatlayer.FloatWindowManager
import com.tencent.portfolio.function_HippyModle.R
import com.tencent.portfolio.log.PLog
import com.tencent.portfolio.log.PLogTag
import com.tencent.portfolio.settings.SetPlayerSetting
import com.tencent.portfolio.shdynamic.container.SHDHippyActivity
import com.tencent.portfolio.shdynamic.widget.player.SdPlayerUtils
import com.tencent.portfolio.shdynamic.widget.player.live.SdLivePlayerPool
import com.tencent.portfolio.shdynamic.widget.player.live.SdLiveVideoInfo
import com.tencent.portfolio.utils.ViewAnimationUtils
import com.tencent.rtmp.ITXLivePlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView

import org.json.JSONObject

import kotlin.math.abs
import kotlin.math.max

/**
 * The view registers itself as both the audio focus listener and the player event listener, so
 * focus loss and player events both land on this instance.
 */
class FloatVideoLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FloatLayout(context, attrs), AudioManager.OnAudioFocusChangeListener, ITXLivePlayListener {


    private val rootView: FrameLayout
    private val videoView: TXCloudVideoView
    private val thumbnailView: ImageView
    /**
     * Control overlay that a panel tap toggles and that addHideFloatingViewTask hides again after
     * 2000 ms.
     */
    private val floatView: View
    /**
     * Filled part of the progress row; updateProgress sizes it by LinearLayout weight, and
     * progressLayout is shown only for on-demand clips.
     */
    private val progressBar: View
    private val progressLayout: View
    private val playBtn: TextView

    private val mLoadingView: View
    private val mLoadingImg: ImageView

    private val panelView: View
    /**
     * Set by the close and expand buttons; once true, pausePlay and resumePlay return at once, and
     * onDetachedFromWindow uses it to tell whether a pending expand should still dismiss the
     * window.
     */
    var mIsQuit: Boolean = false

    var mThumbnailUrl: String? = null

    var mLiveNewsId: String? = null
    var mTransmitInfo: String? = null

    var mScene: String? = null

    /**
     * Read from the JSON key "autoPlay" (default true); when false, setPlayerParam shows the
     * thumbnail and controls instead of starting playback.
     */
    var autoPlay = true

    /**
     * Null means no playback session exists; switchPlayerState picks startPlay over pause/resume
     * on that basis, and stopPlay always resets it to null.
     */
    private var mLivePlayer: TXVodPlayer? = null

    private var mLiveVideoInfo: SdLiveVideoInfo? = null

    /**
     * Last raw JSON given to setPlayerParam, kept so checkNeedPlayWhenReady can replay it later.
     */
    private var mPlayerParams: String? = null

    var isPlaying: Boolean = false
    /**
     * setPlayerParam builds the video info and plays only while this is true; before that it
     * stores only scene, mute, thumbnail and ids.
     */
    var readyToPlay = false

    /**
     * Set by enterBackground only when it paused active playback, so onEnterForeground resumes
     * just in that case.
     */
    private var needResumeWhenFore = false

    /**
     * Once true, startLoadingAnimation does nothing, so the spinner appears at most once per
     * layout instance.
     */
    private var mIsFistLoadingFinish = false
    /**
     * Index of the on-demand clip passed to getPlayUrl; set to 0 when a new video starts and
     * advanced on PLAY_EVT_PLAY_END.
     */
    private var mVodIndex = 0

    /**
     * Pending seek position, in whole units of currentPlaybackTime; it applies only while
     * mNeedChangeSeekProgress is true.
     */
    private var mPlayProgress = 0
    private var mNeedChangeSeekProgress = false
    private var mIsMute = false

    private var mDelayExpandRunnable: Runnable? = null

    /**
     * Time of the last focus request; onAudioFocusChange ignores callbacks that arrive within 500
     * ms of it.
     */
    private var requestAudioFocuseTime: Long = 0

    /**
     * The no-argument callback re-arms the auto-hide timer, and the view callback sets the
     * animated view to GONE.
     */
    private val mAnimationListener: ViewAnimationUtils.IAnimationEndListener =
        object : ViewAnimationUtils.IAnimationEndListener {
            override fun onEnd() {
                addHideFloatingViewTask()
            }

            override fun onEnd(paramView: View) {
                paramView.visibility = GONE
            }
        }

    /**
     * Companion layout that runs the expand animation through hidePlayerAnimator and is shut down
     * on detach and on destroy.
     */
    var fakeAnimatorLayout: FakeFloatVideoLayout? = null

    /**
     * Kept as one instance so removeCallback can cancel exactly the posted hide task.
     */
    private val mHideVideoFloatingViewRunnable = Runnable { hideVideoFloatingView(true) }


    init {
        // Inflates into this layout itself, so the findViewById calls below search the inflated
        // tree.
        LayoutInflater.from(context).inflate(R.layout.sd_float_video_player_layout, this)
        rootView = findViewById(R.id.rootview)
        // On Android Q and later this keeps the system's force-dark mode from recoloring the
        // overlay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rootView.isForceDarkAllowed = false
        }
        videoView = findViewById(R.id.video_view)
        thumbnailView = findViewById(R.id.video_first_frame_img)
        floatView = findViewById(R.id.video_floatview)
        progressBar = findViewById(R.id.player_progress)
        progressLayout = findViewById(R.id.player_progress_layout)
        playBtn = findViewById(R.id.video_play_btn)
        panelView = findViewById(R.id.video_player_full_panel)
        panelView.setOnClickListener { showOrHideFloatingView() }
        findViewById<View>(R.id.video_play_expand_area).setOnClickListener {
            // 点击播放按钮
            switchPlayerState()
            // Restarts the auto-hide timer so the controls fade 2000 ms after a play/pause tap.
            addHideFloatingViewTask()
        }
        findViewById<View>(R.id.video_player_close_btn).setOnClickListener {
            // 点击关闭按钮
            FloatVideoUtils.reportQuitClick()
            MDMG.getBossReportComponent().reportEvent("news.overlayplayer.close_click")
            // Set before onQuit so that pause/resume calls during teardown, such as from audio
            // focus or backgrounding, are ignored.
            mIsQuit = true
            onQuit()
        }
        findViewById<View>(R.id.video_player_expand_btn).setOnClickListener {
            // 点击展开按钮
            MDMG.getBossReportComponent().reportEvent("news.overlayplayer.expand_click")
            mIsQuit = true
            // True when the live page was opened through the router, false when the top page
            // already shows the live room; the value picks the animation delay and mode below.
            val isJump2HppyLive = jumpLiveRoomBack()
            removeHideFloatingViewTask()
            // Reads the playback time here, because stopPlay below sets mLivePlayer to null.
            FloatVideoUtils.reportBackClick(
                mLiveNewsId,
                mTransmitInfo,
                mScene,
                if (mLivePlayer != null) mLivePlayer!!.currentPlaybackTime else null
            )
            // Passing false keeps the last video frame on screen while the expand animation runs.
            stopPlay(false)
            // 窗口打开动画
            mDelayExpandRunnable = Runnable {
                fakeAnimatorLayout?.hidePlayerAnimator(!isJump2HppyLive && fadeInAnimator())
                mDelayExpandRunnable = null
            }
            postDelayed(
                mDelayExpandRunnable,
                if (isJump2HppyLive) 200L else 50L
            )
            FloatVideoUtils.reportPlayerGetStatus(
                3,
                mLiveNewsId,
                mTransmitInfo,
                mScene
            )
        }

        mLoadingView = findViewById(R.id.video_play_loading)
        mLoadingImg = findViewById(R.id.loadingImageView)
        FloatVideoUtils.markPlayerShown()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        fakeAnimatorLayout?.shutDownAnimator()
        // Expand was tapped but its delayed animation runnable had not run when the view was
        // detached, so the window is dismissed directly here.
        if (mDelayExpandRunnable != null && mIsQuit) {
            // 展开的延迟任务尚未执行时主动退出
            onQuit()
        }
    }

    /**
     * Stops playback and clears the last image, cancels the pending auto-hide, then sends the
     * show-duration and quit reports.
     */
    override fun onDestory() {
        stopPlay()
        fakeAnimatorLayout?.onDestory()
        removeHideFloatingViewTask()
        FloatVideoUtils.reportShowDuration()
        FloatVideoUtils.reportQuitEvent()
    }

    /** Closes the float window; its teardown (onDestory) stops the player. */
    fun onQuit() {
        FloatActionController.getInstance().dismissFloatWindow(context, FloatWindowManager.FloatInfoType.VIDEOPLAYER)
    }

    /**
     * No player starts a new session; otherwise the button toggles between pause (reported as a
     * click) and resume.
     */
    fun switchPlayerState() {
        if (mLivePlayer == null) {
            startPlay()
        } else {
            if (isPlaying) {
                pausePlay()
                MDMG.getBossReportComponent().reportEvent("news.overlayplayer.pause_click")
            } else {
                resumePlay()
            }
        }
    }

    /**
     * Returns false only when no video info has been parsed; otherwise it returns true even if
     * startPlayback fails, and that result only sets the play button. An existing player is
     * stopped first with its last frame kept.
     */
    fun startPlay(): Boolean {
        mLiveVideoInfo ?: return false
        isPlaying = true
        if (mLivePlayer != null) {
            stopPlay(false)
        }
        setScreenAlwaysOn(true)
        // The thumbnail covers the view until the first I-frame event hides it.
        changeThumbnailBg(true)
        progressLayout.visibility =
            if (mLiveVideoInfo!!.isVodType()) VISIBLE else GONE
        mLivePlayer = SdLivePlayerPool.getInstance().createPlayer()
        mLivePlayer?.setRenderRotation(TXLiveConstants.RENDER_ROTATION_PORTRAIT)
        mLivePlayer?.setPlayerView(videoView)
        mLivePlayer?.setPlayListener(this)
        mLivePlayer?.enableHardwareDecode(false)
        mLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
        mLivePlayer?.setMute(mIsMute)
        // Runs after the new player is configured and before startPlayback, so a pending position
        // becomes the start time of this stream.
        checkNeedSeekStartTime()
        val url = mLiveVideoInfo?.getPlayUrl(mVodIndex)
        val result =
            SdLivePlayerPool.getInstance().startPlayback(mLivePlayer, url, null) == 0
        changePlayBtn(result)
        // The request timestamp makes onAudioFocusChange ignore any callback that arrives right
        // after this.
        requestAudioFocus(this)
        FloatVideoUtils.reportPlayerGetStatus(
            1,
            mLiveNewsId,
            mTransmitInfo,
            mScene
        )
        startLoadingAnimation()
        return true
    }

    /**
     * Does nothing after quit; otherwise it pauses through the pool, shows the play label, drops
     * the screen-on flag, releases audio focus and reports status 2.
     */
    fun pausePlay() {
        if (mIsQuit) {
            return
        }
        isPlaying = false
        SdLivePlayerPool.getInstance().pausePlayer(mLivePlayer)
        changePlayBtn(false)
        setScreenAlwaysOn(false)
        removeAudioFocus(this)
        FloatVideoUtils.reportPlayerGetStatus(
            2,
            mLiveNewsId,
            mTransmitInfo,
            mScene
        )
    }

    /**
     * Also does nothing after quit; after resuming it applies any pending seek through
     * checkNeedSeekPosition.
     */
    fun resumePlay() {
        if (mIsQuit) {
            return
        }
        isPlaying = true
        SdLivePlayerPool.getInstance().resumePlayback(mLivePlayer, null)
        changePlayBtn(true)
        setScreenAlwaysOn(true)
        requestAudioFocus(this)
        if (!mIsQuit) {
            FloatVideoUtils.reportPlayerGetStatus(
                1,
                mLiveNewsId,
                mTransmitInfo,
                mScene
            )
        }
        checkNeedSeekPosition()
    }

    fun stopPlay() {
        stopPlay(true)
    }

    /**
     * Releases the video view and nulls the player, so the next switchPlayerState or startPlay
     * builds a fresh player from the pool.
     */
    fun stopPlay(clearLastImage: Boolean) {
        isPlaying = false
        mLivePlayer?.stopPlay(clearLastImage)
        videoView.onDestroy()
        mLivePlayer = null
        setScreenAlwaysOn(false)
        removeAudioFocus(this)

    }

    /**
     * Sets the flag both on this view and on the window of the current top activity.
     */
    fun setScreenAlwaysOn(isOn: Boolean) {
        keepScreenOn = isOn
        if (isOn) {
            SdPlayerUtils.addKeepScreenOnFlag(TPActivityUtil.getSingleton().topActivity)
        } else {
            SdPlayerUtils.removeKeepScreenOfFlag(TPActivityUtil.getSingleton().topActivity)
        }
    }

    /**
     * true shows the pause label with no padding; false shows the play label with 2 dp of left
     * padding.
     */
    fun changePlayBtn(isPlay: Boolean) {
        playBtn.setText(if (isPlay) R.string.player_pause else R.string.player_play)
        playBtn.setPadding(if (isPlay) 0 else JarEnv.dip2pix(2f), 0, 0, 0)
    }

    fun changeThumbnailBg(show: Boolean) {
        if (show) {
            // With an empty URL the thumbnail's visibility is left as it was.
            if (!TextUtils.isEmpty(mThumbnailUrl)) {
                Glide.with(context).load(mThumbnailUrl).into(thumbnailView)
                thumbnailView.visibility = VISIBLE
            }
        } else {
            thumbnailView.visibility = GONE
        }
    }

    /**
     * percent is in the range 0 to 100 and is used as the bar's layout weight, so its width also
     * depends on the weights of its siblings in the layout.
     */
    fun updateProgress(percent: Float) {
        val layoutParams: LinearLayout.LayoutParams =
            progressBar.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = percent
        progressBar.layoutParams = layoutParams
    }

    /**
     * Seeks the running player to mPlayProgress; the flag is cleared even for live streams or when
     * no player exists, so the pending seek is used at most once.
     */
    fun checkNeedSeekPosition() {
        if (mNeedChangeSeekProgress) {
            if (mLiveVideoInfo != null && mLiveVideoInfo!!.isVodType()) {
                if (mLivePlayer != null) {
                    mLivePlayer!!.seek(mPlayProgress)
                }
            }
            mNeedChangeSeekProgress = false
        }
    }

    /**
     * Same rule as checkNeedSeekPosition, but sets the start time before playback begins instead
     * of seeking.
     */
    fun checkNeedSeekStartTime() {
        if (mNeedChangeSeekProgress) {
            if (mLiveVideoInfo != null && mLiveVideoInfo!!.isVodType()) {
                if (mLivePlayer != null) {
                    mLivePlayer!!.setStartTime(mPlayProgress.toFloat())
                }
            }
            mNeedChangeSeekProgress = false
        }
    }

    /**
     * 播放时候loading 的效果先加上
     */
    fun startLoadingAnimation() {
        if (mIsFistLoadingFinish) {
            return
        }
        context ?: return
        mLoadingView.visibility = View.VISIBLE
        //加载动画
        val loadingAnimation: Animation =
            AnimationUtils.loadAnimation(context, R.anim.sd_live_loading_rotate_animation)
        // Overrides whatever duration the animation resource defines.
        loadingAnimation.duration = 3000L
        mLoadingImg.clearAnimation()
        mLoadingImg.startAnimation(loadingAnimation)
        // The play button stays hidden while loading; stopLoadingAnimation shows it again.
        playBtn.visibility = View.GONE
        mIsFistLoadingFinish = true
    }

    /**
     * 隐藏loading的样式
     */
    fun stopLoadingAnimation() {
        // Checks visibility first, so later first-frame or error events after the spinner is gone
        // change nothing.
        if (mLoadingView.visibility == View.VISIBLE) {
            mLoadingView.visibility = View.GONE
            mLoadingImg.clearAnimation()
            playBtn.visibility = View.VISIBLE
        }
    }

    override fun onPlayEvent(eventId: Int, bundle: Bundle?) {
        // Event logging runs only in non-publish builds.
        if (!PConfigurationCore.mIsPublishMode) {
            PLog.log(PLogTag.FLOATVIDEO_LOG, "eventId $eventId $bundle")
            QLog.d("floatVideo", "eventId $eventId $bundle")
        }
        when (eventId) {
            TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                changePlayBtn(true)
                // Posted to the view's message queue, so the thumbnail and spinner change after
                // this callback returns.
                post {
                    changeThumbnailBg(false)
                    stopLoadingAnimation()
                }
            }
            // Playback has begun, so a seek that was pending, for example from a JSON
            // "playDuration", can be applied now.
            TXLiveConstants.PLAY_EVT_PLAY_BEGIN -> checkNeedSeekPosition()
            // Saves the current position as a pending seek, so the next startPlay resumes there;
            // for example, a position of 42.7 is stored as 42.
            TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                stopLoadingAnimation()
                if (mLivePlayer != null) {
                    mPlayProgress = mLivePlayer!!.currentPlaybackTime.toInt()
                    mNeedChangeSeekProgress = true
                }
                stopPlay(false)
                changePlayBtn(false)
            }

            TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                var progress = bundle?.getInt(TXLiveConstants.EVT_PLAY_PROGRESS)
                var duration = bundle?.getInt(TXLiveConstants.EVT_PLAY_DURATION)
                // Skips events without both values and avoids dividing by a zero duration; for
                // example, 30 of 120 gives a weight of 25.
                if (progress != null && duration != null && duration != 0) {
                    updateProgress(progress * 100.0f / duration)
                }
            }

            // Queues a seek to 0 so the next clip starts from its beginning. With 3 clips at index
            // 1, index 2 plays next; at index 2, 3 < 3 fails and the window quits.
            TXLiveConstants.PLAY_EVT_PLAY_END -> {
                mPlayProgress = 0
                mNeedChangeSeekProgress = true
                var playedNextVideo = false
                // Live streams never advance and always fall through to onQuit.
                if (mLiveVideoInfo != null && mLiveVideoInfo!!.isVodType() && mVodIndex + 1 < mLiveVideoInfo!!.getVodLength()!!) {
                    mVodIndex += 1
                    playedNextVideo = true
                    startPlay()
                }
                if (!playedNextVideo) {
                    onQuit()
                }
            }
            TXLiveConstants.PLAY_EVT_CHANGE_RESOLUTION -> {
                var videoWidth = bundle!!.getInt(TXLiveConstants.EVT_PARAM1).toFloat()
                var videoHeight = bundle.getInt(TXLiveConstants.EVT_PARAM2).toFloat()
                val viewWidth = width.toFloat()
                val viewHeight = height.toFloat()
                // Compares aspect ratios: a 1280x720 video in a 320x180 view (1.78 vs 1.78) fills
                // the view, while a 720x1280 video (0.56) switches to adjust-resolution mode.
                if (videoHeight != 0f && viewHeight != 0f) {
                    if (abs(videoWidth / videoHeight - viewWidth / viewHeight) < 0.1) {
                        mLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                    } else {
                        mLivePlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                    }
                }
            }
        }
        // Reports every event, including ones that no branch above handles.
        FloatVideoUtils.reportPlayerStatus(eventId, bundle)
    }

    override fun onNetStatus(bundle: Bundle?) {
        QLog.d("onNetStatus")
    }

    /**
     * Always keeps the raw string; "mute" counts only when its value is 1, and "playDuration"
     * queues a pending seek. A missing "playerData" ends parsing early. Any JSONException, such as
     * from getString on a missing "flv" or "video_url", is logged and stops the remaining steps.
     */
    fun setPlayerParam(sExtInfo: String) {
        mPlayerParams = sExtInfo
        try {
            val jsonObject = JSONObject(sExtInfo)
            mScene = jsonObject.optString("scene")
            mIsMute = jsonObject.optInt("mute", 0) == 1
            autoPlay = jsonObject.optBoolean("autoPlay", true)
            mTransmitInfo = jsonObject.optString("transmitInfo")
            if (jsonObject.has("playDuration")) {
                mNeedChangeSeekProgress = true
                mPlayProgress = jsonObject.optInt("playDuration")
            }
            val videoType = jsonObject.optString("type")
            val playData = jsonObject.optJSONObject("playerData") ?: return
            mThumbnailUrl = playData.optString("live_public_img")
            mLiveNewsId = playData.optString("live_news_id")
            if (readyToPlay) {
                var videoInfo = SdLiveVideoInfo()
                // Any type other than "live" is treated as a list of on-demand clips.
                if ("live" == videoType) {
                    val liveObj = playData.optJSONObject("live")
                    videoInfo.liveUrl = liveObj?.getString("flv")
                    videoInfo.videoType = "VideoTypeLive"
                } else {
                    val vodArray = playData.optJSONArray("vod")
                    // The array size falls back to 0 when "vod" is absent, so the loop does not
                    // run and the non-null assertion inside it is never reached.
                    val vodInfoList = arrayOfNulls<SdLiveVideoInfo.SdVodVideoInfo>(
                        vodArray?.length() ?: 0
                    )
                    for (idx in 0 until vodInfoList.size) {
                        val vodObj = vodArray!!.optJSONObject(idx)
                        var vodInfo = SdLiveVideoInfo.SdVodVideoInfo()
                        vodInfo.vodUrl = vodObj.getString("video_url")
                        vodInfo.startTime = vodObj.optLong("start_time")
                        vodInfo.endTime = vodObj.optLong("end_time")
                        vodInfo.fileSize = vodObj.optLong("file_size")
                        vodInfoList[idx] = vodInfo
                    }
                    videoInfo.vodInfos = vodInfoList
                    videoInfo.videoType = "VideoTypeVod"
                }
                // A different video, or none before, forces a restart from the first clip below.
                val isVideoChanged = mLiveVideoInfo == null || !mLiveVideoInfo!!.isSameVideoInfo(videoInfo)
                mLiveVideoInfo = videoInfo
                if (autoPlay) {
                    // A new video or no player restarts from clip 0; the same video while playing
                    // only applies a pending seek; the same video while paused resumes.
                    if (isVideoChanged || mLivePlayer == null) {
                        mVodIndex = 0
                        startPlay()
                    } else if (isPlaying) {
                        checkNeedSeekPosition()
                    } else {
                        resumePlay()
                    }
                } else {
                    // Shows the thumbnail and controls without an auto-hide, because
                    // showVideoFloatingView(false) cancels the hide task.
                    changeThumbnailBg(true)
                    showVideoFloatingView(false)
                }
            }
        } catch (e: Exception) {
            QLog.e(e.message)
        }
    }

    /**
     * Returns false without navigating when the top page already shows the live room: a
     * "dailyread" scene (case-insensitive) inside the named shy package, or a Hippy page whose
     * p_key is "live" or whose debug URL contains "route=live". Otherwise it opens the live page
     * and returns true.
     */
    fun jumpLiveRoomBack(): Boolean {
        // 回直播时候，需要判断是否跳转hppy 直播间、或者直接保持直播小窗
        try {
            val topFragment = TPActivityUtil.getSingleton().topActivity
            if (topFragment is ISHYNodeInterface && "dailyread".equals(
                    mScene,
                    true
                )
            ) {
                val shyName = topFragment.shyPackageName
                if (shyName.contains("com.tencent.shy.news_tzbd_zixuangu")) {
                    return false
                }
            } else if (topFragment is SHDHippyActivity) {
                val pageBean = topFragment.pageBean
                if (pageBean != null) {
                    if ("live".equals(pageBean.p_key)) {
                        return false
                    } else if (pageBean.p_debug && pageBean.p_url != null && pageBean.p_url.contains(
                            "route=live"
                        )
                    ) {
                        return false
                    }
                }
            }
            // Passes the news id, transmit info, playback position and mute state so the live page
            // can continue from the same point; with no player, the null value leaves
            // "playDuration" out of the JSON.
            var jsonObject = JSONObject()
            jsonObject.put("p_key", "live")
            jsonObject.put("live_news_id", mLiveNewsId)
            jsonObject.put("transmitInfo", mTransmitInfo)
            jsonObject.put("p_preferredThemeStyle", "light")
            jsonObject.put("p_preferredStatusBarStyle", "light")
            jsonObject.put(
                "playDuration",
                if (mLivePlayer != null) mLivePlayer!!.currentPlaybackTime else null
            )
            jsonObject.put("playerMute", mIsMute)
            jsonObject.put("p_showNav", false)
            RouterFactory.getInstance()
                .jumpToScheme(
                    TPActivityUtil.getSingleton().topActivity as Context?,
                    "qqstock://Hippy?info=" + RouterUtil.encode(
                        jsonObject.toString()
                    )
                )
            return true
        } catch (e: Throwable) {
            throw e
        }
    }

    /**
     * Case-sensitive match, so only the exact scene "dailyRead" enables the fade-in on expand.
     */
    fun fadeInAnimator(): Boolean {
        return "dailyRead".equals(mScene)
    }

    /**
     * Replays the stored parameters, so a call made before readyToPlay was set can now build the
     * video info and play.
     */
    fun checkNeedPlayWhenReady() {
        if (mPlayerParams == null) {
            return
        }
        setPlayerParam(mPlayerParams!!)
    }

    /**
     * Snaps the window to the left or right edge on release. A fast horizontal fling (more than
     * width/5 in under 200 ms) snaps toward the fling direction; otherwise the nearer edge wins.
     * For example, on a 1080 screen with width 320, x=300 is below 380 and snaps to 0, and x=400
     * snaps to 760.
     */
    private fun autoFixFloatBtnPos(ev: MotionEvent) {
        var screenWidth: Float = JarEnv.sScreenWidth.toFloat()
        val rotation = OrientationManager.getInstance().getOrientation()
        // In landscape the larger screen dimension is used as the width.
        if (rotation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE || rotation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
            screenWidth = max(JarEnv.sScreenWidth, JarEnv.sScreenHeight).toFloat()
        }
        val width = FloatVideoConstant.FLOAT_VIDEO_LAYOUT_WIDTH
        // downTime, downX and downY come from the drag handling in FloatLayout.
        val duringTime: Long = System.currentTimeMillis() - (downTime)
        if (abs(ev.x - downX) > abs(ev.y - downY) && abs(ev.x - downX) > width / 5 && duringTime < 200) {
            if (ev.x - downX > 0) {
                mWmParams.x = ((screenWidth - width).toInt())
            } else {
                mWmParams.x = (0)
            }
        } else {
            if (mWmParams.x < screenWidth / 2 - width / 2) {
                mWmParams.x = 0
            } else {
                mWmParams.x = ((screenWidth - width).toInt())
            }
        }
        mWindowManager.updateViewLayout(this, mWmParams)
        if (!PConfigurationCore.mIsPublishMode) {
            PLog.log(
                PLogTag.FLOATVIDEO_LOG,
                "autoFixFloatBtnPos $duringTime ${(ev.x - downX)} ${ev.y - downY} ${width / 5} ${mWmParams.x}"
            )
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The drag handler sees each event first; when it consumes one, the child views do not
        // receive it.
        val dispatched = handleDragTouchEvent(ev) || super.dispatchTouchEvent(ev)
        if (isDrag) {
            if (ev.action == MotionEvent.ACTION_UP) {
                autoFixFloatBtnPos(ev)
                MDMG.getBossReportComponent().reportEvent("news.overlayplayer.drag")
            }
        }
        return dispatched
    }

    /**
     * Cancels any earlier hide task first, so only one is pending and the 2000 ms countdown
     * restarts.
     */
    fun addHideFloatingViewTask() {
        removeHideFloatingViewTask()
        TPThreadService.getInst()
            .postDelayed(mHideVideoFloatingViewRunnable, 2000)
    }

    fun removeHideFloatingViewTask() {
        TPThreadService.getInst().removeCallback(mHideVideoFloatingViewRunnable)
    }

    private fun showOrHideFloatingView() {
        if (floatView.visibility == View.VISIBLE) {
            hideVideoFloatingView(true)
        } else {
            showVideoFloatingView(true)
        }
    }

    /**
     * With animation, the listener re-arms the auto-hide when showing finishes; without it, the
     * hide task is cancelled, so the controls stay visible.
     */
    fun showVideoFloatingView(runAnim: Boolean) {
        if (floatView.visibility != View.VISIBLE) {
            ViewAnimationUtils.showWithAnimation(
                floatView, if ((runAnim)) mAnimationListener else null
            )
        }
        if (!runAnim) {
            removeHideFloatingViewTask()
        }
    }

    private fun hideVideoFloatingView(runAnim: Boolean) {
        if (floatView.visibility == View.VISIBLE) {
            if (runAnim) {
                ViewAnimationUtils.hideWithAnimation(floatView, mAnimationListener)
            } else {
                floatView.visibility = View.GONE
            }
        }
    }

    private fun requestAudioFocus(listener: AudioManager.OnAudioFocusChangeListener) {
        requestAudioFocuseTime = System.currentTimeMillis()
        val am =
            (PConfigurationCore.application.getSystemService(Context.AUDIO_SERVICE)) as AudioManager
        // Requests permanent focus on the music stream.
        am.requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
    }

    private fun removeAudioFocus(listener: AudioManager.OnAudioFocusChangeListener) {
        val am =
            (PConfigurationCore.application.getSystemService(Context.AUDIO_SERVICE)) as AudioManager
        am.abandonAudioFocus(listener)
    }

    override fun onAudioFocusChange(focusChange: Int) {
        // Ignores callbacks in the first 500 ms after a request.
        if (System.currentTimeMillis() - requestAudioFocuseTime < 500) {
            return
        }
        // Only a permanent loss pauses and shows the controls; transient losses are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            pausePlay()
            showVideoFloatingView(false)
        }
    }

    override fun enterBackground() {
        // Pauses in the background only when background play is turned off in the settings.
        if (!SetPlayerSetting.isLiveBgPlayOn()) {
            if (isPlaying) {
                needResumeWhenFore = true
                pausePlay()
            }
        }
    }

    override fun onEnterForeground() {
        if (needResumeWhenFore) {
            // Cleared before resuming so that a later foreground event does not resume again.
            needResumeWhenFore = false
            resumePlay()
            // 进入前台时候不需要再seek到之前播放时间位置了
            mNeedChangeSeekProgress = false
        }
    }
}
