/*
 * Shows a refresh button above a bar chart of COUNT random values, each labelled with its value.
 * generaList fills the observable pointList, keeps the previous values in lastList and resets the
 * two timestamps. The canvas draw lambda blends each bar from its old to its new value by the
 * elapsed fraction of ANIMATION_DURATION. It reschedules itself every 16 ms by writing the
 * observable refreshTime until that fraction reaches 1. The labels are placed by hand from
 * barWidth, which the canvas writes on each draw.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.directives.vforIndex
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.SafeArea
import com.tencent.kuikly.core.views.View
import com.tencent.kuikly.core.views.compose.Button
import com.tencent.qqstock.kuikly.base.BasePager
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.random.Random

internal class ChartPage : BasePager() {

    /**
     * Bar values that drive both the canvas bars and the vforIndex labels; each is between -100.0
     * and 99.9.
     */
    private var pointList by observableList<Float>()

    override fun willInit() {
        super.willInit()
        generaList()
    }

    /**
     * Replaces every value in pointList. It is called once in willInit and again on each button
     * click.
     */
    private fun generaList() {
        // On the first call the list is empty, so lastList stays null and the first draw uses a
        // ratio of 1, with no animation.
        if (pointList.size > 0) {
            lastList = pointList.toList()
        }
        val list = mutableListOf<Float>()
        // nextInt(2000) gives 0..1999; dividing by 10 and subtracting 100 gives -100.0..99.9 in
        // steps of 0.1.
        repeat(COUNT) {
            list.add(
                Random.nextInt(2000) / 10f - 100
            )
        }
        pointList.clear()
        pointList.addAll(list)
        // Equal timestamps make the next draw start at ratio 0, showing the old bars. Writing the
        // observable refreshTime is what prompts that draw.
        updateTime = DateTime.currentTimestamp()
        refreshTime = updateTime
    }

    /**
     * Written by the canvas draw lambda and read by the label positions, so the labels line up
     * with bars drawn at the canvas's actual width.
     */
    private var barWidth by observable(0f)
    private var lastList: List<Float>? = null
    private var updateTime: Long = 0L
    private var refreshTime by observable(0L)

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            SafeArea {
                Button {
                    attr {
                        margin(10f)
                        size(100f, 40f)
                        highlightBackgroundColor(Color(0x33FF0000L))
                        border(Border(1f, BorderStyle.SOLID, Color.b()))
                        borderRadius(20f)
                        titleAttr { text("refresh") }
                    }
                    event {
                        click {
                            generaList()
                        }
                    }
                }
                View {
                    attr {
                        height(240f)
                    }
                    Canvas({
                        attr {
                            height(200f)
                            marginTop(20f)
                        }
                    }, { context, width, height ->
                        // Progress of the animation from the previous values to the current ones
                        val drawRatio = if (lastList == null)
                            // For example, 125 ms after a refresh the ratio is 125 / 250 = 0.5.
                            // Past 250 ms it is clamped to 1.
                            1f else (min(((refreshTime - updateTime) / ANIMATION_DURATION), 1f))
                        val barWidth = width / pointList.size
                        this@ChartPage.barWidth = barWidth
                        // The 200-unit value range spans the whole canvas height. The scale is
                        // negative because canvas y grows downward. With a height of 200, a value
                        // of 50 reaches y = 100 - 50 = 50.
                        val unit = -height / 200f
                        val base = height / 2
                        pointList.forEachIndexed { index, value ->
                            var currentValue = value
                            if (drawRatio != 1f) {
                                val lastValue = lastList!![index]
                                // Linear blend: when the old value is 50, the new value is -30 and
                                // the ratio is 0.5, the result is (-80) * 0.5 + 50 = 10.
                                currentValue = (currentValue - lastValue) * drawRatio + lastValue
                            }
                            context.fillStyle(
                                if (currentValue > 0) {
                                    Color.c()
                                } else {
                                    Color.d()
                                }
                            )
                            // The 2 px offset and the width reduced by 4 leave a 2 px gap on each
                            // side of every bar.
                            context.drawBar(
                                2 + index * barWidth, base, barWidth - 4, currentValue * unit
                            )
                        }
                        // Each timeout updates refreshTime, so the following draw sees a larger
                        // ratio. Once the ratio reaches 1, no further timeout is set.
                        if (drawRatio < 1f) {
                            setTimeout(16) {
                                refreshTime = DateTime.currentTimestamp()
                            }
                        }
                    })
                    vforIndex({
                        pointList
                    }, { value, index, _ ->
                        addText {
                            attr {
                                val width = value > 0
                                // Row zero sits at 20 + 100 = 120, from the canvas margin plus
                                // half its height, with one unit per value. A positive label
                                // therefore ends just above its bar top, and a negative label
                                // starts at its bar bottom. Labels show the final values, not the
                                // animated ones.
                                absolutePosition(
                                    top = (if (width) 110 else 120) - value,
                                    left = barWidth * index - 10
                                )
                                size(barWidth + 10 * 2, 10f)
                                fontSize(8f)
                                color(if (value > 0) Color.c() else Color.d())
                                text(value.formatFloat(1))
                                textAlignCenter()
                            }
                        }
                    })
                }
            }
        }
    }

    companion object {
        const val COUNT = 20
        const val ANIMATION_DURATION = 250f

        /**
         * Traces and fills a w-by-h rectangle from (x, y). A negative h extends it upward, which
         * is how positive values are drawn.
         */
        fun CanvasContext.drawBar(x: Float, y: Float, w: Float, h: Float) {
            beginPath()
            moveTo(x, y)
            lineTo(x + w, y)
            lineTo(x + w, y + h)
            lineTo(x, y + h)
            closePath()
            fill()
        }

        /**
         * Truncates toward zero for the integer part and rounds the remainder to digits places.
         * For example, 3.96 with 1 digit gives fraction 10, which carries to "4.0".
         */
        fun Float.formatFloat(digits: Int): String {
            require(digits >= 0)
            if (digits == 0) {
                return this.roundToInt().toString()
            }
            var quantity = this.toInt()
            val decimal = this - quantity
            var fraction = abs(((decimal * 10.0.pow(digits)).roundToInt()))
            // A fraction rounded up to a whole unit carries into the integer part
            if (fraction >= 10.0.pow(digits)) {
                quantity += if (this < 0) -1 else 1
                fraction = 0
            }
            // An integer part of 0 prints with no sign, so the "-" is added by hand. For example,
            // -0.3 gives quantity 0 and fraction 3, which prints as "-0.3".
            return ((if (quantity == 0 && this < 0) "-" else "") + quantity
                    + "."
                    + (fraction.toString()
                .padStart(digits, '0')))
        }

        /**
         * Writes a whole number with no decimals, with at least [digits] digits, e.g. 12 with 2 gives "12".
         */
        fun formatInt(value: Int, digits: Int): String =
            (if (value < 0) "-" else "") + abs(value).toString().padStart(digits, '0')

        /**
         * Same steps as formatFloat, applied to a Double. For example, 2.05 with 2 digits gives
         * fraction 5, padded to "05", which prints as "2.05".
         */
        fun Double.formatDouble(digits: Int): String {
            require(digits >= 0)
            if (digits == 0) {
                return this.roundToInt().toString()
            }
            var quantity = this.toInt()
            val decimal = this - quantity
            var fraction = abs(((decimal * 10.0.pow(digits)).roundToInt()))
            // A fraction rounded up to a whole unit carries into the integer part
            if (fraction >= 10.0.pow(digits)) {
                quantity += if (this < 0) -1 else 1
                fraction = 0
            }
            return ((if (quantity == 0 && this < 0) "-" else "") + quantity
                    + "."
                    + (fraction.toString()
                .padStart(digits, '0')))
        }
    }
}
