/*
 * Draws a holding-ratio and price line chart for up to seven periods, plus a two-tab list of
 * holder rows, all read from attr.gudong. The lifecycle hooks pick a tab that has data and rebuild
 * the observable currentTabList whenever the gudong model changes, and switchTab rebuilds it when
 * the user picks a tab. drawHoldingChart works out the axis ranges, paints the chart and stores a
 * ChartLayout in chartLayout. drawTouchCrossLine and updateTouchModel read that layout, so they do
 * nothing until the chart has been drawn once. They snap a touch x to the nearest data index. The
 * formatting helpers scale numbers into 万, 亿 and 万亿 and cut, rather than round, their decimals.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.div
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.StockDetailGDGBModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.StockDetailStockHolderItem
import kotlin.math.abs

/**
 * 机构持仓变动组件 (USBriefStockHolderView)
 *
 * 展示机构持仓变动与股东筹码结构：
 * 1. 机构动向：持股比例折线 + 价格折线，长按显示十字线
 * 2. 股东筹码Tab：列表展示，支持两个Tab切换
 */
class USBriefStockHolderView : QSBaseComposeView<USBriefStockHolderViewAttr, USBriefStockHolderViewEvent>() {

    /**
     * Index 0 shows the cggd list and index 1 the gdfb list. Only this class writes it, through
     * autoSelectInitialTab and switchTab.
     */
    internal var selectedTabIndex: Int by observable(0)
        private set
    /**
     * Rows for the selected tab. refreshTabList clears it and refills it, so it never mixes rows
     * from both tabs.
     */
    internal var currentTabList: ObservableList<HolderRowData> by observableList()
        private set

    internal var longPressState: String by observable("end")
    internal var longPressXPos: Float by observable(0f)
    /**
     * updateTouchModel fills this only when it is non-null; while it is null, touches change
     * nothing here.
     */
    internal var touchModel: HoldingChartTouchModel? by observable(null)

    internal var chartCanvasWidth: Float by observable(0f)

    internal var lastTouchEndXPos: Float by observable(0f)

    /**
     * Geometry of the last drawn chart. drawHoldingChart writes it, and the touch methods read it
     * back so that a touch maps onto the same points that were painted.
     */
    private var chartLayout: ChartLayout? = null

    internal fun proportionFill(): Color = theme.color(0xFF3077EC, 0xFF3077EC)

    internal fun proportionBg(): Color = theme.color(0x1A3077EC, 0x263077EC)

    internal fun orangeColor(): Color = theme.color(0xFFFF7400, 0xFFFF7400)

    internal fun priceLineColor(): Color = theme.color(0xFFC9D0DC, 0xFFC9D0DC)

    /** 通过 attr 变化追踪是否需要刷新 */
    private var lastRefreshedGudong: StockDetailGDGBModel? = null

    override fun createAttr(): USBriefStockHolderViewAttr = USBriefStockHolderViewAttr()

    override fun createEvent(): USBriefStockHolderViewEvent = USBriefStockHolderViewEvent()

    /**
     * The tab is chosen before the list is built, because refreshTabList reads selectedTabIndex.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        autoSelectInitialTab()
        refreshTabList()
    }

    override fun viewDidLayout() {
        super.viewDidLayout()
        // The list is rebuilt only when the gudong model differs by equals from the one last
        // handled, so repeated layout passes with the same data skip the clear-and-refill.
        val current = attr.gudong
        if (current != lastRefreshedGudong) {
            lastRefreshedGudong = current
            autoSelectInitialTab()
            refreshTabList()
        }
    }

    /**
     * Moves away from a tab whose list is empty, but only when the other tab has rows. If neither
     * tab has data, the index stays where it is.
     */
    private fun autoSelectInitialTab() {
        if (selectedTabIndex == 0 && !hasCggd() && hasGdfb()) {
            selectedTabIndex = 1
        } else if (selectedTabIndex == 1 && !hasGdfb() && hasCggd()) {
            selectedTabIndex = 0
        }
    }

    private fun refreshTabList() {
        // The list is cleared before the null check, so a missing model leaves the list empty
        // rather than showing stale rows.
        currentTabList.clear()
        val gudong = attr.gudong ?: return
        if (selectedTabIndex == 0) {
            // The first tab shows at most 5 rows with the cgbl ratio, and the second at most 7
            // rows with zb. A missing name or ratio shows as "--".
            gudong.gdtj?.cggd?.list?.take(5)?.forEach { item ->
                currentTabList.add(HolderRowData(item.name ?: "--", formatLargeNumber(item.cgs), "${item.cgbl ?: "--"}%"))
            }
        } else {
            gudong.gdtj?.gdfb?.list?.take(7)?.forEach { item ->
                currentTabList.add(HolderRowData(item.name ?: "--", formatLargeNumber(item.cgs), "${item.zb ?: "--"}%"))
            }
        }
    }

    internal fun switchTab(index: Int) {
        // Picking the tab already shown is a no-op, so its list is not cleared and rebuilt.
        if (selectedTabIndex == index) return
        selectedTabIndex = index
        refreshTabList()
    }

    // region 数字格式化

    internal fun formatLargeNumber(value: String?): String {
        // Null or non-numeric input gives "--". Values under 10000 in magnitude come back as the
        // original string, unscaled. Example: "123456789" is 1.23456789亿, which becomes "1.23亿".
        if (value == null) return "--"
        val num = value.toDoubleOrNull() ?: return "--"
        val abs = kotlin.math.abs(num)
        return when {
            abs >= 1_0000_0000_0000.0 -> "${formatDecimal2(num / 1_0000_0000_0000.0)}万亿"
            abs >= 1_0000_0000.0 -> "${formatDecimal2(num / 1_0000_0000.0)}亿"
            abs >= 1_0000.0 -> "${formatDecimal2(num / 1_0000.0)}万"
            else -> value
        }
    }

    /**
     * Same scaling as formatLargeNumber, but positive values get "+" and the result is wrapped
     * with the unit. Negatives keep their own minus sign, so prefix is empty for them. Example:
     * ("-25000", "股") gives -2.5, which becomes "(-2.50万股)". A small positive value such as "300"
     * gives "(+300股)".
     */
    internal fun formatChangeValue(value: String?, unit: String): String {
        if (value == null) return "(--${unit})"
        val num = value.toDoubleOrNull() ?: return "(--${unit})"
        val abs = kotlin.math.abs(num)
        val prefix = if (num > 0) "+" else ""
        val formatted = when {
            abs >= 1_0000_0000_0000.0 -> "$prefix${formatDecimal2(num / 1_0000_0000_0000.0)}万亿"
            abs >= 1_0000_0000.0 -> "$prefix${formatDecimal2(num / 1_0000_0000.0)}亿"
            abs >= 1_0000.0 -> "$prefix${formatDecimal2(num / 1_0000.0)}万"
            num > 0 -> "+$value"
            else -> value
        }
        return "($formatted${unit})"
    }

    private fun formatDecimal2(value: Double): String {
        // A product just below a whole hundredth (1.13 * 100 = 112.999...) takes the next one.
        val raw = (value * 100).toLong()
        val next = if (value < 0) raw - 1 else raw + 1
        val rounded = (if (abs(next / 100.0) <= abs(value)) next else raw) / 100.0
        val str = "$rounded"
        val dotIndex = str.indexOf('.')
        // The decimal string is padded or cut to exactly two places: 2.5 becomes "2.50".
        if (dotIndex == -1) return "$str.00"
        val decimalPlaces = str.length - dotIndex - 1
        return when {
            decimalPlaces >= 2 -> str.substring(0, dotIndex + 3)
            decimalPlaces == 1 -> "${str}0"
            else -> "${str}00"
        }
    }

    // endregion

    // region 机构动向辅助

    internal val latestJgccItem: StockDetailStockHolderItem?
        get() = attr.gudong?.jgcc?.list?.firstOrNull()

    /**
     * The three has* checks treat a null model, a null list and an empty list alike as no data.
     */
    internal fun hasJgcc(): Boolean = !attr.gudong?.jgcc?.list.isNullOrEmpty()

    internal fun hasCggd(): Boolean = !attr.gudong?.gdtj?.cggd?.list.isNullOrEmpty()

    internal fun hasGdfb(): Boolean = !attr.gudong?.gdtj?.gdfb?.list.isNullOrEmpty()

    /**
     * A positive change takes the priceUp color, a negative one priceDown, and exactly zero
     * lightGray.
     */
    internal fun getChangeColor(value: Double): Color = when {
        value > 0 -> theme.priceUp
        value < 0 -> theme.priceDown
        else -> theme.lightGray
    }

    // endregion

    // region Canvas 绘制

    internal fun drawHoldingChart(ctx: CanvasContext, width: Float, height: Float) {
        // At most 7 periods are plotted. Reversing them puts the list's first item, the one
        // latestJgccItem returns, at the rightmost point.
        val items = attr.gudong?.jgcc?.list ?: return
        val count = minOf(7, items.size)
        if (count < 1) return

        val data = items.take(count).reversed()

        // A missing or unparseable cgbl is plotted as 0. The orange line is therefore always
        // continuous, unlike the price line.
        val cgblValues = data.map { it.cgbl?.toFloatOrNull() ?: 0f }
        // Each price is parsed once; null marks a missing or unparseable price.
        val parsedPrices = data.map { it.price?.toFloatOrNull() }
        val priceValues = parsedPrices.map { it ?: 0f }
        // This tests for non-empty strings, not parseable ones. A price that is present but
        // unparseable still turns on the price axis while adding no point.
        val showPriceLine = data.any { !it.price.isNullOrEmpty() }

        val cgblMinRaw = cgblValues.min()
        val cgblMaxRaw = cgblValues.max()
        val cgblMin: Float
        val cgblMax: Float
        // All-zero ratios get a 0..2 axis. Equal non-zero ratios such as 3 get a margin of
        // max(1.5, 0.5) = 1.5, giving 1.5..4.5. Otherwise the range is padded by an eighth: 2..10
        // becomes 1..11. The lower bound is never below 0.
        if (cgblMinRaw == cgblMaxRaw && cgblMinRaw == 0f) {
            cgblMin = 0f
            cgblMax = 2f
        } else if (cgblMinRaw == cgblMaxRaw) {
            val margin = maxOf(cgblMinRaw * 0.5f, 0.5f)
            cgblMin = maxOf(0f, cgblMinRaw - margin)
            cgblMax = cgblMaxRaw + margin
        } else {
            val range = abs(cgblMaxRaw - cgblMinRaw)
            val padding = range / 8f
            cgblMin = maxOf(0f, cgblMinRaw - padding)
            cgblMax = cgblMaxRaw + padding
        }

        // Prices that did not parse are left out of the range. When none parse, the all-zero list
        // is used, and that falls into the -2..2 case below.
        val validPrices = parsedPrices.filterNotNull().ifEmpty { priceValues }
        val priceMinRaw = validPrices.min()
        val priceMaxRaw = validPrices.max()
        val priceMin: Float
        val priceMax: Float
        if (priceMinRaw == priceMaxRaw && priceMinRaw == 0f) {
            priceMin = -2f
            priceMax = 2f
        } else if (priceMinRaw == priceMaxRaw) {
            val margin = maxOf(kotlin.math.abs(priceMinRaw) * 0.5f, 0.5f)
            priceMin = priceMinRaw - margin
            priceMax = priceMaxRaw + margin
        } else {
            val priceRange = abs(priceMaxRaw - priceMinRaw)
            val pricePadding = priceRange / 8f
            priceMax = priceMaxRaw + pricePadding
            priceMin = priceMinRaw - pricePadding
        }

        // The 20px side padding applies only to plotted points. The frame, grid and labels below
        // span the full width.
        val padL = 20f
        val padR = 20f
        val padT = 0f
        val padB = 24f
        val chartW = width - padL - padR
        val chartH = height - padT - padB
        val gridSteps = 4
        val yStepPx = chartH / gridSteps

        chartLayout = ChartLayout(
            data = data,
            cgblValues = cgblValues,
            priceValues = priceValues,
            cgblMin = cgblMin,
            cgblMax = cgblMax,
            priceMin = priceMin,
            priceMax = priceMax,
            hasPriceData = showPriceLine,
            padL = padL,
            padR = padR,
            padT = padT,
            padB = padB,
            chartW = chartW,
            chartH = chartH,
        )

        ctx.strokeStyle(theme.separator)
        ctx.lineWidth(0.5f)
        ctx.beginPath()
        ctx.moveTo(0f, padT)
        ctx.lineTo(0f, padT + chartH)
        ctx.lineTo(width, padT + chartH)
        ctx.lineTo(width, padT)
        ctx.lineTo(0f, padT)
        ctx.stroke()

        // Only the three inner grid lines are drawn here; the top and bottom lines come from the
        // frame above.
        for (g in 1 until gridSteps) {
            val gy = padT + chartH - g * yStepPx
            ctx.beginPath()
            ctx.moveTo(0f, gy)
            ctx.lineTo(width, gy)
            ctx.stroke()
        }

        // These two dashed verticals sit at fixed fractions of the width, whatever the data count.
        // With width 305, segW is 50, so they fall at x = 102.5 and 252.5.
        val segW = (width - 5f) / 6f
        val idx2gx = segW * 2 + 2.5f
        val idx5gx = segW * 5 + 2.5f
        // The dash pattern is reset after the two lines, so later strokes are solid.
        ctx.setLineDash(listOf(4f, 2f))
        ctx.beginPath()
        ctx.moveTo(idx2gx, padT)
        ctx.lineTo(idx2gx, padT + chartH)
        ctx.stroke()
        ctx.beginPath()
        ctx.moveTo(idx5gx, padT)
        ctx.lineTo(idx5gx, padT + chartH)
        ctx.stroke()
        ctx.setLineDash(emptyList())

        val yAxisFontScale = 9f
        ctx.font(scaleForDensity(yAxisFontScale))
        ctx.fillStyle(theme.lightGray)
        val fm = CanvasUtil.measureFontMetrics(ctx, scaleForDensity(yAxisFontScale))
        for (i in 0 until gridSteps + 1) {
            val gy = padT + chartH - i * yStepPx
            // The bottom label is aligned to sit above its line and the top label below its line,
            // so both stay inside the frame. The inner labels are centered on their lines.
            val baselineY = when (i) {
                0 -> fm.bottomBaselineY(gy)
                gridSteps -> fm.topBaselineY(gy)
                else -> fm.centerBaselineY(gy)
            }
            // The labels are evenly spaced values of the axis range. For 1..11 they read 1.00%,
            // 3.50%, 6.00%, 8.50% and 11.00% from bottom to top.
            val leftVal = cgblMin + (cgblMax - cgblMin) * i / gridSteps.toFloat()
            ctx.textAlign(TextAlign.LEFT)
            ctx.fillText("${formatDecimal2(leftVal.toDouble())}%", 2f, baselineY)
            if (showPriceLine) {
                val rightVal = priceMin + (priceMax - priceMin) * i / gridSteps.toFloat()
                ctx.textAlign(TextAlign.RIGHT)
                ctx.fillText(formatDecimal3(rightVal), width - 2f, baselineY)
            }
        }

        if (showPriceLine) {
            ctx.strokeStyle(priceLineColor())
            ctx.lineWidth(1.5f)
            ctx.beginPath()
            // The pen is lifted at each unparseable price, so the price line breaks into separate
            // segments instead of bridging gaps.
            var penDown = false
            for (i in data.indices) {
                if (parsedPrices[i] == null) {
                    penDown = false
                    continue
                }
                val x = chartLayout!!.xForIndex(i)
                val y = chartLayout!!.yForPrice(priceValues[i])
                if (!penDown) ctx.moveTo(x, y) else ctx.lineTo(x, y)
                penDown = true
            }
            ctx.stroke()

            // Dots are drawn only for points that parsed, matching the segments above.
            for (i in data.indices) {
                if (parsedPrices[i] == null) continue
                ctx.fillStyle(priceLineColor())
                ctx.beginPath()
                ctx.arc(
                    chartLayout!!.xForIndex(i), chartLayout!!.yForPrice(priceValues[i]),
                    3f, 0f, Math.PI.toFloat() * 2f, false
                )
                ctx.fill()
            }
        }

        ctx.strokeStyle(orangeColor())
        ctx.lineWidth(1.5f)
        ctx.beginPath()
        for (i in data.indices) {
            val x = chartLayout!!.xForIndex(i)
            val y = chartLayout!!.yForCgbl(cgblValues[i])
            // The ratio path always starts at index 0 and connects every point in turn.
            if (i == 0) ctx.moveTo(x, y) else ctx.lineTo(x, y)
        }
        ctx.stroke()

        for (i in data.indices) {
            ctx.fillStyle(orangeColor())
            ctx.beginPath()
            ctx.arc(
                chartLayout!!.xForIndex(i), chartLayout!!.yForCgbl(cgblValues[i]),
                3f, 0f, Math.PI.toFloat() * 2f, false
            )
            ctx.fill()
        }

        val xAxisFontScale = 9f
        val xAxisLabelY = padT + chartH + 6f + xAxisFontScale
        ctx.font(scaleForDensity(xAxisFontScale))
        ctx.fillStyle(theme.lightGray)
        val xFm = CanvasUtil.measureFontMetrics(ctx, scaleForDensity(xAxisFontScale))
        for (i in data.indices) {
            val period = data[i].period ?: "--"
            val baselineY = xFm.centerBaselineY(xAxisLabelY)
            when {
                // With several points, the first label is left-aligned at 0 and the last
                // right-aligned at width, which keeps both ends inside the canvas. The middle
                // labels are centered on their points.
                data.size == 1 -> {
                    ctx.textAlign(TextAlign.CENTER)
                    ctx.fillText(period, chartLayout!!.xForIndex(i), baselineY)
                }
                i == 0 -> {
                    ctx.textAlign(TextAlign.LEFT)
                    ctx.fillText(period, 0f, baselineY)
                }
                i == data.size - 1 -> {
                    ctx.textAlign(TextAlign.RIGHT)
                    ctx.fillText(period, width, baselineY)
                }
                else -> {
                    ctx.textAlign(TextAlign.CENTER)
                    ctx.fillText(period, chartLayout!!.xForIndex(i), baselineY)
                }
            }
        }
    }

    private fun formatDecimal3(value: Float): String {
        // Same truncation and padding as formatDecimal2, to three places. For example, 12.5
        // becomes "12.500".
        val raw = (value * 1000).toLong()
        val next = if (value < 0) raw - 1 else raw + 1
        val rounded = (if (abs(next / 1000.0) <= abs(value)) next else raw) / 1000.0
        val str = "$rounded"
        val dotIndex = str.indexOf('.')
        if (dotIndex == -1) return "$str.000"
        val decimalPlaces = str.length - dotIndex - 1
        return when {
            decimalPlaces >= 3 -> str.substring(0, dotIndex + 4)
            decimalPlaces == 2 -> "${str}0"
            decimalPlaces == 1 -> "${str}00"
            else -> "${str}000"
        }
    }

    internal fun drawTouchCrossLine(ctx: CanvasContext, width: Float, height: Float) {
        val layout = chartLayout ?: return
        val data = layout.data
        if (data.isEmpty()) return

        val padL = layout.padL
        val chartW = layout.chartW
        // The touch x is clamped into the plotted span and scaled to the nearest index. With padL
        // 20, chartW 200 and 7 points, x = 95 gives (75 / 200) × 6 = 2.25, which becomes index 2.
        val clampedX = longPressXPos.coerceIn(padL, padL + chartW)
        val index = if (data.size == 1) 0 else {
            ((clampedX - padL) / chartW * (data.size - 1)).roundToInt().coerceIn(0, data.size - 1)
        }

        // The vertical line is drawn at the snapped point's x, not at the raw finger position.
        val alignedX = layout.xForIndex(index)
        ctx.strokeStyle(theme.heavyGray)
        ctx.lineWidth(0.5f)
        ctx.beginPath()
        ctx.moveTo(alignedX, 0f)
        ctx.lineTo(alignedX, height)
        ctx.stroke()

        // The horizontal line is drawn only when that period's price parses, because otherwise no
        // point was drawn there.
        if (!layout.hasPriceData || data[index].price?.toFloatOrNull() == null) return
        val priceVal = layout.priceValues[index]
        val yPos = layout.yForPrice(priceVal)
        ctx.beginPath()
        ctx.moveTo(0f, yPos)
        ctx.lineTo(width, yPos)
        ctx.stroke()
    }

    internal fun updateTouchModel(touchX: Float) {
        val layout = chartLayout ?: return
        val data = layout.data
        if (data.isEmpty()) return

        val padL = layout.padL
        val chartW = layout.chartW
        // A zero or negative plot width is rejected before it is used as a divisor.
        if (chartW <= 0f) return

        // Uses the same snapping arithmetic as drawTouchCrossLine, so the values shown match the
        // line drawn.
        val clampedX = touchX.coerceIn(padL, padL + chartW)
        val index = if (data.size == 1) 0 else {
            ((clampedX - padL) / chartW * (data.size - 1)).roundToInt().coerceIn(0, data.size - 1)
        }

        val item = data[index]
        touchModel?.run {
            period = item.period ?: "--"
            val jgsStr = item.jgs
            jgs = if (jgsStr.isNullOrEmpty()) "--" else jgsStr
            val cgblStr = item.cgbl
            cgbl = if (cgblStr.isNullOrEmpty()) "--" else "$cgblStr%"

            val priceStr = item.price
            price = if (priceStr.isNullOrEmpty()) "--" else priceStr

            // 价格颜色：与前一期比较
            if (index == 0 || priceStr.isNullOrEmpty()) {
                priceColor = theme.lightGray
            } else {
                val prevPriceStr = data[index - 1].price
                if (prevPriceStr.isNullOrEmpty()) {
                    priceColor = theme.lightGray
                } else {
                    val curr = priceStr.toDoubleOrNull() ?: 0.0
                    val prev = prevPriceStr.toDoubleOrNull() ?: 0.0
                    priceColor = getChangeColor(curr - prev)
                }
            }
        }
    }

    /**
     * kotlin.math.round sends exact halves to the even integer, so a touch exactly halfway between
     * index 0 and index 1 snaps to 0.
     */
    private fun Float.roundToInt(): Int = kotlin.math.round(this).toInt()

    private fun hasPriceData(): Boolean {
        return attr.gudong?.jgcc?.list?.any { !it.price.isNullOrEmpty() } ?: false
    }

    // endregion

    // region body

    override fun body(): ViewBuilder = {
        div(holderBody(this@USBriefStockHolderView))
    }

    // endregion
}
