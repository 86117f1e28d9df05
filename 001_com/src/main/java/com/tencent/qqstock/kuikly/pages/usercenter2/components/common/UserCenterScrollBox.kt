/*
 * Shows a text marquee that advances one row at a time inside a box that reveals only one row.
 * created fills the observable list and starts a repeating timer, and each tick calls showMarquee.
 * showMarquee sets animate and appends a copy of the head, then a one-shot timer removes the head
 * and clears animate. body reads animate to shift the row column up by one row and renders each
 * entry through vfor, so list and animate are the state the timers and view share.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class UserCenterScrollBox :
    QSBaseComposeView<UserCenterScrollBoxAttr, UserCenterScrollBoxEvent>() {

    /**
     * When true, body lifts the row column by one 30-unit row; showMarquee sets it and the slide
     * timer clears it.
     */
    private var animate by observable(false)

    private var showNum by observable(4)

    private var list : ObservableList<String> by observableList()

    /**
     * Repeating timer that drives each marquee step; viewDestroyed cancels it.
     */
    private val timer : Timer by lazy { Timer() }

    /**
     * Latest one-shot timer from showMarquee, replaced on each tick.
     */
    private var slideTimer : Timer? = null

    override fun createEvent() = UserCenterScrollBoxEvent()

    override fun createAttr() = UserCenterScrollBoxAttr()

    override fun created() {
        super.created()
        list.clear()
        list.addAll(listOf("1111111111111111111", "22222222222222222222", "333333333333333333333", "4444444444444444444", "5555555555555555555", "666666666666666666", "777777777777777", "888888888888888888"))
        // First tick after 2000 ms, then every 2000 ms; with the 1000 ms slide timer, each cycle
        // shifts for one second and rests for one.
        timer.schedule(2000, 2000){
            showMarquee()
        }
    }

    override fun viewDestroyed() {
        super.viewDestroyed()
        timer.cancel()
        slideTimer?.cancel()
    }

    private fun showMarquee() {
        animate = true
        // 将第一个元素移到列表末尾
        if (list.size > 0) {
            val firstItem = list[0]
            // Example: 8 items grow to 9, with the old head copied to index 8 and index 0
            // unchanged until the slide timer fires.
            list.add(firstItem)

            // Runs once after 1000 ms, once the 30-unit slide has had time to show. It then drops
            // the original head so the list is back to the same size with the old first item now
            // last. It is a separate Timer that viewDestroyed also cancels.
            slideTimer = Timer()
            slideTimer?.schedule(1000, 0){
                if (list.size > 0) {
                    list.removeAt(0)
                }
                animate = false
            }
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    width(pagerData.pageViewWidth)
                    height(ctx.scaleForDensity(200f))
                    alignItemsCenter()
                    backgroundColor(Color(0xFF4B2121))
                    // Clips rows that fall outside the box.
                    overflow(true)
                }

                View {
                    attr {
                        positionRelative()
                        width(pagerData.pageViewWidth * 0.65f)
                        overflow(true)
                    }

                    // 用于占位
                    addText {
                        attr {
                            text(" 12345")
                            fontSize(ctx.scaleForDensity(14f))
                            // This 30-unit height sizes the clipping parent to one row, matching
                            // each row's height and the animate offset.
                            height(ctx.scaleForDensity(30f))
                        }
                    }

                    View {
                        attr {
                            positionAbsolute()
                            // At -30 the second row is in view; after removeAt(0) that row becomes
                            // index 0 and top returns to 0, so the same text stays visible.
                            top(if (animate) -(ctx.scaleForDensity(30f)) else ctx.scaleForDensity(0f))
                            left(ctx.scaleForDensity(0f))
                        }

                        // Rebuilds rows whenever list changes, so both the append and the removal
                        // re-render.
                        vfor({
                            list
                        }) { item ->
                            View {
                                attr {
                                    height(ctx.scaleForDensity(30f))
                                }

                                addText {
                                    attr {
                                        text(item)
                                        fontSize(ctx.scaleForDensity(14f))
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
