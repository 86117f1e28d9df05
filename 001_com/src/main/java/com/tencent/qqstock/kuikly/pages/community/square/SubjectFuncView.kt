/*
 * Renders the bottom action bar of a square post, with comment, like and share buttons, and
 * carries out those actions. Like and share taps first pass a login check, while a comment tap
 * goes straight to openEditor. A like posts to the server and, on success, replaces
 * attr.squareSubjectItem with a copy whose attitude and like_num are updated. Sharing sets the
 * observable showShare, which makes body show a QSShareView; its shareResult callback runs
 * onShare, which dispatches by ShareType, reports a forward and hides the sheet again. The
 * requesting flag and the two editor fields are the state shared between calls.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.toColor
import com.tencent.qqstock.kuikly.common.QSRequest
import com.tencent.qqstock.kuikly.common.ShareType
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.module.LoginModule
import com.tencent.qqstock.kuikly.module.TPRouterModule
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.pages.community.square.editor.CommentEditor
import com.tencent.qqstock.kuikly.pages.community.square.editor.EditorType
import com.tencent.qqstock.kuikly.pages.community.square.editor.TurnEditor
import com.tencent.qqstock.kuikly.pages.community.utils.ReportUtils
import com.tencent.qqstock.kuikly.shared.widget.row

/**
 * Action bar component; all post data comes from attr.squareSubjectItem, and several paths
 * force-unwrap subjectItem, so it must be set before any button is tapped.
 */
class SubjectFuncView: QSBaseComposeView<SubjectFuncViewAttr, SubjectFuncViewEvent>() {

    /**
     * True only while a like request is in flight; like() refuses to start another until the
     * success or fail callback clears it.
     */
    internal var requesting = false
    /**
     * Kept so openEditor can cancel the previous comment editor before creating a new one, leaving
     * at most one open.
     */
    private var editor: CommentEditor? = null
    private var turnEditor: TurnEditor? = null

    /**
     * Observable so that the vif in body shows or removes the share sheet whenever this changes.
     */
    internal var showShare: Boolean by observable(false)

    override fun createEvent(): SubjectFuncViewEvent {
        return SubjectFuncViewEvent()
    }

    override fun createAttr(): SubjectFuncViewAttr {
        return SubjectFuncViewAttr()
    }

    /**
     * Keeps at most one digit after the first dot, for example "12.345" becomes "12.3"; strings
     * whose first dot is at index 0, or that have no dot, come back unchanged.
     */
    internal fun formatNumber(number: String): String {
        if (number.indexOf(".") > 0) {
            val numbers = number.split(".")
            return numbers[0] + "." + numbers[1].substring(0, 1)
        }
        return number
    }

    /**
     * Drops everything from the first dot on, for example "2.5" becomes "2"; used by parseTetweet
     * to show whole ten-thousands.
     */
    private fun formatNumber2(number: String): String {
        if (number.indexOf(".") > 0) {
            val numbers = number.split(".")
            return numbers[0]
        }
        return number
    }

    /**
     * A user who is not logged in is sent to login, and the login callback is empty, so the like
     * is not resumed afterwards and they must tap again.
     */
    internal fun checkOrLike() {
        (pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")).hasLogin {
            if (it) {
                like()
            } else {
                (pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")).login { }
            }
        }
    }

    /**
     * Same login gate as checkOrLike; only a logged-in user opens the share sheet and triggers the
     * open-sheet report.
     */
    internal fun checkOrShare() {
        (pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")).hasLogin {
            if (it) {
                showShare = true
                ReportUtils.report(pager, "底部操作区-打开分享弹层", attr.squareSubjectItem)
            } else {
                (pager.acquireModule<LoginModule>("KuiklyBridgeLoginModule")).login { }
            }
        }
    }

    /**
     * Toggles the like state: hasLike is read once up front, so the report, the request's attitude
     * value and the success update all agree even if attr changes meanwhile.
     */
    private fun like() {
        // Guard against a second like while one is in flight. The flag is set before the request
        // and cleared when it completes.
        if (requesting) {
            getBridgeModule().toast("请勿重复操作")
            return
        }
        val hasLike = attr.hasLike
        if (hasLike) {
            ReportUtils.report(pager, "底部操作区-取消点赞", attr.squareSubjectItem)
        } else {
            ReportUtils.report(pager, "底部操作区-点赞", attr.squareSubjectItem)
        }
        // Set only after the duplicate check and the report, and cleared in both the success and
        // fail callbacks, so a failed request never leaves the button locked.
        requesting = true
        val request = QSRequest(pager)
        val params = JSONObject()
        // 取消点赞传0，点赞传-1
        params.put("attitude", if (hasLike) "0" else "-1")
        params.put(
            "publish_id",
            attr.squareSubjectItem.subjectItem!!.origin.subject_id
        )
        request.requestPost(
            "https://api.example/group/newstockgroup/RssService/putRssLike2",
            params
        ) {
            success { data ->
                requesting = false
                // A response code of 0 inside the data object counts as success; any other code
                // shows the same failure toast as a network failure.
                val feedData = data.getJSONObject(JsonConst.data)
                if (feedData.optInt("code") == 0) {
                    // The stored attitude becomes "1" for a like and "0" for a cancel, and
                    // like_num moves by one; for example 41 likes with hasLike false becomes
                    // attitude "1" and like_num 42.
                    attr.squareSubjectItem = attr.squareSubjectItem.copy(
                        originSubjectItem = attr.squareSubjectItem.subjectItem!!.copy(
                            origin = attr.squareSubjectItem.subjectItem!!.origin.copy(
                                attitude = if (hasLike) "0" else "1",
                                like_num = if (hasLike) attr.squareSubjectItem.subjectItem!!.origin.like_num - 1 else attr.squareSubjectItem.subjectItem!!.origin.like_num + 1
                            )
                        )
                    )
                } else {
                    getBridgeModule().toast("点赞失败")
                }
            }

            fail { message ->
                requesting = false
                getBridgeModule().toast("点赞失败")
            }
        }
    }

    /**
     * Builds the share button label from retweet_count: null or zero gives "分享", below 10000 the
     * plain number, otherwise the count in ten-thousands truncated to a whole number plus "w+",
     * for example 25000 gives 2.5, then "2" and "2w+".
     */
    fun parseTetweet(): String {
        if (attr.squareSubjectItem.subjectItem!!.origin.retweet_count != null && attr.squareSubjectItem.subjectItem!!.origin.retweet_count!! > 0){
            return if (attr.squareSubjectItem!!.subjectItem!!.origin.retweet_count!! < 10000){
                attr.squareSubjectItem!!.subjectItem!!.origin.retweet_count.toString()
            }else{
                formatNumber2((attr.squareSubjectItem!!.subjectItem!!.origin.retweet_count!!/10000.0f).toString()) + "w+"
            }
        }else{
            return "分享"
        }
    }

    /**
     * Turns raw post content into plain share text: null content gives an empty string, otherwise
     * the marked-up text is cleaned, cut to subLength and given a fallback when empty.
     */
    private fun formatShareContent(content: String?, subLength: Int): String {
        var resContent = ""
        if (content != null) {
            resContent = content.replace("\u0001|\u0002".toRegex(), "#")
                .replace("\u001C<(3|4|5),(.+?):(.*?)>\u001C".toRegex()) { it.groupValues[3] }
                .replace("\u001C<(1|2),(.+?):(.*?)>\u001C".toRegex()) { it.groupValues[3] }
                .replace("\u001F<(1),(.+?):(.*?):((.|\\r|\\n)*?)>\u001F".toRegex()) { it.groupValues[4] }
                .replace("\u001F<(1),(.+?):((.|\\r|\\n)*?)>\u001F".toRegex()) { it.groupValues[3] }.take(subLength)
            // The fallback text is applied after truncation, so only content that cleans down to
            // nothing gets it.
            if (resContent.isEmpty()) {
                resContent = "【发表帖子】";
            }
            val r: Regex = "\\[(\\S*)".toRegex()
            val str = r.find(resContent)?.groupValues?.toList()?.get(1)

            resContent = resContent.replace(if (str === null) {
                ""
            } else {
                "$str "
            }, "").replace("\u001e", "");
        }
        return resContent;
    }

    /**
     * Posts a forward count for this subject_id; the response block is empty, so success or
     * failure has no effect on the UI.
     */
    private fun shareReport() {
        val request = QSRequest(pager)
        val params = JSONObject()
        params.put("type", "forward")
        params.put("visible", "1")
        params.put("ids", attr.squareSubjectItem.subjectItem!!.origin.subject_id)
        request.requestPost(
            "https://api.example/cgi/cgi-bin/numserver/getStaticNums",
            params
        ) { }
    }

    /**
     * Handles the target chosen in the share sheet; nothing but closing the sheet and reporting
     * happens when the post has no origin.
     */
    internal fun onShare(shareType: ShareType) {
        if (attr.squareSubjectItem.subjectItem?.origin != null) {
            if (shareType == ShareType.GYQ) {
                // Posts carrying from_news cannot be forwarded in-app; the user only gets a toast,
                // and no forward is counted.
                if (!attr.squareSubjectItem.subjectItem!!.origin.from_news.isNullOrBlank()) {
                    getBridgeModule().toast("该帖子不支持转发")
                    this.showShare = false
                    ReportUtils.report(pager, "底部操作区-关闭分享弹层", attr.squareSubjectItem)
                    return
                } else {
                    // Any previous forward editor is cancelled first, so repeated forwards never
                    // leave two editors open.
                    turnEditor?.cancel()
                    turnEditor = TurnEditor(pager, attr.squareSubjectItem)
                    turnEditor!!.openEditor(EditorType.publish, "square");

                    ReportUtils.report(pager, "底部操作区-转发", attr.squareSubjectItem)
                }
            } else if (shareType == ShareType.WX) {
                // 文本分享到微信，以小程序分享形式
                val subContent = if (attr.squareSubjectItem.subjectItem!!.subjectType.isLong) {
                    attr.squareSubjectItem.subjectItem!!.origin.sub_content ?: ""
                } else {
                    formatShareContent(attr.squareSubjectItem.subjectItem!!.origin.content, 60)
                }
                // Long posts share their title and sub_content; other posts share cleaned content
                // of up to 60 characters under a fixed title, and missing avatar, name or date
                // become empty strings.
                val headUrl = attr.squareSubjectItem.subjectItem?.origin?.user_image ?: ""
                val nickName = attr.squareSubjectItem.subjectItem?.origin?.user_name ?: ""
                val likeCount = attr.likeNum
                val date = attr.squareSubjectItem.subjectItem?.origin?.created_at ?: ""
                val url = "https://web.example/community/comment/index.html#/comment-detail-detail?inApp=0&nid=${attr.squareSubjectItem.subjectItem!!.origin.subject_id}"
                var title = "我发现这篇帖子不错，一起来看看"
                if (attr.squareSubjectItem.subjectItem!!.subjectType.isLong) {
                    title = attr.squareSubjectItem.subjectItem!!.origin.title ?: ""
                }
                val path = "/pages/comment/detailView/main?nid=${attr.squareSubjectItem.subjectItem!!.origin.subject_id}"
                // The snapshot info and share settings are each JSON-encoded and URL-encoded
                // separately, then embedded as query values in p_url, so they survive being nested
                // inside another encoded JSON.
                val p_url_info = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                    put("summary", subContent);
                    put("avatar", headUrl);
                    put("user", nickName);
                    put("likeNum", likeCount);
                    put("publish_time", date);
                }.toString())
                val p_share = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                    put("to", "wx")
                    put("type", "miniProgram")
                    put("userName", "YOUR_MINI_PROGRAM_ID")
                    put("path", "$path&fchannel_id_fm=1000110004175")
                    put("url", url)
                    put("title", title)
                    put("addition_share_report_info", JSONObject().apply {
                        put("fchannel_id_fm", "1000110004175")
                    })
                }.toString())
                // The snapshot page link is itself URL-encoded into the modal's info, giving three
                // levels of encoding that the receiving pages must undo in reverse order.
                val qqstockurl = "qqstock://SHY?info=" + acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                    put("p_key", "com.tencent.shy.share_snapshot");
                    put("p_url", "index?render=sq&info=$p_url_info&share=$p_share");
                    put("showNav", false);
                }.toString())
                // The modal opens with zero height and fully transparent cover and background
                // colors.
                val modalInfo = acquireModule<CryptionModule>("KuiklyBridgeCryptionModule").urlEncode(JSONObject().apply {
                    put("url", qqstockurl);
                    put("height", 0);
                    put("coverColor", "#00000000");
                    put("backgroundColor", "#00000000");
                }.toString())
                (acquireModule<TPRouterModule>("KuiklyBridgeRouterModule") as TPRouterModule).openPage( "qqstock://SDModal?info=" + modalInfo);
                ReportUtils.report(pager, "底部操作区-确定分享", attr.squareSubjectItem)
            } else {
                // Any other target goes to the share module as a link share; shareType.name
                // lowercased names the target, and long posts use title and sub_content while
                // others use a fixed summary with the author name and content cut to 50 characters
                // as the title.
                if (attr.squareSubjectItem.subjectItem != null && attr.squareSubjectItem.subjectItem!!.origin != null) {
                    val params = JSONObject()
                    params.put("iconUrl", "https://static.example/resources/images/logo.png")
                    params.put("url", "https://web.example/community/comment/index.html#/comment-detail-detail?inApp=0&nid=${attr.squareSubjectItem.subjectItem!!.origin.subject_id}")
                    if (attr.squareSubjectItem.subjectItem!!.subjectType.isLong) {
                        params.put("title", attr.squareSubjectItem.subjectItem!!.origin.title ?: "")
                        params.put("summary", attr.squareSubjectItem.subjectItem!!.origin.sub_content ?: "")
                    } else {
                        params.put("summary", "来自@${attr.squareSubjectItem.subjectItem!!.origin.user_name}的帖子")
                        params.put("title", formatShareContent(attr.squareSubjectItem.subjectItem!!.origin.content, 50))
                    }
                    acquireModule<TPShareModule>("KuiklyBridgeShareModule").shareTo(shareType.name.lowercase(), "link", params) { }
                }
                ReportUtils.report(pager, "底部操作区-确定分享", attr.squareSubjectItem)
            }
            // The forward count is reported for every share target once an origin exists,
            // except the blocked from_news case; its response is ignored.
            shareReport()
        }
        // Reached by every path except the blocked from_news forward, which closes and reports on
        // its own before returning.
        this.showShare = false
        ReportUtils.report(pager, "底部操作区-关闭分享弹层", attr.squareSubjectItem)
    }

    /**
     * Reports the comment tap, then replaces any open comment editor with a fresh one for the
     * current post.
     */
    internal fun openEditor() {
        ReportUtils.report(pager, "底部操作区-评论", attr.squareSubjectItem)
        editor?.cancel()
        editor = CommentEditor(pager, attr.squareSubjectItem);
        editor!!.openEditor(pager);
    }

    /**
     * Builds the share sheet, a background panel and a row of buttons; ctx captures the component
     * so the nested builders can reach its attr, theme and methods.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // The sheet is created only while showShare is true, and every result it returns is
            // routed through onShare.
            vif({ ctx.showShare }) {
                QSShareView {
                    attr {
                        itemSubjectItem = ctx.attr.squareSubjectItem
                        pageType = "square"
                    }

                    event {
                        shareResult = {
                            ctx.onShare(it)
                        }
                    }
                }
            }
            // Key names this panel; it gets flex 1, rounded top corners and side padding, and is
            // given two color values.
            View {
                Argb(0xffffffff, 0xff252830)
                Key("subject_action_layout")
                attr {
                    flex(1f)
                    borderTopLeftRadius(QSDesignWidth.defaultRadius)
                    borderTopRightRadius(QSDesignWidth.defaultRadius)
                    justifyContentCenter()
                    alignItemsCenter()
                    paddingLeft(QSDesignWidth.defaultMargin)
                    paddingRight(QSDesignWidth.defaultMargin)
                }
            }

            row {
                View {
                    Key("action_item_wrap")
                    attr {
                        flexDirectionRow()
                    }

                    // A null commentable is treated as false, which hides both the comment button
                    // and its separator.
                    vif({ ctx.attr.commentable ?: false }) {
                        View {
                            Key("communent")
                            attr {
                                flex(1f)
                                justifyContentCenter()
                                alignItemsCenter()
                            }

                            event {
                                onClick {
                                    ctx.openEditor()
                                }
                            }

                            Image {
                                Key("func_img")
                                attr {
                                    src(QSImg.ic_comment_func)
                                    width(QSDesignWidth.funcIconSize)
                                    height(QSDesignWidth.funcIconSize)
                                }
                            }

                            Text {
                                ctx.calculateLayoutRect()
                                ctx.theme.attrStyle(attr, 12)
                                attr {
                                    color(
                                        ctx.theme.color(
                                            0xff979ba5,
                                            0xff797f8f
                                        )
                                    )
                                    marginLeft(QSDesignWidth.defaultPadding)
                                }

                                // The positive check uses attr.commentNum but the label shows
                                // origin.comment_num passed through formatNumber; a null
                                // comment_num gives an empty label instead of "评论".
                                val commentNum = ctx.attr.commentNum
                                if (commentNum > 0) {
                                    ctx.attr.squareSubjectItem.subjectItem!!.origin.comment_num?.let { ctx.formatNumber(it) }?.let { text(it) }?:text("")
                                }else{
                                    text("评论")
                                }
                            }
                        }

                        // Lives inside the commentable block, so it disappears together with the
                        // comment button.
                        View {
                            Key("separator")
                            attr {
                                width(1f)
                                height(12f)
                                backgroundColor(ctx.theme.color(0xffe5e7eb, 0xff3c4051))
                            }
                        }
                    }

                    View {
                        Key("praise")
                        attr {
                            flex(1f)
                            justifyContentCenter()
                            alignItemsCenter()
                        }

                        event {
                            onClick {
                                ctx.checkOrLike()
                            }
                        }

                        Image {
                            Key("like_img")
                            attr {
                                // The icon, and the label color through funcColor, both follow
                                // attr.hasLike, which like() reads to decide between liking and
                                // cancelling.
                                if (ctx.attr.hasLike) {
                                    src(QSImg.ic_like_func)
                                } else {
                                    src(QSImg.ic_unlike_func)
                                }
                                width(QSDesignWidth.funcIconSize)
                                height(QSDesignWidth.funcIconSize)
                            }
                        }

                        Text {
                            ctx.calculateLayoutRect()
                            ctx.theme.attrStyle(attr, 12)
                            attr {
                                color(
                                    ctx.funcColor(ctx)
                                )
                                marginLeft(QSDesignWidth.defaultPadding)
                            }
                            // Any count above zero is shown through formatNumber; zero or less
                            // shows "点赞".
                            val likeNum = ctx.attr.likeNum
                            if (likeNum > 0) {
                                ctx.formatNumber(ctx.attr.likeNum.toString()).let { text(it) }
                            }else{
                                text("点赞")
                            }
                        }
                    }

                    // Always shown, separating the like and share buttons.
                    View {
                        Key("separator")
                        attr {
                            width(1f)
                            height(12f)
                            backgroundColor(ctx.theme.color(0xffe5e7eb, 0xff3c4051))
                        }
                    }

                    View {
                        Key("share")
                        attr {
                            flex(1f)
                            justifyContentCenter()
                            alignItemsCenter()
                        }

                        event {
                            onClick {
                                ctx.checkOrShare()
                            }
                        }
                        Image {
                            Key("share_img")
                            attr {
                                src(QSImg.ic_share_func)
                                width(QSDesignWidth.funcIconSize)
                                height(QSDesignWidth.funcIconSize)
                            }
                        }
                        Text {
                            ctx.calculateLayoutRect()
                            ctx.theme.attrStyle(attr, 12)
                            attr {
                                color(
                                    ctx.theme.color(
                                        0xff979ba5,
                                        0xff797f8f
                                    )
                                )
                                marginLeft(QSDesignWidth.defaultPadding)
                            }
                            // The label is recomputed from retweet_count each time this builder
                            // runs, using parseTetweet's rules.
                            text(ctx.parseTetweet())
                        }
                    }

                }
            }
        }
    }

    /**
     * A liked post uses one fixed red for both themes; otherwise the color comes from the theme's
     * two-value pair. The ctx argument is the component itself.
     */
    internal fun funcColor(ctx: SubjectFuncView): Color {
        if (!ctx.attr.hasLike) {
            return ctx.theme.color(0xff98a0b3, 0xffa7b0c4);
        } else {
            return toColor("#EB5D5D");
        }
    }

}
