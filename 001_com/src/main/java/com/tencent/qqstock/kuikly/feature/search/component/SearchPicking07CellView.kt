/*
 * Renders one search-result cell for a stock-picking strategy. It stacks up to three texts:
 * strategy name, stock list description and module name. Fixed-height spacer views separate them,
 * and an absolutely placed divider sits at the bottom. All text comes from attr.strategy and its
 * extraInfo. Each text is added only when its field is non-null. The two highlight texts receive
 * the strategy's matchedWord as hitWord. Callers add the cell through the SearchPicking07Cell
 * extension and set strategy in its init block.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchPicking07CellView : QSBaseComposeView<SearchPicking07CellViewAttr, SearchPicking07CellViewEvent>() {

    override fun createEvent(): SearchPicking07CellViewEvent {
        return SearchPicking07CellViewEvent()
    }

    override fun createAttr(): SearchPicking07CellViewAttr {
        return SearchPicking07CellViewAttr()
    }

    override fun body(): ViewBuilder {
        // Keeps the cell itself in ctx, so the nested attr blocks, whose receiver is a different
        // object, can still reach theme, attr and the scaling helpers.
        val ctx = this
        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
            }

            // Every spacer is always added, even when a neighbouring text is skipped. If all three
            // fields are null, the cell is still 14+10+10+14 = 48 density-scaled units tall.
            View {
                attr {
                    height(ctx.scaleForDensity(14f))
                }
            }

            // Skipped when strategy, extraInfo or strategyName is null.
            ctx.attr.strategy?.extraInfo?.strategyName?.let { ss ->
                SearchResultMultiHighlightText {
                    attr {
                        title = ss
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

            View {
                attr {
                    height(ctx.scaleForDensity(10f))
                }
            }

            ctx.attr.strategy?.extraInfo?.stockListDesc?.let { desc ->
                SearchResultMultiHighlightText {
                    attr {
                        title = desc
                        hitWord = ctx.attr.strategy?.matchedWord
                        fontSize = 15f
                        normalColor = ctx.theme.heavyGray
                        lineSpace = 4f
                    }
                }
            }

            View {
                attr {
                    height(ctx.scaleForDensity(10f))
                }
            }

            ctx.attr.strategy?.extraInfo?.moduleName?.let { moduleName ->
                addText {
                    attr {
                        text(moduleName)
                        // Font size is scaled by scaleLimitedGear3 here, while the spacers and
                        // padding use scaleForDensity.
                        fontSize(ctx.scaleLimitedGear3(14f))
                        color(ctx.theme.lightGray)
                        lines(1)
                    }
                }
            }

            View {
                attr {
                    height(ctx.scaleForDensity(14f))
                }
            }

            // bottom divider line
            View {
                attr {
                    // Absolute positioning keeps the divider out of the stacked layout. Its
                    // 15-unit insets match the cell's horizontal padding.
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

internal fun ViewContainer<*, *>.SearchPicking07Cell(init: SearchPicking07CellView.() -> Unit) {
    // Creates a fresh cell, applies init to it, and appends it to this container.
    addChild(SearchPicking07CellView(), init)
}
