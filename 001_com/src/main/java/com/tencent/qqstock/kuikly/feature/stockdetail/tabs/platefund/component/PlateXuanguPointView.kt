/*
 * Renders a fixed bold heading followed by one row per string in the attr's points list. Each row
 * is a small round dot in the theme's priceUp color, followed by single-line text. createAttr and
 * createEvent build the attr and event through the two factory methods. The body reads points
 * through vfor, so the rows follow changes to that list, and an empty list leaves only the
 * heading.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class PlateXuanguPointView : QSBaseComposeView<PlateXuanguPointViewAttr, PlateXuanguPointViewEvent>() {
    override fun createAttr(): PlateXuanguPointViewAttr {
        return newPointViewAttr()
    }

    override fun createEvent(): PlateXuanguPointViewEvent {
        return newPointViewEvent()
    }

    fun newPointViewAttr(): PlateXuanguPointViewAttr {
        return PlateXuanguPointViewAttr()
    }

    fun newPointViewEvent(): PlateXuanguPointViewEvent {
        return PlateXuanguPointViewEvent()
    }

    public override fun body(): ViewBuilder {
        // ctx keeps this view so the nested attr blocks, whose receiver is each child's attr, can
        // still reach theme, scaling and this view's attr.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                alignItemsFlexStart()
            }
            addText {
                attr {
                    // Font sizes go through scaleLimitedGear5, while spacing and shapes use
                    // scaleForDensity.
                    fontSize(ctx.scaleLimitedGear5(15f))
                    fontWeightBold()
                    color(ctx.theme.heavyGray)
                    text("资金看点")
                    marginBottom(ctx.scaleForDensity(6f))
                }
            }
            // vfor calls this lambda to get the list and builds one row per element.
            vfor({ (ctx.attr as PlateXuanguPointViewAttr).points }) { point ->
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        // Each row takes 20 scaled units plus a 6-unit bottom margin, so every
                        // point adds 26 units of height.
                        height(ctx.scaleForDensity(20f))
                        marginBottom(ctx.scaleForDensity(6f))
                    }
                    View {
                        attr {
                            width(ctx.scaleForDensity(4f))
                            height(ctx.scaleForDensity(4f))
                            // A radius of half the 4-unit side turns the square into a circle.
                            borderRadius(ctx.scaleForDensity(2f))
                            backgroundColor(ctx.theme.priceUp)
                        }
                    }
                    addText {
                        attr {
                            marginLeft(ctx.scaleForDensity(12f))
                            fontSize(ctx.scaleLimitedGear5(14f))
                            color(ctx.theme.heavyGray)
                            text(point)
                            // flex(1f) gives the text the rest of the row's width, and lines(1)
                            // keeps a long point on one line.
                            flex(1f)
                            lines(1)
                        }
                    }
                }
            }
        }
    }
}

/** Adds a PlateXuanguPointView as a child and applies init to it (written from the hot stock card's pieces, its callers). */
fun ViewContainer<*, *>.PlateXuanguPointView(init: PlateXuanguPointView.() -> Unit) {
    addChild(PlateXuanguPointView(), init)
}
