/*
 * Static entry points that check the Android version and then hand plugin-engine init and plugin
 * activity launches to the TPPluginCenter singleton. The launch methods point the caller's intent
 * at TPPluginProxyActivity, put the plugin activity's class name in "extra_class" and the plugin
 * file path in "extra_dexpath", which TPPluginCenter later checks. Below Honeycomb nothing
 * happens; launches show a toast, init skips silently.
 */
package com.tencent.foundation.plugin.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.Toast;

import com.tencent.foundation.plugin.proxy.TPPluginProxyActivity;
import com.tencent.foundation.plugin.utils.TPPluginConstants;
import com.tencent.foundation.utility.QLog;

public class TPPluginHelper {
    private static final String TAG = "TPPluginHelper";
    /**
     * True from API 11 (Honeycomb) up; showToast decides whether the user is told why nothing
     * happens.
     */
    private static boolean checkAndroidVer(Context context, boolean showToast) {
        boolean result = false;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            if (showToast) {
                Toast.makeText(context, "手机Android版本过低，无法支持该功能", Toast.LENGTH_SHORT).show();
            }
            result = false;
        } else {
            result = true;
        }
        return result;
    }

    /**
     * 初始化插件引擎
     *
     * @param context
     */
    public static void initPluginEngine(Context context) {
        QLog.d(TAG, "initPluginEngine");
        // No toast here, since init is not a user-visible action.
        if (checkAndroidVer(context, false)) {
            TPPluginCenter.getInstance(context).initPluginEngine();
        }
    }

    /**
     * 启动插件页面
     *
     * @param context
     *            上下文Context
     * @param intent
     *            Intent
     * @param pluginName
     *            插件包名
     * @param actionName
     *            插件Activity完整的类名
     * @param isSingleTask
     *            是否启动的是单任务的Activity
     */
    public static void startPluginActivity(Context context, Intent intent, String pluginName, String actionName, boolean isSingleTask) {
        if (checkAndroidVer(context, true)) {
            if (intent != null) {
                // setClass replaces any component already on the intent; the real plugin class
                // travels only in "extra_class".
                intent.setClass(context, TPPluginProxyActivity.class);
                intent.putExtra("extra_class", actionName);
                // The plugin directory and pluginName are concatenated as-is, so pluginName must
                // be the plugin's file name as stored there.
                intent.putExtra("extra_dexpath", TPPluginConstants.getPluginPath(context) + pluginName);
            }

            if (isSingleTask) {
                // setFlags replaces any flags already set on the intent rather than adding to
                // them.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }
            // Passing the Activity lets the center start from it; otherwise it launches as a new
            // task from the application context.
            if (context instanceof Activity) {
                // Zero request code and animations give a plain startActivity with the default
                // transition.
                TPPluginCenter.getInstance(context).startPluginActivity((Activity) context, intent, 0, 0, 0);
            } else {
                TPPluginCenter.getInstance(context).startPluginActivity(null, intent, 0, 0, 0);
            }
        }
    }

    /**
     * 启动插件页面
     *
     * @param context
     *            上下文Context
     * @param intent
     *            Intent
     * @param pluginName
     *            插件包名
     * @param actionName
     *            插件Activity完整的类名
     * @param isSingleTask
     *            是否启动的是单任务的Activity
     */
    public static void startPluginActivity(Context context, Intent intent, String pluginName, String actionName, boolean isSingleTask, int enterAnim, int exitAnim, int requestCode) {
        // Same as the five-argument method, but the request code and animations only take effect
        // when context is an Activity.
        if (checkAndroidVer(context, true)) {
            if (intent != null) {
                intent.setClass(context, TPPluginProxyActivity.class);
                intent.putExtra("extra_class", actionName);
                intent.putExtra("extra_dexpath", TPPluginConstants.getPluginPath(context) + pluginName);
            }

            if (isSingleTask) {
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            }

            if (context instanceof Activity) {
                TPPluginCenter.getInstance(context).startPluginActivity((Activity) context, intent, enterAnim, exitAnim, requestCode);
            } else {
                TPPluginCenter.getInstance(context).startPluginActivity(null, intent, enterAnim, exitAnim, requestCode);
            }
        }
    }
}
