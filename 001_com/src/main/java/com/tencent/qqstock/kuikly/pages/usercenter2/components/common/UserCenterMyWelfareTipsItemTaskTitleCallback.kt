/*
 * Handles a task-title response. On success it reads data.task_conf, which is a JSON string nested
 * inside the JSON reply, and parses it. It then scans the task_welfare_app array for the entry
 * whose tid equals the one given at construction and copies that entry's title into item.taskName.
 * Failed calls, a missing or empty config, and parse errors all leave taskName unchanged; errors
 * are logged and not rethrown.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class UserCenterMyWelfareTipsItemTaskTitleCallback(
    private val tid: String,
    private val item: UserCenterMyWelfareTipsItem
) : (JSONObject, Boolean, String, NetworkResponse) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, msg: String, response: NetworkResponse) {
        if (success) {
            try {
                KLog.i("UserCenterMyWelfareTipsItem", "requestTaskWelfareTitle success: $data")
                val dataObj = data.optJSONObject("data")
                // A missing data object or task_conf key becomes an empty string, which skips
                // parsing entirely.
                val taskConfig = dataObj?.optString("task_conf", "") ?: ""
                
                if (taskConfig.isNotEmpty()) {
                    val taskJson = JSONObject(taskConfig)
                    val taskWelfareArray = taskJson.optJSONArray("task_welfare_app")
                    
                    if (taskWelfareArray != null) {
                        for (i in 0 until taskWelfareArray.length()) {
                            val taskItem = taskWelfareArray.optJSONObject(i)
                            // Entries that are not objects, or have no tid, never match.
                            if (taskItem != null && taskItem.optString("tid", "") == tid) {
                                item.taskName = taskItem.optString("title", "")
                                // Stops at the first match, so with duplicate tids the earliest
                                // title wins.
                                break
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                KLog.e("UserCenterMyWelfareTipsItem", "Parse task title error: ${e.message}")
            }
        }
    }
}
