/*
 * Draws a canvas chart of historical fund flow with up to four lines (total money, banker money,
 * average cost and price), plus legends, axis labels, a last-value tag and a long-press crosshair.
 * Rows come from attr.history; each row is a list of strings with the date in column 0, and
 * viewTypeHistory cuts the rows to the current period. recalculateAll refreshes the subtitle
 * totals and the date range. calculateAllLines turns the rows into cached pixel points and axis
 * labels, which drawChartContent later paints. calculateAllLines must run with the current size
 * before drawChartContent, and canvasWidth must be set before handleLongPress maps touches to
 * rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.clearTimeout
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.ChartUtils
import com.tencent.qqstock.kuikly.common.util.LineData
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRoundedRect

/**
 * Canvas 版历史资金流向 View
 *
 * 画 4 条线：总资金、庄家资金、平均成本、股价
 */
class HKHistoryView : QSBaseComposeView<HKHistoryViewAttr, ComposeEvent>() {

    // ========== 响应式状态 ==========
    internal var dataVersion: Int by observable(0)
        /**
         * Only the attr data callback set in viewDidLoad increments this version, so observers can
         * use it to learn that attr.history changed.
         */
        private set
    /**
     * These toggles decide which lines drawChartContent paints. On the next calculateAllLines
     * call, they also decide whether those lines widen the shared money Y range.
     */
    internal var showBankerLine: Boolean by observable(false)
    internal var showAverageLine: Boolean by observable(false)
    /**
     * initPeriod replaces the TWENTY default in viewDidLoad, and selectPeriod changes it
     * afterwards; the private setter keeps those two as the only writers.
     */
    internal var currentPeriod: HistoryPeriod by observable(HistoryPeriod.TWENTY)
        private set

    // ========== 长按交叉十字准星 ==========
    private var longPressDataIndex by observable(-1)
    /**
     * An index of -1 means no row is selected; drawChartContent draws the crosshair only when
     * isLongPressing is true and the index is not negative.
     */
    internal var isLongPressing by observable(false) ; private set
    /**
     * Id of the pending hide timer returned by setTimeout; start and move events cancel it, so a
     * renewed press keeps the crosshair visible.
     */
    private var dismissTimerId: String? = null

    /**
     * Only handleLongPress fills the cover fields, from the row under the finger; each Raw field
     * keeps the number behind its formatted text, or 0.0 when the column is missing or not a
     * number.
     */
    internal var coverDate: String by observable(""); private set
    internal var coverPrice: String by observable(""); private set
    internal var coverAllMoney: String by observable(""); private set
    internal var coverAllMoneyRaw: Double by observable(0.0); private set
    internal var coverBankerMoney: String by observable(""); private set
    internal var coverBankerMoneyRaw: Double by observable(0.0); private set
    internal var coverAverage: String by observable(""); private set
    internal var coverAverageRaw: Double by observable(0.0); private set
    /**
     * True when the touch is right of the canvas middle.
     */
    internal var coverOnLeft: Boolean by observable(true); private set

    // Subtitle
    internal var totalNetInflow: String by observable(""); private set
    /**
     * updateSubtitle sets these: the text is the sum divided by 10000 and passed through
     * ChartUtils.toFixed with 2 digits, while the Raw values keep the plain sums.
     */
    internal var totalNetInflowRaw: Double by observable(0.0); private set
    internal var bankerNetInflow: String by observable(""); private set
    internal var bankerNetInflowRaw: Double by observable(0.0); private set

    /**
     * Column 0 of the first and of the last row in the current period, set by updateXAxis.
     */
    internal var xDateStart: String by observable(""); private set
    internal var xDateEnd: String by observable(""); private set

    /**
     * A lateinit property: reading it before assignment makes Kotlin throw
     * UninitializedPropertyAccessException.
     */
    internal lateinit var selectorViewEntry: ViewRef<QSSelectorAnchorView>

    // ========== Canvas 计算结果 ==========
    internal var canvasWidth = 0f
    internal var canvasHeight = 0f
    /**
     * Each list holds one [x, y] array per value from extractLineData, in logical pixels, or is
     * empty when the line has fewer than two values; only calculateAllLines replaces the lists.
     */
    private var allMoneyPoints: List<FloatArray> = emptyList()   // [x, y]
    private var bankerPoints: List<FloatArray> = emptyList()
    private var averagePoints: List<FloatArray> = emptyList()
    private var pricePoints: List<FloatArray> = emptyList()

    /**
     * Five labels for the five horizontal grid lines, with index 0 at the bottom; the blank
     * defaults let drawAxisLabels run before any calculation.
     */
    private var leftAxisLabels: List<String> = listOf("", "", "", "", "")
    private var rightAxisLabels: List<String> = listOf("", "", "", "", "")

    // ========== 常量（逻辑像素）==========
    internal val gridHMargin = 15f
    internal val gridTopPadding = 16f
    private val gridBottomPadding = 16f
    private val gridLineWidth = 0.5f
    private val drawLineWidth = 1f
    private val textGridMargin = 2f
    internal val contentTopMargin = 20f

    companion object {
        const val CHART_HEIGHT = 344f
    }

    // ========== 颜色 ==========
    internal val priceLineColor get() = theme.color(0xFFA7B0C4, 0xFF7A8499)
    internal val allMoneyLineColor get() = theme.orange
    internal val bankerLineColor get() = theme.red
    internal val averageLineColor get() = theme.color(0xFF3283DB, 0xFF3283DB)

    // ========== 帮助函数：根据 canvas 高度计算 Y 坐标 ==========
    private fun computeChartTop(h: Float) = scaleForDensity(gridTopPadding)
    private fun computeChartBottom(h: Float) = h - scaleForDensity(gridBottomPadding)
    private fun computeGridHeight(h: Float) = computeChartBottom(h) - computeChartTop(h)
    private fun computeGridCellHeight(h: Float) = computeGridHeight(h) / 4f

    override fun createAttr(): HKHistoryViewAttr = HKHistoryViewAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Attr data changes refresh the subtitle and dates, then bump this observable version so
        // that dependents re-render.
        attr._dataVersionCallback = {
            recalculateAll()
            dataVersion++
        }
        // initPeriod must run before recalculateAll, because viewTypeHistory trims rows by
        // currentPeriod. The data callback above does not call initPeriod, so later data changes
        // keep the chosen period.
        initPeriod()
        recalculateAll()
    }

    /**
     * body lays out only an empty column; the legend builders below take their target container as
     * a parameter.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                attr {
                    flexDirectionColumn()
                }
            }
        }
    }

    internal fun buildLegendLine(container: ViewContainer<*, *>, label: String, color: Color) {
        // ctx captures this view, because inside the View and attr lambdas `this` is the child
        // view or its attr, not HKHistoryView.
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginRight(ctx.scaleForDensity(12f))
            }
            View {
                attr {
                    size(ctx.scaleForDensity(10f), ctx.scaleForDensity(2f))
                    backgroundColor(color)
                }
            }
            addText {
                attr {
                    text(label)
                    fontSize(ctx.scaleLimitedGear5(11f))
                    color(ctx.theme.lightGray)
                    marginLeft(ctx.scaleForDensity(4f))
                }
            }
        }
    }

    /**
     * Builds a clickable legend item: an 8 by 8 dot with radius 4 (a circle) in activeColor when
     * isActive() is true and in the divider colour otherwise, followed by the label.
     */
    internal fun buildLegendCircle(
        container: ViewContainer<*, *>,
        label: String,
        activeColor: Color,
        isActive: () -> Boolean,
        onClick: () -> Unit
    ) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginRight(ctx.scaleForDensity(12f))
            }
            event {
                click { onClick() }
            }
            View {
                attr {
                    size(ctx.scaleForDensity(8f), ctx.scaleForDensity(8f))
                    borderRadius(ctx.scaleForDensity(4f))
                    // isActive is called each time this attr block runs, so the dot colour
                    // reflects the state at that moment.
                    backgroundColor(if (isActive()) activeColor else ctx.theme.lightDivider)
                }
            }
            addText {
                attr {
                    text(label)
                    fontSize(ctx.scaleLimitedGear5(11f))
                    color(ctx.theme.lightGray)
                    marginLeft(ctx.scaleForDensity(4f))
                }
            }
        }
    }

    // ========== 周期 ==========
    private fun initPeriod() {
        // Picks the longest period the data can fill: 12 rows give TWENTY, 8 rows give TEN, and 5
        // or fewer give FIVE.
        val historyData = attr.history
        currentPeriod = when {
            historyData.size > 10 -> HistoryPeriod.TWENTY
            historyData.size > 5 -> HistoryPeriod.TEN
            else -> HistoryPeriod.FIVE
        }
    }

    /**
     * Uses the same size thresholds as initPeriod, so the initial period is always the last entry
     * of this list.
     */
    internal fun availablePeriods(): List<HistoryPeriod> {
        val size = attr.history.size
        return when {
            size > 10 -> listOf(HistoryPeriod.FIVE, HistoryPeriod.TEN, HistoryPeriod.TWENTY)
            size > 5 -> listOf(HistoryPeriod.FIVE, HistoryPeriod.TEN)
            else -> listOf(HistoryPeriod.FIVE)
        }
    }

    /**
     * Selecting the current period again does nothing. Otherwise this refreshes only the subtitle
     * and the dates; the point caches change on the next calculateAllLines call.
     */
    internal fun selectPeriod(period: HistoryPeriod) {
        if (currentPeriod == period) return
        currentPeriod = period
        recalculateAll()
    }

    // 当前周期内的最近若干天数据
    private val viewTypeHistory: List<List<String>> get() {
        // Keeps the last currentPeriod.days rows, or every row when there are fewer. For example,
        // with 8 rows and a days value of 5, rows 3 to 7 are kept.
        val historyData = attr.history
        val days = currentPeriod.days
        return if (historyData.size >= days) historyData.subList(historyData.size - days, historyData.size) else historyData
    }

    // ========== 数据计算 ==========
    internal fun recalculateAll() {
        val historyData = viewTypeHistory
        // Empty data leaves the previous subtitle and dates in place.
        if (historyData.isEmpty()) return
        updateSubtitle(historyData)
        updateXAxis(historyData)
    }

    /**
     * Sums the total and banker columns over the period, skipping rows too short to hold a column
     * and counting unparseable text as 0. Example: totals 25000 and -5000 sum to 20000, which is
     * 2.0 after division by 10000 and gets a leading '+'. Zero and negative sums get no added
     * sign.
     */
    private fun updateSubtitle(data: List<List<String>>) {
        var totalNetFlow = 0.0
        var bankerNetFlow = 0.0
        data.forEach { cols ->
            if (cols.size > HistoryLineType.ALL_MONEY.dataIndex) {
                totalNetFlow += cols[HistoryLineType.ALL_MONEY.dataIndex].toDoubleOrNull() ?: 0.0
            }
            if (cols.size > HistoryLineType.BANKER.dataIndex) {
                bankerNetFlow += cols[HistoryLineType.BANKER.dataIndex].toDoubleOrNull() ?: 0.0
            }
        }
        val totalWan = totalNetFlow / 10000.0
        val bankerWan = bankerNetFlow / 10000.0
        totalNetInflow = if (totalWan > 0) "+${ChartUtils.toFixed(totalWan, 2)}" else ChartUtils.toFixed(totalWan, 2); totalNetInflowRaw = totalNetFlow
        bankerNetInflow = if (bankerWan > 0) "+${ChartUtils.toFixed(bankerWan, 2)}" else ChartUtils.toFixed(bankerWan, 2); bankerNetInflowRaw = bankerNetFlow
    }

    private fun updateXAxis(data: List<List<String>>) {
        // An empty first or last row yields an empty date string.
        if (data.isEmpty()) return
        xDateStart = data.first().firstOrNull() ?: ""
        xDateEnd = data.last().firstOrNull() ?: ""
    }

    // ========== 坐标计算（逻辑像素）==========
    internal fun calculateAllLines(width: Float, height: Float) {
        val historyData = viewTypeHistory
        // With fewer than two rows, the previous points and labels stay, because one row gives no
        // spacing to divide by.
        if (historyData.size < 2) return
        val chartTop = computeChartTop(height)
        val chartBottom = computeChartBottom(height)
        // Rows are spread evenly across the grid width. Example: width 375 gives a grid width of
        // 375 - 30 - 1 = 344. With 5 rows, pointsPerSpace is 86, so x runs 15.5, 101.5, 187.5,
        // 273.5 and 359.5.
        val pointsPerSpace = gridWidth(width) / (historyData.size - 1).toFloat()
        val gridStartX = gridHMargin + gridLineWidth

        val allMoneyData = extractLineData(historyData, HistoryLineType.ALL_MONEY)
        val bankerData = extractLineData(historyData, HistoryLineType.BANKER)
        val averageData = extractLineData(historyData, HistoryLineType.AVERAGE)
        val priceData = extractLineData(historyData, HistoryLineType.PRICE)

        // 资金类线共享同一 Y 区间（仅包含已显示的线），price 用自己的范围
        var unifiedMax = allMoneyData.max
        var unifiedMin = allMoneyData.min
        if (showBankerLine) {
            if (bankerData.max > unifiedMax) unifiedMax = bankerData.max
            if (bankerData.min < unifiedMin) unifiedMin = bankerData.min
        }
        if (showAverageLine) {
            if (averageData.max > unifiedMax) unifiedMax = averageData.max
            if (averageData.min < unifiedMin) unifiedMin = averageData.min
        }

        allMoneyPoints = calculatePointsWithRange(allMoneyData, unifiedMax, unifiedMin, chartTop, chartBottom, pointsPerSpace, gridStartX)
        bankerPoints = calculatePointsWithRange(bankerData, unifiedMax, unifiedMin, chartTop, chartBottom, pointsPerSpace, gridStartX)
        averagePoints = calculatePointsWithRange(averageData, unifiedMax, unifiedMin, chartTop, chartBottom, pointsPerSpace, gridStartX)
        pricePoints = calculatePoints(priceData, chartTop, chartBottom, pointsPerSpace, gridStartX)

        // The labels come from the same ranges as the points, so a label on a grid line names the
        // value plotted at that height.
        updateLeftAxisLabels(priceData)
        updateRightAxisLabels(unifiedMax, unifiedMin)
    }

    /**
     * Width between the two vertical borders, minus one border line width on each side.
     */
    private fun gridWidth(w: Float) = w - 2f * gridHMargin - 2f * gridLineWidth

    /**
     * Rows too short for the column are skipped, so values can hold fewer entries than there are
     * rows; unparseable text counts as 0.0. The first value seeds both max and min. With no
     * values, max stays Double.MIN_VALUE and min stays Double.MAX_VALUE.
     */
    private fun extractLineData(data: List<List<String>>, type: HistoryLineType): LineData {
        val values = mutableListOf<Double>()
        var max = Double.MIN_VALUE
        var min = Double.MAX_VALUE
        data.forEach { cols ->
            if (cols.size > type.dataIndex) {
                val v = (cols[type.dataIndex].toDoubleOrNull() ?: 0.0)
                values.add(v)
                if (values.size == 1) { max = v; min = v }
                else { if (v > max) max = v; if (v < min) min = v }
            }
        }
        return LineData(values, max, min)
    }

    /**
     * 按数据自身的最大/最小值（上下各留 10/80 余量）映射到 [chartTop, chartBottom]
     */
    private fun calculatePoints(data: LineData, chartTop: Float, chartBottom: Float, pps: Float, startX: Float): List<FloatArray> {
        // The range is stretched by 10/80 of its span on each side, so the data fills the middle
        // 80% of the height. Example: min 10 and max 18 give unit 0.1 and a range of 9..19; 18
        // lands at chartBottom - 0.9h and 10 at chartBottom - 0.1h.
        if (data.values.size < 2) return emptyList()
        val diff = data.max - data.min
        // A flat line has no span to scale by, so every point sits at the vertical middle of the
        // band.
        if (diff == 0.0) {
            val centerY = (chartTop + chartBottom) / 2f
            return data.values.mapIndexed { i, _ -> floatArrayOf(startX + i * pps, centerY) }
        }
        val unit = diff / 80.0
        val maxVal = data.max + 10 * unit
        val minVal = data.min - 10 * unit
        val h = chartBottom - chartTop
        return data.values.mapIndexed { i, v ->
            floatArrayOf(startX + i * pps, chartBottom - (((v - minVal) / (maxVal - minVal)) * h).toFloat())
        }
    }

    /**
     * 按给定的 maxVal/minVal（上下各留 10/80 余量）把数据映射到 [chartTop, chartBottom]
     */
    private fun calculatePointsWithRange(
        data: LineData,
        maxVal: Double, minVal: Double,
        chartTop: Float, chartBottom: Float,
        pps: Float, startX: Float
    ): List<FloatArray> {
        // Same mapping as calculatePoints, but with the shared money range passed in, so all money
        // lines use one scale; a line with fewer than two values gets no points.
        if (data.values.size < 2) return emptyList()
        val diff = maxVal - minVal
        // Every point of a flat shared range goes to the middle. That matches the middle
        // right-axis label, because updateRightAxisLabels then uses unit 1 centred on the value.
        if (diff == 0.0) {
            val y = ((chartTop + chartBottom) / 2f).toFloat()
            return data.values.mapIndexed { i, _ -> floatArrayOf(startX + i * pps, y) }
        }
        val range = diff / 80.0
        val top = maxVal + 10 * range
        val bottom = minVal - 10 * range
        val h = chartBottom - chartTop
        return data.values.mapIndexed { i, v ->
            floatArrayOf(
                startX + i * pps,
                (chartBottom - (((v - bottom) / (top - bottom)) * h).toFloat())
            )
        }
    }

    /**
     * 左轴价格范围上下各扩展 10 个单位
     */
    private fun updateLeftAxisLabels(priceData: LineData) {
        // Mirrors the calculatePoints range, so the five labels sit where those prices are
        // plotted. Example: prices 10..18 give 9..19 in steps of 2.5, so the labels are 9, 11.5,
        // 14, 16.5 and 19 with three digits. With equal max and min, the unit falls back to 1, and
        // the middle label equals the price on the centre line.
        if (priceData.values.isEmpty()) return
        val diff = priceData.max - priceData.min
        val unit = if (diff == 0.0) 1.0 else diff / 80.0
        val coordMin = priceData.min - 10 * unit
        val coordMax = priceData.max + 10 * unit
        val cellHeight = (coordMax - coordMin) / 4.0
        leftAxisLabels = (0..4).map { ChartUtils.toFixed(coordMin + it * cellHeight, 3) }
    }

    private fun updateRightAxisLabels(maxVal: Double, minVal: Double) {
        // 与 calculatePointsWithRange 保持一致：绘制范围在 [min-10u, max+10u]
        // 轴刻度需要覆盖同范围（/1e4 转"万"），否则数据会画到坐标轴外
        val diff = maxVal - minVal
        val unit = if (diff == 0.0) 1.0 else diff / 80.0
        val coordMin = minVal - 10 * unit
        val coordMax = maxVal + 10 * unit
        val cellHeight = (coordMax - coordMin) / 4.0
        // Label i is the value at grid line i divided by 10000, with two digits.
        rightAxisLabels = (0..4).map { ChartUtils.toFixed((coordMin + it * cellHeight) / 10000.0, 2) }
    }

    // ========== Canvas 绘制 ==========

    /** 完整图表绘制（整合层，渲染从这里进） */
    internal fun drawChartContent(ctx: CanvasContext, width: Float, height: Float) {
        // This method only paints the cached lists, so the points must come from a
        // calculateAllLines call with the same size.
        val historyData = viewTypeHistory
        if (historyData.size < 2) return

        // The call order sets the layering: grid and labels first, then price under the money
        // lines, then the last-value tag and end dots, with the crosshair on top. The total line
        // gets no end dot here, because drawLastPointAnnotation draws its own.
        drawGrid(ctx, width, height)
        drawMiddleDashLine(ctx, width, height)
        drawAxisLabels(ctx, width, height)
        drawPolyline(ctx, pricePoints, priceLineColor)
        drawPolyline(ctx, allMoneyPoints, allMoneyLineColor)
        if (showBankerLine) drawPolyline(ctx, bankerPoints, bankerLineColor)
        if (showAverageLine) drawPolyline(ctx, averagePoints, averageLineColor)
        drawLastPointAnnotation(ctx)
        drawEndDot(ctx, pricePoints, priceLineColor)
        if (showBankerLine) drawEndDot(ctx, bankerPoints, bankerLineColor)
        if (showAverageLine) drawEndDot(ctx, averagePoints, averageLineColor)
        if (isLongPressing && longPressDataIndex >= 0) {
            drawCrosshair(ctx, width, height)
        }
    }

    /**
     * 灰色网格线（4 等分）
     */
    private fun drawGrid(ctx: CanvasContext, width: Float, height: Float) {
        val chartTop = computeChartTop(height)
        val chartBottom = computeChartBottom(height)
        val gridColor = theme.lightDivider

        ctx.drawLine(
            gridHMargin, chartTop, gridHMargin, chartBottom,
            CanvasUtil.ShapeOption().apply { this.color = gridColor; lineWidth = gridLineWidth })
        ctx.drawLine(
            gridHMargin, chartBottom, width - gridHMargin, chartBottom,
            CanvasUtil.ShapeOption().apply { this.color = gridColor; lineWidth = gridLineWidth })
        ctx.drawLine(
            width - gridHMargin, chartBottom, width - gridHMargin, chartTop,
            CanvasUtil.ShapeOption().apply { this.color = gridColor; lineWidth = gridLineWidth })

        for (i in 1..4) {
            val y = chartBottom - i * computeGridCellHeight(height)
            ctx.drawLine(
                gridHMargin, y, width - gridHMargin, y,
                CanvasUtil.ShapeOption().apply { this.color = gridColor; lineWidth = gridLineWidth })
        }
    }

    /** 中间虚线 */
    private fun drawMiddleDashLine(ctx: CanvasContext, width: Float, height: Float) {
        val chartTop = computeChartTop(height)
        val chartBottom = computeChartBottom(height)
        // Half the canvas width is also the grid centre, because both side margins are
        // gridHMargin.
        val x = width / 2f
        // 虚线：setLineDash + moveTo + lineTo
        ctx.setLineDash(listOf(4f, 2f))
        ctx.strokeStyle(theme.lightDivider)
        ctx.lineWidth(gridLineWidth)
        ctx.beginPath()
        ctx.moveTo(x, chartTop)
        ctx.lineTo(x, chartBottom)
        ctx.stroke()
        // 重置虚线为实线（影响后续绘制）
        ctx.setLineDash(emptyList())
    }

    /** 左右轴刻度 */
    private fun drawAxisLabels(ctx: CanvasContext, width: Float, height: Float) {
        // Each label's position depends on its line: the bottom label (i = 0) sits above its line,
        // the top label (i = 4) sits below it, and the others are centred on theirs.
        val chartBottom = computeChartBottom(height)
        val fontSize = scaleLimitedGear5(9f)
        ctx.font(fontSize)
        val metrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.fillStyle(theme.lightGray)

        ctx.textAlign(TextAlign.LEFT)
        for (i in 0..4) {
            val label = leftAxisLabels.getOrElse(i) { "" }
            val gridY = chartBottom - i * computeGridCellHeight(height)
            val textY = when (i) {
                0 -> metrics.bottomBaselineY(gridY - textGridMargin)
                4 -> metrics.topBaselineY(gridY + textGridMargin)
                else -> metrics.centerBaselineY(gridY)
            }
            // Left labels start just inside the left border. Right labels are aligned RIGHT, so
            // they end just inside the right border.
            ctx.fillText(label, gridHMargin + gridLineWidth + textGridMargin, textY)
        }
        ctx.textAlign(TextAlign.RIGHT)
        for (i in 0..4) {
            val label = rightAxisLabels.getOrElse(i) { "" }
            val gridY = chartBottom - i * computeGridCellHeight(height)
            val textY = when (i) {
                0 -> metrics.bottomBaselineY(gridY - textGridMargin)
                4 -> metrics.topBaselineY(gridY + textGridMargin)
                else -> metrics.centerBaselineY(gridY)
            }
            ctx.fillText(label, width - gridHMargin - gridLineWidth - textGridMargin, textY)
        }
    }

    /** 折线（moveTo + lineTo） */
    private fun drawPolyline(ctx: CanvasContext, points: List<FloatArray>, color: Color) {
        // A single point would draw nothing, so lists with fewer than two entries are skipped.
        if (points.size < 2) return
        ctx.beginPath()
        ctx.strokeStyle(color)
        ctx.lineWidth(drawLineWidth)
        ctx.moveTo(points[0][0], points[0][1])
        for (i in 1 until points.size) {
            ctx.lineTo(points[i][0], points[i][1])
        }
        ctx.stroke()
    }

    /** 每条线终点实心圆点 */
    private fun drawEndDot(ctx: CanvasContext, points: List<FloatArray>, color: Color) {
        if (points.isEmpty()) return
        val last = points.last()
        // Radius 2.5 matches the dot that drawLastPointAnnotation draws for the total line.
        ctx.fillCircle(last[0], last[1], 2.5f, CanvasUtil.ShapeOption().apply {
            this.color = color
        })
    }

    /** 总资金线末尾数值的圆角矩形标注 */
    private fun drawLastPointAnnotation(ctx: CanvasContext) {
        // Reads the last row's raw value rather than the cached point, and draws nothing when that
        // column is missing or not numeric.
        if (allMoneyPoints.isEmpty()) return
        val historyData = viewTypeHistory
        if (historyData.isEmpty()) return
        val lastData = historyData.last()
        if (lastData.size <= HistoryLineType.ALL_MONEY.dataIndex) return
        val netFlow = lastData[HistoryLineType.ALL_MONEY.dataIndex].toDoubleOrNull() ?: return
        // Example: a net flow of 123456 becomes toFixed(12.3456, 2) followed by the ten-thousand
        // unit character.
        val label = ChartUtils.toFixed(netFlow / 10000.0, 2) + "万"

        val coord = allMoneyPoints.last()

        val fontSize = scaleLimitedGear5(10f)
        ctx.font(fontSize)
        val metrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        val textWidth = ctx.measureText(label).width

        val vPadding = 2f
        val hPadding = 2f
        // The box height is the font size plus 2 above and 2 below, and the box starts arrowWidth
        // away from the point.
        val rectHeight = fontSize + vPadding * 2f
        val rectWidth = textWidth + hPadding * 2f * 2f
        val rectRadius = 2f
        val arrowWidth = 4f

        // 右侧放不下时标注改画到点的左侧
        val maxShowX = canvasWidth - gridHMargin - 30f
        val rectX: Float
        val rectY: Float
        if (coord[0] + arrowWidth + rectWidth > maxShowX) {
            rectX = coord[0] - arrowWidth - rectWidth
            rectY = coord[1] - rectHeight / 2
        } else {
            rectX = coord[0] + arrowWidth
            rectY = coord[1] - rectHeight / 2
        }

        // 节点小圆点
        ctx.fillCircle(coord[0], coord[1], 2.5f, CanvasUtil.ShapeOption().apply {
            this.color = allMoneyLineColor
        })

        // 底板圆角矩形
        ctx.fillRect(rectX, rectY, rectWidth, rectHeight, CanvasUtil.ShapeOption().apply {
            this.color = theme.contentLayer
        })
        ctx.strokeRoundedRect(rectX, rectY, rectWidth, rectHeight, rectRadius, CanvasUtil.ShapeOption().apply {
            this.color = allMoneyLineColor
            lineWidth = 0.5f
        })

        // 文本居中于矩形
        ctx.fillStyle(allMoneyLineColor)
        ctx.textAlign(TextAlign.CENTER)
        ctx.fillText(label, rectX + rectWidth / 2f, rectY + rectHeight / 2f + (metrics.ascent - metrics.descent) / 2f)
    }

    /** 长按交叉十字准星 */
    private fun drawCrosshair(ctx: CanvasContext, width: Float, height: Float) {
        val chartTop = computeChartTop(height)
        val chartBottom = computeChartBottom(height)

        val idx = longPressDataIndex
        // The crosshair follows the total-money line: the point at the selected index places both
        // the vertical and the horizontal line.
        if (idx < 0 || idx >= allMoneyPoints.size) return

        val allMoneyCoord = allMoneyPoints[idx]
        val lineColor = theme.color(0xFF1D6EC6, 0xFFF0F1F5)

        // 竖线（chartTop 到 chartBottom）
        ctx.drawLine(allMoneyCoord[0], chartTop, allMoneyCoord[0], chartBottom, CanvasUtil.ShapeOption().apply {
            this.color = lineColor
            lineWidth = gridLineWidth
        })
        // 横线（gridHMargin 到 width-gridHMargin）
        ctx.drawLine(gridHMargin, allMoneyCoord[1], width - gridHMargin, allMoneyCoord[1], CanvasUtil.ShapeOption().apply {
            this.color = lineColor
            lineWidth = gridLineWidth
        })

        // The other lines may hold fewer points, so drawCrossDot checks the index itself.
        drawCrossDot(ctx, allMoneyPoints, idx, allMoneyLineColor)
        drawCrossDot(ctx, pricePoints, idx, priceLineColor)
        if (showBankerLine) drawCrossDot(ctx, bankerPoints, idx, bankerLineColor)
        if (showAverageLine) drawCrossDot(ctx, averagePoints, idx, averageLineColor)
    }

    /** 准星所在位置的实心圆点 */
    private fun drawCrossDot(ctx: CanvasContext, points: List<FloatArray>, index: Int, color: Color) {
        if (index >= points.size) return
        val coord = points[index]
        ctx.fillCircle(coord[0], coord[1], 3f, CanvasUtil.ShapeOption().apply {
            this.color = color
        })
    }

    // ========== 长按处理 ==========
    internal fun handleLongPress(x: Float, state: String) {
        val historyData = viewTypeHistory
        // Spacing needs at least two rows; with one row or none, every event is ignored, including
        // release.
        if (historyData.size <= 1) return

        // Any state other than start or move is treated as a release.
        if (state == "start" || state == "move") {
            dismissTimerId?.let { clearTimeout(it) }
            dismissTimerId = null

            val gw = gridWidth(canvasWidth)
            val gridStartX = gridHMargin + gridLineWidth
            val pps = gw / (historyData.size - 1).toFloat()

            // A touch outside the borders keeps the last index and cover values, but still marks
            // the press as active.
            if (x < gridHMargin || x > canvasWidth - gridHMargin) {
                // 超出边界，不更新（准星继续显示但位置不动）
            } else if (pps > 0) {
                // Truncation picks the row at or to the left of the finger. Example: with
                // gridStartX 15.5 and pps 86, x 200 gives 2.14 and selects row 2, while x 101
                // gives 0.99 and selects row 0, even though row 1 is closer. coerceIn clamps
                // touches right of the last point to the last row.
                val idx = ((x - gridStartX) / pps).toInt()
                    .coerceIn(0, historyData.size - 1)
                longPressDataIndex = idx

                val cols = historyData[idx]
                // A missing price shows '--'. Missing or unparseable money values fall back to 0,
                // and formatSignedMoneyValue formats them with divisor 10000.
                coverDate = cols.getOrElse(0) { "--" }
                val priceVal = cols.getOrElse(HistoryLineType.PRICE.dataIndex) { "" }.toDoubleOrNull()
                coverPrice = if (priceVal != null) ChartUtils.toFixed(priceVal, 3) else "--"
                val allMoney = cols.getOrElse(HistoryLineType.ALL_MONEY.dataIndex) { "0" }.toDoubleOrNull() ?: 0.0
                coverAllMoney = ChartUtils.formatSignedMoneyValue(allMoney, 10000.0)
                coverAllMoneyRaw = allMoney
                val bankerVal = cols.getOrElse(HistoryLineType.BANKER.dataIndex) { "0" }.toDoubleOrNull() ?: 0.0
                coverBankerMoney = ChartUtils.formatSignedMoneyValue(bankerVal, 10000.0)
                coverBankerMoneyRaw = bankerVal
                val avgVal = cols.getOrElse(HistoryLineType.AVERAGE.dataIndex) { "0" }.toDoubleOrNull() ?: 0.0
                coverAverage = ChartUtils.formatSignedMoneyValue(avgVal, 10000.0)
                coverAverageRaw = avgVal
                coverOnLeft = x > canvasWidth / 2f
            }
            isLongPressing = true
        } else {
            // 松手 1.5 秒后隐藏准星
            dismissTimerId = setTimeout(1500) {
                // The index is cleared along with the flag, so a new press that starts outside the
                // borders shows no crosshair until it moves over a row.
                isLongPressing = false
                longPressDataIndex = -1
                dismissTimerId = null
            }
        }
    }
}
