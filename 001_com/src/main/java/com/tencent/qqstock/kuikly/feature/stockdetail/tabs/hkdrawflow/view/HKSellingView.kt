/*
 * Draws a canvas chart of the newest items of the attr's selling data, up to 31. The upper panel
 * holds two polylines, the short ratio and the kline close, each on its own scale. The lower panel
 * holds bars for short shares. On each canvas draw the size is stored first, then calculateChart
 * turns the data into point lists, axis labels and bar values kept in private fields, and
 * drawChartContent paints from those fields, so the calculation must come first. A long press
 * picks the nearest index, fills the observable cover* texts and shows a crosshair, and the
 * release starts a 1.5 s timer that hides it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Canvas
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
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.HKAnalysisItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRoundedRect

class HKSellingView : QSBaseComposeView<HKSellingViewAttr, ComposeEvent>() {

    /**
     * Incremented by the data-change callback; because it is observable, any reader of it is
     * notified when the attr data changes.
     */
    internal var dataVersion by observable(0)
        private set

    override fun createAttr() = HKSellingViewAttr()

    override fun createEvent() = ComposeEvent()

    override fun viewDidLoad() {
        super.viewDidLoad()
        // The attr calls this when its data changes; the x labels are rebuilt, then bumping the
        // observable counter marks the view for update.
        attr._dataVersionCallback = {
            recalculateAll()
            dataVersion++
        }
        // Builds x labels for data already present at load; with no data recalculateAll returns
        // early and the labels stay empty.
        recalculateAll()
    }

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    // The outer view and the canvas share one height, so the canvas fills it; see
                    // chartTotalHeight for how it adds up.
                    height(ctx.chartTotalHeight)
                }
                Canvas(
                    {
                        attr {
                            height(ctx.chartTotalHeight)
                            // The margins sit on the canvas itself, so long-press x and every
                            // drawing coordinate start at the inner left edge, and the canvas
                            // width excludes both margins.
                            marginLeft(ctx.gridHMargin)
                            marginRight(ctx.gridHMargin)
                        }
                        event {
                            longPress {
                                // The state string is passed on unchanged; handleLongPress treats
                                // "start" and "move" as active and any other value as a release.
                                ctx.handleLongPress(it.x, it.state)
                            }
                        }
                    }
                ) { context, width, height ->
                    ctx.canvasWidth = width
                    // Stored so long-press hit-testing and the crosshair can use the size outside
                    // the draw; before the first draw both stay 0.
                    ctx.canvasHeight = height
                    // Runs on every draw because point spacing depends on the width; it must run
                    // before drawChartContent, which only reads the cached points and labels.
                    ctx.calculateChart(width, height)
                    ctx.drawChartContent(context, width, height)
                }
            }
        }
    }

    // =====================================================================
    // 布局参数
    // =====================================================================

    internal val gridHMargin = 15f

    private val gridNumY = 4
    private val gridCellHeight = 42f
    private val gridLineWidth = 0.5f
    /**
     * Every 10th data index gets an x label, and indices 10 and 20 also get dashed vertical
     * guides.
     */
    private val xAxisStepCount = 10
    private val drawLineWidth = 1f

    private val textGridMargin = 2f
    private val griddingVerticalMargin = 25f
    private val bottomGriddingHeight = 50f

    /**
     * Upper panel height: four cells of 42 density-scaled units, e.g. 168 at scale 1.
     */
    private val gridHeight: Float get() = scaleForDensity(gridCellHeight) * gridNumY

    /**
     * Upper panel, the gap below it, the bar panel and 12 more; at scale 1 this is 168 + 25 + 50 +
     * 12 = 255.
     */
    internal val chartTotalHeight: Float get() =
        gridHeight + scaleForDensity(griddingVerticalMargin) + scaleForDensity(bottomGriddingHeight) + scaleForDensity(12f)

    // =====================================================================
    // 颜色
    // =====================================================================

    internal val sellingLineColor: Color get() = theme.color(0xFFFF891E, 0xFFFFA033)
    internal val klineLineColor: Color get() = theme.color(0xFFC9D0DC, 0xFF676D79)
    private val crossLineColor: Color get() = theme.color(0xFF1D6EC6, 0xFFF0F1F5)
    internal val barColor: Color get() = theme.color(0xFF3283DB, 0xFF5BA0E8)

    // =====================================================================
    // 数据
    // =====================================================================

    internal var canvasHeight = 0f
    internal var canvasWidth = 0f

    /**
     * Per-index [x, y] pairs in canvas coordinates, rebuilt by calculateChart; index i matches
     * item i of getDisplayData, which the crosshair relies on.
     */
    private var sellingLinePoints: List<FloatArray> = emptyList()
    private var klineLinePoints: List<FloatArray> = emptyList()
    /**
     * Five labels, one per horizontal grid line from the bottom (index 0) to the top (index
     * gridNumY); blank until the first calculation.
     */
    private var leftAxisLabels: List<String> = listOf("", "", "", "", "")
    private var rightAxisLabels: List<String> = listOf("", "", "", "", "")
    /**
     * Pairs of data index and label text; only every xAxisStepCount-th index appears.
     */
    private var xAxisLabels: List<Pair<Int, String>> = emptyList()
    private var columnsValues: List<Double> = emptyList()
    /**
     * Largest short-share value, never below 0 because the search starts at 0; a value of 0 skips
     * the bars and their max label.
     */
    private var columnsMaxValue: Double = 0.0

    // 交互状态
    private var longPressDataIndex by observable(-1)
    /**
     * Together with longPressDataIndex (-1 when nothing is picked), this decides whether
     * drawChartContent draws the crosshair; it is set true on every start or move, even when the
     * press is out of range.
     */
    internal var isLongPressing by observable(false)
        private set

    // 十字线详情
    internal var coverDate by observable("")
        private set
    /**
     * Like coverDate above, these detail texts are written only by handleLongPress and keep their
     * last values after the crosshair hides.
     */
    internal var coverShortRatio by observable("")
        private set
    internal var coverShortShares by observable("")
        private set
    internal var coverOpen by observable("")
        private set
    internal var coverClose by observable("")
        private set
    internal var coverCloseColor by observable(Color(0xFF868E9E))
        private set
    internal var coverZdf by observable("")
        private set
    internal var coverZdfColor by observable(Color(0xFF868E9E))
        private set
    /**
     * True when the last press was in the right half of the chart's inner width.
     */
    internal var coverOnLeft by observable(true)
        private set

    internal var showInfoDialog by observable(false)

    /**
     * Id of the pending hide timer set on release; a new start or move clears it, so a renewed
     * press keeps the crosshair up.
     */
    private var dismissTimerId: String? = null

    /**
     * Empty when there is no data or the newest item has no shortData; otherwise the newest item's
     * date followed by the update suffix.
     */
    internal val subtitleText: String
        get() {
            val data = attr.sellingData
            if (data.isEmpty()) return ""
            val lastShort = data.last().shortData ?: return ""
            return "${lastShort.date}更新"
        }

    /**
     * Adds a legend entry to the given container: a 12×2 colored bar and its label, with a 12-unit
     * right margin so several entries can sit in a row.
     */
    internal fun buildIndicatorLine(container: ViewContainer<*, *>, label: String, color: Color) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginRight(ctx.scaleForDensity(12f))
            }
            View {
                attr {
                    size(ctx.scaleForDensity(12f), ctx.scaleForDensity(2f))
                    backgroundColor(color)
                }
            }
            addText {
                attr {
                    text(label)
                    marginLeft(ctx.scaleForDensity(4f))
                    color(ctx.theme.lightGray)
                }
            }
        }
    }

    /**
     * Same layout as buildIndicatorLine but with a 6×6 square swatch.
     */
    internal fun buildIndicatorSquare(container: ViewContainer<*, *>, label: String, color: Color) {
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginRight(ctx.scaleForDensity(12f))
            }
            View {
                attr {
                    size(ctx.scaleForDensity(6f), ctx.scaleForDensity(6f))
                    backgroundColor(color)
                }
            }
            addText {
                attr {
                    text(label)
                    marginLeft(ctx.scaleForDensity(4f))
                    color(ctx.theme.lightGray)
                }
            }
        }
    }

    // =====================================================================
    // 数据获取
    // =====================================================================

    private fun getDisplayData(): List<HKAnalysisItemModel> {
        // Caps the chart at the newest 31 items: with 40 items it returns indices 9 to 39; shorter
        // lists are returned whole.
        val allData = attr.sellingData
        return if (allData.size > 31) allData.subList(allData.size - 31, allData.size) else allData
    }

    /**
     * Only the x labels are rebuilt here; points and y labels wait for the next canvas draw, which
     * has the width they need.
     */
    private fun recalculateAll() {
        val displayData = getDisplayData()
        if (displayData.isEmpty()) return
        updateXAxisLabels(displayData)
    }

    private fun updateXAxisLabels(displayData: List<HKAnalysisItemModel>) {
        val labels = mutableListOf<Pair<Int, String>>()
        for (i in displayData.indices) {
            if (i % xAxisStepCount == 0) {
                // With 31 items this labels indices 0, 10, 20 and 30; a missing date gives an
                // empty label, and a date longer than five characters keeps everything after its
                // fifth character.
                val date = displayData[i].shortData?.date ?: ""
                val mmdd = if (date.length > 5) date.substring(5) else date
                labels.add(Pair(i, mmdd))
            }
        }
        xAxisLabels = labels
    }

    // =====================================================================
    // 图表计算
    // =====================================================================

    internal fun calculateChart(canvasWidth: Float, canvasHeight: Float) {
        // Every later step divides by the item count or indexes the data, so an empty list leaves
        // the previous points and labels in place.
        val displayData = getDisplayData()
        if (displayData.isEmpty()) return

        val size = displayData.size
        val aboveGriddingHeight = scaleForDensity(gridCellHeight) * gridNumY.toFloat()
        val columnsGriddingHeight = scaleForDensity(bottomGriddingHeight)
        val chartWidth = canvasWidth - 2f * gridLineWidth
        // Example at scale 1 with a 345-wide canvas and 31 items: chartWidth = 344, spaceWidth =
        // (344 − 5) / 30 = 11.3, so point i sits at x = 2.5 + 11.3·i and the last at 341.5; this
        // leaves half a 5-wide bar of room at both ends.
        val spaceWidth = if (size > 1) (chartWidth - 5f) / (size - 1) else chartWidth
        val columnsWidth = 5f

        val sellingData = extractSellingLineData(displayData)
        val klineCloseData = extractKlineCloseData(displayData)
        // Fills columnsValues and columnsMaxValue as a side effect instead of returning them.
        extractColumnsData(displayData)

        sellingLinePoints = calculateLinePoints(sellingData, 0f, aboveGriddingHeight, size, spaceWidth, columnsWidth)
        klineLinePoints = calculateLinePoints(klineCloseData, 0f, aboveGriddingHeight, size, spaceWidth, columnsWidth)

        // Left labels follow the close line with 3 decimals and right labels the ratio line with 2
        // decimals and a percent sign; both use the same padded scale as calculateLinePoints, so
        // labels line up with the points.
        leftAxisLabels = computeYAxisLabels(klineCloseData, 3, false)
        rightAxisLabels = computeYAxisLabels(sellingData, 2, true)

        // Rebuilt on every draw as well, so the x labels match the data the points were computed
        // from.
        updateXAxisLabels(displayData)
    }

    private fun extractSellingLineData(displayData: List<HKAnalysisItemModel>): LineData {
        val values = mutableListOf<Double>()
        var max = Double.MIN_VALUE
        var min = Double.MAX_VALUE
        for (item in displayData) {
            // A missing or unparsable ratio counts as 0.0 and takes part in max and min, so one
            // gap pulls the scale down to 0.
            val ratio = item.shortData?.shortRatio?.toDoubleOrNull() ?: 0.0
            values.add(ratio)
            // The first value seeds both max and min, so the starting values only remain for an
            // empty list.
            if (values.size == 1) { max = ratio; min = ratio }
            if (ratio > max) max = ratio
            if (ratio < min) min = ratio
        }
        return LineData(values, max, min)
    }

    private fun extractKlineCloseData(displayData: List<HKAnalysisItemModel>): LineData {
        val values = mutableListOf<Double>()
        var max = Double.MIN_VALUE
        var min = Double.MAX_VALUE
        for (item in displayData) {
            // The close is the kline entry at index 2; a list with fewer than three entries, or
            // unparsable text, gives 0.0.
            val close = if (item.kline.size > 2) item.kline[2].toDoubleOrNull() ?: 0.0 else 0.0
            values.add(close)
            if (values.size == 1) { max = close; min = close }
            if (close > max) max = close
            if (close < min) min = close
        }
        return LineData(values, max, min)
    }

    private fun extractColumnsData(displayData: List<HKAnalysisItemModel>) {
        val values = mutableListOf<Double>()
        // Starting at 0 means negative or unparsable share counts, which become 0.0, never raise
        // the maximum.
        var max = 0.0
        for (item in displayData) {
            val shares = item.shortData?.shortShares?.toDoubleOrNull() ?: 0.0
            values.add(shares)
            if (shares > max) max = shares
        }
        columnsValues = values
        columnsMaxValue = max
    }

    private fun calculateLinePoints(
        data: LineData, yStart: Float, aboveGridHeight: Float,
        dataSize: Int, spaceWidth: Float, columnsWidth: Float
    ): List<FloatArray> {
        if (data.values.isEmpty()) return emptyList()
        val range = data.max - data.min
        // A flat series (max equal to min, including a single item) would divide by zero below.
        if (range == 0.0) {
            // So every point goes on the vertical middle instead, e.g. y = 84 for a panel from 0
            // to 168.
            val centerY = (yStart + aboveGridHeight) / 2f
            return data.values.mapIndexed { i, _ ->
                floatArrayOf(i * spaceWidth + columnsWidth / 2f, centerY)
            }
        }

        val gridHeight = aboveGridHeight - yStart
        // Pads each side by range/8, so the data fills the middle 80% of the panel. Example: max
        // 10 and min 6 give expand 0.5 and a scale of 5.5 to 10.5; with gridHeight 168, the value
        // 10 maps to y = 168 − 4.5/5 · 168 = 16.8.
        val expand = 10 * (range / (gridNumY * 20))
        val gridMax = data.max + expand
        val gridMin = data.min - expand

        return data.values.mapIndexed { i, value ->
            val x = i * spaceWidth + columnsWidth / 2f
            // Canvas y grows downward, so the value's fraction of the scale is subtracted from the
            // bottom edge yStart + gridHeight.
            val y = yStart + gridHeight - ((value - gridMin) / (gridMax - gridMin) * gridHeight).toFloat()
            floatArrayOf(x, y)
        }
    }

    private fun computeYAxisLabels(data: LineData, prec: Int, isRatio: Boolean): List<String> {
        // Empty data keeps five blanks, so the axis loops still find a label for each line.
        if (data.values.isEmpty()) return listOf("", "", "", "", "")
        val diff = data.max - data.min
        // Uses the same padding as calculateLinePoints: min 6 and max 10 give labels 5.5, 6.75, 8,
        // 9.25 and 10.5. For a flat series the padding unit is 1.0, so labels run from value − 10
        // to value + 10 in steps of 5, with the middle label equal to the value where the flat
        // line is drawn.
        val range = if (diff == 0.0) 1.0 else diff / (gridNumY * 20)
        val gridMin = data.min - 10 * range
        val gridMax = data.max + 10 * range
        val step = (gridMax - gridMin) / gridNumY

        val labels = mutableListOf<String>()
        for (i in 0..gridNumY) {
            val value = gridMin + step * i
            labels.add(if (isRatio) "${ChartUtils.toFixed(value, prec)}%" else ChartUtils.toFixed(value, prec))
        }
        return labels
    }

    // =====================================================================
    // 绘制
    // =====================================================================

    internal fun drawChartContent(ctx: CanvasContext, canvasWidth: Float, canvasHeight: Float) {
        val displayData = getDisplayData()
        // With no data only the centered placeholder text is drawn: no grid, axes or lines.
        if (displayData.isEmpty()) {
            drawEmptyState(ctx, canvasWidth, canvasHeight)
            return
        }

        // Layout from the top: the upper panel from y 0 to abovePreY, a gap of
        // griddingVerticalMargin holding the x labels, then the bar panel from bottomLastY down by
        // bottomGriddingHeight.
        val size = displayData.size
        val aboveLastY = 0f
        val aboveHeight = scaleForDensity(gridCellHeight) * gridNumY.toFloat()
        val abovePreY = aboveLastY + aboveHeight
        val bottomLastY = abovePreY + scaleForDensity(griddingVerticalMargin)

        val chartWidth = canvasWidth - 2f * gridLineWidth
        val spaceWidth = if (size > 1) (chartWidth - 5f) / (size - 1) else chartWidth

        // The bar panel's bottom edge is bottomLastY plus the bar panel height.
        drawGrid(ctx, canvasWidth, aboveLastY, abovePreY, bottomLastY, bottomLastY + scaleForDensity(bottomGriddingHeight), size, spaceWidth, 5f)
        drawBottomColumns(ctx, bottomLastY, scaleForDensity(bottomGriddingHeight), size, spaceWidth, 5f)
        drawLeftYAxis(ctx, aboveLastY, aboveHeight)
        drawRightYAxis(ctx, canvasWidth, aboveLastY, aboveHeight)
        drawXAxisLabels(ctx, canvasWidth, abovePreY, spaceWidth, 5f)
        drawColumnsMaxLabel(ctx, bottomLastY)
        // The close line is stroked first, so the ratio line lies over it wherever they cross.
        drawPolyline(ctx, klineLinePoints, klineLineColor)
        drawPolyline(ctx, sellingLinePoints, sellingLineColor)
        drawLastPointValue(ctx, canvasWidth)

        // Drawn last, so the crosshair sits over the lines and bars.
        if (isLongPressing && longPressDataIndex >= 0) {
            drawCrosshair(ctx, aboveLastY, abovePreY, bottomLastY + scaleForDensity(bottomGriddingHeight))
        }
    }

    private fun drawEmptyState(ctx: CanvasContext, canvasWidth: Float, canvasHeight: Float) {
        val fontSize = scaleLimitedGear5(14f)
        ctx.fillStyle(theme.lightGray)
        ctx.font(fontSize)
        val metrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        val cx = canvasWidth / 2f
        val cy = canvasHeight / 2f
        ctx.textAlign(TextAlign.CENTER)
        ctx.fillText("暂无数据", cx, metrics.centerBaselineY(cy))
    }

    private fun drawGrid(
        ctx: CanvasContext, canvasWidth: Float,
        aboveLastY: Float, abovePreY: Float,
        bottomLastY: Float, bottomPreY: Float,
        dataSize: Int, spaceWidth: Float, columnsWidth: Float
    ) {
        val lineColor = theme.lightDivider
        // Inner width inside two grid line widths, e.g. 344 for a 345-wide canvas; the boxes and
        // guides below stay within it.
        val w = canvasWidth - 2 * gridLineWidth

        ctx.drawLine(0f, aboveLastY, 0f, abovePreY, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        ctx.drawLine(0f, abovePreY, w, abovePreY, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        ctx.drawLine(w, abovePreY, w, aboveLastY, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        ctx.drawLine(w, aboveLastY, 0f, aboveLastY, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })

        // Only the three inner horizontal lines; the top and bottom edges come from the box drawn
        // above.
        for (i in 1 until gridNumY) {
            val y = abovePreY - i * scaleForDensity(gridCellHeight)
            ctx.drawLine(0f, y, w, y, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        }

        // Dashed guides at x = 2.5 + 10·spaceWidth·i, e.g. 115.5 and 228.5 when spaceWidth is
        // 11.3. A guide past the right edge is skipped: the second one with fewer than 21 items,
        // the first with fewer than 11.
        ctx.setLineDash(listOf(4f, 2f))
        ctx.strokeStyle(lineColor)
        ctx.lineWidth(gridLineWidth)
        for (i in 1..2) {
            val x = columnsWidth / 2f + xAxisStepCount * spaceWidth * i
            if (x < w) {
                ctx.beginPath()
                ctx.moveTo(x, aboveLastY)
                ctx.lineTo(x, abovePreY)
                ctx.stroke()
            }
        }
        // Resets the dash pattern, so the solid strokes after it, and later drawing on this
        // context, are not dashed.
        ctx.setLineDash(emptyList())

        ctx.drawLine(0f, bottomLastY, w, bottomLastY, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        ctx.drawLine(0f, bottomLastY, 0f, bottomPreY, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        ctx.drawLine(w, bottomLastY, w, bottomPreY, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        ctx.drawLine(0f, bottomPreY, w, bottomPreY, CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
    }

    private fun drawBottomColumns(
        ctx: CanvasContext, bottomLastY: Float, bottomHeight: Float,
        dataSize: Int, spaceWidth: Float, columnsWidth: Float
    ) {
        // No positive value means no bars at all, and each non-positive value gets no bar.
        if (columnsMaxValue <= 0) return
        for (i in columnsValues.indices) {
            val value = columnsValues[i]
            if (value <= 0) continue
            // A single item has spaceWidth equal to the full width, so its bar is centered instead
            // of placed at x = 2.5.
            val x = if (dataSize == 1) (canvasWidth - 2 * gridLineWidth) / 2f else i * spaceWidth + columnsWidth / 2f
            // Height is linear in the largest value: 30,000 out of a 60,000 maximum in a 50-tall
            // panel gives 25.
            val chartHeight = (value / columnsMaxValue * bottomHeight).toFloat()
            val y = bottomLastY + bottomHeight
            ctx.strokeStyle(barColor)
            // Each bar is a vertical stroke as wide as columnsWidth (5), rising from the bar
            // panel's bottom edge.
            ctx.lineWidth(columnsWidth)
            ctx.beginPath()
            ctx.moveTo(x, y)
            ctx.lineTo(x, y - chartHeight)
            ctx.stroke()
        }
    }

    private fun drawLeftYAxis(ctx: CanvasContext, aboveLastY: Float, aboveHeight: Float) {
        val fontSize = scaleLimitedGear5(10f)
        ctx.font(fontSize)
        val metrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.fillStyle(theme.lightGray)
        ctx.textAlign(TextAlign.LEFT)
        for (i in 0..gridNumY) {
            val label = if (i in leftAxisLabels.indices) leftAxisLabels[i] else ""
            // i = 0 is the bottom edge and i = gridNumY the top, 42 apart in a 168-tall panel. The
            // outer labels are kept inside the panel, above the bottom line and below the top
            // line; the inner ones are centered on their line.
            val gridY = aboveLastY + aboveHeight - i * (aboveHeight / gridNumY)
            val baselineY = if (i == 0) metrics.bottomBaselineY(gridY - textGridMargin)
                            else if (i == gridNumY) metrics.topBaselineY(gridY + textGridMargin)
                            else metrics.centerBaselineY(gridY)
            ctx.fillText(label, textGridMargin, baselineY)
        }
    }

    private fun drawRightYAxis(ctx: CanvasContext, canvasWidth: Float, aboveLastY: Float, aboveHeight: Float) {
        val fontSize = scaleLimitedGear5(10f)
        ctx.font(fontSize)
        val metrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.fillStyle(theme.lightGray)
        ctx.textAlign(TextAlign.RIGHT)
        for (i in 0..gridNumY) {
            val label = if (i in rightAxisLabels.indices) rightAxisLabels[i] else ""
            val gridY = aboveLastY + aboveHeight - i * (aboveHeight / gridNumY)
            val baselineY = if (i == 0) metrics.bottomBaselineY(gridY - textGridMargin)
                            else if (i == gridNumY) metrics.topBaselineY(gridY + textGridMargin)
                            else metrics.centerBaselineY(gridY)
            // Right-aligned 2 units in from the inner right edge.
            ctx.fillText(label, canvasWidth - 2f * gridLineWidth - textGridMargin, baselineY)
        }
    }

    private fun drawXAxisLabels(
        ctx: CanvasContext, canvasWidth: Float, abovePreY: Float,
        spaceWidth: Float, columnsWidth: Float
    ) {
        // Nothing is drawn until labels exist.
        if (xAxisLabels.isEmpty()) return
        val w = canvasWidth - 2f * gridLineWidth
        val fontSize = scaleLimitedGear5(10f)
        ctx.font(fontSize)
        val metrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.fillStyle(theme.lightGray)
        // Labels hang just below the upper panel, inside the gap before the bar panel.
        val y = metrics.topBaselineY(abovePreY + textGridMargin)

        for ((index, label) in xAxisLabels) {
            val centerX = index * spaceWidth + columnsWidth / 2f
            val labelWidth = ctx.measureText(label).width / 2f
            // A label whose centered box would cross an edge is pinned to that edge instead. The
            // index-0 label, centered at x 2.5, is therefore normally left-aligned at 0.
            if (centerX - labelWidth < 0f) {
                ctx.textAlign(TextAlign.LEFT)
                ctx.fillText(label, 0f, y)
            } else if (centerX + labelWidth > w) {
                ctx.textAlign(TextAlign.RIGHT)
                ctx.fillText(label, w, y)
            } else {
                ctx.textAlign(TextAlign.CENTER)
                ctx.fillText(label, centerX, y)
            }
        }
    }

    private fun drawColumnsMaxLabel(ctx: CanvasContext, bottomPreY: Float) {
        if (columnsMaxValue <= 0) return
        // Shows the largest bar value in units of 10,000 shares with two decimals, e.g. 123,456 /
        // 10000 = 12.3456, formatted to two places.
        val label = "${ChartUtils.toFixed(columnsMaxValue / 10000, 2)}万股"
        val fontSize = scaleLimitedGear5(11f)
        ctx.font(fontSize)
        ctx.fillStyle(theme.lightGray)
        ctx.textAlign(TextAlign.LEFT)
        // The caller passes the bar panel's top edge, so the baseline sits 2 above it, in the gap.
        ctx.fillText(label, 2f, bottomPreY - 2f)
    }

    private fun drawPolyline(ctx: CanvasContext, points: List<FloatArray>, color: Color) {
        // A single point cannot form a segment, so one-item data shows no lines; the points come
        // from the last calculateChart run.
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

    private fun drawLastPointValue(ctx: CanvasContext, width: Float) {
        if (sellingLinePoints.isEmpty()) return
        val displayData = getDisplayData()
        if (displayData.isEmpty()) return
        // Stops when the newest item has no parsable ratio, even though its point was plotted at
        // 0.
        val lastValue = displayData.last().shortData?.shortRatio?.toDoubleOrNull() ?: return

        val label = "${ChartUtils.toFixed(lastValue, 2)}%"
        val lastPoint = sellingLinePoints.last()
        val pointX = lastPoint[0]
        val pointY = lastPoint[1]

        val dotSize = 3f
        val fontSize = scaleLimitedGear5(10f)
        ctx.font(fontSize)
        val metrics = CanvasUtil.measureFontMetrics(ctx, fontSize)

        ctx.fillCircle(pointX, pointY, dotSize, CanvasUtil.ShapeOption().apply { color = sellingLineColor })

        val textWidth = ctx.measureText(label).width
        val bgWidth = textWidth + 4f * 2f
        val bgHeight = fontSize + 2f * 2f
        val w = canvasWidth - gridLineWidth * 2f
        // With more than one item the last point's x is w − 2.5, so the tag is always placed to
        // the left of the dot in that case.
        val toLeft = pointX + 4f + bgWidth > w - 20f

        var aboveLast: FloatArray? = null
        if (sellingLinePoints.size >= 2) {
            aboveLast = sellingLinePoints[sellingLinePoints.size - 2]
        }
        // The tag goes above the dot when the last step rises (smaller y) and below it otherwise;
        // a single point counts as not rising.
        val onLastTop = aboveLast != null && pointY < aboveLast[1]

        val displaceX = 4f
        val displaceY = 8f
        val bgX = if (toLeft) pointX - displaceX - bgWidth else pointX + displaceX
        val bgY = if (onLastTop) pointY - displaceY - bgHeight else pointY + displaceY

        ctx.fillRect(bgX, bgY, bgWidth, bgHeight, CanvasUtil.ShapeOption().apply { color = theme.contentLayer })
        ctx.strokeRoundedRect(bgX, bgY, bgWidth, bgHeight, 2f, CanvasUtil.ShapeOption().apply { color = sellingLineColor; lineWidth = 0.5f })

        ctx.fillStyle(sellingLineColor)
        ctx.textAlign(TextAlign.CENTER)
        val textX = bgX + bgWidth / 2f
        // Shifts the baseline by half of ascent minus descent so the text sits vertically centered
        // in its box.
        val textY = bgY + bgHeight / 2f + (metrics.ascent - metrics.descent) / 2f
        ctx.fillText(label, textX, textY)
    }

    private fun drawCrosshair(ctx: CanvasContext, aboveLastY: Float, abovePreY: Float, columnsBottom: Float) {
        val index = longPressDataIndex
        // Ignores an index outside the current ratio points, such as one picked from earlier,
        // longer data.
        if (index < 0 || index >= sellingLinePoints.size) return

        val point = sellingLinePoints[index]
        val w = canvasWidth - 2 * gridLineWidth

        // The vertical line spans both panels at the picked x, and the horizontal line follows the
        // ratio point's y.
        ctx.drawLine(point[0], aboveLastY, point[0], columnsBottom, CanvasUtil.ShapeOption().apply { color = crossLineColor; lineWidth = gridLineWidth })
        ctx.drawLine(0f, point[1], w, point[1], CanvasUtil.ShapeOption().apply { color = crossLineColor; lineWidth = gridLineWidth })

        if (index < sellingLinePoints.size) {
            val sp = sellingLinePoints[index]
            ctx.fillCircle(sp[0], sp[1], 2.5f, CanvasUtil.ShapeOption().apply { color = sellingLineColor })
        }
        // The close point gets its own dot, since the two lines share x but not y.
        if (index < klineLinePoints.size) {
            val kp = klineLinePoints[index]
            ctx.fillCircle(kp[0], kp[1], 2.5f, CanvasUtil.ShapeOption().apply { color = klineLineColor })
        }
    }

    // =====================================================================
    // 交互
    // =====================================================================

    internal fun handleLongPress(pressX: Float, state: String) {
        // Uses the same spaceWidth formula as calculateChart, so the picked index matches the
        // plotted x. Before the first draw canvasWidth is 0, chartWidth is negative and no index
        // is picked.
        val displayData = getDisplayData()
        if (displayData.isEmpty()) return
        val size = displayData.size
        val chartWidth = canvasWidth - gridLineWidth * 2f
        val spaceWidth = if (size > 1) (chartWidth - 5f) / (size - 1) else chartWidth

        when (state) {
            "start", "move" -> {
                // A start or move cancels any pending hide, so the crosshair stays up.
                dismissTimerId?.let { clearTimeout(it) }
                dismissTimerId = null
                // A press outside the inner width leaves the previous index and texts in place but
                // still marks the press active below.
                if (pressX >= 0 && pressX <= chartWidth && spaceWidth > 0) {
                    // Rounds to the nearest point: with spaceWidth 11.3, pressX 100 gives (100 −
                    // 2.5)/11.3 + 0.5 ≈ 9.13, so index 9; the result is clamped to 0..size−1.
                    val index = maxOf(0, minOf(size - 1, ((pressX - 5f / 2) / spaceWidth + 0.5f).toInt()))
                    longPressDataIndex = index

                    val item = displayData[index]
                    val shortData = item.shortData
                    val klineData = item.kline

                    val date = shortData?.date ?: ""
                    // A date longer than five characters drops its first five; an empty date shows
                    // "--".
                    coverDate = if (date.length > 5) date.substring(5) else date.ifEmpty { "--" }

                    val ratio = shortData?.shortRatio?.toDoubleOrNull()
                    coverShortRatio = if (ratio != null) "${ChartUtils.toFixed(ratio, 2)}%" else "--"

                    val shares = shortData?.shortShares?.toDoubleOrNull()
                    // Shares are shown in units of 10,000, e.g. 250,000 gives 25.00 plus the
                    // suffix; missing or unparsable values show "--".
                    coverShortShares = if (shares != null) "${ChartUtils.toFixed(shares / 10000, 2)}万" else "--"

                    coverOpen = if (klineData.size > 1) klineData[1] else "--"
                    coverClose = if (klineData.size > 2) klineData[2] else "--"

                    val closeVal = klineData.getOrNull(2)?.toDoubleOrNull()
                    // The change is measured against the previous item's close, e.g. 105 after 100
                    // gives +5.00%. Index 0 compares with itself and shows a zero change. A zero
                    // or missing close shows "--" in heavy gray, and the close text takes the same
                    // color.
                    val prevIndex = maxOf(0, index - 1)
                    val prevKline = displayData[prevIndex].kline.getOrNull(2)?.toDoubleOrNull()
                    if (closeVal != null && prevKline != null && prevKline != 0.0) {
                        val zdf = (closeVal - prevKline) / prevKline * 100
                        coverZdf = "${if (zdf > 0) "+" else ""}${ChartUtils.toFixed(zdf, 2)}%"
                        coverZdfColor = ChartUtils.getValueColor(zdf, theme.priceUp, theme.priceDown, theme.midGray)
                        coverCloseColor = coverZdfColor
                    } else {
                        coverZdf = "--"
                        coverZdfColor = theme.heavyGray
                        coverCloseColor = theme.heavyGray
                    }

                    // True for a press in the right half of the inner width.
                    coverOnLeft = pressX > chartWidth / 2f
                }
                isLongPressing = true
            }
            else -> {
                // Any other state, such as the end of the press, hides the crosshair after 1500 ms
                // instead of at once; a later start or move clears this timer first.
                dismissTimerId = setTimeout(1500) {
                    isLongPressing = false
                    longPressDataIndex = -1
                    dismissTimerId = null
                }
            }
        }
    }
}
