/*
 * Opens a half-screen comment editor for a video item, then posts what the user writes as a
 * comment that links to the video. openEditor first runs check, which reads the user info, and
 * then preCheck, which asks the server whether commenting is allowed and gets a send token. Only
 * after that does it show the editor and subscribe to two events: the editor's response and the
 * security-code result. onSubmit builds the post request, and the reply code decides whether
 * doSuccess, doFail, a dialog or the security-code page follows. The cancel flag, the send token,
 * the ticket and the last editor data are shared across these callbacks, and onClose removes both
 * subscriptions.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.SemiEditorModule
import com.tencent.qqstock.kuikly.pages.community.data.SendInfoResponse
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.pages.news.video.data.VideoModel

/**
 * One instance carries a single comment session, and its fields are filled in by asynchronous
 * callbacks as they arrive.
 */
class VideoTurnEditor(
    val ctx: BasePager,
    val videoModel: VideoModel
) {
    /**
     * Comes from preCheck's send_token and can be null when preCheck's request failed. It is sent
     * with every submit.
     */
    private var sendToken: String? = null
    /**
     * Once cancel() sets this, the pending user-info and preCheck callbacks stop before the editor
     * opens. Nothing resets it.
     */
    private var cancel: Boolean = false
    /**
     * Subscription id from subscribeEvent, kept so onClose can unsubscribe with it.
     */
    private var semiEditorResponse: String? = null
    private var securityCodeCallback: String? = null
    /**
     * Set only by a successful security-code event and never cleared, so every later submit from
     * this instance carries it.
     */
    private var ticket: String? = null
    /**
     * The last data passed to onSubmit, reused when the security-code check succeeds and the
     * comment is resubmitted.
     */
    private var editorData: EditorData? = null
    private var gOpenId: String = ""
    private var nickName: String = ""

    /**
     * Keyed by request name, so that starting a request of the same kind first cancels the
     * callback of the previous one.
     */
    private var requestHandlers = hashMapOf<String, RequestHandler>()
    private val placeHolder: String
        get() {
            return "谈谈我的看法"
        }

    /**
     * finishCallback runs only for a logged-in, non-anonymous user and only while the session is
     * not cancelled. When the user info is null, nothing happens.
     */
    private fun check(finishCallback: (String?) -> Unit) {
        val loginModule = ctx.acquireModule("KuiklyBridgeLoginModule") as LoginModule
        loginModule.getUserInfo {
            if (it != null) {
                // For an anonymous user a login is started, but its callback is empty, so
                // finishCallback never runs and the editor does not open on this call.
                if (it.optString("openid") == "anonymous") {
                    loginModule.login {
                    }
                } else {
                    gOpenId = it.optString("gOpenid")
                    nickName = it.optString("nickName")
                    // Falls back to the lowercase "nickname" key when "nickName" is blank.
                    if (nickName.isNullOrBlank()) {
                        nickName = it.optString("nickname")
                    }
                    if (!cancel) {
                        preCheck(finishCallback)
                    }
                }
            }
        }
    }

    fun cancel() {
        cancel = true
    }

    /**
     * Everything here runs inside check's callback, so the editor opens only after preCheck allows
     * commenting or its request fails.
     */
    fun openEditor(ctx: IPager) {
        check { sendToken ->
            this.sendToken = sendToken
            val openModule = ctx.acquireModule(SemiEditorModule.getModuleName()) as SemiEditorModule
            val argument = JSONObject()
            argument.put("showForward", 0)
            argument.put("placeholder", placeHolder)
            argument.put("showInsertImage", true)
            val array = JSONArray()
            // Eight bracketed emoji tags are offered as recommendations, three emoji sets are
            // enabled, and "emoji" is the only type.
            array.put("[呲牙]")
            array.put("[流泪]")
            array.put("[微笑]")
            array.put("[撇嘴]")
            array.put("[得意]")
            array.put("[尴尬]")
            array.put("[偷笑]")
            array.put("[发呆]")
            argument.put("recommendEmoji", array)
            val array1 = JSONArray()
            array1.put("base")
            array1.put("static")
            array1.put("dynamic")
            argument.put("emojiConfig", array1)
            val jsonArray = JSONArray()
            jsonArray.put("emoji")
            argument.put("type", jsonArray)
            openModule.showSemiEditor(argument)
            val eventModule = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
            // Every editor response passes through here. The returned id is stored so onClose can
            // unsubscribe.
            semiEditorResponse = eventModule.subscribeEvent(ctx, "semiEditorResponse") {
                ctx.acquireModule<BridgeModule>("HRBridgeModule").log("kuikly 收到通知$it")
                // A lenient decoder is built for each event: unknown keys are ignored, absent
                // nullable fields decode as null, and loosely formatted JSON is accepted.
                val editorData = kotlinx.serialization.json.Json {
                    this.ignoreUnknownKeys = true
                    this.explicitNulls = false
                    this.isLenient = true
                }.decodeFromString(EditorData.serializer(), it.toString())
                // A "close" action only removes the subscriptions. Any other action is treated as
                // a submit.
                if (editorData.action == "close") {
                    onClose()
                } else {
                    // The content is URL-decoded on every platform except OhOS. Blank content is
                    // left unchanged.
                    if (!ctx.pageData.isOhOs()) {
                        val editText = editorData.content
                        if (!editText.isNullOrBlank()) {
                            val cryptionModule =
                                ctx.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule
                            editorData.content = cryptionModule.urlDecode(editText)
                        }
                    }
                    onSubmit(editorData)
                }
            }
            securityCodeCallback = eventModule.subscribeEvent(
                ctx,
                "SHY:com.tencent.shy.securityCode:securityCode"
            ) {
                // A "success" status with a non-blank ticket stores the ticket and resubmits the
                // saved editorData. Any other result ends in doFail.
                if (it?.optString("status") == "success" && !it?.optString("ticket").isNullOrBlank()) {
                    ticket = it?.optString("ticket")
                    // 重新提交
                    onSubmit(editorData!!)
                } else {
                    doFail()
                }
            }
        }
    }

    private fun preCheck(finishCallback: (String?) -> Unit) {
        // Cancels the callback of an earlier preCheck so that only the latest result drives the
        // flow.
        requestHandlers["preCheck"]?.cancelCallBack()
        requestHandlers["preCheck"] = QSRequest(ctx).requestPost<SendInfoResponse>(
            "https://api.example/group/newstockgroup/comment/preSendInfo",
            JSONObject(),
            {
                ctx.acquireModule<BridgeModule>("HRBridgeModule").log("kuikly 鉴权结果$it")
                if (cancel) {
                    return@requestPost
                }
                // A missing could_remark counts as allowed. For example, null or 1 continues to
                // finishCallback, while 0 closes the editor and shows the server's message or the
                // default text.
                if (it?.data?.could_remark != null && it?.data?.could_remark != 1) {
                    // After a 300 ms delay the editor is closed and the failure toast is shown.
                    setTimeout(BridgeManager.getCurrentPageId(), 300) {
                        closeSemi()
                        doFail(it?.data?.could_remark_msg ?: "因对方设置，该贴暂不支持评论")
                    }
                } else {
                    // The token passed on may be null when the response has no data.
                    finishCallback(it?.data?.send_token)
                }
            }, {
                ctx.acquireModule<BridgeModule>("HRBridgeModule").log("kuikly 鉴权结果${it}")
                // When the request fails, the editor still opens unless the session was cancelled,
                // only with a null token.
                if (!cancel) {
                    finishCallback(null)
                }
            })
    }

    /**
     * Unsubscribes first and then asks the module to close the editor.
     */
    private fun closeSemi() {
        onClose()
        val openModule = ctx.acquireModule(SemiEditorModule.getModuleName()) as SemiEditorModule
        openModule.closeSemiEditor()
    }

    /**
     * Opens the security-code page. Its result comes back through the event subscribed in
     * openEditor.
     */
    private fun openSecurityCode() {
        val jsonObject = JSONObject()
        jsonObject.put("p_key", "com.tencent.shy.securityCode")
        jsonObject.put("p_showNav", false)
        jsonObject.put("p_url", "index?from=semiEditor")
        SubjectJumpUtils.jumpToUrl(ctx, "qqstock://SHY", jsonObject)
    }

    /**
     * Returns a JSON string of type "hyper". It holds a hybrid URL ending in the news_id and an H5
     * URL that embeds the URL-encoded hybrid URL as wxurl. For news_id 123, the hybrid URL ends in
     * news_id=123.
     */
    private fun getLink(): String {
        val link = StringBuilder()
        link.append("qqstock://stockhybrid/com.tencent.shy.update_proxy/index?version=8.4.0&isHippy=true&p_key=videoRelated&p_showNav=true&news_id=")
        link.append(videoModel.news_id)
        val wxUrl = link.toString()
        val h5Url = "https://web.example/resources/shy/news/live/index.html#/videodetail?video_id=${videoModel.news_id}&type=${videoModel.news_type}&wxurl=${(ctx.acquireModule("KuiklyBridgeCryptionModule") as CryptionModule).urlEncode(wxUrl)}"
        val json = JSONObject()
        json.put("title", "【视频】${videoModel.news_title}")
        val value = JSONObject()
        value.put("hyperHybirdUrl", wxUrl)
        value.put("hyperH5Url", h5Url)
        json.put("data", value)
        json.put("type", "hyper")
        return json.toString()
    }

    private fun onSubmit(editorData: EditorData) {
        val argument = JSONObject()
        argument.put("comment_identify", 1)
        argument.put("content", "${editorData.content}\u0001【视频】${videoModel.news_title}\u0001")
        argument.put("attitude", 0)
        argument.put("parent_id", videoModel.news_id)
        argument.put("news_id", videoModel.news_id)
        argument.put("link", getLink())
        argument.put("map_id", "news_${videoModel.news_id}")
        argument.put("send_token", sendToken)
        // A ticket is sent only after a successful security-code event.
        ticket?.let {
            argument.put("ticket", it)
        }
        if (!editorData.imageList.isNullOrEmpty()) {
            // Images are numbered from 1. A blank entry is skipped but still uses up its number,
            // so a blank first entry leaves image_1 absent and the next image becomes image_2.
            editorData.imageList?.forEachIndexed { index, s ->
                val currentIndex = (index + 1)
                if (!s.isNullOrBlank()) {
                    argument.put("image_$currentIndex", s)
                    // Size is added as "width,height" only when imagesInfo has the same length as
                    // imageList and the entry at that index is non-null. For example, 200 by 100
                    // gives "200,100".
                    if (!editorData.imagesInfo.isNullOrEmpty() && editorData.imagesInfo?.size == editorData.imageList?.size && editorData.imagesInfo?.get(
                            index
                        ) != null
                    ) {
                        argument.put(
                            "image_${currentIndex}_prop",
                            "${editorData.imagesInfo?.get(index)?.width},${editorData.imagesInfo?.get(index)?.height}"
                        )
                    }
                }
            }
        }
        // Saved before the request so that a security-code retry can resubmit the same data.
        this.editorData = editorData
        requestHandlers["putComment"]?.cancelCallBack()
        requestHandlers["putComment"] =
            QSRequest(ctx).requestPost<PutCommentResponse>(
                "https://api.example/group/newstockgroup/comment/putSubject",
                argument, {
                // A null response is ignored and the editor stays open. A request failure ends in
                // doFail.
                if (it == null) {
                    return@requestPost
                }
                // Code 0 means success, and -56001 or -56002 fail with the server's message. 120
                // shows a dialog and leaves the editor open, -1001 starts the security-code step,
                // and any other code fails with the default text.
                when (it.code) {
                    0 -> {
                        doSuccess()
                    }

                    -56001, -56002 -> {
                        doFail(it.msg)
                    }

                    120 -> {
                        ctx.showDialog(
                            "",
                            "因触发社区规则，你的账号暂时无法发贴。",
                            "去申诉",
                            "我知道了"
                        ) { it ->
                            if (it == 0) {
                                // Button index 0 of the dialog opens the appeal page.
                                SubjectJumpUtils.jumpToUrl(
                                    ctx,
                                    "qqstock://CommunityAppeal", JSONObject()
                                )
                            }
                        }
                    }

                    -1001 -> {
                        // Calls closeSemiEditor directly instead of closeSemi, so the
                        // subscriptions survive and the security-code event can still trigger the
                        // resubmit.
                        openSecurityCode()
                        val openModule = ctx.acquireModule(SemiEditorModule.getModuleName()) as SemiEditorModule
                        openModule.closeSemiEditor()
                    }

                    else -> {
                        doFail()
                    }
                }
            }, { _ ->
                doFail()
            })
    }

    /**
     * The editor closes at once, and the toast follows 300 ms later. A null or blank msg falls
     * back to the default failure text.
     */
    fun doFail(msg: String? = null) {
        setTimeout(BridgeManager.getCurrentPageId(), 300) {
            ctx.acquireModule<BridgeModule>(
                "HRBridgeModule"
            ).toast(
                msg.let {
                    if (it.isNullOrBlank()) {
                        "发布失败"
                    } else {
                        it
                    }
                }
            )
        }
        closeSemi()
    }

    /**
     * Closes the editor and removes the subscriptions at once, and shows the success toast after
     * 300 ms.
     */
    fun doSuccess() {
        setTimeout(BridgeManager.getCurrentPageId(), 300) {
            ctx.acquireModule<BridgeModule>(
                "HRBridgeModule"
            ).toast(
                "帖子已发布，系统会持续关注是否违规~"
            )
        }
        closeSemi()
    }

    /**
     * Unsubscribes each event whose id is set. The ids are not cleared afterwards, so calling it
     * again passes the same ids once more.
     */
    fun onClose() {
        val eventModule = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        securityCodeCallback?.let { eventModule.unSubscribeEvent(ctx, "SHY:com.tencent.shy.securityCode:securityCode",it) }
        semiEditorResponse?.let {
            eventModule.unSubscribeEvent(ctx, "semiEditorResponse", it)
        }
    }
}
