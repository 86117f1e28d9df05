/*
 * Fills a RichTextView with spans for every content item of every entry in ctx.attr.pContents, in
 * list order, so the rendered text follows content_array order. Plain text, line breaks, stocks,
 * strategy names, @-mentions, live and CMP items go to span blocks that each receive ctx. Topic
 * spans and the strategy icon are built inline, with click handlers that jump through
 * SubjectJumpUtils and then report through ReportUtils. After the spans, one more event handler
 * compares the height in the frame it receives with ctx.lineHeight() and writes ctx.textOverflow,
 * which TextOverflowGetter returns.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.event.a
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.pager.IPager
import com.tencent.kuikly.core.views.RichTextView
import com.tencent.kuikly.core.views.c
import com.tencent.qqstock.kuikly.feature.community.model.AtContentItem
import com.tencent.qqstock.kuikly.feature.community.model.BrContentItem
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem
import com.tencent.qqstock.kuikly.feature.community.model.LiveContentItem
import com.tencent.qqstock.kuikly.feature.community.model.PlainContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StockContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StrategyContentItem
import com.tencent.qqstock.kuikly.feature.community.model.TopicContentItem
import com.tencent.qqstock.kuikly.feature.community.util.ReportUtils
import com.tencent.qqstock.kuikly.feature.community.util.SafeDecoder
import com.tencent.qqstock.kuikly.feature.community.util.SubjectJumpUtils
import com.tencent.qqstock.kuikly.module.CryptionModule
import com.tencent.qqstock.kuikly.widget.basic.addSpan

/**
 * richText 构建器，包含所有内容类型的 span 分发
 */
internal class ShortSubjectRichTextBuilder(
    private val ctx: ShortSubjectView
) : ((RichTextView) -> Unit) {
    /**
     * Attribute and base event setup come first, both from the same ctx, before any span is
     * appended.
     */
    override fun invoke(richText: RichTextView) {
        richText.attr(RichTextAttrBlock(ctx))
        richText.event(RichTextEventBlock(ctx))

        // Entries and their content_array items are walked in order; an item of a type not matched
        // below adds nothing, because the when has no else branch.
        val contentItemList = ctx.attr.pContents
        contentItemList.forEach { pResultItem ->
            pResultItem.content_array.forEach { contentItem ->
                when (contentItem) {
                    is PlainContentItem -> richText.addSpan(PlainTextSpan(contentItem, ctx))

                    is BrContentItem -> richText.addSpan(BrSpan(ctx))

                    is EmojiContentItem -> richText.c(EmojiSpan(contentItem, ctx))

                    is StockContentItem -> {
                        // A null, empty or whitespace-only symbol cannot identify a stock, so only
                        // StockBlankSpan is added; for example a symbol of "  " takes this path.
                        // Otherwise StockTapSpan is added first, then StockNameSpan.
                        if (contentItem.symbol.isNullOrBlank()) {
                            richText.addSpan(StockBlankSpan(contentItem, ctx))
                        } else {
                            richText.addSpan(StockTapSpan(ctx, contentItem))
                            richText.addSpan(StockNameSpan(contentItem, ctx))
                        }
                    }

                    is TopicContentItem -> {
                        // Topic items produce two spans, an icon-font glyph and the topic text,
                        // and both carry the same click handler, so a tap on either opens the same
                        // topic page and sends the same report.
                        richText.addSpan {
                            text("\ue904")
                            fontFamily("QQStockNews")
                            color(ctx.theme.link)
                            fontSize(ctx.textSize())
                            click {
                                // ctx.pager is cast to IPager; the JSON payload's p_key selects
                                // the target and p_url carries the topic path with topicId and the
                                // encoded text as query values.
                                SubjectJumpUtils.jumpToUrl(
                                    ctx.pager as IPager,
                                    "qqstock://SHY",
                                    JSONObject().apply {
                                        put("p_key", "com.tencent.shy.commentSystem")
                                        // topicId is interpolated as it is, so a null id becomes the
                                        // literal "null" in the URL; the text is encoded and a null text
                                        // is sent empty, as the report below also falls back to it.
                                        put("p_url", "topic-topic?topicId=${contentItem.topicId}&topic=${SafeDecoder.encodeSafe(ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule"), contentItem.text)}")
                                    }
                                )
                                // A fresh SquareSubjectItem, filled with the current subject and
                                // its index, only describes this post in the report; a null
                                // topicId or text is reported as an empty string.
                                val item = SquareSubjectItem()
                                item.subjectItem = ctx.attr.subjectItem
                                item.index = ctx.attr.index
                                ReportUtils.reportItemAction(
                                    pager, "内容-话题", item,
                                    hashMapOf("url_type" to "huati", "url" to (contentItem.topicId ?: ""), "url_name" to (contentItem.text ?: ""))
                                )
                            }
                        }
                        richText.addSpan {
                            // The trailing space separates the topic name from whatever span
                            // follows it.
                            text(contentItem.text + " ")
                            color(ctx.theme.link)
                            fontSize(ctx.textSize())
                            click {
                                SubjectJumpUtils.jumpToUrl(
                                    ctx.pager as IPager,
                                    "qqstock://SHY",
                                    JSONObject().apply {
                                        put("p_key", "com.tencent.shy.commentSystem")
                                        put("p_url", "topic-topic?topicId=${contentItem.topicId}&topic=${SafeDecoder.encodeSafe(ctx.acquireModule<CryptionModule>("KuiklyBridgeCryptionModule"), contentItem.text)}")
                                    }
                                )
                                val item = SquareSubjectItem()
                                item.subjectItem = ctx.attr.subjectItem
                                item.index = ctx.attr.index
                                ReportUtils.reportItemAction(
                                    pager, "内容-话题", item,
                                    hashMapOf("url_type" to "huati", "url" to (contentItem.topicId ?: ""), "url_name" to (contentItem.text ?: ""))
                                )
                            }
                        }
                    }

                    is StrategyContentItem -> {
                        // Strategy items add this icon span, whose click opens the detail page
                        // with the strategy id in p_url, and then StrategyNameSpan after it.
                        richText.addSpan {
                            text("\ue90c")
                            fontFamily("QQStockNews")
                            color(ctx.theme.link)
                            fontSize(ctx.textSize())
                            click {
                                SubjectJumpUtils.jumpToUrl(
                                    ctx.pager as IPager,
                                    "qqstock://SHY",
                                    JSONObject().apply {
                                        put("p_key", "com.tencent.shy.stockcard")
                                        put("p_url", "system-detail?id=${contentItem.id}")
                                    }
                                )
                                val item = SquareSubjectItem()
                                item.subjectItem = ctx.attr.subjectItem
                                item.index = ctx.attr.index
                                // Unlike the topic report, no extra parameter map is passed here,
                                // so only the action name and the post item are reported.
                                ReportUtils.reportItemAction(
                                    pager, "内容-选股策略", item
                                )
                            }
                        }
                        richText.addSpan(StrategyNameSpan(contentItem, ctx))
                    }

                    is AtContentItem -> {
                        // The icon span is added before the name span, so it comes first in the
                        // text; live items below use the same order.
                        richText.addSpan(AtIconSpan(ctx, contentItem))
                        richText.addSpan(AtNameSpan(contentItem, ctx))
                    }

                    is LiveContentItem -> {
                        richText.addSpan(LiveIconSpan(ctx, contentItem))
                        richText.addSpan(LiveNameSpan(contentItem, ctx))
                    }

                    is CMPContentItem -> {
                        // A null link or null type gives null, and null == false is false, so the
                        // link span is added only when both are present and type has a non-space
                        // character; CmpSpan is added in every case.
                        if (contentItem.link?.type?.isBlank() == false) {
                            richText.addSpan(CmpLinkSpan(contentItem, ctx))
                        }
                        richText.addSpan(CmpSpan(contentItem, ctx))
                    }
                }
            }
        }

        // Registered after all spans. Each callback overwrites ctx.textOverflow, so the flag
        // returns to false whenever a later frame is 6.5 lines high or less.
        richText.event {
            a { frame ->
                // 文本高度超过 6.5 行时显示全文入口
                if (frame.height > ctx.lineHeight() * 6.5) {
                    // Worked example: with lineHeight() at 20 the limit is 130, so a height of 130
                    // leaves the flag false and 131 sets it true.
                    ctx.textOverflow = true
                } else {
                    ctx.textOverflow = false
                }
            }
        }
    }
}
