/*
 * Draws one horizontal row made of two small bars and a gray caption taken from the attribute's
 * message. The bars use the theme's price-up and price-down colors. The overrides create the
 * attribute and event objects, and body() returns the builder lambda that lays out the row inside
 * a container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 板块指标视图
 */
internal class BlockIndicatorView : QSBaseComposeView<BlockIndicatorAttr, ComposeEvent>() {

    override fun createAttr(): BlockIndicatorAttr {
        return BlockIndicatorAttr()
    }

    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the view itself so the nested builder blocks, whose receivers change, can still
        // reach its theme, attributes and scaling.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                View {
                    attr {
                        width(4f)
                        height(8f)
                        backgroundColor(ctx.theme.priceUp)
                    }
                }
                // Same 4 by 8 size as the first bar; the 2f left margin separates the two bars.
                View {
                    attr {
                        width(4f)
                        height(8f)
                        marginLeft(2f)
                        backgroundColor(ctx.theme.priceDown)
                    }
                }
                // 文案
                addText {
                    attr {
                        marginLeft(4f)
                        text(ctx.attr.message)
                        // The 12f base size goes through scaleWithGear3, so the drawn size can
                        // differ from 12.
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
    }
}
