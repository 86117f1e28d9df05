/*
 * Draws a Hong Kong holding-trend chart on a canvas. The upper area has two lines, holding
 * percentage on the right axis and closing price on the left axis, and the lower area has
 * holding-change columns around a zero midline. viewDidLoad registers a data callback that
 * rebuilds the date labels and bumps dataVersion. The canvas block reads that observable, so any
 * data change redraws it. Every draw first recomputes points, columns and axis labels from
 * attr.stakeData and the current width, then paints them. A long press snaps to the nearest item,
 * fills the observable cover fields and shows a crosshair, and the overlay hides 1500 ms after
 * release.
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
import com.tencent.qqstock.kuikly.common.util.ColumnsModel
import com.tencent.qqstock.kuikly.common.util.LineData
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.data.HKAnalysisItemModel
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.abs
import kotlin.math.ceil
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRoundedRect

/**
 * 港股持股走势图
 *
 * 上方区域：持股比例折线（右轴）与收盘价折线（左轴）
 * 下方区域：持股变动柱状图（正值向上，负值向下）
 */
class HKStakeView : QSBaseComposeView<HKStakeViewAttr, ComposeEvent>() {

    // ===== 布局参数 (dp单位，使用时通过dp()转换) =====
    internal val gridHMargin = 15f
    /**
     * Height of one upper-grid row before density scaling; the upper area is four of these rows,
     * and both gridHeight and the chart math multiply it by 4.
     */
    private val gridCellHeight = 42f
    private val gridLineWidth = 0.5f
    private val drawLineWidth = 1f        // 画线宽度 (Canvas坐标，不做dp转换)
    private val textGridMargin = 2f
    private val griddingVerticalMargin = 25f
    /**
     * Height of the lower column area before scaling; the columns grow up and down from its
     * middle, so each direction gets half of it.
     */
    private val bottomGriddingHeight = 50f

    // ===== 上方网格高度: 4 行 =====
    private val gridHeight: Float
        get() = scaleForDensity(gridCellHeight) * 4

    /** 图表总高度 = 上方网格 + 间距 + 柱状图高度 + 底部留白 */
    private val chartTotalHeight: Float
        get() = gridHeight + scaleForDensity(griddingVerticalMargin) + scaleForDensity(bottomGriddingHeight) + scaleForDensity(12f)

    // ===== 颜色 =====
    internal val stakeLineColor get() = theme.orange
    /**
     * Colour of the closing-price line, its legend swatch and its crosshair dot.
     */
    internal val klineLineColor get() = theme.color(0xFFC9D0DC, 0xFF676D79)
    private val crossLineColor get() = theme.color(0xFF1D6EC6, 0xFFF0F1F5)

    // ===== 画布实际尺寸 =====
    private var canvasWidth = 0f
    private var canvasHeight = 0f

    // ===== 渲染版本号 =====
    private var dataVersion by observable(0)

    // ===== 用于画线的数据点 (Canvas坐标) =====
    private var stakeLinePoints: List<FloatArray> = emptyList()
    /**
     * Closing-price points in canvas coordinates, one per item at the same x positions as
     * stakeLinePoints; drawCrosshair indexes both lists with the same long-press index.
     */
    private var klineLinePoints: List<FloatArray> = emptyList()

    // ===== 左侧收盘价刻度 =====
    private var leftAxisLabels: List<String> = listOf("", "", "", "", "")

    // ===== 右侧持股比例刻度 =====
    private var rightAxisLabels: List<String> = listOf("", "", "", "", "")

    // ===== 横坐标日期标签 (索引, 文本) =====
    private var xAxisLabels: List<Pair<Int, String>> = emptyList()

    // ===== 长按浮层 =====
    private var isLongPressing by observable(false)
    /**
     * Index of the item picked by the long press; -1 means none, and drawChartContent draws the
     * crosshair only when this is non-negative and isLongPressing is set.
     */
    private var longPressDataIndex by observable(-1)
    private var coverDate by observable("")
    internal var coverPercent by observable("")
    internal var coverChange by observable("")
    internal var coverChangeColor by observable(Color(0xFF868E9E))
    internal var coverOpen by observable("")
    internal var coverClose by observable("")
    internal var coverCloseColor by observable(Color(0xFF868E9E))
    internal var coverZdf by observable("")
    internal var coverZdfColor by observable(Color(0xFF868E9E))
    /**
     * Set in handleLongPress to true when the finger is on the right half of the drawable width,
     * so the overlay can sit on the side away from the finger.
     */
    private var coverOnLeft by observable(true)

    // ===== 信息弹窗 =====
    internal var showInfoDialog by observable(false)

    // 长按结束后延迟隐藏浮层的定时器
    private var dismissTimerId: String? = null

    // ===== 柱状图数据 =====
    private var columnsModel: ColumnsModel? = null

    // ===== 重写 =====
    override fun createAttr(): HKStakeViewAttr = HKStakeViewAttr()
    override fun createEvent(): ComposeEvent = ComposeEvent()

    /**
     * Runs the first label calculation on load and hooks into the attr's data callback, so later
     * data pushes rebuild the labels before the redraw.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        // 注册数据更新回调
        attr._dataVersionCallback = {
            recalculateAll()
            dataVersion++
        }
        // Builds the initial x-axis labels for data that was already present when the view loaded;
        // the callback only covers later updates.
        recalculateAll()
    }

    /**
     * Builds a column with the legend row, the subtitle text and the chart canvas; the canvas
     * height is fixed to chartTotalHeight, and its width comes from the horizontal padding.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    // Both paddings use gridHMargin, so the canvas is narrower than the view by
                    // twice that margin, and all canvas x coordinates start at 0 inside that
                    // padding.
                    paddingLeft(ctx.scaleForDensity(ctx.gridHMargin))
                    paddingRight(ctx.scaleForDensity(ctx.gridHMargin))
                }
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                    }
                    ctx.buildIndicatorLine(this, "持股比例", ctx.stakeLineColor)
                    ctx.buildIndicatorLine(this, "收盘价", ctx.klineLineColor)
                    ctx.buildIndicatorSquare(this, "持股变动", ctx.theme.priceUp)
                }
                addText {
                    attr {
                        text(ctx.subtitleText)
                    }
                }
                // The long-press event feeds raw x and gesture state into handleLongPress, and the
                // draw block reacts to the observables that handleLongPress writes.
                Canvas({
                    attr {
                        height(ctx.chartTotalHeight)
                    }
                    event {
                        longPress { params ->
                            ctx.handleLongPress(params.x, params.state)
                        }
                    }
                }) { context, width, height ->
                    // 读取以在数据或长按状态变化时重绘
                    ctx.dataVersion
                    ctx.isLongPressing
                    ctx.longPressDataIndex
                    // Stores the draw width for use outside the draw pass: handleLongPress,
                    // drawBottomColumns and drawCrosshair all read canvasWidth. Until the first
                    // draw it is 0.
                    ctx.canvasWidth = width
                    ctx.canvasHeight = height
                    // Calculation must come before drawing because drawChartContent only reads the
                    // point lists, axis labels and columnsModel that calculateChart just wrote.
                    ctx.calculateChart(width, height)
                    ctx.drawChartContent(context, width, height)
                }
            }
        }
    }

    /** 副标题: 最后一条数据的日期 + 提示后缀 */
    internal val subtitleText: String
        get() {
            // Derived each time from the current data rather than cached, so it follows the newest
            // pushed list.
            val items = attr.stakeData
            if (items.isEmpty()) return ""
            // Returns an empty subtitle when the last item has no holding, even if earlier items
            // have one.
            val holding = items.last().holding ?: return ""
            return "${holding.date}更新（${attr.tipSuffix}）"
        }

    /** 图例: 短线 + 文字 */
    internal fun buildIndicatorLine(container: ViewContainer<*, *>, label: String, color: Color) {
        // Adds a legend entry with a 12x2 bar in the given colour followed by the label;
        // marginRight spaces consecutive entries.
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
                    fontSize(ctx.scaleLimitedGear5(11f))
                    marginLeft(ctx.scaleForDensity(4f))
                }
            }
        }
    }

    /** 图例: 方块 + 文字 */
    internal fun buildIndicatorSquare(container: ViewContainer<*, *>, label: String, color: Color) {
        // Same layout as buildIndicatorLine, but the swatch is an 8x8 square to match the column
        // series.
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginRight(ctx.scaleForDensity(12f))
            }
            View {
                attr {
                    size(ctx.scaleForDensity(8f), ctx.scaleForDensity(8f))
                    backgroundColor(color)
                }
            }
            addText {
                attr {
                    text(label)
                    fontSize(ctx.scaleLimitedGear5(11f))
                    marginLeft(ctx.scaleForDensity(4f))
                }
            }
        }
    }

    /**
     * Only the x-axis labels are precomputed here; line points, columns and y labels need the
     * canvas width and are rebuilt in calculateChart on each draw. With no items, the old labels
     * are kept.
     */
    private fun recalculateAll() {
        val items = attr.stakeData
        if (items.isEmpty()) return
        updateXAxisLabels(items)
    }

    /**
     * X轴日期标签: 取首、1/3、2/3、末四个位置 (去重后排序)
     */
    private fun updateXAxisLabels(items: List<HKAnalysisItemModel>) {
        val total = items.size
        // For 10 items the set is {0, 3, ceil(6.67)=7, 9}. For 2 items it is {0, 0, 2, 1}, and the
        // filter drops 2, leaving {0, 1}. For 1 item only {0} survives. The set removes duplicates
        // before sorting.
        val positions = mutableSetOf(0, total / 3, ceil(total * 2.0 / 3).toInt(), total - 1)
            .sorted()
            .filter { it in 0 until total }

        xAxisLabels = positions.map { idx ->
            var dateStr = items[idx].holding?.date ?: ""
            // "YYYY-MM-DD" -> "MM-DD"
            if (dateStr.length > 5) dateStr = dateStr.substring(5)
            // Each label keeps its item index so drawXAxisLabels can place it at that item's x
            // position.
            Pair(idx, dateStr)
        }
    }

    /**
     * 计算折线坐标点、柱状图数据与Y轴刻度
     */
    private fun calculateChart(cw: Float, ch: Float) {
        // Recomputes every chart model from attr.stakeData for the given width; with no items it
        // returns early and leaves the previous models in place, and drawChartContent then shows
        // the empty state instead.
        val items = attr.stakeData
        if (items.isEmpty()) return

        val itemCount = items.size
        val aboveTop = 0f
        // Must stay equal to gridHeight and to aboveHeight in drawChartContent, or the lines would
        // not fit the drawn grid.
        val aboveHeight = scaleForDensity(gridCellHeight) * 4
        val bottomGridHeight = scaleForDensity(griddingVerticalMargin) + scaleForDensity(bottomGriddingHeight)
        val drawableWidth = cw - 2 * gridLineWidth
        // Leaves 5 px for the column width so the first point is at x=2.5 and the last at
        // drawableWidth-2.5. Example: cw=301 gives drawable 300; with 6 items xScale=59, and the
        // last x is 5*59+2.5=297.5. With one item, xScale is the full width, which only matters
        // for a single point at x=2.5.
        val xScale = if (itemCount > 1) (drawableWidth - 5f) / (itemCount - 1) else drawableWidth
        val colWidth = 5f

        val stakeData = extractStakeLineData(items)
        val klineData = extractKlineCloseData(items)

        // Stored in a field because drawBottomColumns and drawColumnsAxisLabels read it later in
        // the same draw pass.
        columnsModel = extractColumnsData(items)

        // Both lines share the upper area and the x positions but have separate vertical scales,
        // each taken from its own min and max.
        stakeLinePoints = calculateLinePoints(stakeData, aboveTop, aboveTop + aboveHeight, itemCount, xScale, colWidth)
        klineLinePoints = calculateLinePoints(klineData, aboveTop, aboveTop + aboveHeight, itemCount, xScale, colWidth)

        // 左侧收盘价轴 + 右侧持股比例轴
        leftAxisLabels = computeYAxisLabels(klineData, attr.prec, false)
        // Stake labels always use 2 decimals with a % suffix, while price labels use attr.prec.
        rightAxisLabels = computeYAxisLabels(stakeData, 2, true)
    }

    /**
     * 持股比例折线: holding?.holdingPercent，缺失或无法解析时取 0
     */
    private fun extractStakeLineData(items: List<HKAnalysisItemModel>): LineData {
        val values = mutableListOf<Double>()
        // These starting values never survive for a non-empty list because the first item
        // overwrites both; for an empty list they are returned as is.
        var maxVal = Double.MIN_VALUE
        var minVal = Double.MAX_VALUE
        for (item in items) {
            val tmp = item.holding?.holdingPercent?.toDoubleOrNull() ?: 0.0
            values.add(tmp)
            // The first value seeds both max and min, so a list with only negatives or only zeros
            // still gets the correct bounds.
            if (values.size == 1) { maxVal = tmp; minVal = tmp }
            if (tmp > maxVal) maxVal = tmp
            if (tmp < minVal) minVal = tmp
        }
        return LineData(values, maxVal, minVal)
    }

    /**
     * 收盘价折线: 使用 kline[2]
     */
    private fun extractKlineCloseData(items: List<HKAnalysisItemModel>): LineData {
        val values = mutableListOf<Double>()
        var maxVal = Double.MIN_VALUE
        var minVal = Double.MAX_VALUE
        for (item in items) {
            // Index 2 of kline is read as the close; a shorter or unparsable entry counts as 0.0
            // and pulls the line's minimum down to 0.
            val tmp = if (item.kline.size > 2) item.kline[2].toDoubleOrNull() ?: 0.0 else 0.0
            values.add(tmp)
            if (values.size == 1) { maxVal = tmp; minVal = tmp }
            if (tmp > maxVal) maxVal = tmp
            if (tmp < minVal) minVal = tmp
        }
        return LineData(values, maxVal, minVal)
    }

    /**
     * 柱状图数据: holding?.holdingChange，缺失或无法解析时取 0
     */
    private fun extractColumnsData(items: List<HKAnalysisItemModel>): ColumnsModel {
        val values = mutableListOf<Double>()
        var maxVal = Double.MIN_VALUE
        var minVal = Double.MAX_VALUE
        for (item in items) {
            val tmp = item.holding?.holdingChange?.toDoubleOrNull() ?: 0.0
            values.add(tmp)
            if (values.size == 1) { maxVal = tmp; minVal = tmp }
            if (tmp > maxVal) maxVal = tmp
            if (tmp < minVal) minVal = tmp
        }
        // Clamping keeps zero inside the range. For example, changes [300, 500] give min 0 and max
        // 500, and [-200, -50] give max 0 and min -200.
        if (minVal >= 0) minVal = 0.0
        if (maxVal <= 0) maxVal = 0.0
        return ColumnsModel(values, maxVal, minVal)
    }

    /**
     * 折线坐标: 上下各留出 10 个步长 (step = range / 80)，
     * 数据全部相等时画在区域中线
     */
    private fun calculateLinePoints(
        data: LineData, aboveTop: Float, aboveBottom: Float,
        itemCount: Int, xScale: Float, colWidth: Float
    ): List<FloatArray> {
        // Empty input gives no points, and drawPolyline then skips the line because it needs at
        // least two points.
        if (data.values.isEmpty()) return emptyList()

        val range = data.max - data.min
        // Equal values have no range to scale by, so every point is placed on the vertical middle
        // of the area instead of dividing by zero.
        if (range == 0.0) {
            val midY = (aboveTop + aboveBottom) / 2
            return data.values.mapIndexed { index, _ ->
                floatArrayOf(index * xScale + colWidth / 2, midY)
            }
        }

        val metricHeight = aboveBottom - aboveTop
        // Padding 10 steps on each side makes the axis span 1.25x the data range, so the data
        // fills the middle 80% of the area. Example: min 10, max 18 gives step 0.1, axis 9..19,
        // and the value 18 maps to a y of 10% of the height from the top.
        val step = range / 80
        val actualMax = data.max + 10 * step
        val actualMin = data.min - 10 * step

        return data.values.mapIndexed { index, value ->
            val x = index * xScale + colWidth / 2
            // Canvas y grows downward, so the fraction is subtracted from the bottom; actualMin
            // lands on aboveBottom and actualMax on aboveTop.
            val y = aboveTop + metricHeight - ((value - actualMin) / (actualMax - actualMin) * metricHeight).toFloat()
            floatArrayOf(x, y)
        }
    }

    /**
     * Y轴 5 个刻度: 与折线相同的上下留白，数据全部相等时步长取 1
     */
    private fun computeYAxisLabels(data: LineData, prec: Int, showPercent: Boolean): List<String> {
        if (data.values.isEmpty()) return listOf("", "", "", "", "")

        val range = data.max - data.min
        // Uses the same padding as calculateLinePoints so the labels line up with the plotted
        // values. For equal values, a step of 1 puts the centre label at the value itself, which
        // is where the flat line is drawn.
        val step = if (range == 0.0) 1.0 else range / 80
        val actualMin = data.min - 10 * step
        // Interval between the 5 labels. Example: min 10, max 18 gives axis 9..19 and total 2.5,
        // so the labels are 9, 11.5, 14, 16.5, 19, listed bottom to top.
        val total = (data.max + 10 * step - actualMin) / 4

        // Index 0 is the lowest value; drawLeftYAxis and drawRightYAxis place index 0 on the
        // bottom grid line.
        return (0 until 5).map { i ->
            val labelVal = i * total + actualMin
            val fixedStr = ChartUtils.toFixed(labelVal, prec)
            if (showPercent) "$fixedStr%" else fixedStr
        }
    }

    /* --------------------------------------------------------- */
    /*  Canvas 绘制                                               */
    /* --------------------------------------------------------- */
    private fun drawChartContent(ctx: CanvasContext, cw: Float, ch: Float) {
        val items = attr.stakeData
        // An empty list draws only the placeholder text, so stale points from earlier data are not
        // painted.
        if (items.isEmpty()) {
            drawEmptyState(ctx, cw, ch)
            return
        }

        val itemCount = items.size
        val aboveTop = 0f
        val aboveHeight = scaleForDensity(gridCellHeight) * 4
        val aboveBottom = aboveTop + aboveHeight
        val bottomTop = aboveBottom + scaleForDensity(griddingVerticalMargin)
        val bottomHeight = scaleForDensity(bottomGriddingHeight)
        val bottomBottom = bottomTop + bottomHeight
        val drawableWidth = cw - 2 * gridLineWidth
        // Same geometry as calculateChart; the two must match, or the grid, columns and labels
        // would drift away from the lines.
        val xScale = if (itemCount > 1) (drawableWidth - 5f) / (itemCount - 1) else drawableWidth
        val colWidth = 5f

        // ===== 1. 网格背景 =====
        drawGrid(ctx, cw, aboveTop, aboveBottom, bottomTop, bottomBottom, itemCount, xScale, colWidth)

        // ===== 2. 柱状图 =====
        drawBottomColumns(ctx, bottomTop, bottomHeight, itemCount, xScale, colWidth)

        // ===== 3. Y轴标签 =====
        drawLeftYAxis(ctx, aboveTop, aboveHeight)
        drawRightYAxis(ctx, cw, aboveTop, aboveHeight)

        // ===== 4. 横坐标与柱状图刻度 =====
        drawXAxisLabels(ctx, cw, aboveBottom, xScale, colWidth)
        drawColumnsAxisLabels(ctx, bottomTop, bottomHeight)

        // ===== 5. 折线 =====
        drawPolyline(ctx, klineLinePoints, klineLineColor)
        // Drawing order sets the layering: grid and columns first, then the price line, then the
        // stake line on top, then the end label and the crosshair over everything.
        drawPolyline(ctx, stakeLinePoints, stakeLineColor)

        // ===== 6. 末点标签 =====
        drawLastPointValue(ctx, cw)

        // ===== 7. 长按十字线 =====
        if (isLongPressing && longPressDataIndex >= 0) {
            // Both conditions are needed because a press outside the drawable width sets
            // isLongPressing without choosing a new index.
            drawCrosshair(ctx, aboveTop, aboveBottom, bottomBottom)
        }
    }

    /** 空状态 */
    private fun drawEmptyState(ctx: CanvasContext, cw: Float, ch: Float) {
        val fontSize = scaleLimitedGear5(14f)
        ctx.fillStyle(theme.lightGray)
        ctx.font(fontSize)
        val fontMetrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.textAlign(TextAlign.CENTER)
        // centerBaselineY turns the vertical centre ch/2 into a baseline, so the text is centred
        // on the whole canvas.
        ctx.fillText("暂无数据", cw / 2, fontMetrics.centerBaselineY(ch / 2))
    }

    /**
     * 网格: 上方区域边框、3 条水平分隔线与 1/3、2/3 处虚线；下方区域边框与中线
     */
    private fun drawGrid(
        ctx: CanvasContext, cw: Float,
        aboveTop: Float, aboveBottom: Float,
        bottomTop: Float, bottomBottom: Float,
        itemCount: Int, xScale: Float, colWidth: Float
    ) {
        val lineColor = theme.lightDivider

        // 1. 左侧竖线
        ctx.drawLine(0f, aboveTop, 0f, aboveBottom,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })

        // 2. 底部横线
        ctx.drawLine(0f, aboveBottom, cw, aboveBottom,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })

        // 3. 右侧竖线
        ctx.drawLine(cw, aboveBottom, cw, aboveTop,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })

        // 4. 顶部横线
        ctx.drawLine(0f, aboveTop, cw, aboveTop,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })

        // 5. 水平分隔线 (3条，4行)
        for (r in 1 until 4) {
            // Rows are a quarter of the area, so r = 1..3 gives the three inner lines between the
            // top and bottom borders.
            val y = aboveTop + (aboveBottom - aboveTop) / 4 * r
            ctx.drawLine(0f, y, cw, y,
                CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        }

        // 6. 1/3 和 2/3 位置的虚线
        if (itemCount > 2) {
            // Dash state stays on the context, so it is reset to an empty list after these two
            // lines; otherwise later strokes in this draw would also be dashed.
            ctx.setLineDash(listOf(4f, 2f))
            ctx.strokeStyle(lineColor)
            ctx.lineWidth(gridLineWidth)
            val halfCol = colWidth / 2
            // 1/3 位置
            val gap1 = itemCount / 3
            // Integer division picks the item index, so 10 items put the dashes at indexes 3 and
            // 6, offset by half a column like the data points.
            val x1 = gap1 * xScale + halfCol
            ctx.beginPath()
            ctx.moveTo(x1, aboveTop)
            ctx.lineTo(x1, aboveBottom)
            ctx.stroke()
            // 2/3 位置
            val gap2 = itemCount * 2 / 3
            val x2 = halfCol + gap2 * xScale
            ctx.beginPath()
            ctx.moveTo(x2, aboveTop)
            ctx.lineTo(x2, aboveBottom)
            ctx.stroke()
            // 清除虚线设置
            ctx.setLineDash(emptyList<Float>())
        }

        // 7. 下方区域
        // 顶部横线
        ctx.drawLine(0f, bottomTop, cw, bottomTop,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        // 左侧竖线
        ctx.drawLine(0f, bottomTop, 0f, bottomBottom,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        // 右侧竖线
        ctx.drawLine(cw, bottomTop, cw, bottomBottom,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        // 底部横线
        ctx.drawLine(0f, bottomBottom, cw, bottomBottom,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
        // 中线
        val bottomMidY = bottomTop + (bottomBottom - bottomTop) / 2
        // The midline is the zero baseline for drawBottomColumns, which computes the same midY on
        // its own from bottomTop and half the height.
        ctx.drawLine(0f, bottomMidY, cw, bottomMidY,
            CanvasUtil.ShapeOption().apply { color = lineColor; lineWidth = gridLineWidth })
    }

    /**
     * 柱状图: 以下方区域中线为基准，正值向上 (上涨色)，负值向下 (下跌色)
     */
    private fun drawBottomColumns(
        ctx: CanvasContext, bottomTop: Float, bottomHeight: Float,
        itemCount: Int, xScale: Float, colWidth: Float
    ) {
        // Returns when calculateChart has not yet built a model, which happens only when no data
        // has ever been drawn.
        val cm = columnsModel ?: return

        // Doubling here cancels the later "* half * 2", so the largest absolute change spans
        // exactly half the area. Example: max 200, min -50 gives 400, and the value 200 gives
        // 200/400*half*2 = half, reaching the top border.
        val maxValue = maxOf(cm.maxValue, 0 - cm.minValue) * 2
        if (maxValue == 0.0) return

        val half = bottomHeight / 2
        val midY = bottomTop + half

        val upColor = theme.priceUp
        val downColor = theme.priceDown

        cm.values.forEachIndexed { index, value ->
            val x: Float = if (itemCount == 1) {
                // A single item is centred on the stored canvas width rather than placed at x=2.5
                // like its line point.
                canvasWidth / 2
            } else {
                index * xScale + colWidth / 2
            }

            if (value < 0.0) {
                // 负值 (下跌) -- 从中线向下画
                val ratio = abs(value) / maxValue
                ctx.strokeStyle(downColor)
                ctx.lineWidth(colWidth)
                ctx.beginPath()
                ctx.moveTo(x, midY)
                // Each column is a single stroke with lineWidth 5, so colWidth is its thickness
                // and x is its centre line.
                ctx.lineTo(x, (ratio * half * 2).toFloat() + midY)
                ctx.stroke()
            } else if (value > 0.0) {
                // 正值 (上涨) -- 从中线向上画
                ctx.strokeStyle(upColor)
                ctx.lineWidth(colWidth)
                ctx.beginPath()
                // Upward columns start at the scaled height above the midline and end on it, which
                // mirrors the downward case.
                ctx.moveTo(x, midY - (value / maxValue * half * 2).toFloat())
                ctx.lineTo(x, midY)
                ctx.stroke()
            }
            // value == 0 不画
        }
    }

    /**
     * 左侧Y轴 5 个标签
     */
    private fun drawLeftYAxis(ctx: CanvasContext, aboveTop: Float, aboveHeight: Float) {
        val fontSize = scaleLimitedGear5(10f)
        ctx.font(fontSize)
        val fontMetrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.fillStyle(theme.lightGray)
        ctx.textAlign(TextAlign.LEFT)

        // Spacing matches the four grid rows, so the five labels sit on the bottom border, the
        // three inner lines and the top border.
        val yAxisAverageDistance = aboveHeight / 4
        for (i in 0 until 5) {
            val labels = leftAxisLabels
            val label = if (i in labels.indices) labels[i] else ""
            // Index 0 is at the bottom of the area, matching computeYAxisLabels, where index 0 is
            // the smallest value.
            val y: Float = aboveTop + aboveHeight - i * yAxisAverageDistance

            // 最下方标签放在线上方，最上方标签放在线下方，其余居中
            val textY: Float = when (i) {
                0 -> fontMetrics.bottomBaselineY(y - textGridMargin)
                4 -> fontMetrics.topBaselineY(y + textGridMargin)
                else -> fontMetrics.centerBaselineY(y)
            }
            // Left-aligned at textGridMargin, so the labels sit just inside the left border over
            // the chart.
            ctx.fillText(label, textGridMargin, textY)
        }
    }

    private fun drawRightYAxis(ctx: CanvasContext, cw: Float, aboveTop: Float, aboveHeight: Float) {
        val fontSize = scaleLimitedGear5(10f)
        ctx.font(fontSize)
        val fontMetrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.fillStyle(theme.lightGray)
        // 右对齐
        ctx.textAlign(TextAlign.RIGHT)

        val yAxisAverageDistance = aboveHeight / 4
        for (i in 0 until 5) {
            val labels = rightAxisLabels
            val label = if (i in labels.indices) labels[i] else ""
            val y: Float = aboveTop + aboveHeight - i * yAxisAverageDistance

            val textY: Float = when (i) {
                0 -> fontMetrics.bottomBaselineY(y - textGridMargin)
                4 -> fontMetrics.topBaselineY(y + textGridMargin)
                else -> fontMetrics.centerBaselineY(y)
            }
            // Right-aligned at cw - textGridMargin, so the stake percentages end just inside the
            // right border.
            ctx.fillText(label, cw - textGridMargin, textY)
        }
    }

    /**
     * X轴日期标签: 以数据点为中心，并限制在画布范围内
     */
    private fun drawXAxisLabels(
        ctx: CanvasContext, cw: Float, aboveBottom: Float,
        xScale: Float, colWidth: Float
    ) {
        if (xAxisLabels.isEmpty()) return
        val items = attr.stakeData
        if (items.isEmpty()) return
        val total = items.size
        val fontSize = scaleLimitedGear5(10f)
        ctx.font(fontSize)
        val fontMetrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.fillStyle(theme.lightGray)
        // All dates share one baseline just below the upper area, inside the gap before the
        // columns.
        val labelY = fontMetrics.topBaselineY(aboveBottom + textGridMargin)

        for ((dataIndex, label) in xAxisLabels) {
            val labelWidth = ctx.measureText(label).width
            val halfCol = colWidth / 2
            val maxX = cw - labelWidth - halfCol
            // The label is centred on its item's x, then clamped between halfCol and maxX, so the
            // first and last dates never spill past the canvas edges.
            val x = minOf(maxOf(dataIndex * xScale + halfCol - labelWidth / 2, halfCol), maxX)

            // With two items, the second label is pinned to maxX, which makes it right-aligned to
            // the edge.
            if (total == 2 && dataIndex == total - 1) {
                ctx.textAlign(TextAlign.LEFT)
                ctx.fillText(label, maxX, labelY)
                continue
            }
            // A single item's date is centred on the canvas to match the centred single column.
            if (total == 1 && dataIndex == 0) {
                ctx.textAlign(TextAlign.CENTER)
                ctx.fillText(label, cw / 2, labelY)
                continue
            }
            ctx.textAlign(TextAlign.LEFT)
            ctx.fillText(label, x, labelY)
        }
    }

    /**
     * 柱状图上下刻度: 最大绝对值，超过一万时以"万股"显示
     */
    private fun drawColumnsAxisLabels(ctx: CanvasContext, bottomTop: Float, bottomHeight: Float) {
        val cm = columnsModel ?: return
        // Both scale labels show the same magnitude with opposite signs because the columns are
        // scaled to the larger of max and |min|.
        val topValue = maxOf(cm.maxValue, 0 - cm.minValue)
        if (topValue == 0.0) return

        val fontSize = scaleLimitedGear5(11f)
        ctx.font(fontSize)
        ctx.fillStyle(theme.lightGray)
        ctx.textAlign(TextAlign.LEFT)

        val formattedVal: String
        val negFormattedVal: String
        // Below 10000, the value is truncated to a whole number (12345.6 is not reached here;
        // 9876.4 shows 9876股). From 10000 up it is divided by 10000 with 2 decimals, so 25000 uses
        // toFixed(2.5, 2) followed by 万股.
        if (abs(topValue) < 10000.0) {
            val longVal = topValue.toLong()
            formattedVal = "${longVal}股"
            negFormattedVal = "-${longVal}股"
        } else {
            val wVal = topValue / 10000
            formattedVal = "${ChartUtils.toFixed(wVal, 2)}万股"
            negFormattedVal = "-${ChartUtils.toFixed(wVal, 2)}万股"
        }

        // The positive label's baseline is one font size plus 1 below the area top; the negative
        // label's baseline is 2 above the area bottom.
        ctx.fillText(formattedVal, 2f, fontSize + bottomTop + 1f)
        ctx.fillText(negFormattedVal, 2f, bottomTop + bottomHeight - 2f)
    }

    /**
     * 折线绘制
     */
    private fun drawPolyline(
        ctx: CanvasContext,
        points: List<FloatArray>,
        color: Color
    ) {
        // At least two points are needed to form a segment; a single item therefore shows no line,
        // only its columns and end label.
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

    /**
     * 持股比例末点: 圆点 + 带边框的数值标签，靠近右边缘时标签放到点的左侧
     */
    private fun drawLastPointValue(ctx: CanvasContext, cw: Float) {
        if (stakeLinePoints.isEmpty()) return
        val items = attr.stakeData
        if (items.isEmpty()) return
        val last = items.last()
        val holdingPercent = last.holding?.holdingPercent ?: return
        val num = holdingPercent.toDoubleOrNull() ?: return
        val text = "${ChartUtils.toFixed(num, 2)}%"
        val lastPt = stakeLinePoints.last()
        val labelHorizontalMargin = 2.0f
        val labelVerticalMargin = 2.0f

        val labelFontSize = scaleLimitedGear5(10f)

        ctx.font(labelFontSize)
        val fontMetrics = CanvasUtil.measureFontMetrics(ctx, labelFontSize)
        val textWidth = ctx.measureText(text).width
        val labelHeight = labelFontSize + labelVerticalMargin * 2
        val labelWidth = textWidth + labelHorizontalMargin * 4

        // The label is 4 px right of the dot unless that would pass 30 px short of the canvas
        // edge, in which case it is drawn 4 px to the left of the dot. Its width is the text plus
        // 4 horizontal margins.
        val labelX = if (lastPt[0] + 4 + labelWidth > canvasWidth - 30) {
            lastPt[0] - 4 - labelWidth
        } else {
            lastPt[0] + 4
        }
        val labelY = lastPt[1] - labelHeight / 2

        // 末点圆点
        ctx.fillCircle(lastPt[0], lastPt[1], 2.5f,
            CanvasUtil.ShapeOption().apply { color = stakeLineColor })

        // 标签背景
        ctx.fillRect(labelX, labelY, labelWidth, labelHeight,
            CanvasUtil.ShapeOption().apply { color = theme.contentLayer })

        // 标签圆角边框
        ctx.strokeRoundedRect(labelX, labelY, labelWidth, labelHeight, 2f,
            CanvasUtil.ShapeOption().apply { color = stakeLineColor; lineWidth = 0.5f })

        // 标签文字
        ctx.fillStyle(stakeLineColor)
        ctx.textAlign(TextAlign.CENTER)

        val textCenterX = labelX + labelWidth / 2
        // Adding half of (ascent - descent) to the box centre gives a baseline that centres the
        // glyphs vertically, assuming descent is measured as a positive distance below the
        // baseline.
        val textCenterY = labelY + labelHeight / 2 + (fontMetrics.ascent - fontMetrics.descent) / 2
        ctx.fillText(text, textCenterX, textCenterY)
    }

    /* --------------------------------------------------------- */
    /*  Crosshair 十字游标                                        */
    /* --------------------------------------------------------- */
    private fun drawCrosshair(ctx: CanvasContext, aboveTop: Float, aboveBottom: Float, bottomBottom: Float) {
        val index = longPressDataIndex
        // Guards against an index from an older, longer data list after the points were rebuilt
        // from fewer items.
        if (index < 0 || index >= stakeLinePoints.size) return
        val pt = stakeLinePoints[index]
        val x = pt[0]; val y = pt[1]

        // 垂直线
        ctx.drawLine(x, aboveTop, x, bottomBottom,
            CanvasUtil.ShapeOption().apply { color = crossLineColor; lineWidth = gridLineWidth })
        // 水平线
        ctx.drawLine(0f, y, canvasWidth, y,
            CanvasUtil.ShapeOption().apply { color = crossLineColor; lineWidth = gridLineWidth })

        // 点圆
        if (index < stakeLinePoints.size) {
            // The dots mark both series at the same item, so the stake and price values can be
            // compared at the crosshair.
            val stakePt = stakeLinePoints[index]
            ctx.fillCircle(stakePt[0], stakePt[1], 2.5f,
                CanvasUtil.ShapeOption().apply { color = stakeLineColor })
        }
        if (index < klineLinePoints.size) {
            val klinePt = klineLinePoints[index]
            ctx.fillCircle(klinePt[0], klinePt[1], 2.5f,
                CanvasUtil.ShapeOption().apply { color = klineLineColor })
        }
    }

    /* --------------------------------------------------------- */
    /*  长按回调                                                  */
    /* --------------------------------------------------------- */
    private fun handleLongPress(locationX: Float, state: String) {
        val items = attr.stakeData
        if (items.isEmpty()) return

        val itemCount = items.size
        val drawableWidth = canvasWidth - gridLineWidth * 2
        val xScale = if (itemCount > 1) (drawableWidth - 5f) / (itemCount - 1) else drawableWidth

        when (state) {
            "start", "move" -> {
                // Cancels a pending hide from an earlier release so that a new press is not
                // dismissed halfway through.
                dismissTimerId?.let { clearTimeout(it) }
                dismissTimerId = null
                // Outside the drawable width, or when the width is not known yet, the overlay
                // stays visible but keeps the previous index and values.
                if (!(locationX >= 0f && locationX <= drawableWidth && xScale > 0f)) {
                    isLongPressing = true
                    return
                }
                // 吸附到最近的数据点
                val index = maxOf(0, minOf(itemCount - 1, ((locationX - 5f / 2) / xScale + 0.5f).toInt()))
                // Inverts x = index*xScale + 2.5 and rounds to the nearest item. Example: xScale
                // 10 and x 17.5 give 1.5+0.5=2, so index 2. The clamp keeps the result within
                // 0..itemCount-1.
                longPressDataIndex = index

                val item = items[index]
                val holding = item.holding
                val kline = item.kline

                // 日期
                var dateStr = holding?.date ?: ""
                // Strips the year part as in the axis labels; a missing date shows "--", while a
                // date of 5 characters or fewer is shown unchanged.
                if (dateStr.length > 5) dateStr = dateStr.substring(5)
                else if (dateStr.isEmpty()) dateStr = "--"
                coverDate = dateStr

                val percentVal = holding?.holdingPercent?.toDoubleOrNull()
                coverPercent = if (percentVal != null) "${ChartUtils.toFixed(percentVal, 2)}%" else "--"

                // 持股变动 (以万为单位)
                val changeVal = holding?.holdingChange?.toDoubleOrNull()
                if (changeVal != null) {
                    val prefix = if (changeVal > 0) "+" else ""
                    // Shown in units of 10000 shares. Example: 25000 gives +2.5 before formatting;
                    // negatives keep their own minus sign, and zero gets no prefix.
                    val absDisplay = changeVal / 10000.0
                    coverChange = "$prefix${ChartUtils.toFixed(absDisplay, 2)}万"
                    coverChangeColor = ChartUtils.getValueColor(changeVal, theme.priceUp, theme.priceDown, theme.midGray)
                } else {
                    coverChange = "--"
                    coverChangeColor = theme.midGray
                }

                // 开盘价
                coverOpen = if (kline.size > 1) kline[1] else "--"
                // 收盘价
                val closeStr = if (kline.size > 2) kline[2] else "--"
                coverClose = closeStr

                // 涨跌幅: 与前一日收盘价比较
                val closeNum = closeStr.toDoubleOrNull()
                // For the first item, prevIndex is itself, so the change compares the close with
                // itself and comes out as 0.
                val prevIndex = maxOf(0, index - 1)
                val prevKline = items[prevIndex].kline
                val prevClose = if (prevKline.size > 2) prevKline[2].toDoubleOrNull() else null
                // A zero or missing previous close would make the percentage undefined, so those
                // cases fall back to "--" in heavy gray.
                if (closeNum != null && prevClose != null && prevClose != 0.0) {
                    val pct = 100 * ((closeNum - prevClose) / prevClose)
                    val prefix = if (pct > 0) "+" else ""
                    coverZdf = "$prefix${ChartUtils.toFixed(pct, 2)}%"
                    coverZdfColor = ChartUtils.getValueColor(pct, theme.priceUp, theme.priceDown, theme.midGray)
                    coverCloseColor = coverZdfColor
                } else {
                    coverZdf = "--"
                    coverZdfColor = theme.heavyGray
                    coverCloseColor = theme.heavyGray
                }

                // 手指在右半边时浮层显示在左侧
                coverOnLeft = locationX > drawableWidth / 2
                // Set last so the redraw triggered by these observables sees the new index and the
                // filled cover values together.
                isLongPressing = true
            }
            else -> {
                // 松手 1500ms 后隐藏浮层
                dismissTimerId = setTimeout(1500) {
                    // Clearing both observables removes the crosshair on the next redraw, and
                    // dismissTimerId is reset so a later press does not cancel a timer that has
                    // already run.
                    isLongPressing = false
                    longPressDataIndex = -1
                    dismissTimerId = null
                }
            }
        }
    }
}
