/*
 * Builds a search-result cell for a stock-pick strategy. From top to bottom it shows a bold
 * one-line stock name, a wrapping description and a one-line module label, with the matched search
 * word highlighted in the first two. Fixed-height spacers separate the rows, and a thin divider
 * closes the cell at the bottom. All content is read from the strategy held in the view's attr.
 * Each text row is added only when its field is non-null, but the spacers are always added, so a
 * missing field leaves its surrounding gaps in place. The SearchPicking03Cell extension adds a new
 * cell to a parent container and runs the caller's init block on it.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchPicking03CellView : QSBaseComposeView<SearchPicking03CellViewAttr, SearchPicking03CellViewEvent>() {
    override fun createAttr() = newAttr()

    override fun createEvent() = newEvent()

    fun newEvent() = SearchPicking03CellViewEvent()

    fun newAttr() = SearchPicking03CellViewAttr()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Keeps a reference to the cell itself, because inside the returned lambda and the nested
        // attr blocks "this" is the container or child view, and ctx.attr is the way back to the
        // strategy data.
        val ctx = this
        return {
            /*
            #######################################################################
                Container
            #######################################################################
             */
            attr {
                this.backgroundColor(theme.contentLayer)
                // The 15-unit horizontal padding on each side matches the divider's left and right
                // insets below, so the divider lines up with the text edges.
                this.paddingLeft(scaleForDensity(15f))
                this.paddingRight(scaleForDensity(15f))
            }

            /*
            #######################################################################
                spacer
            #######################################################################
             */
            View {
                attr {
                    this.height(scaleForDensity(14f))
                }
            }

            /*
            #######################################################################
                title
            #######################################################################
             */
            ctx.attr.strategy?.extraInfo?.stockName?.let {
                this.SearchResultMultiHighlightText {
                    attr {
                        title = it
                        // The matched word is read again from ctx.attr rather than captured by the
                        // let, and the same word is highlighted in the description below.
                        hitWord = ctx.attr.strategy?.matchedWord
                        lines = 1
                        fontSize = 16f
                        normalColor = theme.heavyGray
                        fontWeight = TextFontWeight.BOLD
                        accessibility("stock_pick_search_strategy_content_text")
                        debugName("stock_pick_search_strategy_content_text")
                    }
                }
            }

            /*
            #######################################################################
                spacer
            #######################################################################
             */
            View {
                attr {
                    this.height(scaleForDensity(10f))
                }
            }

            /*
            #######################################################################
                desc
            #######################################################################
             */
            ctx.attr.strategy?.extraInfo?.relatedStrategyDesc?.let {
                // Unlike the title, no line limit is set here, so the description can wrap, with 4
                // units of extra line spacing.
                this.SearchResultMultiHighlightText {
                    attr {
                        title = it
                        hitWord = ctx.attr.strategy?.matchedWord
                        fontSize = 15f
                        normalColor = theme.heavyGray
                        lineSpace = 4f
                    }
                }
            }

            /*
            #######################################################################
                spacer
            #######################################################################
             */
            View {
                attr {
                    this.height(scaleForDensity(10f))
                }
            }

            /*
            #######################################################################
                tag
            #######################################################################
             */
            ctx.attr.strategy?.extraInfo?.moduleName?.let {
                this.addText {
                    attr {
                        text(it)
                        // The font size goes through scaleLimitedGear3 instead of the plain
                        // numeric sizes passed to the highlighted texts above.
                        fontSize(scaleLimitedGear3(14f))
                        color(theme.lightGray)
                        lines(1)
                    }
                }
            }

            /*
            #######################################################################
                spacer
            #######################################################################
             */
            View {
                // This bottom spacer is always added, so even a cell with no text rows keeps its
                // full spacer height of 14 + 10 + 10 + 14 = 48 scaled units.
                attr {
                    this.height(scaleForDensity(14f))
                }
            }

            /*
            #######################################################################
                分割线
            #######################################################################
             */
            View {
                attr {
                    // Absolute positioning keeps the divider out of the vertical flow, so it adds
                    // no height and is drawn over the bottom spacer, 0.5 units above the bottom
                    // edge.
                    positionAbsolute()
                    this.left(scaleForDensity(15f))
                    this.right(scaleForDensity(15f))
                    bottom(scaleForDensity(0.5f))
                    this.height(scaleForDensity(0.5f))
                    this.backgroundColor(theme.lightDivider)
                }
            }
        }
    }
}

/**
 * Creates a fresh cell on each call, adds it as a child of this container and applies init to it.
 */
internal fun ViewContainer<*, *>.SearchPicking03Cell(init: SearchPicking03CellView.() -> Unit) {
    addChild(SearchPicking03CellView(), init)
}
