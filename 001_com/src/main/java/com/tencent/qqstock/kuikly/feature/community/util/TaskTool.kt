package com.tencent.qqstock.kuikly.feature.community.util

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.network.QSRequest

/**
 * 运营任务：先取任务票据，再上报任务完成
 */
class TaskTool(private val pager: IPager) {

    /**
     * 完成任务；有奖励时回调奖励信息，没有任务、请求失败或没有奖励时回调null
     */
    fun completeTask(taskInfo: TaskInfo?, callback: (AwardInfo?) -> Unit) {
        if (taskInfo == null) {
            callback(null)
            return
        }
        val request = QSRequest(pager)
        val ticketParams = JSONObject().apply {
            put("action", "taskticket")
            put("channel", "1")
            put("actid", taskInfo.act_actid ?: "")
        }
        request.requestGet(TASK_CGI, ticketParams, null) { ticket, success, _ ->
            val taskTicket = ticket.optString("task_ticket")
            if (!success || taskTicket.isEmpty()) {
                callback(null)
                return@requestGet
            }
            val doneParams = JSONObject().apply {
                put("action", "taskdone")
                put("channel", "1")
                put("actid", taskInfo.act_actid ?: "")
                put("id", taskInfo.act_id ?: "")
                put("tid", taskInfo.act_tid ?: "")
                put("task_ticket", taskTicket)
            }
            request.requestGet(TASK_CGI, doneParams, null) { result, doneSuccess, _ ->
                val rewardType = result.optString("reward_type")
                if (!doneSuccess || rewardType.isEmpty()) {
                    callback(null)
                    return@requestGet
                }
                callback(AwardInfo().apply {
                    this.success = true
                    reward_type = rewardType
                    reward_desc = result.optString("reward_desc").let { if (it == "--") "" else it }
                    when (rewardType) {
                        "20001" -> cash_reward_value = result.optString("reward_value")
                        "20101" -> coin_reward_value = result.optString("reward_value")
                        else -> {
                            // 大礼包奖励 20901-20998：取包内的金币和现金
                            val packType = rewardType.toIntOrNull() ?: 0
                            val rewardPackage = result.optJSONArray("reward_package")
                            if (packType in 20901..20998 && rewardPackage != null) {
                                for (i in 0 until rewardPackage.length()) {
                                    val item = rewardPackage.optJSONObject(i) ?: continue
                                    when (item.optString("reward_type")) {
                                        "20101" -> coin_reward_value = item.optString("reward_value")
                                        "20001" -> cash_reward_value = item.optString("reward_value")
                                    }
                                }
                            }
                        }
                    }
                })
            }
        }
    }

    private companion object {
        const val TASK_CGI = "https://stock-api.example/cgi-bin/activity_task.fcgi"
    }
}
