/*
 * Builds the rich text of one comment by applying its attributes and click handling, then
 * appending spans in display order: a header with the author's name, a separator, the parsed
 * content and an optional image link. The header has one of two shapes. With no reply target it
 * holds the author alone; otherwise it holds the author, a bold "回复" label and the target's name.
 * Each name may be followed by a VIP icon and, where view.isLouzhu returns true, a badge glyph. A
 * second event handler is attached after all spans are added.
 */
package unnamed

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.RichTextView
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.model.BrContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem
import com.tencent.qqstock.kuikly.feature.community.model.PlainContentItem
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectCommentsView

class CommentRichTextBuilder(
    private val commentItem: WrapCommentItem,
    private val view: SubjectCommentsView,
) : (RichTextView) -> Unit {
    override fun invoke(richText: RichTextView) {
        richText.attr(CommentRichTextAttr(view))
        richText.event(CommentRichTextEvent(commentItem, view))
        // A null or blank replyTo selects the author-only header. postContent must be non-null
        // here and in the later reads, or the !! throws.
        if(commentItem.data.postContent!!.replyTo==null||commentItem.data.postContent!!.replyTo.isNullOrBlank()){
            richText.addSpan(CommentNoReplyName(commentItem, view))
            run {
                // Only the vip_type values "1001" and "1002" add an icon; any other value,
                // including null, adds nothing.
                if(commentItem.data.origin.vip_type=="1001"||commentItem.data.origin.vip_type=="1002"){
                    // This ImageSpan is called on richText, like the addSpan calls around it.
                    richText.ImageSpan(CommentNoReplyVipIcon(commentItem, view))
                }
            }
            run {
                if (view.isLouzhu(commentItem.data.origin.user_id)) {
                    richText.addSpan(CommentNoReplyLouzhuName(commentItem, view))
                }
            }

        }else{
            richText.addSpan(CommentReplyNameSpan(commentItem, view))
            run {
                if(commentItem.data.origin.vip_type=="1001"||commentItem.data.origin.vip_type=="1002"){
                    richText.ImageSpan(CommentVipIconSpan(commentItem, view))
                }
            }
            run {
                if (view.isLouzhu(commentItem.data.origin.user_id)) {
                    richText.addSpan {
                        // The badge glyph depends on whether the subject type isLong(). Reading it
                        // throws if the view's attributes lack squareSubjectItem or subjectItem.
                        text(if (SubjectCommentsView.getAttr(view).squareSubjectItem!!.subjectItem!!.subjectType.isLong()) "\ue60d" else "\ue60e")
                        fontFamily("QQStockNews")
                        color(view.theme.primary)
                        click {
                            // This click opens the comment's own author, whom the badge marks.
                            view.openPersonalPage(commentItem.data.origin.user_id)
                        }
                    }
                }
            }
            // These spans come after the author's name, icon and badge, so the line reads author,
            // label, target name.
            richText.addSpan {
                text("回复")
                fontWeight700()
                color(view.replyColor())
            }
            richText.addSpan {
                text(commentItem.data.postContent!!.replyTo ?: "")
                fontWeight700()
                color(view.linkColor())
                click {
                    // Tapping the target name opens to_user's page, not the page of the comment's
                    // author.
                    view.openPersonalPage(commentItem.data.origin.to_user)
                }
            }
            run {
                if(commentItem.data.origin.to_vip_type=="1001"||commentItem.data.origin.to_vip_type=="1002"){
                    richText.ImageSpan {
                        // "1001" picks the personal icon and "1002" the enterprise one; both are
                        // drawn at a scaled 14 by 14.
                        src(if(commentItem.data.origin.to_vip_type=="1001")ImageUri.b("personal-vip.png") else ImageUri.b("enterprise-vip.png"))
                        size(view.scaleLimitedGear5(14f), view.scaleLimitedGear5(14f))
                    }
                }
            }
            run {
                // This check passes both the target's user id and the reply name.
                if (view.isLouzhu(commentItem.data.origin.to_user, commentItem.data.postContent!!.replyTo)) {
                    richText.addSpan {
                        text(if (SubjectCommentsView.getAttr(view).squareSubjectItem!!.subjectItem!!.subjectType.isLong()) "\ue60d" else "\ue60e")
                        fontFamily("QQStockNews")
                        color(view.theme.primary)
                        click {
                            view.openPersonalPage(commentItem.data.origin.to_user)
                        }
                    }
                }
            }

        }
        richText.addSpan(CommentSeparator(view))
        // Content items are appended in the order of pResult and then of each content_array. Item
        // types other than the three matched here are skipped.
        commentItem.data.postContent!!.pResult.forEach { pResult ->
            pResult.content_array.forEach { item ->
                when (item) {
                    is PlainContentItem -> {
                        richText.addSpan(CommentPlainContentSpan(item, view))
                    }
                    is BrContentItem -> {
                        richText.addSpan(CommentBrSpan(view))
                    }
                    is EmojiContentItem -> {
                        richText.ImageSpan(CommentEmojiSpan(item, view))
                    }
                }
            }
        }
        run {
            // Only the first entry of image_list is checked. A null or empty list, or a null or
            // blank origin on the first entry, adds no image spans.
            if (commentItem.data.origin.image_list?.isNotEmpty() == true) {
                if (commentItem.data.origin.image_list!![0].origin?.isNotBlank() == true) {
                    richText.addSpan(CommentImageSpan(commentItem, view))
                    richText.addSpan(CommentImageLinkSpan(commentItem, view))
                }
            }
        }
        richText.event(CommentRichTextTailEvent(commentItem, view))
    }
}
