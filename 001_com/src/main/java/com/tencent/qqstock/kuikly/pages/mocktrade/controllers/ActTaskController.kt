/*
 * Wraps the activity-task endpoint. isTaskDone queries a task's status, and doActTask first
 * requests a task ticket and then submits the task with it. do8thznqShareTask chains the two for a
 * share task whose ids come from the page parameters. Every request goes through
 * BaseController.fetch, so pager must be set on this object first, and each path reports exactly
 * once through a (data, success, errorInfo) callback. Ids are read from the act_-prefixed keys
 * when those are non-empty, with the plain actid, tid and id keys as fallback.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager

/**
 * 活动任务控制器
 * 提供活动任务查询、执行、分享等功能
 */
object ActTaskController : BaseController() {
    
    private const val TAG = "ActTaskController"
    
    /**
     * 查询任务状态
     * 
     * @param data 包含act_actid, act_tid, act_id等参数的JSON对象
     * @param callback 回调函数，返回(JSONObject?, success, errorInfo)
     * 
     * 使用示例:
     * val param = JSONObject().apply {
     *     put("act_actid", "919")
     *     put("act_tid", "5")
     *     put("act_id", "xxx")
     * }
     * ActTaskController.isTaskDone(param) { result, success, error ->
     *     if (success && result?.optInt("done") == 0) {
     *         // 任务未完成
     *     }
     * }
     */
    fun isTaskDone(
        data: JSONObject,
        callback: (JSONObject?, Boolean, String?) -> Unit
    ) {
        // 提取参数，优先使用act_actid，如果没有则使用actid
        val actActid = data.optString("act_actid")
        val actTid = data.optString("act_tid")
        val actId = data.optString("act_id")
        
        // Each id comes from its act_ key when that value is non-empty, else from the plain key.
        // For example, data holding only actid "919" sends actid=919, while a non-empty act_actid
        // takes precedence over actid.
        val params = mapOf(
            "action" to "taskstatus",
            "actid" to if (actActid.isNotEmpty()) actActid else data.optString("actid"),
            "tid" to if (actTid.isNotEmpty()) actTid else data.optString("tid"),
            "id" to if (actId.isNotEmpty()) actId else data.optString("id")
        )
        
        // fetch adds the default parameters (channel, gameid, type, scenes and, for GET, the login
        // fields). It reports success only for a network success whose body has no retcode or
        // retcode 0, and the callback receives that raw body.
        fetch("https://wzq.tenpay.com/cgi-bin/activity_task.fcgi", params, callback = callback)
    }
    
    /**
     * 执行任务（先获取任务票据，再完成任务）
     * 
     * @param data 包含act_actid, act_tid, act_id等参数的JSON对象
     * @param callback 回调函数，返回(JSONObject?, success, errorInfo)
     * 
     * 使用示例:
     * val param = JSONObject().apply {
     *     put("act_actid", "919")
     *     put("act_tid", "5")
     *     put("act_id", "xxx")
     * }
     * ActTaskController.doActTask(param) { result, success, error ->
     *     if (success) {
     *         val coinRewardValue = result?.optInt("coin_reward_value") ?: 0
     *         val cashRewardValue = result?.optString("cash_reward_value") ?: ""
     *         // 处理领取成功
     *     }
     * }
     */
    fun doActTask(
        data: JSONObject,
        callback: (JSONObject?, Boolean, String?) -> Unit
    ) {
        // 先获取任务票据
        val actActid = data.optString("act_actid")
        // The ticket request carries only action and actid; tid, id and the ticket itself go into
        // the second request.
        val params = mapOf(
            "action" to "taskticket",
            "actid" to if (actActid.isNotEmpty()) actActid else data.optString("actid")
        )

        // The taskdone request is sent only from inside this callback, so it always follows a
        // successful taskticket; any failure stops the chain with success false.
        fetch("https://wzq.tenpay.com/cgi-bin/activity_task.fcgi", params,  callback = { result, success, errorInfo ->
            if (!success || result == null) {
                callback(null, false, errorInfo)
                return@fetch
            }

            val taskTicket = result.optString("task_ticket")
            if (taskTicket.isEmpty()) {
                // A successful response without a non-empty task_ticket counts as failure, because
                // taskdone cannot be sent without it.
                callback(null, false, "获取任务票据失败")
                return@fetch
            }

            // 完成任务
            val actTid = data.optString("act_tid")
            val actId = data.optString("act_id")
            val doTaskParams = mapOf(
                "action" to "taskdone",
                "actid" to if (actActid.isNotEmpty()) actActid else data.optString("actid"),
                "tid" to if (actTid.isNotEmpty()) actTid else data.optString("tid"),
                "id" to if (actId.isNotEmpty()) actId else data.optString("id"),
                "task_ticket" to taskTicket
            )

            fetch("https://wzq.tenpay.com/cgi-bin/activity_task.fcgi", doTaskParams, callback = { taskResult, taskSuccess, taskErrorInfo ->
                if (!taskSuccess || taskResult == null) {
                    callback(null, false, taskErrorInfo)
                    return@fetch
                }

                // 处理奖励逻辑
                val rewardType = taskResult.optString("reward_type")
                if (rewardType.isEmpty()) {
                    // An empty reward_type fails the whole call even though the taskdone request
                    // itself succeeded.
                    callback(null, false, "任务完成但未获得奖励")
                    return@fetch
                }

                var rewardDesc = taskResult.optString("reward_desc")
                if (rewardDesc == "--") {
                    rewardDesc = ""
                }

                val propInfo = JSONObject().apply {
                    put("reward_desc", rewardDesc)
                    put("reward_type", rewardType)
                }

                // 处理不同类型的奖励
                if (rewardType == "20001") {
                    // 现金奖励
                    propInfo.put("cash_reward_value", taskResult.optString("reward_value"))
                } else if (rewardType == "20101") {
                    // 金币奖励
                    propInfo.put("coin_reward_value", taskResult.optInt("reward_value"))
                } else {
                    // 大礼包奖励 20901-20998
                    val rewardTypeVal = rewardType.toIntOrNull() ?: 0
                    // Only types 20901 through 20998 inclusive take this branch; a non-numeric
                    // type becomes 0 and adds nothing. When reward_package is missing, no value
                    // fields are added either.
                    if (rewardTypeVal > 20900 && rewardTypeVal < 20999) {
                        val rewardArray = taskResult.optJSONArray("reward_package")
                        if (rewardArray != null) {
                            var coinRewardValue = 0
                            var cashRewardValue = ""

                            // Each matching item replaces the previous value rather than adding to
                            // it. For example, two 20101 items worth 5 and 10 leave
                            // coin_reward_value at 10.
                            for (i in 0 until rewardArray.length()) {
                                val item = rewardArray.optJSONObject(i)
                                if (item != null) {
                                    val type = item.optString("reward_type")
                                    when (type) {
                                        "20101" -> coinRewardValue = item.optInt("reward_value")
                                        "20001" -> cashRewardValue = item.optString("reward_value")
                                    }
                                }
                            }

                            // Both fields are written even when the package lacks that type, as 0
                            // and an empty string.
                            propInfo.put("coin_reward_value", coinRewardValue)
                            propInfo.put("cash_reward_value", cashRewardValue)
                        }
                    }
                }

                callback(propInfo, true, null)
            })
        })
    }

    /**
     * 分享任务
     *
     * @param callback 回调函数，返回(JSONObject?, success, errorInfo)
     * 
     * 使用示例:
     * ActTaskController.do8thznqShareTask { result, success, error ->
     *     if (success) {
     *         // 处理成功
     *     }
     * }
     */
    fun do8thznqShareTask(
        callback: (JSONObject?, Boolean, String?) -> Unit
    ) {
        // 获取pager参数
        val pager = this.pager
        // pager is inherited from BaseController; it must be a BasePager, because its page
        // parameters supply the share task ids.
        if (pager == null) {
            callback(null, false, "pager not set")
            return
        }
        
        val basePager = pager as? BasePager
        if (basePager == null) {
            callback(null, false, "pager is not BasePager")
            return
        }
        
        // 从pageParams中提取参数
        val actActid = basePager.pagerData.params.optString("act_actid", "")
        // The share task reads its own tid and id keys, act_sharetid and act_shareid, next to
        // act_actid.
        val actTid = basePager.pagerData.params.optString("act_sharetid", "")
        val actId = basePager.pagerData.params.optString("act_shareid", "")

        // Only these two activity ids run the share task.
        val taskList = listOf(1012, 1014)

        // A missing value, or an activity id outside taskList (a non-numeric one maps to -1), ends
        // with success and null data, and no request is sent.
        if (actActid.isEmpty() || actTid.isEmpty() || actId.isEmpty()
            || !taskList.contains(actActid.toIntOrNull() ?: -1)) {
            // 参数不全或不在任务列表中，直接视为成功
            callback(null, true, null)
            return
        }

        // The ids are stored under the plain keys, so isTaskDone and doActTask use their fallback
        // lookups.
        val params = JSONObject().apply {
            put("actid", actActid)
            put("tid", actTid)
            put("id", actId)
        }

        // 先检查任务是否完成
        isTaskDone(params) { result, success, errorInfo ->
            if (!success || result == null) {
                callback(null, false, errorInfo)
                return@isTaskDone
            }

            // Only done equal to 0 triggers doActTask. Any other value, including a missing field
            // read as -1, is returned as already done, with the status response as data.
            val done = result.optInt("done", -1)
            if (done == 0) {
                // 尝试完成任务
                doActTask(params, callback)
            } else {
                // 任务已完成
                callback(result, true, null)
            }
        }
    }

}
