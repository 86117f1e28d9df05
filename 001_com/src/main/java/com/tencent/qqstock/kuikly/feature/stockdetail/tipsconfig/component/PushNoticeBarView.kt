/*
 * Draws a one-row notice bar. The row holds a message text that stretches to fill the space, then
 * a bordered button, then an icon-font glyph. Tapping the button calls the event's onOpenClick and
 * tapping the glyph calls onCloseClick. Sizes are scaled with scaleForDensity, font sizes with
 * scaleLimitedGear5, and every colour comes from the theme. The pushNoticeBar extension lets any
 * container add the bar and configure it through an init block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.widget.basic.addText

class PushNoticeBarView : QSBaseComposeView<PushNoticeBarAttr, PushNoticeBarEvent>() {

    override fun createEvent(): PushNoticeBarEvent = PushNoticeBarEvent()

    override fun createAttr(): PushNoticeBarAttr = PushNoticeBarAttr()

    override fun body(): ViewBuilder {
        // ctx holds this component so the nested builder lambdas, whose receivers are the child
        // views, can still reach its theme, scaling helpers and event.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    backgroundColor(ctx.theme.tips)
                    paddingLeft(ctx.scaleForDensity(12f))
                    paddingRight(ctx.scaleForDensity(12f))
                    height(ctx.scaleForDensity(40f))
                }
                addText {
                    attr {
                        text("\u65b0\u6d88\u606f\u901a\u77e5\u5df2\u5173\u95ed\uff0c\u65e0\u6cd5\u63a5\u6536\u80a1\u7968\u63d0\u9192\u63a8\u9001")
                        fontSize(ctx.scaleLimitedGear5(13f))
                        color(ctx.theme.primary)
                        // flex(1f) gives the message all the width left after the fixed 45-wide
                        // button and the glyph, so those two sit at the right end of the row.
                        flex(1f)
                    }
                }
                View {
                    attr {
                        border(Border(ctx.scaleForDensity(1f), BorderStyle.SOLID, ctx.theme.primary))
                        borderRadius(ctx.scaleForDensity(2f))
                        width(ctx.scaleForDensity(45f))
                        height(ctx.scaleForDensity(20f))
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentCenter()
                        // This margin keeps the button apart from the close glyph that follows it.
                        marginRight(ctx.scaleForDensity(8f))
                    }
                    event {
                        // The callback is nullable, so a tap does nothing until a handler has been
                        // assigned.
                        click { ctx.event.onOpenClick?.invoke() }
                    }
                    addText {
                        attr {
                            text("\u5f00\u542f")
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.primary)
                        }
                    }
                }
                // Icon-font glyph that acts as the close button
                addText {
                    attr {
                        text("\ue61a")
                        fontFamily(iconFontFamily)
                        fontSize(ctx.scaleLimitedGear5(11f))
                        color(ctx.theme.primary)
                    }
                    event {
                        // Same null-safe call as the button: an unset onCloseClick makes the tap
                        // do nothing.
                        click { ctx.event.onCloseClick?.invoke() }
                    }
                }
            }
        }
    }
}

/**
 * Creates a new PushNoticeBarView and passes it with init to addChild, so the caller configures
 * the bar inside the init block.
 */
fun ViewContainer<*, *>.pushNoticeBar(init: PushNoticeBarView.() -> Unit) {
    addChild(PushNoticeBarView(), init)
}
