/*
 * Draws a legend entry laid out in a row and centered vertically: a 10 by 2 bar filled with the
 * attr's lineColor, then the attr's message in the theme's light gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class ColorIndicatorView : QSBaseComposeView<ColorIndicatorAttr, ComposeEvent>() {

    override fun createAttr(): ColorIndicatorAttr {
        return ColorIndicatorAttr()
    }

    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    override fun body(): ViewBuilder {
        // Captured because inside the nested attr blocks the receiver is the child view's
        // attributes, so ctx is how lineColor, message, theme and scaling reach this view.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                // Unlike the text size, this bar's size is not passed through scaleWithGear3.
                View {
                    attr {
                        width(10f)
                        height(2f)
                        backgroundColor(ctx.attr.lineColor)
                    }
                }
                addText {
                    attr {
                        marginLeft(4f)
                        text(ctx.attr.message)
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
    }
}
