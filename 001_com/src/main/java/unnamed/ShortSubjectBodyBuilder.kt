/*
 * Builds a short post's body inside a root view: a rich-text block made of spans from the post's
 * content items, plus an overlay label when the text overflows. Each content item type maps to one
 * or two spans, usually an icon followed by text. A layout callback sets the shared textOverflow
 * flag on ctx, and the conditional overlay reads it. So the size measured at layout decides
 * whether "…全文" appears.
 */
package unnamed

import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.ImageSpan
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.model.AtContentItem
import com.tencent.qqstock.kuikly.feature.community.model.BrContentItem
import com.tencent.qqstock.kuikly.feature.community.model.CMPContentItem
import com.tencent.qqstock.kuikly.feature.community.model.EmojiContentItem
import com.tencent.qqstock.kuikly.feature.community.model.LiveContentItem
import com.tencent.qqstock.kuikly.feature.community.model.PlainContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StockContentItem
import com.tencent.qqstock.kuikly.feature.community.model.StrategyContentItem
import com.tencent.qqstock.kuikly.feature.community.model.TopicContentItem
import com.tencent.qqstock.kuikly.widget.basic.addRichText
import com.tencent.qqstock.kuikly.widget.basic.addSpan
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.AtIconSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.AtLinkSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.LiveIconSpan
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectDivAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectRichTextAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectRichTextHandler
import com.tencent.qqstock.kuikly.feature.community.square.view.ShortSubjectView
import com.tencent.qqstock.kuikly.feature.community.square.view.StrategyLinkSpan

/**
 * Implemented as a function of DivView so it can be passed wherever a view body builder is
 * expected; ctx supplies theme, sizes, content attributes and the overflow flag.
 */
internal class ShortSubjectBodyBuilder(private val ctx: ShortSubjectView) : (DivView) -> Unit {
    override fun invoke(rootView: DivView) {
        rootView.attr(ShortSubjectDivAttr(ctx))
        rootView.addRichText {
            attr(ShortSubjectRichTextAttr(ctx))
            event(ShortSubjectRichTextHandler(ctx))
            // Spans are appended in paragraph order, then item order, so the rendered text follows
            // the stored content order; item types not matched below add no span.
            ctx.attr.apply {
                pContents.forEach { pResult ->
                    pResult.content_array.forEach { item ->
                        when (item) {
                            is PlainContentItem -> {
                                addSpan(ShortSubjectTextSpan(item, ctx))
                            }

                            is BrContentItem -> {
                                addSpan(ShortSubjectNewlineSpan(ctx))
                            }

                            is EmojiContentItem -> {
                                ImageSpan(ShortSubjectEmojiSpan(item, ctx))
                            }

                            is StockContentItem -> {
                                // A stock whose symbol is null, empty or whitespace is drawn as
                                // ordinary text with no icon; otherwise an icon span comes before
                                // the stock text span.
                                if (item.symbol.isNullOrBlank()) {
                                    addSpan(ShortSubjectTextSpan(item, ctx))
                                } else {
                                    addSpan(ShortSubjectStockIconSpan(ctx, item))
                                    addSpan(ShortSubjectStockTextSpan(item, ctx))
                                }
                            }

                            is TopicContentItem -> {
                                addSpan(ShortSubjectTopicIconSpan(ctx, item))
                                addSpan(ShortSubjectTopicTextSpan(item, ctx))
                            }

                            is StrategyContentItem -> {
                                // The icon span is built inline with the link colour and the body
                                // text size, and its click handler receives this span together
                                // with the item.
                                addSpan {
                                    text("\ue90c")
                                    fontFamily("QQStockNews")
                                    color(ctx.theme.link)
                                    fontSize(ctx.textSize())
                                    click(ShortSubjectStrategyClick(ctx, this, item))
                                }
                                addSpan(StrategyLinkSpan(item, ctx))
                            }

                            is AtContentItem -> {
                                addSpan(AtIconSpan(ctx, item))
                                addSpan(AtLinkSpan(item, ctx))
                            }

                            is LiveContentItem -> {
                                addSpan(LiveIconSpan(ctx, item))
                                addSpan(LiveTextSpan(item, ctx))
                            }

                            is CMPContentItem -> {
                                // The icon is added only when the link has a non-blank type; a
                                // null link also skips it, because isNullOrBlank is true for null.
                                // The text span is always added.
                                if (!item.link?.type.isNullOrBlank()) {
                                    addSpan(CmpIconSpan(item, ctx))
                                }
                                addSpan(CmpTextSpan(item, ctx))
                            }
                        }
                    }
                }
            }
            event {
                // Text taller than 6.5 lines counts as overflowing
                layoutFrameDidChange { layoutFrame ->
                    if (layoutFrame.height > ctx.lineHeight() * 6.5) {
                        ctx.textOverflow = true
                    } else {
                        ctx.textOverflow = false
                    }
                }
            }
        }
        // Re-evaluated whenever textOverflow changes, so the label appears or disappears after
        // each layout pass of the rich text.
        rootView.vif({ ctx.textOverflow }) {
            Row {
                attr {
                    // Sits over the text at the bottom-right corner of the root view, one line
                    // high.
                    absolutePosition(bottom = 0f, right = 0f)
                    paddingLeft(ctx.scaleLimitedGear5(10f))
                    height(ctx.lineHeight())
                    alignItemsCenter()
                    // The background moves from startColor to endColor over the first 20% of the
                    // width and stays endColor after that, giving the label a faded left edge.
                    backgroundLinearGradient(
                        Direction.TO_RIGHT,
                        ColorStop(ctx.startColor(), 0f),
                        ColorStop(ctx.endColor(), 0.2f),
                        ColorStop(ctx.endColor(), 1f)
                    )
                }
                addText {
                    attr {
                        text("…全文")
                        color(ctx.theme.link)
                        fontSize(ctx.textSize())
                    }
                }
            }
        }
    }
}
