/*
 * Renders one search-result row for a stock-picking strategy as a Kuikly compose view. Its content
 * comes from the strategy held in SearchPicking04CellViewAttr. A flexible left column stacks the
 * strategy name, the stock-list description and the module name, and an optional right column
 * shows a themed preview image. Each piece is built only when its field is non-null, so the
 * strategy must be set on attr before body runs. A thin, absolutely positioned divider runs along
 * the bottom, and SearchPicking04Cell attaches the view to a parent container.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.feature.search.model.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SearchPicking04CellView : QSBaseComposeView<SearchPicking04CellViewAttr, SearchPicking04CellViewEvent>() {

    override fun createAttr() = newAttr()

    override fun createEvent() = newEvent()

    fun newEvent() = SearchPicking04CellViewEvent()

    fun newAttr() = SearchPicking04CellViewAttr()

    companion object {
        // Casts the generic attr to the concrete attribute type so body can reach strategy;
        // createAttr always supplies that type, so the cast holds for views built by this class.
        fun SearchPicking04CellView.attrOf() = attr as SearchPicking04CellViewAttr
    }

    override fun body(): ViewBuilder {
        // Keeps a reference to this cell, because inside the nested attr and View lambdas the
        // receiver becomes the child being built.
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
            View {
                attr {
                    flex(1f)
                }
                // Both highlighted text blocks pass strategy.matchedWord as hitWord. A null name
                // skips this block, but the fixed 10-unit spacers below are unconditional, so the
                // gaps remain.
                ctx.attrOf().strategy?.extraInfo?.strategyName?.let { name ->
                    SearchResultMultiHighlightText {
                        attr {
                            title = name
                            hitWord = ctx.attrOf().strategy?.matchedWord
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
                ctx.attrOf().strategy?.extraInfo?.stockListDesc?.let { desc ->
                    SearchResultMultiHighlightText {
                        attr {
                            flex(1f)
                            title = desc
                            hitWord = ctx.attrOf().strategy?.matchedWord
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
                ctx.attrOf().strategy?.extraInfo?.moduleName?.let { moduleName ->
                    addText {
                        attr {
                            flex(1f)
                            text(moduleName)
                            fontSize(ctx.scaleLimitedGear3(14f))
                            color(ctx.theme.lightGray)
                            lines(1)
                        }
                    }
                }
            }
            // The image column and its 8-unit gap appear only when strategyImgUrl is non-null;
            // otherwise the text column fills the row.
            ctx.attrOf().strategy?.extraInfo?.strategyImgUrl?.let {
                View {
                    attr {
                        width(ctx.scaleForDensity(8f))
                    }
                }
                View {
                    attr {
                        alignSelfCenter()
                        backgroundColor(ctx.theme.card)
                        borderRadius(ctx.scaleForDensity(4f))
                        justifyContentCenter()
                    }
                    val styleUrl = it
                    addImage {
                        attr {
                            alignSelfCenter()
                            // the image url carries a placeholder for the theme and colour convention
                            val param = "${ctx.theme.value("white", "black")}/${if (ctx.theme.isUpRedDownGreen == true) "redup" else "greenup"}"
                            src(styleUrl.replace("{{display_pattern}}", param))
                            size(ctx.scaleForDensity(90f), ctx.scaleForDensity(60f))
                        }
                    }
                }
            }
            View {
                attr {
                    // Absolute positioning keeps the divider out of the row's flex layout. Its
                    // 15-unit insets match the horizontal padding, and it sits 0.5 above the
                    // bottom edge.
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

internal fun ViewContainer<*, *>.SearchPicking04Cell(init: SearchPicking04CellView.() -> Unit) {
    addChild(SearchPicking04CellView(), init)
}
