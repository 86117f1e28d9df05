/*
 * Renders a subject card: a padded, themed container whose click opens the square subject, a
 * rich-text row for each comment in attr.squareSubjectItem.commentList, and an optional footer
 * with a divider and a market link. Each comment row is put together from the lambdas in this
 * package, which call back into this view for colors, maxLine, openPersonalPage and openEditor.
 * attr.squareSubjectItem must be set before body runs or any click fires, since nearly every
 * access unwraps it with !!. The only mutable state is the current editor.
 */
package unnamed

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.a
import com.tencent.kuikly.core.nvi.serialization.json.JSONArray
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.RichText
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.model.CommentItem
import com.tencent.qqstock.kuikly.pages.community.square.editor.CommentEditor
import com.tencent.qqstock.kuikly.pages.community.utils.SubjectJumpUtils

class SubjectCommentsView : QSBaseComposeView<SubjectCommentsViewAttr, ComposeEvent>() {
    /**
     * Holds the last opened editor so openEditor can cancel it before opening another; it stays
     * null until the first call.
     */
    private var editor: CommentEditor? = null

    fun textColor() = theme.color(0xff32394d, 0xffa7b0c4)

    fun replyColor() = theme.color(0xff7a8499, 0xffa7b0c4)

    /**
     * Unlike the other colors, this one is not routed through theme, so it stays the same whatever
     * theme is active.
     */
    fun iconColor() = Color(0xff32394d)

    fun linkColor() = theme.color(0xff475166, 0xfff0f1f5)

    fun startColor() = theme.color(0xf5f6faL, 0x171d28L)

    /**
     * A folded comment allows 4 lines and an unfolded one 20. CommentListHeightAttr multiplies
     * this by the scaled 21-unit line height to cap the row.
     */
    fun maxLine(commentItem: WrapCommentItem): Int {
        return if (commentItem.foldStatus) 4 else 20
    }

    /**
     * A null id does nothing, so callers can pass optional user fields such as to_user directly.
     */
    fun openPersonalPage(personId: String?) {
        if (personId != null) {
            val params = JSONObject()
            params.put("personid", personId)
            SubjectJumpUtils.jumpToUrl(pager, "qqstock://CommunityUserCenter", params)
        }
    }

    /**
     * Sends each image's origin as a "large" entry and starts the preview at index 0, so three
     * images give an array of three objects. Every image's origin must be non-null or the !!
     * throws.
     */
    fun previewImage(commentItem: CommentItem) {
        // A null or empty image_list opens no preview.
        if ((commentItem.origin.image_list?.size ?: 0) > 0) {
            val array = JSONArray()
            commentItem.origin.image_list!!.forEach { image ->
                val params = JSONObject()
                params.put("large", image.origin!!)
                array.put(params)
            }
            val params = JSONObject()
            params.put("images", array)
            params.put("currentIndex", 0)
            SubjectJumpUtils.jumpToUrl(pager, "qqstock://previewImage", params)
        }
    }

    /**
     * Cancels any open editor before replacing it, so the field keeps at most one. Throws if
     * attr.squareSubjectItem is null.
     */
    fun openEditor(data: CommentItem) {
        editor?.cancel()
        editor = CommentEditor(pager, attr.squareSubjectItem!!, data)
        editor!!.openEditor(pager)
    }

    // 是否为楼主
    fun isLouzhu(user_id: String?): Boolean {
        // Compares only the id with the subject poster's user_id; two null ids count as equal.
        return user_id == attr.squareSubjectItem!!.subjectItem!!.origin.user_id
    }

    /**
     * A stricter variant that requires both the id and the name to match the subject poster.
     */
    fun isLouzhu(user_id: String?, user_name: String?): Boolean {
        return user_id == attr.squareSubjectItem!!.subjectItem!!.origin.user_id &&
                user_name == attr.squareSubjectItem!!.subjectItem!!.origin.user_name
    }

    override fun createAttr(): SubjectCommentsViewAttr = SubjectCommentsViewAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()
    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            attr {
                padding(ctx.scaleLimitedGear5(3f), ctx.scaleLimitedGear5(15f), ctx.scaleLimitedGear5(4f), ctx.scaleLimitedGear5(15f))
                backgroundColor(ctx.theme.card)
                borderRadius(ctx.scaleForDensity(2f))
                marginBottom(ctx.scaleForDensity(12f))
            }
            event {
                // A click anywhere on the card opens the square subject; comment row clicks are
                // set separately on their own inner View.
                `click` {
                    SubjectJumpUtils.jumpToSquareSubject(
                            ctx.pager,
                            ctx.attr.squareSubjectItem!!
                    )
                }
            }
            // The lambda reads commentList from attr each time it is evaluated, not once when body
            // is created.
            a({ ctx.attr.squareSubjectItem!!.commentList }) { commentItem ->

                View {
                    attr(CommentListFlexAttr)
                    // A comment whose postContent is null or whose pResult is empty fails this
                    // condition.
                    a(HasPostResultCondition(commentItem)) {
                        View {
                            attr(CommentListHeightAttr(ctx, commentItem))
                            event(CommentRowEventHandler(ctx, commentItem))
                            RichText {
                                attr(CommentTextAttr(ctx))
                                // 用户名称
                                QSSpan(CommentAuthorSpan(commentItem, ctx))
                                if (commentItem.data.origin.vip_type == "1001" || commentItem.data.origin.vip_type == "1002") {
                                    ImageSpan(CommentVipIconSpan(commentItem, ctx))
                                }
                                QSSpan {
                                    text("：")
                                }
                                // True only when to_user is non-null, non-empty and not the
                                // subject poster's id. For a null to_user the ?: gives "" and the
                                // result is false, so no reply prefix is drawn.
                                val repliesStr =
                                        ((commentItem.data.origin.to_user ?: "") != "" && ctx.isLouzhu(
                                                commentItem.data.origin.to_user
                                        ).not())
                                // 回复其他用户
                                //判断是否回复了其他用户,楼主回复本人的去除回复
                                if (repliesStr) {
                                    QSSpan {
                                        color(ctx.replyColor())
                                        text("回复")
                                    }
                                    QSSpan {
                                        // Falls back from to_user_name to to_nickname and then to
                                        // an empty string.
                                        text(
                                                commentItem.data.origin.to_user_name
                                                        ?: commentItem.data.origin.to_nickname ?: ""
                                        )
                                        color(ctx.linkColor())
                                        fontWeight700()
                                        click(CommentToUserClick(ctx, commentItem))
                                    }
                                    QSSpan {
                                        text("：")
                                    }

                                }
                                QSSpan {
                                    color(ctx.textColor())
                                    // Each \r or \n becomes one space, so "a\r\nb" shows as "a  b"
                                    // with two spaces.
                                    text(Regex("[\\r\\n]").replace(commentItem.data.origin.content, " "))
                                }
                                // The picture link appears only on comments written by the poster that carry images.
                                if (ctx.isLouzhu(commentItem.data.origin.user_id) && (commentItem.data.origin.image_list?.size ?: 0) > 0) {
                                    QSSpan {
                                        text(" 查看图片 ")
                                        color(ctx.linkColor())
                                        `click` {
                                            ctx.previewImage(commentItem.data)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The footer appears only when the subject's pReplyCount is non-zero and
            // commentAllItem's comment_id is not "empty". A null anywhere along either chain
            // throws at its !!.
            a(
                    {
                        ctx.attr.squareSubjectItem!!
                                .subjectItem!!
                                ?.origin!!
                                ?.pReplyCount != 0 && ctx.attr.squareSubjectItem!!?.commentAllItem!!
                                .data!!.origin!!.comment_id != "empty"
                    }
            ) {
                View {
                    // 底部横线
                    attr {
                        height(ctx.scaleLimitedGear5(0.5f))
                        backgroundColor(ctx.iconColor())
                        marginVertical(ctx.scaleLimitedGear5(13.5f))
                    }
                }

                View {
                    attr {
                        justifyContentCenter()
                        flexDirectionRow()
                        alignItemsCenter()
                        height(ctx.scaleLimitedGear5(18f))
                    }
                    event {
                        click {
                            // The market's url is opened with empty params.
                            val pager = ctx.pager
                            val params = JSONObject()
                            SubjectJumpUtils.jumpToUrl(pager, ctx.attr.squareSubjectItem!!.market.originData.url, params)
                        }
                    }
                    RichText {
                        attr {
                            lines(1)
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.startColor())
                            textOverFlowEllipsis()
                        }
                        QSSpan {
                            // Appends " >" to the market title, so "Foo" shows as "Foo >".
                            text(
                                    ctx.attr.squareSubjectItem!!
                                            ?.market!!
                                            .title + " >"
                            )
                        }
                    }
                }
            }
        }
    }
}
