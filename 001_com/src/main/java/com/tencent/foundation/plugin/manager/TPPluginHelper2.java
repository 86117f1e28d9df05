package com.tencent.foundation.plugin.manager;

import android.content.Context;
import android.content.Intent;

import com.tencent.foundation.plugin.proxy.TPPluginProxyActivity;
import com.tencent.foundation.plugin.utils.TPPluginConstants;
import com.tencent.foundation.utility.QLog;

/**
 * 
 * 插件辅助类，内部开启服务，异步加载各种插件信息，供宿主使用
 */
public class TPPluginHelper2 {
    private static final String TAG = "TPPluginHelper2";
    
    /**
     * 初始化插件引擎
     * 
     * @param context
     */
    public static void initPluginEngine(Context context) {
        QLog.d(TAG, "initPluginEngine");
        // Hands init to TPPluginManagerService as action type 0 instead of using TPPluginCenter,
        // with no Android version check.
        Intent startIntent = new Intent(context, TPPluginManagerService.class);
        // 0: init plugin engine
        startIntent.putExtra("plugin_action_type", 0);
        context.startService(startIntent);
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
        if (intent != null) {
            intent.setClass(context, TPPluginProxyActivity.class);
            intent.putExtra("extra_class", actionName);
            intent.putExtra("extra_dexpath", TPPluginConstants.getPluginPath(context) + pluginName);
        }

        // Skipped if intent is null. setFlags replaces any flags already on the intent.
        if (isSingleTask && intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }

        // The prepared intent rides inside the service intent as activity_intent with action type
        // 1, and the service performs the launch.
        Intent startIntent = new Intent(context, TPPluginManagerService.class);
        // 1: start plugin activity
        startIntent.putExtra("plugin_action_type", 1);
        startIntent.putExtra("activity_intent", intent);
        context.startService(startIntent);
    }
}
