/*
 * Renders a strategy result card as a row. A flexible left column stacks the strategy name, a
 * description and a module label, with the matched word highlighted in the first two. When an
 * image URL is present, a framed chart image follows on the right. All content is read from
 * attr.strategy?.extraInfo while the body is built. A hairline divider is laid over the bottom
 * edge.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
/**
 * 选股-策略卡片
 */
class SearchPicking04CellView : QSBaseComposeView<SearchPicking04CellViewAttr, SearchPicking04CellViewEvent>() {

    override fun createAttr(): SearchPicking04CellViewAttr {
        return SearchPicking04CellViewAttr()
    }

    override fun createEvent(): SearchPicking04CellViewEvent {
        return  SearchPicking04CellViewEvent()
    }

    override fun body(): ViewBuilder {
        // Keeps a handle on the card, because inside the nested builder and attr lambdas `this` is
        // the inner view or attr.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                paddingLeft(15f)
                paddingRight(15f)
                paddingTop(14f)
                paddingBottom(14f)
                // In the row, the left column takes all remaining width through flex(1f), and the
                // image box keeps its own size.
                flexDirectionRow()
            }
            View {
                attr {
                    flex(1f)
                }
                // The name appears only when strategy, extraInfo and strategyName are all
                // non-null; otherwise it is skipped, but the spacer below is still added.
                ctx.attr.strategy?.extraInfo?.strategyName?.let {
                    SearchResultMultiHighlightText {
                        attr {
                            title = it
                            hitWord = ctx.attr.strategy?.matchedWord
                            // The name is limited to one bold line, while the description below
                            // has no line limit.
                            lines = 1
                            fontSize = 16f
                            normalColor = ctx.theme.heavyGray
                            fontWeight = TextFontWeight.BOLD
                        }
                    }
                }

                // Both spacers are unconditional, so missing fields still leave 10-point gaps.
                View {
                    attr {
                        height(10f)
                    }
                }

                ctx.attr.strategy?.extraInfo?.stockListDesc?.let {
                    SearchResultMultiHighlightText {
                        attr {
                            flex(1f)
                            title = it
                            hitWord = ctx.attr.strategy?.matchedWord
                            fontSize = 15f
                            normalColor = ctx.theme.heavyGray
                            lineSpace = 4f
                        }
                    }
                }

                View {
                    attr {
                        height(10f)
                    }
                }

                // The module label is plain text with no highlighting, and its font size passes
                // through scaleLimitedGear3.
                ctx.attr.strategy?.extraInfo?.moduleName?.let { module ->
                    addText {
                        attr {
                            flex(1f)
                            text(module)
                            fontSize(ctx.scaleLimitedGear3(14f))
                            color(ctx.theme.lightGray)
                            lines(1)
                        }
                    }
                }
            }
            // The 8-point gap and the image box are built only when strategyImgUrl is non-null.
            ctx.attr.strategy?.extraInfo?.strategyImgUrl?.let {
                View {
                    attr {
                        this.width(8f)
                    }
                }
                View {
                    attr {
                        alignSelfCenter()
                        backgroundColor(ctx.theme.card)
                        borderRadius(4f)
                        paddingTop(8f)
                        paddingBottom(8f)
                        justifyContentCenter()
                    }
                    addImage {
                        attr {
                            alignSelfCenter()
                            // The placeholder becomes "<white or black>/<redup or greenup>", where
                            // theme.value picks between the first two. For example, if it yields
                            // white and isUpRedDownGreen is true, "a/{{display_pattern}}.png"
                            // becomes "a/white/redup.png". A null or false flag gives greenup.
                            src(it.replace("{{display_pattern}}",
                                "${ctx.theme.value("white","black")}/${if (ctx.theme.isUpRedDownGreen == true) "redup" else "greenup"}"))
                            size(100f, 50f)
                        }
                    }
                }
            }

            // 底部分割线
            View {
                attr {
                    // Absolute positioning keeps the divider out of the row's flex flow. Its left
                    // and right insets of 15 match the card padding.
                    positionAbsolute()
                    left(15f)
                    right(15f)
                    bottom(0.5f)
                    height(0.5f)
                    backgroundColor(ctx.theme.lightDivider)
                }
            }
        }
    }
}
