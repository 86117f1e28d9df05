/*
 * Runs when the pre-check refuses comments. It sends the fullEditor event with a fail status and
 * the server's could_remark_msg, or a built-in notice if that message is null, then closes the
 * editor through onClose.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.feature.community.model.SendInfoResponse
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor

internal class SubjectEditorPreCheckFailAction(private val editor: SubjectEditor, private val responseData: SendInfoResponse?) : () -> Unit {
    override fun invoke() {
        val eventModule = editor.ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        eventModule.sendEvent(
            editor.ctx as IPager,
            "SHY:com.tencent.shy.commentSystem:fullEditor",
            JSONObject().apply {
                put("status", "fail")
                // Only a null message falls back to the notice; an empty string is sent unchanged.
                put("toastText", responseData?.data?.could_remark_msg ?: "因对方设置，该贴暂不支持评论")
            },
        )
        editor.onClose()
    }
}
