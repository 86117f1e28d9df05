/*
 * TurnEditor runs a repost ("turn") flow for one square subject item. It checks login, opens a
 * half-screen editor through SemiEditorModule, listens for the editor's bridge events, builds the
 * repost text and posts form-encoded fields to putSubject. It then reports the outcome back to the
 * editor with fullEditor events. The steps are shared through mutable fields: belong, gOpenId,
 * nickName, editorData, ticket, the subscription ids and the request handlers. openEditor must run
 * first so that the listeners exist. A "ticket" event resubmits the editorData stored by an
 * earlier "content" event, and onClose ends the flow by unsubscribing and cancelling requests.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareSubjectItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.SemiEditorModule
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * One instance serves one subject item. Its fields carry state between the asynchronous login,
 * editor and network callbacks, so they must be set in order.
 */
class TurnEditor(val ctx: BasePager, val subjectItem: SquareSubjectItem) {
    /**
     * Filled by the listener's "ticket" branch, and added to the putSubject params only when it is
     * not blank.
     */
    private var ticket: String? = null
    /**
     * The last submitted editor payload. turnContent and createTurnParams read it, and a "ticket"
     * event resubmits it.
     */
    private var editorData: FullEditorData? = null
    private var editorType: EditorType = EditorType.publish
    internal var cancel = false
    /**
     * Editor events whose belong differs from this value are ignored, so several editors can share
     * the same event names.
     */
    internal var belong = "square"
    /**
     * Set by check from the user info. Both values are embedded in the repost text built by
     * turnContent.
     */
    internal var gOpenId = ""
    internal var nickName = ""
    /**
     * Keyed by request name. Only "putSubject" is stored here, and a new submit cancels the
     * previous handler's callback.
     */
    private var requestHandlers = HashMap<String, RequestHandler>()
    /**
     * Ids returned by subscribeEvent. onClose needs them to unsubscribe each listener.
     */
    private var editorResponse: String? = null
    private var goAppealResponse: String? = null
    private var cancelAppealResponse: String? = null
    fun cancel() {
        cancel = true
    }

    /**
     * editorType and belong are stored before the login check, because the listeners later compare
     * incoming events against belong.
     */
    fun openEditor(editorType: EditorType, belong: String) {
        this.editorType = editorType
        this.belong = belong
        check {
            val module = ctx.acquireModule(SemiEditorModule.getModuleName()) as SemiEditorModule
            val param = JSONObject()
            // Requires subjectItem.subjectItem to be non-null. The query sent to the editor
            // carries the origin type, the subject id, the action "turn" and belong.
            val subjectId = subjectItem.subjectItem!!
            param.put("type", subjectId.origin.type)
            param.put("id", subjectItem.subjectItem!!.origin.subject_id!!)
            param.put("action", "turn")
            param.put("belong", belong)
            module.showSemiEditor(JSONObject().apply {
                put("semi_type", "new_half_editor")
                put("query", param)
            })
            // Listeners are only registered after the editor is shown, and only when check passed,
            // so a user who is not logged in gets no subscriptions.
            addListener()
        }
    }
    
    /**
     * Calls the callback only when both gOpenId and a nickname are non-empty. Otherwise it returns
     * silently and nothing opens.
     */
    private fun check(checkCallbackFn: (openId: String) -> Unit) {
        val loginModule = ctx.acquireModule("KuiklyBridgeLoginModule") as LoginModule
        loginModule.getUserInfo { param ->
            gOpenId = param!!.optString("gOpenId")
            if (gOpenId.isEmpty()) {
                return@getUserInfo
            }
            // The nickname is read from "nickName" first and falls back to "nick_name" when that
            // is empty.
            nickName = param.optString("nickName").ifEmpty { param.optString("nick_name") }
            if (nickName.isEmpty()) {
                return@getUserInfo
            }
            checkCallbackFn(gOpenId)
        }
    }
    
    private fun addListener() {
        val module = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        editorResponse = module.subscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditorResponse") { e ->
            log("kuikly 收到通知$e")
            if (e == null) return@subscribeEvent
            // Decodes only the wrapper to read belong and action. ignoreUnknownKeys lets the full
            // payload pass through this narrower type.
            val res = Json { ignoreUnknownKeys = true }.decodeFromString<FullEditorDataWrapper>(e.optString("data"))
            if (res.belong != belong) return@subscribeEvent
            when (res.action) {
                "content" -> {
                    // The same data string is decoded again as the full FullEditorData for
                    // submission.
                    val res = Json { ignoreUnknownKeys = true }.decodeFromString<FullEditorData>(e.optString("data"))
                    onSubmit(res)
                }
                "ticket" -> {
                    // The ticket sits at data.data.ticket. It becomes null when either level is
                    // missing, and onSubmit then leaves it out.
                    ticket = JSONObject(e.optString("data")).optJSONObject("data")?.optString("ticket")
                    // Resubmits the payload from the previous "content" event, this time with the
                    // ticket attached.
                    onSubmit(editorData!!)
                }
                "draft" -> {
                    val res = Json { ignoreUnknownKeys = true }.decodeFromString<FullEditorData>(e.optString("data"))
                    // A draft event closes the editor unless its data.type is exactly "cancel". A
                    // null type therefore also closes it.
                    if (res.data?.type != "cancel") {
                        doCancel()
                    }
                }
            }
        }
        // Closes this flow, then posts a cancel notification through NotifyModule that carries the
        // appeal route. The editor is told to leave and open that page.
        goAppealResponse = module.subscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:goAppealResponse") { e ->
            log("kuikly 收到通知$e")
            onClose()
            val module = ctx.acquireModule("KRNotifyModule") as NotifyModule
            val param = JSONObject().apply {
                put("status", "cancel")
                put("data", JSONObject().apply {
                    put("route", "qqstock://CommunityAppeal")
                })
            }
            module.postNotify("SHY:com.tencent.shy.commentSystem:fullEditor", param)
        }
        // Same as the appeal branch, but the cancel carries no route.
        cancelAppealResponse = module.subscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:cancelAppealResponse") { e ->
            log("kuikly 收到通知$e")
            onClose()
            val module = ctx.acquireModule("KRNotifyModule") as NotifyModule
            val param = JSONObject().apply {
                put("status", "cancel")
            }
            module.postNotify("SHY:com.tencent.shy.commentSystem:fullEditor", param)
        }
    }
    
    /**
     * Stores the payload first, because createTurnParams and turnContent read editorData rather
     * than the argument.
     */
    private fun onSubmit(res: FullEditorData) {
        editorData = res
        val params = createTurnParams()
        if (!ticket.isNullOrBlank()) {
            params.put("ticket", ticket)
            
        }
        ReportUtils.reportEvent(ctx, "shequ.shequ_guangchang.fatie_dianji_duantie_fabiao", "shequ.shequ_guangchang", hashMapOf<String, String>().apply {
            put("faction_type", "35")
            put("fitem_id", subjectItem.subjectItem?.origin?.subject_id ?: "")
        }, hashMapOf<String, String>().apply {
            put("post_type", "0")
            put("post_content", params.optString("content"))
        })
        
        // Cancels the previous putSubject callback, so only the newest submission reacts to a
        // response.
        requestHandlers["putSubject"]?.cancelCallBack()
        val request = QSRequest(ctx)
        val handler = RequestHandler()
        requestHandlers["putSubject"] = handler
        // Each value is turned into a string and passed through safeEncode. createTurnParams
        // always adds type, attitude, content, news_id and transfer, so the map is never empty
        // when it comes from onSubmit.
        val tpParams = if (params.length() > 0) JSONObject().also {
            val keys = params.keys()
            while (keys.hasNext()) {
                val key = keys.next() as String
                val value = params.opt(key)
                if (value != null) {
                    it.put(key, request.safeEncode(value.toString()))
                }
            }
        } else {
            null
        }
        val tp = request.acquireModule
        val reqHeaders = JSONObject().apply {
            put("referer", "http://app.example")
            put("Content-Type", "application/x-www-form-urlencoded")
            put("user-agent", "axios")
        }
        tp.httpRequest("https://api.example/group/newstockgroup/comment/putSubject", true, null, tpParams, reqHeaders) { data, success, errorMsg ->
            log("putSubject $params $data")
            // A handler cancelled by a newer submit or by onClose drops its response.
            if (handler.cancelCallback) return@httpRequest
            if (success) {
                // Success closes everything with an empty toast. Failure goes to doFail, which
                // leaves the listeners and handlers in place.
                doSuccess("")
            } else {
                doFail(errorMsg.toString())
            }
        }
    }
    
    /**
     * Fixed fields mark the post as type "14" with transfer "turn". post_scene is only added for
     * the square, and topics only when they are non-blank.
     */
    private fun createTurnParams(): JSONObject {
        val content = turnContent()
        val params = JSONObject().apply {
            put("type", "14")
            put("attitude", 0)
            put("content", content)
            if (belong == "square") {
                put("post_scene", "square")
            }
            if (!editorData?.data?.topics.isNullOrBlank()) {
                put("topics", editorData?.data?.topics)
            }
            // Uses subject_id when it is present. When subject_id is null or blank, it falls back
            // to the origin's news_id.
            put("news_id", if (subjectItem.subjectItem!!.origin.subject_id.isNullOrBlank()) subjectItem.subjectItem!!.origin.news_id else subjectItem.subjectItem!!.origin.subject_id)
            put("transfer", "turn")
        }
        log("处理 content 最终 $content")
        return params
    }
    
    /**
     * Returns "" when there is no payload or payload data. Otherwise it builds the user's entry
     * and then appends earlier repost segments.
     */
    private fun turnContent(): String {
        if (editorData == null || editorData!!.data == null) return ""
        var txtContent = ""
        if (!editorData!!.data?.content.isNullOrEmpty()) {
            val content = filterContent(editorData!!.data!!.content, false) ?: emptyList()
            // Text beans are concatenated and other bean kinds are skipped. An empty text bean
            // adds a newline, so the beans "a", "", "b" give "a\nb".
            content.forEach { bean ->
                if (bean is BaseContentBean.TextContentBean) {
                    txtContent += bean.value
                    if (bean.value == "") {
                        txtContent += "\n"
                    }
                }
            }
        }
        var subContent = ""
        // For a repost of a repost, prior turn-log entries are kept in order while the total stays
        // within 500 characters.
        if (subjectItem.subjectItem!!.subjectType.isTurn && !subjectItem.subjectItem!!.postContent?.turnLog.isNullOrEmpty()) {
            val list = subjectItem.subjectItem!!.postContent!!.turnLog
            var editorTotalLength = editorData?.data?.pureContentLength ?: 0
            var lengthList = arrayListOf<Int>()
            for (tpLog in list) {
                // Each entry costs the content length plus the user name length plus 1. For
                // example, with pureContentLength 400, a log of 50+9+1=60 leaves remain 40 and is
                // kept. A following log of 50 gives remain -10, so the loop stops with one entry
                // kept.
                val turnLen = tpLog.content.length + tpLog.user_name.length + 1
                val remain = 500 - editorTotalLength - turnLen
                if (remain < 0) {
                    break
                } else {
                    lengthList.add(turnLen)
                    editorTotalLength += turnLen
                }
            }
            if (lengthList.isNotEmpty()) {
                // Keeps as many leading delimiter-separated segments of origin.content as entries
                // fitted, and rejoins them with the same delimiter.
                subContent = subjectItem.subjectItem!!.origin.content!!.split("\u001f \u001f").take(lengthList.size).joinToString(separator = "\u001f \u001f")
            }
        }
        // The user's own entry is wrapped with the openId and nickname ahead of the kept segments.
        // A blank typed text is replaced by the fixed label.
        var content = "\u001f<1,${gOpenId}:${nickName}:${if (txtContent.isBlank()) "转发" else txtContent}>\u001f ${subContent}"
        if (content.isBlank() && !editorData!!.data?.imageList.isNullOrEmpty()) {
            content = if (editorData!!.data!!.imageList!![0].contains("gif123")) {
                "分享表情"
            } else {
                "分享图片"
            }
        }
        return content
    }
    
    /**
     * With deep false, which is how turnContent calls it, a text bean is dropped when it would be
     * a third empty text in a row. Leading and trailing empty text beans are then trimmed.
     */
    private fun filterContent(content: List<BaseContentBean>?, deep: Boolean): List<BaseContentBean> {
        var res: MutableList<BaseContentBean> = mutableListOf()
        content?.let {
            for (index in content.indices) {
                val second = if (res.size >= 2) res[res.size - 2] else null
                val prev = if (res.isNotEmpty()) res[res.size - 1] else null
                val current = content[index]
                val next = if (index + 1 < content.size) content[index + 1] else null
                // The deep mode keeps an empty text only when the next item is also empty and the
                // previous kept one is not. Non-empty text and non-text items are always kept.
                if (deep) {
                    if (current is BaseContentBean.TextContentBean && next is BaseContentBean.TextContentBean && prev is BaseContentBean.TextContentBean) {
                        if (current.value == "" && next.value == "" && prev.value != "") {
                            res.add(current)
                        }
                        if (current.value != "") {
                            res.add(current)
                        }
                    } else {
                        res.add(current)
                    }
                } else {
                    // second and prev come from the result built so far, not from the input, so
                    // runs are counted after earlier drops.
                    if (current is BaseContentBean.TextContentBean && second is BaseContentBean.TextContentBean && prev is BaseContentBean.TextContentBean) {
                        if (second.value == "" && current.value == "" && prev.value == "") {
                            // a third empty line in a row is dropped
                        } else {
                            res.add(current)
                        }
                    } else {
                        res.add(current)
                    }
                }
            }
        }
        // Finds the last index of the leading run of empty text beans. It stays -1 when the first
        // item is non-empty or is not a text bean.
        var index = -1
        for (i in res.indices) {
            val item = res[i]
            if (item is BaseContentBean.TextContentBean) {
                if (item.value == "") {
                    index = i
                } else {
                    break
                }
            } else {
                break
            }
        }
        // The run is cut only if something follows it. For example, "", "a", "", "", "", "b", ""
        // collapses to "", "a", "", "", "b", "" and then starts at "a".
        if (++index < res.size) {
            res = res.subList(index, res.size)
        }
        var end = res.size
        // Walks back over trailing empty text beans. The earlier example then ends as "a", "", "",
        // "b".
        for (i in res.indices.reversed()) {
            val item = res[i]
            if (item is BaseContentBean.TextContentBean) {
                if (item.value == "") {
                    end = i
                    continue
                } else {
                    break
                }
            } else {
                break
            }
        }
        // When every item is an empty text bean, end reaches 0 and the leading cut was skipped, so
        // the list comes back untrimmed.
        return if (end > 0) res.subList(0, end) else res
    }
    
    private fun log(msg: String) {
        (ctx.acquireModule("HRBridgeModule") as BridgeModule).log(msg)
    }
    
    private fun getEditorParams(): JSONObject {
        return JSONObject().apply {
            put("belong", belong)
            put("title", "转发")
            put("contentInfor", JSONObject().apply {
                put("contentPlaceholder", "谈谈我的想法...")
                put("contentLimit", 500)
            })
            put("imageLimit", JSONObject().apply {
                put("maxCount", 1)
                put("sizeLimit", 1024)
            })
            put("cacheSceneKey", "__cacheKey__hot_${subjectItem.subjectItem!!.origin.subject_id}")
            put("funcList", JSONArray().apply {
                put("emoji")
                put("stock")
                put("image")
                put("at")
                put("topic")
            })
        }
    }
    
    private fun turnInfo() {
        if (subjectItem.subjectItem!!.removed) {
            val module = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
            val param = JSONObject().apply {
                put("status", "card")
                put("data", JSONObject().apply {
                    put("card", JSONObject().apply {
                        put("tips", JSONArray().apply {
                            put(JSONObject().apply {
                                put("user", subjectItem.subjectItem!!.origin.user_name)
                                put("comment", subjectItem.subjectItem!!.origin.content)
                            })
                        })
                        put("contentInfor", JSONObject().apply {
                            put("partOne", "")
                            put("partTwo", "很抱歉，原贴已被删除")
                        })
                    })
                })
            }
            module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", param)
        } else {
            val tips = JSONArray()
            subjectItem.subjectItem!!.postContent?.turnLog?.forEach { turn ->
                tips.put(JSONObject().apply {
                    put("user", turn.user_name)
                    put("comment", turn.content)
                })
            }
            val reportBean = if (subjectItem.subjectItem!!.subjectType.isTurn) {
                subjectItem.subjectItem!!.turnBean!!
            } else {
                subjectItem.subjectItem!!
            }
            var turnData: String
            if (!reportBean.resourceText.isNullOrBlank()) {
                turnData = if (reportBean.resourceText == "公告") {
                    "https://cdn.example/finance/images/stock/p/hybrid/563dbf6bc877e030.png"
                } else if (reportBean.resourceText == "研报") {
                    "https://cdn.example/finance/images/stock/p/hybrid/97dec1191ed6a489.png"
                } else {
                    "https://cdn.example/finance/images/stock/p/hybrid/43e052e2a5ad82a9.png"
                }
            } else {
                turnData = if (!reportBean.origin.image_list.isNullOrEmpty()) {
                    reportBean.origin.image_list!![0]?.origin ?: ""
                } else {
                    ""
                }
            }
            val origin = reportBean.origin
            val subTitle = "${if (reportBean.subjectType.isLong) "文章·" else ""}${origin?.title} ${if (reportBean.subjectType.isTurnNews) {
                ""
            } else if (reportBean.origin?.sub_content.isNullOrBlank()) {
                reportBean.origin?.content
            } else {
                reportBean.origin?.sub_content
            }}"
            val partOne: String
            if (!reportBean.subjectType.isLong && !reportBean.subjectType.isShort) {
                tips.put(JSONObject().apply {
                    put("user", reportBean.origin.user_name)
                    put("comment", reportBean.origin.content)
                })
                partOne = ""
            } else {
                partOne = "${reportBean.origin.user_name}："
            }
            val module = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
            val param = JSONObject().apply {
                put("status", "card")
                put("data", JSONObject().apply {
                    put("card", JSONObject().apply {
                        put("tips", tips)
                        put("contentInfor", JSONObject().apply {
                            put("partOne", partOne)
                            put("partTwo", subTitle)
                            put("thumbPic", turnData)
                        })
                    })
                })
            }
            module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", param)
        }
    }
    
    /**
     * Closes the listeners and requests first, then tells the editor to cancel.
     */
    internal fun doCancel() {
        onClose()
        val module = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        val param = JSONObject().apply {
            put("status", "cancel")
        }
        module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", param)
    }
    
    /**
     * Does not call onClose, so the subscriptions and handlers stay active and the user can submit
     * again from the still-open editor.
     */
    internal fun doFail(msg: String) {
        val module = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        val param = JSONObject().apply {
            put("status", "fail")
            put("toastText", msg)
        }
        module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", param)
    }
    
    /**
     * The success path closes this flow before telling the editor. The toast text comes from the
     * caller, and onSubmit passes an empty one.
     */
    internal fun doSuccess(msg: String) {
        onClose()
        val module = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        val param = JSONObject().apply {
            put("status", "success")
            put("toastText", msg)
        }
        module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", param)
    }
    
    /**
     * Cancels every stored request callback. The map is then cleared.
     */
    private fun onClose() {
        // Only ids that addListener actually set are unsubscribed. The ids are not cleared
        // afterward.
        val module = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        editorResponse?.let { module.unSubscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditorResponse", it) }
        goAppealResponse?.let { module.unSubscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:goAppealResponse", it) }
        cancelAppealResponse?.let { module.unSubscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:cancelAppealResponse", it) }
        requestHandlers.forEach {
            it.value.cancelCallBack()
        }
        requestHandlers.clear()
    }
    
    /**
     * Asks the editor to route to the security-code page with status needTicket. A ticket reply
     * comes back through the listener's "ticket" branch, which resubmits the stored payload.
     */
    internal fun openSecurityCode() {
        val module = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", JSONObject().apply {
            put("status", "needTicket")
            put("data", JSONObject().apply {
                put("route", "qqstock://stockhybrid/com.tencent.shy.securityCode/index")
            })
        })
    }
}
