/*
 * Checks the user's account state on the server before letting a community action run. checkState
 * builds form parameters from the action name and subject id, and adds the comment id only for
 * comment_add. It URL-encodes each value, posts the form and decodes the reply as
 * UserStateResponse. need_process then picks one outcome: the suspension dialog, the
 * profile-violation popup, a toast, or the caller's doAction. Decode failures and non-zero codes
 * also run doAction. The two dialog helpers only need the pager passed in.
 */
package com.tencent.qqstock.kuikly.pages.community.utils

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.pages.community.data.UserStateResponse
import kotlinx.serialization.json.Json

class CommunityUserActionUtils {
    companion object {
        /**
         * doAction runs inside the HTTP callback, never before checkState returns. It does not run
         * at all when a blocking branch is taken or the callback is cancelled.
         */
        fun checkState(ctx: BasePager, action: UserAction, subjectId: String? = null, commentId: String? = null, doAction: () -> Unit) {
            val request = QSRequest(ctx)
            val param = JSONObject()
            // The enum constant's name, such as comment_add, is sent as write_scene unchanged, so
            // renaming a UserAction constant changes the request.
            param.put("write_scene", action.name)
            // Null ids become empty strings, so the subject_id key is always sent.
            param.put("subject_id", subjectId ?: "")
            if (action == UserAction.comment_add) {
                param.put("comment_id", commentId ?: "")
            }
            val handler = RequestHandler()

            // Each value is converted with toString and passed through the codec module's
            // urlEncode; entries whose opt result is null are left out.
            val curParam = if (param.length() > 0) {
                val requestParam = JSONObject()
                val iterator = param.keys()
                while (iterator.hasNext()) {
                    val key = iterator.next()
                    val value = param.opt(key)
                    if (value != null) {
                        requestParam.put(key, request.codecModule.urlEncode(value.toString()))
                    }
                }
                requestParam
            } else {
                null
            }

            val url = "https://api.example/group/newstockgroup/RssSubject/treaty"

            // 创建请求头
            val header = JSONObject().apply {
                put("referer", "http://referer.example")
                put("Content-Type", "application/x-www-form-urlencoded")
                put("user-agent", "axios")
            }
            request.acquireModule.httpRequest(
                url, true, null, curParam, header, callback = { data, success, message ->
                    if (handler.cancelCallback) {
                        return@httpRequest
                    }
                    try {
                        val raw: Any = data
                        // The reply may already be a UserStateResponse. Otherwise its string form
                        // is parsed with unknown JSON keys ignored, so extra server fields do not
                        // throw.
                        val bean: UserStateResponse? = when (raw) {
                            is UserStateResponse -> raw
                            else -> {
                                val json = Json { ignoreUnknownKeys = true }
                                json.decodeFromString(UserStateResponse.serializer(), data.toString())
                            }
                        }
                        if (bean == null) {
                            // 解析出错时直接放行动作
                            doAction()
                        } else {
                            // Order matters here: a non-zero code runs doAction before
                            // need_process is read, so need_process only blocks when code is 0.
                            // For example, code 1 with need_process handleSuspendAccount still
                            // runs the action.
                            when {
                                bean.code != 0 -> {
                                    // 非0 时直接放行
                                    doAction()
                                }
                                bean.need_process == "handleSuspendAccount" -> {
                                    handleSuspendAccount(ctx)
                                }
                                bean.need_process == "handleProfileViolation" -> {
                                    showProfileViolationDialog(ctx, bean)
                                }
                                bean.need_process == "handleErrorMsg" -> {
                                    val bridgeModule = ctx.acquireModule<BridgeModule>("HRBridgeModule")
                                    // A null error_msg falls back to a fixed message, and doAction
                                    // is not run in this branch.
                                    bridgeModule.toast(bean.error_msg ?: "无法点赞")
                                }
                                else -> {
                                    // Any other need_process value, including null, lets the
                                    // action go ahead.
                                    doAction()
                                }
                            }
                        }
                    } catch (e: Throwable) {
                        // 忽略异常，直接放行
                        e.toString()
                        // Any exception thrown while decoding or branching also lets the action
                        // through.
                        doAction()
                    }
                })

        }

        fun handleSuspendAccount(ctx :BasePager) {
            // Button index 0 opens the appeal page with empty parameters; index 1 or any other
            // value only closes the dialog.
            ctx.showDialog("", "因触发社区规则，你的账号暂时无法发贴。", "去申诉", "我知道了") { which ->
                when (which) {
                    0 -> {
                        // 去申诉
                        val pager = (ctx as IPager)
                        SubjectJumpUtils.jumpToUrl(pager, "qqstock://CommunityAppeal", JSONObject())
                    }
                    1 -> { /* 关闭 */ }
                }
            }
        }

        fun showProfileViolationDialog(ctx :BasePager,data: UserStateResponse) {
            // A ban_flag of "1" puts the remaining modification count over 5 into the title, so
            // mod_times_left 3 gives 剩余3/5次; any other ban_flag, including null, gets the
            // maintenance wording.
            val title = if (data.ban_flag=="1"){
                "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，也可使用系统默认头像和昵称（剩余"+data.mod_times_left+"/5次）"
            }else{
                "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，但系统维护期间不支持自主修改，建议使用系统默认头像昵称"
            }

            val pager = (ctx as IPager)
            // The popup is opened through a page jump, not showDialog. Avatar and name are null
            // when data.default is absent.
            SubjectJumpUtils.jumpToUrl(pager, "qqstock://GlobalPopDialog", JSONObject().apply {
                put("action", "editProfile")
                put("title", title)
                put("avatar", data.default?.default_head_image)
                put("name",data.default?.default_nickname)
                put("ban_flag",data.ban_flag)
            } )
        }
    }
}
