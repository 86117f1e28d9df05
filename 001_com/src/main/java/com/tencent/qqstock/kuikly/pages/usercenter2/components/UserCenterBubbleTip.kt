/*
 * Draws a tooltip bubble, shown only while attr.isShow is true, absolutely positioned from the
 * coordinates in attr.bubbleCoord. computeLeft clamps the bubble horizontally using an estimated
 * text width. triangleLeft subtracts that result from the anchor x so the arrow glyph still points
 * at the anchor. All positions are design units passed through scaleForDensity, and the optional
 * close icon only forwards taps to event.onRequestClose.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText


class UserCenterBubbleTip : QSBaseComposeView<UserCenterBubbleTipAttr, UserCenterBubbleTipEvent>() {

    override fun createAttr(): UserCenterBubbleTipAttr = UserCenterBubbleTipAttr()

    override fun createEvent(): UserCenterBubbleTipEvent = UserCenterBubbleTipEvent()


    /**
     * Estimates the width at 14 units per character plus 20 for the arrow; computeLeft uses its
     * own 16-per-character estimate instead.
     */
    private fun bubbleTxtWidth(): Float {
        val fontSize = 14f
        val textLength = attr.bubbleTipTxt.length
        val arrowW = 20f

        return textLength * fontSize + arrowW
    }

    private fun bubbleLeft(): Float {
        val bubbleTxtWidth = bubbleTxtWidth()
        if (bubbleTxtWidth == 0f) {
            return -9999f
        }

       return computeLeft()
    }

    private fun computeLeft() : Float {

        // Missing keys fall back to 0 for left and xOffset, and to 375 for screenWidth.
        var bubbleLeft = attr.bubbleCoord.optDouble("left", 0.0).toFloat()

        val screenWidth = attr.bubbleCoord.optDouble("screenWidth", 375.0).toFloat()

        val xOffset = attr.bubbleCoord.optDouble("xOffset", 0.0).toFloat()

        // w follows the 16-unit text font, and p is a 10-unit edge margin.
        val w = attr.bubbleTipTxt.length * 16f + 20f
        val p = 10F

        // Example with 5 characters (w = 100): left 300 on a 375 screen overflows (410 > 375),
        // giving 375 - 100 - 20 = 255; left 50 gives 40; a left below 10 is kept as it is.
        if (bubbleLeft < p) {

        } else if (bubbleLeft + w + p > screenWidth) {
            bubbleLeft = screenWidth - w - p * 2
        } else {
            bubbleLeft = bubbleLeft - p
        }

        // xOffset is added after clamping, so it can move the bubble past the margins.
        return bubbleLeft + xOffset
    }

    private fun bubbleTop(): Float {
        return attr.bubbleCoord.optDouble("top", 0.0).toFloat()
    }

    /**
     * 三角箭头左偏移量
     */
    private fun triangleLeft(): Float {
        // Anchor x minus bubble x, e.g. 300 - 255 = 45, puts the arrow over the anchor; xOffset
        // cancels out because computeLeft already includes it.
        return attr.bubbleCoord.optDouble("left", 0.0).toFloat() - computeLeft()
    }

    private fun requestClose() {
        event.onRequestClose?.invoke()
    }


    override fun body(): ViewBuilder {
        val ctx = this
        return {
            vif({
                ctx.attr.isShow
            }) {
                View {
                    attr {
                        positionAbsolute()
                        alignItemsFlexStart()
                        top(ctx.scaleForDensity(ctx.bubbleTop()))
                        left(ctx.scaleForDensity(ctx.bubbleLeft()))
                        zIndex(9999)
                    }

                    addText {
                        attr {
                            fontFamily("QQStockIcon")
                            text("\uE602")
                            // The negative bottom margin makes the arrow glyph overlap the top of
                            // the blue body.
                            marginBottom(-ctx.scaleForDensity(4f))
                            fontSize(ctx.scaleForDensity(12f))
                            color(Color(0xFF3077EC))
                            marginLeft(ctx.scaleForDensity(ctx.triangleLeft()))
                        }
                    }

                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                            backgroundColor(Color(0xFF3077EC))
                            padding(ctx.scaleForDensity(10f))
                            borderRadius(ctx.scaleForDensity(4f))
                        }


                        addText {
                            attr {
                                text(ctx.attr.bubbleTipTxt)
                                fontSize(ctx.scaleForDensity(16f))
                                color(Color(0xFFFFFFFF))
                                lines(1)
                            }
                        }

                        vif({
                            ctx.attr.closable
                        }) {
                            addText {
                                attr {
                                    fontFamily("QQStockIcon")
                                    text("\uE61A")
                                    marginLeft(ctx.scaleForDensity(8f))
                                    marginBottom(ctx.scaleForDensity(4f))
                                    fontSize(ctx.scaleForDensity(11f))
                                    color(Color(0xFFFFFFFF))
                                }

                                event {
                                    click {
                                        // Only reports the tap: isShow is not changed here, and
                                        // nothing happens if no handler is set.
                                        ctx.requestClose()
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
 * Adds a new bubble as a child and applies init to configure it.
 */
fun ViewContainer<*, *>.userCenterBubbleTip(init: UserCenterBubbleTip.() -> Unit) {
    addChild(UserCenterBubbleTip(), init)
}
