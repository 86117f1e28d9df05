// Stand-in for the TDDiag diagnostics SDK (the maker's): the log-task service's JSON messages, with
// the fields the in-tree core reads and writes (Gson, snake_case keys like ClientInfo).
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class RspGetLogConfig {
    @JvmField var code = 0
    @JvmField var msg: String? = null
    @JvmField var version: String = "0"
    @SerializedName("server_time") @JvmField var serverTime = 0L
    @SerializedName("req_interval") @JvmField var reqInterval = 0L
    @SerializedName("color_info") @JvmField var colorInfo: ColorInfo? = null
    @SerializedName("pull_log_info") @JvmField var pullLogInfo: PullLogInfo? = null
}

class ColorInfo {
    @SerializedName("reset_color_level") @JvmField var resetColorLevel = false
    @SerializedName("color_cmd") @JvmField var colorCmd: ColorCmdDetail? = null
    @SerializedName("color_state_long_term") @JvmField var colorStateLongTerm: ColorStateLongTerm? = null
}

class ColorCmdDetail {
    @SerializedName("task_id") @JvmField var taskId = 0L
    @LogLevel @JvmField var level = LogLevel.NONE
    @SerializedName("end_timestamp") @JvmField var endTimestamp = 0L
}

class ColorStateLongTerm {
    @JvmField var enabled = false
    @LogLevel @JvmField var level = LogLevel.NONE
}

class PullLogInfo {
    @SerializedName("cmd_infos") @JvmField var cmdInfos: List<PullLogCmdDetail>? = null
}

class PullLogCmdDetail {
    @SerializedName("task_id") @JvmField var taskId = 0L
    @SerializedName("start_timestamp") @JvmField var startTimestamp = 0L
    @SerializedName("end_timestamp") @JvmField var endTimestamp = 0L
    @SerializedName("path_list") @JvmField var pathList: List<String>? = null
}

class ColorLogCmdInfo(@SerializedName("task_id") @JvmField var taskId: Long = 0L)

class PullLogCmdInfo(@SerializedName("task_id") @JvmField var taskId: Long = 0L)

class AutoLogInfo(@JvmField var label: String = "", @JvmField var summary: String? = null)

class RspUpdateLogConfigStatus {
    @JvmField var code = 0
    @JvmField var msg: String? = null
}

class RspUpdateLogUploadStatus {
    @JvmField var code = 0
    @JvmField var msg: String? = null
    @SerializedName("server_time") @JvmField var serverTime = 0L
    @SerializedName("cos_secret_info") @JvmField var cosSecretInfo: TmpCosSecretInfo? = null
    @SerializedName("upload_url") @JvmField var uploadUrl: String? = null
}

/** Short-lived storage credentials handed out for one upload. */
class TmpCosSecretInfo {
    @SerializedName("secret_id") @JvmField var secretId: String? = null
    @SerializedName("secret_key") @JvmField var secretKey: String? = null
    @SerializedName("security_token") @JvmField var securityToken: String? = null
    @SerializedName("expired_time") @JvmField var expiredTime = 0L
}
