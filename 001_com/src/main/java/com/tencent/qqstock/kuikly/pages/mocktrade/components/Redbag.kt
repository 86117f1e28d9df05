/*
 * Shows a full-page modal red envelope whose top cover grows, lifts and fades once the view has
 * first been laid out, with a panel under it holding the result and a share row. The animation is
 * reactive: viewDidLayout flips the observable animationStarted, and the cover's attr block, which
 * reads that flag, re-runs and animates from its resting transform to the open one. Taps leave
 * through the RedbagEvent callbacks: the outer column and close() fire onClose, and share() fires
 * onShare. Taps on the envelope area itself go to an empty handler. The platform attribute decides
 * whether the cover is built at all.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.Scale
import com.tencent.kuikly.core.base.Translate
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Modal
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class Redbag : QSBaseComposeView<RedbagAttr, RedbagEvent>() {

     /**
      * Publicly readable but settable only inside this class. The modal layer's condition reads
      * it, so that condition depends on its changes.
      */
     var visible by observable(false)
         private set

     var error by observable("")
         private set

     /**
      * Starts at RedbagState.OPEN. Like visible and error, outside code can read it but not set
      * it.
      */
     var state by observable(RedbagState.OPEN)
         private set

    private var openRedbag by observable(true)

    /**
     * Set once after the first layout; drives the top cover's open animation.
     */
     var animationStarted by observable(false)
         private set

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Inside the DSL lambdas `this` is the builder being configured, so the Redbag itself is
        // captured here for reading its state and calling its handlers.
        val ctx = this
        return {
            Modal {
                attr {
                    // Sized to the whole page so the backdrop covers everything behind the
                    // envelope, with the content centred on both axes.
                    width(pagerData.pageViewWidth)
                    height(pagerData.pageViewHeight)
                    backgroundColor(Color(0x73000000))
                    justifyContentCenter()
                    alignItemsCenter()
                }
                // visible is read, but the layer is always shown
                vif({
                    ctx.visible
                    true
                }) {
                    View {
                        attr {
                            flexDirectionColumn()
                            justifyContentCenter()
                            alignItemsCenter()
                        }
                        event {
                            // Taps on the outer column, around the envelope, close it through
                            // onClose.
                            click {
                                ctx.handleClickClose()
                            }
                        }
                        View {
                            attr {
                                // Each box here is 270 by 370 units passed through
                                // scaleForDensity, so the envelope, its tap area and its images
                                // keep the same shape across screen densities.
                                width(ctx.scaleForDensity(270f))
                                height(ctx.scaleForDensity(370f))
                            }
                            View {
                                attr {
                                    width(ctx.scaleForDensity(270f))
                                    height(ctx.scaleForDensity(370f))
                                }
                                event {
                                    // Taps inside the envelope area go to handleClick, which is
                                    // empty.
                                    click {
                                        ctx.handleClick()
                                    }
                                }
                                // The cover is only built when attr.platform is not "mp".
                                vif({ ctx.attr.platform != "mp" }) {
                                    View {
                                        attr {
                                            positionAbsolute()
                                            top(ctx.scaleForDensity(0f))
                                            width(ctx.scaleForDensity(270f))
                                            // The cover is 200 units tall but holds a 370-unit
                                            // image pinned to its top. zIndex 3 places it above
                                            // siblings with a lower zIndex.
                                            height(ctx.scaleForDensity(200f))
                                            zIndex(3)
                                            // Before the first layout the cover rests at scale 1,
                                            // with no offset and full opacity. Once
                                            // animationStarted is true it becomes scale 1.5,
                                            // Translate(0f, -1f) and opacity 0, so it grows, lifts
                                            // and vanishes.
                                            if (ctx.animationStarted) {
                                                transform(
                                                    scale = Scale(1.5f, 1.5f),
                                                    translate = Translate(0f, -1f),
                                                )
                                                opacity(0f)
                                            } else {
                                                transform(
                                                    scale = Scale(1f, 1f),
                                                    translate = Translate(0f, 0f),
                                                )
                                                opacity(1f)
                                            }
                                            // Binding the animation to animationStarted means it
                                            // is the change of that flag that gets animated, not
                                            // the first render.
                                            animation(Animation.a(0.5f), ctx.animationStarted)
                                        }
                                        View {
                                            attr {
                                                positionAbsolute()
                                                top(ctx.scaleForDensity(0f))
                                                width(ctx.scaleForDensity(270f))
                                                height(ctx.scaleForDensity(370f))
                                                zIndex(3)
                                            }
                                            addImage {
                                                attr {
                                                    width(ctx.scaleForDensity(270f))
                                                    height(ctx.scaleForDensity(370f))
                                                    src(ImageUri.b("redbag_top.png"))
                                                }
                                            }
                                        }
                                    }
                                }
                                // Under the cover: the bag's lower half, which leaves with it, and the
                                // opened panel with the result (the amount, or the failure) and the
                                // share button at its foot.
                                vif(IsNotMiniProgram(ctx)) { apply(RedbagAnimatedCondition(ctx)) }
                                // The panel is only built while IsOpen(ctx) holds. Inside it, vif
                                // and velse pick exactly one of two result views, and the share
                                // row is added only under RedbagNotOhOs(ctx).
                                vif(IsOpen(ctx)) {
                                    View {
                                        apply(RedbagPanel(ctx))
                                        View {
                                            attr(RedbagContentAttr(ctx))
                                            vif(RedbagHasError(ctx)) { apply(RedbagResultCondition(ctx)) }
                                            velse(RedbagElseBranch(ctx))
                                            vif(RedbagNotOhOs(ctx)) {
                                                View {
                                                    attr(RedbagRowAttr())
                                                    event(RedbagShareClick(ctx))
                                                    addImage(RedbagShareImage(ctx))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Gives the view its own RedbagAttr, the object read through ctx.attr, for example for
     * platform.
     */
    override fun createAttr(): RedbagAttr {
        return RedbagAttr()
    }

    /**
     * Gives the view its own RedbagEvent, whose nullable onClose and onShare callbacks the
     * handlers below invoke.
     */
    override fun createEvent(): RedbagEvent {
        return RedbagEvent()
    }

     fun handleClick() {
        // Tapping the redbag itself does nothing.
    }

     fun handleClickClose() {
        // If no onClose was set, the safe call makes this a no-op.
        event.onClose?.invoke()
    }

     /**
      * Fires onShare if one is set and does nothing otherwise.
      */
     fun share() {
        event.onShare?.invoke()
    }

     /**
      * Has the same effect as handleClickClose, for code that closes the envelope directly rather
      * than through a tap.
      */
     fun close() {
        event.onClose?.invoke()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // Runs after each layout, but the guard lets the flag go from false to true only once. The
        // open animation therefore plays a single time, and later layouts do not reassign the
        // flag.
        if (!animationStarted) {
            animationStarted = true
        }
    }
}

/**
 * DSL entry point that adds a Redbag as a child and applies init to it.
 */
internal fun ViewContainer<*, *>.Redbag(init: Redbag.() -> Unit) {
    // Each call builds a new Redbag and adds it to this container as a child, with init
    // configuring it, for example its attr and event.
    addChild(Redbag(), init)
}
