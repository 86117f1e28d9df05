/*
 * Draws one header row for a stock detail tab: the title text, an optional info icon that reports
 * taps, a flexible spacer, and an optional arrow on the far right. body() reads the attr's title,
 * showInfo and showArrow, the base view's theme, and the event's infoClickHandler, so these should
 * be set in the init block passed to StockDetailTabTitle or stockDetailTabTitle. Those two
 * builders add a new view in the same way.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

class StockDetailTabTitleView : QSBaseComposeView<StockDetailTabTitleViewAttr, StockDetailTabTitleViewEvent>() {

    override fun createAttr() = newAttr()
    override fun createEvent() = newEvent()
    fun newEvent() = StockDetailTabTitleViewEvent()
    fun newAttr() = StockDetailTabTitleViewAttr()

    override fun body(): ViewBuilder {
        // ctx keeps a reference to the view itself, because inside the nested attr and event
        // blocks `this` is the block's own receiver.
        val ctx = this
        return {
            attr {
                paddingTop(16f)
                paddingBottom(12f)
                flexDirectionRow()
                alignItemsCenter()
            }

            // 标题文本
            addText {
                attr {
                    alignSelfCenter()
                    fontWeight500()
                    // The title size is scaled with scaleLimitedGear3, while both icons use
                    // scaleWithGear3.
                    fontSize(ctx.scaleLimitedGear3(16f))
                    text(ctx.attr.title)
                    color(ctx.theme.heavyGray)
                }
            }

            // info 图标（可选）
            if (ctx.attr.showInfo) {
                addText {
                    attr {
                        alignSelfCenter()
                        marginLeft(6f)
                        text("\uE62A") // info 图标
                        fontFamily("QQStockIcon")
                        fontSize(ctx.scaleWithGear3(15f))
                        color(ctx.theme.lightGray)
                    }
                    event {
                        click {
                            // If no handler was registered through infoClick, a tap on the icon
                            // does nothing.
                            ctx.event.infoClickHandler?.invoke()
                        }
                    }
                }
            }

            // 占位，将右侧元素推到最右
            View {
                attr { flex(1f) }
            }

            // 右侧箭头（可选）
            if (ctx.attr.showArrow) {
                addText {
                    attr {
                        alignSelfCenter()
                        text("\uE603") // 箭头图标
                        fontFamily("QQStockIcon")
                        fontSize(ctx.scaleWithGear3(14f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
    }
}

/**
 * Both builder functions do the same thing, so either name can be used in a container's DSL.
 */
fun ViewContainer<*, *>.StockDetailTabTitle(init: StockDetailTabTitleView.() -> Unit) {
    addChild(StockDetailTabTitleView(), init)
}

fun ViewContainer<*, *>.stockDetailTabTitle(init: StockDetailTabTitleView.() -> Unit) {
    addChild(StockDetailTabTitleView(), init)
}
