/*
 * Holds a single floating debug window in static fields and refreshes its text on a timer. show
 * builds a FloatLayout, picks a window type the running platform allows, adds the window at the
 * top right, marks it showing and starts a repeating refresh. hide stops the refresh and removes
 * the window. The text depends on infoType, so setInfoType should come before show, as
 * FloatMonkService does. The Handler is created on the thread that first calls show, and the
 * refresh runs there.
 */
package com.tencent.portfolio.floatlayer;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.utility.smoothness.SmoothnessMonitor;

public class FloatWindowManager {

    private static WindowManager windowManager;
    private static WindowManager.LayoutParams layoutParams;
    private static FloatLayout floatLayout;
    private static boolean isShowing;
    private static FloatInfoType infoType = FloatInfoType.MEMORY;
    private static Handler handler = null;
    private static RefreshRunnable refreshRunnable = new RefreshRunnable();
    static void show(Context context) {
        // A second show while the window is up returns at once, so the window is not added twice.
        if (isShowing) return;
        layoutParams = new WindowManager.LayoutParams();
        // This call also fills the static windowManager field, which the display-metrics read
        // below depends on.
        WindowManager manager = getWindowManager(context);
        floatLayout = new FloatLayout(context);
        // Android O and later need TYPE_APPLICATION_OVERLAY for app overlays, and N up to O uses
        // TYPE_PHONE. Older versions use TYPE_PHONE only when SYSTEM_ALERT_WINDOW is granted, and
        // TYPE_TOAST otherwise.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            boolean isGranted = context.getPackageManager().checkPermission(Manifest.permission.SYSTEM_ALERT_WINDOW, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        }
        layoutParams.format = 1;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParams.gravity = Gravity.TOP | Gravity.START;
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int screenWidth = outMetrics.widthPixels;
        int screenHeight = outMetrics.heightPixels;
        // With TOP|START gravity, an x equal to the full screen width places the window at the
        // right edge.
        layoutParams.x = screenWidth;
        layoutParams.y = 0;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        floatLayout.setParams(layoutParams);
        manager.addView(floatLayout, layoutParams);
        isShowing = true;
        startRefreshTimer();
    }

    private static void startRefreshTimer() {
        // The Handler is created once, on the thread of the first show, and reused after that.
        if (handler == null) {
            handler = new Handler();
        }

        // Each show posts a refresh chain on the same handler, and hide removes it.
        handler.postDelayed(refreshRunnable, infoType.interval);
    }

    private static class RefreshRunnable implements Runnable {

        @Override
        public void run() {
            // Reposting the same runnable after each refresh repeats it every infoType.interval
            // milliseconds until hide removes it.
            refreshDebugInfo();
            if (handler != null) {
                handler.postDelayed(refreshRunnable, infoType.interval);
            }
        }
    }

    static void hide() {
        // isAttachedToWindow exists only from KitKat on, so older versions treat the view as
        // attached.
        boolean hasAttachedToWindow = Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || floatLayout.isAttachedToWindow();
        // The callbacks are removed before the early return, so the timer stops even when the
        // window is not showing or not attached.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
        if (!isShowing || !hasAttachedToWindow) return;
        if (windowManager != null) {
            windowManager.removeView(floatLayout);
        }
        isShowing = false;
    }


    private static WindowManager getWindowManager(Context context) {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    static void setInfoType(FloatInfoType type) {
        infoType = type;
    }

    private static void refreshDebugInfo() {
        String info = "";
        // Only MEMORY and SMOOTHNEESS fill in text; other types and a negative smoothness leave it
        // empty.
        switch (infoType) {
            case MEMORY:
                info = JarEnv.getEnvMemoryInfo() + "\n" + JarEnv.refreshAndGetActivityRefs() + "\n" + JarEnv.refreshAndGetBitmapRefs(true);
                break;
            case SMOOTHNEESS:
                long smoothness = SmoothnessMonitor.getInstance().getCurrentSM();
                if (smoothness >= 0) {
                    info = "Smoothness: " + smoothness;
                }
                break;
        }
        floatLayout.setDebugInfo(info);
    }

    public enum FloatInfoType {
        /**
         * Refresh interval in milliseconds: 3000 for memory, 1000 for smoothness. The player
         * windows (news audio, video, simple audio) that FloatActionController shows do not refresh.
         */
        MEMORY(3000), SMOOTHNEESS(1000), AUDIOPLAYER(0), VIDEOPLAYER(0), SIMPLE_AUDIOPLAYER(0);

        /**
         * Milliseconds between refreshes, read again each time the runnable reposts.
         */
        int interval;

        FloatInfoType(int interval) {
            this.interval = interval;
        }
    }


}
