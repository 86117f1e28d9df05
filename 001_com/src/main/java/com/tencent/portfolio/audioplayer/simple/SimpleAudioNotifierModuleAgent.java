/*
 * Implements the simple-audio notifier component by fanning each playback callback out to three
 * places: a JSON broadcast, the shared session singleton, and the float layout if one of the
 * matching type exists. Status and progress callbacks update all three. Error callbacks only
 * broadcast. The float layout is looked up fresh on each call, so callbacks work whether or not a
 * float is currently shown.
 */
package com.tencent.portfolio.audioplayer.simple;

import com.example.libinterfacemodule.modules.audioplayer.SimpleAudioNotifierComponent;
import com.tencent.portfolio.floatlayer.FloatActionController;
import com.tencent.portfolio.floatlayer.FloatLayout;
import com.tencent.portfolio.floatlayer.FloatWindowManager;
import com.tencent.portfolio.floatlayer.audio.FloatSimpleAudioLayout;

/**
 * 精简语音事件通知组件的模块实现。
 * 将播放事件分发到广播、全局会话状态和悬浮球 UI。
 */
public class SimpleAudioNotifierModuleAgent implements SimpleAudioNotifierComponent {

    /**
     * No setup is needed, because every dependency is fetched from singletons on each call.
     */
    @Override
    public void init() {}

    /**
     * 播放状态变化回调：
     * 1. 广播状态事件
     * 2. 更新全局会话状态与进度
     * 3. 同步悬浮球 UI 状态
     */
    @Override
    public void notifyStatus(int state, String sessionId, String traceId, int currentMs, int totalMs, int seq, float speed, float quality) {
        // traceId is sent as the newsId field, seq as queueSize and quality as volume.
        SimpleAudioBroadcast.broadcastStatus(state, sessionId, traceId, currentMs, totalMs, seq, speed, quality);
        // The status is recorded before the progress, so the session's status is updated before
        // its position.
        SimpleAudioFloatSession.getInstance().onStatusChanged(state);
        SimpleAudioFloatSession.getInstance().updateProgress(currentMs, totalMs);
        FloatLayout floatLayout = FloatActionController.getInstance().getFloatLayout(FloatWindowManager.FloatInfoType.SIMPLE_AUDIOPLAYER);
        if (floatLayout instanceof FloatSimpleAudioLayout) {
            FloatSimpleAudioLayout layout = (FloatSimpleAudioLayout) floatLayout;
            // State 5 resets the float layout. The session itself stays active for state 5.
            if (state == 5) {
                layout.reset();
            } else if (state == 1) {
                layout.setPlaying(true);
                // Progress is only pushed when a positive total is known. For example, a status of
                // 1 with totalMs 0 switches the button to playing but leaves the bar alone.
                if (totalMs > 0) {
                    layout.updateProgress(currentMs, totalMs);
                }
            } else if (state == 2 || state == 0) {
                layout.setPlaying(false);
                if (totalMs > 0) {
                    layout.updateProgress(currentMs, totalMs);
                }
            }
        }
    }

    /** 播放进度回调：广播进度并更新悬浮球进度条。 */
    @Override
    public void notifyProgress(String sessionId, String traceId, int currentMs, int totalMs, int seq) {
        SimpleAudioBroadcast.broadcastProgress(sessionId, traceId, currentMs, totalMs, seq);
        SimpleAudioFloatSession.getInstance().updateProgress(currentMs, totalMs);
        FloatLayout floatLayout = FloatActionController.getInstance().getFloatLayout(FloatWindowManager.FloatInfoType.SIMPLE_AUDIOPLAYER);
        if (floatLayout instanceof FloatSimpleAudioLayout) {
            FloatSimpleAudioLayout layout = (FloatSimpleAudioLayout) floatLayout;
            // Unlike notifyStatus, the layout is updated even when totalMs is 0, and every
            // progress tick forces the playing state on.
            layout.updateProgress(currentMs, totalMs);
            layout.setPlaying(true);
        }
    }

    /** 播放错误回调：广播错误信息。 */
    @Override
    public void notifyError(String sessionId, String traceId, int errorCode, String errorMsg) {
        // Errors are only broadcast. The session state and the float stay as they were.
        SimpleAudioBroadcast.broadcastError(sessionId, traceId, errorCode, errorMsg);
    }
}
