/*
 * Fills one comment's RichTextView by appending spans in a fixed order: header, date, body items,
 * optional images, then the closing event block. The header takes one of two forms, chosen by
 * postContent.replyTo. The reply form shows the replier, an arrow and the reply target, each with
 * its badges; the plain form shows the author and their badges. Every span builder receives the
 * same commentItem and ctx. Spans appear in append order, so reordering these calls reorders the
 * visible line.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.qqstock.kuikly.widget.basic.addSpan

import com.tencent.kuikly.core.views.RichTextView
import com.tencent.kuikly.core.views.c
import com.tencent.qqstock.kuikly.feature.community.model.BrContentItem
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem
import com.tencent.qqstock.kuikly.feature.community.model.PlainContentItem
import com.tencent.qqstock.kuikly.widget.basic.addSpan

// 评论列表-正文行（RichText）
internal class SubjectCommentsViewRichText(
    private val commentItem: WrapCommentItem,
    private val ctx: SubjectCommentsView
) : (RichTextView) -> Unit {

    /**
     * postContent must be non-null, or the !! at the reply check throws before any span is added.
     */
    override fun invoke(richText: RichTextView) {
        richText.attr {
            richTextAttr(ctx).invoke(this)
        }
        richText.event {
            richTextEvent(commentItem, ctx).invoke(this)
        }

        // A null or blank replyTo selects the plain author header in the else branch.
        if (!commentItem.data.postContent!!.replyTo.isNullOrBlank()) {
            // 回复
            // 是回复的，replyTo 是要回复的用户名字   需要  回复@原来的用户
            richText.addSpan {
                replySpan(commentItem, ctx).invoke(this)
            }
            // vip信息
            if (commentItem.data.origin.vip_type == "1001" || commentItem.data.origin.vip_type == "1002") {
                richText.c {
                    vipSpan(commentItem, ctx).invoke(this)
                }
            }
            // 楼主信息
            if (ctx.isLouzhu(commentItem.data.origin.user_id)) {
                richText.addSpan {
                    louzhuSpan(ctx, commentItem).invoke(this)
                }
            }
            richText.addSpan {
                replyArrowSpan(ctx).invoke(this)
            }
            richText.addSpan {
                contentSpan(commentItem, ctx).invoke(this)
            }
            // vip信息
            if (commentItem.data.origin.to_vip_type == "1001" || commentItem.data.origin.to_vip_type == "1002") {
                richText.c {
                    toVipSpan(commentItem, ctx).invoke(this)
                }
            }
            // 楼主信息
            if (ctx.isLouzhu(commentItem.data.origin.to_user, commentItem.data.postContent!!.replyTo)) {
                richText.addSpan {
                    // Needs both squareSubjectItem and subjectItem to be non-null.
                    // subjectType.isLong picks between the two glyphs, which are drawn in the
                    // QQStockNews font.
                    text(if (ctx.attr.squareSubjectItem!!.subjectItem!!.subjectType.isLong) "\ue60d" else "\ue60e")
                    fontFamily("QQStockNews")
                    color(ctx.theme.primary)
                    click {
                        ctx.openPersonalPage(commentItem.data.origin.to_user)
                    }
                }
            }
        } else {
            // 不用回复
            richText.addSpan {
                plainSpan(commentItem, ctx).invoke(this)
            }
            // vip信息
            if (commentItem.data.origin.vip_type == "1001" || commentItem.data.origin.vip_type == "1002") {
                richText.c {
                    vipPlainSpan(commentItem, ctx).invoke(this)
                }
            }
            // 楼主信息
            if (ctx.isLouzhu(commentItem.data.origin.user_id)) {
                richText.addSpan {
                    louzhuPlainSpan(ctx, commentItem).invoke(this)
                }
            }
        }

        // Appended after either header, so the date always sits between the header and the body.
        richText.addSpan {
            dateSpan(ctx).invoke(this)
        }

        // Walks every content_array of every pResult entry in order; the inner item shadows the
        // outer one. An item of any other type adds no span.
        commentItem.data.postContent!!.pResult.forEach { item ->
            item.content_array.forEach { item ->
                when (item) {
                    is PlainContentItem -> {
                        richText.addSpan {
                            plainTextSpan(item, ctx).invoke(this)
                        }
                    }

                    is BrContentItem -> {
                        richText.addSpan {
                            lineBreakSpan(ctx).invoke(this)
                        }
                    }

                    is EmojiContentItem -> {
                        richText.c {
                            emojiSpan(item, ctx).invoke(this)
                        }
                    }

                    is CMPContentItem -> {
                        // A CMPContentItem whose link or link type is null or blank adds no span.
                        if (item.link?.type.isNullOrBlank()) {
                        } else {
                            richText.addSpan {
                                linkSpan(item, ctx).invoke(this)
                            }
                        }
                    }
                }
            }
        }

        // 图片信息
        if (!commentItem.data.origin.image_list.isNullOrEmpty()) {
            // Only the first image's origin is checked. If it is non-blank, both image spans are
            // added; if it is blank, none are, whatever the later entries hold.
            if (!commentItem.data.origin.image_list!![0].origin.isNullOrBlank()) {
                richText.addSpan {
                    imageSpan(commentItem, ctx).invoke(this)
                }
                richText.addSpan {
                    imageSpanSecond(commentItem, ctx).invoke(this)
                }
            }
        }

        // Applied after every span has been appended, as a second event block following the one
        // set at the start.
        richText.event {
            richTextEventEnd(ctx, commentItem).invoke(this)
        }
    }
}
