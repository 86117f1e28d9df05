/*
 * Runs the flow for reposting a video as a community comment. It checks the user's login and
 * permission to post, opens a half-screen editor that already holds a link to the video, and sends
 * what the user writes to the comment API. openEditor calls check, which reads the user info and
 * then calls preCheck; the send token that preCheck returns goes to the callback that shows the
 * editor and subscribes to two bridge events. Editor events go to onSubmit or onClose, and a
 * security-code event stores a ticket and sends the last EditorData again. The cancel flag, the
 * token, the ticket and the last editor data are state shared by these callbacks.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.SendInfoResponse
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.news.video.model.VideoModel
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.SemiEditorModule
import kotlinx.serialization.json.Json

/**
 * ctx supplies the modules, requests, timers and dialogs; the video's news_id, news_type and
 * news_title fill the link and the request body.
 */
class VideoTurnEditor(val ctx: BasePager, val videoModel: VideoModel) {
    /**
     * Set by cancel() and read only before preCheck starts and when its response arrives; a
     * request already sent by onSubmit still runs.
     */
    private var cancel = false
    /**
     * Taken from a successful security-code event and added to every later submission as "ticket".
     */
    private var ticket: String? = null
    /**
     * The send_token from preCheck, sent with each submission; it can be null if the response
     * carries none.
     */
    private var sendToken: String? = null
    /**
     * The last data passed to onSubmit, so a submission can be sent again once a security ticket
     * arrives.
     */
    private var editorData: EditorData? = null
    private var gOpenId: String = ""
    private var nickName: String = ""
    /**
     * Subscription ids returned by subscribeEvent; onClose needs them to unsubscribe.
     */
    private var securityCodeCallback: String? = null
    private var semiEditorResponse: String? = null
    /**
     * Keyed by request kind, so a new request of one kind cancels the callback of the one before
     * it.
     */
    private val requestHandlers = hashMapOf<String, RequestHandler>()


    /**
     * If user info is null, the flow stops without a message; an anonymous user gets a login
     * prompt, and the flow is not resumed after login.
     */
    private fun check(checkCallbackFn: (String?) -> Unit) {
        val loginBridge = ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginBridge.getUserInfo { userInfo ->
            userInfo ?: return@getUserInfo
            if (userInfo.optString("openid") == "anonymous") {
                loginBridge.login {}
                return@getUserInfo
            }
            gOpenId = userInfo.optString("gOpenid")
            nickName = userInfo.optString("nickName")
            // If "nickName" is blank, the lower-case "nickname" key is tried.
            if (nickName.isBlank()) {
                nickName = userInfo.optString("nickname")
            }
            if (!cancel) {
                preCheck(checkCallbackFn)
            }
        }
    }

    fun cancel() {
        cancel = true
    }

    /**
     * The editor and event modules come from the ctx parameter, while the rest of the class uses
     * the constructor's ctx.
     */
    fun openEditor(ctx: IPager) {
        check {
            this.sendToken = it
            val semiEditorModule = ctx.acquireModule<SemiEditorModule>(SemiEditorModule.getModuleName())
            semiEditorModule.showSemiEditor(JSONObject().apply {
                put("semi_type", "new_half_editor")
                put("query", JSONObject().apply {
                    put("type", videoModel.news_type.toString())
                    put("id", videoModel.news_id)
                    put("action", "turn")
                    put("post_scene", "video")
                    put("link", getLink())
                })
            })
            val eventModule = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
            // Each event is decoded leniently into EditorData; action "close" only unsubscribes,
            // and any other action is treated as a submission.
            semiEditorResponse = eventModule.subscribeEvent(ctx, "semiEditorResponse") {
                (ctx.acquireModule<BridgeModule>("HRBridgeModule")).also { module ->
                    module.log("kuikly 收到通知$it")
                }
                val data = Json {
                    ignoreUnknownKeys = true
                    explicitNulls = false
                    isLenient = true
                }.decodeFromString(EditorData.serializer(), it.toString())
                if (data.action == "close") {
                    onClose()
                    return@subscribeEvent
                } else {
                    // Non-blank content is decoded through SafeDecoder, except on OhOs where it is
                    // passed on unchanged.
                    if (!ctx.pageData.isOhOs && !data.content.isNullOrBlank()) {
                        val decodeModule = ctx.acquireModule<CodecModule>("KRCodecModule")
                        data.content = SafeDecoder.decodeSafe(decodeModule, data.content!!)
                    }
                    onSubmit(data)
                    return@subscribeEvent
                }
            }
            // On success with a non-blank ticket, the ticket is stored and the stored editorData
            // is sent again; if no data was stored yet, nothing is sent. Any other result ends in
            // doFail.
            securityCodeCallback =
                eventModule.subscribeEvent(ctx, "SHY:com.tencent.shy.securityCode:securityCode") { obj ->
                    if (obj?.optString("status") == "success") {
                        if (obj.optString("ticket").isNullOrBlank()) {
                            doFail()
                        } else {
                            ticket = obj.optString("ticket")
                            this.editorData?.also {
                                onSubmit(it)
                            }
                        }
                    } else {
                        doFail()
                    }
                }
        }
    }

    /**
     * Posts an empty body; any earlier preCheck callback is cancelled first, so only the latest
     * response is acted on.
     */
    private fun preCheck(checkCallbackFn: (String?) -> Unit) {
        requestHandlers["preCheck"].also { it?.cancelCallBack() }
        requestHandlers["preCheck"] = QSRequest(ctx).requestPost<SendInfoResponse>(
            "https://api.market.example/group/newstockgroup/comment/preSendInfo",
            JSONObject()
        ) { response ->
            (ctx.acquireModule<BridgeModule>("HRBridgeModule")).also { module ->
                module.log("kuikly 鉴权结果$response")
            }
            // A cancel that happened while the request was in flight stops the flow here.
            if (cancel) {
                return@requestPost
            }
            // Only an explicit could_remark other than 1 blocks the post
            if (response?.data?.could_remark != null && response?.data?.could_remark != 1) {
                // Example: could_remark 0 closes the editor after 300 ms and shows
                // could_remark_msg or the default text; null or 1 passes send_token on to the
                // callback.
                setTimeout(BridgeManager.currentPageId, 300) {
                    closeSemi()
                    doFail(response?.data?.could_remark_msg ?: "因对方设置，该贴暂不支持评论")
                }
            } else {
                checkCallbackFn(response?.data?.send_token)
            }
        }
    }

    /**
     * Unsubscribes from both events and then closes the editor on the native side.
     */
    private fun closeSemi() {
        onClose()
        val semiEditorModule = ctx.acquireModule<SemiEditorModule>(SemiEditorModule.getModuleName())
        semiEditorModule.closeSemiEditor()
    }

    /**
     * The security-code page reports back through the event that openEditor subscribed to.
     */
    private fun openSecurityCode() {
        SubjectJumpUtils.jumpToUrl(
            ctx, "qqstock://SHY", JSONObject().apply {
                put("p_key", "com.tencent.shy.securityCode")
                put("p_showNav", false)
                put("p_url", "index?from=semiEditor")
            }
        )
    }

    /**
     * Builds a JSON string that holds a title, an in-app link and an H5 URL with that link
     * URL-encoded inside it; the same string goes to the editor query and to the submission.
     */
    private fun getLink(): String {
        val wxLink =
            "qqstock://stockhybrid/com.tencent.shy.update_proxy/index?version=8.4.0&isHippy=true&p_key=videoRelated&p_showNav=true&news_id=${videoModel.news_id}"
        val h5Link =
            "https://web.market.example/resources/shy/news/live/index.html#/videodetail?video_id=" +
                    "${videoModel.news_id}&type=" +
                    "${videoModel.news_type}&wxurl=" +
                    ctx.acquireModule<CodecModule>("KRCodecModule").urlEncode(wxLink)
        val link = JSONObject().apply {
            put("title", "【视频】" + videoModel.news_title)
            put("data", JSONObject().apply {
                put("hyperHybirdUrl", wxLink)
                put("hyperH5Url", h5Link)
            })
            put("type", "hyper")
        }.toString()
        return link
    }

    private fun getPlaceHolder() = "谈谈我的看法"

    private fun onSubmit(editorData: EditorData) {
        val requestBodyJsonObj = JSONObject()
        requestBodyJsonObj.put("comment_identify", 1)
        // The video title is wrapped in \u0001 separators after the user's text
        requestBodyJsonObj.put("content", editorData.content + "\u0001" + "【视频】" + videoModel.news_title + "\u0001")
        requestBodyJsonObj.put("attitude", 0)
        requestBodyJsonObj.put("parent_id", videoModel.news_id)
        requestBodyJsonObj.put("news_id", videoModel.news_id)
        requestBodyJsonObj.put("link", getLink())
        requestBodyJsonObj.put("map_id", "news_${videoModel.news_id}")
        requestBodyJsonObj.put("send_token", sendToken)
        ticket?.also { requestBodyJsonObj.put("ticket", it) }
        // Images are numbered by their position in the list, so ["a", "", "c"] yields image_1 and
        // image_3. A "_prop" of "width,height" is added only when imagesInfo has the same size as
        // the list and a non-null entry at that index.
        editorData.imageList?.also { list ->
            if (list.isNotEmpty()) {
                list.forEachIndexed { index, it ->
                    if (!it.isNullOrBlank()) {
                        requestBodyJsonObj.put("image_${index + 1}", it)
                        editorData.imagesInfo?.also { props ->
                            if (props.isNotEmpty() && props.size == list.size) {
                                props[index]?.also {
                                    requestBodyJsonObj.put(
                                        "image_${index + 1}_prop",
                                        "${it.width},${it.height}"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // Stored before the request so that a later security ticket can send the same data again.
        this.editorData = editorData
        requestHandlers["putComment"].also { it?.cancelCallBack() }
        requestHandlers["putComment"] = QSRequest(ctx).requestPost<PutCommentResponse>(
            "https://api.market.example/group/newstockgroup/comment/putSubject",
            requestBodyJsonObj
        ) { response ->
            if (response == null) {
                doFail()
                return@requestPost
            }
            when (response.code) {
                -1001 -> {
                    // The editor is closed directly, not through closeSemi, so the subscriptions
                    // stay open and can receive the security ticket.
                    openSecurityCode()
                    ctx.acquireModule<SemiEditorModule>(
                        SemiEditorModule.getModuleName()
                    ).closeSemiEditor()
                }

                0 -> {
                    doSuccess()
                }

                // This dialog leaves the editor open; button index 0 opens the appeal page.
                120 -> {
                    ctx.showDialog(
                        "",
                        "因触发社区规则，你的账号暂时无法发贴。",
                        "去申诉",
                        "我知道了"
                    ) {
                        if (it == 0) {
                            SubjectJumpUtils.jumpToUrl(
                                ctx,
                                "qqstock://CommunityAppeal",
                                JSONObject()
                            )
                        }
                    }
                }

                -56001, -56002 -> {
                    // These codes show the server's own message.
                    doFail(response.msg)
                }

                else -> {
                    doFail()
                }

            }
        }
    }

    /**
     * The message appears after 300 ms, and a null or blank msg falls back to the default failure
     * text; the editor closes at once.
     */
    fun doFail(msg: String? = null) {
        setTimeout(BridgeManager.currentPageId, 300) {
            (ctx.acquireModule<BridgeModule>("HRBridgeModule")).toast(if (msg.isNullOrBlank()) "发布失败" else msg)
        }
        closeSemi()
    }

    /**
     * Like doFail, the toast waits 300 ms while the editor closes at once.
     */
    fun doSuccess() {
        setTimeout(BridgeManager.currentPageId, 300) {
            (ctx.acquireModule<BridgeModule>("HRBridgeModule")).toast("帖子已发布，系统会持续关注是否违规~")
        }
        closeSemi()
    }

    /**
     * The stored ids are not cleared, so a later call unsubscribes the same ids again.
     */
    fun onClose() {
        val eventModule = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        securityCodeCallback?.also {
            eventModule.unSubscribeEvent(ctx, "SHY:com.tencent.shy.securityCode:securityCode", it)
        }
        semiEditorResponse?.also {
            eventModule.unSubscribeEvent(ctx, "semiEditorResponse", it)
        }
    }
}
