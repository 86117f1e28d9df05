/*
 * Builds TextMarkup shapes from two operation points. The points either come from the caller or
 * are generated around a randomly shifted copy of the chart rectangle. The text size and content
 * last passed to either createShape overload are kept in fields, and createOpPoints reads them to
 * measure the label width when placing the anchor. Both paths end in makeShape, which rejects any
 * point list that is not exactly two long, and only the coordinate path stamps the shape with the
 * current time.
 */
package com.tencent.portfolio.graphics.paint.incubator

import android.graphics.Paint
import android.graphics.RectF
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.element.TextElement
import com.tencent.portfolio.graphics.paint.shape.OpPoint
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.shape.TextMarkup
import com.tencent.portfolio.graphics.paint.tools.OpPointTool

class TextMarkupIncubator : ShapeIncubator() {

    /**
     * Starts from the shared ShapeConfig value and is replaced by every non-null text size handed
     * to createShape; while it is null, the paint keeps its default size when measuring.
     */
    private var textSizeEnum: TextStyle.TextSizeEnum? = ShapeConfig.textSizeEnum
    private var textContent: String = "请点击添加标注"

    private fun makeShape(
        opPoints: Array<OpPoint>,
        coordinate: GraphCoordinate?,
        colorEnum: LineStyle.LineColorEnum,
        widthEnum: LineStyle.LineWidthEnum,
        textSizeEnum: TextStyle.TextSizeEnum?,
        textContent: String?
    ): Shape? {
        // Exactly two points are accepted, the anchor first and then the base point; any other
        // count gives no shape.
        if (opPoints.size != 2) return null
        return TextMarkup(opPoints[0], opPoints[1], coordinate, colorEnum, widthEnum, textSizeEnum, textContent)
    }

    override fun createShape(opPoints: Array<OpPoint>, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum, textSizeEnum: TextStyle.TextSizeEnum?, textContent: String?): Shape? {
        if (textSizeEnum != null) this.textSizeEnum = textSizeEnum
        if (textContent != null) this.textContent = textContent
        return makeShape(opPoints, null, colorEnum, widthEnum, textSizeEnum, textContent)
    }

    override fun createShape(coordinate: GraphCoordinate, colorEnum: LineStyle.LineColorEnum, widthEnum: LineStyle.LineWidthEnum, textSizeEnum: TextStyle.TextSizeEnum?, textContent: String?): Shape? {
        // The fields must be updated before createOpPoints runs below, because it measures
        // this.textContent with this.textSizeEnum to position the anchor.
        if (textSizeEnum != null) this.textSizeEnum = textSizeEnum
        if (textContent != null) this.textContent = textContent
        return makeShape(createOpPoints(coordinate).toTypedArray(), coordinate, colorEnum, widthEnum, textSizeEnum, textContent)?.apply {
            timestamp = System.currentTimeMillis()
        }
    }

    override fun createOpPoints(coordinate: GraphCoordinate): List<OpPoint> {
        val opPointList = mutableListOf<OpPoint>()
        // With no rect there is nothing to place, so the empty list makes makeShape return null.
        val opRect = coordinate.rect ?: return opPointList

        // 随机偏移
        val rect = randomRect(opRect)

        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.style = Paint.Style.FILL
        textSizeEnum?.let { paint.textSize = TextStyle.getTextSizePx(it) }

        // 锚点位于文本右侧上方
        val baseX = rect.left + rect.width() / 2
        val baseY = rect.top + rect.height() / 2
        // The anchor sits right of the shifted rect's centre by half the measured text width, plus
        // the border margin and a fixed dp-based offset, and a fixed dp-based amount above it.
        val x = paint.measureText(textContent) / 2 + baseX + TextElement.HORIZONTAL_BORDER_MARGIN + JarEnv.dp2px(69F)
        val y = baseY - JarEnv.dp2px(40F)
        val point1 = Point(x, y)
        val point2 = Point(baseX, baseY)

        val op1 = OpPointTool.convertPhysicsPointToOpConfigPoint(point1, coordinate)
            ?.apply {
                isAnchor = true
            }
            ?.let { OpPoint(it, point1) }

        val op2 = OpPointTool.convertPhysicsPointToOpConfigPoint(point2, coordinate)
            ?.apply {
                // Horizontal distance from the anchor counted in chart steps; for example, baseX
                // 200, x 330 and stepX 10 give -13.
                stepCntToAnchor = (baseX - x).toDouble() / coordinate.stepX
            }
            ?.let { OpPoint(it, point2) }

        // A point whose conversion returned null is skipped, which leaves fewer than two entries
        // and so no shape.
        op1?.let {
            it.order = 0
            opPointList.add(it)
        }
        op2?.let {
            it.order = 1
            opPointList.add(it)
        }

        return opPointList
    }

    private fun randomRect(f: RectF): RectF {
        /* 随机偏移量 */
        val offsetX = (0..(f.width() / 8f).toInt()).random() * generateOffsetSign()
        val offsetY = (0..(f.height() / 8f).toInt()).random() * generateOffsetSign()
        val left = f.left + offsetX
        val top = f.top + offsetY
        // Only the position moves, so the width and height match the input.
        return RectF(
            left,
            top,
            left + f.width(),
            top + f.height()
        )
    }

}
