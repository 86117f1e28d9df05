/*
 * Drives an operations-task flow against one task CGI. checkNewTask reads the task JSON that the
 * host left in memory storage. checkRemoteTaskStatus keeps a task only while the server reports
 * done as 0. completeTask chains two GETs: it fetches a ticket first, then sends that ticket with
 * taskdone. Missing input, failed requests and empty answers are reported as null.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.module.TPStorageModule
import kotlinx.serialization.json.Json

/**
 * 运营任务：取宿主带来的新任务，查任务状态；完成时先取任务票据，再上报任务完成
 */
class TaskTool(private val pager: IPager) {

    /**
     * 新任务：宿主放在内存存储 transmitInfo 里的任务跳转信息（{"taskinfo":{...}}），
     * 原文记在 transmitInfo；没有任务时回调null
     */
    fun checkNewTask(callback: (TaskInfo?) -> Unit) {
        pager.acquireModule<TPStorageModule>("KuiklyStorageModule").getMemoryItem("transmitInfo") { data ->
            val text = data?.toString() ?: ""
            // An empty stored value skips parsing, and a missing taskinfo key also leads to a null
            // callback.
            val taskJson = if (text.isEmpty()) null else JSONObject(text).optJSONObject("taskinfo")
            if (taskJson == null) {
                callback(null)
                return@getMemoryItem
            }
            // The decoded task keeps the whole stored text in transmitInfo, not just its taskinfo
            // part.
            callback(json.decodeFromString(TaskInfo.serializer(), taskJson.toString()).apply { transmitInfo = text })
        }
    }

    /**
     * 查任务状态：任务还没做完（done为0）时回调原任务，已完成或查询失败时回调null
     */
    fun checkRemoteTaskStatus(taskInfo: TaskInfo?, callback: (TaskInfo?) -> Unit) {
        if (taskInfo == null) {
            callback(null)
            return
        }
        val params = JSONObject().apply {
            put("action", "taskstatus")
            put("channel", "1")
            put("actid", taskInfo.act_actid ?: "")
            put("id", taskInfo.act_id ?: "")
            put("tid", taskInfo.act_tid ?: "")
        }
        // optInt defaults to -1, so a missing done field yields null; only an explicit 0 returns
        // the task.
        QSRequest(pager).requestGet(TASK_CGI, params, null) { result, success, _ ->
            callback(if (success && result.optInt("done", -1) == 0) taskInfo else null)
        }
    }

    /**
     * 完成任务；有奖励时回调奖励信息，没有任务、请求失败或没有奖励时回调null
     */
    fun completeTask(taskInfo: TaskInfo?, callback: (AwardInfo?) -> Unit) {
        if (taskInfo == null) {
            callback(null)
            return
        }
        val request = QSRequest(pager)
        // The ticket request identifies the task by actid alone.
        val ticketParams = JSONObject().apply {
            put("action", "taskticket")
            put("channel", "1")
            put("actid", taskInfo.act_actid ?: "")
        }
        request.requestGet(TASK_CGI, ticketParams, null) { ticket, success, _ ->
            val taskTicket = ticket.optString("task_ticket")
            // optString gives an empty string for a missing ticket, so a successful answer without
            // task_ticket still ends with null.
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
            // The same request object sends the second step, and only after the ticket has
            // arrived.
            request.requestGet(TASK_CGI, doneParams, null) { result, doneSuccess, _ ->
                val rewardType = result.optString("reward_type")
                if (!doneSuccess || rewardType.isEmpty()) {
                    callback(null)
                    return@requestGet
                }
                callback(AwardInfo().apply {
                    this.success = true
                    reward_type = rewardType
                    // The placeholder "--" becomes an empty description.
                    reward_desc = result.optString("reward_desc").let { if (it == "--") "" else it }
                    when (rewardType) {
                        "20001" -> cash_reward_value = result.optString("reward_value")
                        "20101" -> coin_reward_value = result.optString("reward_value")
                        else -> {
                            // 大礼包奖励 20901-20998：取包内的金币和现金
                            val packType = rewardType.toIntOrNull() ?: 0
                            val rewardPackage = result.optJSONArray("reward_package")
                            // Types other than 20001 and 20101 are read as gift packs only within
                            // 20901..20998 and only with a reward_package array. For example, type
                            // 20905 with items 20101 and 20001 fills both values, while 20999
                            // fills neither.
                            if (packType in 20901..20998 && rewardPackage != null) {
                                for (i in 0 until rewardPackage.length()) {
                                    // Entries that are not objects are skipped, and when several
                                    // items share a type the later one overwrites the earlier.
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
        /**
         * Lenient decoding, so extra fields in the stored task do not break checkNewTask.
         */
        val json = Json { ignoreUnknownKeys = true }
        const val TASK_CGI = "https://stock-api.example/cgi-bin/activity_task.fcgi"
    }
}
