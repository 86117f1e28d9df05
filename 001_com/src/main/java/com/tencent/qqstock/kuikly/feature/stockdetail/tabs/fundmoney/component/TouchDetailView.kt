/*
 * Draws a small fixed-size card with three rows, each a label on the left and a bold value on the
 * right. The values come from TouchDetailAttr: timeLabel, typeTitle with typeValue, and
 * priceValue. The body captures the view as ctx so the nested builder blocks can still reach its
 * attr, theme and scaling helpers. The extension at the end lets any container add the card with
 * an init block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * Uses a plain ComposeEvent because the card only displays values and defines no events of its
 * own.
 */
class TouchDetailView : QSBaseComposeView<TouchDetailAttr, ComposeEvent>() {

    override fun createAttr(): TouchDetailAttr = TouchDetailAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the View and attr blocks, this refers to those builders, so the component is kept
        // here to read its attr and theme.
        val ctx = this
        return {
            View {
                attr {
                    // Width and height scale through scaleLimitedGear3, while font sizes use
                    // scaleWithGear3, so box size and text size can scale differently.
                    width(ctx.scaleLimitedGear3(140f))
                    height(ctx.scaleLimitedGear3(70f))
                    backgroundColor(ctx.theme.card)
                    flexDirectionColumn()
                    paddingTop(6f)
                    paddingBottom(6f)
                    paddingLeft(10f)
                    paddingRight(10f)
                }
                // The three rows each take flex(1f), so they split the inner height equally; if
                // the height stays 70, each row gets (70 − 6 − 6) / 3 ≈ 19.3.
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    addText {
                        attr {
                            // The label takes all leftover width, which pushes the value text to
                            // the right edge.
                            flex(1f)
                            text("\u65f6\u95f4")
                            fontSize(ctx.scaleWithGear3(10f))
                            color(ctx.theme.lightGray)
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.timeLabel)
                            fontSize(ctx.scaleWithGear3(10f))
                            fontWeight600()
                            color(ctx.theme.heavyGray)
                        }
                    }
                }
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    addText {
                        attr {
                            flex(1f)
                            text(ctx.attr.typeTitle)
                            fontSize(ctx.scaleWithGear3(10f))
                            color(ctx.theme.lightGray)
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.typeValue)
                            fontSize(ctx.scaleWithGear3(10f))
                            fontWeight600()
                            // Only this value takes its colour from the attr, so the caller picks
                            // it, while the other two values always use the theme's heavyGray.
                            color(ctx.attr.typeValueColor)
                        }
                    }
                }
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    addText {
                        attr {
                            flex(1f)
                            text("\u6536\u76d8\u4ef7")
                            fontSize(ctx.scaleWithGear3(10f))
                            color(ctx.theme.lightGray)
                        }
                    }
                    addText {
                        attr {
                            text(ctx.attr.priceValue)
                            fontSize(ctx.scaleWithGear3(10f))
                            fontWeight600()
                            color(ctx.theme.heavyGray)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Passes a new TouchDetailView and the caller's init block to addChild.
 */
fun ViewContainer<*, *>.TouchDetailView(init: TouchDetailView.() -> Unit) {
    addChild(TouchDetailView(), init)
}
