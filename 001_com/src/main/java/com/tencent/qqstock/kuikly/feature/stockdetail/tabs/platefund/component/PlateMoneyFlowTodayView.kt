/*
 * Renders a sector's intraday main-capital flow: a summary row of main net inflow, inflow and
 * outflow from attr.todayFundFlow, and below it a canvas that plots attr.todayFundTrend.minList as
 * an index price line on a left axis and a main net inflow line (in units of 万) on a right axis.
 * Long-press events go to handleLongPress, which turns the finger position into a minute index and
 * fills observable marker fields. drawChart reads those fields to draw a crosshair, and a vif
 * overlay shows them as text. The index mapping depends on canvasWidth, which the layout callback
 * stores, so presses need a completed layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.event.layoutFrameDidChange
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.FontWeight
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.TodayFundTrendItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.formatAmount
import com.tencent.qqstock.kuikly.widget.basic.text
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRoundedRect
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText

internal class PlateMoneyFlowTodayView :
    QSBaseComposeView<PlateMoneyFlowTodayViewAttr, PlateMoneyFlowTodayViewEvent>() {

    /**
     * Set to true on "start"/"move" presses and false on any other state; both the crosshair in
     * drawChart and the vif overlay depend on it.
     */
    internal var isLongPressing by observable(false)
        private set
    /**
     * -1 means nothing is selected; drawChart draws the crosshair only for a value inside 0 until
     * minList.size.
     */
    private var longPressIndex by observable(-1)
    /**
     * Raw x of the press event, stored for every state, and used as the overlay's left edge rather
     * than the snapped minute position.
     */
    internal var longPressX by observable(0f)
        private set
    internal var markerTime by observable("")
        private set
    internal var markerNetFlow by observable("")
        private set
    /**
     * Recomputed on each press from the sign of the selected minute's MainNetInflow.
     */
    internal var markerNetFlowColor by observable(Color.a())
        private set
    internal var markerPrice by observable("")
        private set
    /**
     * Written from layoutFrameDidChange; until the first layout it is 0, so handleLongPress gets
     * chartW = -90 and returns before choosing an index.
     */
    internal var canvasWidth by observable(0f)
    internal var canvasHeight by observable(0f)

    override fun createAttr(): PlateMoneyFlowTodayViewAttr = PlateMoneyFlowTodayViewAttr()
    override fun createEvent(): PlateMoneyFlowTodayViewEvent = PlateMoneyFlowTodayViewEvent()

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
            }
            // 今日主力净流入、流入、流出
            View {
                attr {
                    flexDirectionRow()
                    justifyContentSpaceBetween()
                }
                text {
                    attr {
                        text(ctx.formatNetInflow())
                        fontSize(ctx.scaleForDensity(13f))
                        color(ctx.netInflowColor())
                    }
                }
                text {
                    attr {
                        text(ctx.formatInflow())
                        fontSize(ctx.scaleForDensity(13f))
                        color(ctx.axisLabelColor())
                    }
                }
                text {
                    attr {
                        text(ctx.formatOutflow())
                        fontSize(ctx.scaleForDensity(13f))
                        color(ctx.axisLabelColor())
                    }
                }
            }
            // 分时图与长按浮层
            View {
                attr {
                    height(ctx.scaleForDensity(180f))
                }
                event {
                    layoutFrameDidChange { frame ->
                        ctx.canvasWidth = frame.width
                        ctx.canvasHeight = frame.height
                    }
                }
                Canvas({
                    attr {
                        absolutePositionAllZero()
                    }
                    event {
                        longPress {
                            // The event supplies the x coordinate and a state string that
                            // handleLongPress switches on.
                            ctx.handleLongPress(it.x, it.state)
                        }
                    }
                }) { context, width, height ->
                    ctx.drawChart(context, width, height)
                }
                // The marker box exists only while a long press is active and shows the strings
                // prepared by handleLongPress.
                vif({ ctx.isLongPressing }) {
                    View {
                        attr {
                            absolutePosition(top = 0f, left = ctx.longPressX)
                            backgroundColor(ctx.markerBgColor())
                            borderRadius(4f)
                            padding(all = 6f)
                        }
                        ctx.buildMarkerRow(this, "时间", ctx.markerTime, ctx.markerTextColor())
                        ctx.buildMarkerRow(this, "主力净流入", ctx.markerNetFlow, ctx.markerNetFlowColor)
                        ctx.buildMarkerRow(this, "板块指数", ctx.markerPrice, ctx.markerTextColor())
                    }
                }
            }
        }
    }

    internal fun formatNetInflow(): String {
        // Each summary value falls back to "--" while no fund-flow data is attached; otherwise the
        // raw string is passed to formatAmount.
        val fund = attr.todayFundFlow ?: return "--"
        return formatAmount(fund.mainNetIn)
    }

    internal fun formatInflow(): String {
        val fund = attr.todayFundFlow ?: return "--"
        return formatAmount(fund.mainIn)
    }

    internal fun formatOutflow(): String {
        val fund = attr.todayFundFlow ?: return "--"
        return formatAmount(fund.mainOut)
    }

    /**
     * A missing or non-numeric mainNetIn is treated as 0, so it gets the flat colour rather than
     * the up or down colour.
     */
    internal fun netInflowColor(): Color {
        val flow = attr.todayFundFlow ?: return theme.flat
        val value = flow.mainNetIn.toDoubleOrNull() ?: 0.0
        return when {
            value > 0 -> theme.priceUp
            value < 0 -> theme.priceDown
            else -> theme.flat
        }
    }

    /**
     * Picks between two ARGB values through theme.color; the same helper supplies the other fixed
     * colours below.
     */
    internal fun axisLabelColor(): Color = theme.color(0xFF606980, 0xFF98A0B3)

    private fun plateIndexLineColor(): Color = theme.color(0xFF676D79, 0xFFC9D0DC)

    private fun gridLineColor(): Color = withAlpha(theme.lightDivider, 0.5)

    internal fun markerBgColor(): Color = theme.color(0xFF181C21, 0xFFF1F3F5)

    internal fun markerTextColor(): Color = theme.color(0xFFFFFFFF, 0xFF000000)

    /**
     * Shares its values with markerTextColor but is drawn at 40% alpha as the crosshair line.
     */
    private fun highlightLineColor(): Color = theme.color(0xFFFFFFFF, 0xFF000000)

    /**
     * Draws the chart from scratch on each call: a centred placeholder when there are no minute
     * points; otherwise the plot rectangle is inset 40 on the left for price labels, 50 on the
     * right for flow labels and 10 top and bottom. For example, a 340×180 canvas gives chartLeft
     * 40, chartRight 290, chartW 250 and chartH 160.
     */
    internal fun drawChart(context: CanvasContext, width: Float, height: Float) {
        val minuteData = attr.todayFundTrend?.minList ?: emptyList()
        if (minuteData.isEmpty()) {
            val textOption = CanvasUtil.TextOption().apply {
                color = axisLabelColor()
                fontSize = scaleForDensity(13f)
                align = TextAlign.CENTER
            }
            context.fillText("暂无数据", width / 2f, height / 2f, textOption)
            return
        }

        val chartLeft = 40f
        val chartRight = width - 50f
        val chartTop = 10f
        val chartBottom = height - 10f
        val chartW = chartRight - chartLeft
        val chartH = chartBottom - chartTop

        // Unparseable prices become 0.0, which also pulls priceMin down to 0.
        val prices = minuteData.map { it.Price.toDoubleOrNull() ?: 0.0 }
        // 主力净流入换算为万
        val mainNetFlows = minuteData.map { (it.MainNetInflow.toDoubleOrNull() ?: 0.0) / 10000.0 }

        var priceMin = prices.minOrNull() ?: 0.0
        var priceMax = prices.maxOrNull() ?: 0.0
        var flowMin = mainNetFlows.minOrNull() ?: 0.0
        var flowMax = mainNetFlows.maxOrNull() ?: 0.0

        // Pads each range by 10% on both sides so the lines stay clear of the edges; prices from
        // 100 to 120 become 98 to 122. A flat series widens by a fixed ±10 (price) or ±500 (flow),
        // which keeps the divisors in priceToY and flowToY nonzero.
        val priceRange = priceMax - priceMin
        if (priceRange > 0) {
            priceMin -= priceRange * 0.1
            priceMax += priceRange * 0.1
        } else {
            priceMin -= 10.0
            priceMax += 10.0
        }
        val flowRange = flowMax - flowMin
        if (flowRange > 0) {
            flowMin -= flowRange * 0.1
            flowMax += flowRange * 0.1
        } else {
            flowMin -= 500.0
            flowMax += 500.0
        }

        // Grid lines and both label columns split chartH into the same 4 intervals, so each label
        // sits on a grid line.
        drawGrid(context, width, height, chartLeft, chartRight, chartTop, chartBottom)
        drawLeftAxisLabels(context, chartLeft, chartTop, chartH, priceMin, priceMax)
        drawRightAxisLabels(context, chartRight, width, chartTop, chartH, flowMin, flowMax)

        val indices = minuteData.indices.toList()
        val xMapper = { i: Int -> indexToX(chartLeft, chartW, i) }
        val priceYMapper = { v: Double -> priceToY(chartTop, chartH, priceMin, priceMax, v) }
        val flowYMapper = { v: Double -> flowToY(chartTop, chartH, flowMin, flowMax, v) }

        // The price line is drawn first, then the flow line over it, then the tag at the flow
        // line's last point.
        drawPolyline(context, indices, prices, xMapper, { priceYMapper(it) }, plateIndexLineColor())
        drawPolyline(context, indices, mainNetFlows, xMapper, { flowYMapper(it) }, COLOR_MAIN_FLOW)
        drawLastValueTag(context, minuteData, mainNetFlows, xMapper, { flowYMapper(it) }, width)

        // Re-checks the bounds because the selected index can outlive a shorter minute list.
        if (isLongPressing && longPressIndex >= 0 && longPressIndex < minuteData.size) {
            val markerX = indexToX(chartLeft, chartW, longPressIndex)
            val lineOption = CanvasUtil.ShapeOption().apply {
                color = withAlpha(highlightLineColor(), 0.4)
                lineWidth = 0.5f
            }
            context.drawLine(markerX, chartTop, markerX, chartBottom, lineOption)
            // Dots mark where the crosshair meets each series, using the same padded ranges as the
            // lines.
            val priceMarkerY = priceToY(chartTop, chartH, priceMin, priceMax, prices[longPressIndex])
            val priceDot = CanvasUtil.ShapeOption().apply { color = plateIndexLineColor() }
            context.fillCircle(markerX, priceMarkerY, 3f, priceDot)
            val flowMarkerY = flowToY(chartTop, chartH, flowMin, flowMax, mainNetFlows[longPressIndex])
            val flowDot = CanvasUtil.ShapeOption().apply { color = COLOR_MAIN_FLOW }
            context.fillCircle(markerX, flowMarkerY, 3f, flowDot)
        }
    }

    /**
     * Linear mapping that puts priceMax at chartTop and priceMin at chartBottom; with chartTop 10,
     * chartH 160 and range 98..122, a price of 110 gives ratio 0.5 and y = 90.
     */
    private fun priceToY(chartTop: Float, chartH: Float, priceMin: Double, priceMax: Double, price: Double): Float {
        val ratio = (price - priceMin) / (priceMax - priceMin)
        return (chartTop + chartH - ratio * chartH).toFloat()
    }

    /**
     * Same mapping as priceToY, applied to the padded flow range in 万.
     */
    private fun flowToY(chartTop: Float, chartH: Float, flowMin: Double, flowMax: Double, flow: Double): Float {
        val ratio = (flow - flowMin) / (flowMax - flowMin)
        return (chartTop + chartH - ratio * chartH).toFloat()
    }

    /**
     * Draws 5 horizontal lines at 0, ¼, ½, ¾ and all of chartH below chartTop, spanning only the
     * plot width.
     */
    private fun drawGrid(
        context: CanvasContext, width: Float, height: Float,
        chartLeft: Float, chartRight: Float, chartTop: Float, chartBottom: Float
    ) {
        val chartH = chartBottom - chartTop
        val lineColor = gridLineColor()
        for (i in 0 until 5) {
            val y = chartTop + chartH / 4 * i
            val lineOption = CanvasUtil.ShapeOption().apply {
                color = lineColor
                lineWidth = 0.5f
            }
            context.drawLine(chartLeft, y, chartRight, y, lineOption)
        }
    }

    /**
     * Labels run from priceMax at the top line down to priceMin at the bottom. They are
     * right-aligned 4 left of the plot, with the baseline 3 below each grid line.
     */
    private fun drawLeftAxisLabels(
        context: CanvasContext, chartLeft: Float, chartTop: Float, chartH: Float,
        priceMin: Double, priceMax: Double
    ) {
        val labelColor = axisLabelColor()
        val gridCount = 4
        for (i in 0..gridCount) {
            val val1 = priceMax - (priceMax - priceMin) / gridCount * i
            val labelText = formatAxisValue(val1, 2)
            val textOption = CanvasUtil.TextOption().apply {
                color = labelColor
                fontSize = scaleForDensity(9f)
                align = TextAlign.RIGHT
            }
            context.fillText(labelText, chartLeft - 4f, chartTop + chartH / gridCount * i + 3f, textOption)
        }
    }

    /**
     * Left-aligned 4 right of the plot; a padded range of -400..1200 gives labels 1200, 800, 400,
     * 0 and -400 from top to bottom.
     */
    private fun drawRightAxisLabels(
        context: CanvasContext, chartRight: Float, width: Float,
        chartTop: Float, chartH: Float, flowMin: Double, flowMax: Double
    ) {
        val labelColor = axisLabelColor()
        val gridCount = 4
        for (i in 0..gridCount) {
            val val1 = flowMax - (flowMax - flowMin) / gridCount * i
            val labelText = formatFlowAxisValue(val1)
            val textOption = CanvasUtil.TextOption().apply {
                color = labelColor
                fontSize = scaleForDensity(9f)
                align = TextAlign.LEFT
            }
            context.fillText(labelText, chartRight + 4f, chartTop + chartH / gridCount * i + 3f, textOption)
        }
    }

    /**
     * indices and values are walked in step, so both lists must be the same length. The first
     * point starts the path and each later point extends it with one stroke.
     */
    private fun drawPolyline(
        context: CanvasContext, indices: List<Int>, values: List<Double>,
        xFn: (Int) -> Float, yFn: (Double) -> Float, color: Color
    ) {
        if (values.isEmpty()) return
        context.beginPath()
        context.strokeStyle(color)
        context.lineWidth(1.5f)
        for ((i, idx) in indices.withIndex()) {
            val x = xFn(idx)
            val y = yFn(values[i])
            if (i == 0) context.moveTo(x, y) else context.lineTo(x, y)
        }
        context.stroke()
    }

    /**
     * Places a rounded tag just right of the flow line's last point. The width is estimated as 5
     * scaled units per character plus 6, and the background starts 2 left of the text so the text
     * is inset. For example, -1234.567 formats as "-1234.57万", 9 characters, so the tag is 9 ×
     * scaleForDensity(5) + 6 wide and centred on lastY.
     */
    private fun drawLastValueTag(
        context: CanvasContext, minuteData: List<TodayFundTrendItem>,
        mainNetFlows: List<Double>, xFn: (Int) -> Float, yFn: (Double) -> Float,
        canvasWidth: Float
    ) {
        if (mainNetFlows.isEmpty()) return
        val lastIndex = mainNetFlows.size - 1
        val seriesLastX = xFn(lastIndex)
        val lastValue = mainNetFlows[lastIndex]
        val lastY = yFn(lastValue)
        val tagText = "${formatFixed(lastValue, 2)}万"

        val tagHeight = 14f
        val tagBgColor = withAlpha(theme.contentLayer, 0.85)
        val tagTextWidth = tagText.length * scaleForDensity(5f)
        val tagBgWidth = tagTextWidth + 6f
        val tagBgX = seriesLastX + 4f - 2f
        val tagBgY = lastY - tagHeight / 2f - 1f
        val shapeOption = CanvasUtil.ShapeOption().apply { color = tagBgColor }
        context.fillRoundedRect(tagBgX, tagBgY, tagBgWidth, tagHeight, 2f, shapeOption)

        val tagTextOption = CanvasUtil.TextOption().apply {
            color = COLOR_MAIN_FLOW
            fontSize = scaleForDensity(9f)
            fontWeight = FontWeight.BOLD
            align = TextAlign.LEFT
        }
        context.fillText(tagText, seriesLastX + 4f, lastY + 3f, tagTextOption)
    }

    /**
     * The 40/50 insets and the 241-slot divisor must match drawChart and indexToX, or the selected
     * minute will not line up with the crosshair. With canvasWidth 340 (chartW 250), x = 165 gives
     * ratio 0.5 and 120.5, truncated to index 120.
     */
    internal fun handleLongPress(x: Float, state: String) {
        val trend = attr.todayFundTrend ?: return
        val minuteData = trend.minList ?: return
        if (minuteData.isEmpty()) return

        // Stored before the state switch, so an ending press still moves the x value.
        longPressX = x
        when (state) {
            "start", "move" -> {
                isLongPressing = true
                val chartLeft = 40f
                val chartRight = canvasWidth - 50f
                val chartW = chartRight - chartLeft
                if (chartW <= 0) return
                val ratio = (x - chartLeft) / chartW
                val index = (ratio * 241).toInt()
                // Clamps to the existing points: while the day is incomplete, presses to the right
                // of the last minute select the last point.
                val clampedIndex = max(0, min(minuteData.size - 1, index))
                longPressIndex = clampedIndex

                val item = minuteData[clampedIndex]
                markerTime = parseTimeFromItem(item)
                markerNetFlow = formatAmount(item.MainNetInflow)
                val netFlowVal = item.MainNetInflow.toDoubleOrNull() ?: 0.0
                // A zero or unparseable inflow uses the marker's plain text colour here, not
                // theme.flat as in the summary row.
                markerNetFlowColor = when {
                    netFlowVal > 0 -> theme.priceUp
                    netFlowVal < 0 -> theme.priceDown
                    else -> markerTextColor()
                }
                // Shown as the raw string, without number formatting.
                markerPrice = item.Price
            }
            else -> {
                isLongPressing = false
                longPressIndex = -1
            }
        }
    }

    /**
     * When the time string has at least 12 characters, characters 8 to 11 are read as hours and
     * minutes, so a value ending in 1030 gives "10:30". Shorter strings are returned unchanged,
     * whether or not they contain a colon.
     */
    private fun parseTimeFromItem(item: TodayFundTrendItem): String {
        val time = item.time
        return if (time.length >= 12) {
            val t = time.substring(8)
            if (t.length >= 4) "${t.substring(0, 2)}:${t.substring(2, 4)}" else time
        } else if (time.contains(":")) {
            time
        } else {
            time
        }
    }

    /**
     * Appends one label/value row to the given container; the label always uses the marker text
     * colour and the value uses the colour passed in.
     */
    internal fun buildMarkerRow(
        container: ViewContainer<*, *>,
        label: String,
        value: String,
        valueColor: Color,
    ) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                justifyContentSpaceBetween()
                marginTop(ctx.scaleForDensity(2f))
            }
            text {
                attr {
                    text(label)
                    fontSize(ctx.scaleForDensity(11f))
                    color(ctx.markerTextColor())
                }
            }
            text {
                attr {
                    text(value)
                    fontSize(ctx.scaleForDensity(11f))
                    color(valueColor)
                }
            }
        }
    }

    private fun formatAxisValue(value: Double, decimals: Int): String {
        return formatFixed(value, decimals)
    }

    /**
     * Inputs are already in 万: |v| ≥ 10000 is shown in 亿 with one decimal (25000 → "2.5亿", -15000
     * → "-1.5亿"), |v| ≥ 1 is rounded to an integer (812.6 → "813"), and anything smaller shows
     * "0".
     */
    private fun formatFlowAxisValue(value: Double): String {
        return when {
            abs(value) >= 10_000 -> "${formatFixed(value / 10_000, 1)}亿"
            abs(value) >= 1 -> "${value.roundToInt()}"
            else -> "0"
        }
    }

    /**
     * Rounds via a scaled Long, then splits it into an integer part truncated toward zero and an
     * absolute remainder padded to the requested decimals. The explicit "-" is needed because a
     * negative value with integer part 0 would otherwise print as positive: -0.456 rounds to -46,
     * giving "-0.46", while -1234.567 gives -123457 and "-1234.57".
     */
    private fun formatFixed(value: Double, decimals: Int): String {
        val factor = 10.0.pow(decimals)
        val rounded = (value * factor).roundToLong()
        val intPart = rounded / factor.toLong()
        val fracPart = abs(rounded % factor.toLong())
        val prefix = if (intPart == 0L && value < 0) "-" else ""
        return if (decimals > 0) {
            "$prefix$intPart.${fracPart.toString().padStart(decimals, '0')}"
        } else {
            "$prefix$intPart"
        }
    }

    // 横轴按全天 241 个分钟点等分
    private fun indexToX(chartLeft: Float, chartW: Float, index: Int): Float {
        // Index 0 lands on chartLeft and index 240 on chartLeft + 240/241 × chartW, so even a full
        // day stops just short of chartRight.
        return chartLeft + (index.toFloat() / 241f) * chartW
    }
}
