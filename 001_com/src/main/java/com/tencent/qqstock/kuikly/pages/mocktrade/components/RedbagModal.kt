/*
 * Builds the content of a modal as an extension on Redbag, driven by its showRedbagPop flag and
 * activityData. A full-screen layer over the mask holds a fixed-size card and a close icon below
 * it. The card shows the reward amount, a permission text and a pill button whose gradient depends
 * on the remaining count. Tapping the card calls openTransactDetailNew(true) and then close();
 * every other tap target only calls close(). Each visibility condition is passed to vif as a
 * lambda that reads ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.ModalView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addImage

// Modal content: the red packet card and a close button below it
internal fun Redbag.RedbagModal(modal: ModalView) {
    // Keeps the Redbag receiver in ctx, because inside nested DSL blocks `this` is the view being
    // built, not Redbag.
    val ctx = this
    modal.attr {
        // The mask is set on the modal itself, outside the vif, so it is applied even while
        // showRedbagPop is false.
        backgroundColor(SkinColors.current.maskColor)
    }
    modal.vif({ ctx.showRedbagPop }) {
        View {
            attr {
                // Stretches this layer over the whole modal, so taps outside the card reach its
                // close handler.
                absolutePositionAllZero()
                justifyContentCenter()
                alignItemsCenter()
            }
            event {
                click {
                    ctx.close()
                }
            }
            View {
                attr {
                    // Design sizes pass through scaleForDensity, so the 288 by 350 card scales
                    // with the screen density like every other dimension here.
                    width(ctx.scaleForDensity(288f))
                    height(ctx.scaleForDensity(350f))
                    justifyContentCenter()
                    alignItemsCenter()
                }
                View {
                    attr {
                        alignItemsCenter()
                        justifyContentCenter()
                    }
                    event {
                        click {
                            // The detail call runs before close(), so it is made while the modal
                            // is still showing.
                            ctx.openTransactDetailNew(true)
                            ctx.close()
                        }
                    }
                    // The vif gates the subtree on a non-null amount, and the let reads the chain
                    // again to bind a non-null value. A nullable property chain cannot be
                    // smart-cast.
                    vif({ ctx.activityData?.rewardAmount != null }) {
                        ctx.activityData?.rewardAmount?.let { amount ->
                            View {
                                attr {
                                    borderRadius(ctx.scaleForDensity(12f))
                                    // Only amounts strictly above 1000000 get the 33 margin. For
                                    // example, 1500000 gets 33, while exactly 1000000 gets 37.
                                    if(amount>1000000){
                                        marginLeft(ctx.scaleForDensity(33f))
                                    }else{
                                        marginLeft(ctx.scaleForDensity(37f))
                                    }
                                    marginTop(ctx.scaleForDensity(52f))
                                }
                                Text {
                                    attr {
                                        fontSize(ctx.scaleForDensity(36f))
                                        color(Color.WHITE)
                                    }
                                    attr {
                                        // The amount is turned into a string before it is passed
                                        // to formatMoney.
                                        text(formatMoney(amount.toString(),false))
                                    }
                                }
                            }
                        }
                    }
                    vif({ ctx.activityData?.activityPermission?.text != null }) {
                        Text {
                            attr {
                                fontSize(ctx.scaleForDensity(14f))
                                marginTop(ctx.scaleForDensity(10f))
                                color(Color(215, 59, 31, 1f))
                                // The surrounding vif already requires non-null text, so the elvis
                                // fallback only satisfies the nullable type.
                                text(ctx.activityData?.activityPermission?.text ?: "")
                            }
                        }
                    }
                    // The button row renders whenever activityData exists, even when
                    // activityPermission is null. In that case the count below falls back to 0.
                    vif({ ctx.activityData != null }) {
                        View {
                            attr {
                                marginTop(ctx.scaleForDensity(80f))
                                alignItemsCenter()
                            }
                            View {
                                attr {
                                    // A missing activityPermission or count becomes 0, so absent
                                    // data selects the second gradient.
                                    val count = ctx.activityData?.activityPermission?.count ?: 0
                                    borderRadius(ctx.scaleForDensity(20f))
                                    // The check is strictly greater than zero. A count of 3 picks
                                    // the first gradient, while 0 or a negative count picks the
                                    // second.
                                    if (count > 0) { // 是否有次数
                                        backgroundLinearGradient(
                                            Direction.TO_RIGHT,
                                            ColorStop(Color(0xFF370A01), 0f),
                                            ColorStop(Color(0xFF5A2115), 1f)
                                        )
                                    } else { // 无次数
                                        backgroundLinearGradient(
                                            Direction.TO_RIGHT,
                                            ColorStop(Color(0xFFE6D6C9), 0f),
                                            ColorStop(Color(0xFFB39C91), 1f)
                                        )
                                    }
                                    // With minWidth plus 30 units of horizontal padding, the pill
                                    // can grow with its label but is never narrower than 164
                                    // scaled units.
                                    minWidth(ctx.scaleForDensity(164f))
                                    height(ctx.scaleForDensity(40f))
                                    alignItemsCenter()
                                    justifyContentCenter()
                                    padding(
                                        left = ctx.scaleForDensity(30f),
                                        right = ctx.scaleForDensity(30f),
                                        top = 0f,
                                        bottom = 0f
                                    )
                                }
                                addImage {
                                    attr {
                                        width(ctx.scaleForDensity(16f))
                                        height(ctx.scaleForDensity(16f))
                                    }
                                }
                                // This uses the same count rule as the gradient above, so the
                                // label branch always agrees with the background that was chosen.
                                vif({ (ctx.activityData?.activityPermission?.count ?: 0) > 0 }) {
                                    Text {
                                        attr {
                                            text(ctx.activityData?.activityPermission?.buttonText ?: "")
                                            // Limits the label to a single line.
                                            lines(1)
                                            color(Color.WHITE)
                                            fontSize(ctx.scaleForDensity(14f))
                                        }
                                    }
                                }
                                velse {
                                    Text {
                                        attr {
                                            text(ctx.activityData?.activityPermission?.buttonText ?: "")
                                            lines(1)
                                            color(Color.WHITE)
                                            fontSize(ctx.scaleForDensity(14f))
                                        }
                                    }
                                }
                                // The trailing icon appears only when imgUrl is non-null, and
                                // tapping it only closes the modal.
                                vif({ ctx.activityData?.activityPermission?.imgUrl != null }) {
                                    View {
                                        attr {
                                            alignItemsCenter()
                                        }
                                        event {
                                            click {
                                                ctx.close()
                                            }
                                        }
                                        addImage {
                                            attr {
                                                width(ctx.scaleForDensity(14f))
                                                height(ctx.scaleForDensity(14f))
                                                src(ctx.activityData?.activityPermission?.imgUrl ?: "")
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // The close button is a sibling of the card rather than a child of it, so it sits 20
            // scaled units below the card and taps on it never trigger the card's detail call.
            View {
                attr {
                    marginTop(ctx.scaleForDensity(20f))
                    alignItemsCenter()
                    justifyContentCenter()
                }
                event {
                    click {
                        ctx.close()
                    }
                }
                addImage {
                    attr {
                        // zIndex(3) stacks the icon above any sibling drawn with a lower zIndex.
                        zIndex(3)
                        width(ctx.scaleForDensity(30f))
                        height(ctx.scaleForDensity(30f))
                        src("https://cdn.example/image/mp-weapp/assets/ico_close.png")
                    }
                }
            }
        }
    }
}
