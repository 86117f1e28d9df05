/*
 * Renders a card made of a flat colour layer, a gradient overlay whose opacity animates, a fixed
 * title header, and a 6-high strip below it. A click on the overlay sets an observable flag.
 * Reading that flag inside the overlay's attr block switches its opacity from 0 to 1 through a 0.3
 * ease-in animation keyed "easeInAnimation". When that key's completion arrives, the flag is reset
 * to false, so a later click can replay the effect.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Animation
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ColorStop
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.Direction
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View

class HsStockYiDongView: ComposeView<HsStockYiDongViewAttr, HsStockYiDongViewEvent>() {
    /**
     * 背景动画显示的状态标志类别
     */
    private var backgroundAnimationVisibleFlag by observable(false)

    override fun createEvent(): HsStockYiDongViewEvent {
        return HsStockYiDongViewEvent()
    }

    override fun createAttr(): HsStockYiDongViewAttr {
        return HsStockYiDongViewAttr()
    }

    /**
     * This only flips the flag; the overlay's attr block, which reads the flag, produces the
     * visible change. Calling it again while the flag is already true changes nothing.
     */
    fun beginAnimation() {
        backgroundAnimationVisibleFlag = true
    }


    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            View {
                // This base layer has two identical colour stops, so it paints a flat fill beneath
                // the overlay.
                View {
                    attr {
                        absolutePositionAllZero()
                        backgroundLinearGradient(
                            Direction.TO_RIGHT,
                            ColorStop(Color(16746782L), 0f),
                            ColorStop(Color(16746782L), 1f)
                        )
                    }
                }
                // The overlay fills the same box as the base and shifts to a second colour at its
                // right edge.
                View {
                    attr {
                        absolutePositionAllZero()
                        backgroundLinearGradient(
                            Direction.TO_RIGHT,
                            ColorStop(Color(16746782L), 0f),
                            ColorStop(Color(872384798L), 1f)
                        )
                        if (backgroundAnimationVisibleFlag) {
                            opacity(1f)
                        } else {
                            opacity(0f)
                        }
                        // The ease-in is tied to the flag, so each change of the flag animates the
                        // opacity switch above. The handler below matches on this key.
                        animate(Animation.easeIn(0.3f, "easeInAnimation"), backgroundAnimationVisibleFlag)
                    }
                    event {
                        click {
                            beginAnimation()
                        }
                        animationCompletion {
                            KLog.d("YiDong", "animationCompletion回调")
                            // Only completions with this key reset the flag; any others are just
                            // logged.
                            if (it.animationKey == "easeInAnimation") {
                                KLog.d("YiDong", "背景出现的动画，执行结束")
                                backgroundAnimationVisibleFlag = false //标记结束一轮动画。可以再次运行动画
                            }
                        }
                    }
                }
                CommonTitle {
                    attr {
                        // The title strings are fixed here and are not read from attr.
                        mainTitleStr = "股票异动"
                        subTitleStr = "11:29:51  ST天喻  快速涨幅"
                        showArrow = true
                        showTipsIcon = false
                        showBottomDividerLine = false
                    }
                }
            }
            // This second top-level child is the 6-high strip drawn below the card.
            View {
                attr {
                    backgroundColor(Color(4294309626L))
                    height(6f)
                }
            }
        }
    }
}

/**
 * Creates a new view, adds it to this container, and runs init on it.
 */
fun ViewContainer<*, *>.HsStockYiDong(init: HsStockYiDongView.() -> Unit) {
    addChild(HsStockYiDongView(), init)
}
