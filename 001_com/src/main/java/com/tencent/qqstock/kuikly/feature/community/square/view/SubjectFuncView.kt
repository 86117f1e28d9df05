/*
 * Renders the bottom action bar of a square post, together with a share panel that appears only
 * when needed. The bar holds a divider, the view count, a like button with its count, a comment
 * button and a share button. Like and share first ask the login module whether the user is logged
 * in, and start the login flow if not. Liking posts a form-encoded request and changes hasLike and
 * likeNum in attr only when the request succeeds. Picking a share target routes to a forward
 * editor, a WeChat mini-program snapshot page or the share module; afterwards a forward report is
 * sent and the panel is hidden.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.bridgeModule
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.common.network.QSRequest
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.square.editor.CommentEditor
import com.tencent.qqstock.kuikly.feature.community.square.editor.EditorType
import com.tencent.qqstock.kuikly.feature.community.square.editor.TurnEditor
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.EventModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.share.ShareType

/**
 * The view reads squareSubjectItem, viewNum, hasLike and likeNum from its attr, and writes hasLike
 * and likeNum back after a like request succeeds.
 */
class SubjectFuncView : QSBaseComposeView<SubjectFuncViewAttr, SubjectFuncViewEvent>() {

    /**
     * Observable, so changing it rebuilds the vif branch in body. checkOrShare sets it to true,
     * and the panel's close handler and onShare set it back to false.
     */
    internal var showShare by this.observable(false)

    /**
     * Keeps the last comment editor so that openEditor can cancel it before it builds a new one.
     */
    private var editor: CommentEditor? = null

    /**
     * Keeps the last forward editor so that a repeated forward in onShare cancels the previous one
     * first.
     */
    private var turnEditor: TurnEditor? = null

    /**
     * A plain var, not observable, so changing it never rebuilds the view. like() sets it before
     * sending and its response callback clears it.
     */
    internal var requesting: Boolean = false

    override fun createEvent(): SubjectFuncViewEvent {
        return SubjectFuncViewEvent()
    }

    override fun createAttr(): SubjectFuncViewAttr {
        return SubjectFuncViewAttr()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The share panel is built only while showShare is true, and it is torn down again
            // when the flag returns to false.
            vif({ ctx.showShare }) {
                ShareView {
                    attr {
                        squareSubjectItem = ctx.attr.squareSubjectItem
                    }
                    event {
                        // The panel passes the chosen ShareType to onShare, which performs the
                        // share and also closes the panel.
                        onShare {
                            ctx.onShare(it)
                        }

                        onClose {
                            // Closing the panel without choosing a target only hides it and
                            // reports the close; no share report is sent in this case.
                            showShare = false
                            ReportUtils.reportItemAction(pager, "底部操作区-关闭分享弹层", ctx.attr.squareSubjectItem)
                        }
                    }
                }
            }

            View {
                attr {
                    height(0.5f)
                    backgroundColor(ctx.theme.color(0xFFEEEEEE, 0xFF2A2A2A))
                }
            }

            addRow {
                attr {
                    atMaxWidth()
                    height(44f)
                    alignItemsCenter()
                    backgroundColor(Color.WHITE)
                    paddingLeft(15f)
                    paddingRight(15f)
                }

                View {
                    attr {
                        size(18f, 18f)
                        backgroundImage(ICON_EYE)
                    }
                }

                Text {
                    attr {
                        // flex(1f) lets the view count take all the width left in the row, which
                        // pushes the like, comment and share buttons to the right edge.
                        flex(1f)
                        marginLeft(4f)
                        fontSize(12f)
                        lines(1)
                        textOverFlowTail()
                        // viewNum is shown exactly as given, cut to one line with an ellipsis at
                        // the end.
                        text(ctx.attr.viewNum)
                        color(ctx.theme.color(0xFFB5B5B5, 0xFF787878))
                    }
                }

                View {
                    attr {
                        marginLeft(30f)
                    }
                    event {
                        // The whole icon-plus-count group is the tap target. The tap goes through
                        // the login check before any like request is made.
                        click {
                            checkOrLike()
                        }
                    }

                    addRow {
                        attr {
                            alignItemsCenter()
                        }

                        View {
                            attr {
                                size(18f, 18f)
                                // The icon follows attr.hasLike, which the like response flips on
                                // success.
                                backgroundImage(if (ctx.attr.hasLike) ICON_LIKED else ICON_LIKE)
                            }
                        }

                        Text {
                            attr {
                                marginLeft(4f)
                                fontSize(12f)
                                // The raw like count is shown; neither formatNumber nor
                                // formatNumber2 is applied here.
                                text(ctx.attr.likeNum.toString())
                                color(funcColor(ctx))
                            }
                        }
                    }
                }

                // The padding enlarges the tap area around the 18-point comment icon without
                // changing the icon's size.
                View {
                    attr {
                        paddingTop(10f)
                        paddingLeft(10f)
                        paddingRight(10f)
                        marginLeft(30f)
                    }

                    event {
                        click {
                            openEditor()
                        }

                    }

                    View {
                        attr {
                            size(18f, 18f)
                            backgroundImage(ICON_MSG)
                        }
                    }
                }

                View {
                    attr {
                        paddingTop(10f)
                        paddingLeft(10f)
                        paddingRight(10f)
                        marginLeft(20f)
                    }

                    event {
                        click {
                            checkOrShare()
                        }
                    }

                    View {
                        attr {
                            size(18f, 18f)
                            backgroundImage(ICON_SHARE)
                        }
                    }
                }
            }
        }
    }

    // 保留一位小数
    internal fun formatNumber(likeNum: String): String {
        // Keeps at most one digit after the first dot. For example, "12.345" becomes "12.3". A
        // string with no dot, or one whose first character is the dot (indexOf returns 0), is
        // returned unchanged.
        var like = likeNum
        if (likeNum.indexOf(".") > 0) {
            val temp = likeNum.split(".")
            like = temp[0] + "." + temp[1].substring(0, 1)
        }
        return like
    }

    /**
     * Drops everything from the first dot onward. For example, "2.5" becomes "2" and "3" stays
     * "3".
     */
    private fun formatNumber2(likeNum: String): String {
        if (likeNum.indexOf(".") > 0) {
            val temp = likeNum.split(".")
            return temp[0]
        }
        return likeNum
    }

    // 检查用户是否登陆和点赞
    internal fun checkOrLike() {
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        // The login check answers through a callback. If the user is not logged in, the login
        // callback is empty, so no like follows a successful login and the user must tap again.
        loginModule.hasLogin {logined ->
            if (logined) {
                // 登录并点赞
                like()
            } else {
                // 拉起登录
                val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
                loginModule.login { }
            }
        }
    }

    // 检查用户是否登陆并分享
    internal fun checkOrShare() {
        val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
        // Opens the share panel only for a logged-in user; otherwise it starts login in the same
        // way as checkOrLike.
        loginModule.hasLogin {logined ->
            if (logined) {
                // 登录并分享
                showShare = true
                ReportUtils.reportItemAction(pager, "底部操作区-打开分享弹层", attr.squareSubjectItem)
            } else {
                // 拉起登录
                val loginModule = pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")
                loginModule.login { }
            }
        }
    }

    private fun like() {
        // The flag is set while a like request is in flight and cleared when it completes.
        if (requesting) {
            bridgeModule.toast("请勿重复操作")
            return
        }
        // 已经点赞时
        val hasLike = attr.hasLike
        if (hasLike) {
            ReportUtils.reportItemAction(pager, "底部操作区-取消点赞", attr.squareSubjectItem)
        } else {
            ReportUtils.reportItemAction(pager, "底部操作区-点赞", attr.squareSubjectItem)
            val eventModule = acquireModule<EventModule>("KuiklyBridgeEventModule")
            // The like event is sent only when adding a like, never when removing one, and it is
            // sent before the request result is known.
            eventModule.sendEvent(pager, "shequ_like_event", JSONObject())
        }
        // 发送请求
        requesting = true
        val request = QSRequest(this.pager)
        val requestParams = JSONObject().apply {
            // attitude
            put("attitude", if (hasLike) "0" else "-1")
            // subject_id
            val subjectId = attr.squareSubjectItem.subjectItem!!.origin.subject_id
            put("publish_id", subjectId)
        }
        val requestHandler = RequestHandler()

        // 整合参数
        var encodedParams: JSONObject? = null
        // Every non-null parameter is turned into a string and passed through request.safeEncode.
        // If there are no parameters, null is sent instead of an empty object.
        if (requestParams.length() > 0){
            encodedParams = JSONObject()
            for (key in requestParams.keys()) {
                val value: Any? = requestParams.opt(key)
                if (value != null) {
                    encodedParams.put(key, request.safeEncode(value.toString()))
                }
            }
        }

        // 发起请求
        val requestUrl = "https://proxy.stocks.example/group/newstockgroup/RssService/putRssLike2"
        val headers = JSONObject()
        headers.put("referer", "http://app.stocks.example")
        headers.put("Content-Type", "application/x-www-form-urlencoded")
        headers.put("user-agent", "axios")
        request.acquireModule
                .httpRequest(requestUrl, true, null, encodedParams, headers) { _, success, _ ->
                    requesting = false
                    if (success) {
                        attr.hasLike = !hasLike
                        // For example, removing a like from a post with 10 likes leaves hasLike
                        // false and likeNum 9, while adding one gives true and 11.
                        attr.likeNum += if (hasLike) -1 else 1
                    }
                }
    }

    /**
     * A null or non-positive retweet_count yields the label "分享". A count below 10000 is shown as
     * digits. Larger counts are divided by 10000 as a float, the fraction is dropped, and "w+" is
     * added: 25000 gives 2.5, then "2", then "2w+".
     */
    fun parseTetweet(): String {
        val subjectItem = attr.squareSubjectItem!!.subjectItem!!
        return if (subjectItem.origin!!.retweet_count != null && subjectItem.origin!!.retweet_count!! > 0) {
            if (subjectItem.origin!!.retweet_count!! < 10000) {
                subjectItem.origin!!.retweet_count!!.toString()
            } else {
                formatNumber2((subjectItem.origin!!.retweet_count!! / 10000f).toString()) + "w+"
            }
        } else {
            "分享"
        }
    }

    /**
     * A null content gives "". Otherwise the control characters are cleaned first, the text is cut
     * to subLength characters, and empty text is replaced with "【发表帖子】". Because cutting happens
     * before the last two removals, the result can end up shorter than subLength.
     */
    private fun formatShareContent(content: String?, subLength: Int): String{
        return content?.let {
            val formattedString = it
                // 替换控制字符（需要双重转义）
                .replace(Regex("\\u0001|\\u0002"), "#")
                // 处理格式3,4,5的匹配
                .replace(Regex("\\u001c<(3|4|5),(.+?):(.*?)>\\u001c")) { match -> match.groupValues[3] }
                // 处理格式1,2的匹配
                .replace(Regex("\\u001c<(1|2),(.+?):(.*?)>\\u001c")) { match -> match.groupValues[3] }
                // 处理文本带分隔符的情况
                .replace(Regex("\\u001f<(1),(.+?):(.*?):((.|\\r|\\n)*?)>\\u001f")) { match -> match.groupValues[3] }
                // 处理文本不带分隔符的情况
                .replace(Regex("\\u001f<(1),(.+?):((.|\\r|\\n)*?)>\\u001f")) { match -> match.groupValues[3] }
                .take(subLength)
                .let { result ->
                    if (result.isEmpty()) {
                        "【发表帖子】"
                    } else {
                        result
                    }
                }
            // Finds the first "[" followed by non-space characters. The captured text plus one
            // space is then removed wherever it occurs, while the "[" itself stays; for example,
            // "[abc def" becomes "[def".
            val match = Regex("\\[(\\S*)").find(formattedString, 0)
            var matched = match?.groupValues?.get(1)?.let { "$it " } ?: ""
            formattedString
                .replace(matched, "")
                .replace("\u001E", "")
        } ?: ""
    }

    /**
     * Sends type=forward, visible=1 and the subject id, encoded the same way as in like(), to the
     * counter endpoint. The response is ignored.
     */
    private fun shareReport() {
        val request = QSRequest(this.pager)
        // 发送请求
        val requestParams = JSONObject().apply {
            // type
            put("type", "forward")
            // visible
            put("visible", "1")
            // ids
            val subjectId = attr.squareSubjectItem.subjectItem!!.origin.subject_id
            put("ids", subjectId)
        }
        val requestHandler = RequestHandler()

        // 整合参数
        var encodedParams: JSONObject? = null
        if (requestParams.length() > 0){
            encodedParams = JSONObject()
            for (key in requestParams.keys()) {
                val value: Any? = requestParams.opt(key)
                if (value != null) {
                    encodedParams.put(key, request.safeEncode(value.toString()))
                }
            }
        }

        // 发起请求
        val requestUrl = "https://proxy.stocks.example/cgi/cgi-bin/numserver/getStaticNums"
        val headers = JSONObject()
        headers.put("referer", "http://app.stocks.example")
        headers.put("Content-Type", "application/x-www-form-urlencoded")
        headers.put("user-agent", "axios")
        request.acquireModule
                .httpRequest(requestUrl, true, null, encodedParams, headers) { _, _, _ -> }
    }

    internal fun onShare(type: ShareType) {
        // Without an origin the panel is simply closed. The method returns early, so no share
        // happens and no forward report is sent.
        if(attr.squareSubjectItem.subjectItem?.origin == null) {
            showShare = false
            ReportUtils.reportItemAction(pager, "底部操作区-关闭分享弹层", attr.squareSubjectItem)
            return
        }
        when (type) {
            // 转发
            ShareType.GYQ -> {
                // Posts with a non-blank from_news cannot be forwarded. This path returns before
                // shareReport, which makes it the only chosen target that skips the forward
                // report.
                if(!attr.squareSubjectItem.subjectItem!!.origin.from_news.isNullOrBlank()){
                    bridgeModule.toast("该帖子不支持转发")
                    showShare = false
                    ReportUtils.reportItemAction(pager, "底部操作区-关闭分享弹层", attr.squareSubjectItem)
                    return
                } else {
                    turnEditor?.cancel()
                    turnEditor = TurnEditor(pager, attr.squareSubjectItem)
                    turnEditor!!.openEditor(EditorType.publish, "square")
                    ReportUtils.reportItemAction(pager, "底部操作区-转发", attr.squareSubjectItem)
                }
            }
            ShareType.WX -> {
                // 分享到微信
                val subjectItem = attr.squareSubjectItem.subjectItem!!
                val origin = subjectItem.origin!!
                // Long posts use sub_content as the summary, while short posts use their cleaned
                // content capped at 60 characters.
                val zdhNote = if (subjectItem.subjectType.isLong) {
                    origin.sub_content ?: ""
                } else {
                    formatShareContent(origin.content, 60)
                }
                val avatar = origin.user_image ?: ""
                val user = origin.user_name ?: ""
                val likeNum = attr.likeNum
                val time = origin.created_at ?: ""
                val url =
                    "https://web.stocks.example/community/comment/index.html#/comment-detail-detail?inApp=0&nid=${origin.subject_id}"
                val title = if (subjectItem.subjectType.isLong) {
                    origin.title ?: ""
                } else {
                    "我发现这篇帖子不错，一起来看看"
                }
                val path = "/pages/comment/detailView/main?nid=${origin.subject_id}"
                // wx加密shareInfo
                val cryptionModule = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                val info = JSONObject()
                info.put("summary", zdhNote)
                info.put("avatar", avatar)
                info.put("user", user)
                info.put("likeNum", likeNum)
                info.put("publish_time", time)
                // The info JSON is URL-encoded once here and then placed as the info parameter
                // inside p_url below.
                val urlEncodedInfo = cryptionModule.urlEncode(info.toString())

                val cryptionModuleShare = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                val shareInfo = JSONObject()
                shareInfo.put("to", "wx")
                shareInfo.put("type", "miniProgram")
                shareInfo.put("userName", "<MINI_PROGRAM_ID>")
                shareInfo.put("path", "${path}&fchannel_id_fm=1000110004175")
                shareInfo.put("url", url)
                shareInfo.put("title", title)
                val jsonObject = JSONObject()
                jsonObject.put("fchannel_id_fm", "1000110004175")
                shareInfo.put("addition_share_report_info", jsonObject)
                // The share description is encoded separately and becomes the share parameter of
                // the same p_url.
                val urlEncodedShare = cryptionModuleShare.urlEncode(shareInfo.toString())
                // 加密
                val cryptionModuleFinal = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                val shyParams = JSONObject()
                shyParams.put("p_key", "com.tencent.shy.share_snapshot")
                shyParams.put("p_url", "index?render=sq&info=${urlEncodedInfo}&share=${urlEncodedShare}")
                shyParams.put("showNav", false)
                // Each layer is encoded once as it is placed inside the next one: info and share
                // go into p_url, the whole shyParams object into the SHY url, and that url in turn
                // into sdParams.
                val urlEncodeShyParams = cryptionModuleFinal.urlEncode(shyParams.toString())
                val shyUrl = "stockapp://SHY?info=${urlEncodeShyParams}"
                // 加密
                val cryptionModuleFinal1 = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                val sdParams = JSONObject()
                sdParams.put("url", shyUrl)
                sdParams.put("height", 0)
                sdParams.put("coverColor", "#00000000")
                sdParams.put("backgroundColor", "#00000000")
                val sdUrl = "stockapp://SDModal?info=${cryptionModuleFinal1.urlEncode(sdParams.toString())}"
                // 拉起sd半弹层
                acquireModule<TPRouterModule>("KuiklyBridgeRouterModule")
                    .openPage(sdUrl)
                ReportUtils.reportItemAction(pager, "底部操作区-确定分享", attr.squareSubjectItem)

            }
            else -> {
                // Every other share type goes through the share module, with the enum name in
                // lowercase as the channel. The outer check means nothing is shared when the item
                // or its origin is missing, but the confirm report is still sent.
                val subjectItem = attr.squareSubjectItem.subjectItem
                if (subjectItem != null && subjectItem.origin != null){
                    val params = JSONObject()
                    // iconUrl
                    params.put("iconUrl", "https://static.stocks.example/resources/images/app_logo.png")
                    // shareUrl
                    params.put("url", "https://web.stocks.example/community/comment/index.html#/comment-detail-detail?inApp=0&nid=${subjectItem.origin.subject_id}")
                    // 元宝特供
                    if (type == ShareType.YB) {
                        val url = "https://web.stocks.example/community/comment/index.html#/comment-detail-detail?inApp=0&nid=${subjectItem.origin.subject_id}"
                        params.put("aiContext", url)
                        params.put("aiContextType", "link")
                        params.put("prompt", "请提炼该内容的核心观点，要求回答简明扼要，输出的结论不超过300个字。")
                    }
                    //长帖子：title/summary
                    if (subjectItem.subjectType.isLong) {
                        params.put("title", subjectItem.origin.title ?: "")
                        params.put("summary", subjectItem.origin.sub_content ?: "")
                    }
                    // 短帖子： summary/title
                    else {
                        // Short posts have no title of their own, so the author line becomes the
                        // summary and the cleaned content, capped at 50 characters, becomes the
                        // title.
                        params.put("summary", "来自@${subjectItem.origin.user_name}的帖子")
                        val content = formatShareContent(subjectItem.origin.content, 50)
                        params.put("title", content)
                    }
                    acquireModule<TPShareModule>("KuiklyBridgeShareModule")
                        .shareTo(type.name.lowercase(), "link", params) { }
                }
                ReportUtils.reportItemAction(pager, "底部操作区-确定分享", attr.squareSubjectItem)
            }
        }
        // Every share type except a refused forward sends the forward report and closes the
        // panel.
        shareReport()
        showShare = false
        ReportUtils.reportItemAction(pager, "底部操作区-关闭分享弹层", attr.squareSubjectItem)
    }

    /**
     * Not liked uses the theme's pair of grey-blue values, and liked uses a fixed red that matches
     * the liked icon.
     */
    internal fun funcColor(ctx: SubjectFuncView): Color = if (!ctx.attr.hasLike) {
        ctx.theme.color(0xFF98A0B3, 0xFFA7B0C4)
    } else {
        toColor("#EB5D5D")
    }

    internal fun openEditor() {
        // The comment report is sent before any editor work, and the login state is not checked.
        ReportUtils.reportItemAction(pager, "底部操作区-评论", attr.squareSubjectItem!!)
        // Any previous editor is cancelled, so at most one comment editor from this view stays
        // open at a time.
        if (editor != null) editor?.cancel()
        editor = CommentEditor(this.pager, attr.squareSubjectItem!!)
        editor!!.openEditor(pager)
    }
}
