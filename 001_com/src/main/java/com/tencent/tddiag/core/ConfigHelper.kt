/*
 * Reports to a remote log-configuration service by building a request with the caller's client
 * info, a generated sequence and the server time. The request is serialized to JSON, signed with
 * the app id and key, posted to a fixed endpoint and parsed into a response type. getLogConfig
 * fetches the current config and passes failures on to its caller. updateLogConfigStatus reports
 * the status of colour-log and pull-log commands, logging failures and returning null instead.
 */
package com.tencent.tddiag.core

import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.ColorLogCmdInfo
import com.tencent.tddiag.protocol.PullLogCmdInfo
import com.tencent.tddiag.protocol.ReqGetLogConfig
import com.tencent.tddiag.protocol.ReqUpdateLogConfigStatus
import com.tencent.tddiag.protocol.RspGetLogConfig
import com.tencent.tddiag.protocol.RspUpdateLogConfigStatus
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import java.io.IOException

object ConfigHelper {
    private const val TAG = "tddiag.config"

    private const val CGI_GET_LOG_CONFIG =
        "log_config/trpc.rconfig.log_task_svr.GetLogConfigService/GetLogConfig"
    private const val CGI_UPDATE_LOG_CONFIG_STATUS =
        "log_config/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogConfigStatus"

    @Throws(IOException::class, JsonSyntaxException::class)
    fun getLogConfig(
        appId: String,
        appKey: String,
        clientInfo: ClientInfo,
        isColored: Boolean,
        version: String
    ): RspGetLogConfig {
        val req = ReqGetLogConfig().apply {
            this.clientInfo = clientInfo
            this.isColorState = isColored
            seq = RequestUtil.generateSequence()
            timestamp = RequestUtil.getServerTime()
            this.version = version
        }

        // The body is serialized once, and that same string is both signed and posted, so the
        // headers cover exactly the bytes that are sent.
        val reqBody = RequestUtil.toJson(req)
        val headers = RequestUtil.generateSignature(appId, appKey, reqBody)

        LogUtil.i(TAG, "getLogConfig req=$reqBody")
        val rspBody = RequestUtil.postRequest(CGI_GET_LOG_CONFIG, headers, reqBody)
        LogUtil.i(TAG, "getLogConfig rsp=$rspBody")

        // An IOException from postRequest passes out unchanged, while a parse failure is rethrown
        // with the raw response body added to its message.
        return try {
            RequestUtil.fromJson(rspBody, RspGetLogConfig::class.java)
        } catch (e: JsonSyntaxException) {
            throw JsonSyntaxException("${e.message} rsp=$rspBody")
        }
    }

    /**
     * Null colorInfo or logInfos are stored in the request as they are.
     */
    fun updateLogConfigStatus(
        appId: String,
        appKey: String,
        clientInfo: ClientInfo,
        colorInfo: ColorLogCmdInfo?,
        logInfos: List<PullLogCmdInfo>?
    ): RspUpdateLogConfigStatus? {
        // Only IOException and JsonSyntaxException are caught here, and any other exception still
        // reaches the caller.
        try {
            val req = ReqUpdateLogConfigStatus().apply {
                this.clientInfo = clientInfo
                seq = RequestUtil.generateSequence()
                timestamp = RequestUtil.getServerTime()
                this.colorLogCmdInfo = colorInfo
                this.pullLogCmdInfos = logInfos
            }

            val reqBody = RequestUtil.toJson(req)
            val headers = RequestUtil.generateSignature(appId, appKey, reqBody)

            LogUtil.i(TAG, "updateLogConfigStatus req=$reqBody")
            val rspBody = RequestUtil.postRequest(CGI_UPDATE_LOG_CONFIG_STATUS, headers, reqBody)
            LogUtil.i(TAG, "updateLogConfigStatus rsp=$rspBody")

            return RequestUtil.fromJson(rspBody, RspUpdateLogConfigStatus::class.java)
        } catch (e: IOException) {
            LogUtil.e(TAG, "updateLogConfigStatus error", e)
        } catch (e: JsonSyntaxException) {
            LogUtil.e(TAG, "updateLogConfigStatus error", e)
        }
        // Reached only after one of the two caught failures.
        return null
    }
}
