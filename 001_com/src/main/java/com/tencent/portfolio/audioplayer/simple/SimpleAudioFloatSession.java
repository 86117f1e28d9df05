/*
 * Holds one process-wide audio session in a singleton: its page route, last status code and
 * playback position. The notifier feeds it through onStatusChanged and updateProgress. The host
 * screen calls onHostDestroy, which either shows the float or stops the player service, depending
 * on notification and float permissions. Mutating methods and getters are synchronized on the
 * instance. showFloat, onHostDestroy and stopService are not synchronized and read state only
 * through the synchronized getters. Status 4 and reset both dismiss the float and clear the route
 * and progress.
 */
package com.tencent.portfolio.audioplayer.simple;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.foundation.framework.TPActivityUtil;
import com.tencent.foundation.utility.floatlayer.FloatPermissionManager;
import com.tencent.portfolio.floatlayer.FloatActionController;
import com.tencent.portfolio.floatlayer.FloatLayout;
import com.tencent.portfolio.floatlayer.FloatWindowManager;
import com.tencent.portfolio.floatlayer.audio.FloatSimpleAudioLayout;
import com.tencent.portfolio.utils.NotificationUtils;

/**
 * 精简语音全局会话状态。
 * 负责：维护当前会话（page_route / status / 进度），并在 Host 销毁时
 * 按权限决定显示悬浮窗或停止播放。
 */
public final class SimpleAudioFloatSession {
    private static final String TAG = "SimpleAudioFloatSession";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final SimpleAudioFloatSession instance = new SimpleAudioFloatSession();

    private String pageRoute = "";
    /**
     * Starts at 4, the same code that onStatusChanged treats as finished and that reset restores.
     */
    private int status = 4;
    private boolean active = false;

    private int currentMs = 0;
    /**
     * Kept at the last positive value by updateProgress, so a report with duration 0 does not wipe
     * a known total.
     */
    private int durationMs = 0;

    private SimpleAudioFloatSession() {}

    public static SimpleAudioFloatSession getInstance() {
        return instance;
    }

    /** 开始新会话：记录 pageRoute、重置进度并同步到悬浮窗。 */
    public synchronized void startSession(String pageRoute) {
        // Null is stored as "", so getPageRoute never returns null.
        this.pageRoute = pageRoute == null ? "" : pageRoute;
        this.active = true;
        this.status = 1;
        this.currentMs = 0;
        this.durationMs = 0;
        // Pushes the new route into a float layout that already exists, so a float left from an
        // earlier session carries the current route.
        syncPageRouteToFloat();
    }

    /** 状态变化时调用：更新 status；状态 4 时收起悬浮窗并清空会话。 */
    public synchronized void onStatusChanged(int newStatus) {
        this.status = newStatus;
        // Statuses 1, 2 and 5 mark the session active. Other codes, such as 0 or 3, only record
        // the status and leave route and progress as they are.
        if (newStatus == 1
                || newStatus == 2) {
            this.active = true;
        } else if (newStatus == 4) {
            // The float is dismissed before the route is cleared. It is dismissed while this lock
            // is held.
            dismissFloat();
            this.active = false;
            this.pageRoute = "";
            this.currentMs = 0;
            this.durationMs = 0;
        } else if (newStatus == 5) {
            this.active = true;
        }
    }

    /** 状态为 1 时视为正在播放。 */
    public synchronized boolean isPlaying() {
        return this.status == 1;
    }

    /** 更新进度；durationMs 仅在大于 0 时覆盖。 */
    public synchronized void updateProgress(int currentMs, int durationMs) {
        if (durationMs > 0) this.durationMs = durationMs;
        // Negative positions clamp to 0. For example, updateProgress(-20, 0) leaves currentMs 0
        // and the previous durationMs unchanged.
        this.currentMs = Math.max(0, currentMs);
    }

    public synchronized int getCurrentMs() { return currentMs; }
    public synchronized int getDurationMs() { return durationMs; }

    public synchronized String getPageRoute() {
        return pageRoute;
    }

    /** Host 销毁时调用：既无通知也无悬浮窗权限则停止播放，否则显示悬浮窗。 */
    public void onHostDestroy(Activity hostActivity) {
        if (!SimpleAudioPlayerService.isActive()) return;
        boolean hasNotification = NotificationUtils.areNotificationsEnabled();
        boolean hasFloatPermission = FloatPermissionManager.getInstance().checkPermission(hostActivity);
        // Stops only when both are missing. With notifications on but no float permission,
        // showFloat is still called, and it then logs and returns without showing anything.
        if (!hasNotification && !hasFloatPermission) {
            Log.i(TAG, "stop audio on host destroy: no notification and no float permission");
            stopService(hostActivity);
            return;
        }
        showFloat(hostActivity);
    }

    public void showFloat(Activity hostActivity) {
        if (!SimpleAudioPlayerService.isActive()) return;
        if (!FloatPermissionManager.getInstance().checkPermission(hostActivity)) {
            Log.i(TAG, "skip float: no permission");
            return;
        }
        // Read through the synchronized getter because this method does not hold the lock itself.
        String route = getPageRoute();
        FloatActionController.getInstance().showFloatLayout(hostActivity,
                FloatWindowManager.FloatInfoType.SIMPLE_AUDIOPLAYER,
                route);
    }

    public void hideFloat() {
        dismissFloat();
    }

    private void dismissFloat() {
        try {
            // Prefers the top activity and falls back to the application context. If both are
            // null, the dismiss is silently skipped.
            Context context = TPActivityUtil.getSingleton().getTopActivity();
            if (context == null) {
                context = PConfigurationCore.sApplicationContext;
            }
            if (context != null) {
                FloatActionController.getInstance().dismissFloatWindow(context, FloatWindowManager.FloatInfoType.SIMPLE_AUDIOPLAYER);
            }
        } catch (Exception e) {
            // Failures are only logged, so reset and onStatusChanged still clear state.
            Log.e(TAG, "dismissFloat fail", e);
        }
    }

    public synchronized void reset() {
        dismissFloat();
        this.active = false;
        this.pageRoute = "";
        // Restores the same initial values as the field declarations.
        this.status = 4;
        this.currentMs = 0;
        this.durationMs = 0;
    }

    private void syncPageRouteToFloat() {
        try {
            FloatLayout floatLayout = FloatActionController.getInstance().getFloatLayout(FloatWindowManager.FloatInfoType.SIMPLE_AUDIOPLAYER);
            // Does nothing when no float layout exists yet or when it is of another type.
            if (floatLayout instanceof com.tencent.portfolio.floatlayer.audio.FloatSimpleAudioLayout) {
                ((com.tencent.portfolio.floatlayer.audio.FloatSimpleAudioLayout) floatLayout).setPageRoute(pageRoute);
            }
        } catch (Exception e) {
            Log.e(TAG, "syncPageRouteToFloat fail", e);
        }
    }

    /** 重置会话并向播放服务发送停止指令。 */
    public void stopService(Context context) {
        // Reset runs first, so the float is dismissed and state cleared even if starting the
        // service fails. In that case the service is stopped directly.
        reset();
        try {
            Intent intent = new Intent(context, SimpleAudioPlayerService.class);
            intent.setAction("com.tencent.portfolio.simple_audio.STOP");
            // From Android O on, the stop action is delivered through startForegroundService.
            // Earlier versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        } catch (Exception e) {
            Log.e(TAG, "send stop intent fail", e);
            // If delivering the action throws, the service is stopped directly, without the STOP
            // action.
            context.stopService(new Intent(context, SimpleAudioPlayerService.class));
        }
    }
}
