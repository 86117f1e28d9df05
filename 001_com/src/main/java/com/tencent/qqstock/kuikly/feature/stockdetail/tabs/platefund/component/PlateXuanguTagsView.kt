/*
 * Renders one row of small tag chips, one for each string in attr.tags, and adds a builder
 * extension for placing the view in a container. The body fixes a row height, then vfor builds one
 * box holding a text for each tag. Whether the tag contains "龙头" decides both the chip style and
 * its text color.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class PlateXuanguTagsView : QSBaseComposeView<PlateXuanguTagsViewAttr, PlateXuanguTagsViewEvent>() {

    override fun createAttr(): PlateXuanguTagsViewAttr = PlateXuanguTagsViewAttr()

    override fun createEvent(): PlateXuanguTagsViewEvent = PlateXuanguTagsViewEvent()

    override fun body(): ViewBuilder {
        // ctx keeps a reference to this view, because inside the builder lambdas `this` is the
        // child being built.
        val ctx = this
        return {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                height(ctx.scaleForDensity(22f))
                overflow(true)
            }
            // vfor reads the tags through a lambda, so the chips follow changes to the observable
            // list, and an empty list leaves the row with no children.
            vfor({ ctx.attr.tags }) { tag ->
                View {
                    attr {
                        marginRight(ctx.scaleForDensity(6f))
                        borderRadius(ctx.scaleForDensity(2f))
                        // Tags containing "龙头" are filled, the others are outlined
                        if (tag.contains("龙头")) {
                            backgroundColor(ctx.theme.red)
                        } else {
                            // The outline uses a fixed color literal rather than ctx.theme.red, so
                            // it does not change with the theme.
                            border(Border(0.5f, BorderStyle.SOLID, Color(0xFFE63535)))
                        }
                    }
                    addText {
                        attr {
                            // The text's margins act as the chip's inner padding: 4 on each side
                            // and 2 above and below.
                            marginLeft(ctx.scaleForDensity(4f))
                            marginRight(ctx.scaleForDensity(4f))
                            marginTop(ctx.scaleForDensity(2f))
                            marginBottom(ctx.scaleForDensity(2f))
                            fontSize(ctx.scaleLimitedGear5(10f))
                            // This repeats the background test above, and the two must stay in
                            // step so the text color matches the chip style.
                            if (tag.contains("龙头")) {
                                color(Color.e())
                            } else {
                                color(ctx.theme.red)
                            }
                            text(tag)
                        }
                    }
                }
            }
        }
    }
}

/** Adds a PlateXuanguTagsView as a child and applies init to it (written from the hot stock card's pieces, its callers). */
fun ViewContainer<*, *>.PlateXuanguTagsView(init: PlateXuanguTagsView.() -> Unit) {
    // Callers fill the tags inside init.
    addChild(PlateXuanguTagsView(), init)
}
