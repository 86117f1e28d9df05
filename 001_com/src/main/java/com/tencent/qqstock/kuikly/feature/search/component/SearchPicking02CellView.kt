/*
 * Renders one search result cell for a picking strategy. The cell is a padded row holding one
 * flexible column. The column stacks the strategy's feed title, a 12-unit spacer, and a row
 * pairing the module name with the related stock name. A 0.5-unit divider is overlaid at the
 * bottom. Every text reads the attr's strategy each time body builds, and each text is left out
 * when its field, the extra info or the strategy is null.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class SearchPicking02CellView : QSBaseComposeView<SearchPicking02CellViewAttr, SearchPicking02CellViewEvent>() {

    companion object {
        /**
         * Used inside the builder lambdas, where the receiver is not this cell, to reach strategy.
         */
        fun attrOf(view: SearchPicking02CellView) = view.attr as SearchPicking02CellViewAttr
    }

    override fun createAttr(): SearchPicking02CellViewAttr = newCellAttr()

    override fun createEvent(): SearchPicking02CellViewEvent = newCellEvent()

    fun newCellEvent(): SearchPicking02CellViewEvent = SearchPicking02CellViewEvent()

    fun newCellAttr(): SearchPicking02CellViewAttr = SearchPicking02CellViewAttr()

    override fun body(): ViewBuilder {
        // Captured because inside the attr and child lambdas this refers to the builder receivers,
        // not this cell. Theme, scaling and attr are all read through view.
        val view = this
        return {
            attr {
                backgroundColor(view.theme.contentLayer)
                paddingLeft(view.scaleForDensity(15f))
                paddingRight(view.scaleForDensity(15f))
                paddingTop(view.scaleForDensity(14f))
                paddingBottom(view.scaleForDensity(14f))
                flexDirectionRow()
            }
            View {
                attr {
                    flex(1f)
                    justifyContentSpaceBetween()
                }
                // The title text is added only when feedTitle is present. Otherwise the column
                // starts with the spacer.
                attrOf(view).strategy?.extraInfo?.feedTitle?.let { feedTitle ->
                    SearchResultMultiHighlightText {
                        attr {
                            title = feedTitle
                            // The same matchedWord is handed to both highlight texts, the title
                            // here and the stock line below.
                            hitWord = attrOf(view).strategy?.matchedWord
                            fontSize = 15f
                            normalColor = view.theme.heavyGray
                            lines = 2
                            lineSpace = 4f
                            accessibility("stock_pick_search_strategy_content_text")
                            debugName("stock_pick_search_strategy_content_text")
                        }
                    }
                }

                View {
                    attr {
                        height(view.scaleForDensity(12f))
                    }
                }

                // Space-between puts the module name at the start and the stock line at the end.
                // If only one is present, it sits at the start.
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                    }
                    attrOf(view).strategy?.extraInfo?.moduleName?.let { moduleName ->
                        addText {
                            attr {
                                text(moduleName)
                                fontSize(view.scaleWithGear3(14f))
                                color(view.theme.lightGray)
                                lines(1)
                            }
                        }
                    }
                    attrOf(view).strategy?.extraInfo?.stockName?.let { stockName ->
                        SearchResultMultiHighlightText {
                            attr {
                                title = "相关标的: $stockName"
                                hitWord = attrOf(view).strategy?.matchedWord
                                fontSize = 14f
                                normalColor = view.theme.lightGray
                                lines = 1
                            }
                        }
                    }
                }
            }

            // bottom divider line
            View {
                attr {
                    // Absolute positioning keeps the divider out of the row's flex layout. Left
                    // and right of 15 line it up with the horizontal padding.
                    positionAbsolute()
                    left(view.scaleForDensity(15f))
                    right(view.scaleForDensity(15f))
                    bottom(view.scaleForDensity(0.5f))
                    height(view.scaleForDensity(0.5f))
                    backgroundColor(view.theme.lightDivider)
                }
            }
        }
    }
}

/**
 * DSL entry point: adds a new cell as a child of this container and runs init on it to configure
 * it.
 */
fun ViewContainer<*, *>.SearchPicking02Cell(init: SearchPicking02CellView.() -> Unit) {
    addChild(SearchPicking02CellView(), init)
}
