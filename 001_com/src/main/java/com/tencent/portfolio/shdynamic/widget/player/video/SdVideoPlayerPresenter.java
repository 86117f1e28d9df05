/*
 * Drives one ISuperPlayer for a Hippy video widget. initPlayer builds the player in the SDK
 * completion callback and routes its callbacks to the view (postMessage and prepare completion)
 * and to the front end as Hippy events. Most playback calls do nothing while player is null, so
 * calling them before initialization or after releasePlayer has no effect; openVideo is the
 * exception and needs a created player. Analytics go to the Boss report component. shareDialog
 * holds the share dialog while it is visible, and playerTag and fullScreen feed the running status
 * and the working-player broadcast.
 */
package com.tencent.portfolio.shdynamic.widget.player.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.libinterfacemodule.MDMG;
import com.example.libinterfacemodule.modules.share.ShareModuleComponent;
import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.connection.TPNetworkMonitor;
import com.tencent.foundation.framework.TPToast;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.QLog;
import com.tencent.mtt.hippy.common.HippyArray;
import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;
import com.tencent.portfolio.share.WhereToShareShyListener;
import com.tencent.portfolio.share.data.ShareItemData;
import com.tencent.portfolio.share.ui.WhereToShareSHYDialog;
import com.tencent.portfolio.shdynamic.widget.player.video.view.SPlayerVideoView;
import com.tencent.superplayer.api.ISuperPlayer;
import com.tencent.superplayer.api.SuperPlayerFactory;
import com.tencent.superplayer.api.SuperPlayerVideoInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 视频播放器
 */
class SdVideoPlayerPresenter implements ISdVideoPlayerPresenter {

    // 播放器
    public ISuperPlayer player;

    // 当前播放view
    ISdVideoPlayerView view;

    // 当前播放器标记
    private long playerTag;

    // 当前是否全屏播放
    private boolean fullScreen;

    // 分享弹窗
    private WhereToShareSHYDialog shareDialog;

    /**
     * Stores only the view and the tag; player stays null until initPlayer's completion callback
     * creates it.
     */
    public SdVideoPlayerPresenter(ISdVideoPlayerView view, long playerTag){
        this.view = view;
        this.playerTag = playerTag;
    }

    /**
     * Each broadcastPlayerWorking call reads the tag again, so a change affects only later
     * broadcasts.
     */
    @Override
    public void setPlayerTag(long playerTag){
        this.playerTag = playerTag;
    }

    /**
     * resetPlayer and broadcastPlayerWorking read this flag, and only this setter writes it, so
     * callers must keep it in step with the view.
     */
    @Override
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    /**
     * 播放器重置
     */
    @Override
    public void resetPlayer(){
        // Without a player nothing is reset and the running status is left unchanged.
        if(player != null){
            // A failing reset is only logged, so the status update below still runs, passing the
            // inverse of fullScreen.
            try {
                player.reset();
            }catch (Exception e){
                QLog.e(e.getMessage());
            }

            // 重置当前播放器状态
            SdPlayerRunningStatus.getInstance().updatePlayerState(this, !fullScreen);
        }
    }

    /**
     * 打点上报
     * @param isVolume 调节音量
     * @param isDuration 滑动时长
     * @param isBrightness 调节亮度
     */
    @Override
    public void reportGesture(boolean isVolume, boolean isDuration, boolean isBrightness){
        // Only one event is sent per call, checked in the order brightness, volume, duration; with
        // all three false nothing is reported.
        if(isBrightness){
            MDMG.getBossReportComponent().reportEvent("news.shushipindiceng.gesture_brightness");
        }else if(isVolume){
            MDMG.getBossReportComponent().reportEvent("news.shushipindiceng.gesture_volume");
        }else if(isDuration){
            MDMG.getBossReportComponent().reportEvent("news.shushipindiceng.gesture_duration");
        }
    }

    @Override
    public void seekTo(int progress) {
        if(player != null){
            // Without a player the seek is dropped; the 3 is passed to the player unchanged.
            player.seekTo(progress, 3);
        }
    }

    /**
     * 播放进度上报
     * @param autoComplete   true：按100%进度上报 / false：按当前进度上报
     * @param vid         视频vid
     */
    @Override
    public void reportPlayProgress(boolean autoComplete, String vid){
        // Each early return below sends no report: no player, a non-positive total, a total that
        // divides down to 0, or a percent of 0.
        if(null == player){
            return;
        }

        long totalDuration = player.a();
        if(totalDuration <= 0){
            return;
        }

        // 播放进度
        long dcCurProgress = player.b_4() / 1000;
        // Both values use integer division by 1000, so a total of 999 becomes 0 and the next check
        // returns.
        long dcTotalDuration = totalDuration / 1000;
        if(dcTotalDuration <= 0){
            return;
        }

        // 播放进度
        int percent;
        if(autoComplete){
            percent = 100;
        }else{
            // The division runs in long arithmetic before Math.round, so the result is already
            // truncated. For example, current 45900 and total 100000 become 45 and 100, and 4500 /
            // 100 gives percent 45.
            percent = Math.round(dcCurProgress * 100 / dcTotalDuration);
        }

        // 节点：1：>0 / 2：30% / 3：60% / 4：80% / 5：完成
        int point;
        // Example: percent 45 fails the 100, 80 and 60 checks but passes 30, giving point 2. Only
        // exactly 100 maps to 5, so a percent above 100 falls into 4.
        if(percent == 100){
            point = 5;  // 完成
        }else if(percent >= 80){
            point = 4;
        }else if(percent >= 60){
            point = 3;
        }else if(percent >= 30){
            point = 2;
        }else if(percent > 0){
            point = 1;
        }else{
            return;
        }

        // The durations are sent in their divided units, next to the vid exactly as the caller
        // passed it.
        Map<String, String> reportInfo = new HashMap<>();
        reportInfo.put("vid", vid);
        reportInfo.put("progress", String.valueOf(percent));
        reportInfo.put("status", String.valueOf(point));
        reportInfo.put("totalDuration", String.valueOf(dcTotalDuration));
        reportInfo.put("curDuration", String.valueOf(dcCurProgress));

        MDMG.getBossReportComponent().reportEvent("news.shipinbofangye.sd_video_player_pause", reportInfo);
    }

    @Override
    public void onSingleClick() {
        // Single and double clicks go through sendHippyEventToFront with an empty map, so they are
        // dropped when view is null.
        sendHippyEventToFront("onSingleClick",new HippyMap());
    }

    @Override
    public void onDoubleClick() {
        sendHippyEventToFront("onDoubleClick",new HippyMap());
    }

    @Override
    public void onBackButtonClick() {
        // Back and share clicks bypass sendHippyEventToFront and cast view to View directly, so
        // view must be a non-null Android View here.
        new HippyViewEvent("backButtonClick").send((View) view, new HippyMap());
    }

    @Override
    public void onShareButtonClick() {
        new HippyViewEvent("shareButtonClick").send((View) view, new HippyMap());
    }

    @Override
    public boolean isPlaying() {
        // Returns false whenever no player exists.
        return player != null && player.isPlaying();
    }

    @Override
    public void releasePlayer() {
        if(player != null) {
            // Clearing the field after d_3 turns later playback calls into no-ops. It also lets a
            // new initPlayer completion build a fresh player, because that callback skips creation
            // while player is set.
            player.d_3();
            player = null;
        }
    }

    @Override
    public void notifyMuteStatusChange(boolean isMuted) {
        HippyMap data = new HippyMap();
        data.pushBoolean("isMuted", isMuted);
        sendHippyEventToFront("onMuteStatusChange", data);
    }


    @Override
    public void startPlay() {
        // startPlay, stopPlay and pausePlay each do nothing without a player.
        if (player != null) {
            player.a_5();
        }
    }

    @Override
    public void stopPlay() {
        if (player != null) {
            player.stop();
        }
    }

    @Override
    public void pausePlay() {
        if (player != null) {
            player.b_3();
        }
    }

    @Override
    public void hideVideoView() {
        // There is no null check here, so view must be set.
        view.hideVideoView();
    }

    /**
     * 分享结果统一事件（自定义分享）
     * @param eventName 事件名
     */
    private void onFunctionShareClick(String eventName){
        // Unknown names leave type empty, and an onShare event is still sent with that empty
        // string; the dialog's function listener passes the item name here.
        String type = "";
        switch (eventName) {
            case "onShareViewCopyLinkButtonClick":
                type = "copyLink";
                break;

            case "onShareViewFavoritButtonClick":
                type = "favorite";
                break;

            case "onShareViewUnFavoritButtonClick":
                type = "unfavorite";
                break;
        }

        HippyMap params = new HippyMap();
        params.pushString("type", type);
        sendHippyEventToFront("onShare", params);
    }

    /**
     * 分享结果统一事件（系统分享）
     */
    @Override
    public void notifyShareResult(int type){
        // Only the five listed codes map to a name; for example, 4 gives "wx", while any other
        // code still sends onShare with an empty type.
        String resType = "";
        switch (type){
            case 5:
                // 朋友圈
                resType = "pyq";
                break;
            case 1:
                // QQ空间
                resType = "qzone";
                break;
            case 4:
                // 微信好友
                resType = "wx";
                break;
            case 6:
                // QQ好友
                resType = "qq";
                break;
            case 7:
                resType = "gpq";
                break;
        }

        HippyMap params = new HippyMap();
        params.pushString("type", resType);
        sendHippyEventToFront("onShare", params);
    }

    /**
     * 是否静音播放
     *
     * @param isMuted true：静音 ; false：打开声音
     */
    @Override
    public void setOutputMute(boolean isMuted) {
        // Muting without a player is dropped, not remembered for a later player.
        if(null != player){
            player.setOutputMute(isMuted);
        }
    }

    /**
     * 加载状态
     *
     * @param status 加载状态
     */
    @Override
    public void notifyLoadingStatusChange(String status) {
        HippyMap params = new HippyMap();
        // openVideo sends "1" through here once it has handed the video to the player.
        params.pushString("status", status);
        sendHippyEventToFront("onLoadingStatusChange", params);
    }

    /**
     * 播放时长
     *
     * @param totalPlay       video 播放时长
     * @param totalVideoSDK   video 总时长
     */
    @Override
    public void notifyDurationChange(long totalPlay, long totalVideoSDK){
        HippyMap params = new HippyMap();
        params.pushLong("playDuration", totalPlay);
        params.pushLong("totalDuration", totalVideoSDK);
        sendHippyEventToFront("onDurationChange", params);
    }

    /**
     * 视频播放器-播放状态变化
     * @param playStatus 播放状态
     * @param cause 原因
     */
    @Override
    public void notifyPlayStatusChange(int playStatus, int cause){
        HippyMap param = new HippyMap();
        // Both ints are pushed as longs. In this class openVideo sends status 1, the prepare
        // callback sends 2, and the error callback sends 8 with the player's error value as cause.
        param.pushLong("info", playStatus);
        param.pushLong("ext", cause);
        sendHippyEventToFront("onPlayStatusChange", param);

    }

    /**
     * 向前端发送命令
     * @param command 命令
     * @param params 参数表
     */
    @Override
    public void sendHippyEventToFront(String command, HippyMap params) {
        // Every front-end event in this class except the back and share button clicks passes
        // through here, and all are dropped while view is null.
        if(null != view){
            view.sendHippyEventToFront(command, params);
        }
    }

    /**
     * 是否存在播放器
     */
    @Override
    public boolean hasPlayer() {
        return this.player != null;
    }

    /**
     * 当前时间
     */
    @Override
    public long getCurrentPositionMs() {
        // Returns 0 without a player, so this value alone cannot tell an absent player from
        // position 0.
        return this.player != null ? player.b_4() : 0;
    }

    /**
     * 当前播放时长
     */
    @Override
    public long getDurationMs() {
        return this.player != null ? player.a() : 0;
    }

    final void deleteScreenshot(){
        // The boolean result of delete is ignored, so a missing file is not an error;
        // ScreenshotCaptureListener calls this before saving a new capture.
        File screenShot = new File(SdVideoPlayerConstant.SCREENSHOT_PATH);
        screenShot.delete();
    }

    /**
     * 是否是正在使用移动网络
     */
    @Override
    public boolean checkMobileNetwork(){
        // When mobile data is available, a toast is shown and true is returned;
        // PConfigurationCore.isKingCard chooses its text. Otherwise nothing is shown.
        if(TPNetworkMonitor.isMobileNetworkAvailable()) {
            if (PConfigurationCore.isKingCard) {
                TPToast.shortTimeShow("您正在免流量播放");
            } else {
                TPToast.shortTimeShow("您正在使用流量播放");
            }
            return true;
        }

        return false;
    }

    /**
     * 广播通知所有video player
     */
    @Override
    public void broadcastPlayerWorking(){
        // A local broadcast stays inside the app process; receivers get this player's tag and
        // full-screen flag as read at send time.
        Intent intent = new Intent("SD_VideoPlayer_Action_Player_Working_Event");
        intent.putExtra("playerTag", playerTag);
        intent.putExtra("isFullScreen", fullScreen);
        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent);
    }

    @Override
    public void openVideo(Context ctx, String url) {
        // Status 1 goes out first, then the info requests the "hd" definition, the player is
        // opened, and loading status "1" follows. player is used without a check, so initPlayer
        // must have completed.
        notifyPlayStatusChange(1, 0);
        SuperPlayerVideoInfo videoInfo = SuperPlayerFactory.a(url);
        videoInfo.setRequestDefinition("hd");
        player.a(ctx, videoInfo, 0);
        notifyLoadingStatusChange("1");
    }

    @Override
    public void showShareDialog(Context ctx, HippyMap info) {
        // A null info map shows nothing and sends no event.
        if (info == null) {
            return;
        }
        try {
            // A missing "to" array makes toArray.size() throw; the catch below only prints the
            // stack trace, so no dialog appears.
            HippyArray toArray = info.getArray("to");
            ArrayList<ShareItemData> shareDatas = new ArrayList<>();
            ShareModuleComponent shareModuleComponent = MDMG.getComponent(ShareModuleComponent.class);
            if (shareModuleComponent == null)
                return;
            for (int i = 0; i < toArray.size(); i++) {
                ShareItemData shareItem = shareModuleComponent.getShareItem(toArray.getString(i));
                // Names the share module cannot resolve are skipped instead of failing the dialog.
                if (shareItem != null) {
                    shareDatas.add(shareItem);
                }
            }

            HippyArray functionArray = info.getArray("function");
            ArrayList<ShareItemData> fnShareItems = new ArrayList<>();
            // The function array is optional; without it the dialog gets an empty function list.
            if(null != functionArray){
                for(int i = 0; i < functionArray.size(); i++){
                    ShareItemData shareItem = shareModuleComponent.getShareItem(functionArray.getString(i));
                    if(null != shareItem){
                        fnShareItems.add(shareItem);
                    }
                }
            }

            // Nothing is shown without at least one resolved share target, or with a null context.
            if (shareDatas.size() <= 0 || ctx == null)
                return;
            // At most one dialog exists at a time: a second call while one is shown returns, and
            // onDismiss clears the field so the next call can build a new one.
            if (shareDialog != null) {
                return;
            }
            shareDialog = new WhereToShareSHYDialog(ctx, shareDatas, fnShareItems, null);
            shareDialog.setWhereToFunctionShareListener(new WhereToShareSHYDialog.WhereToShareFunctionListener() {
                @Override
                public void onFunctionItemClick(ShareItemData shareItemData) {
                    if (null != shareItemData) {
                        onFunctionShareClick(shareItemData.name);
                    }
                }
            });
            shareDialog.setCanceledOnTouchOutside(true);
            shareDialog.setWhereToShareShyListener(new WhereToShareShyListener() {
                @Override
                public void onShareResult(int type, String desc, String desString) {
                    // The share channel type goes straight to notifyShareResult, which maps it to
                    // the onShare event.
                    notifyShareResult(type);
                }
            });
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    shareDialog = null;
                }
            });
            shareDialog.show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initPlayer(InitTencentVideoSdkTask.OnSdkInitCompleteListener listener, SPlayerVideoView videoView){
        // player is assigned only inside the completion callback below, not directly in this
        // method.
        InitTencentVideoSdkTask.initSdk(new InitTencentVideoSdkTask.OnSdkInitCompleteListener() {
            @Override
            public void onComplete() {
                // When a player already exists, the callback returns early and the caller's
                // listener is never notified.
                if (player != null ) {
                    return;
                }
                // Built with the application context, the value 1 and the given videoView;
                // loopback is turned off.
                player = SuperPlayerFactory.createMediaPlayer(JarEnv.sApplicationContext, 1, videoView);
                player.setLoopback(false);
                player.setOnVideoPreparedListener(new ISuperPlayer.OnVideoPreparedListener() {
                    @Override
                    public void onVideoPrepared(ISuperPlayer iSuperPlayer) {
                        // Prepare handling is posted through TPThreadService, so the status event
                        // and the view callback run from that queue rather than inside the player
                        // callback.
                        TPThreadService.getInst().post(new Runnable() {
                            @Override
                            public void run() {
                                notifyPlayStatusChange(2, 0);
                                view.onMediaPlayerPrepareComplete();
                            }
                        });
                    }

                });

                player.setOnCompletionListener(new ISuperPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(ISuperPlayer iSuperPlayer) {
                        // Completion only posts view message 2; no front-end status event is sent
                        // here.
                        view.postMessage(2,"播放完成");
                    }
                });

                player.setOnErrorListener(new ISuperPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(ISuperPlayer iSuperPlayer, int i, int i1, int i2, String s) {
                        notifyPlayStatusChange(8, i1);
                        // Example: error value 1101 in i1 posts message 6 with the text "1101",
                        // and any other combination posts message 3. Both carry i1 as text, and
                        // false is returned.
                        if (i1 == 1101
                                || i1 == 2001
                                || i2 == 1401002){
                            view.postMessage(6,String.valueOf(i1));
                        }else{
                            view.postMessage(3,String.valueOf(i1));
                        }

                        return false;
                    }
                });

                player.setOnInfoListener(new ISuperPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(ISuperPlayer iSuperPlayer, int i, long l, long l1, Object o) {
                        // 准备开始绘制第一帧
                        if (i == 105 || i == 106){
                            view.postMessage(5, "第一帧开始绘制");
                        }
                        else{
                            final String tipsInfo = "TPPlayerMsg info message " + i;

                            // Other info codes are forwarded with the code itself as the message
                            // number, in the same number space as the 2, 3, 5 and 6 used by the
                            // listeners here.
                            view.postMessage(i,tipsInfo);
                        }
                        return false;
                    }
                });

                player.setOnVideoSizeChangedListener(new ISuperPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(ISuperPlayer iSuperPlayer, int i, int i1) {
                        // Passes the two reported values to setFixedSize on the same videoView
                        // given to createMediaPlayer.
                        videoView.setFixedSize(i, i1);
                    }
                });

                // The caller's listener fires only after every player listener is attached.
                listener.onComplete();

            }
        });
    }

}
