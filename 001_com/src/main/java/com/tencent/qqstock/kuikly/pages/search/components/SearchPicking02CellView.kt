/*
 * Renders one search-result row for a strategy item. The row has a left column with an optional
 * two-line highlighted title, a 12-unit spacer, and a bottom row with a category name and a
 * related-stock label. A hairline divider is drawn absolutely along the bottom. All text comes
 * from attr.strategy, and each text block is built only when its field under extraInfo is
 * non-null. A null strategy therefore leaves only the background, the spacer and the divider.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class SearchPicking02CellView : QSBaseComposeView<SearchPicking02CellViewAttr, SearchPicking02CellViewEvent>() {

    override fun createAttr(): SearchPicking02CellViewAttr = SearchPicking02CellViewAttr()

    override fun createEvent(): SearchPicking02CellViewEvent = SearchPicking02CellViewEvent()

    override fun body(): ViewBuilder {
        // Captures the view so the nested builder lambdas, whose receivers differ, can still reach
        // this view's attr and theme.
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
            View({
                attr {
                    // Takes all width left in the row after the 15-unit padding on each side.
                    flex(1f)
                    justifyContentSpaceBetween()
                }
                //title
                ctx.attr.strategy?.extraInfo?.feedTitle?.let { feedTitle ->
                    SearchResultMultiHighlightText({
                        attr {
                            title = feedTitle
                            // Passes the matched search word so matching parts of the title are
                            // highlighted; a null strategy or word passes null.
                            hitWord = ctx.attr.strategy?.matchedWord
                            fontSize = 15f
                            normalColor = ctx.theme.heavyGray
                            lines = 2
                            lineSpace = 4f
                        }
                    })
                }
                //间隔
                View({
                    attr {
                        height(12f)
                    }
                })
                View({
                    attr {
                        flexDirectionRow()
                        // With both labels present, the category sits at the left edge and the
                        // related-stock label at the right.
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                    }
                    //品类
                    ctx.attr.strategy?.extraInfo?.moduleName?.let { text ->
                        addText({
                            attr {
                                text(text)
                                // The size goes through scaleWithGear3, while the related-stock
                                // text beside it uses a fixed 14.
                                fontSize(ctx.scaleWithGear3(14f))
                                color(ctx.theme.lightGray)
                                lines(1)
                            }
                        })
                    }
                    //相关标的
                    ctx.attr.strategy?.extraInfo?.stockName?.let { text ->
                        SearchResultMultiHighlightText({
                            attr {
                                // The prefix is part of the highlighted title, so hit-word
                                // matching also runs over the label text.
                                title = "相关标的: $text"
                                hitWord = ctx.attr.strategy?.matchedWord
                                fontSize = 14f
                                normalColor = ctx.theme.lightGray
                                lines = 1
                            }
                        })
                    }
                })
            })
            View({
                attr {
                    // Absolute positioning keeps the divider out of the flex flow so it adds no
                    // height; the 15-unit insets match the row padding.
                    positionAbsolute()
                    left(15f)
                    right(15f)
                    bottom(0.5f)
                    height(0.5f)
                    backgroundColor(ctx.theme.lightDivider)
                }
            })
        }
    }
}
