/*
 * Renders an intraday chart from the string rows in attr.trend: one price line plus a total money
 * line, with optional banker and retail lines. It also provides legend, glow-dot and long-press
 * overlay helpers for callers to place around the canvas. On each canvas pass the view stores the
 * canvas size, runs calculateAllLines to turn rows into screen points and axis labels, and then
 * runs drawChartContent to paint grid, labels, polylines, the last-point bubble and, during a long
 * press, the crosshair. The price line uses its own left-axis range, while the money lines share
 * one right-axis range, so toggling showBankerLine or showRetailLine needs recalculateAfterToggle.
 * A timer started in viewDidLoad and cancelled in viewWillUnload polls the HK market status into
 * isMarketOpen.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.timer.Timer
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.clearTimeout
import com.tencent.qqstock.kuikly.base.getMarketStatusModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.constant.QSMarketStateKind
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.ChartUtils
import com.tencent.qqstock.kuikly.common.util.LineData
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.max
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRoundedRect

/**
 * 港股资金流向折线图
 *
 * Canvas 负责：网格线、轴标题/标签、X轴时间、折线、最后点标注、长按十字线
 * View 负责：图例、呼吸灯闪烁光点
 */
internal class HKTrendView : QSBaseComposeView<HKTrendViewAttr, ComposeEvent>() {

    // ==================== 画布尺寸 ====================

    internal var canvasHeight = 0f
    /**
     * Written by the canvas callback before every calculation, so recalculateAfterToggle and
     * handleLongPress use the size of the last draw; both stay 0 until the first draw.
     */
    internal var canvasWidth = 0f

    // ==================== 数据状态 ====================

    internal var dataVersion: Int by a(ObservableThreadSafetyMode.a(), 0)
        /**
         * Incremented by the attr callback set in viewDidLoad and by recalculateAfterToggle; only
         * this class writes it.
         */
        private set

    /**
     * When true, these lines are drawn, are given crosshair dots, and widen the shared right-axis
     * range in calculateAllLines.
     */
    internal var showBankerLine: Boolean by a(ObservableThreadSafetyMode.a(), false)
    internal var showRetailLine: Boolean by a(ObservableThreadSafetyMode.a(), false)

    internal var isLongPressing: Boolean by a(ObservableThreadSafetyMode.a(), false)
        /**
         * True from a "start" or "move" long-press state until any other state arrives.
         */
        private set
    /**
     * Row index under the finger during a long press, or -1 when none; drawChartContent draws the
     * crosshair only when this is at least 0.
     */
    private var longPressDataIndex: Int by a(ObservableThreadSafetyMode.a(), -1)

    /**
     * Formatted values of the pressed row, filled by handleLongPress: time, price to three
     * decimals or "--", and the three signed money values with colours that follow their sign.
     */
    internal var coverTime: String by a(ObservableThreadSafetyMode.a(), "")
        private set
    internal var coverPrice: String by a(ObservableThreadSafetyMode.a(), "")
        private set
    internal var coverAllMoney: String by a(ObservableThreadSafetyMode.a(), "")
        private set
    internal var coverAllMoneyColor: Color by a(ObservableThreadSafetyMode.a(), Color.g())
        private set
    internal var coverBankerMoney: String by a(ObservableThreadSafetyMode.a(), "")
        private set
    internal var coverBankerMoneyColor: Color by a(ObservableThreadSafetyMode.a(), Color.g())
        private set
    internal var coverRetailMoney: String by a(ObservableThreadSafetyMode.a(), "")
        private set
    internal var coverRetailMoneyColor: Color by a(ObservableThreadSafetyMode.a(), Color.g())
        private set
    /**
     * Tells which side the long-press overlay sits on, as chosen by updateCoverPosition.
     */
    internal var coverOnLeft: Boolean by a(ObservableThreadSafetyMode.a(), true)
        private set

    // ==================== 坐标点缓存 ====================

    internal var pricePoints: List<FloatArray> = emptyList()
    internal var moneyPoints: List<FloatArray> = emptyList()
    private var bankerPoints: List<FloatArray> = emptyList()
    private var retailPoints: List<FloatArray> = emptyList()

    // ==================== 缓存的元数据 ====================

    private var priceLineData = LineData(emptyList(), 0.0, 0.0)
    private var moneyLineData = LineData(emptyList(), 0.0, 0.0)
    private var bankerLineData = LineData(emptyList(), 0.0, 0.0)
    private var retailLineData = LineData(emptyList(), 0.0, 0.0)

    /**
     * Five labels per axis, listed from the bottom grid line to the top one; blank until data
     * arrives.
     */
    private var leftAxisLabels = listOf("", "", "", "", "")
    private var rightAxisLabels = listOf("", "", "", "", "")

    // ==================== 动画 & 市场状态 ====================

    internal var isMarketOpen: Boolean by a(ObservableThreadSafetyMode.a(), false)
        private set

    /**
     * Selects the halo opacity in buildTwinkle: 0.3 when true, 0 when false.
     */
    internal var breatheAnimFlag: Boolean by a(ObservableThreadSafetyMode.a(), true)
        private set

    /**
     * Timeout id for hiding the overlay; any pending one is cleared when a long press starts or
     * moves.
     */
    private var dismissTimerId: String? = null
    /**
     * Replaced by startMarketStatusCheck and cancelled in viewWillUnload.
     */
    private var marketStatusTimer = Timer()

    // ==================== 常量 ====================

    internal val gridHMargin = 15f
    internal val gridLineWidth = 0.5f
    private val drawLineWidth = 1f
    private val textGridMargin = 2f
    internal val contentTopMargin = 20f
    private val gridBottomMargin = 18f
    private val gridTopMargin = 24f
    /**
     * The plot area is split into four equal rows. Example: for h = 282 a cell is (282 - 24 - 18)
     * / 4 = 60, so the grid is 240 tall.
     */
    private fun gridCellHeight(h: Float): Float = (h - gridTopMargin - gridBottomMargin) / 4
    private fun gridHeight(h: Float): Float = gridCellHeight(h) * 4
    /**
     * Inner width after both side margins and both border line widths. Example: w = 345 gives 345
     * - 30 - 1 = 314.
     */
    private fun gridWidth(w: Float): Float = w - gridHMargin * 2 - gridLineWidth * 2
    /**
     * Horizontal spacing between consecutive rows, so row i sits at x = gridHMargin + i * pps.
     * With w = 345, pps = 314 / 330 ≈ 0.95. The value is negative when w is 0, which the
     * long-press guard relies on.
     */
    private fun perPointSpace(w: Float): Float = gridWidth(w) / 330
    /**
     * Returns the fixed top margin whatever the height is.
     */
    internal fun chartTop(h: Float): Float = gridTopMargin
    private fun chartBottom(h: Float): Float = h - gridBottomMargin

    private val gridColor get() = theme.lightDivider
    private val textColor get() = theme.lightGray
    internal val priceLineColor get() = theme.color(0xFFA7B0C4u.toLong(), 0xFF7A8499u.toLong())
    internal val moneyLineColor get() = theme.orange
    internal val bankerLineColor get() = theme.priceUp
    internal val retailLineColor get() = theme.priceDown
    internal val coverBgColor get() = theme.color(0xFFF2F4F6u.toLong(), 0xFF171C22u.toLong())
    internal val coverTitleColor get() = theme.heavyGray
    internal val subtitleColor get() = theme.lightGray

    override fun createAttr(): HKTrendViewAttr = HKTrendViewAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // The attr calls this when its data changes, and the view responds by bumping dataVersion.
        attr._dataVersionCallback = {
            dataVersion += 1
        }
        // Runs one check at once and then keeps checking on a timer.
        startMarketStatusCheck()
    }

    override fun viewWillUnload() {
        super.viewWillUnload()
        // Stops the status polling so it does not outlive the view.
        marketStatusTimer.cancel()
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        val ctx = this
        return {
            View {
                attr {
                    // The outer view height is the sum of the two companion constants; the canvas
                    // inside fills it with flex(1f).
                    height(CHART_HEIGHT + CHART_EXTRA_HEIGHT)
                }
                Canvas(
                    {
                        attr {
                            flex(1f)
                        }
                    }
                ) { context, width, height ->
                    ctx.canvasWidth = width
                    ctx.canvasHeight = height
                    // The size is stored before points are calculated, so the cached points always
                    // match the size being drawn.
                    ctx.calculateAllLines(width, height)
                    ctx.drawChartContent(context, width, height)
                }
            }
        }
    }

    // ==================== 图例构建 ====================

    /** 构建线条样式图例项 */
    internal fun ViewContainer<*, *>.buildLegendLine(label: String, color: Color) {
        // Captures the outer view so its theme colours can be read from inside nested attr blocks.
        val ctx = this@HKTrendView
        View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginRight(12f)
            }
            View {
                attr {
                    size(10f, 3f)
                    borderRadius(1.5f)
                    backgroundColor(color)
                }
            }
            addText {
                attr {
                    marginLeft(4f)
                    text(label)
                    fontSize(11f)
                    this.color(ctx.subtitleColor)
                }
            }
        }
    }

    /** 构建圆圈样式图例项，点击切换显示 */
    internal fun ViewContainer<*, *>.buildLegendCircle(
        label: String,
        activeColor: Color,
        isActive: () -> Boolean,
        onClick: () -> Unit
    ) {
        val ctx = this@HKTrendView
        View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginRight(12f)
            }
            event {
                click { onClick() }
            }
            View {
                attr {
                    size(8f, 8f)
                    borderRadius(4f)
                    backgroundColor(if (isActive()) activeColor else ctx.subtitleColor)
                }
            }
            addText {
                attr {
                    marginLeft(4f)
                    text(label)
                    fontSize(11f)
                    this.color(ctx.subtitleColor)
                }
            }
        }
    }

    // ==================== 呼吸灯闪烁 ====================

    /** 构建呼吸灯闪烁光点（双层叠加：实心 + 光晕） */
    internal fun ViewContainer<*, *>.buildTwinkle(point: FloatArray, lineColor: Color) {
        val ctx = this@HKTrendView
        // 实心点
        View {
            attr {
                positionAbsolute()
                top(point[1] - 2f)
                left(point[0] - 2f)
                size(4f, 4f)
                borderRadius(2f)
                backgroundColor(lineColor)
            }
        }
        // 外层光晕
        View {
            attr {
                positionAbsolute()
                top(point[1] - 9f)
                left(point[0] - 9f)
                size(18f, 18f)
                borderRadius(9f)
                backgroundColor(lineColor)
                opacity(if (ctx.breatheAnimFlag) 0.3f else 0f)
            }
        }
    }

    // ==================== 内部方法 ====================

    internal fun recalculateAfterToggle() {
        if (canvasWidth <= 0 || canvasHeight <= 0) {
            return
        }
        val trend = attr.trend
        if (trend.isEmpty()) {
            return
        }
        calculateAllLines(canvasWidth, canvasHeight)
        // Bumped only after the points are rebuilt.
        dataVersion += 1
    }

    private fun startMarketStatusCheck() {
        checkMarketStatus()
        marketStatusTimer = Timer()
        // The scheduled callback re-runs checkMarketStatus; a new Timer replaces the field each
        // time this method starts.
        marketStatusTimer.schedule(5000, 5000, fun() {
            checkMarketStatus()
        })
    }

    private fun checkMarketStatus() {
        // A null result and a missing "status" key both count as closed.
        getPager().getMarketStatusModule().marketStatus(QSMarketStateKind.HK) { result ->
            isMarketOpen = if (result != null) {
                result.optBoolean("status", false)
            } else {
                false
            }
        }
    }

    /**
     * Builds all four series first. It then finds the right-axis range from the money line plus
     * whichever banker and retail lines are shown. Example: money 0..2e6 with banker 1e6..5e6
     * shown gives 0..5e6, so all three share one scale. Price keeps its own range. It returns
     * early on an empty trend and leaves the previous points in place.
     */
    internal fun calculateAllLines(width: Float, height: Float) {
        val trend = attr.trend
        if (trend.isEmpty()) {
            return
        }

        val chartTop = chartTop(height)
        val chartBottom = chartBottom(height)
        val pps = perPointSpace(width)

        priceLineData = extractLineData(trend, TrendLineType.PRICE)
        moneyLineData = extractLineData(trend, TrendLineType.ALL_MONEY)
        bankerLineData = extractLineData(trend, TrendLineType.BANKER)
        retailLineData = extractLineData(trend, TrendLineType.RETAIL)

        // These start values are replaced by the money line's own max and min whenever those beat
        // them.
        var rightMax = Double.MIN_VALUE
        var rightMin = Double.MAX_VALUE
        if (moneyLineData.max > rightMax) {
            rightMax = moneyLineData.max
        }
        if (moneyLineData.min < rightMin) {
            rightMin = moneyLineData.min
        }
        if (showBankerLine) {
            if (bankerLineData.max > rightMax) {
                rightMax = bankerLineData.max
            }
            if (bankerLineData.min < rightMin) {
                rightMin = bankerLineData.min
            }
        }
        if (showRetailLine) {
            if (retailLineData.max > rightMax) {
                rightMax = retailLineData.max
            }
            if (retailLineData.min < rightMin) {
                rightMin = retailLineData.min
            }
        }

        pricePoints = calculateBezierPath(priceLineData, chartTop, chartBottom, pps, height)
        moneyPoints = calculateBezierPathWithRange(
            moneyLineData, rightMax, rightMin, chartTop, chartBottom, pps, height
        )
        bankerPoints = calculateBezierPathWithRange(
            bankerLineData, rightMax, rightMin, chartTop, chartBottom, pps, height
        )
        retailPoints = calculateBezierPathWithRange(
            retailLineData, rightMax, rightMin, chartTop, chartBottom, pps, height
        )

        // Labels are derived from the same padded ranges as the paths, so each label lines up with
        // its grid line.
        updateLeftAxisLabels()
        updateRightAxisLabels(rightMax, rightMin)
    }

    // ==================== 辅助方法 ====================

    private fun extractLineData(trend: List<List<String>>, type: TrendLineType): LineData {
        val values = mutableListOf<Double>()
        var lineMax = Double.MIN_VALUE
        var lineMin = Double.MAX_VALUE
        trend.forEachIndexed { i, item ->
            if (item.size > type.dataIndex) {
                val value = item[type.dataIndex].toDoubleOrNull() ?: 0.0
                values.add(value)
                if (i == 0) {
                    lineMax = value
                    lineMin = value
                }
                if (value > lineMax) {
                    lineMax = value
                }
                if (value < lineMin) {
                    lineMin = value
                }
            }
        }
        return LineData(values, lineMax, lineMin)
    }

    /** 计算股价路径坐标 — 使用独立的 max/min */
    private fun calculateBezierPath(
        data: LineData, chartTop: Float, chartBottom: Float, pps: Float, viewHeight: Float
    ): List<FloatArray> {
        // A single value cannot form a line, so no points are produced.
        if (data.values.size <= 1) {
            return emptyList()
        }

        val range = data.max - data.min
        // A flat series is drawn on the middle grid line, two cells above the bottom.
        if (range == 0.0) {
            val y = viewHeight - (gridBottomMargin + gridCellHeight(viewHeight) * 2)
            return data.values.mapIndexed { i, _ ->
                floatArrayOf(gridHMargin + gridLineWidth + i * pps, y)
            }
        }

        // The range is padded by 10/80 of its size on each side. Example: min 10 and max 18 give
        // step 0.1, so the scale runs 9..19. With h = 282, value 10 maps to y = 282 - 0.1 * 240 -
        // 18 = 240.
        val step = range / 80
        val adjustedMin = data.min - 10 * step
        val adjustedMax = data.max + 10 * step
        val ghMenus = gridHeight(viewHeight)

        return data.values.mapIndexed { i, value ->
            val y = viewHeight - ((value - adjustedMin) / (adjustedMax - adjustedMin) * ghMenus).toFloat() - gridBottomMargin
            floatArrayOf(gridHMargin + i * pps, y)
        }
    }

    /** 计算资金流向路径坐标 — 使用统一的 max/min */
    private fun calculateBezierPathWithRange(
        data: LineData, maxVal: Double, minVal: Double,
        chartTop: Float, chartBottom: Float, pps: Float, viewHeight: Float
    ): List<FloatArray> {
        // Same mapping as calculateBezierPath, but against the shared maxVal/minVal, so the money
        // lines share a scale with each other and with the right labels.
        if (data.values.size <= 1) {
            return emptyList()
        }

        val range = maxVal - minVal
        // A zero range puts every point on the middle grid line.
        if (range == 0.0) {
            val y = viewHeight - (gridBottomMargin + gridCellHeight(viewHeight) * 2)
            return data.values.mapIndexed { i, _ ->
                floatArrayOf(gridHMargin + gridLineWidth + i * pps, y)
            }
        }

        // Example: range 0..5e6 gives step 62500, so the scale runs from -625000 to 5625000.
        val step = range / 80
        val adjustedMin = minVal - 10 * step
        val adjustedMax = maxVal + 10 * step
        val ghMenus = gridHeight(viewHeight)

        return data.values.mapIndexed { i, value ->
            val y = viewHeight - ((value - adjustedMin) / (adjustedMax - adjustedMin) * ghMenus).toFloat() - gridBottomMargin
            floatArrayOf(gridHMargin + i * pps, y)
        }
    }

    /**
     * Five evenly spaced labels from the padded min to the padded max, with three decimals.
     * Example: the 9..19 range gives 9.000, 11.500, 14.000, 16.500, 19.000.
     */
    private fun updateLeftAxisLabels() {
        val data = priceLineData
        if (data.values.isEmpty()) {
            return
        }
        val range = data.max - data.min
        // On a flat series the step is 1.0, so labels span value - 10 to value + 10, and the
        // middle label equals the value, matching the flat line drawn on the middle grid line.
        val step = if (range == 0.0) 1.0 else range / 80
        val adjustedMin = data.min - 10 * step
        val adjustedMax = data.max + 10 * step
        val delta = (adjustedMax - adjustedMin) / 4
        val labels = mutableListOf<String>()
        for (i in 0 until 5) {
            labels.add(ChartUtils.toFixed(adjustedMin + i * delta, 3))
        }
        leftAxisLabels = labels
    }

    /**
     * Mirrors updateLeftAxisLabels on the shared range, but divides by 10000 and keeps two
     * decimals to match the axis title's 万元 unit. Example: 0..5e6 gives -62.50, 93.75, 250.00,
     * 406.25, 562.50.
     */
    private fun updateRightAxisLabels(maxVal: Double, minVal: Double) {
        val range = maxVal - minVal
        val step = if (range == 0.0) 1.0 else range / 80
        val adjustedMin = minVal - 10 * step
        val adjustedMax = maxVal + 10 * step
        val delta = (adjustedMax - adjustedMin) / 4
        val labels = mutableListOf<String>()
        for (i in 0 until 5) {
            labels.add(ChartUtils.toFixed((adjustedMin + i * delta) / 10000.0, 2))
        }
        rightAxisLabels = labels
    }

    // ==================== Canvas 绘制 ====================

    internal fun drawChartContent(ctx: CanvasContext, width: Float, height: Float) {
        val trend = attr.trend
        if (trend.isEmpty()) {
            return
        }

        drawGrid(ctx, width, height)
        drawAxisTitles(ctx, width, height)
        drawAxisLabels(ctx, width, height)
        drawTimeLabels(ctx, width, height)

        drawPolyline(ctx, pricePoints, priceLineColor)
        drawPolyline(ctx, moneyPoints, moneyLineColor)
        if (showBankerLine) {
            drawPolyline(ctx, bankerPoints, bankerLineColor)
        }
        if (showRetailLine) {
            drawPolyline(ctx, retailPoints, retailLineColor)
        }

        // 资金流入数值标注（最后点）
        drawLastPointAnnotation(ctx)

        if (isLongPressing && longPressDataIndex >= 0) {
            drawCrosshair(ctx, width, height)
        }
    }

    /**
     * Draws the outer rectangle between the side margins from chartTop to chartBottom, three inner
     * horizontal lines one cell apart, a solid vertical centre line, and a dashed vertical line.
     */
    private fun drawGrid(ctx: CanvasContext, width: Float, height: Float) {
        val top = chartTop(height)
        val bottom = chartBottom(height)

        // 外框
        val lp = CanvasUtil.ShapeOption().apply {
            color = gridColor
            lineWidth = gridLineWidth
        }
        ctx.drawLine(gridHMargin, top, gridHMargin, bottom, lp)
        ctx.drawLine(gridHMargin, bottom, width - gridHMargin, bottom, lp)
        ctx.drawLine(width - gridHMargin, bottom, width - gridHMargin, top, lp)
        ctx.drawLine(width - gridHMargin, top, gridHMargin, top, lp)

        // 3 条横向分隔线
        for (i in 1 until 4) {
            val y = bottom - i * gridCellHeight(height)
            ctx.drawLine(gridHMargin, y, width - gridHMargin, y, lp)
        }

        // 垂直中线
        val centerX = width / 2f
        ctx.drawLine(centerX, top, centerX, bottom, lp)

        // 竖向虚线（12:00/13:00 位置）
        val vLineX = gridHMargin + gridWidth(width) * 0.45454547f + gridLineWidth
        ctx.setLineDash(listOf(4f, 2f))
        ctx.strokeStyle(gridColor)
        ctx.lineWidth(gridLineWidth)
        ctx.beginPath()
        ctx.moveTo(vLineX, top)
        ctx.lineTo(vLineX, bottom)
        ctx.stroke()
        // Clears the dash pattern so later strokes on the shared context, such as the polylines,
        // come out solid.
        ctx.setLineDash(emptyList())
    }

    private fun drawAxisTitles(ctx: CanvasContext, width: Float, height: Float) {
        val titleFont = scaleLimitedGear5(10f)
        ctx.a(titleFont)
        ctx.fillStyle(textColor)
        // Titles sit 12 units above the plot top, inside the 24-unit top margin.
        val titleY = chartTop(height) - 12f
        ctx.textAlign(TextAlign.LEFT)
        ctx.fillText("股价", gridHMargin + gridLineWidth, titleY)
        ctx.textAlign(TextAlign.RIGHT)
        ctx.fillText("今日资金净流入(万元)", width - gridHMargin - gridLineWidth, titleY)
    }

    private fun drawAxisLabels(ctx: CanvasContext, width: Float, height: Float) {
        val bottom = chartBottom(height)
        val labelFont = scaleLimitedGear5(10f)
        ctx.a(labelFont)
        val lm = CanvasUtil.measureFontMetrics(ctx, labelFont)
        ctx.fillStyle(textColor)

        // 左轴（股价）
        ctx.textAlign(TextAlign.LEFT)
        // Label i belongs to the grid line i cells above the bottom. The top label is placed below
        // its line, the bottom label above its line, and the middle labels are centred on theirs,
        // so none spill outside the frame.
        for (i in 0 until 5) {
            val text = leftAxisLabels.getOrElse(i) { "" }
            val y = bottom - i * gridCellHeight(height)
            val by = when (i) {
                4 -> lm.topBaselineY(y + textGridMargin)         // top → baseline 在格子下方
                0 -> lm.bottomBaselineY(y - textGridMargin)      // bottom → baseline 在格子上方
                else -> lm.centerBaselineY(y)
            }
            ctx.fillText(text, gridHMargin + gridLineWidth + textGridMargin, by)
        }

        // 右轴（资金流入）
        ctx.textAlign(TextAlign.RIGHT)
        for (i in 0 until 5) {
            val text = rightAxisLabels.getOrElse(i) { "" }
            val y = bottom - i * gridCellHeight(height)
            val by = when (i) {
                4 -> lm.topBaselineY(y + textGridMargin)
                0 -> lm.bottomBaselineY(y - textGridMargin)
                else -> lm.centerBaselineY(y)
            }
            // Right labels are right-aligned just inside the right border, mirroring the left
            // ones.
            ctx.fillText(text, width - gridHMargin - gridLineWidth - textGridMargin, by)
        }
    }

    private fun drawTimeLabels(ctx: CanvasContext, width: Float, height: Float) {
        val labelFont = scaleLimitedGear5(10f)
        ctx.a(labelFont)
        ctx.fillStyle(textColor)
        ctx.textAlign(TextAlign.LEFT)

        val bottom = chartBottom(height)
        // Time labels hang 2 units below the bottom grid line, within the 18-unit bottom margin.
        val timeY = bottom + 2f
        val lm = CanvasUtil.measureFontMetrics(ctx, labelFont)
        val timeBaseline = lm.topBaselineY(timeY)

        // 9:30 — 左对齐
        ctx.fillText("9:30", gridHMargin, timeBaseline)

        // 12:00/13:00 — 居中于竖向虚线
        val noonLabel = "12:00/13:00"
        val noonMetrics = ctx.measureText(noonLabel)
        // Alignment is LEFT, so half the measured text width is subtracted to centre the label on
        // the dashed line.
        val noonX = gridHMargin + gridWidth(width) * 0.45454547f + gridLineWidth - noonMetrics.width / 2
        ctx.textAlign(TextAlign.LEFT)
        ctx.fillText(noonLabel, noonX, timeBaseline)

        // 16:00 — 右对齐
        ctx.textAlign(TextAlign.RIGHT)
        ctx.fillText("16:00", width - gridHMargin, timeBaseline)

        // Puts text alignment back to LEFT on the shared context after the right-aligned label.
        ctx.textAlign(TextAlign.LEFT)
    }

    /** 绘制折线（使用算好的坐标点）*/
    private fun drawPolyline(ctx: CanvasContext, points: List<FloatArray>, color: Color) {
        if (points.size < 2) {
            return
        }
        ctx.beginPath()
        ctx.strokeStyle(color)
        ctx.lineWidth(drawLineWidth)
        ctx.moveTo(points[0][0], points[0][1])
        for (i in 1 until points.size) {
            ctx.lineTo(points[i][0], points[i][1])
        }
        ctx.stroke()
    }

    /** 最后一个点的资金流入数值标注 */
    private fun drawLastPointAnnotation(ctx: CanvasContext) {
        if (moneyPoints.size < 2) {
            return
        }
        val trend = attr.trend
        if (trend.isEmpty()) {
            return
        }

        val lastPoint = moneyPoints.last()
        val lastTrendItem = trend.last()
        val moneyIdx = TrendLineType.ALL_MONEY.dataIndex
        val rawValue = lastTrendItem.getOrElse(moneyIdx) { "0" }.toDoubleOrNull() ?: return

        // 单位：万元
        val valWan = rawValue / 10000.0
        val displayText = ChartUtils.toFixed(valWan, 2) + "万"

        val top = chartTop(canvasHeight)
        val bottom = chartBottom(canvasHeight)

        // 文字尺寸
        val annotationFont = scaleLimitedGear5(10f)
        ctx.a(annotationFont)
        val textMetrics = ctx.measureText(displayText)
        val textWidth = textMetrics.width
        val paddingH = 2f
        val paddingV = 2f
        val boxHeight = annotationFont + paddingV * 2
        // Width is the text plus 2 of padding on each side, twice over, giving text + 8; height is
        // the font size plus 4.
        val boxWidth = textWidth + paddingH * 2 * 2

        // 位置修正：优先放右侧，右侧超出则放左侧
        val pointR = 2.5f
        val boxGap = 4f
        val rightX = lastPoint[0] + boxGap + boxWidth
        val maxRight = canvasWidth - gridHMargin - 30f  // 右侧最大可用区域

        val boxX: Float
        // The bubble goes on the left when the right side would pass 30 units inside the right
        // border. Example: width 345 gives maxRight 300, so a last point at x = 320 puts the
        // bubble at 316 - boxWidth.
        if (rightX > maxRight) {
            // 放左侧
            boxX = lastPoint[0] - boxGap - boxWidth
        } else {
            boxX = lastPoint[0] + boxGap
        }

        var boxY = lastPoint[1] - boxHeight / 2

        // 上下边界修正
        if (boxY < top) {
            boxY = top
        }
        if (boxY + boxHeight > bottom) {
            boxY = bottom - boxHeight
        }

        // 橙色数据亮点
        val dotOption = CanvasUtil.ShapeOption().apply {
            color = moneyLineColor
        }
        ctx.fillCircle(lastPoint[0], lastPoint[1], pointR, dotOption)

        // 气泡背景 + 描边
        val bubbleOption = CanvasUtil.ShapeOption().apply {
            color = theme.contentLayer
        }
        ctx.fillRect(boxX, boxY, boxWidth, boxHeight, bubbleOption)
        val strokeOption = CanvasUtil.ShapeOption().apply {
            color = moneyLineColor
            lineWidth = 0.5f
        }
        ctx.strokeRoundedRect(boxX, boxY, boxWidth, boxHeight, 2f, strokeOption)

        // 文字
        val annMetrics = CanvasUtil.measureFontMetrics(ctx, annotationFont)
        // The baseline is placed from the box centre using half the difference between the
        // measured ascent and descent, so the text sits vertically centred in the box.
        val textY = boxY + boxHeight / 2f + (annMetrics.ascent - annMetrics.descent) / 2f
        ctx.fillStyle(moneyLineColor)
        ctx.textAlign(TextAlign.CENTER)
        ctx.fillText(displayText, boxX + boxWidth / 2f, textY)
        // Restores LEFT alignment after the centred bubble text.
        ctx.textAlign(TextAlign.LEFT)
    }

    /** 长按交叉十字线 */
    private fun drawCrosshair(ctx: CanvasContext, width: Float, height: Float) {
        val top = chartTop(height)
        val bottom = chartBottom(height)
        val idx = longPressDataIndex
        if (idx < 0 || idx >= moneyPoints.size) {
            return
        }

        val pt = moneyPoints[idx]
        // Crosshair colour is a theme-dependent pair.
        val lc = theme.color(0xFFF0F1F5u.toLong(), 0xFF1D6EC6u.toLong())

        // 竖向线
        val crossX = pt[0]
        val lineOption = CanvasUtil.ShapeOption().apply {
            color = lc
            lineWidth = gridLineWidth
        }
        ctx.drawLine(crossX, top, crossX, bottom, lineOption)

        // 横向线
        ctx.drawLine(gridHMargin, pt[1], width - gridHMargin, pt[1], lineOption)

        // 各线交叉点
        drawCrossDot(ctx, pricePoints, idx, priceLineColor)
        drawCrossDot(ctx, moneyPoints, idx, moneyLineColor)
        if (showBankerLine) {
            drawCrossDot(ctx, bankerPoints, idx, bankerLineColor)
        }
        if (showRetailLine) {
            drawCrossDot(ctx, retailPoints, idx, retailLineColor)
        }
    }

    /**
     * Skips lists shorter than index + 1, such as a price list left empty because its series has
     * one value or fewer.
     */
    private fun drawCrossDot(ctx: CanvasContext, points: List<FloatArray>, index: Int, color: Color) {
        if (index >= points.size) {
            return
        }
        val pt = points[index]
        val dotOption = CanvasUtil.ShapeOption().apply {
            this.color = color
        }
        ctx.fillCircle(pt[0], pt[1], 2f, dotOption)
    }

    // ==================== 长按交互 ====================

    internal fun handleLongPress(x: Float, state: String) {
        val trend = attr.trend
        if (trend.size <= 1) {
            return
        }

        when (state) {
            "start", "move" -> {
                // 清除覆盖层消失定时器
                dismissTimerId?.let { clearTimeout(it) }
                dismissTimerId = null

                val pps = perPointSpace(canvasWidth)
                // x 在网格范围内时更新覆盖信息
                if (x >= gridHMargin && x <= canvasWidth - gridHMargin + 1 && pps > 0) {
                    // Example: x = 100 with pps ≈ 0.95 gives index (100 - 15) / 0.95 = 89. The
                    // index is then clamped into 0..trend.size - 1.
                    var dataIndex = ((x - gridHMargin) / pps).toInt()
                    dataIndex = max(0, min(trend.size - 1, dataIndex))

                    longPressDataIndex = dataIndex
                    val row = trend[dataIndex]

                    // Cells are read by fixed position: 0 is time, 1 is price, and 2, 3 and 4 are
                    // the money values. Missing or unparseable money cells count as 0.0.
                    coverTime = row.getOrElse(0) { "" }
                    val priceVal = row.getOrElse(1) { "" }.toDoubleOrNull()
                    coverPrice = if (priceVal != null) ChartUtils.toFixed(priceVal, 3) else "--"

                    // 资金流入数值（row[2], row[3], row[4]）— 颜色跟随正负
                    val allMoneyVal = row.getOrElse(2) { "0" }.toDoubleOrNull() ?: 0.0
                    coverAllMoney = ChartUtils.formatSignedMoneyValue(allMoneyVal, 10000.0)
                    coverAllMoneyColor = ChartUtils.getValueColor(allMoneyVal, theme.priceUp, theme.priceDown, theme.midGray)

                    val bankerVal = row.getOrElse(3) { "0" }.toDoubleOrNull() ?: 0.0
                    coverBankerMoney = ChartUtils.formatSignedMoneyValue(bankerVal, 10000.0)
                    coverBankerMoneyColor = ChartUtils.getValueColor(bankerVal, theme.priceUp, theme.priceDown, theme.midGray)

                    val retailVal = row.getOrElse(4) { "0" }.toDoubleOrNull() ?: 0.0
                    coverRetailMoney = ChartUtils.formatSignedMoneyValue(retailVal, 10000.0)
                    coverRetailMoneyColor = ChartUtils.getValueColor(retailVal, theme.priceUp, theme.priceDown, theme.midGray)

                    // 覆盖层位置
                    updateCoverPosition(x)
                }
                isLongPressing = true
            }

            else -> {
                isLongPressing = false
                longPressDataIndex = -1
            }
        }
    }

    /**
     * Keeps the overlay on the side away from the finger unless that side lacks room. Example:
     * width 345, touch 300 and coverW 130 puts the touch in the right half with 300 >= 330 - 130,
     * so coverOnLeft becomes true.
     */
    private fun updateCoverPosition(touchX: Float) {
        val coverW = scaleForDensity(130f)
        val leftEndX = gridHMargin + gridLineWidth
        val rightEndX = canvasWidth - gridHMargin

        if (touchX > canvasWidth / 2) {
            // 触摸在右半区：靠近右边缘时覆盖在左边，否则在右边
            if (touchX >= rightEndX - coverW) {
                coverOnLeft = true
            } else {
                coverOnLeft = false
            }
        } else {
            // 触摸在左半区：靠近左边缘时覆盖在右边，否则在左边
            if (touchX <= leftEndX + coverW) {
                coverOnLeft = false
            } else {
                coverOnLeft = true
            }
        }
    }

    // ==================== 常量伴生 ====================

    companion object {
        const val CHART_HEIGHT = 270f
        const val CHART_EXTRA_HEIGHT = 40f
    }
}
