/*
 * Embeds a native video or live player as a Kuikly render view and translates between the front
 * end's props, method calls and callbacks and the player's own API. A playerConfig prop creates
 * the player once and configures it, callback props are stored in callbackMap, and call forwards
 * play, pause, stop and similar commands through handleFunction. Events that come back through
 * sendHippyEventToFront are reshaped into each callback's format, with player states sent as the
 * integer codes declared below. A player exists only after a playerConfig that carries playerData,
 * so commands sent before that return false.
 */
package com.tencent.portfolio.func_kuiklymodule.component

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.foundation.utility.QLog
import com.tencent.kuikly.core.render.android.export.IKuiklyRenderViewExport
import com.tencent.mtt.hippy.common.HippyArray
import com.tencent.mtt.hippy.common.HippyMap
import com.tencent.portfolio.shdynamic.widget.player.SdCommonPlayerBaseView
import com.tencent.portfolio.shdynamic.widget.player.live.SdLivePlayerView
import com.tencent.portfolio.shdynamic.widget.player.video.SdVideoPlayerView
import com.tencent.sd.utils.SdUtil

@SuppressLint("ViewConstructor")
class KRPlayerView(context: Context) : FrameLayout(context), IKuiklyRenderViewExport, KRPlayerInterface {

    /**
     * Stays null until the first playerConfig with playerData, is set once by createPlayer and is
     * released in onDestroy.
     */
    var playerView : SdCommonPlayerBaseView? = null

    /**
     * State codes sent to the front end under "info"; this class itself emits only Playing (3),
     * UserPaused (4) and Complete (7).
     */
    val SPMediaPlayerStateUnknown = 0
    val SPMediaPlayerStatePreparing = 1
    val SPMediaPlayerStatePrepared = 2
    val SPMediaPlayerStatePlaying = 3
    val SPMediaPlayerStateUserPaused = 4
    val SPMediaPlayerStateInterrupt = 5
    val SPMediaPlayerStateStopped = 6
    val SPMediaPlayerStateComplete = 7
    val SPMediaPlayerStateError = 8


    /**
     * Callbacks keyed by prop name. A later prop with the same name replaces the earlier callback,
     * and sendHippyEventToFront delivers only to names stored here.
     */
    val callbackMap = hashMapOf<String, (Any?) -> Unit>()

    override fun setProp(propKey: String, propValue: Any): Boolean {
        when(propKey) {
            "playerConfig" -> {
                if(propValue is String) {
                    // Only the playerControl and playerData entries are carried over, so any other
                    // keys in the JSON are dropped before setConfig.
                    val playerDataJson = SdUtil.parseJsonToHippyMap(propValue)
                    val hippyPlayerData = HippyMap()
                    if(playerDataJson.containsKey("playerControl")) {
                        hippyPlayerData.pushMap("playerControl", playerDataJson.getMap("playerControl"))
                    }
                    if(playerDataJson.containsKey("playerData")) {
                        hippyPlayerData.pushMap("playerData", playerDataJson.getMap("playerData"))
                        // createPlayer runs before setConfig so the view exists. On a repeated
                        // config it keeps the existing player and only applies the new
                        // configuration.
                        createPlayer(context, playerDataJson.getMap("playerData"))
                        playerView?.setConfig(hippyPlayerData)
                    }
                }
            }
            "onPlayStatusChange",
            "onDurationChange",
            "backButtonClick",
            "onPlayActionChange",
            "onMuteStatusChange",
            "onLoadingStatusChange",
            -> {
                // Unchecked cast: the value must be a one-argument function, or invoking it later
                // fails.
                callbackMap[propKey] = propValue as (Any?)-> Unit
            }
            "playerMute" -> when (val view = playerView) {
                is SdVideoPlayerView -> view.setPlayerMuteState(propValue as Boolean)
                is SdLivePlayerView -> view.setMuted(propValue as Boolean)
                else -> {}
            }
            else -> return super.setProp(propKey, propValue)
        }
        // Returning true tells the renderer the prop was handled, including playerMute sent before
        // any player exists.
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player if one was created; callbackMap keeps its entries.
        playerView?.release()
    }

    override fun sendHippyEventToFront(event: String, hippyMap: HippyMap?) {

        // onPlayActionChange passes this check even when it is unregistered, because it is
        // reported through onPlayStatusChange, which the branch below looks up with a safe call.
        if(callbackMap.containsKey(event) || event == "onPlayActionChange") {
            when(event) {
                "onPlayStatusChange" -> {
                    // eventId 2005 carries a param map whose EVT_PLAY_PROGRESS and
                    // EVT_PLAY_DURATION ints become playDuration and totalDuration. For example,
                    // param {EVT_PLAY_PROGRESS:12, EVT_PLAY_DURATION:300} gives {playDuration:12,
                    // totalDuration:300}.
                    if(hippyMap != null && hippyMap.get("eventId") == 2005) {
                        if(hippyMap.get("param") is HippyMap) {
                            val playerProgressData = HippyMap()
                            playerProgressData.pushInt("playDuration", (hippyMap.get("param") as HippyMap).get("EVT_PLAY_PROGRESS") as Int)
                            playerProgressData.pushInt("totalDuration", (hippyMap.get("param") as HippyMap).get("EVT_PLAY_DURATION") as Int)
                            // Nothing is sent when onDurationChange was never registered even though
                            // onPlayStatusChange was.
                            callbackMap["onDurationChange"]?.invoke(SdUtil.hippyMapToMap(playerProgressData))
                        }
                    } else if (hippyMap != null && hippyMap.get("eventId") == 2006) {
                        // eventId 2006 is reported as Complete (7) with ext 0. The !! holds
                        // because this branch is reached only when onPlayStatusChange is
                        // registered.
                        val playDestroyData = HippyMap()
                        playDestroyData.pushInt("info", SPMediaPlayerStateComplete)
                        playDestroyData.pushInt("ext", 0)
                        callbackMap["${event}"]!!.invoke(SdUtil.hippyMapToMap(playDestroyData))
                    }  else {
                        // Any other status event is forwarded unchanged, and only when it carries
                        // an info key.
                        if(hippyMap?.containsKey("info") == true) {
                            callbackMap["${event}"]!!.invoke(SdUtil.hippyMapToMap(hippyMap))
                        }
                    }
                }
                "onPlayActionChange" -> {
                    // State 1 maps to Playing (3), and any other state or a null map maps to
                    // UserPaused (4). For example, {state:1} is sent as {info:3, ext:0}.
                    if(hippyMap?.get("state") == 1) {
                        val playingHppy = HippyMap()

                        playingHppy.pushInt("info", SPMediaPlayerStatePlaying)
                        playingHppy.pushInt("ext", 0)
                        // Nothing is sent when onPlayStatusChange has not been registered.
                        callbackMap["onPlayStatusChange"]?.invoke(SdUtil.hippyMapToMap(playingHppy))
                    } else {
                        val playingHppy = HippyMap()
                        playingHppy.pushInt("info", SPMediaPlayerStateUserPaused)
                        playingHppy.pushInt("ext", 0)
                        callbackMap["onPlayStatusChange"]?.invoke(SdUtil.hippyMapToMap(playingHppy))
                    }
                }
                else -> callbackMap[event]!!.invoke(SdUtil.hippyMapToMap(hippyMap))
            }
        }
    }

    override fun setEventDelegate(delegate: KRPlayerInterface) {
        // Events reach the front end through callbackMap; no delegate is kept.
    }

    private fun createPlayer(context: Context, playerData: HippyMap) {
        // Only one player is ever added; later configs find the existing child and return without
        // replacing it.
        if(childCount > 0) {
            return
        }
        // A video_info key in playerData selects the video player, and any other playerData gets
        // the live player.
        if(playerData.containsKey("video_info")) {
            val playerView = KRVideoPlayerView(context)
            // MATCH_PARENT both ways, so the player fills this view.
            this.addView(playerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            // Sets this view as the player's KRPlayerInterface delegate, the interface whose
            // sendHippyEventToFront this class implements.
            playerView.setEventDelegate(this)
            this.playerView = playerView
        } else {
            val playerView = KRLivePlayerView(context)
            this.addView(playerView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            playerView.setEventDelegate(this)
            this.playerView = playerView
        }
    }

    override fun call(method: String, params: String?, callback: ((Any?) -> Unit)?): Any? {
        if(playerView == null) {
            // Returning false tells the caller the command did not run because no player exists
            // yet.
            return false
        } else {
            when(method) {
                "fullScreen",
                "player_play",
                "player_pause",
                "player_stop",
                "player_resume",
                "player_preload",
                -> handleFunction(playerView!!, method, null)
                else -> return super.call(method, params, callback)
            }
            // Known commands return true after dispatch. The params string is not passed on, so
            // handleFunction receives null from here.
            return true
        }
    }

    private fun handleFunction(playerView: SdCommonPlayerBaseView, functionName: String, params: HippyArray?) {
        when(functionName) {
            "player_preload" -> playerView.preload()
            "player_pause" -> {
                // The player views hold one pause (the video view ignores it during a
                // full-screen switch), so the "immedPause" flag takes the same path.
                if(params == null || params.size() <= 0) {
                    playerView.pause()
                } else {
                    if(params.getMap(0).getBoolean("immedPause")) {
                        playerView.pause()
                    } else {
                        playerView.pause()
                    }
                }
            }
            "player_play" -> {
                // When a playDuration is supplied, restoreProgress is called with it before play.
                if(params != null && params.size() > 0) {
                    val paramsHippy = params.getMap(0)
                    if(paramsHippy.containsKey("playDuration")) {
                       playerView.restoreProgress(paramsHippy.getInt("playDuration"), false)
                    }
                }
                playerView.play()
            }
            "player_stop" -> playerView.stop()
            "fullScreen" -> playerView.enterFullScreen()
            "player_resume" -> playerView.resume()
        }
        // This log runs after dispatch for every name, including names that no branch matched.
        QLog.d(KRPlayerView::class.simpleName, "dispatchFunction ${functionName} ${playerView}")
    }
}
