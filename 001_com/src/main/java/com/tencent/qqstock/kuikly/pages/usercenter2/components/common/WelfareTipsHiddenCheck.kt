/*
 * Returns a yes/no from the item's task, taskAllDone and userinfo values; any one of four separate
 * cases makes it true.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 判断条件：
 *   task 非空
 *   || taskAllDone == "1"
 *   || userinfo 为空
 *   || userinfo 的 type == "none"
 */
internal class WelfareTipsHiddenCheck( private val item: UserCenterMyWelfareTipsItem ) : () -> Boolean {
    override fun invoke(): Boolean {
        val task = item.attr.task
        val taskAllDone = item.attr.taskAllDone
        val userinfo = item.attr.userinfo

        // && binds tighter than ||, so a null or zero-length task falls through to the other
        // checks, and a null userinfo returns true before optString runs.
        return task != null && task.length() > 0 || taskAllDone == "1" || userinfo == null || userinfo.optString("type") == "none"
    }
}
