/*
 * Renders one search-result cell for a picking strategy as a padded vertical stack: top spacer,
 * highlighted stock name, highlighted strategy description, module name, bottom spacer, and a
 * divider along the bottom edge. All content comes from attr.strategy. Each text row is built only
 * when its field is non-null, but every spacer is always built, so a missing field still leaves
 * its gap. createAttr and createEvent give the base class the attribute and event objects that
 * body reads.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.pages.search.datamodals.TextFontWeight
import com.tencent.qqstock.kuikly.widget.basic.addText
class SearchPicking03CellView : QSBaseComposeView<SearchPicking03CellViewAttr, SearchPicking03CellViewEvent>() {

    override fun createAttr(): SearchPicking03CellViewAttr {
        return SearchPicking03CellViewAttr()
    }

    override fun createEvent(): SearchPicking03CellViewEvent {
        return SearchPicking03CellViewEvent()
    }

    override fun body(): ViewBuilder {
        // ctx keeps a handle on this view because the receiver changes inside the nested builder
        // blocks, and theme and attr must be read from the view itself.
        val ctx = this

        return {
            attr {
                backgroundColor(ctx.theme.contentLayer)
                paddingLeft(15f)
                paddingRight(15f)
            }

            // top space
            View {
                attr {
                    height(14f)
                }
            }

            // stock name
            ctx.attr.strategy?.extraInfo?.stockName?.let { name ->
                SearchResultMultiHighlightText {
                    attr {
                        title = name
                        // The highlight word comes from the same strategy as the name, so one
                        // search match is marked in both the name and the description rows.
                        hitWord = ctx.attr.strategy?.matchedWord
                        // The name is held to one line, while the description below has no line
                        // limit and wraps with 4 of extra line spacing.
                        lines = 1
                        fontSize = 16f
                        normalColor = ctx.theme.heavyGray
                        fontWeight = TextFontWeight.BOLD
                    }
                }
            }

            // space below stock name
            View {
                attr {
                    height(10f)
                }
            }

            // relatedStrategyDesc
            ctx.attr.strategy?.extraInfo?.relatedStrategyDesc?.let { desc ->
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

            // space below strategy description
            View {
                attr {
                    height(10f)
                }
            }

            // moduleName
            ctx.attr.strategy?.extraInfo?.moduleName?.let { moduleName ->
                addText {
                    attr {
                        text(moduleName)
                        // Only the module name's size goes through scaleLimitedGear3; every other
                        // size in this cell is a fixed number.
                        fontSize(this@SearchPicking03CellView.scaleLimitedGear3(14f))
                        color(ctx.theme.lightGray)
                        lines(1)
                    }
                }
            }

            // bottom space
            View {
                attr {
                    height(14f)
                }
            }

            // divider
            View {
                attr {
                    // Absolute positioning takes the divider out of the column flow, so it adds no
                    // height and overlaps the bottom spacer, inset 15 on each side to match the
                    // padding.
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
