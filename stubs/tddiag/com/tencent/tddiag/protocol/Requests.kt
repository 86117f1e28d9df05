// Stand-in for the TDDiag diagnostics SDK (the maker's): the log-task service's request messages,
// with the fields the in-tree core fills (Gson, snake_case keys like ClientInfo).
package com.tencent.tddiag.protocol

import com.google.gson.annotations.SerializedName

class ReqGetLogConfig {
    @SerializedName("client_info") @JvmField var clientInfo: ClientInfo? = null
    @SerializedName("is_color_state") @JvmField var isColorState = false
    @JvmField var seq = 0L
    @JvmField var timestamp = 0L
    @JvmField var version: String? = null
}

class ReqUpdateLogConfigStatus {
    @SerializedName("client_info") @JvmField var clientInfo: ClientInfo? = null
    @JvmField var seq = 0L
    @JvmField var timestamp = 0L
    @SerializedName("color_log_cmd_info") @JvmField var colorLogCmdInfo: ColorLogCmdInfo? = null
    @SerializedName("pull_log_cmd_infos") @JvmField var pullLogCmdInfos: List<PullLogCmdInfo>? = null
}

class ReqUpdateLogUploadStatus {
    @SerializedName("client_info") @JvmField var clientInfo: ClientInfo? = null
    @JvmField var seq = 0L
    @JvmField var timestamp = 0L
    @SerializedName("pull_log_cmd_info") @JvmField var pullLogCmdInfo: PullLogCmdInfo? = null
    @SerializedName("auto_log_info") @JvmField var autoLogInfo: AutoLogInfo? = null
    @UploadType @SerializedName("upload_type") @JvmField var uploadType = 0
    @UploadStatus @SerializedName("upload_status") @JvmField var uploadStatus = 0
    @SerializedName("cos_url") @JvmField var cosUrl: String? = null
    @SerializedName("ext_info") @JvmField var extInfo: String? = null
    @SerializedName("encrypted_version") @JvmField var encryptedVersion: String? = null
    @UploadLogFailReasonType @SerializedName("reason_type") @JvmField var reasonType = 0
    @SerializedName("upload_fail_reason") @JvmField var uploadFailReason: String? = null
}
