/*
 * Asks the server whether the user may perform a follow-type write action. The answer is routed to
 * a dialog, a profile popup, a toast or the caller's callback. checkWriteSceneTreaty sends the
 * URL-encoded action name, decodes the JSON reply into UserStateResponse and calls onPreFinish
 * before branching. handleSuspendAccount and handleProfileViolation are the follow-ups for a
 * suspended account and a flagged profile.
 */
package com.tencent.qqstock.kuikly.pages.search.request

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.pages.community.data.UserStateResponse
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import kotlinx.serialization.json.Json

object UserSocialUtils {
    /**
     * 检查用户社交操作权限
     * @param ctx 上下文
     * @param action 写操作场景
     * @param callback 检查回调
     */
    fun checkWriteSceneTreaty(
        ctx: BasePager, // 上下文
        action: UserSocialAction,
        callback: ICheckWriteSceneCallback?,   // 最前方的回调
    ) {
        // The outcome arrives asynchronously in the httpRequest callback. A non-zero code or any
        // thrown error ends in onCheckFailed. Only the fall-through case with code 0 reaches
        // onCheckAccess.
        val pagerCtx = ctx as IPager;
        val requester = QSRequest(pagerCtx)
        val params = JSONObject().apply {
            put("write_scene", action.name)
        }
        val requestHandler = RequestHandler()
        // 参数值逐个进行URL编码
        val encodedParams = if (params.length() > 0) {
            // Each value is URL-encoded as a string. params always holds write_scene here, so the
            // null branch is not taken.
            JSONObject().apply {
                for (key in params.keys()) {
                    params.opt(key)?.let { put(key, requester.codecModule.urlEncode(it.toString())) }
                }
            }
        } else {
            null
        }
        requester.acquireModule.let {
            // The headers declare a form-urlencoded body with a fixed referer and user agent.
            val headers = JSONObject().apply {
                put("referer", "http://zixuanguapp.finance.qq.com")
                put("Content-Type", "application/x-www-form-urlencoded")
                put("user-agent", "axios")
            }
            return@let it.httpRequest(
                "https://proxy.finance.qq.com/group/newstockgroup/RssSubject/treaty",
                true,
                null,
                encodedParams,
                headers
            ) { j: JSONObject, z: Boolean, str: String ->
                if(requestHandler.cancelCallback){
                    // When the handler's cancelCallback flag is set, the reply is dropped and no
                    // callback method runs.
                    return@httpRequest
                }
                try {
                    // The reply is used directly if it already is a UserStateResponse. Otherwise
                    // its text is decoded with unknown keys ignored, so extra server fields do not
                    // throw.
                    val data = if ((j as Any) is UserStateResponse) j as Any as UserStateResponse else Json { ignoreUnknownKeys = true }.decodeFromString<UserStateResponse>(
                        j.toString()
                    )
                    callback?.onPreFinish()// 顺序很重要 先关闭窗口后打开其他窗口
                    if (data?.code == 0) {
                        when {
                            // Branch order sets precedence: a suspended account beats a profile
                            // violation, which beats a server error message. These three show UI
                            // and call neither onCheckAccess nor onCheckFailed.
                            data.accountStatus == "1" -> {
                                handleSuspendAccount(ctx)
                            }

                            data.profileStatus == "1" -> {
                                handleProfileViolation(ctx, data)
                            }

                            (data.need_process == "error_msg") && !data.error_msg.isNullOrEmpty() -> {
                                // The toast is shown only when need_process is error_msg and the
                                // message is non-empty. An empty message falls through to
                                // onCheckAccess.
                                val toast = ctx.acquireModule<BridgeModule>("HRBridgeModule")
                                toast.toast(data.error_msg)
                            }
                            else -> {
                                callback?.onCheckAccess()
                            }
                        }

                    } else {
                        callback?.onCheckFailed();
                    }
                } catch (e: Throwable) {
                    // 处理异常
                    val exceptionMessage = e.toString()
                    // Any thrown error ends with the same close-then-fail sequence as a non-zero
                    // code.
                    callback?.onPreFinish()// 顺序很重要 先关闭窗口后打开其他窗口
                    callback?.onCheckFailed()
                }

            }
        }
    }

    /**
     * Shows a suspension notice. When the dialog callback reports 0, it opens the community appeal
     * route with empty parameters.
     */
    fun handleSuspendAccount( ctx: BasePager ) {
        // 显示弹窗

        ctx.showDialog(
             "" ,
            "因账号触发社区规则，处于封号状态，暂时不支持该操作。",
             "去申诉",
            "我知道了"
        ) {it ->
            if (it == 0) {
                SubjectJumpUtils.jumpToUrl(
                    ctx as IPager,
                    "qqstock://CommunityAppeal",
                    JSONObject()
                )
            }
        }
    }

    fun handleProfileViolation( ctx: BasePager, data: UserStateResponse) {
        // With ban_flag "1" the text reports the remaining edits, so mod_times_left 3 gives
        // 剩余3/5次. Any other value uses the maintenance wording.
        val title  = when {
            data.ban_flag == "1" ->
                "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，也可使用系统默认头像和昵称（剩余${data.mod_times_left}/5次）"

            else -> "因头像昵称疑似违规，暂不支持发帖和互动，您可修改头像昵称来恢复权限，但系统维护期间不支持自主修改，建议使用系统默认头像昵称"
        }
        // Opens a global popup with the editProfile action. The avatar and name come from the
        // default block and are put as null when that block is absent.
        SubjectJumpUtils.jumpToUrl( ctx as IPager, "qqstock://GlobalPopDialog", JSONObject().apply {
            put("action", "editProfile")
            put("title", title)
            put("avatar", data.`default`?.default_head_image)
            put("name", data.`default`?.default_nickname)
            put("ban_flag", data.ban_flag)
        })
    }

}
