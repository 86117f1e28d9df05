/*
 * Renders one search-result cell for a strategy item. It shows a highlighted news title at the
 * top, a row with the module name and rank at the bottom, and a thin divider along the lower edge.
 * Every piece of content comes from the nullable `attr.strategy`, and each text is left out when
 * its field is null. The `SearchPicking01Cell` extension adds the cell to a container and applies
 * the caller's setup block.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Its attribute and event objects come from `createAttr` and `createEvent`. `body` reads
 * `strategy` from that attribute object each time it builds.
 */
internal class SearchPicking01CellView : QSBaseComposeView<SearchPicking01CellViewAttr, SearchPicking01CellViewEvent>() {

    override fun createAttr(): SearchPicking01CellViewAttr = SearchPicking01CellViewAttr()

    override fun createEvent(): SearchPicking01CellViewEvent = SearchPicking01CellViewEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // The cell is captured as `ctx` so that nested `attr` blocks can still reach this cell's
        // attributes, theme and scaling helpers. Inside those blocks the receiver is a child view.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)

                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
                paddingTop(ctx.scaleForDensity(14f))
                paddingBottom(ctx.scaleForDensity(14f))

                flexDirectionRow()
            }

            // This column takes the remaining row width. Space-between pushes the title to the top
            // and the info row to the bottom.
            View {
                attr {
                    flex(1f)
                    justifyContentSpaceBetween()
                }

                val newsTitle = ctx.attr.strategy?.extraInfo?.newsTitle
                if (newsTitle != null) {
                    SearchResultMultiHighlightText {
                        attr {
                            title = newsTitle
                            // The matched word may be null; then the title is passed with no hit
                            // word to highlight.
                            hitWord = ctx.attr.strategy?.matchedWord
                            lines = 1
                            fontSize = 16f
                            normalColor = ctx.theme.heavyGray
                            fontWeight = TextFontWeight.BOLD

                            accessibility("stock_pick_search_strategy_content_text")
                            debugName("stock_pick_search_strategy_content_text")
                        }
                    }
                }

                // This fixed spacer of 40 scaled units keeps a minimum gap between the title and
                // the info row.
                View {
                    attr {
                        height(ctx.scaleForDensity(40f))
                    }
                }

                View {
                    attr {
                        flexDirectionRow()
                        justifyContentFlexStart()
                        alignItemsCenter()
                    }

                    val moduleName = ctx.attr.strategy?.extraInfo?.moduleName
                    if (moduleName != null) {
                        addText {
                            attr {
                                text(moduleName)
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.theme.lightGray)
                                lines(1)
                            }
                        }
                    }

                    val rank = ctx.attr.strategy?.extraInfo?.rank
                    // The 16-unit spacer and the rank label are added together, and only when
                    // `rank` is non-null. A rank of 3 shows the fixed prefix followed by 3.
                    if (rank != null) {
                        View {
                            attr {
                                width(ctx.scaleForDensity(16f))
                            }
                        }

                        addText {
                            attr {
                                text("排名 ${rank}")
                                fontSize(ctx.scaleLimitedGear3(14f))
                                color(ctx.theme.lightGray)
                                lines(1)
                            }
                        }
                    }
                }
            }

            // The divider is absolutely positioned and inset 15 on each side, matching the cell's
            // horizontal padding. It is 0.5 high and sits 0.5 above the bottom edge.
            View {
                attr {
                    positionAbsolute()

                    left(ctx.scaleForDensity(15f))
                    right(ctx.scaleForDensity(15f))
                    bottom(ctx.scaleForDensity(0.5f))

                    height(ctx.scaleForDensity(0.5f))

                    backgroundColor(ctx.theme.lightDivider)
                }
            }
        }
    }
}

/**
 * `addChild` creates the view and runs `init` on it, so callers set `strategy` there.
 */
internal fun ViewContainer<*, *>.SearchPicking01Cell(init: SearchPicking01CellView.() -> Unit) {
    addChild(SearchPicking01CellView(), init)
}
