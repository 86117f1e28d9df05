/*
 * Turns one pair of divergence cross points into pixel elements for a single divergence marker.
 * Construction runs in a fixed order: first the two extreme-price points are mapped to pixels
 * through the shared coordinate, then the element list is built from them. The coordinate must
 * therefore be updated before a shape is created. The list holds a tinted background band, a line
 * between the two extreme prices and a line between the two indicator points, and drawMe paints
 * them in that order, clipped to the price and indicator areas.
 */
package com.tencent.portfolio.graphics.indicator.macd.graph

import android.graphics.Canvas
import com.tencent.portfolio.graphics.indicator.macd.DivergencePointPair
import com.tencent.portfolio.graphics.indicator.macd.MacdCrossPointType
import com.tencent.portfolio.graphics.indicator.macd.data.MacdDivergenceCoordinate
import com.tencent.portfolio.graphics.indicator.macd.graph.element.AbstractMacdDivergenceElem
import com.tencent.portfolio.graphics.indicator.macd.graph.element.MacdDiverGencePriceLineElem
import com.tencent.portfolio.graphics.indicator.macd.graph.element.MacdDivergenceBgElem
import kotlin.math.max

/**
 * 顶底背离区域的绘制形状
 */
class MacdDivergenceShape(
    private val crossPointPair: DivergencePointPair,
    private val coordinate: MacdDivergenceCoordinate
) {
    /**
     * Pixel ends of the price line: x1 and y1 come from the current cross point's extreme, x2 and
     * y2 from the previous one. Each is null when its index is negative or the price area is
     * missing.
     */
    var x1: Float? = null
    var y1: Float? = null
    var x2: Float? = null
    var y2: Float? = null
    val elements = ArrayList<AbstractMacdDivergenceElem>()

    init {
        initPricelinePoint()
        createElements()
    }

    private fun initPricelinePoint() {
        x1 = transformKlineIdxToX(crossPointPair.curCrossPoint.extremePriceIdx, coordinate)
        y1 = transformPriceToY(crossPointPair.curCrossPoint.extremePrice, coordinate)
        x2 = transformKlineIdxToX(crossPointPair.lastCrossPoint.extremePriceIdx, coordinate)
        y2 = transformPriceToY(crossPointPair.lastCrossPoint.extremePrice, coordinate)
    }

    private fun transformKlineIdxToX(idx: Int, coordinate: MacdDivergenceCoordinate): Float? {
        return if (idx < 0) {
            null
        } else {
            // Bars are stepX apart, counted from the left-edge bar. With startPointCenterX 10,
            // startPointIndex 100 and stepX 5, index 104 maps to 10 + 4 * 5 = 30, and bars left of
            // the screen map below startPointCenterX.
            coordinate.startPointCenterX + (idx - coordinate.startPointIndex) * coordinate.stepX
        }
    }

    private fun transformPriceToY(price: Double, coordinate: MacdDivergenceCoordinate): Float? {
        val rect = coordinate.rect ?: return null
        // Higher prices sit nearer the top. With top 0, height 200, highest 12 and lowest 10, each
        // price unit is 100 px, so price 11 maps to y 100.
        val yUnitDis = rect.height() / (coordinate.highestPrice - coordinate.lowestPrice)
        return (rect.top + (coordinate.highestPrice - price) * yUnitDis).toFloat()
    }

    private fun createElements() {
        // If any area or endpoint is missing, the list stays empty and the shape draws nothing.
        val coordinateRect = coordinate.rect ?: return
        val coordinateZhibiaoRect = coordinate.zhibiaoRect ?: return
        val x1 = this.x1 ?: return
        val y1 = this.y1 ?: return
        val x2 = this.x2 ?: return
        val y2 = this.y2 ?: return

        elements.clear()

        // 背景
        val rightX = transformKlineIdxToX(crossPointPair.curCrossPoint.idx, coordinate)
        // When the current cross index is negative, only the background is dropped; both lines are
        // still added.
        if (rightX != null) {
            // The left edge is clamped to the price area, so a band that starts off-screen begins
            // at the visible edge. The band spans from the price area's top to the indicator
            // area's bottom.
            val bgElement = MacdDivergenceBgElem(
                left = max(x2, coordinateRect.left),
                top = coordinateRect.top,
                right = rightX,
                bottom = coordinateZhibiaoRect.bottom,
                isBottomDivergence = crossPointPair.curCrossPoint.type == MacdCrossPointType.GOLDEN_CROSS
            )
            elements.add(bgElement)
        }

        // 股价的连线
        val pricelineElement = MacdDiverGencePriceLineElem(
            x1 = x1,
            y1 = y1,
            x2 = x2,
            y2 = y2,
            isBottomDivergence = crossPointPair.curCrossPoint.type == MacdCrossPointType.GOLDEN_CROSS
        )
        elements.add(pricelineElement)

        // 指标上的连线
        val zhibiaoLineElement = MacdDiverGencePriceLineElem(
            x1 = crossPointPair.curCrossPoint.x.toFloat(),
            y1 = crossPointPair.curCrossPoint.y.toFloat(),
            x2 = crossPointPair.lastCrossPoint.x.toFloat(),
            y2 = crossPointPair.lastCrossPoint.y.toFloat(),
            isBottomDivergence = crossPointPair.curCrossPoint.type == MacdCrossPointType.GOLDEN_CROSS
        )
        elements.add(zhibiaoLineElement)
    }

    fun drawMe(canvas: Canvas) {
        val coordinateRect = coordinate.rect ?: return
        val coordinateZhibiaoRect = coordinate.zhibiaoRect ?: return
        canvas.save()
        canvas.clipRect(
            coordinateRect.left,
            coordinateRect.top,
            coordinateRect.right,
            coordinateZhibiaoRect.bottom
        )
        elements.forEach {
            it.drawMe(canvas)
        }
        canvas.restore()
    }
}
