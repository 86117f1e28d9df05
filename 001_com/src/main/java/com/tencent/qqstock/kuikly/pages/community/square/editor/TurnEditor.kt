/*
 * Runs the forward ("turn") flow for a square post. It checks login, opens a full-screen editor
 * page and sends it a preview card of the item being forwarded. It then listens on event channels
 * for the editor's replies. A content or ticket reply makes onSubmit build form fields from the
 * edited text plus a trimmed chain of earlier forwards, POST them, and report success or failure
 * back on the editor channel. State lives in mutable fields: openEditor sets belong, gOpenId and
 * nickName first, and editorData from a content reply is reused when a ticket reply arrives;
 * onClose drops every subscription and pending request.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import com.tencent.kuikly.core.manager.BridgeManager
import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.timer.setTimeout
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.pages.community.square.SquareSubjectItem
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * One editing session for subjectItem. ctx is cast to IPager for navigation, events and reports,
 * so the page passed in must also implement IPager or those casts throw.
 */
class TurnEditor (val ctx: BasePager, val subjectItem: SquareSubjectItem) {
    /**
     * CHANNEL carries outgoing status events ("card", "cancel", "fail", "success", "needTicket")
     * to the editor page; the other three channels are subscribed to for incoming replies.
     */
    companion object {
        private const val CHANNEL = "SHY:com.tencent.shy.commentSystem:fullEditor"
        private const val CHANNEL_ResponseGetTicket = "SHY:com.tencent.shy.commentSystem:fullEditorResponse"
        private const val CHANNEL_CancelAppeal = "SHY:com.tencent.shy.commentSystem:cancelAppealResponse"
        private const val CHANNEL_GoAppeal = "SHY:com.tencent.shy.commentSystem:goAppealResponse"
    }

    /**
     * 各种回调注册
     * */
    private val requestHandlers = HashMap<String, RequestHandler>()

    /**
     * Only the HTTP callback in onSubmit reads this flag, so after cancel() a response that
     * arrives later is dropped and nothing is sent to the editor.
     */
    private var cancel :Boolean = false
    @Suppress("UNUSED")
    public fun cancel(){
        cancel = true
    }
    /**
     * Overwritten by openEditor. belong must match the belong of an incoming editor event for it
     * to be handled, and the value "square" adds post_scene to the request.
     */
    private var editorType:EditorType = EditorType.publish
    private var belong = "square"
    /**
     * Filled by check from the logged-in user and embedded in the header that turnContent puts in
     * front of the forwarded text.
     */
    private var gOpenId = ""
    private var nickName = ""

    /**
     * User info arrives asynchronously. The callback runs only when a non-empty gOpenId exists;
     * otherwise the login dialog is shown and the flow stops there. The argument is "0" only when
     * getLoginType() returns exactly "1" (String.compareTo yields 0 only for equal strings), and
     * "1" for any other type.
     */
    private fun check(checkCallbackFn: (String) -> Unit) {
        val module = ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        module.getUserInfo { userInfo ->
            log("TurnEditor userInfo=${userInfo?.user_info?.nickname}")
            if (userInfo != null) {
                if(userInfo.gOpenId?.isNotEmpty()==true) {
                    gOpenId = userInfo.gOpenId ?: ""
                    nickName = userInfo.user_info?.nickname ?: "匿名"
                    if (module.getLoginType().compareTo("1").compareTo(0) == 0) {
                        checkCallbackFn("0")
                    } else {
                        checkCallbackFn("1")
                    }
                }else {
                    module.setLogInDialog()
                }
            } else {
                module.setLogInDialog()
            }
        }
    }
    /**
     * Set from a "ticket" editor reply and added to each later putSubject request while it is not
     * blank; nothing here clears it.
     */
    private var ticket:String? = null
    fun openEditor(editorType:EditorType,belong:String){
        this.editorType = editorType
        this.belong = belong
        // Navigation, the card preview and the listeners all wait for check, so a user who is not
        // logged in gets none of them and there is nothing for onClose to undo.
        check {
            SubjectJumpUtils.jumpToUrl(this.ctx as IPager, "qqstock://ShowFullEditor",getEditorParams())
            // send the card info once the editor page has had time to open
            setTimeout(BridgeManager.currentPageId,500){
                turnInfo()
            }
            // Listeners are registered after the jump is requested; replies are matched by channel
            // and then filtered by belong.
            addListener()
        }
    }
    private var editorData:FullEditorData? = null
    /**
     * Saves the editor payload so a later "ticket" reply can resubmit it, builds the fields,
     * reports the click, then sends a form POST whose result is turned into a success or fail
     * event.
     */
    private fun onSubmit(res:FullEditorData){
        editorData = res
        val turnParams = createTurnParams()
        if (ticket.isNullOrBlank().not()){
            turnParams.put("ticket",ticket)
        }
        // Report ids come from the origin subject; an absent subject_id is reported as an empty
        // string.
        val traceData = hashMapOf(
            "faction_type" to "35",
            "fitem_id"  to (subjectItem.subjectItem?.origin?.subject_id?:"")
        )
        val extData = hashMapOf(
            "post_type" to "0",
            "post_content" to turnParams.optString("content")
        )
        ReportUtils.report(ctx = ctx as IPager, eventCode = "shequ.shequ_guangchang.fatie_dianji_duantie_fabiao", actPageId = "shequ.shequ_guangchang", traceData = traceData, extData = extData)

        // A repeat submit cancels the previous request's handler, so only the newest response
        // reaches the editor; the new handler is stored under the same key once the request is
        // issued.
        requestHandlers["putSubject"]?.cancelCallBack()
        val turnEditor = this
        val qsRequest = QSRequest(ctx = ctx)
        val requestHandler = RequestHandler()
        var turnData: JSONObject? = null
        // Every non-null value is sent as its string form, URL-encoded, to match the
        // form-urlencoded Content-Type; turnData stays null only if no field was set.
        if(turnParams.length() > 0){
            turnData = com.tencent.kuikly.core.nvi.serialization.json.JSONObject()
            for (key in turnParams.keys()) {
                val value = turnParams.opt(key)
                if(value != null){
                    turnData!!.put(key, qsRequest.codecModule.urlEncode(value.toString()))
                }
            }
        }
        val quoteUrl = "https://api.stock.example/group/newstockgroup/comment/putSubject"
        qsRequest.acquireModule.httpRequest(
            quoteUrl,
            true,
            param = null,
            turnData,
            headers = com.tencent.kuikly.core.nvi.serialization.json.JSONObject().apply {
                put("referer", "http://app.stock.example")
                put("Content-Type", "application/x-www-form-urlencoded")
                put("user-agent", "axios")
            },
            callback = { retDown, _, _ ->
                if(cancel || requestHandler.cancelCallback){
                    return@httpRequest
                }
                val ret:String = retDown.toString()

                val respData =  Json.decodeFromString<DownPostEditTurnResp>(ret)
                if(respData.err_code != 0){
                    log("kuikly 转发接口返回值$ret")
                    turnEditor.doFail("该用户已被封禁")
                    return@httpRequest
                }
                requestHandler.cancelCallBack()
                turnEditor.doSuccess("转发发布成功")
            }
        )
        requestHandlers["putSubject"] = requestHandler
    }
    private fun log(msg:String){
        val module = ctx.acquireModule<BridgeModule>("HRBridgeModule")
        module.log(msg)
    }
    /**
     * Editor page setup: a title, a 500-character text limit, at most one image with a size limit
     * of 1024, and five function buttons. The draft cache key includes the origin subject_id, so
     * each forwarded subject keeps its own draft; subjectItem.subjectItem must be non-null here.
     */
    private fun getEditorParams():JSONObject{
        val param = JSONObject()
        param.put("belong",belong)
        param.put("title","转发")

        val contentInfo = JSONObject()
        contentInfo.put("contentPlaceholder", "谈谈我的想法...")
        contentInfo.put("contentLimit", 500)
        param.put("contentInfor", contentInfo)

        val image = JSONObject()
        image.put("maxCount",1)
        image.put("sizeLimit",1024)
        param.put("imageLimit", image)

        param.put("cacheSceneKey", "__cacheKey__hot_${subjectItem.subjectItem!!.origin.subject_id}")
        val funcList = JSONArray()

        funcList.put("emoji")
        funcList.put("stock")
        funcList.put("image")
        funcList.put("at")
        funcList.put("topic")
        param.put("funcList",funcList)
        return param
    }
    /**
     * Fixed fields are type "14", attitude 0 and transfer "turn". Topics are added only when the
     * editor returned non-blank ones.
     */
    private fun createTurnParams():JSONObject{
        val bean = JSONObject()
        val content = turnContent()
        bean.put("type", "14")
        bean.put("attitude",0)
        bean.put("content", content)
        if(belong=="square"){
            bean.put("post_scene", "square")
        }
        if (editorData?.data?.topics?.isNotBlank() == true) {
            bean.put("topics",editorData?.data?.topics)
        }
        val topicData = subjectItem.subjectItem
        val subjectId = topicData!!.origin.subject_id
        var id = subjectId
        // A blank subject_id falls back to origin.news_id, so news items are forwarded by their
        // news id.
        if(id.isNullOrBlank()){
            id = topicData.origin.news_id
        }
        bean.put("news_id", id)
        bean.put("transfer", "turn")
        log("处理 content 最终 $content")
        return bean
    }
    /**
     * Builds the text that is posted: a header holding the user and the new comment, followed by
     * as many earlier forward segments as fit the 500-character budget. Returns "" when the editor
     * sent no data.
     */
    private fun turnContent():String{
        if (editorData?.data == null) {
            return ""
        }
        // Only text beans count. Their values are concatenated after filtering, and an empty value
        // stands for a line break, so ["a", "", "b"] becomes "a\nb".
        var comment = editorData?.data?.content?.run {
            var str = ""
            val filterContent = filterContent(this, false)
            filterContent.forEach {
                if (it is BaseContentBean.TextContentBean) {
                    str += it.value
                    if (it.value == "") {
                        str += "\n"
                    }
                }
            }
            str
        } ?: ""
        // Earlier forwards are kept only when the forwarded item is itself a forward with a
        // non-empty turnLog.
        var content = subjectItem.subjectItem!!.subjectType.isTurn().let {
            if(it) {
                val turnLog = subjectItem.subjectItem?.postContent?.turnLog
                if (turnLog?.isNotEmpty() == true) {
                    val turnChar = mutableListOf<Int>()
                    subjectItem.subjectItem?.postContent?.turnLog?.run {
                        // Budget example: pureContentLength 100 and a turn with a 20-character
                        // content and a 5-character user_name costs 20+1+5=26, giving 126. Turns
                        // are added in order until the next one would pass 500, and every turn
                        // after that is skipped.
                        var charLength = 0
                        charLength += editorData?.data?.pureContentLength ?: 0
                        for (turn in this) {
                            val char = turn.content.length + 1 + turn.user_name.length
                            if (500 - charLength - char < 0) {
                                break
                            }
                            turnChar.add(char)
                            charLength += char

                        }
                    }
                    if (turnChar.isNotEmpty()) {
                        // Keeps the first N separator-delimited segments of the origin content,
                        // where N is the number of turns that fit the budget; origin.content must
                        // be non-null on this path.
                        subjectItem.subjectItem!!.origin.content!!.split("\u001F \u001F").run {
                            this.take(turnChar.count()).joinToString("\u001F \u001F")
                        }
                    } else {
                        ""
                    }
                } else {
                    ""
                }
            } else {
                ""
            }

        }
        // The comment defaults to "转发" when blank, so the header is never empty.
        content = ("\u001F<${1},${gOpenId}:${nickName}:${comment.ifBlank{"转发"}}>\u001F "+content)
        if (content.isBlank()){
            if (!editorData?.data?.imageList.isNullOrEmpty()){
                content = if (editorData!!.data!!.imageList!![0].contains("gif123")) {
                    "分享表情"
                } else {
                    "分享图片"
                }
            }
        }

        return content
    }
    /**
     * Cleans editor blocks. Non-text blocks are always kept, and in both modes leading and
     * trailing empty text blocks are trimmed at the end. neighbours are read from the already
     * filtered list (second, third) and from the raw input (final).
     */
    private fun filterContent(content: List<BaseContentBean>?, deep: Boolean): List<BaseContentBean> {
        var mutableContent: MutableList<BaseContentBean> = mutableListOf()
        content?.forEachIndexed { index, baseContentBean ->
            val third = if (mutableContent.count() >= 2) {
                mutableContent[mutableContent.count() - 2]
            } else {
                null
            }
            val second = if (mutableContent.isNotEmpty()) {
                mutableContent[mutableContent.count() - 1]
            } else {
                null
            }
            val first = baseContentBean
            val final = if (index + 1 < content.count()) {
                content[index + 1]
            } else {
                null
            }
            // Deep mode keeps every non-empty text block. An empty text block that lies between
            // two text blocks is kept only if the previous kept block is non-empty and the next
            // raw block is empty.
            if (deep) {
                if (first is BaseContentBean.TextContentBean) {
                    if (final is BaseContentBean.TextContentBean && second is BaseContentBean.TextContentBean) {
                        if (first.value == "" && final.value == "" && second.value != "") {
                            mutableContent.add(first)
                        }
                        if(first.value != ""){
                            mutableContent.add(first)
                        }
                    } else {
                        mutableContent.add(first)
                    }
                } else {
                    mutableContent.add(first)
                }
            } else {
                // Shallow mode caps runs of empty lines at two. For example ["", "a", "", "", "",
                // "b", ""] becomes ["", "a", "", "", "b", ""] here, and after trimming ["a", "",
                // "", "b"].
                if (first is BaseContentBean.TextContentBean && second is BaseContentBean.TextContentBean && third is BaseContentBean.TextContentBean) {

                    // a third consecutive empty line is dropped
                    if (third.value == "" && first.value == "" && second.value == "") {
                    }else{
                        mutableContent.add(first)
                    }
                } else {
                    mutableContent.add(first)
                }
            }
        }
        // prefixCount ends at the index of the last empty text block in the leading run, or stays
        // -1 if there is none, so the subList drops exactly that run.
        var prefixCount = -1
        for (i in 0 until mutableContent.count()) {
            val contentBean = mutableContent[i]
            if (contentBean is BaseContentBean.TextContentBean) {
                if (contentBean.value == "") {
                    prefixCount = i
                } else {
                    break
                }
            } else {
                break
            }
        }
        mutableContent = mutableContent.subList(prefixCount + 1, mutableContent.count())
        // Walks back from the end and lowers suffixCount past each trailing empty text block; an
        // all-empty list ends at -1 and yields an empty list.
        var suffixCount = mutableContent.count() - 1
        for (i in (suffixCount downTo 0)) {
            val contentBean = mutableContent[i]
            if (contentBean is BaseContentBean.TextContentBean) {
                if (contentBean.value == "") {
                    suffixCount = i - 1
                } else {
                    break
                }
            } else {
                break
            }
        }
        mutableContent = mutableContent.subList(0, suffixCount + 1)
        return mutableContent
    }

    private var editorResponse:String? = null
    private var cancelAppealResponse:String? = null
    private var goAppealResponse:String? = null
    /**
     * Subscribes to editor replies and the two appeal responses, and keeps each handle so onClose
     * can unsubscribe it.
     */
    private fun addListener(){
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        editorResponse = module.subscribeEvent(ctx as IPager,CHANNEL_ResponseGetTicket){
            log("kuikly 收到通知$it")
            it?.run {


                // Lenient parsing: unknown keys are ignored and invalid values fall back to
                // defaults, so extra fields from the editor do not fail decoding.
                val data = Json {
                    ignoreUnknownKeys = true
                    coerceInputValues = true
                }.decodeFromString<FullEditorDataWrapper>(optString("data"))
                if(data.belong == belong){
                    when(data.action){
                        "ticket"->{
                            // Reads the ticket from the nested data.data.ticket and resubmits the
                            // last content. A prior "content" reply must have set editorData, or
                            // the !! throws.
                            ticket = JSONObject(optString("data")).optJSONObject("data")?.optString("ticket")
                            onSubmit(editorData!!)
                        }
                        "draft"->{
                            val evt =  Json {
                                ignoreUnknownKeys = true
                                coerceInputValues = true
                            }.decodeFromString<FullEditorData>(optString("data"))
                            // Any draft reply whose type is not "cancel" closes the session and
                            // sends a cancel status.
                            if (evt.data?.type != "cancel") {
                                doCancel()
                            }
                        }
                        "content"->{
                            val evt =  Json {
                                ignoreUnknownKeys = true
                                coerceInputValues = true
                            }.decodeFromString<FullEditorData>(optString("data"))
                            onSubmit(evt)
                        }
                    }
                }
            }
        }
        // Closes the session, then asks the editor to cancel with a route to the appeal page
        // attached.
        goAppealResponse = module.subscribeEvent(ctx as IPager,CHANNEL_GoAppeal){
            log("kuikly 收到通知$it")
            onClose()
            val notifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
            val args = JSONObject()
            args.put("status","cancel")
            val r = JSONObject()
            r.put("route", "qqstock://CommunityAppeal")
            args.put("data",r)
            val channel = CHANNEL
            notifyModule.postNotify(channel, args)
        }
        // Same as the appeal route above but without a route, so the editor just cancels.
        cancelAppealResponse = module.subscribeEvent(ctx as IPager,CHANNEL_CancelAppeal){
            log("kuikly 收到通知$it")
            onClose()
            val notifyModule = ctx.acquireModule<NotifyModule>("KRNotifyModule")
            val args = JSONObject()
            args.put("status","cancel")
            val channel = CHANNEL
            notifyModule.postNotify(channel, args)
        }
    }

    /**
     * Sends the preview card to the editor. It is called 500 ms after the editor opens and needs
     * subjectItem.subjectItem to be non-null.
     */
    internal fun turnInfo() {
        val item = subjectItem.subjectItem
        // A removed post gets a minimal card: the original author and content as a single tip,
        // plus a fixed deleted-post message, and nothing else is built.
        if (item!!.removed) {
            val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
            val ctx = ctx as IPager
            val args = JSONObject()
            args.put("status", "card")

            val data = JSONObject()
            val card = JSONObject()
            val tips = JSONArray()
            val tip = JSONObject()
            tip.put("user", subjectItem.subjectItem!!.origin.user_name)
            tip.put("comment", subjectItem.subjectItem!!.origin.content)
            tips.put(tip)
            card.put("tips", tips)
            val contentInfo = JSONObject()
            contentInfo.put("partOne", "")
            contentInfo.put("partTwo", "很抱歉，原贴已被删除")
            card.put("contentInfor", contentInfo)
            data.put("card", card)
            args.put("data", data)
            module.sendEvent(ctx, CHANNEL, args)
            return
        }
        val turnLog = JSONArray()

        subjectItem.subjectItem?.postContent?.turnLog?.run {
            for (turn in this) {
                val userInfo = JSONObject()
                userInfo.put("user", turn.user_name)
                userInfo.put("comment", turn.content)
                turnLog.put(userInfo)
            }
        }
        // When the item is itself a forward, the card describes the wrapped turnBean it forwarded;
        // otherwise it describes the item itself.
        val turnBean = ((subjectItem.subjectItem?.subjectType?.isTurn() == true).let {
            if (it) {
                subjectItem.subjectItem!!.turnBean
            } else {
                subjectItem.subjectItem!!
            }
        })!!
        // A non-blank resourceText selects one of three fixed thumbnails, with two specific labels
        // each getting their own and any other label a default. Without it, the first origin image
        // is used, or "" if there are no images.
        val thumbPic = if (turnBean.resourceText?.isNotBlank() == true) {
            when (turnBean.resourceText) {
                "公告" -> {
                    "https://img.stock.example/finance/images/stock/p/hybrid/563dbf6bc877e030.png"
                }
                "研报" -> {
                    "https://img.stock.example/finance/images/stock/p/hybrid/97dec1191ed6a489.png"
                }
                else -> {
                    "https://img.stock.example/finance/images/stock/p/hybrid/43e052e2a5ad82a9.png"
                }
            }
        } else {
            if (!turnBean.origin.image_list.isNullOrEmpty()) {
                turnBean.origin.image_list!![0]?.origin ?: ""
            } else {
                ""
            }

        }
        // The long-post prefix, then the title, a space and the body (sub_content when present,
        // otherwise content), where the body is left out for turn-news items.
        val partTwo = ((if (turnBean.subjectType.isLong()) {
            "文章·"
        } else {
            ""
        }) + turnBean.origin?.title + " " + ((!turnBean.subjectType.isTurnNews()).let {
            if (it) {
                if (turnBean.origin?.sub_content.isNullOrBlank()) {
                    turnBean.origin?.content
                } else {
                    turnBean.origin?.sub_content
                }
            } else {
                ""
            }
        }) ?: "")
        // Long and short posts show "author：" inline. Any other type shows the author and content
        // as an extra tip at the end of the forward chain instead, and partOne stays empty.
        val partOne = if (turnBean.subjectType.isLong() || turnBean.subjectType.isShort()) {
            turnBean.origin.user_name + "："
        } else {
            val userInfo = JSONObject()
            userInfo.put("user", turnBean.origin.user_name)
            userInfo.put("comment", turnBean.origin.content)
            turnLog.put(userInfo)
            ""
        }
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val ctx = ctx as IPager
        val args = JSONObject()
        args.put("status", "card")

        val data = JSONObject()
        val card = JSONObject()
        card.put("tips", turnLog)
        val contentInfo = JSONObject()
        contentInfo.put("partOne", partOne)
        contentInfo.put("partTwo", partTwo)
        contentInfo.put("thumbPic", thumbPic)
        card.put("contentInfor", contentInfo)
        data.put("card", card)
        args.put("data", data)
        module.sendEvent(ctx, CHANNEL, args)
    }

    /**
     * Unsubscribes and cancels pending requests before telling the editor to cancel, so late
     * replies are not handled.
     */
    internal fun doCancel(){
        onClose()
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val ctx = ctx as IPager
        val args = JSONObject()
        args.put("status", "cancel")
        module.sendEvent(ctx, CHANNEL, args)
    }

    /**
     * Only reports the failure with a toast text; the session stays open.
     */
    internal fun doFail(msg:String){
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val ctx = ctx as IPager
        val args = JSONObject()
        args.put("status", "fail")
        args.put("toastText",msg)
        module.sendEvent(ctx, CHANNEL, args)
    }

    /**
     * Closes the session first, then sends the success status with its toast text.
     */
    internal fun doSuccess(msg: String?) {
        onClose()
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val ctx = ctx as IPager
        val args = JSONObject()
        args.put("status", "success")
        args.put("toastText", msg)
        module.sendEvent(ctx, CHANNEL, args)
    }

    /**
     * Removes each listener that was registered and cancels every stored request handler, which
     * makes in-flight HTTP callbacks return early.
     */
    private fun onClose(){
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        editorResponse?.run {
            module.unSubscribeEvent(ctx as IPager,CHANNEL_ResponseGetTicket,this)
        }
        goAppealResponse?.run {
            module.unSubscribeEvent(ctx as IPager,CHANNEL_GoAppeal,this)
        }
        cancelAppealResponse?.run {
            module.unSubscribeEvent(ctx as IPager,CHANNEL_CancelAppeal,this)
        }
        requestHandlers.forEach {
            it.value.cancelCallBack()
        }
    }
    /**
     * Asks the editor to open the security-code route; the ticket it yields comes back as a
     * "ticket" reply, which resubmits the saved content.
     */
    internal fun openSecurityCode(){
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val ctx = ctx as IPager
        val args = JSONObject()
        args.put("status", "needTicket")
        val data = JSONObject()
        data.put("route", "qqstock://stockhybrid/com.tencent.shy.securityCode/index")
        args.put("data",data)
        module.sendEvent(ctx, CHANNEL, args)
    }
}
