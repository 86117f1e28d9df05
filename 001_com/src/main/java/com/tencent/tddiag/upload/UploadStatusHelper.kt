/*
 * Builds and sends requests that report an upload task's status to a server endpoint.
 * requestForStart, requestForSuccess and requestForFail fill a ReqUpdateLogUploadStatus with
 * status 1, 2 or 3 and with information that depends on the task's upload type. send then stamps
 * client info, a sequence number and the server time on the request, serializes it, signs it with
 * the app id and key, posts it and parses the reply. A malformed JSON reply is raised as an
 * IOException that carries the raw response.
 */
package com.tencent.tddiag.upload

import com.google.gson.JsonSyntaxException
import com.tencent.tddiag.protocol.AutoLogInfo
import com.tencent.tddiag.protocol.ClientInfo
import com.tencent.tddiag.protocol.PullLogCmdInfo
import com.tencent.tddiag.protocol.ReqUpdateLogUploadStatus
import com.tencent.tddiag.protocol.RspUpdateLogUploadStatus
import com.tencent.tddiag.protocol.UploadLogFailReasonType
import com.tencent.tddiag.util.AlgorithmUtil
import com.tencent.tddiag.util.LogUtil
import com.tencent.tddiag.util.RequestUtil
import com.tencent.tddiag.util.RequestUtil.cutTo
import java.io.IOException

internal object UploadStatusHelper {
    private const val CGI_UPDATE_UPLOAD_STATUS = "log_status/trpc.rconfig.log_task_svr.UploadLogStatusService/UpdateLogUploadStatus"

    private const val TAG = "tddiag.upload"

    fun send(req: ReqUpdateLogUploadStatus, appId: String, appKey: String, clientInfo: ClientInfo, retryCount: Int = 0): RspUpdateLogUploadStatus {
        // send mutates the request it is given, so these three fields overwrite any values a
        // builder set.
        req.clientInfo = clientInfo
        req.seq = RequestUtil.generateSequence()
        req.timestamp = RequestUtil.getServerTime()
        val request = RequestUtil.toJson(req)
        // The signature covers the exact serialized JSON, so every field must be stamped before
        // toJson runs.
        val signature = RequestUtil.generateSignature(appId, appKey, request)
        LogUtil.i(TAG, "updateLogUploadStatus req=$request")
        val rsp = RequestUtil.postRequest(CGI_UPDATE_UPLOAD_STATUS, signature, request, retryCount)
        LogUtil.i(TAG, "updateLogUploadStatus rsp=$rsp")
        try {
            return RequestUtil.fromJson(rsp, RspUpdateLogUploadStatus::class.java)
        } catch (exception: JsonSyntaxException) {
            // A parse failure is rethrown as an IOException whose message includes the response
            // text.
            throw IOException("${exception.message} rsp=$rsp")
        }
    }

    fun requestForStart(task: UploadTask): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()
        // Type 1 carries the task id, and type 3 carries the label (empty when null) and the
        // summary. Any other type carries neither.
        when (task.uploadType) {
            1 -> req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
            3 -> req.autoLogInfo = AutoLogInfo(task.label ?: "", task.summary)
        }
        req.uploadType = task.uploadType
        req.uploadStatus = 1
        return req
    }

    fun requestForSuccess(task: UploadTask, pubKey: String?): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()
        when (task.uploadType) {
            1 -> req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
            3 -> req.autoLogInfo = AutoLogInfo(task.label ?: "", task.summary)
        }
        req.uploadType = task.uploadType
        req.uploadStatus = 2
        req.cosUrl = task.url
        // The extra info is capped with cutTo(1024) before it is sent.
        req.extInfo = task.extraInfo?.cutTo(1024)
        // Report which public key encrypted the upload
        if (!pubKey.isNullOrEmpty()) {
            // The key is reported as the hex MD5 of the key string, and only when a non-empty key
            // is given.
            req.encryptedVersion = AlgorithmUtil.toHexString(AlgorithmUtil.getMd5(pubKey))
        }
        return req
    }

    fun requestForFail(task: UploadTask, @UploadLogFailReasonType reason: Int, msg: String): ReqUpdateLogUploadStatus {
        val req = ReqUpdateLogUploadStatus()
        // A failure report carries pull info only for type 1. Unlike the other builders, it sends
        // no auto-log info for type 3.
        when (task.uploadType) {
            1 -> req.pullLogCmdInfo = PullLogCmdInfo(task.taskId)
        }
        req.uploadType = task.uploadType
        req.uploadStatus = 3
        req.extInfo = task.extraInfo?.cutTo(1024)
        req.reasonType = reason
        // The failure message is capped the same way as the extra info.
        req.uploadFailReason = msg.cutTo(1024)
        return req
    }
}
