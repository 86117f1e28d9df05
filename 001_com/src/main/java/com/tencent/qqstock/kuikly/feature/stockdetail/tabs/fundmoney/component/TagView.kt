/*
 * Draws a compact label: a centered row with small padding, 2f rounded corners, a theme background
 * at 0.8 alpha and a half-point border, around one text. The text and the color shared by the
 * border and the text come from TagViewAttr, which is read while the body is built. The extension
 * at the bottom lets any container add a tag through the DSL and set its attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.widget.basic.addText

class TagView : QSBaseComposeView<TagViewAttr, ComposeEvent>() {

    override fun createAttr(): TagViewAttr {
        return TagViewAttr()
    }

    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    override fun body(): ViewBuilder {
        // Captured so the nested attr blocks, whose receivers are the inner views, can still reach
        // this component's theme and attr.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    justifyContentCenter()
                    paddingLeft(4f)
                    paddingRight(4f)
                    paddingTop(1f)
                    paddingBottom(1f)
                    borderRadius(2f)
                    backgroundColor(withAlpha(ctx.theme.contentLayer, 0.8))
                    border(Border(0.5f, BorderStyle.SOLID, ctx.attr.color))
                }
                addText {
                    attr {
                        text(ctx.attr.text)
                        fontSize(ctx.scaleWithGear3(10f))
                        fontWeight600()
                        color(ctx.attr.color)
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.TagView(init: TagView.() -> Unit) {
    addChild(TagView(), init)
}
