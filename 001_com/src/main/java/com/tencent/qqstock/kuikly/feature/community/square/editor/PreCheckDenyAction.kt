/*
 * Reports a denied comment pre-check as a failed full-editor event through the bridge event
 * module, then closes the editor.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.community.model.SendInfoResponse
import com.tencent.qqstock.kuikly.module.EventModule

internal class PreCheckDenyAction(
    private val editor: SubjectEditor,
    private val data: SendInfoResponse?
)  : () -> Unit {
    override fun invoke() {
        sendFailEvent()
    }

    private fun sendFailEvent() {
        (editor.ctx.acquireModule("KuiklyBridgeEventModule") as EventModule).sendEvent(
            editor.ctx,
            "SHY:com.tencent.shy.commentSystem:fullEditor",
            JSONObject().apply {
                put("status", "fail")
                // The server's could_remark_msg is used when present; the fixed text applies when
                // the response, its data or that message is null.
                put("toastText", data?.data?.could_remark_msg ?: "因对方设置，该贴暂不支持评论")
            })
        // The editor closes only after the fail event has been sent.
        editor.onClose()
    }

}
