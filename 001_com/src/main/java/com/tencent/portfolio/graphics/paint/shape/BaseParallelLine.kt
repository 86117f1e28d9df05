/*
 * Shared behaviour for four-point parallel-line shapes: points 0 and 1 fix the first line, point 3
 * is kept at their midpoint, and point 2 lies on the second line. Dragging point 3 moves the first
 * line as a whole; dragging any other point is left to Shape. Subclasses build the line elements,
 * then postCreateElements passes their slope to the two diamond handles. When the shape is focused
 * and a point lies outside the chart rect, the points are placed again inside it.
 */
package com.tencent.portfolio.graphics.paint.shape

import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.DiamondOpPointElement
import com.tencent.portfolio.graphics.paint.element.LineElement
import com.tencent.portfolio.graphics.paint.element.OpPointElement
import com.tencent.portfolio.graphics.paint.tools.MathTool
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

import org.json.JSONArray
import kotlin.math.abs

abstract class BaseParallelLine(shapeType: Int, opPoints: Array<OpPoint>, coordinate: GraphCoordinate?, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum) : Shape(shapeType, opPoints, coordinate, colorEnum, widthEnum) {
    /**
     * Every op point except the last is serialized with its index. With four points the skipped
     * one is the midpoint handle, which calculateOpPointPosition rebuilds from points 0 and 1.
     */
    protected override fun genAllOpPointsServerData(): JSONArray {
        val opPointsServer = JSONArray()
        for (i in opPoints.indices) {
            if (i < opPoints.size - 1) {
                val oneOpPoint = genOneOpPointServerData(opPoints[i], i)
                opPointsServer.put(oneOpPoint)
            }
        }
        return opPointsServer
    }

    override fun calculateOpPointPosition() {
        if (opPoints.size != 4) return
        super.calculateOpPointPosition()
        // Set after super so it uses the new positions of points 0 and 1: (100,50) and (300,150)
        // give (200,100).
        opPoints[3].point.x = (opPoints[0].point.x + opPoints[1].point.x) / 2
        opPoints[3].point.y = (opPoints[0].point.y + opPoints[1].point.y) / 2
    }

    override fun onOpPointDragged(focusedOpPoint: OpPoint, src: Point, dest: Point, coordinate: GraphCoordinate) {
        // Only the midpoint handle is handled here; dragging point 2 also goes to Shape.
        if (focusedOpPoint != opPoints[3]) {
            super.onOpPointDragged(focusedOpPoint, src, dest, coordinate)
            return
        }
        if (locked) return
        // Points 0, 1 and 3 move by the same delta, so the line keeps its slope and point 3 stays
        // its midpoint. Each config point is rewritten from the new pixel position, or kept when
        // the conversion yields null.
        for (opPoint in arrayOf(opPoints[0], opPoints[1], opPoints[3])) {
            if (opPointHorizontalDragAllowed()) {
                opPoint.point.x += (dest.x - src.x)
            }
            if (opPointVerticalDragAllowed()) {
                opPoint.point.y += (dest.y - src.y)
            }
            val configPoint = OpPointTool.convertPhysicsPointToOpConfigPoint(opPoint.point, coordinate)
            if (configPoint != null) {
                opPoint.configPoint.time = configPoint.time
                opPoint.configPoint.xOffset = configPoint.xOffset
                opPoint.configPoint.price = configPoint.price
            }
        }
        // Point 2 stays put, so its x gap to point 0 is stored again in chart steps: a 60px gap
        // with stepX 12 gives 5.0.
        opPoints[2].configPoint.stepCntToAnchor = (opPoints[2].point.x - opPoints[0].point.x).toDouble() / coordinate.stepX
        timestamp = System.currentTimeMillis()
        dirty = true
        updateElementsWhenOpPointDragged()
    }

    override fun createOpElements(): MutableList<AbstractShapeElement> {
        val opElements = mutableListOf<AbstractShapeElement>()
        for (i in opPoints.indices) {
            val opPoint: AbstractShapeElement
            // For four points, indices 2 and 3 get diamond handles and all others get plain ones.
            opPoint = if (i == opPoints.size - 1 || i == opPoints.size - 2) {
                DiamondOpPointElement(opPoints[i])
            } else {
                OpPointElement(opPoints[i])
            }
            opElements.add(opPoint)
        }
        return opElements
    }

    /**
     * 由于需要传递参数: 平行线的斜率, 所以需要在子类构造元素集合之后做后处理
     */
    override fun postCreateElements() {
        // The slope (first of the pair) of the last line element goes to both diamond handles, or
        // null when there is no slope pair. Each index is type-checked before the cast.
        if (elements[elements.size - 1] is LineElement) {
            val lastElement = elements[elements.size - 1] as LineElement
            val slopParams = MathTool.slopLineParams(lastElement.srcPoint, lastElement.destPoint)
            if (elements[2] is DiamondOpPointElement) {
                (elements[2] as DiamondOpPointElement).k = slopParams?.first
            }
            if (elements[3] is DiamondOpPointElement) {
                (elements[3] as DiamondOpPointElement).k = slopParams?.first
            }
        }
    }

    /**
     * Nothing changes when every point is inside the rect. Otherwise the first line's crossings
     * with the rect decide the new positions, then a second set of crossings that uses point 2; if
     * both are null, nothing moves.
     */
    override fun adjustOpPointBoundWhenFocused() {
        if (opPoints.size != 4) return
        val rect = coordinate?.rect ?: return
        val inBoundArr = arrayOfNulls<Boolean>(4)
        inBoundArr[0] = true
        inBoundArr[1] = true
        inBoundArr[2] = true
        inBoundArr[3] = true
        var allInBound = true
        for (index in 0 until opPoints.size) {
            inBoundArr[index] = MathTool.rectContainsPoint(opPoints[index].point, rect.left, rect.top, rect.right, rect.bottom)
            if (!inBoundArr[index]!!) allInBound = false
        }
        if (allInBound) return // 所有锚点在图区范围内的话, 没有校准必要
        // A null pair is treated below as the no-slope case.
        val lineParams = MathTool.slopLineParams(opPoints[0].point, opPoints[1].point)
        val topRightBottomLeftCrossPoints = MathTool.lineRectCrossPoints(opPoints[0].point, opPoints[1].point, rect)
        val bottomRightTopLeftCrossPoints = MathTool.lineRectCrossPoints(opPoints[0].point, opPoints[1].point, opPoints[2].point, rect)
        when {
            topRightBottomLeftCrossPoints != null -> {
                // Points 0 and 1 go to the quarter and three-quarter marks of the visible chord,
                // and point 3 to its middle. Crossings (0,0) and (400,200) give (100,50),
                // (300,150) and (200,100).
                val leftCrossPoint = topRightBottomLeftCrossPoints.first
                val rightCrossPoint = topRightBottomLeftCrossPoints.second
                //计算结果: 第1 2锚点(左右锚点)
                opPoints[0].point.x = (leftCrossPoint.x + (rightCrossPoint.x - leftCrossPoint.x) / 4f)
                opPoints[0].point.y = (leftCrossPoint.y + (rightCrossPoint.y - leftCrossPoint.y) * 1f / 4f)
                opPoints[1].point.x = (leftCrossPoint.x + (rightCrossPoint.x - leftCrossPoint.x) * 3f / 4f)
                opPoints[1].point.y = (leftCrossPoint.y + (rightCrossPoint.y - leftCrossPoint.y) * 3f / 4f)
                opPoints[3].point.x = (opPoints[0].point.x + opPoints[1].point.x) / 2
                opPoints[3].point.y = (opPoints[0].point.y + opPoints[1].point.y) / 2
                // With a slope, point 2 is recomputed from the new midpoint; without one, it only
                // takes the midpoint's height.
                if (lineParams != null) {
                    /*
                    计算结果: 第三锚点(中间垂直拖动点)
                    由左右锚点中点M和斜率lineParams求得
                    */
                    MathTool.updateParalleLineOpFootPoint(lineParams, opPoints[3].point, opPoints[2].point)
                } else {
                    opPoints[2].point.y = opPoints[3].point.y
                }
                //计算configPoint
                for (opPoint in opPoints) {
                    // Pixel positions were replaced, so every point is converted back to chart
                    // data.
                    updateConfigPointAfterAdjustOpPointBound(opPoint, coordinate!!) //说明当前的绘图区域没有包含configPoint
                }
            }
            bottomRightTopLeftCrossPoints != null -> {
                // Here point 2 is placed first, at the middle of the two crossings, and the first
                // line follows it.
                val bottomCrossPoint = bottomRightTopLeftCrossPoints.first
                val topCrossPoint = bottomRightTopLeftCrossPoints.second
                //计算结果: 第三锚点(中间垂直拖动点)
                opPoints[2].point.x = (bottomCrossPoint.x + topCrossPoint.x) / 2
                opPoints[2].point.y = (bottomCrossPoint.y + topCrossPoint.y) / 2
                if (lineParams != null) {
                    // Offsets from point 3 are saved so points 0 and 1 keep their spacing after
                    // point 3 is moved. Their y is then put on the line of slope k through point
                    // 3: y = y3 + k(x - x3).
                    val xLeft = opPoints[0].point.x - opPoints[3].point.x
                    val xRight = opPoints[1].point.x - opPoints[3].point.x
                    MathTool.updateParalleLineOpFootPoint(lineParams, opPoints[2].point, opPoints[3].point)
                    opPoints[0].point.x = (opPoints[3].point.x + xLeft)
                    opPoints[1].point.x = (opPoints[3].point.x + xRight)
                    if (!(abs(lineParams.first) < 1e-6f)) {
                        opPoints[0].point.y = (opPoints[3].point.y - opPoints[3].point.x * lineParams.first + lineParams.first * opPoints[0].point.x)
                        opPoints[1].point.y = (opPoints[3].point.y - opPoints[3].point.x * lineParams.first + lineParams.first * opPoints[1].point.x)
                    }
                } else {
                    // No slope: point 3 takes point 2's height, and points 0 and 1 move by the
                    // same amount.
                    val yTop = opPoints[0].point.y - opPoints[3].point.y
                    val yBottom = opPoints[1].point.y - opPoints[3].point.y
                    opPoints[3].point.y = opPoints[2].point.y
                    opPoints[0].point.y = opPoints[3].point.y + yTop
                    opPoints[1].point.y = opPoints[3].point.y + yBottom
                }
                //计算configPoint
                for (opPoint in opPoints) {
                    updateConfigPointAfterAdjustOpPointBound(opPoint, coordinate!!) //说明当前的绘图区域没有包含configPoint
                }
            }
        }
    }
}
