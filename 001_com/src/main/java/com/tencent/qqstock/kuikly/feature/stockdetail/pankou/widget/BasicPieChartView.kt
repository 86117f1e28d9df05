/*
 * Draws a ring-shaped pie chart on a Kuikly Canvas, with a multi-line title in the hole and a
 * percentage label joined to each slice by a bent leader line. Slice data comes from two places:
 * attr.dataItemList, which syncDataFromAttr copies into dataItems at the start of every canvas
 * draw, and addItem/addEmptyItem. In both cases reArrangeDataPercentage turns values into integer
 * start and sweep angles and percent strings, and stores them on each DataItem. drawPieChart then
 * derives the ring geometry from the canvas size and paints in a fixed order: title, slice arcs,
 * edge circles, then leader lines and labels. dataItems and totalValue are the shared state, and
 * totalValue must hold the sum of counted values before percentages are recomputed.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText

/**
 * 基础饼图绘制
 */
class BasicPieChartView : QSBaseComposeView<BasicPieChartViewAttr, BasicPieChartViewEvent>() {

    /**
     * Slices in drawing order; each DataItem carries its computed angles, percent text and
     * measured label width, which the drawing methods read and update.
     */
    private var dataItems : ObservableList<DataItem> by observableList()
    /**
     * Sum of the values that take part in the percentages; items added or synced as empty are left
     * out of it.
     */
    private var totalValue : Double by observable(0.0)

    /**
     * Size constants are unscaled; the ones used in drawing pass through scaleForDensity first.
     * EMPTY_PERCENT_TAG is also a marker that drawArc and drawIndicatorLine check to skip the
     * slice gap and the label.
     */
    companion object {
        private const val SCALE_NUM = 1.32F
        // 水平指示线超出外边界圆的长度
        private const val DEFAULT_OUTER_LENGTH = 90f
        // 延长线的长度
        private const val DEFAULT_EXTENT_LENGTH = 100f
        // 圆环的宽度
        private const val DEFAULT_RING_WIDTH = 100f
        // 图表的边距
        private const val DEFAULT_CHART_MARGIN = 135f

        private const val DEFAULT_TITLE_TEXT_SIZE = 12f

        /** 默认的标注文字的大小  */
        private const val DEFAULT_LABEL_TEXT_SIZE = 11f

        /** 环形边界线的宽度  */
        private const val BORDER_WIDTH = 4f

        /** 数据缺失时，百分比的文字使用这个替换  */
        private const val EMPTY_PERCENT_TAG = "------"

        /** 指示线与文字的间距  */
        private const val LABEL_LINE_MARGIN = 5f

        /** 指示线的宽度  */
        private const val DIRECTION_LINE_WIDTH = 1f

        /** 标注文字在指示线的右边  */
        private const val LABEL_ALIGNMENT_RIGHT = 1

        /** 标注文字在指示线的左边  */
        private const val LABEL_ALIGNMENT_LEFT = 0

        private const val TAG = "TodayMoneyFlowCircular"

    }

    /**
     * Minimal point and rectangle types for the geometry math; RectF derives its size and centre
     * from its edges.
     */
    private data class PointF(
        val x : Float,
        val y : Float
    )
    private data class RectF(
        val left:Float,
        val top:Float,
        val right:Float,
        val bottom:Float
    ){
        val height: Float
            get() = bottom - top
        val width: Float
            get() = right - left
        val centerX: Float
            get() = (left + right) / 2
        val centerY: Float
            get() = (top + bottom) / 2
    }

    /**
     * 数据模型类
     */
    data class DataItem(
        val label: String,
        val value: Double,
        val color: Color,
        var labelWidth : Float = 0f, // 文字的宽度
        var startDegree : Int = 0, // 扇形的起始角度
        var sweepDegree : Int = 0, // 扇形的角度
        var percent : String = ""
    )

    override fun createAttr(): BasicPieChartViewAttr {
        return BasicPieChartViewAttr()
    }

    override fun createEvent(): BasicPieChartViewEvent {
        return BasicPieChartViewEvent()
    }

    /**
     * The canvas fills its parent, and each draw syncs the attribute data before painting, so a
     * changed attr.dataItemList is picked up on the next draw.
     */
    override fun body(): ViewBuilder {
        return {
            Canvas({
                attr {
                    flex(1f)
                    alignSelfStretch()
                }
            }) { canvas, width, height ->
                syncDataFromAttr()
                drawPieChart(canvas, width, height)
                Unit
            }
        }
    }

    /**
     * 添加数据项
     */
    fun addItem(label: String, value: Double, color: Color) {
        // Counts the value toward totalValue and recomputes every item's angles and percent from
        // the new total; with a single item the percent becomes 100%.
        val dataItem = DataItem(label, value, color)
        dataItems.add(dataItem)
        totalValue += value
        reArrangeDataPercentage(false)
    }

    /**
     * 添加数据项
     */
    fun addEmptyItem(label: String, value: Double, color: Color) {
        // Adds a slice without adding its value to totalValue. isEmpty=true only matters while
        // this is the sole item, where it shows EMPTY_PERCENT_TAG instead of 100%; with more items
        // its sweep is still computed from value / totalValue.
        val dataItem = DataItem(label, value, color)
        dataItems.add(dataItem)
        reArrangeDataPercentage(true)
    }

    fun clearData(){
        // Resets both pieces of state. drawPieChart draws nothing while dataItems is empty, but
        // the next syncDataFromAttr refills it if attr.dataItemList is non-empty.
        totalValue = 0.0
        dataItems.clear()
    }

    private fun syncDataFromAttr() {
        // Copies the attribute list so that the comparison and the rebuild see one snapshot.
        val data = attr.dataItemList.toList()
        // Only label, value and color are compared; computed fields such as percent are ignored. A
        // size mismatch also counts as a change, so items added through addItem are replaced when
        // they differ from the attribute list.
        val hasChanged =
            dataItems.size != data.size ||
                dataItems.zip(data).any { (currentItem, nextItem) ->
                    currentItem.label != nextItem.label ||
                        currentItem.value != nextItem.value ||
                        currentItem.color != nextItem.color
                }

        // Returning early keeps the angles, percents and label widths from the last rebuild.
        if (!hasChanged) {
            return
        }

        totalValue = 0.0
        dataItems.clear()

        // allEmpty is false for an empty list, so no tag is applied when there are no items.
        val allEmpty = data.isNotEmpty() && data.all { it.isEmpty }
        data.forEach { item ->
            dataItems.add(DataItem(item.label, item.value, item.color))
            // Empty-flagged items still become slices but do not count toward totalValue.
            if (!item.isEmpty) {
                totalValue += item.value
            }
        }

        // Percentages are computed once, after the whole list is rebuilt. When every item is
        // empty, all percents are then overwritten with EMPTY_PERCENT_TAG, which drawArc draws
        // without the 1-degree gap and drawIndicatorLine leaves unlabeled.
        if (dataItems.isNotEmpty()) {
            reArrangeDataPercentage(allEmpty)
            if (allEmpty) {
                dataItems.forEach { it.percent = EMPTY_PERCENT_TAG }
            }
        }
    }


    private fun drawPieChart(canvas: CanvasContext, width: Float, height: Float) {
        // There is nothing to draw without data or a positive canvas size.
        if (dataItems.isEmpty()) {
            return
        }
        if (width <= 0 || height <= 0) {
            return
        }

        // 计算圆心和半径
        val basePieBounds = RectF(0f, 0f, width, height)
        val chartMargin = scaleForDensity(attr.chartMargin)
        // This is the radius of the ring's centre line: the smaller side minus both margins,
        // floored at 10 before halving, so it is at least 5. Example: width 300, height 200 and
        // scaled margin 20 give (200 - 40) / 2 = 80.
        val pieRadius = (basePieBounds.width.coerceAtMost(basePieBounds.height) - chartMargin * 2).coerceAtLeast(10f) / 2
        // This is the centre of the canvas, and ringBound, outBorderBound and innerBorderBound all
        // share it.
        val centerX = basePieBounds.centerX
        val centerY = basePieBounds.centerY

        // 饼图外接矩形
        val ringBound = RectF(
            centerX - pieRadius,
            centerY - pieRadius,
            centerX + pieRadius,
            centerY + pieRadius
        )

        // 圆环宽度的一半
        val borderWidth = scaleForDensity(attr.ringWidth) / 2
        // 外/内边界圆的外接矩形
        val outBorderBound = RectF(
            ringBound.left - borderWidth,
            ringBound.top - borderWidth,
            ringBound.right + borderWidth,
            ringBound.bottom + borderWidth
        )
        // ringBound is the stroke's centre line; half the ring width outward and inward gives the
        // outer and inner edges. With radius 80 and ring width 20, the edges sit at 90 and 70.
        val innerBorderBound = RectF(
            ringBound.left + borderWidth,
            ringBound.top + borderWidth,
            ringBound.right - borderWidth,
            ringBound.bottom - borderWidth
        )

        // 先绘制中心标题
        drawCenterTitle(canvas, innerBorderBound)

        // Arcs are drawn before the edge circles, so the circles stroke over the slice ends.
        dataItems.forEach {
            drawArc(canvas, ringBound, it)
        }

        // 绘制环形的外/内边界圆
        drawBorder(canvas, outBorderBound, innerBorderBound)

        // Label width is measured here, before drawIndicatorLine, because findLabelTextStartP
        // reads it to keep the text inside the canvas. ringBound and outBorderBound go into the
        // parameters named outerBorderBound and innerBorderBound.
        dataItems.forEach {
            it.labelWidth = measureTextWidth(canvas, it.percent)
            drawIndicatorLine(canvas, ringBound, outBorderBound, pieRadius, borderWidth, it, basePieBounds)
        }
    }

    private fun drawCenterTitle(canvas: CanvasContext, innerBorderBound: RectF) {
        val centerX = innerBorderBound.centerX
        val centerY = innerBorderBound.centerY
        val color = theme.lightGray
        val textList = attr.title.split("\n")
        val lineHeight = scaleForView(attr.titleTextSize) * 1.2f
        // The first baseline keeps the block of lines vertically centred: it moves up by half the
        // total height, then down by one font size. Example: size 12 and two lines give line
        // height 14.4, with baselines at centerY - 2.4 and centerY + 12.
        var y = centerY - textList.size * lineHeight / 2f + scaleForView(attr.titleTextSize)
        textList.forEach { text ->
            val textOption = CanvasUtil.TextOption().apply {
                this.color = color
                align = TextAlign.CENTER
                fontSize = scaleForView(attr.titleTextSize)
            }
            canvas.fillText(text, centerX, y, textOption)
            y += lineHeight
        }
    }

    private fun drawArc(canvas: CanvasContext, ringBound: RectF, it: DataItem) {
        // The stroke is as wide as the ring and runs along ringBound's circle, so it covers the
        // band between the inner and outer edges.
        canvas.strokeStyle(it.color)
        canvas.beginPath()
        canvas.lineWidth(scaleForDensity(attr.ringWidth))

        // Angles are in degrees from the positive x axis, clockwise in screen coordinates, so
        // startDegree -90 begins at the top.
        val startRadian = degreeToRadian(it.startDegree.toFloat())
        // Empty-tagged items and a lone item are stroked over their whole sweep. Other slices lose
        // one degree at their end to leave a gap, and the sweep never goes below zero.
        if (it.percent == EMPTY_PERCENT_TAG) {
            val endRadian = degreeToRadian((it.startDegree + it.sweepDegree).toFloat())
            canvas.arc(
                centerX = ringBound.centerX,
                centerY = ringBound.centerY,
                radius = ringBound.width / 2,
                startAngle = startRadian,
                endAngle = endRadian,
                counterclockwise = false
            )
        } else if (dataItems.size == 1) {
            val endRadian = degreeToRadian((it.startDegree + it.sweepDegree).toFloat())
            canvas.arc(
                centerX = ringBound.centerX,
                centerY = ringBound.centerY,
                radius = ringBound.width / 2,
                startAngle = startRadian,
                endAngle = endRadian,
                counterclockwise = false
            )
        } else {
            // 扇形之间留出 1 度的间隔
            val endRadian = degreeToRadian((it.startDegree + maxOf(it.sweepDegree - 1, 0)).toFloat())
            canvas.arc(
                centerX = ringBound.centerX,
                centerY = ringBound.centerY,
                radius = ringBound.width / 2,
                startAngle = startRadian,
                endAngle = endRadian,
                counterclockwise = false
            )
        }
        canvas.stroke()
    }

    /**
     * 绘制环形的边界
     */
    private fun drawBorder(
        canvas: CanvasContext,
        outBorderBound: RectF,
        innerBorderBound: RectF
    ) {
        // 画笔样式
        canvas.strokeStyle(Color.g())
        // Both edge circles use the same scaled width and stroke style, each in its own path so
        // they are stroked separately.
        canvas.lineWidth(scaleForDensity(BORDER_WIDTH))

        // 绘制外边界圆
        canvas.beginPath()
        canvas.arc(
            centerX = outBorderBound.centerX,
            centerY = outBorderBound.centerY,
            radius = outBorderBound.width / 2,
            startAngle = 0f,
            endAngle = 2 * Math.PI.toFloat(),
            counterclockwise = false
        )
        canvas.stroke()

        // 绘制内边界圆
        canvas.beginPath()
        canvas.arc(
            centerX = innerBorderBound.centerX,
            centerY = innerBorderBound.centerY,
            radius = innerBorderBound.width / 2,
            startAngle = 0f,
            endAngle = 2 * Math.PI.toFloat(),
            counterclockwise = false
        )
        canvas.stroke()
    }

    /**
     * 绘制指示线和百分比文字
     */
    private fun drawIndicatorLine(
        canvas: CanvasContext,
        outerBorderBound: RectF,
        innerBorderBound: RectF,
        indicatorRadius: Float,
        borderWidth: Float,
        dataItem: DataItem,
        pieBounds: RectF
    ) {
        // Empty-tagged slices get no leader line or label.
        if (dataItem.percent == EMPTY_PERCENT_TAG) {
            return
        }
        // 计算扇形的中心角度
        val rotateAngle = (dataItem.startDegree + dataItem.sweepDegree / 2) * PI / 180
        val sinRota = sin(rotateAngle).toFloat()
        val cosRota = cos(rotateAngle).toFloat()

        // 折线起点位于外边界圆上
        val start = PointF(
            cosRota * (indicatorRadius + borderWidth) + outerBorderBound.centerX,
            (indicatorRadius + borderWidth) * sinRota + outerBorderBound.centerY
        )
        // 折线的第二点
        val turn = findConnectLineTurnPoint(
            sinRota,
            cosRota,
            start,
            innerBorderBound
        )

        // 设置指示线样式
        canvas.strokeStyle(theme.lightGray)
        canvas.lineWidth(scaleForDensity(DIRECTION_LINE_WIDTH))

        // 绘制第一段折线
        canvas.beginPath()
        // The start lies on the ring's outer edge, at the centre-line radius plus half the ring
        // width; the first segment runs radially out to the turn point.
        canvas.moveTo(start.x, start.y)
        canvas.lineTo(turn.x, turn.y)
        canvas.stroke()

        // 水平指示线的终点（整个线的终点）
        val end = findHorizonDirectLineEndP(
            turn,
            innerBorderBound,
            pieBounds
        )
        // 计算标注文字的位置（左侧还是右侧）
        val textAlignment = if (end.x < outerBorderBound.centerX) {
            // A label whose line ends left of the centre goes on the left. The side picks the
            // offset below, the text alignment and the boundary clamp in findLabelTextStartP.
            LABEL_ALIGNMENT_LEFT
        } else {
            LABEL_ALIGNMENT_RIGHT
        }

        // 绘制水平折线
        // 水平折线起点
        val lineStartX = if (textAlignment == LABEL_ALIGNMENT_LEFT) {
            // The horizontal segment starts one pixel past the turn point on the side away from
            // the label, overlapping the first segment so the joint shows no gap.
            turn.x + 1
        } else {
            turn.x - 1
        }
        canvas.beginPath()
        canvas.moveTo(lineStartX, turn.y)
        canvas.lineTo(end.x, end.y)
        canvas.stroke()

        // 开始绘制文字
        // 标注文字起始点
        val labelStartP = findLabelTextStartP(
            end,
            textAlignment,
            dataItem,
            pieBounds
        )

        val text = dataItem.percent
        val textOption = CanvasUtil.TextOption().apply {
            this.color = theme.lightGray
            // Left-side text is right-aligned so that it ends at the computed x; right-side text
            // starts there.
            align = if (textAlignment == LABEL_ALIGNMENT_LEFT) {
                TextAlign.RIGHT
            } else {
                TextAlign.LEFT
            }
            fontSize = scaleForView(attr.labelTextSize)
        }
        canvas.fillText(text, labelStartP.x, labelStartP.y, textOption)
    }

    /**
     * 计算标注文字的起始点
     */
    private fun findLabelTextStartP(
        lineEndP: PointF,
        labelAlignment: Int,
        dataItem: DataItem,
        pieBounds: RectF
    ): PointF {
        // drawPieChart must set labelWidth before this call; it holds the width of the percent
        // text at the label font.
        val textWidth = dataItem.labelWidth
        val labelLineMargin = scaleForDensity(LABEL_LINE_MARGIN)
        var horizontal: Float
        val vertical: Float
        if (labelAlignment == LABEL_ALIGNMENT_LEFT) {
            horizontal = lineEndP.x - labelLineMargin
            // 文本的起点超出图表的左侧边界，则调整文本在边界内，这个时候文字会占用图表一些位置
            if (horizontal - textWidth < pieBounds.left) {
                // Example: end.x 40, scaled margin 5 and width 60 give 35 - 60 < 0, so the
                // right-aligned text ends at left + 60 and starts exactly at the canvas edge.
                horizontal = pieBounds.left + textWidth
            }
        } else {
            horizontal = lineEndP.x + labelLineMargin
            // 文本的起点超出图表的右侧边界，则调整文本在边界内，这个时候文字会占用图表一些位置
            if (horizontal + textWidth > pieBounds.right) {
                horizontal = pieBounds.right - textWidth
            }
        }
        // A baseline half the font size below the line end places the text roughly centred on the
        // line.
        vertical = lineEndP.y + scaleForView(attr.labelTextSize) / 2 // 文本垂直居中于线的终点
        return PointF(horizontal, vertical)
    }

    // 绘制水平线的结束点
    private fun findHorizonDirectLineEndP(
        lineStartP: PointF,// 折线转折点的位置
        outerBorderBound: RectF,
        pieBounds: RectF
    ): PointF {
        // The end x sits outerLength beyond the left or right of the rectangle passed in, which is
        // the ring's outer edge. The side follows which side of the centre the turn point is on,
        // and y keeps the turn point's value so the segment is horizontal.
        val outerLen = scaleForDensity(attr.outerLength)
        var x = if (lineStartP.x < outerBorderBound.centerX) {
            outerBorderBound.left - outerLen
        } else {
            outerBorderBound.right + outerLen
        }

        val offset = scaleForDensity(30f)
        // 边界检查保留一定的边界
        if (x < pieBounds.left + offset) {
            x = pieBounds.left + offset
        }
        if (x > pieBounds.right - offset) {
            x = pieBounds.right - offset
        }
        val y = lineStartP.y
        return PointF(x, y)
    }

    /**
     * 计算连接线的转折点，转折点不超出外边界圆太远
     */
    private fun findConnectLineTurnPoint(
        sinVal: Float,
        cosVal: Float,
        lineStartP: PointF,
        outerBorderBound: RectF
    ): PointF {
        // The turn point extends the radial direction by half of the scaled extentLength.
        val turnPointX = lineStartP.x +  cosVal * scaleForDensity(attr.extentLength)  / 2
        val turnPointY = lineStartP.y + sinVal * scaleForDensity(attr.extentLength)  / 2

        val adjustPointX : Float
        val adjustPointY : Float

        // Each coordinate is clamped to at most 20 unscaled units beyond the passed rectangle, on
        // the side the direction points to. A cos or sin of exactly 0 takes the left or top
        // branch. Example: right edge 190 and turn x 215 give 210.
        if (cosVal > 0) {
            // 调整折线转折点不能跑出边界圆(右侧)的外边界
            adjustPointX = if (turnPointX > outerBorderBound.right + 20) {
                outerBorderBound.right + 20
            } else {
                turnPointX
            }
        } else { // 调整折线转折点不能跑出边界圆(左侧)的外边界
            adjustPointX = if (turnPointX < outerBorderBound.left - 20) {
                outerBorderBound.left - 20
            } else {
                turnPointX
            }
        }

        if (sinVal > 0) {
            // 调整折线转折点不能跑出边界圆(下侧)的外边界
            adjustPointY = if (turnPointY > outerBorderBound.bottom + 20) {
                outerBorderBound.bottom + 20
            } else {
                turnPointY
            }
        } else {
            // 调整折线转折点不能跑出边界圆(上侧)的外边界
            adjustPointY = if (turnPointY < outerBorderBound.top - 20) {
                outerBorderBound.top - 20
            } else {
                turnPointY
            }
        }
        return PointF(adjustPointX, adjustPointY)
    }


    /**
     * 重新整理各类资金数据的百分比（保证百分比总和为100%，只保留整数）
     * 规则：使用四舍五入的方式，前面的数值正常显示，最后一个数值 = 100 - （前面所有数值之和），确保所有数值加起来为100%
     *
     * @param isEmpty 只有一项数据时，是否以缺失标记代替百分比
     */
    private fun reArrangeDataPercentage(isEmpty: Boolean) {
        // accumulateDegree sums the truncated sweeps of all but the last item. allDivideTotal sums
        // all sweeps to find the next start. accumulatePercent sums the rounded fractions shown so
        // far.
        var accumulateDegree = 0
        var allDivideTotal = 0
        var accumulatePercent = 0.0
        // A single item always gets the full circle starting at the top, whatever totalValue is.
        if (dataItems.size == 1) {
            dataItems[0].startDegree = -90
            dataItems[0].sweepDegree = 360
            if (isEmpty) {
                dataItems[0].percent = EMPTY_PERCENT_TAG
            } else {
                dataItems[0].percent = "100%"
            }
            return
        }


        dataItems.forEachIndexed { index, dataItem ->
            dataItem.startDegree = allDivideTotal - 90
            // toInt truncates, so sweeps round down, and the last item takes 360 minus the others
            // so the ring closes. Example: values 1, 2 and 4 (total 7) give sweeps 51, 102 and
            // 207, starting at -90, -39 and 63.
            dataItem.sweepDegree = (360 * (dataItem.value / totalValue)).toInt()
            // 确保整体数据可以填满圆环
            if (index == dataItems.size - 1) {
                dataItem.sweepDegree = 360 - accumulateDegree
            } else {
                accumulateDegree += dataItem.sweepDegree
            }

            allDivideTotal += dataItem.sweepDegree
            // 计算百分比
            try {
                if (index == dataItems.size - 1) {
                    // The last percent is 100 minus the rounded earlier ones. Example: three equal
                    // values give 33%, 33%, then round((1 - 0.66) * 100) = 34%.
                    val item = ((1.0 - accumulatePercent) * 100).roundToInt()
                    dataItem.percent = item.toString() + "%"
                } else {
                    // 先计算中间变量，避免后续计算时重复运算
                    val percent = dataItem.value / totalValue
                    // Below 1% the text shows <1%, but the accumulator still adds the rounded
                    // share, either 0 or 0.01.
                    if (percent < 0.01) {
                        dataItem.percent = "<1%"
                    } else {
                        val item = (100 * percent).roundToInt()
                        dataItem.percent = "$item%"
                    }
                    // 累加已使用的净占比
                    accumulatePercent += (percent * 100).roundToInt() / 100.0
                }
            } catch (e: Exception) {
                // roundToInt throws on NaN, for example when value and totalValue are both zero,
                // so such an item shows 0%.
                dataItem.percent = "0%"
            }
        }
    }

    /**
     * 计算文本的宽度
     */
    private fun measureTextWidth(canvas: CanvasContext, text: String): Float {
        // Sets the context font to the label size before measuring, so the width matches the font
        // the label is drawn with.
        canvas.font(scaleForView(attr.labelTextSize))
        return canvas.measureText(text).width
    }

    // 将角度转为弧度
    private fun degreeToRadian(degree: Float): Float {
        // Example: 180 becomes π and -90 becomes -π/2.
        return (degree * PI / 180).toFloat()
    }

}

/**
 * DSL helper that creates the view, adds it to this container and applies init to it.
 */
fun ViewContainer<*, *>.addBasicPieChartView(init: BasicPieChartView.() -> Unit) {
    addChild(BasicPieChartView(), init)
}
