/*
 * Handles the permission pre-check reply that comes before sending. Unless the handler or editor
 * is cancelled, the reply is read as a SendInfoResponse and logged. Then could_remark picks the
 * path. Any value other than null or 1 schedules SubjectEditorPreCheckFailAction on the current
 * page after 300 ms. Otherwise send_token, which may be null, goes to checkCallback.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.SendInfoResponse
import kotlinx.serialization.json.Json
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor

class SubjectEditorPreCheckCallback(
    private val handler: RequestHandler,
    private val editor: SubjectEditor,
    private val checkCallback: (String?) -> Unit,
) : (JSONObject, Boolean, String) -> Unit {

    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        if (handler.cancelCallback) {
            return
        }
        try {
            // Reuses data if it already is a SendInfoResponse; otherwise it decodes the data's
            // JSON text and ignores unknown keys.
            val responseData = if ((data as Any) is SendInfoResponse) data as SendInfoResponse else data.let {
                Json { ignoreUnknownKeys = true }.decodeFromString(SendInfoResponse.serializer(), data.toString())
            }
            if (editor.cancel) {
                return
            }
            // 日志记录鉴权结果
            editor.ctx.acquireModule<BridgeModule>("HRBridgeModule").log("kuikly 鉴权结果" + responseData.toString())
            // could_remark有值且不为1时表示不可评论
            val couldRemark = responseData?.data?.could_remark
            // Example: a could_remark of 0 refuses, while 1 or a missing value goes on to the
            // token.
            if (couldRemark != null && couldRemark != 1) {
                val fail = SubjectEditorPreCheckFailAction(editor, responseData)
                setTimeout(BridgeManager.getCurrentPageId(), 300, fail)
                return
            }
            checkCallback.invoke(responseData?.data?.send_token)
        } catch (e: Throwable) {
            e.toString()
            // A parse failure is not treated as a refusal; an open editor still gets
            // checkCallback(null).
            if (!editor.cancel) {
                editor.ctx.acquireModule<BridgeModule>("HRBridgeModule").log("kuikly 鉴权结果" + null)
                checkCallback.invoke(null)
            }
        }
    }
}
