/*
 * Turns the post-submit reply into an editor outcome. It skips cancelled requests and decodes the
 * body into PutCommentResponse. Its code is then mapped to doSuccess, doFail, a security-code
 * prompt or a deny dialog. On code 0 with a returned id, it also sends a newSubject event through
 * the bridge event module, whose payload depends on the subject type. params is read only for its
 * content field.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.module.EventModule
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class SubmitResponseHandler(
    private val handler: RequestHandler,
    private val editor: SubjectEditor,
    private val params: JSONObject
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        if(handler.cancelCallback){
            return
        }
        try{
            val body: Any = data
            // Decode the raw JSON body unless it is already the typed response
            val rsp = if(body is PutCommentResponse){
                body
            }else{
                try{
                    Json { ignoreUnknownKeys = true }.decodeFromString<PutCommentResponse>(data.toString())
                }catch (e : Exception){
                    e.toString()
                    null
                }
            }
            // An undecodable body ends here with a failure reported to the editor.
            if(rsp == null){
                // For an undecodable body, the transport errorMsg is shown, or a fixed retry text
                // when errorMsg is blank.
                editor.doFail(if (errorMsg.isBlank()) "发帖失败，请重试" else errorMsg)
                return
            }
            handle(rsp)
        }catch (e : Throwable){
            e.toString()
        }
    }

    private fun handle(rsp: PutCommentResponse) {
        // This is the fallback message for codes -56001 and -56002 when the server sends no data.
        val errorTip = "内容涉嫌违反社区规则，待审核通过后显示。"
        when (rsp.code) {
            -1001 -> editor.openSecurityCode()
            0 -> {
                editor.doSuccess("帖子已发布，系统会持续关注是否违规~")
                // On code 0, data holds the new id. A blank id means success is shown but no
                // newSubject event is sent.
                if (!rsp.data.isNullOrBlank()) {
                    // Long subjects send only source and subject_id. Other types also send content
                    // and author fields, and the same id under both comment_id and subject_id.
                    if (editor.subjectType == SubjectType.longType) {
                        (editor.ctx.acquireModule("KuiklyBridgeEventModule") as EventModule).sendEvent(
                            editor.ctx,
                            "newSubject",
                            JSONObject().apply {
                                put("source", "gupiaoquan")
                                put("subject_id", rsp.data)
                            }
                        )
                    } else {
                        (editor.ctx.acquireModule("KuiklyBridgeEventModule") as EventModule).sendEvent(
                            editor.ctx,
                            "newSubject",
                            JSONObject().apply {
                                // A belong of "square" is reported as communityIndex, and any
                                // other belong value passes through unchanged.
                                put("source", if (editor.belong == "square") "communityIndex" else editor.belong)
                                put("comment_id", rsp.data)
                                put("content", params.optString("content"))
                                put("user_id", editor.gOpenId)
                                put("user_name", editor.nickName)
                                put("subject_id", rsp.data)
                            }
                        )
                    }
                }
            }
            -56001 -> {
                // Code -56001 is still treated as success, and the server's data replaces the
                // fallback text when it is not blank.
                editor.doSuccess(if (rsp.data.isNullOrBlank()) errorTip else rsp.data)
            }
            -56002 -> {
                // Code -56002 is handled the same way as -56001.
                editor.doSuccess(if (rsp.data.isNullOrBlank()) errorTip else rsp.data)
            }
            130 -> {
                // Code 130 fails the submit, using the server's data when it is not blank and a
                // fixed fallback otherwise.
                editor.doFail(if (rsp.data.isNullOrBlank()) "亲，您发帖过于频繁，请休息一下再发哦~" else rsp.data)
            }
            120 -> {
                // The dialog's button result goes to SubmitDenyCallback, where index 0 opens the
                // appeal page.
                editor.ctx.showDialog("", "因触发社区规则，你的账号暂时无法发贴。", "去申诉",
                    "我知道了", SubmitDenyCallback(editor))
                // Code 120 ends the editor through doCancel rather than doFail.
                editor.doCancel()
            }
            else -> {
                // When data is blank, msg is shown; the fallback text applies only when both are
                // blank.
                editor.doFail(if (!rsp.data.isNullOrBlank()) rsp.data else if (!rsp.msg.isNullOrBlank()) rsp.msg else "发帖失败，请重试")
            }
        }
    }
}
