/*
 * Builds a full-page option dialog as a Kuikly compose view. StockDetailOptionDialogViewAttr
 * carries the three strings and the two callbacks. body() reads them through ctx while it builds
 * the mask and the card. The ViewContainer extension adds the view as a child and runs the
 * caller's init on it. The dialog never hides itself: both taps only call back, so the caller must
 * remove or hide it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addText

class StockDetailOptionDialogViewAttr : QSBaseComposeAttr() {
    /** Runs on a tap outside the card. */
    var onTapBlankArea: (() -> Unit)? = null
    /**
     * Title, content and confirm label default to empty, which renders empty text rows rather than
     * hiding them.
     */
    var dialogTitle: String = ""
    var dialogContent: String = ""
    var dialogConfirmText: String = ""
    /** Runs on a tap on the confirm button. */
    var dialogConfirmCallback: (() -> Unit)? = null
}

class StockDetailOptionDialogViewEvent : ComposeEvent()

/**
 * Explanation dialog over the whole page: a dimmed mask (a tap on it closes through onTapBlankArea)
 * and a card with the title, the content and one confirm button.
 */
class StockDetailOptionDialogView : QSBaseComposeView<StockDetailOptionDialogViewAttr, StockDetailOptionDialogViewEvent>() {

    override fun createAttr() = StockDetailOptionDialogViewAttr()

    override fun createEvent() = StockDetailOptionDialogViewEvent()

    override fun body(): ViewBuilder {
        // Kept as ctx because inside the attr and event lambdas `this` points at the builder
        // scope, not at the dialog.
        val ctx = this
        return {
            attr {
                // The root fills its parent and centers its children, which places the fixed-width
                // card in the middle of the mask.
                absolutePosition(top = 0f, left = 0f, bottom = 0f, right = 0f)
                allCenter()
            }
            // The mask comes first and the card second, so the card is laid over the mask.
            View {
                attr {
                    absolutePosition(top = 0f, left = 0f, bottom = 0f, right = 0f)
                    backgroundColor(Color(0x80000000))
                }
                event {
                    click {
                        // With no callback set, a tap on the mask does nothing.
                        ctx.attr.onTapBlankArea?.invoke()
                    }
                }
            }
            View {
                attr {
                    width(280f)
                    padding(20f, 20f, 16f, 20f)
                    borderRadius(8f)
                    backgroundColor(ctx.theme.contentLayer)
                }
                addText {
                    attr {
                        text(ctx.attr.dialogTitle)
                        fontSize(16f)
                        fontWeightSemiBold()
                        color(ctx.theme.heavyGray)
                        alignSelfCenter()
                    }
                }
                addText {
                    attr {
                        marginTop(12f)
                        text(ctx.attr.dialogContent)
                        fontSize(14f)
                        color(ctx.theme.lightGray)
                    }
                }
                addText {
                    attr {
                        marginTop(16f)
                        text(ctx.attr.dialogConfirmText)
                        fontSize(16f)
                        color(ctx.theme.primary)
                        alignSelfCenter()
                    }
                    event {
                        click {
                            // The confirm text itself is the button, and a null callback makes it
                            // inert.
                            ctx.attr.dialogConfirmCallback?.invoke()
                        }
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.StockDetailOptionDialogView(init: StockDetailOptionDialogView.() -> Unit) {
    addChild(StockDetailOptionDialogView(), init)
}
