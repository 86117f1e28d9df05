/*
 * Draws one legend entry: a short coloured swatch followed by a title, laid out in a centred row.
 * QSNormalLegendViewAttr owns the config, and body reads colour, title and dashLine from it at
 * render time. Because those fields are observable, changing them updates the vif/velse choice,
 * the swatch colour and the text. A caller builds the view through QSNormalLegend or
 * addNormalLegend and sets attr.config inside the init block.
 */
package com.tencent.qqstock.kuikly.widget.legend

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 通用图例
 */
class QSNormalLegendView : QSBaseComposeView<QSNormalLegendViewAttr, QSNormalLegendViewEvent>() {
    override fun createEvent(): QSNormalLegendViewEvent {
        return QSNormalLegendViewEvent()
    }

    override fun createAttr(): QSNormalLegendViewAttr {
        return QSNormalLegendViewAttr()
    }

    override fun created() {
        super.created()
    }

    override fun body(): ViewBuilder {
        // The builder lambda runs as the container's receiver, so the view itself is captured here
        // for attr, theme and the scaling helpers.
        val ctx = this
        return {
            attr {
                flexDirectionRow()
                alignItemsCenter()
            }
            // Dashed legend: two short segments separated by a gap
            vif({ ctx.attr.config.dashLine }) {
                View {
                    attr {
                        width(ctx.scaleLimitedGear1(5f))
                        height(ctx.scaleLimitedGear1(3f))
                        backgroundColor(ctx.attr.config.color)
                    }
                }
                // The gap between the two dashes is a fixed 2 units and is not scaled. So if
                // scaleLimitedGear1(5f) returns w, the dashed swatch is 2w + 2 wide.
                View {
                    attr {
                        width(2f)
                    }
                }
                View {
                    attr {
                        width(ctx.scaleLimitedGear1(5f))
                        height(ctx.scaleLimitedGear1(3f))
                        backgroundColor(ctx.attr.config.color)
                    }
                }
            }
            velse {
                // The solid swatch uses scaleLimitedGear1(10f). It can therefore come out 2 units
                // narrower than the dashed swatch, which adds an unscaled gap.
                View {
                    attr {
                        width(ctx.scaleLimitedGear1(10f))
                        height(ctx.scaleLimitedGear1(3f))
                        backgroundColor(ctx.attr.config.color)
                    }
                }
            }
            // Text size and margin scale with scaleWithGear3, unlike the swatch above, which uses
            // scaleLimitedGear1. The text colour comes from the theme, not from the config.
            addText {
                attr {
                    text(ctx.attr.config.title)
                    fontSize(ctx.scaleWithGear3(12f))
                    marginLeft(ctx.scaleWithGear3(6f))
                    color(ctx.theme.lightGray)
                }
            }
        }
    }
}

/**
 * Creates a new legend view, adds it as a child and runs init on it, where the caller fills in
 * attr.config.
 */
fun ViewContainer<*, *>.QSNormalLegend(init: QSNormalLegendView.() -> Unit) {
    addChild(QSNormalLegendView(), init)
}

// The name the ETF depth holder-structure and discount-ratio legend pieces build it by
fun ViewContainer<*, *>.addNormalLegend(init: QSNormalLegendView.() -> Unit) = QSNormalLegend(init)
