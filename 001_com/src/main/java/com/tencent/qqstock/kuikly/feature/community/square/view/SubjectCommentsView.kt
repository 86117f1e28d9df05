/*
 * Renders a card of comments for the square subject item held in attr, and turns taps on comments
 * and their rich-content links into page jumps through SubjectJumpUtils. body lays out the card,
 * opens the subject when the card is tapped, and repeats one View per entry of the item's
 * commentList. jumpCMP routes a content link by trying its hybrid URL, then its H5 URL, then its
 * user id, decoding percent-encoded URLs and reporting the click. openEditor keeps at most one
 * CommentEditor alive by cancelling the previous one. Most methods force-unwrap
 * attr.squareSubjectItem, so it must be set before body runs or these helpers are called.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.module.CodecModule
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.CommentItem
import com.tencent.qqstock.kuikly.feature.community.square.editor.CommentEditor
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.feature.community.util.parseQueryParams
import com.tencent.qqstock.kuikly.module.CryptionModule
import java.util.HashMap

class SubjectCommentsView: QSBaseComposeView<SubjectCommentsViewAttr, ComposeEvent>() {

    /**
     * Set only by openEditor; each call cancels the current editor before replacing it.
     */
    private var editor: CommentEditor? = null

    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    override fun createAttr(): SubjectCommentsViewAttr {
        return SubjectCommentsViewAttr()
    }

    /**
     * Each colour helper except iconColor returns a theme-dependent pair through theme.color;
     * iconColor is the same in every theme.
     */
    fun textColor(): Color = theme.color(0xFF32394D, 0xFFA7B0C4)

    fun replyColor(): Color = theme.color(0xFF7A8499, 0xFFA7B0C4)

    fun iconColor(): Color = Color(0xFF32394D)

    fun linkColor(): Color = theme.color(0xFF475166, 0xFFF0F1F5)

    fun startColor(): Color = theme.color(0xF5F6FAL, 0x171D28L)

    /**
     * Comments that pass isYuanbao are never limited. Others get 4 lines while foldStatus is true
     * and 1000 otherwise, so a folded ordinary comment shows 4 lines.
     */
    fun maxLine(commentItem: WrapCommentItem): Int {
        return if (!isYuanbao(commentItem) && commentItem.foldStatus) 4 else 1000
    }

    internal fun openPersonalPage(personId: String?) {
        // A null id does nothing, so no page is opened.
        if (personId != null) {
            SubjectJumpUtils.jumpToUrl(
                this.pager,
                "qqstock://CommunityUserCenter",
                JSONObject().apply {
                    put("personid", personId)
                }
            )
        }
    }

    internal fun previewImage(commentItem: CommentItem) {
        val size = commentItem.origin.image_list?.size!!
        // Only images whose origin is non-null are added, so the payload can hold fewer entries
        // than size. The preview always starts at index 0.
        if (size > 0) {
            val images = JSONArray()
            for (imageData in commentItem.origin.image_list!!) {
                if (imageData.origin != null) {
                    images.put(JSONObject().apply {
                        put("large", imageData.origin)
                    })
                }
            }
            SubjectJumpUtils.jumpToUrl(
                this.pager,
                "qqstock://previewImage",
                JSONObject().apply {
                    put("images", images)
                    put("currentIndex", 0)
                }
            )
        }
    }

    internal fun jumpCMP(cmpContentItem: CMPContentItem) {
        // Link kinds are tried in order: hyperHybirdUrl, then hyperH5Url, then user_id. The first
        // non-blank one wins and the others are ignored.
        if (!cmpContentItem.link?.data?.hyperHybirdUrl.isNullOrBlank()) {
            var hyperHybirdUrl = cmpContentItem.link?.data?.hyperHybirdUrl!!
            if (hyperHybirdUrl.contains("%3A%2F%2F")) {
                val module = this.acquireModule<CodecModule>("KRCodecModule")
                hyperHybirdUrl = SafeDecoder.decodeSafeNullable(module, hyperHybirdUrl)
            }
            // 匹配 qqstock://xxx?info=... 形式的协议
            val pattern = "^(qqstock)://((\\w|\\.)+)\\?info=(.*)".toRegex()
            // Capture groups are 1 the scheme, 2 the page name made of word characters and dots, 3
            // the last character of that name, and 4 everything after "?info=".
            val data = pattern.find(hyperHybirdUrl)
            // Query parameters come from the whole URL, whether or not the info pattern matched.
            val params = parseQueryParams(this.pager, hyperHybirdUrl)
            // A news_id starting with "VD" takes precedence over the info pattern, and every
            // parsed query parameter is forwarded to the Hippy page.
            if ((params["news_id"] ?: "").startsWith("VD")) {
                SubjectJumpUtils.jumpToUrl(
                    this.pager,
                    "qqstock://Hippy",
                    JSONObject().apply {
                        for ((key, value) in params) {
                            put(key, value)
                        }
                    }
                )

            } else if (data != null && data.groupValues.size >= 4) {
                var info = data.groupValues[4]
                if (info.startsWith("{")) {
                    val module = this.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule")
                    info = SafeDecoder.encodeSafe(module, info)
                }
                val url = "${data.groupValues[1]}://${data.groupValues[2]}?info=${info}"
                SubjectJumpUtils.jumpToUrl(
                    this.pager,
                    url
                )
            } else {
                // 特殊处理 `stockhybrid`
                if (hyperHybirdUrl.startsWith("qqstock://stockhybrid")) {
                    hyperHybirdUrl = hyperHybirdUrl.replace("stockhybrid/", "")
                }
                // 拆分协议中的参数
                val type = "^(qqstock)://((\\w|\\.)+)/?(.*)".toRegex()
                val typeGroup = type.matchEntire(hyperHybirdUrl)
                if (typeGroup != null && typeGroup.groupValues.size >= 4) {
                    SubjectJumpUtils.jumpToUrl(
                        this.pager,
                        "qqstock://SHY",
                        JSONObject().apply {
                            put("p_key", typeGroup.groupValues[2])
                            put("p_url", typeGroup.groupValues[4])
                        }
                    )
                } else {
                    SubjectJumpUtils.jumpToUrl(this.pager, hyperHybirdUrl)
                }
            }
            // Reporting runs after the jump and records hyperHybirdUrl as stored, not the decoded
            // form. The subject is copied into a fresh SquareSubjectItem, whose index defaults to
            // 0 when absent.
            ReportUtils.reportItemAction(
                pager,
                "chaolian",
                SquareSubjectItem().apply {
                    subjectItem = attr.squareSubjectItem?.subjectItem
                    index = attr.squareSubjectItem?.index ?: 0
                },
                HashMap<String, String>().apply {
                    put("url_type", "lianjie")
                    put("url", cmpContentItem.link?.data?.hyperHybirdUrl!!)
                    put("url_name", cmpContentItem.text ?: "")
                }
            )
        } else if (!cmpContentItem.link?.data?.hyperH5Url.isNullOrBlank()) {
            // Percent-encoded H5 URLs are decoded the same way as hybrid ones, then opened in the
            // web browser page with the script bridge and navigation bar enabled.
            var url = cmpContentItem.link?.data?.hyperH5Url!!
            if (url.contains("%3A%2F%2F")) {
                val module = this.acquireModule<CodecModule>("KRCodecModule")
                url = SafeDecoder.decodeSafeNullable(module, url)
            }
            SubjectJumpUtils.jumpToUrl(
                this.pager,
                "qqstock://WebBrowser",
                JSONObject().apply {
                    put("p_url", url)
                    put("StockWebviewJSBridgeEnabled", true)
                    put("p_showNav", true)
                }
            )
            ReportUtils.reportItemAction(
                pager,
                "chaolian",
                SquareSubjectItem().apply {
                    subjectItem = attr.squareSubjectItem?.subjectItem
                    index = attr.squareSubjectItem?.index ?: 0
                },
                HashMap<String, String>().apply {
                    put("url_type", "lianjie")
                    put("url", cmpContentItem.link?.data?.hyperH5Url!!)
                    put("url_name", cmpContentItem.text ?: "")
                }
            )
        } else if (!cmpContentItem.link?.data?.user_id.isNullOrBlank()) {
            // Used only when both URLs are blank.
            openPersonalPage(cmpContentItem.link?.data?.user_id)
        }
    }

    internal fun openEditor(data: CommentItem) {
        // Cancelling first keeps an earlier editor from staying open beside the new one.
        // squareSubjectItem must be non-null here.
        this.editor?.cancel()
        this.editor = CommentEditor(
            this.pager,
            this.attr.squareSubjectItem!!,
            data
        )
        this.editor!!.openEditor(this.pager)
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            attr {
                with(ctx) {
                    padding(
                        scaleLimitedGear5(3f),
                        scaleLimitedGear5(15f),
                        scaleLimitedGear5(4f),
                        scaleLimitedGear5(15f)
                    )
                    backgroundColor(theme.card)
                    borderRadius(scaleForDensity(2f))
                    marginBottom(scaleForDensity(12f))
                }
            }
            event {
                // A tap on the card opens the square subject for the current item.
                click {
                    SubjectJumpUtils.jumpToSquareSubject(ctx.pager, ctx.attr.squareSubjectItem!!)
                }
            }
            // The list is supplied as a lambda that vfor evaluates, giving one child View per
            // comment.
            vfor({ ctx.attr.squareSubjectItem!!.commentList }) { commentItem ->
                View {
                    attr {
                        flex(1f)
                    }
                    // 评论带有帖子内容时展示
                    vif({
                        // Needs both a non-null postContent and a non-empty pResult.
                        commentItem.data.postContent != null &&
                            commentItem.data.postContent!!.pResult.isNotEmpty()
                    }) {
                    }
                }
            }
            vif({ ctx.attr.squareSubjectItem!!.commentList.isNotEmpty() }) {
            }
        }
    }

    /**
     * A comment counts as folded only when is_yb_answer is not 1 and foldStatus is true, which is
     * the same rule maxLine applies through isYuanbao.
     */
    internal fun isFoldStatus(commentItem: WrapCommentItem): Boolean {
        return commentItem.data.origin.is_yb_answer != 1 && commentItem.foldStatus
    }

    internal fun isYuanbao(commentItem: WrapCommentItem): Boolean {
        return commentItem.data.origin.is_yb_answer == 1
    }

    internal fun isLouzhu(user_id: String?): Boolean {
        // Compares with the author id on the subject's origin. A null user_id matches when that id
        // is also null.
        return user_id == attr.squareSubjectItem!!.subjectItem!!.origin.user_id
    }

    internal fun isLouzhu(user_id: String?, user_name: String?): Boolean {
        // Stricter than the one-argument overload, because both the id and the name must equal the
        // subject author's.
        return user_id == attr.squareSubjectItem!!.subjectItem!!.origin.user_id &&
            user_name == attr.squareSubjectItem!!.subjectItem!!.origin.user_name
    }
}
