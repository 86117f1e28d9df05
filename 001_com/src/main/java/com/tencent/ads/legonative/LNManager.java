/*
 * Static, process-wide settings for canvas pages: the application context, the default video mute
 * and the number of pages to pre-initialise. It starts PreLoader jobs only on Wi-Fi, derives
 * orientation from a page JSON head, and builds an LNRootView for an activity. Building a root
 * view also sets the context and turns debug logging on or off from the app's debuggable flag. The
 * fields are plain statics shared by all callers.
 */
package com.tencent.ads.legonative;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.view.WindowManager;

import com.tencent.ads.legonative.loader.PreLoader;
import com.tencent.ads.legonative.utils.Log;
import com.tencent.ads.legonative.utils.Utils;

import org.json.JSONObject;

public class LNManager {
    private static final String TAG = LNManager.class.getSimpleName();

    /**
     * Set by init and replaced in buildRootView; preload checks Wi-Fi with it, so one of those
     * should run before preload.
     */
    private static Context appContext;
    private static boolean isVideoDefaultMute = true;
    private static int pagerPreInitBuffer = 2; // 页面预加载数，默认为2

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * A null context leaves the stored one as is; the application context is kept rather than the
     * one passed in.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    /**
     * 使用提前配置方式加载，将jsonUrl和是否横竖屏传递给sdk，内容已sdk内部加载回来
     *
     * @param jsonUrl
     * @param vertical
     */
    public static void preload(String jsonUrl, boolean vertical) {
        // Off Wi-Fi the request is only logged, and nothing is fetched.
        if (Utils.isWifiConnected(appContext) == false) {
            Log.w(TAG, "preload cancel: not in wifi; jsonUrl: " + jsonUrl);
            return;
        }
        new PreLoader().preload(jsonUrl, vertical);
    }


    /**
     * 使用提前配置方式加载，将jsonUrl和buffer传递给sdk，内容sdk内部会加载回来
     *
     * @param jsonUrl
     * @param buffer
     */
    public static void preload(String jsonUrl, int buffer) {
        if (Utils.isWifiConnected(appContext) == false) {
            Log.w(TAG, "preload cancel: not in wifi; jsonUrl: " + jsonUrl);
            return;
        }
        new PreLoader().preload(jsonUrl, buffer);
    }

    /**
     * jsonObj and its "head" object must be present, since head is used without a null check. A
     * Boolean "landscape" decides directly (true means not vertical); otherwise 1080x1920 gives
     * vertical, while equal sizes or missing ones (both 0) give not vertical.
     */
    public static boolean checkIsVertical(JSONObject jsonObj) {
        JSONObject head = jsonObj.optJSONObject("head");
        Object vertical = head.opt("landscape");
        if (vertical != null && vertical instanceof Boolean) {
            return !(Boolean) vertical;
        } else {
            int width = head.optInt("width");
            int height = head.optInt("height");

            return width >= height ? false : true;
        }
    }

    /**
     * 构建LNRootView
     *
     * @param activity
     * @param jsonObj
     * @return
     */
    public static LNRootView buildRootView(Activity activity, JSONObject jsonObj) {
        // Runs first so debug logging is set before any UI is built, and it also updates
        // appContext.
        checkDebug(activity);

        LNRootView ln = new LNRootView(activity);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        ln.setLayoutParams(params);

        // A null source still returns a root view; the log says only the title is built.
        if (jsonObj == null) {
            Log.w(TAG, "buildRootView -> source is null, only build title");
        } else {
            ln.buildUIByJson(jsonObj);
        }

        return ln;
    }

    private static void checkDebug(Activity activity) {
        appContext = activity.getApplicationContext();
        int flags = appContext.getApplicationInfo().flags;
        // Debug logging follows the app's debuggable flag.
        if ((flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            Log.setDebug(true);
        } else {
            Log.setDebug(false);
        }
    }

    public static void setIsVideoDefaultMute(boolean isMute) {
        isVideoDefaultMute = isMute;
    }

    public static boolean isVideoDefaultMute() {
        return isVideoDefaultMute;
    }

    /**
     * 设置页面预加载数
     */
    public static void setPagerPreInitBuffer(int pagerPreInitBuffer) {
        LNManager.pagerPreInitBuffer = pagerPreInitBuffer;
    }

    /**
     * 获取页面预加载数
     * @return
     */
    public static int getPagerPreInitBuffer() {
        return pagerPreInitBuffer;
    }

}
