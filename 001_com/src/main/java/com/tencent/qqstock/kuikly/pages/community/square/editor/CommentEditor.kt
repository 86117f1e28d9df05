/*
 * Drives posting a comment or reply on a square subject through a native half-screen editor.
 * openEditor validates the subject and the optional parent comment. check then resolves the
 * logged-in user, runs an action-state check and a preSendInfo request, and keeps the send token
 * it returns; only after that are the editor shown and its response event and the security-code
 * result subscribed. Each editor submission goes through onSubmit, which posts putComment. On
 * success the new comment is inserted locally; on code -1001 a security-code page is opened, and
 * its ticket triggers a resubmit with the stored editor data. The finishing paths toast after a
 * 300 ms delay and close the editor, which also drops both event subscriptions.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.CodecModule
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
import com.tencent.qqstock.kuikly.pages.base.openPage2
import com.tencent.qqstock.kuikly.pages.community.data.CommentBean
import com.tencent.qqstock.kuikly.pages.community.data.CommentItem
import com.tencent.qqstock.kuikly.pages.community.data.ImageData
import com.tencent.qqstock.kuikly.pages.community.data.SendInfoResponse
import com.tencent.qqstock.kuikly.pages.community.square.SquareSubjectItem
import com.tencent.qqstock.kuikly.pages.community.square.dataparser.formatCommentContent
import com.tencent.qqstock.kuikly.pages.community.utils.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import com.tencent.qqstock.kuikly.pages.community.utils.UserAction
import kotlinx.serialization.json.Json
import unnamed.WrapCommentItem

class CommentEditor(
    val ctx: BasePager,
    val subjectItem: SquareSubjectItem,
    val commentItem: CommentItem? = null,
) {
    /**
     * Set by cancel(). It is checked before preCheck starts and again inside its response, so a
     * cancelled flow does not open the editor, but a request already past both checks still
     * completes.
     */
    private var cancel: Boolean = false
    /**
     * Subscription handles returned by subscribeEvent, kept so onClose can unsubscribe; a null
     * handle is skipped there.
     */
    private var semiEditorResponse: String? = null
    /**
     * Last submitted editor data, kept so a security-code success can resubmit the same content
     * and a successful post can insert it locally.
     */
    private var editorData: EditorData? = null
    private var securityCodeCallback: String? = null
    /**
     * Token from preSendInfo, sent as send_token; it stays null when that request gave no
     * response.
     */
    private var sendToken: String? = null
    /**
     * Security-code ticket; once set, it is added to every later putComment request from this
     * editor.
     */
    private var ticket: String? = null
    /**
     * Current user's id and name, filled in check and used in forward content and in the locally
     * inserted comment.
     */
    private var gOpenId: String = ""
    private var nickName: String = ""
    /**
     * In-flight requests keyed by name; starting a request under the same name cancels the
     * previous callback, so only the latest response is handled.
     */
    private var requestHandlers: HashMap<String, RequestHandler> = HashMap()

    /**
     * Anonymous users are sent to login and the flow stops here, because the login callback is
     * empty.
     */
    private fun check(checkCallbackFn: (String?) -> Unit) {
        val loginModule = ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule")

        loginModule.getUserInfo {
            it?.let {
                if (it.optString("openid") == "anonymous") {
                    loginModule.login {
                    }
                } else {
                    gOpenId = it.optString("gOpenid")
                    nickName = it.optString("nickName")
                    // Falls back to the lowercase nickname key when nickName is blank.
                    if (nickName.isNullOrBlank()) {
                        nickName = it.optString("nickname")
                    }
                    // The editor-opening callback is passed on only from inside this callback, and
                    // only while the flow is not cancelled.
                    CommunityUserActionUtils.checkState(
                        ctx,
                        UserAction.comment_add,
                        subjectItem.subjectItem!!.origin.subject_id!!,
                        commentItem?.origin?.comment_id
                    ) {
                        if (!cancel) {
                            preCheck(checkCallbackFn)
                        }
                    }
                }
            }
        }
    }

    fun cancel() {
        cancel = true
    }

    /**
     * The placeholder names the person being answered: the parent comment's author when replying,
     * otherwise the subject's author.
     */
    private fun getPlaceHolder(): String {
        return if (commentItem != null) {
            "评论" + commentItem!!.origin.user_name + "："
        } else {
            "评论" + subjectItem.subjectItem!!.origin.user_name + "："
        }
    }

    /**
     * A missing subject id, parent comment id or parent user id shows a toast and returns before
     * any network call, because later steps force-unwrap these ids.
     */
    fun openEditor(ctx: IPager) {
        val id = subjectItem.subjectItem?.origin?.subject_id
        if (id.isNullOrBlank()) {
            ctx.acquireModule<BridgeModule>("HRBridgeModule")
                .toast("无法发帖")
            return
        }
        commentItem?.let {
            if (it.origin?.comment_id.isNullOrBlank()) {
                ctx.acquireModule<BridgeModule>("HRBridgeModule")
                    .toast("无法发帖")
                return
            }
            if (it.origin?.user_id.isNullOrBlank()) {
                ctx.acquireModule<BridgeModule>("HRBridgeModule")
                    .toast("无法发帖")
                return
            }
        }
        // Runs only after the login, state and preSendInfo checks; the token may be null.
        check { token ->
            sendToken = token
            val config = JSONObject().apply {
                // The forward option is offered only for top-level comments, not for replies, and
                // starts unchecked.
                put("showForward", if (commentItem != null) {
                    0
                } else {
                    1
                })
                put("forward", 0)
                put("placeholder", getPlaceHolder())
                put("showInsertImage", true)
                put("recommendEmoji", JSONArray().apply {
                    put("[呲牙]")
                    put("[流泪]")
                    put("[微笑]")
                    put("[撇嘴]")
                    put("[得意]")
                    put("[尴尬]")
                    put("[偷笑]")
                    put("[发呆]")
                })
                put("emojiConfig", JSONArray().apply {
                    put("base")
                    put("static")
                    put("dynamic")
                })
                put("type", JSONArray().apply {
                    put("emoji")
                })
            }
            (ctx.acquireModule<SemiEditorModule>(SemiEditorModule.getModuleName()) as SemiEditorModule).showSemiEditor(config)
            val eventModule = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
            // Each editor event is decoded leniently into EditorData, with unknown keys ignored
            // and missing fields left null.
            semiEditorResponse = eventModule
                .subscribeEvent(ctx, "semiEditorResponse") { event ->
                    ctx.acquireModule<BridgeModule>("HRBridgeModule")
                        .log("kuikly 收到通知" + event)
                    val eventData = Json {
                        ignoreUnknownKeys = true
                        explicitNulls = false
                        this.isLenient = true
                    }.decodeFromString(
                        EditorData.serializer(),
                        event.toString()
                    )
                    // A close action only unsubscribes; nothing is sent.
                    if (eventData.action == "close") {
                        // 关闭
                        onClose()
                        return@subscribeEvent
                    }
                    // Content arrives URL-encoded except on OhOS, so it is decoded before
                    // submission.
                    if (!ctx.pageData.isOhOs() && !eventData.content.isNullOrBlank()) {
                        val codecModule =
                            ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                        eventData.content = codecModule.urlDecode(eventData.content!!)
                    }
                    // 获取了评论数据
                    onSubmit(eventData)
                }
            // Fires after the security-code page. Success with a non-blank ticket resubmits the
            // stored editor data; any other result toasts a failure and closes the editor.
            securityCodeCallback = eventModule
                .subscribeEvent(ctx, "SHY:com.tencent.shy.securityCode:securityCode") {
                    if (it != null && it.optString("status") == "success" && !it.optString("ticket").isNullOrBlank()) {
                        ticket = it.optString("ticket")
                        onSubmit(editorData!!)
                    } else {
                        doFail()
                    }
                }
        }
    }

    /**
     * Asks the server whether the subject accepts comments and fetches a send token. A repeated
     * call cancels the earlier pending callback.
     */
    private fun preCheck(checkCallbackFn: (String?) -> Unit) {
        requestHandlers["preCheck"]?.run {
            cancelCallBack()
        }
        requestHandlers["preCheck"] = QSRequest(ctx).requestPost<SendInfoResponse>(
            "https://api.example/group/newstockgroup/comment/preSendInfo",
            params = JSONObject().apply {
                put("parent_id", subjectItem.subjectItem!!.origin.subject_id)
            }
        ) { resp, err ->
            resp?.let {
                ctx.acquireModule<BridgeModule>("HRBridgeModule")
                    .log("kuikly 鉴权结果" + it)
                if (cancel) {
                    return@requestPost
                }
                // A null could_remark counts as allowed; any value other than 1 blocks commenting.
                // For example, 0 closes the editor after 300 ms and toasts the server message or
                // the default text.
                if (resp.data?.could_remark != 1 && resp.data?.could_remark != null) {
                    // 不能评论
                    setTimeout(BridgeManager.currentPageId, 300) {
                        closeSemi()
                        doFail(
                            resp.data?.could_remark_msg ?: "因对方设置，该贴暂不支持评论"
                        )
                    }
                    return@requestPost
                }
                checkCallbackFn.invoke(it.data?.send_token)
            } ?: run {
                ctx.acquireModule<BridgeModule>("HRBridgeModule")
                    .log("kuikly 鉴权结果" + resp)
                if (!cancel) {
                    checkCallbackFn.invoke(null)
                }
            }
        }
    }

    /**
     * Unsubscribes before closing, so no late editor event reaches onSubmit afterwards.
     */
    private fun closeSemi() {
        onClose()
        (ctx.acquireModule<SemiEditorModule>(SemiEditorModule.getModuleName()) as SemiEditorModule).closeSemiEditor()
    }

    /**
     * Opens the security-code page by platform. Android uses a fixed deep link, iOS passes page
     * data to the SecurityCode route, and other platforms use the SHY route and also hide the
     * navigation bar.
     */
    private fun openSecurityCode() {
        if (ctx.pageData.isAndroid()) {
            ctx.openPage2(JSONObject().apply {
                put(
                    "url",
                    "qqstock://GotoAppLocation?info=%7B%22path%22%3A%22securityCode%3Finfo%3D%257B%2522p_key%2522%253A%2522com.tencent.shy.securityCode%2522%252C%2522p_url%2522%253A%2522index%253Ffrom%253DsemiEditor%2522%252C%2522p_showNav%2522%253Afalse%257D%22%7D"
                )
            })
        } else if (ctx.pageData.isIOS()) {
            val pageData = JSONObject().apply {
                put("p_key", "com.tencent.shy.securityCode")
                put("p_url", "index?from=semiEditor")
                put("__pageStyle", 1)
            }
            SubjectJumpUtils.jumpToUrl(ctx, "qqstock://SecurityCode", pageData)
        } else {
            val pageData = JSONObject().apply {
                put("p_key", "com.tencent.shy.securityCode")
                put("p_showNav", false)
                put("p_url", "index?from=semiEditor")
                put("__pageStyle", 1)
            }
            SubjectJumpUtils.jumpToUrl(ctx, "qqstock://SHY", pageData)
        }
    }

    private fun getForwardContent(editorData: EditorData): String {
        return if (commentItem == null && subjectItem.subjectItem!!.subjectType.isTurn()) {
            "\u001f<1,$gOpenId:$nickName:${editorData.content.orEmpty()}>\u001f " + (subjectItem.subjectItem!!.origin.content ?: "")
        } else {
            "\u001f<1,$gOpenId:$nickName:${editorData.content.orEmpty()}>\u001f "
        }
    }

    /**
     * The parent is the comment being answered, otherwise the subject itself.
     */
    private fun getId(): String {
        return commentItem?.let {
            it.origin.comment_id!!
        } ?: kotlin.run {
            subjectItem.subjectItem!!.origin.subject_id!!
        }
    }

    private fun getContent(editorData: EditorData): String? {
        return commentItem?.let {
            val firstContent = it.origin.content?.split(Regex("\\u001c"))?.get(0)
            if (firstContent.isNullOrBlank()) {
                editorData.content
            } else {
                "${editorData.content.orEmpty()}\u001c<1,${it.origin.user_id}:${it.origin.user_name}>\u001c ${firstContent}"
            }
        } ?: editorData.content
    }

    private fun onSubmit(editorData: EditorData) {
        val base = JSONObject().apply {
            put("comment_identify", 1)
            put("content", getContent(editorData))
            put("attitude", 0)
            put("root_id", subjectItem.subjectItem!!.origin.subject_id)
            put("parent_id", getId())
            put("forward", editorData.forward)
            put("send_token", sendToken)
            // A ticket from an earlier security-code check is attached when present.
            if (ticket != null) {
                put("ticket", ticket)
            }
            commentItem?.let {
                put("to_user", it.origin.user_id)
            }
            if (editorData.forward == "1") {
                put("forward_content", getForwardContent(editorData))
            }
            // Images are numbered by their position in imageList, so blank entries leave gaps:
            // [blank, "a"] sends only image_2. Sizes go into image_N_prop as "width,height" only
            // when imagesInfo has the same length as imageList.
            editorData.imageList?.let { imageList ->
                if (imageList.isNotEmpty()) {
                    for ((index, image) in imageList.withIndex()) {
                        if (!image.isNullOrBlank()) {
                            put("image_${index + 1}", image)
                            editorData.imagesInfo?.let {
                                if (it.isNotEmpty() && it.size == imageList.size) {
                                    it[index]?.run {
                                        put(
                                            "image_${index + 1}_prop",
                                            "${this!!.width},${this!!.height}"
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Stored before the request so the security-code retry and insertComment can reuse it.
        this.editorData = editorData
        requestHandlers["putComment"]?.run {
            cancelCallBack()
        }
        requestHandlers["putComment"] = QSRequest(ctx).requestPost<PutCommentResponse>(
            "https://api.example/group/newstockgroup/comment/putComment",
            params = base
        ) { resp, err ->
            resp?.let {
                // Code 0 is success. Non-blank data is taken as the new comment id and used to
                // show the comment locally.
                if (it.code == 0) {
                    doSuccess()
                    if (!it.data.isNullOrBlank()) {
                        // 假贴
                        insertComment(it.data!!, this@CommentEditor.editorData!!)
                    }
                    return@let
                }
                // Error codes: 120 shows a dialog whose first button opens the appeal page. -1001
                // opens the security-code page and closes the editor without onClose, so the
                // security-code subscription stays active for the resubmit. -56001 and -56002
                // toast the server message, and any other code toasts the default failure text.
                when (it.code) {
                    120 -> {
                        ctx.showDialog("","因触发社区规则，你的账号暂时无法发贴。", "去申诉", "我知道了"
                        ) { index ->
                            if (index == 0) {
                                SubjectJumpUtils.jumpToUrl(ctx, "qqstock://CommunityAppeal", JSONObject())
                            }
                        }
                    }
                    -1001 -> {
                        // 需要验证码
                        openSecurityCode()
                        (ctx.acquireModule<SemiEditorModule>(SemiEditorModule.getModuleName()) as SemiEditorModule).closeSemiEditor()
                    }
                    -56001, -56002 -> {
                        doFail(it.msg)
                        // 显示错误toast
                    }
                    else -> {
                        doFail()
                    }
                }
            } ?: run {
                // No response at all is treated as a failure.
                doFail()
            }
        }
    }

    /**
     * Builds a local comment from the submitted data, so it appears at the top of the subject
     * immediately.
     */
    private fun insertComment(commentId: String, editorData: EditorData) {
        // Same image rule as onSubmit, except that blank entries are simply skipped instead of
        // leaving numbered gaps.
        var images: ArrayList<ImageData> = ArrayList()
        editorData.imageList?.let { imageList ->
            if (imageList.isNotEmpty()) {
                for ((index, image) in imageList.withIndex()) {
                    if (!image.isNullOrBlank()) {
                        val imgData = ImageData(image, null, null, null)
                        editorData.imagesInfo?.let {
                            if (it.isNotEmpty() && it.size == imageList.size) {
                                it[index]?.run {
                                    imgData.origin_prop =
                                        "${this!!.width},${this!!.height}"
                                }
                            }
                        }
                        images.add(imgData)
                    }
                }
            }
        }
        val commentBean = CommentBean(
            subjectItem.subjectItem!!.origin.subject_id,
            commentId,
            gOpenId,
            subjectItem.subjectItem!!.origin.user_id,
            getContent(editorData),
            images,
            nickName,
            null,
            subjectItem.subjectItem!!.origin.vip_type,
            null,
        )
        // A reply records the parent comment's author as its target user.
        commentItem?.let {
            commentBean.to_user = it.origin.user_id
        }
        val newCommentItem = CommentItem(commentBean)
        // Content is run through formatCommentContent with the codec module before the item is
        // shown.
        formatCommentContent(
            newCommentItem,
            ctx.acquireModule<CodecModule>("KRCodecModule")
        )
        // The item goes to index 0 of both the raw comment list and the wrapped list, and both
        // counters rise by one, keeping the two in step.
        subjectItem.subjectItem!!.comments.add(0, newCommentItem)
        subjectItem.commentList.add(0, WrapCommentItem(newCommentItem))
        subjectItem.subjectItem!!.commentsCnt = subjectItem.subjectItem!!.commentsCnt + 1
        subjectItem.commentsCnt = subjectItem.commentsCnt + 1
        // Broadcasts the new comment id and subject id to other listeners on the page.
        ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
            .sendEvent(ctx, "newComment", JSONObject().apply {
                put("commentId", commentId)
                put("subject_id", subjectItem.subjectItem!!.origin.subject_id)
            })
        // Reports the publish action with the subject's ids and position; missing values become
        // empty strings.
        var reportMap = HashMap<String, String>()
        reportMap["fitem_id"] = subjectItem.subjectItem!!.origin.subject_id ?: ""
        reportMap["faction_type"] = "43"
        reportMap["fitem_type"] =
            ReportUtils.getTypeMap()[subjectItem.subjectItem!!.origin.type] ?: ""
        reportMap["fposition_id"] = subjectItem.index.toString()
        reportMap["fflow_id"] = subjectItem.subjectItem!!.origin.fflow_id ?: ""
        reportMap["frecall_type"] = subjectItem.subjectItem!!.origin.frecall_type ?: ""
        reportMap["fsession_id"] = subjectItem.subjectItem!!.origin.fsession_id ?: ""
        var reportExt = HashMap<String, String>()
        reportExt["comment_content"] = newCommentItem.origin.content ?: ""
        ReportUtils.report(ctx, "shequ_bpbianjiqi_shouyefabiao", "hot", reportMap, reportExt)
    }

    /**
     * Toasts the message after 300 ms and falls back to the default text for a null or blank
     * message. The editor closes immediately, before the toast appears.
     */
    fun doFail(msg: String? = null) {
        setTimeout(BridgeManager.currentPageId, 300) {
            ctx.acquireModule<BridgeModule>("HRBridgeModule")
                .toast((msg?.let {
                    if (it.isBlank()) {
                        "发布失败"
                    } else {
                        it
                    }
                } ?: "发布失败"))
        }
        closeSemi()
    }

    /**
     * Like doFail, this closes the editor at once and shows the fixed success toast 300 ms later.
     */
    fun doSuccess() {
        setTimeout(BridgeManager.currentPageId, 300) {
            ctx.acquireModule<BridgeModule>("HRBridgeModule")
                .toast("帖子已发布，系统会持续关注是否违规~")
        }
        closeSemi()
    }

    /**
     * Removes both event subscriptions using the stored handles. The handles are not cleared
     * afterwards.
     */
    fun onClose() {
        (ctx.acquireModule<EventModule>("KuiklyBridgeEventModule") as EventModule).let {
            securityCodeCallback?.let { c ->
                it.unSubscribeEvent(ctx, "SHY:com.tencent.shy.securityCode:securityCode", c)
            }
            semiEditorResponse?.let { c ->
                it.unSubscribeEvent(ctx, "semiEditorResponse", c)
            }
        }
    }
}
