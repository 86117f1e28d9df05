/*
 * Drives a half-screen editor for commenting on a square post, or on one of its comments when
 * commentItem is given. openEditor checks the target, then check reads login info and runs the
 * community permission check, and preCheck fetches a send token. Only then is the native semi
 * editor shown and a "newComment" subscription stored, which onClose later removes. A "newComment"
 * event with an id makes insertComment prepend a local comment to the subject's lists, bump both
 * counters, broadcast and report it. onSubmit posts through putComment and maps result codes to
 * toasts, a security-code page or an appeal dialog.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import com.tencent.kuikly.core.base.toBoolean
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.module.NetworkResponse
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.ext.openPage2
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.CommentBean
import com.tencent.qqstock.kuikly.feature.community.model.CommentItem
import com.tencent.qqstock.kuikly.feature.community.model.ImageData
import com.tencent.qqstock.kuikly.feature.community.model.SendInfoResponse
import com.tencent.qqstock.kuikly.feature.community.square.parser.formatComment
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.WrapCommentItem
import com.tencent.qqstock.kuikly.feature.community.util.CommunityUserActionUtils
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.util.UserAction
import com.tencent.qqstock.kuikly.feature.usercenter.data.SightByUser2Model
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.ParamMode
import com.tencent.qqstock.kuikly.module.SemiEditorModule
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * The target decides everything downstream: with commentItem the parent id, recipient, placeholder
 * and content prefix come from that comment, otherwise from the post in subjectItem.
 */
class CommentEditor(
    val ctx: BasePager,
    val subjectItem: SquareSubjectItem,
    val commentItem: CommentItem? = null
) {
    /**
     * Handle returned by subscribeEvent; null until the editor is shown, and the only way onClose
     * can remove the listener.
     */
    private var halfEditorCallBack: String? = null
    /**
     * Last data given to onSubmit, kept so the putComment callback can insert the comment from it.
     */
    private var editorData: EditorData? = null
    /**
     * Token from the pre-check reply, sent as send_token by onSubmit; null when the reply carried
     * none.
     */
    private var sendToken: String? = null
    /**
     * Current user's gOpenid from check, used as author id in insertComment and inside forward
     * content.
     */
    private var gOpenId: String = ""
    /**
     * Read from "nickName", falling back to "nickname" when blank.
     */
    private var nickName: String = ""
    /**
     * Starts as "0"; requestSightByUser2 replaces it with the server vip type, and insertComment
     * writes it into new local comments.
     */
    private var userType: String = "0"
    /**
     * Added to the putComment body as ticket only when non-null.
     */
    private var ticket: String? = null
    /**
     * Raw login info saved by check; requestSightByUser2 returns early while it is null.
     */
    private var userInfo: JSONObject? = null
    /**
     * Set by cancel(); checked after the permission check and on the pre-check reply so a
     * dismissed flow opens no editor and shows no failure.
     */
    private var cancel: Boolean = false

    /**
     * Does nothing when no subscription was made.
     */
    fun onClose() {
        val event = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        halfEditorCallBack?.let {
            event.unSubscribeEvent(ctx, "newComment", it)
        }
    }

    /**
     * Keyed by "preCheck" and "putComment"; a new request first cancels the callback stored under
     * its key, so only the latest reply of each kind is handled.
     */
    private val requestHandlers = HashMap<String, RequestHandler>()
    fun cancel() {
        cancel = true
    }

    fun openEditor(ctx: IPager) {
        // Without a post id nothing can be sent, so only a toast is shown.
        if (subjectItem.subjectItem?.origin?.subject_id.isNullOrBlank()) {
            ctx.acquireModule<BridgeModule>("HRBridgeModule").toast("无法发帖")
        } else {
            // A reply also needs the target comment id (parent_id) and its user id (to_user).
            if (commentItem != null) {
                if (commentItem.origin.comment_id.isNullOrBlank()) {
                    ctx.acquireModule<BridgeModule>("HRBridgeModule").toast("无法发帖")
                    return
                }
                if (commentItem.origin.user_id.isNullOrBlank()) {
                    ctx.acquireModule<BridgeModule>("HRBridgeModule").toast("无法发帖")
                    return
                }
            }
            // Comments whose status is "1000" or "2" get an info dialog instead of the editor.
            if (commentItem != null && (commentItem.origin.status == "1000" || commentItem.origin.status == "2")) {
                (ctx as BasePager).showDialog("", "亲，帖子正在审核中，暂时不支持转评赞等操作~", "", "我知道了") {

                }
                return
            }
            // Runs only once login, permission check and pre-check have passed; the token received
            // is kept for onSubmit.
            check {
                sendToken = it
                val module = ctx.acquireModule<SemiEditorModule>(SemiEditorModule.getModuleName())
                val queryMap = JSONObject().apply {
                    put("type", "detail")
                    put("id", getId())
                    // For a top-level comment the post author's name is required; the !! throws if
                    // it is null.
                    put("touser", if (commentItem != null) commentItem.origin.user_name ?: "" else subjectItem.subjectItem!!.origin.user_name!!)
                }
                val jsonObject = JSONObject().apply {
                    put("semi_type", "new_half_editor")
                    put("query",queryMap)
                }
                module.showSemiEditor(jsonObject)
                val event = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
                // The handle is stored so closeSemi and onClose can unsubscribe.
                halfEditorCallBack = event.subscribeEvent(ctx, "newComment") {
                    it?.let { jsonObject ->
                        val commentId = jsonObject.optString("commentid") ?: ""
                        // Events without commentid are ignored, so insertComment always gets an
                        // id.
                        if (commentId.isEmpty()) {
                            return@let
                        }

                        // Unknown keys are dropped and absent nullable fields decode as null, so
                        // the whole event payload can be read as EditorData.
                        val json = Json {
                            ignoreUnknownKeys = true
                            explicitNulls = false
                            isLenient = true
                        }
                        val data: EditorData =
                            json.decodeFromString<EditorData>(EditorData.serializer(), it.toString())
                        insertComment(commentId, data)
                    }
                }
            }
        }

    }

    /**
     * Anonymous users are sent to login and the flow stops there, needing a new openEditor call; a
     * null user info ends it silently.
     */
    private fun check(checkCallbackFn: (sendToken: String?) -> Unit) {
        val loginModule = ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        loginModule.getUserInfo { jsonObject: JSONObject? ->
            jsonObject?.let {
                userInfo = it
                if (jsonObject.optString("openid") == "anonymous") {
                    loginModule.login {

                    }
                } else {
                    gOpenId == jsonObject.optString("gOpenid")
                    // The rest of the user fields come from the same login JSON.
                    gOpenId = jsonObject.optString("gOpenid")
                    nickName = jsonObject.optString("nickName")
                    if (nickName.isNullOrBlank()) {
                        nickName = jsonObject.optString("nickname")
                    }
                    // Checked against the post id and, for replies, the comment id; when the
                    // trailing lambda is invoked it moves on to preCheck unless cancel() was
                    // called meanwhile.
                    CommunityUserActionUtils.checkState(
                        ctx,
                        UserAction.comment_add,
                        subjectItem.subjectItem!!.origin.subject_id!!,
                        commentItem?.origin?.comment_id,
                    ) {
                        if (!cancel)
                            preCheck(checkCallbackFn)
                    }
                }
            }
        }
    }

    /**
     * Direct parent: the replied comment id, else the post id; openEditor has already rejected
     * blank values, and !! throws on null.
     */
    private fun getId(): String {
        return if (commentItem != null) {
            commentItem.origin.comment_id!!
        } else {

            subjectItem.subjectItem!!.origin.subject_id!!
        }
    }

    /**
     * Asks the server whether the post accepts remarks, keyed only by the post id even for
     * replies.
     */
    private fun preCheck(checkCallbackFn: (sendToken: String?) -> Unit) {
        requestHandlers["preCheck"]?.cancelCallBack()
        requestHandlers["preCheck"] = QSRequest(ctx).requestPost<SendInfoResponse>(
            "https://api.stock-service.example/group/newstockgroup/comment/preSendInfo",
            JSONObject().apply {
                put("parent_id", subjectItem.subjectItem!!.origin.subject_id)
            }
        ) {
            try {
                (it as SendInfoResponse?).apply {
                    ctx.acquireModule<BridgeModule>("HRBridgeModule")
                        .log("kuikly 鉴权结果${it}")
                    // The result is logged before the cancel check, so cancelled flows still log.
                    if (cancel) return@apply
                    // A missing could_remark or a value of 1 counts as allowed and hands
                    // send_token on; for example 0 closes the editor and, 300 ms later, shows
                    // could_remark_msg or the default text.
                    if (this?.data?.could_remark == null || this?.data?.could_remark == 1)
                        checkCallbackFn(this?.data?.send_token)
                    else setTimeout(BridgeManager.currentPageId, 300) {
                        closeSemi()
                        doFail(this?.data?.could_remark_msg ?: "因对方设置，该贴暂不支持评论")
                    }
                }
            } catch (e: Throwable) {
                e.toString()
                // Any exception while handling the reply ends in a toast.
                ctx.acquireModule<BridgeModule>("HRBridgeModule").toast("无法发帖")
            }
        }
    }

    /**
     * Unsubscribes before closing the native editor so no later event reaches this instance.
     */
    private fun closeSemi() {
        onClose()
        val module = ctx.acquireModule<SemiEditorModule>(SemiEditorModule.getModuleName())
        module.closeSemiEditor()
    }

    /**
     * Yields "评论<name>：" using the replied comment's author or the post author.
     */
    private fun getPlaceHolder(): String {
        return if (commentItem != null) {
            "评论${commentItem.origin.user_name}："
        } else {
            val subject = subjectItem.subjectItem
            "评论${subject!!.origin.user_name}："
        }
    }

    private fun onSubmit(editorData: EditorData) {
        val sendBody = JSONObject()
        sendBody.apply {
            // Fixed values in every request: comment_identify 1 and attitude 0.
            put("comment_identify", 1)
            put("content", getContent(editorData))
            // The link is sent only when non-blank and not the literal "[]".
            if (editorData.link != null && (!editorData.link.isNullOrBlank() && editorData.link != "[]")) {
                put("link", editorData.link)
            }
            put("attitude", 0)
            // root_id is always the post; parent_id is the replied comment or the post itself.
            put("root_id", subjectItem.subjectItem!!.origin.subject_id)
            put("parent_id", getId())
            put("forward", editorData.forward)
            put("send_token", sendToken)
            ticket?.let {
                put("ticket", it)
            }
            commentItem?.let {
                put("to_user", it.origin.user_id)
            }
            // forward_content is added only when forward is exactly "1".
            if (editorData.forward == "1") {
                put("forward_content", getForwardContent(editorData))
            }
            // Images become image_1, image_2… by list position; blank entries are skipped but keep
            // their index, so ["a","","c"] sends image_1 and image_3.
            if (!editorData.imageList.isNullOrEmpty()) {
                editorData.imageList!!.forEachIndexed { index, s ->
                    if (!s.isBlank()) {
                        put("image_${index + 1}", s)
                        // "width,height" is attached only when imagesInfo has the same length and
                        // a non-null entry at that index.
                        if (!(editorData.imagesInfo.isNullOrEmpty()) && editorData.imagesInfo!!.size == editorData.imageList!!.size && editorData.imagesInfo!![index] != null) {
                            put(
                                "image_${index + 1}_prop",
                                "${editorData.imagesInfo!![index]!!.width},${editorData.imagesInfo!![index]!!.height}"
                            )
                        }
                    }
                }
            }

        }
        // Stored before the request so the callback can hand it to insertComment.
        this@CommentEditor.editorData = editorData
        requestHandlers["putComment"]?.cancelCallBack()
        requestHandlers["putComment"] = QSRequest(ctx).requestPost<PutCommentResponse>(
            "https://api.stock-service.example/group/newstockgroup/comment/putComment",
            sendBody
        ) {
            try {
                (it as PutCommentResponse?).apply {
                    // A missing response is a generic failure.
                    if (this == null) {
                        doFail()
                        return@apply
                    }
                    // -1001 opens the security-code page and closes the editor without a toast.
                    if (this.code == -1001) {
                        openSecurityCode()
                        val module =
                            ctx.acquireModule<SemiEditorModule>(SemiEditorModule.getModuleName())
                        module.closeSemiEditor()
                    } else if (this.code == 0) {
                        doSuccess()
                        if (!this.data.isNullOrBlank())
                            insertComment(this.data!!, this@CommentEditor.editorData!!)
                    } else if (this.code == -56001) {
                        doFail(msg = this.msg)
                    } else if (this.code == -56002) {
                        doFail(msg = this.msg)
                    } else if (this.code == 120) {
                        ctx.showDialog(
                            "",
                            "因触发社区规则，你的账号暂时无法发贴。",
                            "去申诉",
                            "我知道了"
                        ) { which: Int ->
                            if (which == 0) {
                                SubjectJumpUtils.jumpToUrl(
                                    ctx,
                                    "qqstock://CommunityAppeal",
                                    JSONObject()
                                )
                            }

                        }
                    } else
                        doFail(msg = this.msg)

                }
            } catch (e: Throwable) {
                // Exceptions while handling the reply are swallowed.
                e.toString()
            }
        }
    }

    /**
     * Builds the comment locally so it shows without a reload.
     */
    internal fun insertComment(
        commentId: String,
        editorData: EditorData
    ) {
        // Same image rule as onSubmit, but blank entries leave no gap: ["a","","c"] gives two
        // ImageData.
        val imageList: ArrayList<ImageData> = ArrayList<ImageData>()
        if (!editorData.imageList.isNullOrEmpty()) {
            editorData.imageList!!.forEachIndexed { index, s ->
                if (!s.isBlank()) {
                    val imageData = ImageData(s, null, null, null)
                    if (!(editorData.imagesInfo.isNullOrEmpty()) && editorData.imagesInfo!!.size == editorData.imageList!!.size && editorData.imagesInfo!![index] != null) {
                        imageData.origin_prop =
                            "${editorData.imagesInfo!![index]!!.width},${editorData.imagesInfo!![index]!!.height}"
                    }
                    imageList.add(imageData)
                }
            }
        }

        // Recipient id, name and vip_type come from the replied comment, else from the post; the
        // author is the current user.
        val comment = CommentBean(
            subjectItem.subjectItem!!.origin.subject_id,
            commentId,
            gOpenId,
            if (commentItem != null) {
                commentItem.origin.user_id
            } else {
                subjectItem.subjectItem!!.origin.user_id
            },
            if (commentItem != null) {
                commentItem.origin.user_name
            } else {
                subjectItem.subjectItem!!.origin.user_name
            },
            getContent(editorData),
            imageList,
            nickName,
            this@CommentEditor.userType,
            if (commentItem != null) {
                commentItem.origin.vip_type
            } else {
                subjectItem.subjectItem!!.origin.vip_type
            },
            null,
            editorData.link,
            0,
            "",
            "1000",
        )
        val item = CommentItem(comment)
        // Formats the item for display with the codec module before it enters the lists.
        formatComment(item, ctx.acquireModule<CodecModule>("KRCodecModule"), true)

        // Prepended at index 0 in both the raw comments and the wrapper list, and both counters go
        // up by one, keeping data and view in step.
        subjectItem.subjectItem!!.comments.add(0, item)
        subjectItem.commentList.add(0, WrapCommentItem(item))
        subjectItem.subjectItem!!.commentsCnt += 1

        subjectItem.commentsCnt += 1
        // Payload uses the key commentId, while the subscription in openEditor reads commentid.
        val eventModule = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        eventModule.sendEvent(
            ctx,
            "newComment",
            JSONObject().apply {
                put("commentId", commentId)
                put("subject_id", subjectItem.subjectItem!!.origin.subject_id)
            })
        // Missing post fields are reported as "" rather than omitted.
        ReportUtils.reportEvent(
            ctx, "shequ_bpbianjiqi_shouyefabiao", "hot",
            HashMap<String, String>().apply {
                put("fitem_id", subjectItem.subjectItem!!.origin.subject_id ?: "")
                put("faction_type", "43")
                put("fitem_type", ReportUtils.postTypeMap[subjectItem.subjectItem!!.origin.type] ?: "")
                // Position is the subject's index in its list.
                put("fposition_id", subjectItem.index.toString())
                put("fflow_id", subjectItem.subjectItem!!.origin.fflow_id ?: "")
                put("frecall_type", subjectItem.subjectItem!!.origin.frecall_type ?: "")
                put("fsession_id", subjectItem.subjectItem!!.origin.fsession_id ?: "")
            },
            HashMap<String, String>().apply {
                put("comment_content", item.origin.content?:"")
            }
        )
    }

    /**
     * The editor closes at once; the toast follows 300 ms later, with "发布失败" when msg is blank.
     */
    fun doFail(msg: String? = null) {
        setTimeout(BridgeManager.currentPageId, 300) {
            ctx.acquireModule<BridgeModule>("HRBridgeModule")
                .toast(if (msg.isNullOrBlank()) "发布失败" else msg)
        }
        closeSemi()
    }

    /**
     * Same timing as doFail: close now, toast after 300 ms.
     */
    fun doSuccess() {
        setTimeout(BridgeManager.currentPageId, 300) {
            ctx.acquireModule<BridgeModule>("HRBridgeModule")
                .toast("帖子已发布，系统会持续关注是否违规~")
        }
        closeSemi()
    }

    /**
     * Each platform gets its own route; iOS and the last branch pass the same p_key and p_url, and
     * the last also hides navigation.
     */
    private fun openSecurityCode() {
        if (ctx.pageData.isAndroid()) {
            ctx.openPage2(
                JSONObject().apply {
                    put(
                        "url",
                        "qqstock://GotoAppLocation?info=%7B%22path%22%3A%22securityCode%3Finfo%3D%257B%2522p_key%2522%253A%2522com.tencent.shy.securityCode%2522%252C%2522p_url%2522%253A%2522index%253Ffrom%253DsemiEditor%2522%252C%2522p_showNav%2522%253Afalse%257D%22%7D"
                    )
                }
            )
        } else if (ctx.pageData.isIOS()) {
            SubjectJumpUtils.jumpToUrl(
                ctx,
                "qqstock://SecurityCode",
                JSONObject().apply {
                    put("p_key", "com.tencent.shy.securityCode")
                    put("p_url", "index?from=semiEditor")
                    put("__pageStyle", 1)
                })
        } else {
            SubjectJumpUtils.jumpToUrl(
                ctx,
                "qqstock://SHY",
                JSONObject().apply {
                    put("p_key", "com.tencent.shy.securityCode")
                    put("p_showNav", false)
                    put("p_url", "index?from=semiEditor")
                    put("__pageStyle", 1)
                })
        }

    }

    private fun getContent(editorData: EditorData): String {
        return if (commentItem != null) {
            // 取原评论内容中第一个 \u001c 分隔符之前的部分
            val content = commentItem.origin.content?.split(Regex("\\u001c"))?.get(0)
            // If that leading part is blank only the new text is sent; null content becomes "".
            if(content.isNullOrBlank()) editorData.content.orEmpty() else "${editorData.content.orEmpty()}\u001c<1,${commentItem.origin.user_id}:${commentItem.origin.user_name}>\u001c ${content?:""}"
        } else editorData.content.orEmpty()
    }

    private fun getForwardContent(editorData: EditorData): String {
        val forwardContent = if (commentItem == null && subjectItem.subjectItem!!.subjectType.isTurn
        ) "\u001f<1,$gOpenId:$nickName:${editorData.content.orEmpty()}>\u001f ${subjectItem.subjectItem!!.origin.content?:""}" else "\u001f<1,$gOpenId:$nickName:${editorData.content.orEmpty()}>\u001f "

        return forwardContent

    }

    /**
     * Fetches the current user's vip type with a GET request and stores it in userType.
     */
    private fun requestSightByUser2() {
        // 从 userInfo 获取参数
        val userInfoData = userInfo ?: return

        // 构建请求参数 JSONObject
        val params = JSONObject().apply {
            put("g_openid", userInfoData.optString("gOpenid"))
            put("openid", userInfoData.optString("openid"))
            put("uin", userInfoData.optString("openid"))
            put("token", userInfoData.optString("accessToken"))
            put("search_openid", userInfoData.optString("gOpenid"))
            // Platform name sent as app, "" when none matches.
            put("app", when {
                ctx.pageData.isAndroid() -> "android"
                ctx.pageData.isIOS() -> "ios"
                ctx.pageData.isOhOs() -> "ohos"
                else -> ""
            })
        }

        // 获取 TPNetworkModule
        val networkModule = ctx.acquireModule<TPNetworkModule>("KuiklyBridgeNetworkModule")

        // 获取公共参数
        val allCommonParams = networkModule.getParams(ParamMode.ALL_COMMON_PARAMS)
        // Unparseable common params are logged and replaced by an empty object, so the request
        // still goes out.
        val parsedParams = try {
            if (allCommonParams.isNotEmpty()) JSONObject(allCommonParams) else JSONObject()
        } catch (e: Throwable) {
            KLog.e("TPNetworkModule", "getParams parse error: ${e.message}, paramsStr=$allCommonParams")
            JSONObject()  // 返回空对象
        }

        // 构建请求URL
        val web_url = "https://api.stock-service.example/group/newstockgroup/RssService/getSightByUser2"
        // Own params are applied first, then the common ones on top of the resulting URL.
        val url = networkModule.createRequestUrl(web_url, params)

        // 使用公共参数构建完整URL
        val allUrl = networkModule.createRequestUrl(url, parsedParams)

        // 构建请求配置
        val requestConfig = JSONObject().apply {
            put("url", allUrl)
            put("method", "GET")
            put("timeout", 15)
        }

        // 发起请求
        networkModule.toNative(
            false,
            "httpRequest",
            requestConfig.toString(),
            { data ->  // 这是请求完成/返回时的回调
                data?.let { responseData ->
                    val dataStr = responseData.optString("data", "")
                    val headers = try { JSONObject(responseData.optString("headers", "{}")) } catch (e: Throwable) { null }
                    // success comes from the native reply, not from statusCode.
                    val success = responseData.optInt("success").toBoolean()
                    responseData.optString("errorMsg")
                    val statusCode = if (responseData.has("statusCode")) responseData.optInt("statusCode") else null

                    NetworkResponse(headers ?: JSONObject(), statusCode)

                    // userType changes only when the request succeeded and vipType is present.
                    try {
                        val json = TPNetworkModule.getJson()
                        val response = json.decodeFromString<SightByUser2Model>(dataStr)
                        if (success) {
                            userType = response.mData?.vipType?.toString() ?: this.userType
                        }
                    } catch (e: Exception) {
                        // Decode failures are logged under "NetWork" and userType is normally left
                        // unchanged.
                        val error = e.toString()
                        // 尝试直接转换为 SightByUser2Model 对象
                        if (success) {
                            val vipType = ((dataStr as? SightByUser2Model)?.mData?.vipType)
                            if (vipType != null) {
                                userType = ((dataStr as? SightByUser2Model))?.mData?.vipType?.toString() ?: userType
                            }
                        }
                        KLog.e("NetWork", "$error")
                    }
                }
            }
        )
    }
}
