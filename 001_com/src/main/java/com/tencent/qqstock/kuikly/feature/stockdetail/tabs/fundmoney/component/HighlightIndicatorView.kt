/*
 * Draws a tappable row made of a short colored bar, a text message and a ringed dot, whose inner
 * dot takes the line color when the highlight flag is on. The body reads lineColor, message and
 * highlight from the attribute object and the rest of its colors from the theme. A tap anywhere on
 * the row calls the event's onClick if one is set. highlightIndicator adds a new instance to a
 * container and applies the caller's setup block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 高亮指示器：
 * - 一条横线 + 文本 + 一个圆点，点击时触发 onClick；圆点在高亮开启时以线条颜色填充。
 */
class HighlightIndicatorView : QSBaseComposeView<HighlightIndicatorAttr, HighlightIndicatorEvent>() {

    override fun createAttr(): HighlightIndicatorAttr = HighlightIndicatorAttr()

    override fun createEvent(): HighlightIndicatorEvent = HighlightIndicatorEvent()

    override fun body(): ViewBuilder {
        // Captured so the nested builder lambdas, where this refers to the child view being built,
        // can still reach this view's attr, event and theme.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                }
                event {
                    // The handler sits on the outer row, so tapping the bar, the text or the dot
                    // all trigger it; with onClick null the tap does nothing.
                    click {
                        ctx.event.onClick?.invoke()
                    }
                }

                // 横线指示条
                View {
                    attr {
                        width(10f)
                        height(2f)
                        backgroundColor(ctx.attr.lineColor)
                    }
                }

                // 文本
                addText {
                    attr {
                        marginLeft(4f)
                        text(ctx.attr.message)
                        fontSize(ctx.scaleWithGear3(12f))
                        color(ctx.theme.lightGray)
                    }
                }

                // 圆点：带边框的外圈
                View {
                    attr {
                        width(12f)
                        height(12f)
                        marginLeft(4f)
                        // The radius is half the 12 width and height, which makes the ring a
                        // circle; the inner dot uses 3 for its size of 6 in the same way.
                        borderRadius(6f)
                        border(Border(1f, BorderStyle.SOLID, ctx.theme.icon2))
                        backgroundColor(ctx.theme.contentLayer)
                        justifyContentCenter()
                        alignItemsCenter()
                    }

                    // 内部小圆点，高亮时填充线条颜色
                    View {
                        attr {
                            width(6f)
                            height(6f)
                            borderRadius(3f)
                            backgroundColor(if (ctx.attr.highlight) ctx.attr.lineColor else Color.g())
                        }
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.highlightIndicator(init: HighlightIndicatorView.() -> Unit) {
    addChild(HighlightIndicatorView(), init)
}
