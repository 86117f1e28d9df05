package com.tencent.portfolio.floatlayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.tencent.portfolio.floatlayer.audio.FloatAudioLayout;
import com.tencent.portfolio.floatlayer.audio.FloatSimpleAudioLayout;
import com.tencent.portfolio.shdynamic.widget.player.overlay.FloatVideoLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide singleton that records whether it has started or stopped FloatMonkService (the flag
 * is only set here, not by the service), and that shows the player float windows, one per type.
 */
public class FloatActionController {

    private FloatCallBack callBack;

    private boolean serviceRunning;

    private FloatActionController() {
    }

    public static FloatActionController getInstance() {
        return LittleMonkProviderHolder.INSTANCE;
    }

    /**
     * Holder class makes INSTANCE lazy and thread-safe through class initialisation.
     */
    private static class LittleMonkProviderHolder {
        private final static FloatActionController INSTANCE = new FloatActionController();
    }

    public void start(Context context, FloatWindowManager.FloatInfoType type) {
        serviceRunning = true;
        Intent intent = new Intent(context, FloatMonkService.class);
        // The key "floatInfoType" must match the one FloatMonkService reads.
        intent.putExtra("floatInfoType", type);
        context.startService(intent);
    }

    public void stop(Context context) {
        serviceRunning = false;
        context.stopService(new Intent(context, FloatMonkService.class));
    }

    void setCallBack(FloatCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isServiceRunning() {
        return serviceRunning;
    }

    private final Map<FloatWindowManager.FloatInfoType, FloatLayout> floatLayouts = new HashMap<>();

    /**
     * The player window of this type while it is shown, else null.
     */
    public FloatLayout getFloatLayout(FloatWindowManager.FloatInfoType type) {
        return floatLayouts.get(type);
    }

    /**
     * Shows the player window of this type over the app, or hands the parameter to the one already
     * shown: speech ids for AUDIOPLAYER, the player command for VIDEOPLAYER, the page route for
     * SIMPLE_AUDIOPLAYER.
     */
    public void showFloatLayout(Context context, FloatWindowManager.FloatInfoType type, String param) {
        FloatLayout layout = floatLayouts.get(type);
        if (layout == null) {
            Context appContext = context.getApplicationContext();
            if (type == FloatWindowManager.FloatInfoType.AUDIOPLAYER) {
                layout = new FloatAudioLayout(appContext);
            } else if (type == FloatWindowManager.FloatInfoType.VIDEOPLAYER) {
                layout = new FloatVideoLayout(appContext);
            } else if (type == FloatWindowManager.FloatInfoType.SIMPLE_AUDIOPLAYER) {
                layout = new FloatSimpleAudioLayout(appContext);
            } else {
                return;
            }
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
            params.format = PixelFormat.RGBA_8888;
            params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
            params.gravity = Gravity.TOP | Gravity.START;
            // Starts at the right edge; the window manager keeps it on screen.
            params.x = appContext.getResources().getDisplayMetrics().widthPixels;
            params.y = 0;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layout.setParams(params);
            WindowManager windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
            windowManager.addView(layout, params);
            floatLayouts.put(type, layout);
        }
        if (layout instanceof FloatAudioLayout) {
            ((FloatAudioLayout) layout).setSpeechIds(param);
        } else if (layout instanceof FloatVideoLayout) {
            ((FloatVideoLayout) layout).setPlayerParam(param);
        } else if (layout instanceof FloatSimpleAudioLayout) {
            ((FloatSimpleAudioLayout) layout).setPageRoute(param);
        }
    }

    /**
     * Removes the player window of this type, if shown.
     */
    public void dismissFloatWindow(Context context, FloatWindowManager.FloatInfoType type) {
        FloatLayout layout = floatLayouts.remove(type);
        if (layout != null) {
            layout.onDestory();
        }
        if (layout != null && layout.isAttachedToWindow()) {
            WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            windowManager.removeView(layout);
        }
    }
}
