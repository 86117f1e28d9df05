/*
 * Renders one search-result row for a stock-picking strategy module: an optional icon tile, the
 * module name with the matched search word highlighted, an optional slogan, a fixed tag on the
 * right and a bottom divider. The class supplies its own attribute and event objects through
 * createAttr and createEvent, and body reads the strategy from attr while building the layout.
 * Each strategy field is optional. A missing icon URL drops both the icon and its spacer, and a
 * missing name or slogan simply leaves that text out.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchPicking99CellView : QSBaseComposeView<SearchPicking99CellViewAttr, SearchPicking99CellViewEvent>() {

    override fun createEvent(): SearchPicking99CellViewEvent {
        return SearchPicking99CellViewEvent()
    }

    override fun createAttr(): SearchPicking99CellViewAttr {
        return SearchPicking99CellViewAttr()
    }

    override fun body(): ViewBuilder {
        // ctx captures the component so the nested builder lambdas, whose receivers are the child
        // views, can still reach its theme and attr.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                paddingTop(14f)
                paddingBottom(14f)
                paddingLeft(15f)
                paddingRight(15f)
            }

            View {
                attr {
                    flexDirectionRow()
                }

                // The icon tile and its 8f spacer are emitted only when strategy, extraInfo and
                // moduleImgUrl are all non-null; otherwise the text area starts right at the 15f
                // left padding.
                ctx.attr.strategy?.extraInfo?.moduleImgUrl?.let { imgUrl ->
                    // 模块图标
                    View {
                        attr {
                            size(50f, 50f)
                            borderRadius(4f)
                            backgroundColor(ctx.theme.card)
                            justifyContentCenter()
                        }
                        addImage {
                            attr {
                                alignSelfCenter()
                                // the image url carries a theme placeholder
                                src(imgUrl.replace("{{display_pattern}}", ctx.theme.value("white", "black")))
                                size(36f, 36f)
                            }
                        }
                    }

                    // spacer
                    View {
                        attr { width(8f) }
                    }
                }


                // flex(1f) gives this row all the width left after the icon, its 50f height
                // matches the icon tile so both align, and space-between pushes the tag to the
                // right edge.
                View {
                    attr {
                        flex(1f)
                        alignSelfCenter()
                        height(50f)
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                    }


                    // 左侧模块名称与标语
                    View {

                        ctx.attr.strategy?.extraInfo?.moduleName?.let { moduleName ->
                            SearchResultMultiHighlightText {
                                attr {
                                    title = moduleName
                                    // The strategy's matchedWord is passed as the hit word so the
                                    // matching part of the name is highlighted; it may be null.
                                    hitWord = ctx.attr.strategy?.matchedWord
                                    lines = 1
                                    fontSize = 16f
                                    normalColor = ctx.theme.heavyGray
                                    fontWeight = TextFontWeight.BOLD
                                }
                            }
                        }

                        // spacer
                        View {
                            attr { height(8f) }
                        }

                        ctx.attr.strategy?.extraInfo?.slogan?.let { slogan ->
                            // slogan
                            addText {
                                attr {
                                    text(slogan)
                                    // Only the slogan goes through scaleLimitedGear3, while the
                                    // module name keeps a fixed 16f.
                                    fontSize(ctx.scaleLimitedGear3(15f))
                                    color(ctx.theme.heavyGray)
                                }
                            }
                        }
                    }

                    // 右侧标签
                    View {
                        attr {
                            alignSelfCenter()

                            paddingLeft(4f)
                            paddingRight(4f)
                            paddingTop(2f)
                            paddingBottom(2f)

                            borderRadius(2f)
                            // A 0.5f hairline border in lightGray, the same colour as the tag
                            // text.
                            border(Border(0.5f, BorderStyle.SOLID, ctx.theme.lightGray))
                        }
                        addText {
                            attr {
                                text("选股工具")
                                color(ctx.theme.lightGray)
                                fontSize(8f)
                            }
                        }
                    }
                }
            }

            // divider
            View {
                attr {
                    // Absolute positioning keeps the divider out of the flex layout; left and
                    // right of 15f match the horizontal padding, and bottom 0.5f lifts it half a
                    // point off the bottom edge.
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
