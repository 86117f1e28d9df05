/*
 * Draws the discount-ratio percentile chart onto a canvas. It reads the graph model and theme from
 * the owning ETFDepthDiscountRatioView and writes back the canvas size and the positions of the
 * max, min and last points. The content box is inset one pixel from each edge, with an extra pixel
 * taken off the right. When the model's max exceeds its min, it shades the band above the
 * 70th-percentile value and the band below the 30th, dashes both boundaries, strokes the ratio
 * polyline, labels the max and min points on whichever side has room, and marks the last point.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRect
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.drawBar
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * ETFDepthDiscountRatioView 分位图 Canvas 的绘制回调：
 * 边框、70/30 分位区域、折线、最大/最小值标注以及最后一个点。
 */
internal class DiscountRatioCanvasDrawer(
    private val ctx: ETFDepthDiscountRatioView,
) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(
        it: CanvasContext,
        width: Float,
        height: Float,
    ) {
        ctx.run {
            // 扣除边框后的内容绘制区域
            val totalWidth = width
            val totalHeight = height
            val contentLeft = 1f
            val contentTop = 1f
            // Content is 3 px narrower than the canvas (1 px left, 2 px right) and 2 px shorter,
            // so a 303 x 102 canvas gives a 300 x 100 box starting at (1, 1); LongPressTouchDrawer
            // repeats this geometry, so both must change together.
            val contentWidth = totalWidth - 0f - 1f - 2f
            val contentHeight = totalHeight - 2f

            canvasWidth = totalWidth
            canvasHeight = totalHeight

            // The model must be non-null whenever this canvas draws, because the non-null
            // assertion throws otherwise.
            val graphModel = viewModel.graphModel!!
            val lowestX = contentLeft
            val highestX = contentWidth + 1f
            val highestY = contentHeight + 1f

            it.lineWidth(1f)
            it.strokeStyle(theme.lightDivider)
            // The half-pixel offset centres the 1 px border stroke on pixel rows rather than
            // across two.
            it.strokeRect(0.5f, 0.5f, highestX, highestY)

            // Horizontal step between consecutive items, so the first item sits at the left edge
            // and the last at the right: 300 px over 61 items gives 5 px per step.
            val colWidthIfNotInanimated = contentWidth / (graphModel.items.size - 1)
            // 数值范围
            val range = graphModel.max - graphModel.min

            // Everything below needs a positive range to divide by; when max equals min, only the
            // border is drawn and the stored point positions keep their previous values.
            if (range > 0) {
                // Depth of the 70th-percentile line from the content top, since y grows downward
                // and the top stands for max: max 10, min 0, value70 7 and height 100 give 30 px,
                // so the shaded band covers the top 30 px.
                val lineHeight = (viewModel.graphModel!!.max - viewModel.value70).toFloat() / range.toFloat() * contentHeight
                it.fillStyle(withAlpha(theme.priceUp, 0.1))
                it.drawBar(
                    contentLeft, contentTop, contentWidth, lineHeight
                )

                it.beginPath()
                it.strokeStyle(theme.priceUp)
                it.setLineDash(ArrayList<Float>().apply {
                    add(2f)
                    add(2f)
                })
                it.moveTo(lowestX, contentTop + lineHeight)
                it.lineTo(highestX, contentTop + lineHeight)
                it.stroke()
                // The label sits on the line unless the band is no taller than the label size
                // scaleWithGear3(10f), in which case it moves one label height lower.
                it.fillText(
                    "70 分位",
                    lowestX,
                    if (lineHeight > ctx.scaleWithGear3(10f)) {
                        contentTop + lineHeight
                    } else {
                        contentTop + lineHeight + ctx.scaleWithGear3(10f)
                    },
                    CanvasUtil.TextOption().apply {
                        fontSize = ctx.scaleWithGear3(10f)
                        color = theme.lightGray
                    }
                )

                // Height of the 30th-percentile band, measured up from the content bottom: value30
                // 3 with the same range and height gives 30 px, so the band spans y 71 to 101.
                val lineHeight2 = (viewModel.value30 - viewModel.graphModel!!.min).toFloat() / range.toFloat() * contentHeight

                it.fillStyle(withAlpha(theme.priceDown, 0.1))
                it.drawBar(
                    contentLeft, contentTop + contentHeight - lineHeight2, contentWidth, lineHeight2
                )

                it.beginPath()
                it.strokeStyle(theme.priceDown)
                it.setLineDash(ArrayList<Float>().apply {
                    add(2f)
                    add(2f)
                })
                it.moveTo(lowestX, contentTop + contentHeight - lineHeight2)
                it.lineTo(highestX, contentTop + contentHeight - lineHeight2)
                it.stroke()
                // Mirrors the 70 label: when the band is taller than the label size, the text
                // moves one label height below the line into the band; otherwise it sits on the
                // line.
                it.fillText(
                    "30 分位",
                    lowestX,
                    if (lineHeight2 > ctx.scaleWithGear3(10f)) {
                        contentTop + contentHeight - lineHeight2 + ctx.scaleWithGear3(10f)
                    } else {
                        contentTop + contentHeight - lineHeight2
                    },
                    CanvasUtil.TextOption().apply {
                        fontSize = ctx.scaleWithGear3(10f)
                        color = theme.lightGray
                    }
                )

                it.beginPath()
                // An empty dash array turns the dashed style left by the percentile lines back to
                // solid; without it the ratio polyline would inherit the 2/2 dash.
                it.setLineDash(ArrayList<Float>())
                it.strokeStyle(theme.orange)
                it.lineWidth(1f)
                graphModel.items.forEachIndexed { idx, rowItem ->
                    val strengthX = lowestX + colWidthIfNotInanimated * idx
                    // Maps the ratio linearly so max lands at the top and min at the bottom: ratio
                    // 4 with max 10, min 0 and height 100 gives y = 1 + 60 = 61.
                    val strengthY = contentTop + ((graphModel.max - rowItem.ratio) / range).toFloat() * contentHeight
                    if (idx == 0) {
                        it.moveTo(strengthX, strengthY)
                    } else {
                        it.lineTo(strengthX, strengthY)
                    }

                    // Matches by exact equality against the view model's max and min. When values
                    // repeat, the last matching item wins, and an item equal to both is recorded
                    // only as the max.
                    if (rowItem.ratio == viewModel.valueMax) {
                        canvasMaxPointXPos = strengthX
                        canvasMaxPointYPos = strengthY
                    } else if (rowItem.ratio == viewModel.valueMin) {
                        canvasMinPointXPos = strengthX
                        canvasMinPointYPos = strengthY
                    }
                }
                // All points form one path, so a single stroke draws the line. The max and min
                // labels that follow go right of their point when its x is in the left half of
                // pageViewWidth, and left of it otherwise.
                it.stroke()

                // max
                if (canvasMaxPointXPos < pagerData.pageViewWidth / 2f) {
                    //line
                    it.beginPath()
                    it.strokeStyle(theme.lightGray)
                    it.setLineDash(ArrayList<Float>().apply {
                        add(1f)
                        add(1f)
                    })
                    it.moveTo(canvasMaxPointXPos, canvasMaxPointYPos)
                    it.lineTo(
                        canvasMaxPointXPos + ctx.scaleForDensity(12f),
                        canvasMaxPointYPos
                    )
                    it.stroke()
                    //max字
                    val maxString = viewModel.valueMax.formatDouble(2) + "%"
                    it.fillText(
                        maxString,
                        canvasMaxPointXPos + ctx.scaleForDensity(12f),
                        canvasMaxPointYPos,
                        CanvasUtil.TextOption().apply {
                            fontSize = ctx.scaleWithGear3(10f)
                            color = theme.lightGray
                        }
                    )
                } else {
                    //line
                    it.beginPath()
                    it.strokeStyle(theme.lightGray)
                    it.setLineDash(ArrayList<Float>().apply {
                        add(1f)
                        add(1f)
                    })
                    it.moveTo(canvasMaxPointXPos - ctx.scaleForDensity(12f), canvasMaxPointYPos)
                    it.lineTo(canvasMaxPointXPos, canvasMaxPointYPos)
                    it.stroke()
                    //max字
                    val maxString = viewModel.valueMax.formatDouble(2) + "%"
                    // Places the text left of the point by estimating its width as 0.54 of the
                    // font size per character, then subtracting that plus scaleForDensity(10f):
                    // six characters at size 10 count as 32.4 px.
                    it.fillText(
                        maxString,
                        canvasMaxPointXPos - ctx.scaleForDensity(10f) - ctx.scaleWithGear3(
                            10f
                        ) * maxString.length * 0.54f,
                        canvasMaxPointYPos,
                        CanvasUtil.TextOption().apply {
                            fontSize = ctx.scaleWithGear3(10f)
                            color = theme.lightGray
                        }
                    )
                }
                // min
                if (canvasMinPointXPos < pagerData.pageViewWidth / 2f) {
                    //line
                    it.beginPath()
                    it.strokeStyle(theme.lightGray)
                    it.setLineDash(ArrayList<Float>().apply {
                        add(1f)
                        add(1f)
                    })
                    it.moveTo(canvasMinPointXPos, canvasMinPointYPos)
                    it.lineTo(
                        canvasMinPointXPos + ctx.scaleForDensity(12f),
                        canvasMinPointYPos
                    )
                    it.stroke()
                    //min字
                    val minString = viewModel.valueMin.formatDouble(2) + "%"
                    // The min label is drawn one label size below the min point, while the max
                    // label uses the point's own y.
                    it.fillText(
                        minString,
                        canvasMinPointXPos + ctx.scaleForDensity(12f),
                        canvasMinPointYPos + ctx.scaleWithGear3(10f),
                        CanvasUtil.TextOption().apply {
                            fontSize = ctx.scaleWithGear3(10f)
                            color = theme.lightGray
                        }
                    )
                } else {
                    //line
                    it.beginPath()
                    it.strokeStyle(theme.lightGray)
                    it.setLineDash(ArrayList<Float>().apply {
                        add(1f)
                        add(1f)
                    })
                    it.moveTo(canvasMinPointXPos - ctx.scaleForDensity(12f), canvasMinPointYPos)
                    it.lineTo(canvasMinPointXPos, canvasMinPointYPos)
                    it.stroke()
                    //min字
                    val minString = viewModel.valueMin.formatDouble(2) + "%"
                    it.fillText(
                        minString,
                        canvasMinPointXPos - ctx.scaleForDensity(10f) - ctx.scaleWithGear3(
                            10f
                        ) * minString.length * 0.54f,
                        canvasMinPointYPos + ctx.scaleWithGear3(10f),
                        CanvasUtil.TextOption().apply {
                            fontSize = ctx.scaleWithGear3(10f)
                            color = theme.lightGray
                        }
                    )
                }

                // Marks the final item with a radius-2 orange dot and stores its position and the
                // raw, unformatted ratio text, which HasCanvasLastPointContent checks for.
                graphModel.items.last().let { rowItem ->
                    val strengthX = lowestX + colWidthIfNotInanimated * (graphModel.items.size - 1)
                    val strengthY = contentTop + ((graphModel.max - rowItem.ratio) / range).toFloat() * contentHeight
                    it.fillCircle(
                        strengthX, strengthY, 2f,
                        CanvasUtil.ShapeOption().apply {
                            color = theme.orange
                        }
                    )
                    canvasLastPointXPos = strengthX
                    canvasLastPointYPos = strengthY
                    canvasLastPointContent = rowItem.ratio.toString()

                }

            }
        }
    }
}
