/*
 * Restarts the app by starting the splash page, whose class name the router resolves from a
 * lowercased action id; reBootApp wraps this and only prints any exception.
 */
package com.tencent.portfolio.utils

import android.content.Context
import android.content.Intent
import com.sd.router.RouterFactory

/**
 * 应用管理
 */
object AppManager {

    fun reBootApp(context: Context) {
        try {
            reBootSplash(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun parseRouterPagePath(actionId: String): String {
        return RouterFactory.getInstance().getRetInfo(actionId).getPagePath()
    }

    fun reBootSplash(context: Context) {
        val actionId: String = "CSplash".lowercase()
        val pagePath = parseRouterPagePath(actionId)
        // CLEAR_TASK with NEW_TASK removes the task's existing activities, so the splash becomes
        // the new root, and it also allows starting from a non-activity context.
        val intent = Intent().apply {
            setClassName(context, pagePath)//设置启动父activity
            action = Intent.ACTION_MAIN
            addCategory(Intent.CATEGORY_LAUNCHER)
            flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        }
        context.startActivity(intent)
    }
}
