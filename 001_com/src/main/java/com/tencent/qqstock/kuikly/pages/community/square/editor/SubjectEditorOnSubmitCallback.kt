/*
 * Turns the reply to a post-submit request into a single editor action. Unless the handler is
 * cancelled, the reply is read as a PutCommentResponse, and its code picks one branch. Code -1001
 * reopens the security code step. Code 0 reports success and, when an id came back, broadcasts a
 * newSubject event. Codes -56001 and -56002 report success with a pending-review text, 130 fails
 * with a rate-limit text, 120 shows the appeal dialog and cancels, and any other code fails. Every
 * branch returns after its action.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.module.EventModule
import kotlinx.serialization.json.Json
import com.tencent.qqstock.kuikly.feature.community.square.editor.SubjectEditor

class SubjectEditorOnSubmitCallback(private val handler: RequestHandler, private val editor: SubjectEditor, private val params: JSONObject) : (JSONObject, Boolean, String) -> Unit {

    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        // When handler.cancelCallback is set, the reply is dropped before any parsing or editor
        // call.
        if (handler.cancelCallback) {
            return
        }
        try {
            // Uses data directly if it already is a PutCommentResponse; otherwise it reparses its
            // JSON text with ignoreUnknownKeys, so extra server fields do not cause a failure.
            val responseData = if ((data as Any) is PutCommentResponse) data as PutCommentResponse else data.let {
                Json { ignoreUnknownKeys = true }.decodeFromString(PutCommentResponse.serializer(), data.toString())
            }
            if (responseData == null) {
                return
            }
            if (responseData.code == -1001) {
                editor.openSecurityCode()
                return
            }

            if (responseData.code == 0) {
                editor.doSuccess("帖子已发布，系统会持续关注是否违规~")
                // A blank id keeps the success message but sends no event, because both event
                // payloads need that id.
                if (responseData.data.isNullOrBlank()) {
                    return
                }
                // Long posts send only source and subject_id; every other type also sends the
                // content and the author's id and name.
                if (editor.subjectType == SubjectType.longType) {
                    val eventModule = editor.ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
                    val dParam = JSONObject().apply {
                        put("source", "gupiaoquan")
                        put("subject_id", responseData.data)
                    }
                    eventModule.sendEvent(editor.ctx as IPager, "newSubject", dParam)
                } else {
                    val dParam = JSONObject().apply {
                        // "square" is mapped to communityIndex; any other belong value is sent
                        // unchanged.
                        put("source", if (editor.belong == "square") "communityIndex" else editor.belong)
                        put("comment_id", responseData.data)
                        put("content", params.optString("content"))
                        // 补充用户的昵称和openid
                        put("user_id", editor.gOpenId)
                        put("user_name", editor.nickName)
                        // The same returned id fills both comment_id and subject_id.
                        put("subject_id", responseData.data)
                    }
                    val eventModule = editor.ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
                    eventModule.sendEvent(editor.ctx as IPager, "newSubject", dParam)
                }
                return
            }

            // These codes still count as success for the editor; a null or blank data falls back
            // to the built-in notice.
            if (responseData.code == -56001 || responseData.code == -56002) {
                editor.doSuccess(
                    responseData.data.orEmpty().ifBlank { "内容涉嫌违反社区规则，待审核通过后显示。" },
                )
                return
            }
            if (responseData.code == 130) {
                editor.doFail(responseData.data.orEmpty().ifBlank { "亲，您发帖过于频繁，请休息一下再发哦~" })
                return
            }
            if (responseData.code == 120) {
                // The dialog's result goes to SubjectEditorAppealDialogCallback, and doCancel is
                // called right after the dialog is requested.
                editor.ctx.showDialog("", "因触发社区规则，你的账号暂时无法发贴。", "去申诉", "我知道了", SubjectEditorAppealDialogCallback(editor))
                editor.doCancel()
                return
            }
            // Fallback order is non-blank data, then non-blank msg, then a generic retry text; for
            // example, code 500 with blank data and msg "x" fails with "x".
            editor.doFail(if (!responseData.data.isNullOrBlank()) responseData.data else if (!responseData.msg.isNullOrBlank()) responseData.msg else "发帖失败，请重试")
        }catch (thr: Throwable) {
            thr.toString()
        }
    }
}
