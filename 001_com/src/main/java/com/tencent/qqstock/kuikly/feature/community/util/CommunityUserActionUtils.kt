/*
 * Asks a server whether the user may perform a community action, and runs the action only if the
 * server raises no objection. checkState builds form parameters from the action name, the subject
 * id and, for comment_add only, the floor id. It URL-encodes them and sends them, then decodes the
 * reply into UserStateRes and branches on need_process. Three values stop the action and show an
 * account dialog, a profile-edit popup or a toast. Any other value runs doAction. Both dialog
 * helpers are public and can be called on their own.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.UserStateRes
import com.tencent.qqstock.kuikly.feature.community.model.UserStateResponse
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

// 社区用户行为工具类
class CommunityUserActionUtils {

    companion object {
        /**
         * 检查用户状态
         * @param ctx 当前Pager
         * @param action 用户操作类型
         * @param commid 帖子ID
         * @param floorid 评论ID
         * @param doAction 通过检查后的操作
         */
        fun checkState(
            ctx: BasePager,
            action: UserAction,
            commid: String? = null,
            floorid: String? = null,
            doAction: () -> Unit
        ) {
            // request supplies safeEncode and the module that sends the HTTP call.
            val request = QSRequest(ctx)
            val param = JSONObject().apply {
                put("write_scene", action.name)
                put("subject_id", commid ?: "")
                // comment_id is sent only for comment_add. Null ids are sent as empty strings.
                if (action == UserAction.comment_add) {
                    put("comment_id", floorid ?: "")
                }
            }
            val requestHandler = RequestHandler()
            // form parameters are URL-encoded one by one
            var httpParams: JSONObject? = null
            // Because write_scene and subject_id are always put, this branch is taken on every
            // call.
            if (param.length() > 0) {
                httpParams = JSONObject()
                val keys = param.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    val value = param.opt(key)
                    // Each non-null value is stringified and then encoded. For example, a null
                    // commid reaches here as the empty string and is encoded as such.
                    if (value != null) {
                        httpParams.put(key, request.safeEncode(value.toString()))
                    }
                }
            }
            request.acquireModule.httpRequest(
                "https://api.example/group/newstockgroup/RssSubject/treaty",
                true,
                null,
                httpParams,
                JSONObject().apply {
                    put("referer", "http://app.example")
                    put("Content-Type", "application/x-www-form-urlencoded")
                    put("user-agent", "axios")
                }
            ) { response, _, _ ->
                if (requestHandler.cancelCallback) {
                    // Once cancelCallback is set, neither the dialogs nor doAction run.
                    return@httpRequest
                }
                try {
                    // The response is widened to Any so it can be matched by type below.
                    val payload: Any = response
                    val res = when (payload) {
                        is UserStateRes -> payload
                        else -> {
                            try {
                                // Any other payload is converted to a string and decoded with
                                // unknown keys ignored. A decode failure yields null.
                                Json { ignoreUnknownKeys = true }.decodeFromString<UserStateRes>(payload.toString())
                            } catch (e: Exception) {
                                e.toString()
                                null
                            }
                        }
                    }
                    // When res or its data is null, no check applies and execution goes straight
                    // to doAction.
                    val state = res?.data
                    if (state != null) {
                        // Values of need_process that no branch matches fall through to doAction.
                        when (state.need_process) {
                            "account_status" -> {
                                // 用户处理结果
                                handleSuspendAccount(ctx)
                                return@httpRequest
                            }
                            "profile_status" -> {
                                // 编辑头像昵称
                                showProfileEditDialog(ctx, state)
                                return@httpRequest
                            }
                            "error_msg" -> {
                                // The toast uses the fixed fallback text when error_msg is null.
                                ctx.acquireModule<BridgeModule>("HRBridgeModule").toast(state.error_msg ?: "无法点赞")
                                return@httpRequest
                            }
                        }
                    }

                    // This line is reached only when no need_process branch returned early.
                    doAction.invoke()
                } catch (e: Throwable) {
                    // Any throwable raised in the callback, including one from doAction, is caught
                    // here and not rethrown.
                    e.toString()
                }
            }
        }

        fun handleSuspendAccount(ctx: BasePager) {
            // This is a two-button dialog. Only index 0 jumps to the appeal route, with empty
            // parameters. Other indices do nothing here.
            ctx.showDialog(
                "",
                "因账号触发了《社区规则》的禁止行为，已被暂时取消发帖及互动权限。",
                "去申诉",
                "我知道了"
            ) { index ->
                if (index == 0) {
                    SubjectJumpUtils.jumpToUrl(ctx, "qqstock://CommunityAppeal", JSONObject())
                }
            }
        }

        fun showProfileEditDialog(ctx: BasePager, data: UserStateResponse) {
            // When ban_flag is "1", the text includes mod_times_left, so a value of "3" shows as
            // 3/5. Any other flag, including null, selects the maintenance text.
            val message =
                if (data.ban_flag == "1") {
                    "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，也可使用系统默认头像和昵称（剩余${data.mod_times_left}/5次）"
                } else {
                    "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，但系统维护期间不支持自主修改，建议使用系统默认头像昵称"
                }
            // The avatar and name come from data.default and are null when default is absent.
            // ban_flag is passed through unchanged so the popup can tell the two cases apart.
            SubjectJumpUtils.jumpToUrl(ctx, "qqstock://GlobalPopDialog", JSONObject().apply {
                put("action", "editProfile")
                put("title", message)
                put("avatar", data.default?.default_head_image)
                put("name", data.default?.default_nickname)
                put("ban_flag", data.ban_flag)
            })
        }
    }
}
