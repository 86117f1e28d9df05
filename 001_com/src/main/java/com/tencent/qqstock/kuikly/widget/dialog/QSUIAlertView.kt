/*
 * A modal alert overlay: a mask and a content panel that fade, and for the panel also scale, in
 * and out. didInit copies attr.visible into isAlerting, supplies default mask and content creators
 * when none were set, then builds the tree from body. The tree's vif condition holds while
 * isAlerting or attr.visible is true. The panel's transitionFinish updates isAlerting and calls
 * alertDidExitHandlerFn once both are false, so the overlay stays until its exit animation ends.
 * Mask clicks reach clickMaskHandlerFn and a CLICK event, while clicks on the panel stop there.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.VirtualView
import com.tencent.kuikly.core.base.event.EventName
import com.tencent.kuikly.core.directives.a as vif
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a as observable
import com.tencent.kuikly.core.views.TransitionType
import com.tencent.kuikly.core.views.TransitionView
import com.tencent.kuikly.core.views.a as View
import com.tencent.kuikly.core.views.compose.a as Button
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.theme.Theme

class QSUIAlertView : VirtualView<QSUIAlertAttr, QSUIAlertEvent>() {
    /**
     * Observable so the vif condition reacts when it changes. It is set from attr.visible at init,
     * then from each transition end.
     */
    var isAlerting by observable(ObservableThreadSafetyMode.a(), false)
    var scrollContentHeight by observable(ObservableThreadSafetyMode.a(), 0f)

    /**
     * Requires the hosting pager to be a BasePager; with any other pager the cast throws.
     */
    val theme: Theme get() = (pager as BasePager).theme

    override fun createAttr(): QSUIAlertAttr {
        return QSUIAlertAttr()
    }

    override fun createEvent(): QSUIAlertEvent {
        return QSUIAlertEvent()
    }

    override fun didInit() {
        super.didInit()
        // Set before body runs so the vif condition starts in step with attr.visible rather than
        // the default false.
        isAlerting = attr.visible
        initBackgroundCreator()
        initContentCreator()
        body()(this)
    }

    /**
     * A creator supplied by the caller wins. Only a null creator gets the default mask, which
     * covers the whole parent.
     */
    private fun initBackgroundCreator() {
        if (attr.backgroundViewCreator != null) {
            return
        }
        attr.backgroundViewCreator = {
            View {
                attr {
                    absolutePositionAllZero()
                    backgroundColor(Color(0x80000000))
                }
            }
        }
    }

    /**
     * Like the mask default, this applies only when no content creator was supplied; the fallback
     * is an empty centred view.
     */
    private fun initContentCreator() {
        if (attr.contentViewCreator != null) {
            return
        }
        attr.contentViewCreator = {
            View {
                attr {
                    allCenter()
                }
            }
        }
    }

    private fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the alert, because inside the returned lambda the receiver is the ViewContainer
        // being built.
        val ctx = this
        return {
            // stays mounted until the exit transition has finished
            vif({ ctx.isAlerting || ctx.attr.visible }) {
                View {
                    attr {
                        // In window mode the overlay is pinned at the top left and sized to the
                        // pager's window, so it covers the whole window instead of just its
                        // parent.
                        if (ctx.attr.inWindow) {
                            val pager = ctx.pager as BasePager
                            val width = pager.screenSetting.windowWidth
                            val height = pager.screenSetting.windowHeight
                            absolutePosition(0f, 0f)
                            width_2(width)
                            height_2(height)
                        }
                        allCenter()
                    }
                    TransitionView(TransitionType.FADE_IN_OUT) {
                        attr {
                            // Following attr.visible means that turning visible off plays the
                            // fade-out, while isAlerting keeps the tree alive meanwhile.
                            transitionAppear(ctx.attr.visible)
                            absolutePositionAllZero()
                            customAnimation(Animation.b(0.3f, 0.8f, 0.9f))
                        }
                        event {
                            click {
                                ctx.event.clickMaskHandlerFn?.invoke(it)
                                // The dedicated handler runs first, then the generic CLICK event
                                // is fired with the same argument.
                                ctx.event.onFireEvent(EventName.CLICK.value, it)
                            }
                        }
                        // background view
                        ctx.attr.backgroundViewCreator?.invoke(this)
                    }
                    TransitionView(TransitionType.CUSTOM) {
                        attr {
                            transitionAppear(ctx.attr.visible)
                            // On appear the panel grows from 70% to full size while fading in; the
                            // exit reverses this.
                            customBeginAnimationAttr {
                                opacity_2(0f)
                                transform(Scale(0.7f, 0.7f))
                            }
                            customEndAnimationAttr {
                                opacity_2(1f)
                                transform(Scale(1f, 1f))
                            }
                            customAnimation(Animation.b(0.3f, 0.8f, 0.9f))
                        }
                        event {
                            // Example: after visible goes false, the exit finishes with isAppear
                            // false. isAlerting and visible are then both false, so the exit
                            // handler fires and the vif condition drops.
                            transitionFinish { isAppear ->
                                ctx.isAlerting = isAppear
                                if (!ctx.isAlerting && !ctx.attr.visible) {
                                    ctx.event.alertDidExitHandlerFn?.invoke()
                                }
                            }
                        }
                        View {
                            event {
                                click {
                                    // swallow click event so it does not reach the mask
                                }
                            }
                            ctx.attr.contentViewCreator?.invoke(this)
                        }
                    }
                }
            }
        }
    }

    fun createStyledButton(config: QSAlertButtonConfig, index: Int, isVertical: Boolean): ViewContainer<*, *>.() -> Unit {
        return {
            Button {
                attr {
                    // In a horizontal row each button gets flex 1, so the buttons share the row
                    // width equally; vertical buttons keep their own size.
                    if (!isVertical) {
                        flex(1f)
                    }
                }
            }
        }
    }
}

/**
 * DSL entry that adds a new alert as a child and applies init to it.
 */
fun ViewContainer<*, *>.QSUIAlert(init: QSUIAlertView.() -> Unit) {
    addChild(QSUIAlertView(), init)
}
