/*
 * Draws one horizontal bar split into three slanted segments, each as wide as its value's share of
 * the total. On init, generaList fills pointList with random values and stores their total in
 * sumValue. body builds a view and a canvas of height attr.barHeight. The canvas callback walks
 * pointList, picks each segment's colour through getBarColor and draws it with fillQuad. The
 * segment math relies on pointList holding exactly three entries and on sumValue matching their
 * sum.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.datetime.DateTime
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.View
import kotlin.random.Random

class HsjZdpView : ComposeView<HsjZdpViewAttr, HsjZdpViewEvent>() {

    /**
     * Divisor for every segment's share of the width; generaList keeps it in step with pointList.
     */
    var sumValue = 0
    private var updateTime = 0L
    var pointList: ObservableList<Int> by observableList()
        private set
    private var refreshTime by observable(0L)

    /**
     * Filling the data before the first render gives the canvas values to draw.
     */
    override fun willInit() {
        super.willInit()
        // 模拟生成数据逻辑
        generaList()
    }

    companion object {

        /**
         * Points are visited top-left, top-right, bottom-right, bottom-left, so the path follows
         * the outline and never crosses itself.
         */
        fun CanvasContext.fillQuad(
            topLeft: Pair<Float, Float>,
            topRight: Pair<Float, Float>,
            bottomLeft: Pair<Float, Float>,
            bottomRight: Pair<Float, Float>,
        ) {
            beginPath()
            moveTo(topLeft.first, topLeft.second)
            lineTo(topRight.first, topRight.second)
            lineTo(bottomRight.first, bottomRight.second)
            lineTo(bottomLeft.first, bottomLeft.second)
            closePath()
            fill()
        }
    }

    /**
     * The value ranges keep the total at least 32 (1+30+1), so the divisions in body never divide
     * by zero.
     */
    private fun generaList() {
        val list = mutableListOf<Int>().apply {
            add(Random.nextInt(from = 1, until = 3000))
            add(Random.nextInt(from = 30, until = 100))
            add(Random.nextInt(from = 1, until = 3000))
        }

        // Clearing first keeps the list at exactly three entries, even across repeated calls.
        pointList.clear()
        pointList.addAll(list)
        sumValue = list.sum()

        updateTime = DateTime.currentTimestamp()

        refreshTime = updateTime
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        // Captures the view, because inside the returned lambdas this refers to the builder
        // receivers.
        val ctx = this
        return {
            View {
                attr {
                    height(ctx.attr.barHeight)
                }
                Canvas(
                    {
                        attr {
                            height(ctx.attr.barHeight)
                        }
                    }, { context, width, height ->
                        ctx.pointList.forEachIndexed { index, i ->
                            val space = width * 0.01f
                            context.fillStyle(ctx.getBarColor(index))
                            // Each segment is a parallelogram whose top edge is shifted right by
                            // height, which gives the slant, and a gap of space separates
                            // neighbours. Example with width 300, height 6 and values 1000, 50,
                            // 450 (sum 1500): segment 0 spans 0 to 197 at the bottom and 0 to 203
                            // at the top; segment 1 spans 200 to 210 at the bottom and 206 to 216
                            // at the top; segment 2 spans 213 to 300 at the bottom and 219 to 300
                            // at the top.
                            when (index) {
                                0 -> {
                                    context.fillQuad(
                                        Pair(0f, 0f),
                                        Pair(width * (ctx.pointList[0] / ctx.sumValue.toFloat()) + height - space, 0f),
                                        Pair(0f, height),
                                        Pair(width * (ctx.pointList[0] / ctx.sumValue.toFloat()) - space, height),
                                    )
                                }

                                1 -> {
                                    context.fillQuad(
                                        Pair(width * (ctx.pointList[0] / ctx.sumValue.toFloat()) + height, 0f),
                                        Pair(
                                            width * ((ctx.pointList[0] + ctx.pointList[1]) / ctx.sumValue.toFloat()) + height,
                                            0f
                                        ),
                                        Pair(width * (ctx.pointList[0] / ctx.sumValue.toFloat()), height),
                                        Pair(width * ((ctx.pointList[0] + ctx.pointList[1]) / ctx.sumValue.toFloat()), height),
                                    )
                                }

                                else -> {
                                    // This last segment always ends at the full width, so it takes
                                    // up any rounding left by the earlier ratios.
                                    context.fillQuad(
                                        Pair(
                                            width * ((ctx.pointList[0] + ctx.pointList[1]) / ctx.sumValue.toFloat()) + height + space,
                                            0f
                                        ),
                                        Pair(width, 0f),
                                        Pair(
                                            width * ((ctx.pointList[0] + ctx.pointList[1]) / ctx.sumValue.toFloat()) + space,
                                            height
                                        ),
                                        Pair(width, height),
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }

    override fun createEvent(): HsjZdpViewEvent {
        return HsjZdpViewEvent()
    }

    override fun createAttr(): HsjZdpViewAttr {
        return HsjZdpViewAttr()
    }

    /**
     * 根据Point 下标获取柱条颜色
     * @param pointIndex
     */
    fun getBarColor(pointIndex: Int): Color {
        // Indexes 0 and 1 each get their own colour, and every other index shares the third.
        val color = when (pointIndex) {
            0 -> Color(0xFFE63535)
            1 -> Color(0xFF98A0B3)
            else -> Color(0xFF1CAA3C)
        }
        return color
    }
}

/**
 * Adds a bar view as a child and runs init on it, for example to set its attributes.
 */
fun ViewContainer<*, *>.HsjZdp(init: HsjZdpView.() -> Unit) {
    addChild(HsjZdpView(), init)
}
