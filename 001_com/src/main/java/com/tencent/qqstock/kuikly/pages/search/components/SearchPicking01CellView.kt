/*
 * Renders one search-result row as a horizontal bar with a padded left column that fills the width
 * and an absolutely positioned divider line. The column stacks a bold one-line highlighted news
 * title, a fixed 40-high spacer, and a row holding the module name and rank. Each text piece is
 * added only when its value under attr.strategy.extraInfo is non-null, so a missing strategy
 * leaves just the spacer and divider.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchPicking01CellView:QSBaseComposeView<SearchPicking01CellViewAttr, SearchPicking01CellViewEvent>(){

    override fun body(): ViewBuilder{
        // Nested builder lambdas have the child view as receiver, so ctx keeps this view's attr
        // and theme reachable inside them.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                paddingLeft(15f)
                paddingRight(15f)
                paddingTop(14f)
                paddingBottom(14f)
                flexDirectionRow()
            }

            //左侧内容：新闻标题
            View{
                attr {
                    flex(1f)
                    // Space-between pushes the title to the top and the module row to the bottom
                    // of the column, with the 40f spacer keeping them apart.
                    justifyContentSpaceBetween()
                }

                ctx.attr.strategy?.extraInfo?.newsTitle?.let {newsTitle->
                    SearchResultMultiHighlightText {
                        attr {
                            title=newsTitle
                            // The matched word is passed through as-is, including when it is null.
                            hitWord = ctx.attr.strategy?.matchedWord
                            lines = 1
                            fontSize = 16f
                            normalColor = ctx.theme.heavyGray
                            fontWeight = TextFontWeight.BOLD
                        }
                    }
                }

                View {
                    attr {
                        height(40f)
                    }
                }

                View {
                    attr {
                        flexDirectionRow()
                        justifyContentFlexStart()
                        alignItemsCenter()
                    }
                    //新闻模块Title
                    ctx.attr.strategy?.extraInfo?.moduleName?.let {moduleName->
                        addText {
                            attr {
                                text(moduleName)
                                // Secondary text is sized through scaleLimitedGear3, while the
                                // title above uses a fixed 16f.
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.theme.lightGray)
                                lines(1)
                            }
                        }
                    }
                    //模块排序
                    ctx.attr.strategy?.extraInfo?.rank?.let {rank->
                        View{
                            attr {
                                width(16f)
                            }
                        }
                        addText {
                            attr {
                                // For example, rank 3 shows as "排名 3".
                                text("排名 $rank")
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.theme.lightGray)
                                lines(1)
                            }
                        }
                    }
                }

            }

            //分割线
            View {
                attr {
                    positionAbsolute()
                    left(15f)
                    right(15f)
                    // The divider sits 0.5 above the bottom edge and is inset 15 on each side,
                    // matching the row's horizontal padding.
                    bottom(0.5f)
                    height(0.5f)
                    backgroundColor(ctx.theme.lightDivider)
                }
            }
        }
    }

    override fun createEvent(): SearchPicking01CellViewEvent {
       return SearchPicking01CellViewEvent()
    }

    override fun createAttr(): SearchPicking01CellViewAttr {
       return SearchPicking01CellViewAttr()
    }
}
