/*
 * A bottom-sheet share panel: a dimmed full-screen backdrop holds a panel that slides up from the
 * bottom edge and shows one column per entry in attr.firstLineItems. viewDidLoad first trims that
 * list, depending on whether the iOS app is in review and on an asynchronous check for YB.
 * viewDidLayout then sets animated to true. Both attr blocks read animated, so one flag drives the
 * backdrop fade and the panel slide together. A backdrop tap clears the flag, which plays the
 * reverse animation, and "close" is emitted once it finishes; an item tap emits "click_item" with
 * that item.
 */
package com.tencent.qqstock.kuikly.widget.share

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.module.TPAppModule
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

class QSShareView : QSBaseComposeView<QSShareViewAttr, QSShareViewEvent>() {

    /**
     * Starts false; viewDidLayout sets it true to open the sheet and a backdrop click sets it
     * false to close it.
     */
    var animated by a(ObservableThreadSafetyMode.a(), false)

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // Dimmed backdrop; tapping it plays the close animation, then "close" is emitted
            attr {
                absolutePosition(0f, 0f, 0f, 0f)
                justifyContentFlexEnd()
                if (ctx.animated) {
                    backgroundColor(Color(0, 0, 0, 0.5f))
                } else {
                    backgroundColor(Color(0, 0, 0, 0f))
                }
                // The animation is keyed to ctx.animated, so each flip of the flag animates the
                // colour change between 0.5 alpha black and fully transparent.
                animation(Animation.a(0.5f, 0.92f, 1.0f), ctx.animated)
            }
            event {
                click {
                    ctx.animated = false
                }
                // This fires after both the opening and the closing run; the !animated check means
                // only the closing run emits "close", so opening never dismisses the sheet.
                animationCompletion {
                    if (!ctx.animated) {
                        this@QSShareView.emit("close", it)
                    }
                }
            }
            // Panel sliding in from the bottom
            View {
                attr {
                    backgroundColor(ctx.theme.color(0xFFFFFFL, 0x1F242DL))
                    borderRadius(
                        topLeft = ctx.scaleForDensity(12f),
                        topRight = ctx.scaleForDensity(12f),
                        bottomLeft = 0f,
                        bottomRight = 0f,
                    )
                    if (ctx.animated) {
                        transform(Translate(0f, 0f))
                    } else {
                        // A y translate of 1f offsets the panel by its own full height; since the
                        // backdrop justifies to the end, this puts it just below the bottom edge
                        // while hidden.
                        transform(Translate(0f, 1f))
                    }
                    animation(Animation.a(0.5f, 0.92f, 1.0f), ctx.animated)
                    // Pads by the page's bottom safe-area inset so the items stay clear of the
                    // system area at the screen bottom.
                    paddingBottom(pager.pageData.safeAreaInsets.bottom)
                }
                View {
                    attr {
                        paddingTop(ctx.scaleForDensity(25f))
                        paddingBottom(ctx.scaleForDensity(25f))
                    }
                    Row {
                        attr {
                            justifyContentSpaceAround()
                        }
                        // vfor rebuilds the columns from firstLineItems, so a later removal of YB
                        // in the install callback drops that column from the row.
                        vfor({ ctx.attr.firstLineItems }) { item ->
                            Column {
                                attr {
                                    allCenter()
                                }
                                addImage {
                                    attr {
                                        this.a(ImageUri.a("shares_panel_to_gpq_new2.png"))
                                        this.size(ctx.scaleForDensity(45f), ctx.scaleForDensity(45f))
                                        this.marginBottom(ctx.scaleForDensity(8f))
                                    }
                                }
                                addText {
                                    attr {
                                        this.text("股友圈")
                                        this.fontSize(ctx.scaleForView(12f))
                                        this.color(ctx.theme.color(0x9599A1L, 0xF0F1F5L))
                                    }
                                }
                                event {
                                    click {
                                        // Passes the item itself, so the handler can tell which
                                        // share target was chosen.
                                        this@QSShareView.emit("click_item", item)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun createEvent(): QSShareViewEvent {
        return QSShareViewEvent()
    }

    override fun createAttr(): QSShareViewAttr {
        return QSShareViewAttr()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Trims the items at load, before viewDidLayout starts the opening animation.
        filterFirstLineItems()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // The view first lays out in the hidden state; flipping the flag only afterwards makes the
        // sheet animate in rather than appear already open.
        animated = true
    }

    private fun filterFirstLineItems() {
        val module = pager.acquireModule<TPAppModule>("KuiklyBridgeAppModule")
        // A snapshot copy, so the YB check reads the list as it was before any change made here.
        val items = attr.firstLineItems.toList()
        // While the iOS build is in review only GYQ is offered
        if (pager.pageData.isIOS && module.isInReview()) {
            attr.firstLineItems.clear()
            attr.firstLineItems.add(ShareType.GYQ)
        } else if (items.contains(ShareType.YB)) {
            module.isYBInstalled {
                // A null reply or a missing key counts as not installed. For example, a reply of
                // {} gives false, so YB is removed; until the reply arrives, YB stays shown.
                val isInstalled = it?.optBoolean("isInstalled", false) ?: false
                if (!isInstalled) {
                    attr.firstLineItems.remove(ShareType.YB)
                }
            }
        }
    }
}

/**
 * DSL entry point that adds a QSShareView as a child and applies init to it.
 */
fun ViewContainer<*, *>.QSShare(init: QSShareView.() -> Unit) {
    // Creates a new QSShareView, adds it as a child of this container and runs init on it.
    addChild(QSShareView(), init)
}
