/*
 * Draws a short-selling chart for a US stock brief on a canvas and keeps the readout shown while
 * the user long-presses it. It plots the short ratio as a line, the price (element 2 of each
 * kline) as a second line on a shared four-row grid, and short interest as columns below.
 * handleLongPress and drawShortSellingChart both use only the last 31 entries and the same x
 * spacing, so the index picked from a touch matches a plotted point. The observable fields that
 * handleLongPress writes feed the readout text and the crosshair drawn on the next chart pass.
 * canvasWidth needs to equal the width passed to drawShortSellingChart for touches to land on the
 * right point.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.Div
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import kotlin.math.max
import kotlin.math.round

/**
 * 美股简报 · 卖空分析视图。
 */
class USBriefShortSellingView : QSBaseComposeView<USBriefShortSellingViewAttr, USBriefShortSellingViewEvent>() {

    // ===== @Observable 成员 =====
    internal var isLongPressing by observable(false)
        /**
         * Only this view may change the press flag, so it cannot drift from longPressTouchIndex.
         */
        private set
    /**
     * Keeps the raw touch x on every state, including when the press ends.
     */
    internal var longPressX by observable(0f)
        private set
    /**
     * Stays -1 when no point is selected; the overlay code draws nothing for an out-of-range
     * index.
     */
    private var longPressTouchIndex by observable(-1)
    /**
     * Touch hit-testing uses this width to rebuild the same x spacing that drawShortSellingChart
     * uses.
     */
    internal var canvasWidth by observable(0f)
    internal var canvasHeight by observable(0f)
    /**
     * The cover* strings stay "--" until the first long press fills them from one entry.
     */
    internal var coverTime by observable("--")
        private set
    internal var coverRatio by observable("--")
        private set
    internal var coverInterest by observable("--")
        private set
    internal var coverDays by observable("--")
        private set
    internal var coverPrice by observable("--")
        private set
    internal var coverChangePct by observable("--")
        private set
    /**
     * Recolored with the sign of the price change on the selected entry, and set to heavyGray when
     * no change can be computed.
     */
    internal var coverChangeColor by observable(Color(0xFF262E40))
        private set

    // ===== Render helpers =====
    internal fun sellingLineColor(): Color =
        theme.color(lightRGBA = 0xFFFF891E, darkRGBA = 0xFFFF891E)

    /**
     * Gray price line that stays visually behind the orange short-ratio line.
     */
    internal fun priceLineColor(): Color =
        theme.color(lightRGBA = 0xFFC9D0DC, darkRGBA = 0xFF676D79)

    internal fun columnColor(): Color =
        theme.color(lightRGBA = 0xFF3283DB, darkRGBA = 0xFF3283DB)

    /**
     * Returns an empty string when the list is null, empty, or the last entry has no date.
     */
    internal fun getLatestDate(): String {
        val list = attr.shortInterestList ?: return ""
        return list.lastOrNull()?.shortItem?.date ?: ""
    }

    /**
     * Rounds to two decimals and pads zeros; for example 3.1 gives "3.10", 2.0 gives "2.00", and
     * 1.236 rounds to 1.24 and gives "1.24".
     */
    private fun fmt2(value: Double): String {
        val rounded = round(value * 100) / 100
        val s = rounded.toString()
        val dot = s.indexOf('.')
        // Covers a string with no dot at all; the decimals >= 2 branch also trims any longer tail
        // left by floating-point error.
        if (dot == -1) return "$s.00"
        val decimals = s.length - dot - 1
        return when {
            decimals >= 2 -> s.substring(0, dot + 3)
            decimals == 1 -> "${s}0"
            else -> "${s}00"
        }
    }

    /**
     * Adds the share unit to the formatted volume; it labels the top of the column chart.
     */
    private fun formatShareNumberLikeIOS(num: Double): String {
        return FormatCjlUtil.formatCJLVolume(num, 2) + "股"
    }

    /**
     * Same formatting without the unit, for the readout field.
     */
    private fun formatCoverInterest(num: Double): String {
        return FormatCjlUtil.formatCJLVolume(num, 2)
    }

    /**
     * Only positive values get a "+"; negatives keep their own "-" from fmt2, and zero shows
     * "0.00%".
     */
    private fun formatChangePctText(zdfPercent: Double): String {
        val prefix = if (zdfPercent > 0) "+" else ""
        return "$prefix${fmt2(zdfPercent)}%"
    }

    /**
     * Picks the theme's up, down or flat price color from the sign of the change.
     */
    private fun changePctColor(zdfPercent: Double): Color {
        return when {
            zdfPercent > 0 -> theme.priceUp
            zdfPercent < 0 -> theme.priceDown
            else -> theme.priceFlat
        }
    }

    // ===== 长按交互 =====
    internal fun handleLongPress(x: Float, state: String) {
        // Uses the same last-31 window as the drawing code, so index 0 here is the leftmost
        // plotted point.
        var list = attr.shortInterestList ?: return
        if (list.isEmpty()) return
        if (list.size > 31) list = list.subList(list.size - 31, list.size)
        longPressX = x
        // Both "start" and "move" update the selection; every other state ends the press.
        if (state == "start" || state == "move") {
            isLongPressing = true
            // Mirrors the drawing layout with 20px margins: the plot spans canvasWidth-45 over 30
            // gaps, and points sit 2.5px inside the left edge.
            val chartRightPx = canvasWidth - 40f
            val chartWidthPx = chartRightPx - 5f
            val gap = chartWidthPx / 30
            // Touches outside the chart leave the previous selection in place, although the press
            // flag is already set.
            if (x < 20f || x > chartRightPx + 20f) return
            // Truncates to the point at or left of the finger. For example, canvasWidth 340 gives
            // a gap of 9.83, and x=120 maps to 97.5/9.83 ≈ 9.9, so index 9; the clamp keeps the
            // result inside a shorter list.
            val idx = (((x - 20f - 2.5f) / gap).toInt()).coerceIn(0, list.size - 1)
            longPressTouchIndex = idx
            val item = list[idx]
            // Dates of five characters or fewer show "--", the same test the x-axis labels use.
            coverTime = item.shortItem?.date?.takeIf { it.length > 5 } ?: "--"
            coverRatio = "${fmt2(item.shortItem?.ratio?.toDoubleOrNull() ?: 0.0)}%"
            coverInterest = formatCoverInterest(item.shortItem?.interest?.toDoubleOrNull() ?: 0.0)
            // A missing or unparsable cover value shows "--天" instead of 0.
            coverDays = "${item.shortItem?.cover?.toDoubleOrNull()?.let { fmt2(it) } ?: "--"}天"
            // Element 2 of kline is the value plotted as the price line; a missing or unparsable
            // value leaves the price and change as "--".
            val currentPrice = item.kline?.getOrNull(2)?.toDoubleOrNull()
            coverPrice = currentPrice?.let { fmt2(it) } ?: "--"
            // For the first entry the previous index is itself, so a valid price gives a 0.00%
            // change in the flat color.
            val prevIdx = max(0, idx - 1)
            val prevPrice = list.getOrNull(prevIdx)?.kline?.getOrNull(2)?.toDoubleOrNull()
            // A previous price of 0 would divide by zero, so that case falls back to "--".
            if (currentPrice != null && prevPrice != null && prevPrice != 0.0) {
                // For example, 10.5 after 10.0 gives (0.5/10.0)*100 = 5.0, shown as "+5.00%" in
                // the up color.
                val zdfPercent = (currentPrice - prevPrice) / prevPrice * 100.0
                coverChangePct = formatChangePctText(zdfPercent)
                coverChangeColor = changePctColor(zdfPercent)
            } else {
                coverChangePct = "--"
                coverChangeColor = theme.heavyGray
            }
        } else {
            isLongPressing = false
            longPressTouchIndex = -1
        }
    }

    // ===== 图表绘制 =====
    internal fun drawShortSellingChart(ctx: CanvasContext, width: Float, height: Float) {
        val fullList = attr.shortInterestList ?: return
        if (fullList.isEmpty()) return
        // Keeps the newest 31 entries so the 30 gaps along the x axis fit exactly.
        val list = if (fullList.size > 31) fullList.subList(fullList.size - 31, fullList.size) else fullList
        val shortVals = list.map { it.shortItem?.ratio?.toDoubleOrNull() ?: 0.0 }
        val priceVals = list.map { it.kline?.getOrNull(2)?.toDoubleOrNull() ?: 0.0 }
        val shareVals = list.map { it.shortItem?.interest?.toDoubleOrNull() ?: 0.0 }
        val xLabels = list.map { it.shortItem?.date ?: "" }
        // The non-empty check above already ensures this list has entries; max/min below would
        // throw on an empty list.
        if (shortVals.isEmpty()) return

        // Layout from the top: a title band of chartTop, four rows for the line chart, another
        // chartTop gap for x labels, then the column area; chartCanvasHeight adds up the same
        // sizes.
        val chartTop = scaleForDensity(25f)
        val rowHeight = scaleForDensity(42f)
        val chartHeight = rowHeight * 4
        val columnChartHeight = scaleForDensity(50f)
        val yAxisWidth = 20f
        val chartLeft = yAxisWidth
        val chartWidth = width - 40f
        val chartRight = chartWidth + 20f
        // With 31 points the last x is 22.5 + (width-45) = width-22.5, which is 2.5px inside
        // chartRight.
        val yAxisShortChartWidth = chartWidth - 5f
        val xGapShort = yAxisShortChartWidth / 30

        val chartBottom = chartTop + chartHeight
        val columnTop = chartBottom + chartTop
        val columnBottom = columnTop + columnChartHeight

        // Short chart Y range
        val shortMax = shortVals.max()
        val shortMin = shortVals.min()
        val shortRange = shortMax - shortMin
        // Pads each side by range/8, so the extremes don't touch the frame; for example ratios
        // 2..10 give an axis of 1..11. A flat series gets ±1 so the divisor below is never zero.
        val shortMaxPadded = if (shortRange == 0.0) shortMax + 1.0 else shortMax + (shortRange / 80.0) * 10.0f
        val shortMinPadded = if (shortRange == 0.0) shortMin - 1.0 else shortMin - (shortRange / 80.0) * 10.0f

        // Price chart Y range
        val priceMax = priceVals.max()
        val priceMin = priceVals.min()
        val priceRange = priceMax - priceMin
        // The price axis is scaled on its own, so both lines use the full chart height.
        val priceMaxPadded = if (priceRange == 0.0) priceMax + 1.0 else priceMax + (priceRange / 80.0) * 10.0f
        val priceMinPadded = if (priceRange == 0.0) priceMin - 1.0 else priceMin - (priceRange / 80.0) * 10.0f

        // Share chart max
        val shareMax = shareVals.max()

        // Build points
        data class PointF(val x: Float, val y: Float)
        // Both lines share x positions; y is chartBottom minus the value's fraction of the padded
        // range times chartHeight.
        val sellingPoints = mutableListOf<PointF>()
        val pricePoints = mutableListOf<PointF>()
        for (index in list.indices) {
            val x = chartLeft + (index * xGapShort) + 2.5f
            val yRatio = (shortVals[index] - shortMinPadded) / (shortMaxPadded - shortMinPadded)
            sellingPoints += PointF(x, (chartBottom - (yRatio * chartHeight)).toFloat())
            val yPriceRatio = (priceVals[index] - priceMinPadded) / (priceMaxPadded - priceMinPadded)
            pricePoints += PointF(x, (chartBottom - (yPriceRatio * chartHeight)).toFloat())
        }

        // ===== Top short chart =====
        val borderColor = theme.color(lightRGBA = 0xFFE9EBF0, darkRGBA = 0xFF171D28)
        val textColor = theme.color(lightRGBA = 0xFF868E9E, darkRGBA = 0xFF888888)
        ctx.strokeStyle(borderColor)
        ctx.lineWidth(0.5f)
        ctx.beginPath(); ctx.moveTo(yAxisWidth, chartTop); ctx.lineTo(yAxisWidth, chartBottom)
        ctx.lineTo(chartRight, chartBottom); ctx.lineTo(chartRight, chartTop); ctx.closePath(); ctx.stroke()
        // Three inner horizontal lines split the frame into the four rows that the y labels line
        // up with.
        for (i in 1..3) {
            val y = chartBottom - (i * rowHeight)
            ctx.beginPath(); ctx.moveTo(yAxisWidth, y); ctx.lineTo(chartRight, y); ctx.stroke()
        }
        // Dashed vertical guides at points 10 and 20, the same indices that get date labels.
        ctx.setLineDash(listOf(4f, 2f))
        for (i in 1..2) {
            val x = chartLeft + 2.5f + (10 * xGapShort * i)
            if (x < chartRight) { ctx.beginPath(); ctx.moveTo(x, chartTop); ctx.lineTo(x, chartBottom); ctx.stroke() }
        }
        // Clears the dash pattern so the later strokes are solid.
        ctx.setLineDash(emptyList())

        // ===== Bottom share columns =====
        ctx.strokeStyle(borderColor)
        ctx.lineWidth(0.5f)
        ctx.beginPath(); ctx.moveTo(yAxisWidth, columnTop); ctx.lineTo(yAxisWidth, columnBottom)
        ctx.lineTo(chartRight, columnBottom); ctx.lineTo(chartRight, columnTop); ctx.closePath(); ctx.stroke()
        val colColor = columnColor()
        for (index in shareVals.indices) {
            val x = chartLeft + (index * xGapShort) + 2.5f
            // Bars are scaled to the largest interest; when no interest is positive, every bar has
            // height 0.
            val barRatio = if (shareMax > 0) (shareVals[index] / shareMax).toFloat() else 0f
            val barHeight = barRatio * columnChartHeight
            // Each bar is a 5px-wide vertical stroke centered on the point's x.
            ctx.strokeStyle(colColor); ctx.lineWidth(5.0f)
            ctx.beginPath(); ctx.moveTo(x, columnBottom); ctx.lineTo(x, columnBottom - barHeight); ctx.stroke()
        }

        // ===== Lines =====
        ctx.strokeStyle(priceLineColor()); ctx.lineWidth(1.0f)
        // The price line is drawn before the short line, so the short line paints over it.
        ctx.beginPath(); for (i in pricePoints.indices) { if (i == 0) ctx.moveTo(pricePoints[i].x, pricePoints[i].y) else ctx.lineTo(pricePoints[i].x, pricePoints[i].y) }; ctx.stroke()
        val sellingColor = sellingLineColor()
        ctx.strokeStyle(sellingColor); ctx.lineWidth(1.0f)
        ctx.beginPath(); for (i in sellingPoints.indices) { if (i == 0) ctx.moveTo(sellingPoints[i].x, sellingPoints[i].y) else ctx.lineTo(sellingPoints[i].x, sellingPoints[i].y) }; ctx.stroke()
        // Marks the latest short ratio with a dot and a boxed value.
        val lastSellingPoint = sellingPoints.last()
        val lastRatioText = "${fmt2(shortVals.last())}%"
        ctx.fillStyle(sellingColor)
        ctx.beginPath(); ctx.arc(lastSellingPoint.x, lastSellingPoint.y, 2.0f, 0.0f, (kotlin.math.PI * 2).toFloat(), false); ctx.fill()
        val tipFontSize = scaleLimitedGear5(9f)
        val tipLineHeight = tipFontSize * 1.4f
        ctx.font(tipFontSize)
        val txtMetrics = CanvasUtil.measureFontMetrics(ctx, tipFontSize)
        val txtWidth = ctx.measureText(lastRatioText).width
        val tailSeg = if (sellingPoints.size >= 2) sellingPoints[sellingPoints.size - 2] else lastSellingPoint
        var tipX = lastSellingPoint.x + 5f
        var tipY = lastSellingPoint.y + 5f
        // If the previous point is lower on screen, the line rises into the last point, so the tip
        // moves above it to avoid covering the line.
        if (tailSeg.y > lastSellingPoint.y) tipY = lastSellingPoint.y - tipLineHeight - 5f
        // Clamps the tip box inside the chart frame on all four sides.
        if (tipX < chartLeft) tipX = chartLeft
        if (tipX + txtWidth > chartRight) tipX = chartRight - txtWidth
        if (tipY < chartTop) tipY = chartTop
        if (tipY + tipLineHeight > chartBottom) tipY = chartBottom - tipLineHeight
        val bgX = tipX - 2f; val bgY = tipY - 1f
        val bgW = txtWidth + 4f; val bgH = tipLineHeight + 2f
        ctx.fillStyle(withAlpha(theme.contentLayer, 0.85))
        with(CanvasUtil) { ctx.fillRoundedRect(bgX, bgY, bgW, bgH, 2f) }
        ctx.strokeStyle(withAlpha(sellingColor, 0.5)); ctx.lineWidth(0.5f)
        with(CanvasUtil) { ctx.strokeRoundedRect(bgX, bgY, bgW, bgH, 2f) }
        ctx.fillStyle(sellingColor); ctx.font(tipFontSize)
        ctx.textAlign(TextAlign.CENTER)
        // Offsetting the middle by half of ascent minus descent centers the glyphs vertically in
        // the box.
        ctx.fillText(lastRatioText, bgX + bgW / 2f, bgY + bgH / 2f + (txtMetrics.ascent - txtMetrics.descent) / 2f)

        // ===== Labels =====
        val smallFs = scaleLimitedGear5(10f)
        ctx.font(smallFs)
        val smallMetrics = CanvasUtil.measureFontMetrics(ctx, smallFs)
        ctx.fillStyle(textColor)
        val titleFs = scaleLimitedGear5(12f)
        ctx.font(titleFs)
        val titleMetrics = CanvasUtil.measureFontMetrics(ctx, titleFs)
        // The titles sit 10px above the chart frame: price on the left axis, short ratio on the
        // right.
        val titleY = chartTop - 10f - titleMetrics.lineHeight
        ctx.textAlign(TextAlign.LEFT)
        ctx.fillText("收盘价", yAxisWidth + 0.5f, titleMetrics.topBaselineY(titleY))
        ctx.textAlign(TextAlign.RIGHT)
        ctx.fillText("卖空比例", chartRight, titleMetrics.topBaselineY(titleY))
        ctx.font(smallFs)
        ctx.textAlign(TextAlign.LEFT)
        // Five labels per axis, one on each grid line from the padded minimum to the padded
        // maximum.
        val yPriceLabelStep = (priceMaxPadded - priceMinPadded) / 4
        for (i in 0..4) {
            val yVal = priceMinPadded + (i * yPriceLabelStep)
            val y = chartBottom - (i * rowHeight)
            // The bottom label is lifted above its line, the top label dropped below the frame,
            // and the middle labels centered on their lines, so none leave the chart.
            val textY = when (i) { 0 -> y - smallMetrics.lineHeight - 2f; 4 -> y + 2f; else -> y - smallMetrics.lineHeight / 2f }
            ctx.fillText(fmt2(yVal), yAxisWidth + 2f, smallMetrics.topBaselineY(textY))
        }
        ctx.textAlign(TextAlign.RIGHT)
        val yShortLabelStep = (shortMaxPadded - shortMinPadded) / 4
        for (i in 0..4) {
            val yVal = shortMinPadded + (i * yShortLabelStep)
            val y = chartBottom - (i * rowHeight)
            val textY = when (i) { 0 -> y - smallMetrics.lineHeight - 2f; 4 -> y + 2f; else -> y - smallMetrics.lineHeight / 2f }
            // Right-aligned short-ratio labels mirror the left-side price labels.
            ctx.fillText("${fmt2(yVal)}%", chartRight - 2f, smallMetrics.topBaselineY(textY))
        }

        // X labels
        ctx.fillStyle(textColor); ctx.textAlign(TextAlign.CENTER)
        for (i in list.indices) {
            // Labels only every tenth point (0, 10, 20, 30), and skips dates of five characters or
            // fewer.
            if (i % 10 == 0) {
                val dateText = xLabels[i]
                if (dateText.length > 5) {
                    val textW = ctx.measureText(dateText).width
                    val centerX = chartLeft + (i * xGapShort) + 2.5f
                    // Keeps each date fully inside the frame; the first label is pushed right and
                    // the last pulled left.
                    val clampedX = kotlin.math.min(centerX, chartRight - 2.5f - textW / 2f)
                    val finalX = kotlin.math.max(clampedX, chartLeft + 2.5f + textW / 2f)
                    ctx.fillText(dateText, finalX, smallMetrics.topBaselineY(chartBottom + 2f))
                }
            }
        }

        // Columns max label
        if (shareMax > 0) {
            val maxShareLabel = formatShareNumberLikeIOS(shareMax)
            val labelFs = scaleLimitedGear5(11f)
            ctx.font(labelFs)
            val labelMetrics = CanvasUtil.measureFontMetrics(ctx, labelFs)
            val labelWidth = ctx.measureText(maxShareLabel).width
            ctx.fillStyle(withAlpha(theme.contentLayer, 0.4))
            // A translucent backing rectangle keeps the label readable over the bars.
            with(CanvasUtil) { ctx.fillRect(chartLeft, columnTop, labelWidth, labelFs) }
            ctx.fillStyle(theme.heavyGray); ctx.textAlign(TextAlign.LEFT)
            ctx.fillText(maxShareLabel, yAxisWidth, columnTop + labelFs / 2f + (labelMetrics.ascent - labelMetrics.descent) / 2f)
        }

        // ===== Long press overlay =====
        if (isLongPressing) {
            val totalCount = sellingPoints.size
            if (longPressTouchIndex >= 0 && longPressTouchIndex < totalCount) {
                val sP = sellingPoints[longPressTouchIndex]
                val pP = pricePoints[longPressTouchIndex]
                ctx.strokeStyle(theme.color(lightRGBA = 0xFF1D6EC6, darkRGBA = 0xFFF0F1F5))
                ctx.lineWidth(0.5f)
                // The vertical crosshair runs through both charts, down to the bottom of the
                // columns.
                ctx.beginPath(); ctx.moveTo(sP.x, chartTop); ctx.lineTo(sP.x, columnBottom); ctx.stroke()
                ctx.beginPath(); ctx.moveTo(chartLeft, sP.y); ctx.lineTo(chartRight, sP.y); ctx.stroke()
                ctx.fillStyle(sellingColor)
                ctx.beginPath(); ctx.arc(sP.x, sP.y, 3.0f, 0.0f, (kotlin.math.PI * 2).toFloat(), false); ctx.fill()
                // Highlights the price point at the same index as the short-ratio point.
                ctx.fillStyle(priceLineColor())
                ctx.beginPath(); ctx.arc(pP.x, pP.y, 3.0f, 0.0f, (kotlin.math.PI * 2).toFloat(), false); ctx.fill()
            }
        }
    }

    /**
     * Must match the layout in drawShortSellingChart: two chartTop gaps, four rows and the column
     * area.
     */
    internal fun chartCanvasHeight(): Float {
        val topPad = scaleForDensity(25f)
        val chartHeight = scaleForDensity(42f) * 4
        val columnHeight = scaleForDensity(50f)
        return topPad * 2f + chartHeight + columnHeight
    }

    // ===== Body =====
    override fun body(): ViewBuilder {
        // Captures the view so the nested builder can pass it to ShortSellingBody.
        val ctx = this
        return {
            Div {
                attr {
                    flexDirectionColumn()
                    // The container takes the full page width and centers its children.
                    width(pagerData.pageViewWidth)
                    justifyContentCenter()
                    alignItemsCenter()
                }
                ShortSellingBody(ctx)()
            }
        }
    }

    /**
     * Supplies the attr and event types declared in the QSBaseComposeView type parameters.
     */
    override fun createAttr(): USBriefShortSellingViewAttr = USBriefShortSellingViewAttr()
    override fun createEvent(): USBriefShortSellingViewEvent = USBriefShortSellingViewEvent()
}
