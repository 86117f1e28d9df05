/*
 * Renders one search-result row for a strategy: a text column on the left, an optional thumbnail
 * on the right, and a divider pinned to the bottom. Every value is read from
 * attr.strategy?.extraInfo when the body is built, and each piece is skipped when its field is
 * null. A null strategy therefore leaves only the padded row, the spacers and the divider. The
 * title and reason texts go through SearchResultMultiHighlightText, with the strategy's
 * matchedWord passed as hitWord.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchPicking06CellView : QSBaseComposeView<SearchPicking06CellViewAttr, SearchPicking06CellViewEvent>() {

    override fun createAttr(): SearchPicking06CellViewAttr {
        return SearchPicking06CellViewAttr()
    }

    override fun createEvent(): SearchPicking06CellViewEvent {
        return SearchPicking06CellViewEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the returned lambda, this is the ViewContainer receiver, so the component's attr
        // and theme are reached through ctx.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                paddingLeft(15f)
                paddingRight(15f)
                paddingTop(14f)
                paddingBottom(14f)
                // Row direction places the text column and the image box side by side.
                flexDirectionRow()
            }
            View {
                attr {
                    // flex(1f) gives the text column all the width left after the image area, or
                    // the full row when there is no image.
                    flex(1f)
                }

                // 顶部：板块名称
                ctx.attr.strategy?.extraInfo?.plateName?.let { title ->
                    SearchResultMultiHighlightText {
                        attr {
                            this.title = title
                            this.hitWord = ctx.attr.strategy?.matchedWord
                            // The title is limited to one line and the reason to two, so the row
                            // height stays bounded.
                            this.lines = 1
                            this.fontSize = 16f
                            this.normalColor = ctx.theme.heavyGray
                            this.fontWeight = TextFontWeight.BOLD
                        }
                    }
                }
                // The spacers are added even when the text above or below is null, so the 10f gaps
                // remain.
                View {
                    attr {
                        height(10f)
                    }
                }
                // 中部：策略内容
                ctx.attr.strategy?.extraInfo?.reason?.let { desc ->
                    SearchResultMultiHighlightText {
                        attr {
                            this.title = desc
                            this.hitWord = ctx.attr.strategy?.matchedWord
                            this.lines = 2
                            this.lineSpace = 4f
                            this.fontSize = 15f
                            this.normalColor = ctx.theme.heavyGray
                        }
                    }
                }
                View {
                    attr {
                        height(10f)
                    }
                }
                // 底部：模块名称和排名
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentFlexStart()
                        alignItemsCenter()
                    }
                    ctx.attr.strategy?.extraInfo?.moduleName?.let { modeName ->
                        addText {
                            attr {
                                text(modeName)
                                // Bottom-line sizes go through scaleLimitedGear3, while the
                                // highlighted texts above set raw font sizes.
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.theme.lightGray)
                                lines(1)
                            }
                        }
                    }
                    // Rank text appears only when both rank and rankTotal are non-null; for
                    // example, rank 3 and rankTotal 50 show "排名 3/50". Its 16f spacer comes with
                    // it, so the gap is still there when moduleName is null.
                    ctx.attr.strategy?.extraInfo?.let { extraInfo ->
                        extraInfo.rank?.let { rank ->
                            extraInfo.rankTotal?.let { rankTotal ->
                                View {
                                    attr {
                                        width(16f)
                                    }
                                }
                                addText {
                                    attr {
                                        text("排名 ${rank}/${rankTotal}")
                                        fontSize(ctx.scaleLimitedGear3(14f))
                                        color(ctx.theme.lightGray)
                                        lines(1)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // 图片区域
            ctx.attr.strategy?.extraInfo?.plateImgUrl?.let { imgUrl ->
                View {
                    attr {
                        width(8f)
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
                        // 将{{display_pattern}}占位符替换为白色或黑色
                        attr {
                            alignSelfCenter()
                            // Every literal {{display_pattern}} in the URL is replaced with
                            // "white" or "black", chosen by theme.value. For example,
                            // ".../{{display_pattern}}.png" becomes ".../white.png" or
                            // ".../black.png".
                            src(imgUrl.replace("{{display_pattern}}", ctx.theme.value("white", "black")))
                            // The fixed 100×50 image plus 8f padding above and below makes the box
                            // 66f tall, centred vertically in the row.
                            size(100f, 50f)
                        }
                    }
                }
            }
            // 底部分割线
            View {
                attr {
                    // Absolute positioning keeps the divider out of the flex flow. left and right
                    // at 15f match the row's horizontal padding, and bottom 0.5f with height 0.5f
                    // puts the line between 0.5f and 1f above the bottom edge.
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
