/*
 * Handles picture-in-picture video commands that arrive as JSON strings. dispatchFloatVideoRoute
 * gets the command off the calling thread when needed and passes it to handleRouterCommand, which
 * branches on the "action" field. A play request goes through startFloatPlayback: it checks the
 * payload and the overlay permission, then feeds an existing FloatVideoLayout or asks
 * FloatActionController to show a new one. The static fields autoPlay, pendingPlayParams and
 * pendingPlayTask are shared by every instance, so a later play or stop from any caller can cancel
 * a delayed play. Failures are reported through FloatVideoUtils with status -1.
 */
package com.tencent.portfolio.router.handle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.dialog.TPDialogHelper;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.thread.TPThreadService;
import com.tencent.foundation.utility.TPRomUtils;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.portfolio.floatlayer.FloatActionController;
import com.tencent.portfolio.floatlayer.FloatLayout;
import com.tencent.portfolio.floatlayer.FloatWindowManager;
import com.tencent.portfolio.log.PLog;
import com.tencent.portfolio.log.PLogTag;
import com.tencent.portfolio.settings.SetPlayerSetting;
import com.tencent.portfolio.shdynamic.widget.player.overlay.FloatVideoAskPermissionDialog;
import com.tencent.portfolio.shdynamic.widget.player.overlay.FloatVideoLayout;
import com.tencent.portfolio.shdynamic.widget.player.overlay.FloatVideoUtils;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.widget.OnConfirmDialogListener;

import java.lang.ref.WeakReference;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GlobalFloatVideoPlayer {

    /**
     * Set to true by play and false by pause, and only read when startFloatPlayback runs. A pause
     * that arrives during the 150 ms delay of a checked play therefore makes that play start with
     * autoPlay false.
     */
    private static boolean autoPlay = false;//是否自动播放，由url参数决定

    /**
     * Overwritten by each play that has needCheck set; the delayed task reads this field when it
     * runs, not the playInfo that was current when it was scheduled.
     */
    private static JSONObject pendingPlayParams = null;//延时处理的播放参数
    /**
     * Non-null only while a delayed play is waiting; play, stop and the task's own finally block
     * clear it.
     */
    private static Runnable pendingPlayTask = null;//延时处理的播放任务

    /**
     * 处理画中画视频路由，非主线程时切到主线程处理
     *
     * @param context
     * @param intent
     * @param fromName
     * @param operation
     */
    public void dispatchFloatVideoRoute(final Context context, Intent intent, String fromName, final String operation) {
        // On these ROMs the route is dropped without reporting any status.
        if (TPRomUtils.checkIsYingyongbaoRom()) {//yingyongbao rom屏蔽视频画中画
            return;
        }

        // A null or empty operation is ignored and nothing is reported back.
        if (!TextUtils.isEmpty(operation)) {
            // On the main thread the command is handled at once; otherwise it is posted through
            // TPThreadService and runs later with the captured context.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                handleRouterCommand(context, operation);
            } else {
                TPThreadService.getInst().post(new Runnable() {
                    @Override
                    public void run() {
                        handleRouterCommand(context, operation);
                    }
                });
            }
        }
    }

    private FloatLayout getFloatVideoLayout() {
        // Callers test instanceof FloatVideoLayout, which also covers a null result when no video
        // layout exists.
        return FloatActionController.getInstance().getFloatLayout(FloatWindowManager.FloatInfoType.VIDEOPLAYER);
    }

    /**
     * 处理play/pause/stop/getStatus命令
     * needCheck为1时延时150ms，并校验传入的页面已不是顶部页面后才播放
     */
    public void handleRouterCommand(Context context, String command) {
        // Any exception, including a command that is not valid JSON, reaches the catch block and
        // reports -1.
        try {
            if (!PConfigurationCore.mIsPublishMode) {
                PLog.log(PLogTag.FLOATVIDEO_LOG, "handleRouter " + command);
            }

            JSONObject playInfo = new JSONObject(command);
            // A missing action gives "", which matches no branch, so nothing is reported.
            String action = playInfo.optString("action");
            FloatLayout floatVideoView;
            if ("play".equals(action)) {
                autoPlay = true;
                // A newer play replaces any waiting delayed play, so only the latest request can
                // start playback.
                if (pendingPlayTask != null) {//如果延时还没执行，取消之
                    TPThreadService.getInst().removeCallback(pendingPlayTask);
                    pendingPlayTask = null;
                }
                // The weak reference keeps the delayed task from holding the caller's Context
                // alive during the wait.
                final WeakReference<Context> contextRef = new WeakReference<>(context);
                // Only the exact value 1 enables the delayed check; for example 0, 2 or a missing
                // key play at once.
                int needCheck = playInfo.optInt("needCheck", 0);
                boolean bNeedCheck = needCheck == 1;
                if (!bNeedCheck) {
                    startFloatPlayback(contextRef, playInfo, false);
                } else {
                    pendingPlayParams = playInfo;
                    pendingPlayTask = new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // Skips the run if a cancelling play or stop has already cleared
                                // the field.
                                if (pendingPlayTask != null) {
                                    startFloatPlayback(contextRef, pendingPlayParams, true);
                                }
                            } catch (Exception e) {
                                FloatVideoUtils.reportPlayerStatus(-1, null);
                            } finally {
                                // Cleared in finally so that later commands see no pending task,
                                // even after an exception.
                                pendingPlayTask = null;
                            }
                        }
                    };
                    // After 150 ms, startFloatPlayback runs with needCheck true and plays only if
                    // the requesting context is no longer the top activity.
                    TPThreadService.getInst().postDelayed(pendingPlayTask, 150);
                }
            } else if ("pause".equals(action)) {
                // Pause also hides the floating view; if there is no video layout, -1 is reported.
                autoPlay = false;
                floatVideoView = getFloatVideoLayout();
                if (floatVideoView instanceof FloatVideoLayout) {
                    ((FloatVideoLayout) floatVideoView).pausePlay();
                    //手动暂停画中画视频后收起画中画
                    ((FloatVideoLayout) floatVideoView).showVideoFloatingView(false);
                } else {
                    FloatVideoUtils.reportPlayerStatus(-1, null);
                }
            } else if ("stop".equals(action)) {
                // Stop cancels a waiting delayed play as well as the current window.
                if (pendingPlayTask != null) {//如果延时还没执行，取消之
                    TPThreadService.getInst().removeCallback(pendingPlayTask);
                    pendingPlayTask = null;
                }
                floatVideoView = getFloatVideoLayout();
                if (floatVideoView instanceof FloatVideoLayout) {
                    // Whenever a video layout exists, -1 is reported first; a layout that has
                    // already quit returns here, so the window is not dismissed.
                    FloatVideoUtils.reportPlayerStatus(-1, null);
                    if (((FloatVideoLayout) floatVideoView).getMIsQuit()) {
                        return;//如果已经quit了停止播放则忽略
                    }
                }
                //停止播放时关闭窗口
                FloatActionController.getInstance().dismissFloatWindow(context, FloatWindowManager.FloatInfoType.VIDEOPLAYER);
            } else if ("getStatus".equalsIgnoreCase(action)) {
                // Status 3 if the layout has quit. Status 2 if it is not playing and is either
                // ready or not auto-playing. Otherwise 1, for example when it is not playing, not
                // ready and auto-play is on. Status 0 when there is no video layout.
                floatVideoView = getFloatVideoLayout();
                if (floatVideoView instanceof FloatVideoLayout) {
                    String liveNewsID = ((FloatVideoLayout) floatVideoView).getMLiveNewsId();
                    String transmitInfo = ((FloatVideoLayout) floatVideoView).getMTransmitInfo();
                    String scene = ((FloatVideoLayout) floatVideoView).getMScene();
                    /**
                     * 状态码。0：没有直播间播放中；1：有直播间播放中；2：有直播间停止中；3有直播间已退出；
                     */
                    if (((FloatVideoLayout) floatVideoView).getMIsQuit()) {
                        FloatVideoUtils.reportPlayerGetStatus(3, liveNewsID, transmitInfo, scene);
                    } else if (!((FloatVideoLayout) floatVideoView).isPlaying()//没有播放
                            && (((FloatVideoLayout) floatVideoView).getReadyToPlay()//准备好播放
                            || !((FloatVideoLayout) floatVideoView).getAutoPlay())) {//非自动播放
                        FloatVideoUtils.reportPlayerGetStatus(2, liveNewsID, transmitInfo, scene);
                    } else {
                        FloatVideoUtils.reportPlayerGetStatus(1, liveNewsID, transmitInfo, scene);
                    }
                } else {
                    FloatVideoUtils.reportPlayerGetStatus(0, null, "", "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Every exception in command handling ends up as a -1 player status.
            FloatVideoUtils.reportPlayerStatus(-1, null);
        }
    }

    /**
     * If the top activity is invalid, falls back to the second and then the third top activity.
     * Returns true only when the referenced context is that same activity and it is neither
     * finishing nor destroyed.
     */
    private boolean isContextTopActivity(WeakReference<Context> mContext) {
        Activity aTopActivity = TPActivityUtil.getSingleton().getTopActivity();
        //如果是不可用的，就去取前2个页面
        if (TPActivityCheck.isActivityInvalid(aTopActivity)) {
            aTopActivity = TPActivityUtil.getSingleton().getSecondTopActivity();
            if (TPActivityCheck.isActivityInvalid(aTopActivity)) {
                aTopActivity = TPActivityUtil.getSingleton().getThirdTopActivity();
            }
        }
        Context contextActivity = null;
        if (mContext != null) {
            contextActivity = mContext.get();
        }
        // If the Context was garbage-collected during the delay, this returns false, so the
        // delayed play goes ahead.
        if (contextActivity != null) {
            return (aTopActivity == contextActivity && !aTopActivity.isFinishing() && !aTopActivity.isDestroyed());
        }
        return false;
    }

    /**
     * For type "live" with a "live" key, true only if live.flv is non-empty; the vod data is not
     * looked at in that case. Any other case, including type "live" without a "live" key, needs a
     * non-empty playerData.vod array.
     */
    private boolean hasPlayableData(JSONObject playerParams) {
        String type = playerParams.optString("type");
        JSONObject playerData = playerParams.optJSONObject("playerData");
        if (null == playerData) {
            return false;
        }
        if ("live".equals(type) && playerData.has("live")) {
            JSONObject liveItem = playerData.optJSONObject("live");
            if (null != liveItem) {
                return !TextUtils.isEmpty(liveItem.optString("flv"));
            }
            return false;
        } else if (playerData.has("vod")) {
            JSONArray arrayVod = playerData.optJSONArray("vod");
            return (null != arrayVod && arrayVod.length() > 0);
        }
        return false;
    }

    /**
     * 画中画参数正确性校验以及权限申请
     */
    private void startFloatPlayback(final WeakReference<Context> contextRef, JSONObject playerParams, final boolean needCheck) throws JSONException {
        // With needCheck set, the requesting page still being on top means playback is refused.
        if (needCheck && isContextTopActivity(contextRef)) {
            FloatVideoUtils.reportPlayerStatus(-1, null);
            return;
        }
        if (!hasPlayableData(playerParams)) {
            //如果视频的信息不完整
            FloatVideoUtils.reportPlayerStatus(-1, null);
            return;
        }
        // Permission and window creation use the current top activity, not the context that came
        // with the command.
        Activity topActivity = TPActivityUtil.getSingleton().getTopActivity();
        // Below Android N a missing permission is ignored and playback goes ahead.
        if (!FloatPermissionManager.getInstance().checkPermission(topActivity) &&
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            final String scene = playerParams.optString("scene");
            // The custom permission dialog is offered only once; after markPermissionShown,
            // requests without permission just report -1.
            if (!FloatVideoUtils.hasShownPermission()) {//如果没有发出权限请求，Android N以上及没有权限，则必须进行权限申请，引导用户先设置权限
                FloatPermissionManager.getInstance().applyPermission(topActivity, null,
                        new FloatPermissionManager.OnPermissionDialogReplaceListener() {
                            @Override
                            public void showConfirmDialog(Context context, FloatPermissionManager.OnConfirmResult confirmResult) {
                                FloatVideoUtils.markPermissionShown();//标记弹出过权限设置对话框，不再弹出
                                // The dailyread variant of the dialog applies only to immediate
                                // plays, not delayed checked ones.
                                boolean isDailyread = "dailyread".equalsIgnoreCase(scene) && !needCheck;
                                showAskPermissionDialog(context, isDailyread, confirmResult);
                            }
                        });
            }
            //因为没有权限，不能弹出浮窗播放视频，直接上报playerStatus为-1
            FloatVideoUtils.reportPlayerStatus(-1, null);
        } else {
            // Adds autoPlay to the caller's JSON object itself before it is serialized.
            playerParams.put("autoPlay", autoPlay);
            String command = playerParams.toString();

            FloatLayout floatLayout = getFloatVideoLayout();
            if (floatLayout instanceof FloatVideoLayout) {
                FloatVideoLayout floatVideoLayout = (FloatVideoLayout) floatLayout;
                // A layout the user has quit is not reused; -1 is reported instead.
                if (floatVideoLayout.getMIsQuit()) {//画中画手动退出了，直接回传
                    FloatVideoUtils.reportPlayerStatus(-1, null);
                } else {
                    floatVideoLayout.setPlayerParam(command);
                }
            } else {
                // With no video layout yet, a new one is shown on the top activity using the
                // serialized command.
                FloatActionController.getInstance().showFloatLayout(topActivity, FloatWindowManager.FloatInfoType.VIDEOPLAYER, command);
            }
        }
    }

    /**
     * 显示询问权限对话框
     *
     * @param dailyread     场景是否为dailyread且无需校验
     * @param confirmResult 确认结果
     */
    private void showAskPermissionDialog(final Context context, boolean dailyread,
                                         final FloatPermissionManager.OnConfirmResult confirmResult) {
        FloatVideoAskPermissionDialog confirmDialog = new FloatVideoAskPermissionDialog(context, dailyread);
        // Each choice is forwarded to the permission flow and saved as the float-video play
        // setting: agree saves true, deny and cancel save false.
        confirmDialog.setConfirmListener(new OnConfirmDialogListener() {
            @Override
            public void onAgree() {
                confirmResult.confirmResult(true);
                SetPlayerSetting.setFloatVideoPlayOn(true);
            }

            @Override
            public void onDeny() {
                confirmResult.confirmResult(false);
                SetPlayerSetting.setFloatVideoPlayOn(false);
            }

            @Override
            public void onCancel() {
                confirmResult.confirmResult(false);
                SetPlayerSetting.setFloatVideoPlayOn(false);
            }
        });
        TPDialogHelper.show2(confirmDialog);
    }
}
