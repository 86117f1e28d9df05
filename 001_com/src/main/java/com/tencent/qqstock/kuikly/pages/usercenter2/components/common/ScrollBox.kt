/*
 * Shows a vertical ticker of two rows drawn from attr.content. A 16 ms timer moves each row's top
 * offset up one unit per tick, from 36 to 10; the row holds at 10 for attr.stayTime, then moves on
 * to -16, where it jumps back to 36 with the next item. After the first cycle the rows run half a
 * cycle apart, so one holds at 10 while the other waits at 36. Starting goes through
 * resetAndStart, called from created() or from a delayed check in viewDidLoad(), and
 * viewDestroyed() cancels both member timers. body() reads the observable offsets, contents,
 * opacity and start, so each tick redraws the rows.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 滚动盒子组件
 * - 可以不断上移滚动滚动
 * - 上移滚出后已渲染内容会渲染新的
 */
internal class ScrollBox : QSBaseComposeView<ScrollBoxAttr, ScrollBoxEvent>() {

    /**
     * Offsets are before scaling and before attr.extraTop is added; 10 is the hold position and 36
     * the entry position below it.
     */
    var firstTop: Int by observable(10)
        private set
    var secondTop: Int by observable(36)
        private set
    /**
     * Shared by both rows: each reset adds one and loads item (idx + 1) % n. With n = 3 the rows
     * start on items 0 and 1, the first reset loads 2 and the second loads 0.
     */
    private var idx: Int = 0
    var firstContent: JSONObject by observable(JSONObject())
        private set
    var secondContent: JSONObject by observable(JSONObject())
        private set
    private val timer by lazy { Timer() }
    private val startTimer by lazy { Timer() }
    var start: Boolean by observable(false)
        private set
    var opacity: Float by observable(0.0f)
        private set
    /**
     * Remaining hold at the current stop; each 16 ms tick takes 10 off it, so a stayTime of 3000
     * holds a row for 300 ticks, about 4.8 s.
     */
    private var firstStayTime: Int = 0
    private var secondStayTime: Int = 0

    companion object {
        private const val TAG = "ScrollBox"
    }

    override fun createAttr(): ScrollBoxAttr {
        return ScrollBoxAttr()
    }

    override fun createEvent(): ScrollBoxEvent {
        return ScrollBoxEvent()
    }

    fun getViewWidth(): Float {
        // Width is 68 scaled units when the page is at least 207 scaled units wide, else 67.
        return this.scaleForDensity(if (pagerData.pageViewWidth >= this.scaleForDensity(207f)) 68f else 67f)
    }

    override fun created() {
        super.created()
        val now = DateTime.currentTimestamp()
        // Starts at once only for the box with index 0, and only once the page-visible time is set
        // and already past.
        if (attr.pageVisibleTime > 0 && now > attr.pageVisibleTime && attr.index == 0) {
            opacity = 1f
            resetAndStart()
        }
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        if (!start && attr.canScroll) {
            // Re-checks start when it fires, so a box already started by created() is not
            // restarted.
            Timer().schedule(100, 0) {
                if (!start) {
                    opacity = 1f
                    resetAndStart()
                }
            }
        }
    }


    override fun viewDestroyed() {
        super.viewDestroyed()
        startTimer.cancel()
        timer.cancel()
    }

    private fun startAnimate() {
        timer.schedule(16, 16) {
            // reset() sets start to false, so a tick that arrives after a reset cancels this timer
            // instead of moving the rows.
            if (!start) {
                timer.cancel()
                return@schedule
            }
            processFirstStep()
            processSecondStep()
        }
    }


    private fun processFirstStep() {
        // A row held at 10 only counts down its hold and does not move.
        if (firstTop == 10 && firstStayTime > 0) {
            firstStayTime -= 10
            return
        }

        // Having scrolled out at -16, the row takes the next item and re-enters at 36 with a full
        // hold, which it waits out while the other row holds at 10.
        if (firstTop == -16) {
            // reset
            val n = attr.content.length()
            idx += 1
            val newContentIndex = (idx + 1) % n
            firstContent = attr.content.optJSONObject(newContentIndex) ?: JSONObject()
            firstTop = 36
            firstStayTime = attr.stayTime
            KLog.i(TAG, "first reset: idx=$idx, newContentIndex=$newContentIndex")
        } else {
            if (firstTop == 36 && firstStayTime > 0) {
                firstStayTime -= 10
                return
            }
            // 每帧向上移动1px（16ms）
            if (firstStayTime <= 0) {
                // Reloading the hold once it has run out means the row carries a full hold into
                // its stop at 10.
                firstStayTime = attr.stayTime
            }
            // Going from 36 to 10 takes 26 ticks, the same as going from 10 to -16, which keeps
            // the two rows half a cycle apart.
            firstTop = firstTop - 1
        }
    }

    /**
     * Same steps as processFirstStep for the second row; running both in one tick keeps them in
     * step.
     */
    private fun processSecondStep() {
        if (secondTop == 10 && secondStayTime > 0) {
            secondStayTime -= 10
            return
        }
        if (secondTop == -16) {
            // reset
            val n = attr.content.length()
            idx += 1
            val newContentIndex = (idx + 1) % n
            secondContent = attr.content.optJSONObject(newContentIndex) ?: JSONObject()
            secondTop = 36
            secondStayTime = attr.stayTime
            KLog.i(TAG, "second reset: idx=$idx, newContentIndex=$newContentIndex")
        } else {
            // 每帧向上移动1px（16ms）
            if (secondTop == 36 && secondStayTime > 0) {
                secondStayTime -= 10
                return
            }
            if (secondStayTime <= 0) {
                secondStayTime = attr.stayTime
            }
            secondTop = secondTop - 1
        }
    }


    private fun reset() {
        timer.cancel()
        start = false
    }


    private fun resetAndStart() {
        // Stops any running animation before the rows are reloaded.
        reset()
        val n = attr.content.length()
        // With no items the box is not started, and body() keeps the static branch.
        if (n == 0) return
        idx = 0
        firstContent = attr.content.optJSONObject(idx % n) ?: JSONObject()
        firstTop = 10
        firstStayTime = attr.stayTime
        secondContent = attr.content.optJSONObject((idx + 1) % n) ?: JSONObject()
        secondTop = 36
        secondStayTime = attr.stayTime
        KLog.i(TAG, "resetAndStart: firstContent=${firstContent.optString("content", "")}, secondContent=${secondContent.optString("content", "")}")
        start = true
        // Rows are placed at once but begin moving 200 ms later.
        startTimer.schedule(200, 0) { startAnimate() }
    }

    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    backgroundColor(0L)
                    opacity(opacity)
                    width(getViewWidth())
                    flex(1f)
                    positionRelative()
                    overflow(true)
                }

                // 第一条内容
                vif({ start }) {
                    View {
                        attr {
                            positionAbsolute()
                            // Offsets are in unscaled units, so extraTop shifts both rows and the
                            // scaling is applied to the sum.
                            top(this@ScrollBox.scaleForDensity((firstTop + this@ScrollBox.attr.extraTop).toFloat()))
                        }
                        // onRenderItem maps an item to a builder that fills this row; if either
                        // the callback or its result is null, the row stays empty.
                        this@ScrollBox.event.onRenderItem?.invoke(firstContent)?.invoke(this)
                    }

                    // 第二条内容
                    View {
                        attr {
                            positionAbsolute()
                            top(this@ScrollBox.scaleForDensity((secondTop + this@ScrollBox.attr.extraTop).toFloat()))
                        }
                        this@ScrollBox.event.onRenderItem?.invoke(secondContent)?.invoke(this)
                    }
                }
                // Before starting, one still row is shown at the hold position with firstContent,
                // which is an empty JSONObject until resetAndStart loads an item.
                velse {
                    View {
                        attr {
                            top(this@ScrollBox.scaleForDensity((this@ScrollBox.attr.extraTop + 10).toFloat()))
                        }
                        this@ScrollBox.event.onRenderItem?.invoke(firstContent)?.invoke(this)
                    }
                }
            }
        }
    }
}

// The DSL entry the gold and list scrollers add the box by.
internal fun ViewContainer<*, *>.addScrollBox(init: ScrollBox.() -> Unit) {
    // A new ScrollBox is created for each call and is passed to addChild together with init.
    addChild(ScrollBox(), init)
}
