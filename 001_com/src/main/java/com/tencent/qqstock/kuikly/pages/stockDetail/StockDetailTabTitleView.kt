/*
 * Renders a horizontal title row for a stock detail tab: the title text, an optional tappable icon
 * beside it, a flexible spacer, and an optional icon at the row's end. Which optional icons appear
 * is decided by the attr flags read when body builds the row. The only interaction, a tap on the
 * first icon, is passed to the handler stored in the event object, if one was registered.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
class StockDetailTabTitleView : QSBaseComposeView<StockDetailTabTitleViewAttr, StockDetailTabTitleViewEvent>() {

    override fun createAttr(): StockDetailTabTitleViewAttr {
        return StockDetailTabTitleViewAttr()
    }

    override fun createEvent(): StockDetailTabTitleViewEvent {
        return StockDetailTabTitleViewEvent()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        // `ctx` keeps a reference to this component so the nested builder lambdas, whose receivers
        // are the child views, read this component's attr, event and theme rather than the
        // child's.
        return {
            attr {
                paddingTop(16f)
                paddingBottom(12f)
                flexDirectionRow()
                alignItemsCenter()
            }
            addText {
                attr {
                    alignSelfCenter()
                    fontWeight500()
                    fontSize(ctx.scaleLimitedGear3(16f))
                    text(ctx.attr.title)
                    color(ctx.theme.heavyGray)
                }
            }
            if (ctx.attr.showInfo) {
                addText {
                    attr {
                        alignSelfCenter()
                        marginLeft(6f)
                        text("\ue62a")
                        fontFamily("QQStockIcon")
                        fontSize(ctx.scaleWithGear3(15f))
                        color(ctx.theme.lightGray)
                    }
                    event {
                        click {
                            // The safe call means a tap does nothing if infoClick was never
                            // called.
                            ctx.event.infoClickHandler?.invoke()
                        }
                    }
                }
            }
            // Spacer pushing the arrow to the end of the row
            View {
                attr {
                    flex(1f)
                }
            }
            // This trailing icon has no click event; in this row only the info icon reacts to
            // taps.
            if (ctx.attr.showArrow) {
                addText {
                    attr {
                        alignSelfCenter()
                        text("\ue603")
                        fontFamily("QQStockIcon")
                        fontSize(ctx.scaleWithGear3(14f))
                        color(ctx.theme.lightGray)
                    }
                }
            }
        }
    }
}
