/*
 * Draws a tappable row, 36 high, filled with the theme card color. The row holds a leading icon
 * glyph, a fixed label, a flexible gap and a trailing icon glyph. The view keeps no state of its
 * own. A tap looks up the view's event object and runs whatever onClick callback the parent stored
 * there. fundMoneyTeach creates a new instance and adds it to a container with the caller's init
 * block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.Event
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.iconFontFamily
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TeachView : QSBaseComposeView<TeachViewAttr, TeachViewEvent>() {

    companion object {
        /**
         * The cast relies on the event having been built by createEvent, which here always yields
         * a TeachViewEvent.
         */
        fun eventOf(view: TeachView): TeachViewEvent = view.event as TeachViewEvent
    }

    /**
     * Both factories delegate to newAttr and newEvent, so the attr and event seen by body and
     * eventOf have the Teach types.
     */
    override fun createAttr(): TeachViewAttr = newAttr()
    override fun createEvent(): TeachViewEvent = newEvent()

    fun newAttr() = TeachViewAttr()
    fun newEvent() = TeachViewEvent()

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View {
                attr {
                    height(36f)
                    flexDirectionRow()
                    alignItemsCenter()
                    backgroundColor(theme.card)
                    borderRadius(4f)
                    paddingLeft(13f)
                    paddingRight(13f)
                }
                event {
                    click {
                        // The safe call makes a tap do nothing when no onClick has been assigned.
                        eventOf(this@TeachView).onClick?.invoke()
                    }
                }
                addText {
                    attr {
                        text("\ue002")
                        fontFamily(iconFontFamily)
                        fontSize(16f)
                        color(theme.primary)
                    }
                }
                addText {
                    attr {
                        marginLeft(8f)
                        text("如何解读ETF资金流向")
                        // Only the label size goes through scaleWithGear3; both icon sizes stay
                        // fixed.
                        fontSize(scaleWithGear3(14f))
                        color(theme.midGray)
                    }
                }
                // Spacer pushing the trailing icon to the right edge
                View {
                    attr {
                        flex(1f)
                    }
                }
                addText {
                    attr {
                        text("\ue603")
                        fontFamily(iconFontFamily)
                        fontSize(10f)
                        color(theme.icon2)
                    }
                }
            }
        }
    }
}

// The DSL entry the money-flow view's teach row builds it through
internal fun ViewContainer<*, *>.fundMoneyTeach(init: TeachView.() -> Unit) {
    // init is handed over with the new child so the caller can configure it, for example by
    // setting onClick.
    addChild(TeachView(), init)
}
