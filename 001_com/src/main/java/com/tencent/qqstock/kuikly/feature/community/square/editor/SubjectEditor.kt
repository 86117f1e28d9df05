/*
 * Runs the community-square post flow through a native full-screen editor and the posting
 * endpoints. openEditor goes through check and preCheck, which covers the user-info call and the
 * daily-quota check for new posts. It then opens the editor route, clears earlier listeners and
 * request callbacks, fetches the square tail topics and subscribes to the editor's events. A
 * "content" event reaches onSubmit, which builds short-post or long-article form fields, adds
 * topics, mentions, ticket and send token, reports an analytics event, posts the fields, and sends
 * the outcome back to the editor as a status event. editorData, tailTopics, ticket and the
 * per-request handlers live on the instance, so a "ticket" event works only after a "content"
 * event has stored editorData.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import com.tencent.kuikly.core.module.NotifyModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.BridgeModule
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

/**
 * Holds one editing session's state for the pager ctx; openEditor does not reset editorData,
 * ticket or tailTopics, so values from an earlier session on the same instance carry over.
 */
class SubjectEditor(val ctx: BasePager) {
    /**
     * Chooses between createArticleParams and createShortParams at submit time, and between the
     * long and short editor setups.
     */
    var subjectType: SubjectType = SubjectType.shortType
    /**
     * Only publish triggers the quota request in preCheck; for short posts, turn also switches the
     * editor title and limits.
     */
    var editorType: EditorType = EditorType.publish
    private var editorData: FullEditorData? = null
    private var tailTopics: String? = null
    /**
     * Incoming editor events whose belong differs from this value are ignored; "square" also adds
     * post_scene to the submitted fields.
     */
    var belong: String = "square"
    var gOpenId: String = ""
    var nickName: String = ""

    /**
     * Checked only in the putSubject success branch, where it suppresses doSuccess and the list
     * notification; nothing here sets it back to false.
     */
    var cancel = false  // ⭐ 同步取消标志

    private var editorResponse: String? = null
    private var goAppealResponse: String? = null
    private var cancelAppealResponse: String? = null
    /**
     * Filled by a "ticket" editor event and sent as the ticket field when not blank.
     */
    private var ticket: String? = null  // 安全码校验 ticket
    /**
     * preCheck passes an empty string in both its branches, so the blank check in onSubmit leaves
     * send_token out.
     */
    private var sendToken: String? = null

    /**
     * The user-info result is not read; the call only delays preCheck until getUserInfo answers.
     */
    private fun check(checkCallbackFn: (String) -> Unit) {
        val module = ctx.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        module.getUserInfo {
            preCheck(checkCallbackFn)
        }
    }

    /**
     * Keyed by "putSubject", "getTail" and "preCheck"; each callback returns early once its
     * handler is cancelled, and onClose cancels all of them.
     */
    private val requestHandlers = HashMap<String, RequestHandler>()

    // ⭐ 同步取消方法，外部可直接调用立即生效
    fun cancel() {
        // Does not touch the in-flight request; it only makes a later successful response skip
        // doSuccess and the list event.
        cancel = true
    }

    /**
     * The fields are set before check runs, because preCheck reads editorType to decide whether to
     * query the quota.
     */
    fun openEditor(subjectType: SubjectType, editorType: EditorType, belong: String, tail: Boolean? = true) {
        this.subjectType = subjectType
        this.editorType = editorType
        this.belong = belong
        // Runs only if preCheck calls back, that is for a non-publish editor or a successful quota
        // response with limit other than 1.
        check { token: String ->
            sendToken = token
            SubjectJumpUtils.jumpToUrl(ctx, "qqstock://ShowFullEditor", getEditorParams())
            // The topic request and the listeners start after the route opens; topics fetched
            // before any content arrives are kept and applied when the content is submitted.
            onClose()
            getTail()
            addListener()
        }
    }

    /**
     * The three subscription IDs are kept so onClose can unsubscribe exactly these handlers.
     */
    private fun addListener() {
        val eventModule = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        editorResponse = eventModule.subscribeEvent(
            ctx,
            "SHY:com.tencent.shy.commentSystem:fullEditorResponse"
        ) {
            log("kuikly 收到通知$it")
            if (it == null) return@subscribeEvent
            // ignoreUnknownKeys lets the wrapper read just belong and action from a payload that
            // also carries the editor content.
            val data = Json { ignoreUnknownKeys = true }
            val res = data.decodeFromString<FullEditorDataWrapper>(
                it.optString("data")
            )
            // Filtering on belong keeps an editor opened for another scene from triggering this
            // instance's submit or cancel.
            if (res.belong == belong) {
                when (res.action) {
                    "content" -> {
                        val bean = Json { ignoreUnknownKeys = true }
                        // The same data string is decoded a second time, now into the full content
                        // model.
                        val res: FullEditorData = bean.decodeFromString(
                            it.optString("data")
                        )
                        onSubmit(res)
                    }
                    "ticket" -> {
                        // The ticket sits two levels deep: the data string parses to an object
                        // whose "data" object holds "ticket"; if either level is missing it
                        // becomes null.
                        this.ticket = JSONObject(it.optString("data")).optJSONObject("data")?.optString("ticket")
                        // Resubmits the content stored by the last "content" event with the new
                        // ticket; with no earlier content, editorData is null and the !! throws.
                        onSubmit(editorData!!)
                    }
                    "draft" -> {
                        val bean = Json { ignoreUnknownKeys = true }
                        val res: FullEditorData = bean.decodeFromString(it.optString("data"))
                        // Any draft type other than "cancel", including a missing type, closes the
                        // session through doCancel.
                        if (res.data?.type != "cancel") {
                            doCancel()
                        }
                    }
                }
            }
        }
        // 申诉后修改内容 刷新
        goAppealResponse = eventModule.subscribeEvent(
            ctx,
            "SHY:com.tencent.shy.commentSystem:goAppealResponse"
        ) {
            // After an appeal, the editor is told to cancel and is given the appeal route, sent
            // through NotifyModule rather than EventModule.
            log("kuikly 收到通知$it")
            val module = ctx.acquireModule<NotifyModule>("KRNotifyModule")
            val data = JSONObject()
            data.put("status", "cancel")
            val params = JSONObject()
            params.put("route", "qqstock://CommunityAppeal")
            data.put("data", params)
            module.postNotify("SHY:com.tencent.shy.commentSystem:fullEditor", data)
        }

        // 取消申诉 刷新
        cancelAppealResponse = eventModule.subscribeEvent(
            ctx,
            "SHY:com.tencent.shy.commentSystem:cancelAppealResponse"
        ) {
            // Tells the editor to cancel with no route attached.
            log("kuikly 收到通知$it")
            val module = ctx.acquireModule<NotifyModule>("KRNotifyModule")
            val data = JSONObject()
            data.put("status", "cancel")
            module.postNotify("SHY:com.tencent.shy.commentSystem:fullEditor", data)
        }
    }

    private fun log(msg: String) {
        val module = ctx.acquireModule<BridgeModule>("HRBridgeModule")
        module.log(msg)
    }

    /**
     * Stores the content first, because the field builders read editorData rather than their
     * argument.
     */
    private fun onSubmit(res: FullEditorData) {
        editorData = res
        // Fetched tail topics replace any topics the editor sent; if getTail has not answered yet,
        // the editor's own topics are kept.
        tailTopics?.let { editorData?.data?.topics = it }

        val params = if (subjectType == SubjectType.longType) {
            createArticleParams()

        } else {
            createShortParams()
        }

        // 艾特的人
        val atPerson = editorData?.data?.atPerson
        if (!atPerson.isNullOrEmpty()) {
            // The mention list becomes a comma-joined string, for example ["u1","u2"] gives
            // "u1,u2".
            params.put("to_user", atPerson.joinToString(","))
        }

        if (!ticket.isNullOrBlank()) {
            params.put("ticket", ticket)
        }

        if(!sendToken.isNullOrBlank()){
            params.put("send_token", sendToken)
        }

        // Both scene fields are sent on every submit, the id as an empty value.
        params.put("yb_scene", "normal")
        params.put("yb_scene_id", "")

        // 上报
        if (subjectType == SubjectType.longType) {
            // The report reads title and content from the raw params, before they are encoded.
            ReportUtils.reportEvent(
                ctx,
                "shequ.shequ_guangchang.fatie_dianji_changwen_fabiao",
                "shequ.shequ_guangchang",
                hashMapOf(
                    "faction_type" to "35",
                ),
                hashMapOf(
                    "post_type" to "1",
                    "post_title" to params.optString("title"),
                    "post_content" to params.optString("content")
                )
            )
        } else {
            ReportUtils.reportEvent(
                ctx,
                "shequ.shequ_guangchang.fatie_dianji_duantie_fabiao",
                "shequ.shequ_guangchang",
                hashMapOf(
                    "faction_type" to "35",
                ),
                hashMapOf(
                    "post_type" to "0",
                    "post_content" to params.optString("content")
                )
            )
        }

        val requestHandler = requestHandlers["putSubject"]
        // The previous submit's callback is cancelled so that, after repeated taps, only the
        // newest response shows a toast or notifies the list.
        requestHandler?.cancelCallBack()
        val QSRequest = QSRequest(ctx);
        val handler = RequestHandler()
        // Each value is turned into a string and passed through safeEncode, so attitude 0 is sent
        // as the encoded "0"; an empty params object would send a null body.
        val newParams = params.let {
            val newParam = if (it.length() > 0) JSONObject() else null
            it.keys().forEach { key ->
                it.opt(key)?.let { value ->
                    val encodeVal = QSRequest.safeEncode(value.toString())
                    newParam?.put(key, encodeVal)
                }
            }
            newParam
        }

        // 定义URL
        val url = "https://proxy.finance.qq.com/group/newstockgroup/comment/putSubject"
        val header = JSONObject()
        header.put("referer", "http://zixuanguapp.finance.qq.com")
        header.put("Content-Type", "application/x-www-form-urlencoded")
        header.put("user-agent", "axios")
        QSRequest.acquireModule.httpRequest(url, true, null, newParams, header) { data, success, errorMsg ->
            if (handler.cancelCallback) return@httpRequest
            if (success){
                // A cancel made during the request suppresses only the success effects; failures
                // still reach doFail.
                if (cancel) return@httpRequest
                doSuccess("发布成功")
                // Only short posts tell the list to insert the new item; long articles just get
                // the toast.
                if (this.subjectType === SubjectType.shortType) {
                    val event = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
                    // 通知列表添加一条数据
                    val notifyParams = JSONObject()
                    data?.optJSONObject("data")?.let { body ->
                        notifyParams.put("type", "add")
                        // createShortParams never sets only_to_me, so optInt yields 0 here.
                        notifyParams.put("only_to_me", params.optInt("only_to_me"))
                        // The server's response body gets strat set to 1 and is forwarded as the
                        // new list item.
                        body.put("strat", 1)
                        notifyParams.put("data", body)
                        event.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fabiaoSuccess", notifyParams)
                    }

                }
            } else {
                // The server's errMsg is shown when present, otherwise a generic failure text; the
                // report always carries errMsg, possibly empty.
                val errMsg = data?.optString("errMsg") ?: ""
                if (errMsg.isNotEmpty()) {
                    doFail(errMsg)
                } else {
                    doFail("发布失败")
                }
                ReportUtils.reportEvent(
                    ctx,
                    "shequ.shequ_guangchang.fatie_xiangqing_fabiao_shibai",
                    "shequ.shequ_guangchang",
                    hashMapOf(
                        "err_msg" to errMsg,
                    ),
                )
            }
        }
        // The handler is stored under the key only after the request starts, replacing the one
        // cancelled above.
        requestHandlers["putSubject"] = handler
    }

    /**
     * 构造短贴参数
     */
    private fun createShortParams(): JSONObject {
        // Starts as type "1" and switches to "4" as soon as one non-blank image is present.
        val params = JSONObject()
        params.put("type", "1")
        params.put("attitude", 0)
        val content = shortArticleContent()
        params.put("content", content)
        if (belong == "square") {
            params.put("post_scene", "square")
        }
        // topics
        val topics = editorData?.data?.topics
        if (!topics.isNullOrBlank()) {
            params.put("topics", topics)
        }
        log("处理 content 最终 $content")
        val imageList = editorData?.data?.imageList
        if (!imageList.isNullOrEmpty()) {
            // Keys use the position in imageList, so blanks leave gaps: ["", "u"] gives only
            // image_2.
            imageList.forEachIndexed { index, image ->
                if (!image.isNullOrBlank()) {
                    params.put("image_${index + 1}", image)
                    // 尺寸
                    val imagesInfo = editorData?.data?.imagesInfo
                    // A size is attached only when imagesInfo has exactly as many entries as
                    // imageList, as "width,height", for example "640,480".
                    if (!imagesInfo.isNullOrEmpty() &&
                        imagesInfo.size == imageList.size &&
                        imagesInfo[index] != null
                    ) {
                        params.put(
                            "image_${index + 1}_prop",
                            "${imagesInfo[index].width},${imagesInfo[index].height}"
                        )
                    }
                    params.put("type", "4")
                }
            }
        }
        return params
    }

    /**
     * 构造长文参数
     */
    private fun createArticleParams(): JSONObject {
        // Type "11" does not change with images, unlike short posts.
        val params = JSONObject()
        params.put("type", "11")

        // 标题
        val title = editorData?.data?.title ?: ""
        params.put("title", title)

        // 正文
        params.put("content", longArticleContent())

        // 摘要
        params.put("sub_content", subContent())

        // 业务标识
        if (belong == "square") {
            params.put("post_scene", "square")
        }

        // topics
        val topics = editorData?.data?.topics
        if (!topics.isNullOrBlank()) {
            params.put("topics", topics)
        }

        // 图片
        val imageList = editorData?.data?.imageList
        if (!imageList.isNullOrEmpty()) {
            imageList.forEachIndexed { index, image ->
                if (!image.isNullOrBlank()) {
                    params.put("image_${index + 1}", image)

                    // 尺寸
                    val imagesInfo = editorData?.data?.imagesInfo
                    if (!imagesInfo.isNullOrEmpty() &&
                        imagesInfo.size == imageList.size &&
                        imagesInfo[index] != null
                    ) {
                        params.put(
                            "image_${index + 1}_prop",
                            "${imagesInfo[index].width},${imagesInfo[index].height}"
                        )
                    }
                }
            }
        }

        return params
    }

    /**
     * 短贴正文处理
     */
    private fun shortArticleContent(): String {
        // Only text items are joined; other beans are dropped, and an empty text item adds a
        // newline, so ["hi", "", "there"] gives "hi\nthere".
        val res = editorData?.data ?: return ""
        var content = ""
        if (!res.content.isNullOrEmpty()) {
            val contents = filterContent(res.content, false)
            contents.forEach { item ->
                if (item is BaseContentBean.TextContentBean) {
                    content += item.value
                    if (item.value == "") content += "\n"
                }
            }
            // Text that is blank after joining is replaced by a share caption chosen from the
            // first image URL; an empty content list skips this and returns "".
            if (content.isBlank()) {

                if (!res.imageList.isNullOrEmpty()) {
                    content = if (res.imageList!![0].contains("gif123")) {
                        "分享表情"
                    } else {
                        "分享图片"
                    }
                }
            }
        }
        return content
    }

    /**
     * 长文正文处理
     */
    private fun longArticleContent(): String {
        // The filtered list, including non-text beans, is serialized as a JSON array;
        // encodeDefaults writes default-valued fields too.
        val dataContent = editorData?.data?.content
        if (!dataContent.isNullOrEmpty()) {
            val contents = filterContent(dataContent, true)
            val myJson = Json { encodeDefaults = true }
            return myJson.encodeToString(
                ListSerializer(BaseContentBean.serializer()),
                contents
            )
        }
        return ""
    }

    /**
     * 长文摘要处理
     */
    private fun subContent(): String {
        // A missing or blank summary is sent as an empty string.
        return editorData?.data?.subContent?.takeIf { it.isNotBlank() }?.let {
            filterSubContent(it)
        } ?: ""
    }

    /**
     * Example: "  a  [x] b " becomes " a [x] b ", then " a  b ", then "a  b"; bracket removal can
     * leave double spaces, and take counts UTF-16 chars.
     */
    private fun filterSubContent(content: String?): String {
        return if (content != null) {
            // 连续空白替换为单个空格，去除 [xxx] 标记后裁剪，最多保留 200 个字符
            val noBlankStr = content.replace("\\s+".toRegex(), " ")
                .replace("\\[.*?\\]".toRegex(), "")
                .trim()
            noBlankStr.take(200)
        } else ""
    }

    /**
     * Collapses runs of empty text items (empty lines) and trims them from both ends; deep is used
     * for long articles, the shallow mode for short posts.
     */
    private fun filterContent(
        content: List<BaseContentBean>?,
        deep: Boolean
    ): List<BaseContentBean> {
        val sourceContent = content ?: listOf<BaseContentBean>()
        var newContent: MutableList<BaseContentBean> = mutableListOf()
        sourceContent.forEachIndexed { index, contentItem ->
            val previous2 = if (newContent.size >= 2) newContent[newContent.size - 2] else null
            val previous1 = if (newContent.size >= 1) newContent[newContent.size - 1] else null

            val next = if (index + 1 < sourceContent.size) sourceContent[index + 1] else null

            // Applies only to a text item whose last kept item and next source item are both text;
            // ["a","","","b"] becomes ["a","","b"], while ["a","","b"] becomes ["a","b"].
            if (deep) {
                if (contentItem is BaseContentBean.TextContentBean && next is BaseContentBean.TextContentBean && previous1 is BaseContentBean.TextContentBean) {
                    if (contentItem.value == "" && next.value == "" && previous1.value != "") {
                        newContent.add(contentItem)
                    }
                    if (contentItem.value != "") {
                        newContent.add(contentItem)
                    }
                } else {
                    newContent.add(contentItem)
                }
            } else {
                // An empty item is dropped when the last two kept items are also empty, so at most
                // two empty lines survive in a row: ["a","","","",""] gives ["a","",""].
                if (contentItem is BaseContentBean.TextContentBean && previous2 is BaseContentBean.TextContentBean && previous1 is BaseContentBean.TextContentBean) {
                    if (previous2.value == "" && contentItem.value == "" && previous1.value == "") {
                        return@forEachIndexed
                    }
                    newContent.add(contentItem)
                } else {
                    newContent.add(contentItem)
                }
            }
        }
        // 移除头部多余的空行
        var lastEmptyIndex = -1
        // lastEmptyIndex ends on the last leading empty item; after adding one, it is the first
        // index to keep.
        for (index in newContent.indices) {
            val item = newContent[index]
            if (item is BaseContentBean.TextContentBean && item.value == "") {
                lastEmptyIndex = index
            } else {
                break
            }
        }
        lastEmptyIndex += 1
        // A list that holds only empty text items fails this test and the trailing loop never
        // reaches its else, so it is returned unchanged.
        if (lastEmptyIndex < newContent.size) {
            newContent = newContent.subList(lastEmptyIndex, newContent.size)
        }

        // 移除尾部多余的空行
        var last = newContent.size - 1
        // Walks back from the end; at the first non-empty item, everything after it is cut off.
        for (i in last downTo 0) {
            val item = newContent[i]
            if (item is BaseContentBean.TextContentBean && item.value == "") {
                last -= 1
            } else {
                val keepCount = last + 1
                newContent = if (keepCount > 0) newContent.subList(0, keepCount)
                else newContent
                break
            }
        }
        return newContent
    }

    /**
     * Long articles allow one image and a very large text limit; short reposts allow 500
     * characters and one image; other short posts allow 2000 characters and nine images.
     */
    private fun getEditorParams(): JSONObject {
        val params = JSONObject()
        params.put("belong", belong)
        params.put("yb_scene", "normal")
        if (subjectType == SubjectType.longType) {
            params.put("editorType", "long")
            params.put("title", "发长文")
            val contentInfor = JSONObject()
            contentInfor.put("contentPlaceholder", "请输入正文")
            contentInfor.put("contentLimit", 9999999)
            params.put("contentInfor", contentInfor)
            val imageLimit = JSONObject()
            imageLimit.put("maxCount", 1)
            imageLimit.put("sizeLimit", 1024)
            params.put("imageLimit", imageLimit)
        } else if (subjectType == SubjectType.shortType) {
            params.put("editorType", "short")
            when (editorType) {
                EditorType.turn -> {
                    params.put("title", "转发")
                    val contentInfor = JSONObject()
                    contentInfor.put("contentPlaceholder", "谈谈我的想法...")
                    contentInfor.put("contentLimit", 500)
                    params.put("contentInfor", contentInfor)
                    val imageLimit = JSONObject()
                    imageLimit.put("maxCount", 1)
                    imageLimit.put("sizeLimit", 1024)
                    params.put("imageLimit", imageLimit)
                }
                else -> {
                    params.put("title", "发帖")
                    val contentInfor = JSONObject()
                    contentInfor.put("contentPlaceholder", "晒持仓，秀操作...")
                    contentInfor.put("contentLimit", 2000)
                    params.put("contentInfor", contentInfor)
                    val imageLimit = JSONObject()
                    imageLimit.put("maxCount", 9)
                    imageLimit.put("sizeLimit", 1024)
                    params.put("imageLimit", imageLimit)
                }

            }
        }
        // The same cache key and function list are sent for every editor type.
        params.put("cacheSceneKey", "__cacheKey__hot")
        val funcList = JSONArray()
        funcList.put("emoji")
        funcList.put("stock")
        funcList.put("image")
        funcList.put("at")
        funcList.put("topic")
        params.put("funcList", funcList)
        return params
    }

    // 获取tail
    private fun getTail() {
        // Runs while the editor is open; its result only lands in tailTopics and is used at the
        // next submit.
        val QSRequest = QSRequest(ctx)
        val handler = RequestHandler()
        val url = "https://proxy.finance.qq.com/group/newstockgroup/RssService2/squareTopic"
        val header = JSONObject()
        header.put("referer", "http://zixuanguapp.finance.qq.com")
        header.put("Content-Type", "application/x-www-form-urlencoded")
        header.put("user-agent", "axios")
        // A GET-style call without params; a failed request leaves tailTopics as it was.
        QSRequest.acquireModule.httpRequest(url, true, null, null, header) { data, success, errorMsg ->
            if (handler.cancelCallback) return@httpRequest
            if (success) {
                data?.optJSONObject("data")?.let {
                    val topics = JSONObject()

                    topics.put("comment_square_strip", it.optString("comment_square_strip"))

                    topics.put("comment_square_tail", it.optString("comment_square_tail"))

                    topics.put("forward_square_strip", it.optString("forward_square_strip"))

                    topics.put("forward_square_tail", it.optString("forward_square_tail"))

                    topics.put("guba_square_strip", it.optString("guba_square_strip"))

                    topics.put("guba_square_tail", it.optString("guba_square_tail"))

                    topics.put("post_topic", it.optString("post_topic"))
                    // All seven values are stored as one JSON string, which then replaces the
                    // topics field at submit.
                    tailTopics = topics.toString()
                }
            }
        }

        requestHandlers["getTail"] = handler
    }

    /**
     * For publish, the callback runs only after a successful quota response; a failed request
     * calls neither the callback nor doFail, so the editor stays closed.
     */
    fun preCheck(checkCallbackFn: (String) -> Unit) {
        if (editorType == EditorType.publish) {
            val requestHandler = requestHandlers["preCheck"]
            requestHandler?.cancelCallBack()
            val QSRequest = QSRequest(ctx);
            val params = JSONObject()
            // parent_id is sent empty, so newParams is never null here.
            params.put("parent_id", "")
            val handler = RequestHandler()
            val newParams = params.let {
                val newParam = if (it.length() > 0) JSONObject() else null
                it.keys().forEach { key ->
                    it.opt(key)?.let { value ->
                        val encodeVal = QSRequest.safeEncode(value.toString())
                        newParam?.put(key, encodeVal)
                    }
                }
                newParam
            }

            // 定义URL
            val url = "https://proxy.finance.qq.com/group/newstockgroup/comment/preSendInfo"
            val header = JSONObject()
            header.put("referer", "http://zixuanguapp.finance.qq.com")
            header.put("Content-Type", "application/x-www-form-urlencoded")
            header.put("user-agent", "axios")
            QSRequest.acquireModule.httpRequest(url, true, null, newParams, header) { data, success, errorMsg ->
                if (handler.cancelCallback) return@httpRequest
                if (success) {
                    // A response without a data object leaves limit at 0 and lets the editor open.
                    var limit = 0;
                    data?.optJSONObject("data")?.let {
                        limit = it.optInt("limit")
                    }
                    if (limit==1){
                        // limit == 1 blocks the editor: the toast is sent and checkCallbackFn is
                        // not called.
                        doFail("今天你已经发表了5条帖子，明日再来吧")

                        return@httpRequest
                    }else{
                        checkCallbackFn("")
                    }
                }
            }
            requestHandlers["preCheck"] = handler
        } else {
            checkCallbackFn("")
        }
    }

    /**
     * Listeners and pending callbacks are dropped first, so no further editor events reach
     * onSubmit after the cancel.
     */
    fun doCancel() {
        onClose()
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val data = JSONObject()
        data.put("status", "cancel")
        module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", data)
    }

    /**
     * Unlike success and cancel, failure keeps listeners and handlers alive, so the editor can
     * send content again.
     */
    fun doFail(msg: String) {
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val data = JSONObject()
        data.put("status", "fail")
        data.put("toastText", msg)
        module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", data)
    }

    /**
     * onClose runs first, so the putSubject handler is cancelled once the toast status is sent.
     */
    fun doSuccess(msg: String) {
        onClose()
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val data = JSONObject()
        data.put("status", "success")
        data.put("toastText", msg)
        module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", data)
    }

    fun onClose() {
        val eventModule = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        // The stored IDs are not cleared, so calling onClose twice unsubscribes the same IDs
        // again.
        editorResponse?.let {
            eventModule.unSubscribeEvent(
                ctx,
                "SHY:com.tencent.shy.commentSystem:fullEditorResponse",
                it
            )
        }
        goAppealResponse?.let {
            eventModule.unSubscribeEvent(
                ctx,
                "SHY:com.tencent.shy.commentSystem:goAppealResponse",
                it
            )
        }

        cancelAppealResponse?.let {
            eventModule.unSubscribeEvent(
                ctx,
                "SHY:com.tencent.shy.commentSystem:cancelAppealResponse",
                it
            )
        }
        // getTail is also cancelled, so topics arriving after close are discarded.
        requestHandlers.forEach {
            it.value.cancelCallBack()
        }
    }


    /**
     * Asks the editor to open the security-code page; the resulting ticket comes back as a
     * "ticket" action on the fullEditorResponse event.
     */
    fun openSecurityCode() {
        val module = ctx.acquireModule<EventModule>("KuiklyBridgeEventModule")
        val data = JSONObject()
        data.put("status", "needTicket")
        val params = JSONObject()
        params.put("route", "qqstock://stockhybrid/com.tencent.shy.securityCode/index")
        data.put("data", params)
        module.sendEvent(ctx, "SHY:com.tencent.shy.commentSystem:fullEditor", data)
    }
}
