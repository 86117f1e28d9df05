/*
 * Drives a native full-screen editor for short posts and long articles. openEditor stores the post
 * kind, fetches user info, runs a pre-send check, jumps to the editor with a config object, fires
 * a side request and subscribes to three bridge events. A "content" reply is decoded and cached in
 * editorData, then onSubmit turns it into form parameters and posts it; a "ticket" reply stores
 * the ticket and resubmits the cached data. Results go back to the editor as status events, and
 * success or cancel runs onClose, which drops the subscriptions and cancels every stored request
 * callback.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.pages.community.square.editor.BaseContentBean.TextContentBean
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps per-session state: each openEditor call overwrites subjectType, editorType and belong, and
 * a later reply is checked against them. A second openEditor call before the first reply therefore
 * replaces the values that reply will be matched with.
 */
class SubjectEditor(val ctx: BasePager) {
    /**
     * Subscription ids returned by subscribeEvent. onClose needs them to unsubscribe; they stay
     * null until addListener has run.
     */
    private var editorResponse: String? = null
    private var goAppealResponse: String? = null
    private var cancelAppealResponse: String? = null
    var subjectType = SubjectType.shortType
    var editorType = EditorType.publish
    var cancel = false
    var belong = "square"
    var gOpenId = ""
    var nickName = ""
    /**
     * ticket comes from a "ticket" event and sendToken from the pre-check callback. onSubmit adds
     * each one to the request only when it is non-blank.
     */
    private var ticket: String? = null
    private var sendToken: String? = null
    /**
     * Last decoded editor reply. The ticket branch resubmits it, and every parameter builder reads
     * from it.
     */
    private var editorData: FullEditorData? = null

    /**
     * User info is fetched first, and only inside its callback does preCheck run, so
     * checkCallbackFn always runs after the login module has answered.
     */
    private fun check(checkCallbackFn: (String?) -> Unit) {
        val loginModule = (ctx.acquireModule("KuiklyBridgeLoginModule") as LoginModule)
        loginModule.getUserInfo {
            preCheck(checkCallbackFn)
        }
    }

    fun cancel() {
        cancel = true
    }

    //打开原生编辑器
    fun openEditor(subjectType: SubjectType, editorType: EditorType, belong: String, tail: Boolean? = true) {
        // These fields are assigned before check starts, so getEditorParams and the belong filter
        // in addListener read this call's values.
        this.subjectType = subjectType
        this.editorType = editorType
        this.belong = belong
        check {
            // it is "" when the pre-check succeeded or was skipped, and a reminder text when its
            // request failed. Because onSubmit drops blank values, a successful check sends no
            // send_token.
            this.sendToken = it
            SubjectJumpUtils.jumpToUrl(ctx, "qqstock://ShowFullEditor", getEditorParams())
            getTail()
            // The listeners are only registered inside the check callback, after the jump. No
            // editor reply is handled before this point.
            addListener()
        }
    }

    /**
     * Registers the three bridge subscriptions and keeps their ids for onClose.
     */
    private fun addListener() {
        val eventModule = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        editorResponse =
            eventModule.subscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditorResponse") { eventData ->
                log("kuikly 收到通知$eventData")
                if(eventData == null) return@subscribeEvent
                // The payload is decoded twice: first into the wrapper, only to read belong and
                // action, then per action into the fuller type. ignoreUnknownKeys lets both shapes
                // read the same JSON.
                val resData = Json { ignoreUnknownKeys = true }.decodeFromString<FullEditorDataWrapper>(
                    eventData.optString("data")
                )
                // Replies whose belong differs from this editor's scene are ignored, so two
                // editors on different scenes do not handle each other's events.
                if (resData.belong != belong) return@subscribeEvent
                when (resData.action) {
                    "draft" -> {
                        val res = Json { ignoreUnknownKeys = true }.decodeFromString<FullEditorData>(
                            eventData.optString("data")
                        )
                        // Any draft reply whose inner type is not "cancel" ends the session
                        // through doCancel.
                        if (res.data?.type != "cancel") {
                            doCancel()
                        }
                    }

                    "content" -> {
                        val res = Json { ignoreUnknownKeys = true }.decodeFromString<FullEditorData>(
                            eventData.optString("data")
                        )
                        // Hands the decoded reply to onSubmit, which caches it in editorData
                        // before building the request.
                        onSubmit(res)
                    }

                    "ticket" -> {
                        // The ticket sits nested as data.data.ticket. It is stored, and the
                        // editorData cached by an earlier content reply is posted again, now
                        // carrying the ticket field.
                        val ticketObject = JSONObject(eventData.optString("data"))
                        val jsonObject = ticketObject.optJSONObject("data")
                        ticket = jsonObject?.optString("ticket")
                        onSubmit(editorData!!)
                    }
                }
            }

        goAppealResponse =
            eventModule.subscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:goAppealResponse") { eventData ->
                log("kuikly 收到通知$eventData")
                // Choosing to appeal tells the editor to close, with a route to the appeal page.
                // The cancel-appeal handler below sends a bare cancel status.
                val notifyModule = ctx.acquireModule("KRNotifyModule") as NotifyModule
                notifyModule.postNotify("SHY:com.tencent.shy.commentSystem:fullEditor",
                    JSONObject().also {
                        it.put("status", "cancel")
                        it.put("data", JSONObject().also {
                            it.put("route", "qqstock://CommunityAppeal")
                        })
                    })
            }

        cancelAppealResponse =
            eventModule.subscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:cancelAppealResponse") { eventData ->
                log("kuikly 收到通知$eventData")
                val notifyModule = ctx.acquireModule("KRNotifyModule") as NotifyModule
                notifyModule.postNotify("SHY:com.tencent.shy.commentSystem:fullEditor",
                    JSONObject().also {
                        it.put("status", "cancel")
                    })
            }
    }

    //发送主题
    private fun onSubmit(res: FullEditorData) {
        // Stored first because the builders read editorData rather than the res parameter.
        editorData = res
        // Long posts use the article builder; every other subjectType goes through the short-post
        // builder.
        val params = if (subjectType == SubjectType.longType) {
            createArticleParams()
        } else {
            createShortParams()
        }
        // Ticket and send token are optional request fields, added only when non-blank.
        if (ticket.isNullOrBlank().not()) params.put("ticket", ticket)
        if (sendToken.isNullOrBlank().not()) params.put("send_token", sendToken)
        //发布主题Report
        if (subjectType == SubjectType.longType) {
            // Reports the publish tap before the request is sent. Long posts report post_type 1
            // with title and content; short posts report post_type 0 with content only.
            ReportUtils.report(
                ctx,
                "shequ.shequ_guangchang.fatie_dianji_changwen_fabiao", "shequ.shequ_guangchang",
                HashMap<String, String>().also { it.put("faction_type", "35") },
                HashMap<String, String>().also {
                    it.put("post_type", "1")
                    it.put("post_title", params.optString("title"))
                    it.put("post_content", params.optString("content"))
                }
            )
        } else {
            ReportUtils.report(
                ctx,
                "shequ.shequ_guangchang.fatie_dianji_duantie_fabiao", "shequ.shequ_guangchang",
                HashMap<String, String>().also { it.put("faction_type", "35") },
                HashMap<String, String>().also {
                    it.put("post_type", "0")
                    it.put("post_content", params.optString("content"))
                }
            )
        }
        // Cancels the callback of a previous submit that may still be pending, so only the latest
        // putSubject response reaches doSuccess or doFail.
        requestHandlers["putSubject"]?.cancelCallBack()
        requestHandlers["putSubject"] =
            QSRequest(ctx).requestPost("https://proxy.finance.qq.com/group/newstockgroup/comment/putSubject", params) {
                success {
                    val result = Json { ignoreUnknownKeys = true }.decodeFromString<PutSubjectBaseResponse>(it)
                    // err_code 0 and 402 both count as published. 403 asks the editor to open the
                    // security-code page with the server message. Any other code shows err_msg in
                    // a fail toast, and a transport failure shows a fixed retry message.
                    if (result.err_code == 0) {
                        doSuccess("发布成功")
                    } else if (result.err_code == 402) {
                        doSuccess("发布成功")
                    } else if (result.err_code == 403) {
                        val notifyModule = (ctx.acquireModule("KRNotifyModule") as NotifyModule)
                        notifyModule.postNotify("SHY:com.tencent.shy.commentSystem:fullEditor",
                            JSONObject().also {
                                it.put("status", "fail")
                                it.put("data", JSONObject().also {
                                    it.put("msg", result.err_msg)
                                    it.put("route", "stockhybrid/com.tencent.shy.securityCode/index")
                                })
                            })
                    } else {
                        doFail(result.err_msg)
                    }
                }

                failure {
                    doFail("发布失败，请重试")
                }
            }
    }


    /**
     * type starts as "1" and becomes "4" once any non-blank image is added. For example, imageList
     * ["a","","c"] with a three-entry imagesInfo yields image_1, image_1_prop, image_3 and
     * image_3_prop, with type "4".
     */
    private fun createShortParams(): JSONObject {
        val params = JSONObject()
        params.put("type", "1")
        params.put("attitude", 0)
        params.put("content", shortArticleContent())
        if(belong == "square") {
            params.put("post_scene", "square")
        }
        //处理话题
        if (!editorData?.data?.topics.isNullOrBlank()) {
            params.put("topics", editorData?.data?.topics)
        }
        // Calls shortArticleContent a second time only to log the result.
        log("处理 content 最终 ${shortArticleContent()}")
        //处理图片
        if (!editorData?.data?.imageList.isNullOrEmpty()) {
            editorData?.data?.imageList?.forEachIndexed { index, item ->
                val tmpIndex = index + 1
                if (item.isNotBlank()) {
                    params.put("image_${tmpIndex}", item)
                    // Size props are added only when imagesInfo has exactly as many entries as
                    // imageList, so the same index refers to the same image. A null entry skips
                    // just that image's "width,height" prop.
                    if (editorData?.data?.imagesInfo.isNullOrEmpty().not() && editorData?.data?.imagesInfo?.size == editorData?.data?.imageList?.size) {
                        if (null != editorData?.data?.imagesInfo?.get(index)) {
                            params.put(
                                "image_${tmpIndex}_prop",
                                "${editorData?.data?.imagesInfo?.get(index)!!.width},${editorData!!.data!!.imagesInfo!![index]!!.height}"
                            )
                        }
                    }
                    params.put("type", "4")
                }
            }
        }
        return params
    }

    /**
     * Long articles always use type "11" and carry the title (empty if missing), the JSON-encoded
     * content and the filtered summary. Images are keyed the same way as in short posts, but they
     * do not change the type.
     */
    private fun createArticleParams(): JSONObject {
        val params = JSONObject()
        params.put("type", "11")
        params.put("title", editorData?.data?.title ?: "")
        params.put("content", longArticleContent())
        params.put("sub_content", subContent())
        if(belong == "square") {
            params.put("post_scene", "square")
        }
        //处理话题
        if (!editorData?.data?.topics.isNullOrBlank()) {
            params.put("topics", editorData?.data?.topics)
        }
        //处理图片
        if (!editorData?.data?.imageList.isNullOrEmpty()) {
            editorData?.data?.imageList?.forEachIndexed { index, item ->
                val tmpIndex = index + 1
                if (item.isNotBlank()) {
                    params.put("image_${tmpIndex}", item)
                    if (editorData?.data?.imagesInfo.isNullOrEmpty().not() && editorData?.data?.imagesInfo?.size == editorData?.data?.imageList?.size) {
                        if (null != editorData?.data?.imagesInfo?.get(index)) {
                            params.put(
                                "image_${tmpIndex}_prop",
                                "${editorData?.data?.imagesInfo?.get(index)!!.width},${editorData!!.data!!.imagesInfo!![index]!!.height}"
                            )
                        }
                    }
                }
            }
        }
        return params
    }

    //短贴文案
    private fun shortArticleContent(): String {
        // Joins only the text beans left by the shallow filter; an empty text bean stands for a
        // line break and adds "\n". For example, texts "a", "", "b" give "a\nb". Non-text beans
        // add nothing.
        var content = ""
        if (editorData?.data == null) return content
        if (!editorData?.data?.content.isNullOrEmpty()) {
            val list = filterContent(editorData!!.data!!.content,false)
            list?.forEach {
                if (it is TextContentBean) {
                    content += it.value
                    if(it.value == "") {
                        content += "\n"
                    }
                }
            }
            // When no text remains but images exist, a fixed placeholder is used instead, chosen
            // by whether the first image URL contains "gif123". Without images, the content stays
            // blank.
            if (content.isBlank()) {
                if (!editorData?.data?.imageList.isNullOrEmpty()) {
                    content = if (editorData?.data?.imageList!![0].contains("gif123")) {
                        "分享表情"
                    } else {
                        "分享图片"
                    }
                }
            }
        }
        return content
    }

    //长贴文案
    private fun longArticleContent(): String {
        // Long content keeps every bean kind, is filtered in deep mode, and is sent as a JSON
        // array string.
        if (editorData?.data == null) return ""
        if (!editorData?.data?.content.isNullOrEmpty()) {
            val list = filterContent(editorData!!.data!!.content,true)
            val myJson = Json { ignoreUnknownKeys = true }
            return myJson.encodeToString(list)
        }
        return ""
    }

    //长贴摘要
    private fun subContent(): String {
        // The summary is built only when subContent is non-blank; otherwise "" is sent.
        if (editorData?.data == null) return ""
        return if (editorData?.data?.subContent.isNullOrBlank().not()) {
            filterSubContent(editorData!!.data!!.subContent)
        } else {
            ""
        }
    }

    //长贴摘要：合并空白、去掉方括号内容并截取前200字
    private fun filterSubContent(content: String?): String {
        // Worked case: "  a\n\n[x] b  " becomes " a [x] b " after collapsing whitespace, then " a
        // b " after removing the brackets, then "a  b" after trim. The 200-character cap applies
        // to the trimmed text.
        if(content == null) return ""
        var newContent = content.replace(Regex("\\s+"), " ")
        newContent = newContent.replace(Regex("\\[.*?\\]"), "")
            .trim()
        if (newContent.length > 200) {
            newContent = newContent.substring(0, 200)
        }
        return newContent
    }

    /**
     * Removes extra blank lines, where an empty TextContentBean is one blank line, then strips
     * blank lines at the head and tail. Shallow mode drops an empty text when the last two kept
     * beans are both empty text, so "a","","","","b" becomes "a","","","b". Deep mode, when the
     * previous kept bean, the current bean and the next bean are all text, keeps an empty one only
     * if the next is empty and the previous kept one is not, so "a","","","b" becomes "a","","b".
     * Any non-text neighbour keeps the current bean.
     */
    private fun filterContent(content: List<BaseContentBean>?,deep : Boolean): List<BaseContentBean>
    {
        val newContentList = ArrayList<BaseContentBean>()
        content?.forEachIndexed { index, baseContentBean ->
            val lastTextBeanSecond = if (newContentList.size >= 2) newContentList[newContentList.size - 2] else null
            val lastTextBean = if(newContentList.isNotEmpty()) newContentList[newContentList.size - 1] else null
            val currentTextBean = baseContentBean
            val nextTextBean = if(index + 1 < content.size) content[index + 1]else null
            //如果前面两个是换行，则不需要放进去
            if(deep){
                if(currentTextBean is TextContentBean && nextTextBean is TextContentBean && lastTextBean is TextContentBean) {
                    if(currentTextBean.value == "" && nextTextBean.value == "" && lastTextBean.value != "") {
                        newContentList.add(baseContentBean)
                    }
                    if(currentTextBean.value != "") {
                        newContentList.add(baseContentBean)
                    }
                }else {
                    newContentList.add(baseContentBean)
                }
            }else {
                if(currentTextBean is TextContentBean && lastTextBeanSecond is TextContentBean && lastTextBean is TextContentBean) {
                    if(lastTextBeanSecond.value == "" && currentTextBean.value == "" && lastTextBean.value == "") {

                    }else {
                        newContentList.add(baseContentBean)
                    }
                }else {
                    newContentList.add(baseContentBean)
                }
            }
        }
        //删除头部的换行
        var lastDeleteIndex = -1
        // Ends holding the index of the last empty text in the leading run, or -1 when the first
        // bean is anything else, so the subList below starts right after that run.
        for (index in 0 until newContentList.size) {
            val baseContentBean = newContentList[index]
            if(baseContentBean is TextContentBean && baseContentBean.value == "")
            {
                lastDeleteIndex = index
            }
            else
            {
                break
            }
        }
        //删除尾部的换行
        var builder = newContentList.subList(lastDeleteIndex + 1, newContentList.size)
        // The backward scan leaves endIndex at the first empty text of the trailing run. For
        // [x,"",""], endIndex becomes 1 and the result is [x]. An all-empty list is already
        // removed by the head pass, leaving an empty result.
        var endIndex = builder.size
        for(i in builder.size - 1 downTo 0) {
            if(builder[i] is TextContentBean && (builder[i] as TextContentBean).value == "") {
                endIndex = i
            }else {
                break
            }
        }
        return builder.subList(0, endIndex)
    }


    private fun log(msg: String) {
        // Logs go through the bridge module's log call.
        val logModule = ctx.acquireModule("HRBridgeModule") as BridgeModule
        logModule.log(msg)
    }

    /**
     * Builds the editor config. Long posts get 1 image and a very large content limit. Short
     * reposts (turn) get 500 characters and 1 image. Other short posts get 2000 characters and 9
     * images. A subjectType outside these two gets only belong and the shared keys below.
     */
    private fun getEditorParams(): JSONObject {
        val params = JSONObject()
        params.put("belong", belong)
        if (subjectType == SubjectType.longType) {
            params.put("editorType", "long")
            params.put("title", "发长文")
            params.put("contentInfor", JSONObject().also {
                it.put("contentPlaceholder", "请输入正文")
                it.put("contentLimit", 9999999)
            })
            params.put("imageLimit", JSONObject().also {
                it.put("maxCount", 1)
                it.put("sizeLimit", 1024)
            })
        } else if (subjectType == SubjectType.shortType) {
            params.put("editorType", "short")
            when (editorType) {
                EditorType.turn -> {
                    params.put("title", "转发")
                    params.put("contentInfor", JSONObject().also {
                        it.put("contentPlaceholder", "谈谈我的想法...")
                        it.put("contentLimit", 500)
                    })
                    params.put("imageLimit", JSONObject().also {
                        it.put("maxCount", 1)
                        it.put("sizeLimit", 1024)
                    })
                }

                else -> {
                    params.put("title", "发帖")
                    params.put("contentInfor", JSONObject().also {
                        it.put("contentPlaceholder", "晒持仓，秀操作...")
                        it.put("contentLimit", 2000)
                    })
                    params.put("imageLimit", JSONObject().also {
                        it.put("maxCount", 9)
                        it.put("sizeLimit", 1024)
                    })
                }
            }
        }
        // The cache key and tool list are the same for every editor kind.
        params.put("cacheSceneKey", "__cacheKey__hot")
        params.put("funcList", JSONArray().also {
            it.put("emoji")
            it.put("stock")
            it.put("image")
            it.put("at")
            it.put("topic")
        })
        return params
    }

    /**
     * Keyed by request name, so a new request under the same name replaces the stored handler.
     * onClose cancels whichever handlers are stored.
     */
    private val requestHandlers = HashMap<String, RequestHandler>()
    /**
     * Its response is only logged; nothing else reads it.
     */
    private fun getTail() {
        requestHandlers["getTail"] =
            QSRequest(ctx).requestPost("https://proxy.finance.qq.com/group/newstockgroup/RssService2/squareTopic") {

                success {
                    log("getTail success $it")
                }

                failure {
                    log("getTail fail")
                }
            }
    }

    /**
     * Only publish mode calls the pre-send endpoint; other modes call back at once with "". On
     * failure, the callback receives a non-blank reminder text, which onSubmit later adds as
     * send_token.
     */
    fun preCheck(checkCallbackFn: (String?) -> Unit) {
        if (editorType == EditorType.publish) {
            requestHandlers["preCheck"]?.cancelCallBack()
            requestHandlers["preCheck"] =
                QSRequest(ctx).requestPost("https://proxy.finance.qq.com/group/newstockgroup/comment/preSendInfo", JSONObject().also {
                    it.put("parent_id", "")
                }) {
                    success {
                        checkCallbackFn.invoke("")
                    }
                    failure {
                        checkCallbackFn.invoke("发表提醒")
                    }
                }
        } else {
            checkCallbackFn.invoke("")
        }
    }

    /**
     * Unsubscribes and cancels requests first, then tells the editor to close with status cancel.
     */
    fun doCancel() {
        onClose()
        val eventModule = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        eventModule.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", JSONObject().also {
            it.put("status", "cancel")
        })
    }

    /**
     * Unlike doSuccess and doCancel, this does not call onClose, so listeners stay active and the
     * same editor can submit again.
     */
    fun doFail(msg: String) {
        val eventModule = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        eventModule.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", JSONObject().also {
            it.put("status", "fail")
            it.put("toastText", msg)
        })
    }

    /**
     * Tears down subscriptions and pending callbacks before sending the success toast back to the
     * editor.
     */
    fun doSuccess(msg: String) {
        onClose()
        val eventModule = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        eventModule.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", JSONObject().also {
            it.put("status", "success")
            it.put("toastText", msg)
        })
    }

    /**
     * Cancels the callbacks but leaves the entries in requestHandlers and the subscription ids in
     * their fields.
     */
    fun onClose() {
        val eventModule = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        editorResponse?.let { eventModule.unSubscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditorResponse", it) }
        goAppealResponse?.let { eventModule.unSubscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:goAppealResponse", it) }
        cancelAppealResponse?.let { eventModule.unSubscribeEvent(ctx, "SHY:com.tencent.shy.commentSystem:cancelAppealResponse", it) }
        requestHandlers.forEach { it.value.cancelCallBack() }
    }

    /**
     * Sends status needTicket with the route of the security-code page, as opposed to the 403 path
     * in onSubmit, which sends status fail with a route.
     */
    fun openSecurityCode() {
        val eventModule = ctx.acquireModule("KuiklyBridgeEventModule") as EventModule
        eventModule.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", JSONObject().also {
            it.put("status", "needTicket")
            it.put("data", JSONObject().also {
                it.put("route", "qqstock://stockhybrid/com.tencent.shy.securityCode/index")
            })
        })
    }
}
