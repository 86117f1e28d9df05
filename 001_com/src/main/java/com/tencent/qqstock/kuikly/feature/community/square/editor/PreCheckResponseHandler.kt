/*
 * Handles the comment pre-check reply for SubjectEditor by decoding it into SendInfoResponse and
 * deciding whether commenting may go on. When allowed, the send token goes to checkCallbackFn.
 * When denied, PreCheckDenyAction runs after a delay. An undecodable body reaches the callback as
 * a null token. Nothing happens once the request handler's cancelCallback is set, and no callback
 * or deny action is started while the editor is cancelled.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.SendInfoResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class PreCheckResponseHandler(
    private val handler: RequestHandler,
    private val editor: SubjectEditor,
    private val checkCallbackFn: (token: String?) -> Unit
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        if(handler.cancelCallback){
            return
        }
        try{
            val body: Any = data
            // Decode the raw JSON body unless it is already the typed response
            val rsp = if(body is SendInfoResponse){
                body
            }else{
                try{
                    Json { ignoreUnknownKeys = true }.decodeFromString<SendInfoResponse>(data.toString())
                }catch (e : Exception){
                    e.toString()
                    null
                }
            }
            if(rsp == null){
                // Both the null-token path and the normal path check editor.cancel, so a cancelled
                // editor gets no callback.
                if(!editor.cancel) {
                    (editor.ctx.acquireModule("HRBridgeModule") as BridgeModule).log("kuikly 鉴权结果" + rsp)
                    checkCallbackFn(null)
                }
                return
            }
            if (!editor.cancel) {
                (editor.ctx.acquireModule("HRBridgeModule") as BridgeModule).log("kuikly 鉴权结果" + rsp)
                // A missing could_remark counts as allowed. Only a present value other than 1,
                // such as 0, takes the deny path.
                if (rsp.data?.could_remark == null ||
                    rsp.data?.could_remark == 1) {
                    checkCallbackFn(rsp.data?.send_token)
                } else {
                    // The deny action is scheduled 300 ms later on the current page's timer, and
                    // it also closes the editor.
                    setTimeout(BridgeManager.getCurrentPageId(), 300) {
                        PreCheckDenyAction(editor, rsp).invoke()
                    }
                }
            }
        }catch (e : Throwable){
            e.toString()
        }
    }
}
