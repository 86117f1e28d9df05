/*
 * Draws an 11-bar chart on a Canvas, with a number label above each bar and a fixed range label
 * below it, and fills it with new random values on every click. generaList copies the current
 * values into lastList, refills the observable pointList, and sets updateTime and refreshTime to
 * the same timestamp. The Canvas draw callback turns the time between refreshTime and updateTime
 * into a 0–1 progress value and moves each bar from its old height to its new one. While progress
 * is below 1, it schedules a 16 ms timeout that updates the observable refreshTime, which makes
 * the canvas draw again. The canvas draw also sets barWidth, which the text labels read to place
 * themselves.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.min
import kotlin.random.Random

class HsDaPanChartView : ComposeView<HsDaPanChartViewAttr, HsDaPanChartViewEvent>() {

    companion object {

        const val DRAW_VIEW_HEIGHT = 100f
        /**
         * Index lookups for colors and labels cover cases 0 to 10, which matches this count.
         */
        const val COUNT = 11
        const val ANIMATION_DURATION = 500f

        /**
         * Traces the four corners and fills them; a negative height extends the rectangle upward
         * from top.
         */
        fun CanvasContext.drawRect(left: Float, top: Float, width: Float, height: Float) {
            beginPath()
            moveTo(left, top)
            lineTo(left + width, top)
            lineTo(left + width, top + height)
            lineTo(left, top + height)
            closePath()
            fill()
        }

        /**
         * digits is ignored; the value is cut toward zero, so 42.9 becomes "42".
         */
        fun formatValue(value: Float, digits: Int): String {
            return value.toInt().toString()
        }
    }

    private var pointList: ObservableList<Float> by observableList()
    private var barWidth: Float by observable(0f)

    /**
     * Stays null until the second generation, so the first draw shows final heights with no
     * animation.
     */
    private var lastList: List<Float>? = null
    private var updateTime = 0L
    private var maxValue = 0f
    private var refreshTime by observable(0L)

    override fun willInit() {
        super.willInit()
        generaList()
    }

    fun generaList() {
        // The snapshot has to be taken before clear(), or the old values are lost.
        if (pointList.size > 0) {
            lastList = pointList.toList()
        }
        val newList = mutableListOf<Float>()
        for (i in 0 until COUNT) {
            // nextInt(1, 100) gives whole values from 1 to 99, stored as floats.
            newList.add((Random.nextInt(1, 100) / 1f))
        }
        pointList.clear()
        pointList.addAll(newList)
        maxValue = newList.max()
        updateTime = DateTime.currentTimestamp()
        // Starting with elapsed time 0 restarts the animation at 0%, and the observable write
        // causes a redraw.
        refreshTime = updateTime
    }

    override fun createEvent(): HsDaPanChartViewEvent {
        return HsDaPanChartViewEvent()
    }

    override fun createAttr(): HsDaPanChartViewAttr {
        return HsDaPanChartViewAttr()
    }

    /**
     * Bars run from limit-up (0) through flat (5) to limit-down (10): red shades, then grey, then
     * green shades.
     */
    private fun getBarColor(index: Int): Color {
        return when (index) {
            0 -> Color(0xFFFCEBEB)
            1 -> Color(0xFFFAD6D6)
            2 -> Color(0xFFF5AEAE)
            3 -> Color(0xFFEB5D5D)
            4 -> Color(0xFFE63535)
            5 -> Color(0xFF98A0B3)
            6 -> Color(0xFF1CAA3C)
            7 -> Color(0xFF49BB63)
            8 -> Color(0xFF76CC8A)
            9 -> Color(0xFFD1EED8)
            10 -> Color(0xFFE8F6EB)
            else -> Color(0xFF4774B3)
        }
    }

    private fun getBarTextColor(index: Int): Color {
        return when (index) {
            0, 1, 2, 3, 4 -> Color(0xFFE63535)
            5 -> Color(0xFF7A8499)
            else -> Color(0xFF1CAA3C)
        }
    }

    private fun getBarSubIndicatorText(index: Int): String {
        return when (index) {
            0 -> "涨停"
            1 -> ">7%"
            2 -> "7~5%"
            3 -> "5~2%"
            4 -> "2~0%"
            5 -> "平"
            6 -> "0~2%"
            7 -> "2~5%"
            8 -> "5~7%"
            9 -> "7%<"
            10 -> "跌停"
            else -> ""
        }
    }

    private fun getBarSubIndicatorTextColor(index: Int): Color {
        return when (index) {
            0 -> Color(0xFFE63535)
            10 -> Color(0xFF1CAA3C)
            else -> Color(0xFF7A8499)
        }
    }

    override fun body(): ViewBuilder {
        return {
            event {
                click {
                    generaList()
                }
            }

            View {
                attr {
                    height(140f)
                }

                Canvas({
                    attr {
                        height(DRAW_VIEW_HEIGHT)
                        marginTop(20f)
                    }
                }) { canvasContext, width, height ->
                    // Animation progress from the previous values to the new ones (1 = finished)
                    val percentage = if (lastList == null) {
                        1f
                    } else {
                        // For example, 250 ms elapsed gives 250 / 500 = 0.5; anything over 500 ms
                        // is capped at 1.
                        min((refreshTime - updateTime) / ANIMATION_DURATION, 1f)
                    }
                    val itemWidth = width / pointList.size
                    barWidth = itemWidth
                    // Negative, so bars grow upward; a value of 99 in a 100 px canvas draws 99 px
                    // tall.
                    val valueLength = -height / 100f

                    fun drawLine(index: Int, value: Float) {
                        canvasContext.fillStyle(getBarColor(index))
                        // A 4 px inset on each side leaves a gap between bars; rectangles start at
                        // the canvas bottom.
                        canvasContext.drawRect(4 + index * itemWidth, height, itemWidth - 8, value * valueLength)
                    }

                    pointList.forEachIndexed { index, item ->
                        if (percentage != 1f) {
                            // Safe to index because lastList and pointList both hold COUNT
                            // entries.
                            val lastValue = lastList!![index]
                            // Linear interpolation: old 20, new 60, progress 0.5 gives 40.
                            val currentValue = (item - lastValue) * percentage + lastValue
                            drawLine(index, currentValue)
                        } else {
                            drawLine(index, item)
                        }
                    }

                    // Each redraw schedules the next one until progress reaches 1, which ends the
                    // loop.
                    if (percentage < 1f) {
                        setTimeout(16) {
                            refreshTime = DateTime.currentTimestamp()
                        }
                    }
                }

                vforIndex({ pointList }) { value, index, _ ->
                    addText {
                        attr {
                            // Each label extends 10 px past the bar on both sides, so a wide
                            // number still centers over its bar.
                            val left = barWidth * index - 10f
                            // The canvas spans y 20 to 120, so a bar's top is at 120 − value, and
                            // the 10 px label sits just above it. Labels use the final value, not
                            // the animated height.
                            val top = (if (value > 0) 110 else 120) - value
                            absolutePosition(top, left)
                            size(barWidth + 2 * 10f, 10f)
                            fontSize(9f)
                            color(getBarTextColor(index))
                            text(formatValue(value, 0))
                            textAlignCenter()
                        }
                    }
                }

                vforIndex({ pointList }) { _, index, _ ->
                    addText {
                        attr {
                            val left = barWidth * index - 10f
                            // Placed just below the canvas bottom at 120.
                            val top = 127f
                            absolutePosition(top, left)
                            size(barWidth + 2 * 10f, 10f)
                            fontSize(9f)
                            color(
                                getBarSubIndicatorTextColor(index)
                            )
                            text(getBarSubIndicatorText(index))
                            textAlignCenter()
                        }
                    }
                }
            }
        }
    }


}

/**
 * Adds a new chart as a child of this container and runs init on it.
 */
fun ViewContainer<*, *>.HsDaPanChart(init: HsDaPanChartView.() -> Unit) {
    addChild(HsDaPanChartView(), init)
}
