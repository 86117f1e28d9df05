/*
 * Asks the server whether the current user may perform a community write action and turns the
 * answer into UI or callbacks. checkWriteSceneTreaty posts the action name as an encoded form
 * field, then decodes the reply as UserStateRes. A zero code is dispatched on need_process.
 * Account and profile problems go to handleSuspendAccount and handleProfileViolation, which show
 * dialogs instead of reporting access. Any other result ends in onCheckAccess or onCheckFailed on
 * the optional callback.
 */
package com.tencent.qqstock.kuikly.feature.search.service

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.UserStateRes
import com.tencent.qqstock.kuikly.feature.community.model.UserStateResponse
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import kotlinx.serialization.json.Json

object UserSocialUtils {

    /**
     * check用户是否被封号或者未通过审核
     *
     * @param ctx 页面
     * @param action 场景，like 发帖 评论
     * @param callback callback
     */
    fun checkWriteSceneTreaty(
        ctx: BasePager,
        action: UserSocialAction,
        callback: ICheckWriteSceneCallback?
    ) {

        val request = QSRequest(ctx)
        val params = JSONObject()
        // write_scene carries the enum constant's name, for example follow_add.
        params.put("write_scene", action.name)
        val requestHandler = RequestHandler()
        // Each non-null value is passed through safeEncode and stored under the same key, forming
        // the body posted below.
        val postParams: JSONObject? = if (params.length() > 0) {
            val encoded = JSONObject()
            val keys = params.keys()
            while (keys.hasNext()) {
                val k = keys.next()
                val v = params.opt(k)
                if (v != null) {
                    encoded.put(k, request.safeEncode(v.toString()))
                }
            }
            encoded
        } else null

        request.acquireModule.httpRequest(
            "https://proxy.finance.qq.com/group/newstockgroup/RssSubject/treaty",
            true,
            null,
            postParams,
            JSONObject().apply {
                put("referer", "http://zixuanguapp.finance.qq.com")
                put("Content-Type", "application/x-www-form-urlencoded")
                put("user-agent", "axios")
            },
        ) { data, isSuccess, errorMsg  ->

            if (requestHandler.cancelCallback) return@httpRequest
            // Any Throwable raised in this block is caught and dropped, so in that case no further
            // callback fires.
            try {
                // data may already be a UserStateRes; otherwise its string form is decoded with
                // unknown keys ignored, and a decode failure gives null, which leads to
                // onCheckFailed.
                val dataWrapper = if ((data as Any) is UserStateRes) {
                    data as UserStateRes
                } else try {
                    Json { ignoreUnknownKeys = true }
                        .decodeFromString<UserStateRes>(data.toString())
                } catch (ex: Exception) {
                    ex.toString()
                    null
                }

                // onPreFinish fires for every reply that gets this far, before the access or
                // failure outcome and whatever the code.
                callback?.onPreFinish()

                // need_process is inspected only for code 0; any other code or an undecodable
                // reply calls onCheckFailed.
                if (dataWrapper != null && dataWrapper.code == 0) {
                    val userState = dataWrapper.data
                    when {
                        // The account and profile branches show UI and call neither onCheckAccess
                        // nor onCheckFailed.
                        userState?.need_process == "account_status" -> handleSuspendAccount(ctx)
                        userState?.need_process == "profile_status" -> handleProfileViolation(ctx, userState)
                        userState?.need_process == "error_msg" -> {
                            val msg = userState.error_msg
                            // A non-empty error_msg is toasted and ends the check with no
                            // callback; an empty or null one falls through to onCheckAccess.
                            if (!msg.isNullOrEmpty()) {
                                ctx.acquireModule<BridgeModule>("HRBridgeModule").toast(msg)
                                return@httpRequest
                            }
                            callback?.onCheckAccess()
                        }

                        else -> callback?.onCheckAccess()
                    }
                } else {
                    callback?.onCheckFailed()
                }
            } catch (t: Throwable) {
                t.toString()
            }
        }
    }

    /**
     * Shows the suspension dialog; only a dialog action of 0 opens the appeal page, and any other
     * value does nothing here.
     */
    fun handleSuspendAccount(ctx: BasePager) {
        ctx.showDialog(
            "",
            "因账号触发社区规则，处于封号状态，暂时不支持该操作。",
            "去申诉",
            "我知道了"
        ) { action: Int ->
            if (action == 0) {
                SubjectJumpUtils.jumpToUrl(ctx, "qqstock://CommunityAppeal", JSONObject())
            }
        }
    }

    fun handleProfileViolation(ctx: BasePager, data: UserStateResponse) {
        // With ban_flag "1" the title shows the remaining edits out of 5, so mod_times_left 3
        // renders 剩余3/5次; any other flag, null included, uses the maintenance text.
        val dialogTitle = if (data.ban_flag == "1") {
            "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，也可使用系统默认头像和昵称（剩余${data.mod_times_left}/5次）"
        } else {
            "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，但系统维护期间不支持自主修改，建议使用系统默认头像昵称"
        }
        // The dialog route gets the title, the default avatar and nickname (both null when
        // data.default is null) and the raw ban_flag.
        SubjectJumpUtils.jumpToUrl(
            ctx,
            "qqstock://GlobalPopDialog",
            JSONObject().apply {
                put("action", "editProfile")
                put("title", dialogTitle)
                put("avatar", data.default?.default_head_image)
                put("name", data.default?.default_nickname)
                put("ban_flag", data.ban_flag)
            }
        )
    }
}
