/*
 * Builds the header of a money-flow "hot stocks" section. It draws a 6-unit strip in the page
 * background colour, then a title row with a bold label and a "more" prompt pushed to the right,
 * then a subtitle line. The component holds no state of its own. Text comes from the attribute
 * object, colours from the theme, and sizes from density scaling. The only outward signal is the
 * optional onMoreClick callback, which runs when the title row is tapped.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class PlateMoneyFlowHotStocksTitleView : QSBaseComposeView<PlateMoneyFlowHotStocksTitleViewAttr, PlateMoneyFlowHotStocksTitleViewEvent>() {

    override fun createAttr() = PlateMoneyFlowHotStocksTitleViewAttr()
    override fun createEvent() = PlateMoneyFlowHotStocksTitleViewEvent()

    override fun body(): ViewBuilder {
        // Inside the nested builder lambdas, `this` is the child view being configured, so ctx
        // keeps theme, attr and event pointing at this component.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                backgroundColor(ctx.theme.contentLayer)
            }
            // The strip stretches across the full width and, in the background colour, sets this
            // section apart from content above it.
            View {
                attr {
                    alignSelfStretch()
                    height(ctx.scaleForDensity(6f))
                    backgroundColor(ctx.theme.background)
                }
            }

            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    paddingLeft(ctx.scaleForDensity(15f))
                    paddingRight(ctx.scaleForDensity(15f))
                    marginTop(ctx.scaleForDensity(15f))
                }
                event {
                    // The handler sits on the whole row, so tapping the label also counts; if
                    // onMoreClick is null, the tap does nothing.
                    click {
                        ctx.event.onMoreClick?.invoke()
                    }
                }

                addText {
                    attr {
                        text("资金热捧")
                        fontSize(ctx.scaleLimitedGear5(16f))
                        fontWeightBold()
                        color(ctx.theme.heavyGray)
                    }
                }

                // This empty view takes all leftover width, which pushes the "more" text and
                // chevron to the right edge.
                View {
                    attr {
                        flex(1f)
                    }
                }

                addText {
                    attr {
                        text("查看更多")
                        fontSize(ctx.scaleLimitedGear5(12f))
                        color(ctx.moreTextColor())
                    }
                }

                addText {
                    attr {
                        text("›")
                        fontSize(ctx.scaleLimitedGear5(12f))
                        color(ctx.moreTextColor())
                        marginLeft(ctx.scaleForDensity(4f))
                    }
                }
            }

            addText {
                attr {
                    // The subtitle is read from the attribute object that the parent sets.
                    text(ctx.attr.subtitle)
                    fontSize(ctx.scaleLimitedGear5(14f))
                    color(ctx.subtitleColor())
                    marginTop(ctx.scaleForDensity(10f))
                    marginLeft(ctx.scaleForDensity(15f))
                    marginRight(ctx.scaleForDensity(15f))
                    marginBottom(ctx.scaleForDensity(10f))
                }
            }
        }
    }

    /**
     * theme.color is given two ARGB values and returns the one the theme selects.
     */
    private fun moreTextColor(): Color = theme.color(0xFF606980, 0xFF676D79)

    private fun subtitleColor(): Color = theme.color(0xFF323A4D, 0xFFA7B0C4)
}
