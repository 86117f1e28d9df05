/*
 * Draws a bar chart of every valid buy and sell order level from attr.dealData, with two summary
 * rows above it and two edge prices below it. When dealData changes, body rebuilds the tree and
 * processDealData reduces each side to a DealVolumeData. Inside the Canvas callback,
 * doCalculationForDraw turns the measured width into shared bar and gap widths, and the draw
 * helpers read them. Touch events set longPressState and the press position. While a press is
 * active, drawTouchLines maps the position to a bar, draws a line there and fills the observable
 * TouchModel, which buildTouchPanel shows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vbind
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.setTimeout
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleForView
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.ShapeOption
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.TextOption
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.strokeRect
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.GetPositionData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.PankouDealData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawDashLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

/**
 * Level-2 全档买卖盘量柱状图视图
 */
class Lv2AllHqGraphView:
    QSBaseComposeView<Lv2AllHqGraphViewAttr, Lv2AllHqGraphViewEvent>() {

    /**
     * Per-side summary. volCnt counts valid rows and totalCjl sums their volumes. highestVolNum
     * stays Int.MIN_VALUE and highestVolPrice stays null when no valid row has a parseable price.
     */
    data class DealVolumeData(
        var highestVolPrice: Double? = null,
        val highestVolNum: Int = 0,
        var volCnt: Int = 0,
        var totalCjl: Double = 0.0
    )
    /**
     * Set by processDealData. Both must be non-null before anything in drawMainContent or
     * drawTouchLines is drawn.
     */
    internal var buyVolumeData: DealVolumeData? by observable(null)
    internal var sellVolumeData: DealVolumeData? by observable(null)
    /**
     * Bar width and the space between bars, in canvas units. They are recomputed on every canvas
     * draw and shared by bar drawing, tag placement and touch hit-testing, so all three line up.
     */
    private var volWidth by observable(0f)
    private var gapWidth by observable(0f)
    /**
     * Slot index of the bar under the touch line, counted left to right across buy bars and then
     * sell bars. It holds -1 until the first touch line is drawn.
     */
    internal var touchedVolIdx: Int by observable(-1)
    /**
     * X of the most recent touch release. A delayed dismiss compares against it, so only the timer
     * from the latest release can hide the touch line.
     */
    internal var lastTouchEndXPos = 0f

    /**
     * Observable texts and colour for the touch panel. drawTouchLines fills them through
     * updateTouchModel, and buildTouchPanel re-renders when they change.
     */
    inner class TouchModel {
        var priceStr: String by observable("--")
        var zdfStr: String by observable("--")
        var volStr: String by observable("--")
        var priceColor: Color by observable(theme.heavyGray)
    }

    /**
     * Only "start" and "end" are assigned. "start" shows the touch line and panel; "end" hides
     * them and shows the bottom price labels instead.
     */
    internal var longPressState: String by observable("end") // start / end
    internal var longPressXPos: Float by observable(0f)
    internal var longPressYPos: Float by observable(0f)
    /**
     * Created on the first accepted touchDown and kept afterwards, so buildTouchPanel has nothing
     * to show before any touch.
     */
    internal var touchModel : TouchModel? by observable(null)
    
    // Canvas尺寸
    internal var canvasWidth by observable(0f)
    /**
     * Written from the Canvas callback. Before the first draw the width is 0, so the touch bounds
     * checks reject every touch.
     */
    internal var canvasHeight by observable(0f)

    override fun createAttr(): Lv2AllHqGraphViewAttr = Lv2AllHqGraphViewAttr()

    override fun createEvent(): Lv2AllHqGraphViewEvent = Lv2AllHqGraphViewEvent()

    /**
     * Builds the whole view. The content lives inside vbind, so any change to dealData rebuilds
     * the summary rows, chart and labels.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            // Nothing is built while dealData is null, so the chart area stays empty until data
            // arrives.
            vbind({ ctx.attr.dealData }) {
                if (ctx.attr.dealData == null) {
                    return@vbind
                }
                // Must run before buildSummaryArea, because the summary texts read buyVolumeData
                // and sellVolumeData at build time.
                ctx.processDealData(ctx.attr.dealData!!)

                View {
                    attr {
                        flexDirectionColumn()
                        marginTop(ctx.scaleForDensity(PANKOU_DETAIL_AREA_MARGIN_TOP_DP))
                    }

                    // Two summary rows sit above the chart. getBorderTop adds up their heights.
                    ctx.buildSummaryArea(this)

                    View {
                        attr {
                            marginTop(ctx.scaleForDensity(BORDER_MARGIN_TOP_DP))
                            height(ctx.scaleForDensity(GRID_HEIGHT_DP))
                        }

                        event {
                            // A press counts only inside the chart, left of the right padding. The
                            // same test is used for move and release.
                            touchDown { params ->
                                if (params.pageX > 0 &&
                                    params.pageX < ctx.canvasWidth - ctx.scaleForDensity(BORDER_PADDING_RIGHT_DP) &&
                                    params.pageY > 0
                                ) {
                                    // The model is created once and reused, so later presses keep
                                    // the last values until drawTouchLines overwrites them.
                                    if (ctx.touchModel == null) {
                                        ctx.touchModel = ctx.TouchModel()
                                    }
                                    ctx.longPressState = "start"
                                    ctx.longPressXPos = params.pageX
                                    ctx.longPressYPos = params.pageY
                                }
                            }

                            touchMove { params ->
                                if (params.pageX > 0 &&
                                    params.pageX < ctx.canvasWidth - ctx.scaleForDensity(BORDER_PADDING_RIGHT_DP) &&
                                    params.pageY > 0
                                ) {
                                    ctx.longPressXPos = params.pageX
                                    ctx.longPressYPos = params.pageY
                                }
                            }

                            // Every release is recorded, inside the chart or not, so an earlier
                            // pending timer sees a different x and leaves the state alone.
                            touchUp { params ->
                                ctx.lastTouchEndXPos = params.pageX

                                if (params.pageX > 0 &&
                                    params.pageX < ctx.canvasWidth - ctx.scaleForDensity(BORDER_PADDING_RIGHT_DP) &&
                                    params.pageY > 0
                                ) {
                                    // 松手一段时间后没有新的触控，就收起触控线
                                    ctx.setTimeout(TOUCH_LINE_AUTO_DISMISS_DELAY_MS) {
                                        // The timer runs only if no later release landed at a
                                        // different x. For example, releases at x=40 and then
                                        // x=90: the first timer sees 90−40≠0 and does nothing, and
                                        // the second ends the press.
                                        val diff = ctx.lastTouchEndXPos - params.pageX
                                        if (abs(diff).toDouble() < 1e-6) {
                                            ctx.longPressState = "end"
                                        }
                                    }
                                } else {
                                    // A release outside the chart ends the press at once, with no
                                    // delay.
                                    ctx.longPressState = "end"
                                }
                            }
                        }

                        // The canvas fills the remaining height of the chart row. Its callback is
                        // the only place the measured width and height are known.
                        Canvas({
                            attr {
                                flex(1f)
                            }
                        }) { context, width, height ->
                            ctx.canvasWidth = width
                            ctx.canvasHeight = height

                            // Data is reduced again and widths recomputed on each draw, so the
                            // layout matches the current width and data even when the canvas
                            // redraws without vbind rebuilding.
                            ctx.attr.dealData?.also { ctx.processDealData(it) }
                            ctx.doCalculationForDraw(width, ctx.buyVolumeData, ctx.sellVolumeData)

                            // 主绘制
                            ctx.drawMainContent(context, width, height)
                            // 触控时画触控线
                            if (ctx.longPressState != "end") {
                                // Drawn after the main content, so the line lies over the bars.
                                ctx.drawTouchLines(context, width, height)
                            }
                        }

                        // The touch panel and the bottom labels use opposite states, so only one
                        // of them is shown at a time.
                        vif({ ctx.longPressState == "start" }) {
                            ctx.buildTouchPanel(this)
                        }
                    }

                    vif({ ctx.longPressState == "end" }) {
                        ctx.buildBottomPriceLabel(this)
                    }
                }
            }
        }
    }

    /**
     * Reduces both quote lists into their summaries. A null list gives a null summary, and the
     * chart then draws nothing.
     */
    internal fun processDealData(dealData: GetPositionData) {
        buyVolumeData = calculateBuyVolumeData(dealData.buyQuote)
        sellVolumeData = calculateSellVolumeData(dealData.sellQuote)
    }

    /**
     * Sets volWidth and gapWidth from the canvas width. It does nothing if either summary is null,
     * so the previous widths remain.
     */
    internal fun doCalculationForDraw(width: Float,
                                     buyVolumeData: DealVolumeData?,
                                     sellVolumeData: DealVolumeData?) {
        if (buyVolumeData != null && sellVolumeData != null) {
            val volAreaMaxWidth = getVolAreaMaxWidth(width)
            volWidth = calculateVolumeWidth(buyVolumeData, sellVolumeData, volAreaMaxWidth)
            gapWidth = calculateGapWidth(buyVolumeData, sellVolumeData, volAreaMaxWidth, volWidth)
        }
    }

    /**
     * Walks the buy list from index 0. Rows failing dataValid are skipped. Each valid row adds one
     * to volCnt, even if its volume is unparseable and counts as 0.
     */
    private fun calculateBuyVolumeData(buyQuote: ObservableList<PankouDealData>?): DealVolumeData? {
        if (buyQuote == null) return null

        var volCnt = 0
        var totalCjl = 0.0
        var highestVol = Int.MIN_VALUE
        var highestVolPrice: Double? = null

        for (i in 0 until buyQuote.size) {
            if (buyQuote[i].dataValid()) {
                volCnt++
                val price = buyQuote[i].price.toDoubleOrNull()
                // Volume is parsed as a Double and truncated toward zero, so "1234.7" counts as
                // 1234.
                val volume = buyQuote[i].volume.toDoubleOrNull()?.toInt() ?: 0

                totalCjl += volume.toDouble()

                // The strict > keeps the first row reached on ties, which is the lowest index on
                // the buy side. drawBuyMaxVolTag searches in the same order and finds the same
                // row.
                if (price != null && volume > highestVol) {
                    highestVolPrice = price
                    highestVol = volume
                }
            }
        }

        // With no qualifying row, highestVol is still Int.MIN_VALUE. Callers treat that as "no
        // maximum" by checking for values above 0.
        return DealVolumeData(highestVolPrice, highestVol, volCnt, totalCjl)
    }

    /**
     * Same reduction as the buy side, but walked from the last index down. On volume ties the
     * highest index wins, matching the backward search in drawSellMaxVolTag.
     */
    private fun calculateSellVolumeData(sellQuote: ObservableList<PankouDealData>?): DealVolumeData? {
        if (sellQuote == null) return null

        var volCnt = 0
        var totalCjl = 0.0
        var highestVol = Int.MIN_VALUE
        var highestVolPrice: Double? = null

        for (i in sellQuote.size - 1 downTo 0) {
            if (sellQuote[i].dataValid()) {
                volCnt++
                val price = sellQuote[i].price.toDoubleOrNull()
                val volume = sellQuote[i].volume.toDoubleOrNull()?.toInt() ?: 0

                totalCjl += volume.toDouble()

                if (price != null && volume > highestVol) {
                    highestVolPrice = price
                    highestVol = volume
                }
            }
        }

        return DealVolumeData(highestVolPrice, highestVol, volCnt, totalCjl)
    }

    /**
     * Splits the bar area evenly over all valid rows, capped at MAX_VOLUME_WIDTH_DP. For example,
     * a 300-unit area with 20 rows gives 15 per row; if the scaled cap is 3, bars are 3 wide. With
     * no valid rows, the cap is used as is.
     */
    private fun calculateVolumeWidth(buyVolumeData: DealVolumeData, sellVolumeData: DealVolumeData, volAreaMaxWidth: Float): Float {
        return if ((buyVolumeData.volCnt + sellVolumeData.volCnt) == 0) {
            this.scaleForDensity(MAX_VOLUME_WIDTH_DP)
        } else {
            min(
                this.scaleForDensity(MAX_VOLUME_WIDTH_DP),
                volAreaMaxWidth / (buyVolumeData.volCnt + sellVolumeData.volCnt)
            )
        }
    }

    /**
     * Computes the space left after the bars. In the even-spread case, for example, area 300, bar
     * 3 and 20 bars give (300 − 60) / 19 ≈ 12.6 between bars, so the last bar's right edge ends at
     * the area's right edge.
     */
    private fun calculateGapWidth(buyVolumeData: DealVolumeData,
                                  sellVolumeData: DealVolumeData,
                                  volAreaMaxWidth: Float,
                                  volWidth: Float): Float {
        val totalVolCnt = buyVolumeData.volCnt + sellVolumeData.volCnt

        // The count check comes first, so a lone bar never gets a gap. The two-row auction layout
        // needs a total of exactly 2.
        return when {
            totalVolCnt <= 1 -> 0f // 只有一个或没有，无需间隙
            // With one bar per side, the two bars sit half the area apart. getFirstVolX shifts the
            // first bar right by a quarter of the area, so they land at 1/4 and 3/4 of it.
            isJingJiaTime() -> volAreaMaxWidth / 2f - volWidth
            else -> {
                // 其他情况：均匀分布
                (volAreaMaxWidth - volWidth * totalVolCnt) / (totalVolCnt - 1)
            }
        }
    }

    /**
     * True only when each list has exactly one valid row, at index 0, and both rows have parseable
     * prices within 1e-6 of each other. In that case, one bar per side is drawn centred in each
     * half.
     */
    private fun isJingJiaTime(): Boolean {
        if (attr.dealData == null) return false

        val buyQuote = attr.dealData!!.buyQuote ?: return false
        val sellQuote = attr.dealData!!.sellQuote ?: return false

        // Scans from the end for the last valid row. The index reaches 0 only if row 0 is valid
        // and every later row is not, and −1 if no row is valid.
        var buyQuoteLastValidIndex = buyQuote.size - 1
        while (buyQuoteLastValidIndex >= 0) {
            if (buyQuote[buyQuoteLastValidIndex].dataValid()) {
                break
            } else {
                buyQuoteLastValidIndex--
            }
        }

        var sellQuoteLastValidIndex = sellQuote.size - 1
        while (sellQuoteLastValidIndex >= 0) {
            if (sellQuote[sellQuoteLastValidIndex].dataValid()) {
                break
            } else {
                sellQuoteLastValidIndex--
            }
        }

        if (buyQuoteLastValidIndex == sellQuoteLastValidIndex && buyQuoteLastValidIndex == 0) {
            val buyPrice = buyQuote[0].price.toDoubleOrNull()
            val sellPrice = sellQuote[0].price.toDoubleOrNull()

            if (buyPrice != null && sellPrice != null &&
                abs(buyPrice - sellPrice) < 1e-6) {
                return true
            }
        }

        return false
    }

    /**
     * Canvas width less left and right margins, paddings and both border strokes. The stroke is a
     * raw value and is not scaled for density.
     */
    private fun getVolAreaMaxWidth(width: Float): Float {
        return width -
            this.scaleForDensity(BORDER_MARGIN_LEFT_DP) -
            this.scaleForDensity(BORDER_PADDING_LEFT_DP) -
            this.scaleForDensity(BORDER_PADDING_RIGHT_DP) -
            this.scaleForDensity(BORDER_MARGIN_RIGHT_DP) -
            BORDER_STROKE_WIDTH * 2
    }

    /**
     * The tallest bar reaches this height, leaving BORDER_PADDING_TOP_DP clear above it inside the
     * grid.
     */
    private fun getMaxVolHeight(): Float {
        return this.scaleForDensity(GRID_HEIGHT_DP) -
            this.scaleForDensity(BORDER_PADDING_TOP_DP)
    }

    /**
     * Left edge of the leftmost bar. In the auction layout it is pushed a quarter of the bar area
     * to the right.
     */
    private fun getFirstVolX(width: Float): Float {
        return if (isJingJiaTime()) {
            this.scaleForDensity(BORDER_MARGIN_LEFT_DP) +
                BORDER_STROKE_WIDTH +
                this.scaleForDensity(BORDER_PADDING_LEFT_DP) +
                getVolAreaMaxWidth(width) / 4
        } else {
            this.scaleForDensity(BORDER_MARGIN_LEFT_DP) +
                BORDER_STROKE_WIDTH +
                this.scaleForDensity(BORDER_PADDING_LEFT_DP)
        }
    }

    /**
     * Left edge of the first sell bar: past one bar-plus-gap slot for each valid buy row.
     */
    private fun getLeftSellVolX(width: Float, buyVolumeData: DealVolumeData?): Float {
        return getFirstVolX(width) + if (buyVolumeData?.volCnt != null &&
            attr.dealData?.buyQuote != null) {
            buyVolumeData.volCnt * (volWidth + gapWidth)
        } else {
            0f
        }
    }

    private fun getBorderLeft(): Float {
        return this.scaleForDensity(BORDER_MARGIN_LEFT_DP)
    }

    /**
     * Top of the canvas measured from this view's top: outer margin, two summary lines, the gap
     * between them, and the canvas's own top margin.
     */
    private fun getBorderTop(): Float {
        return this.scaleForDensity(PANKOU_DETAIL_AREA_MARGIN_TOP_DP) +
            this.scaleForDensity(PANKOU_DETAIL_LINE_HEIGHT_DP) * 2 +
            this.scaleForDensity(PANKOU_DETAIL_LINE_MARGIN_DP) +
            this.scaleForDensity(BORDER_MARGIN_TOP_DP)
    }

    /**
     * Right edge of the drawable area. drawSellMaxVolTag uses it to decide whether its tag fits to
     * the right of the bar.
     */
    private fun getBorderRight(width: Float): Float {
        return width - this.scaleForDensity(BORDER_MARGIN_RIGHT_DP) - BORDER_STROKE_WIDTH
    }

    private fun getBorderBottom(): Float {
        return getBorderTop() + this.scaleForDensity(GRID_HEIGHT_DP)
    }

    private fun getVolBaseY(): Float {
        return getBorderBottom()
    }

    /**
     * Formats a volume through FormatCjlUtil.getWuDangCjl and appends 手.
     */
    private fun formatCjlStr(cjl: Double): String {
        return FormatCjlUtil.getWuDangCjl(cjl.toString()) + "手"
    }

    internal fun formatTotalCjlStr(dealData: DealVolumeData?): String {
        // A zero total, including a side with no valid rows, shows "--" rather than a formatted
        // zero.
        return if (dealData != null && dealData.totalCjl > 0) {
            formatCjlStr(dealData.totalCjl)
        } else {
            INVALID_STR
        }
    }

    /**
     * Rounds to two decimals, and shows "--" when no valid row with a parseable price was found.
     */
    internal fun formatHighestVolPriceStr(dealData: DealVolumeData?): String {
        return if (dealData?.highestVolPrice != null) {
            dealData.highestVolPrice!!.formatDouble(2)
        } else {
            INVALID_STR
        }
    }

    internal fun formatHighestVolAmountStr(dealData: DealVolumeData?): String {
        return if (dealData?.highestVolPrice != null) {
            // Amount = price × highest volume × 100. The volume is scaled by 100 before formatCje
            // chooses a unit.
            formatCje(dealData.highestVolPrice!! * dealData.highestVolNum * 100)
        } else {
            INVALID_STR
        }
    }

    /**
     * Values below 100 are rounded to an integer. Values from 100 to below 10000 are divided by
     * 10000 and formatted with two decimals and 万. Larger values go to formatCJLVolume.
     */
    private fun formatCje(cje: Double): String {
        // Amounts within 1e-6 of zero are shown as "0" before any unit logic runs.
        return if (abs(cje) < 1e-6) {
            "0"
        } else if (cje < 100) {
            // Math.rint rounds half to even, so 42.5 shows as 42 and 43.5 as 44.
            Math.rint(cje).toInt().toString()
        } else if (cje < 10000) {
            (cje / 10000).formatDouble(2) + "万"
        } else {
            FormatCjlUtil.formatCJLVolume(cje, 2)
        }
    }

    /**
     * Returns the first row passing dataValid, or null for a null list or one with no valid row.
     */
    private fun firstValidDealData(dealDataList: ObservableList<PankouDealData>?): PankouDealData? {
        if (dealDataList != null) {
            for (i in 0 until dealDataList.size) {
                if (dealDataList[i].dataValid()) {
                    return dealDataList[i]
                }
            }
        }

        return null
    }

    /**
     * Mirror of firstValidDealData, scanning from the end.
     */
    private fun lastValidDealData(dealDataList: ObservableList<PankouDealData>?): PankouDealData? {
        if (dealDataList != null) {
            for (i in dealDataList.size - 1 downTo 0) {
                if (dealDataList[i].dataValid()) {
                    return dealDataList[i]
                }
            }
        }

        return null
    }

    /**
     * 主绘制：边框、坐标标签、柱状量、最大量标签
     */
    internal fun drawMainContent(ctx: CanvasContext, width: Float, height: Float) {
        if (buyVolumeData == null || sellVolumeData == null) {
            return
        }

        // Both sides share one scale taken from the larger maximum, so bar heights compare across
        // sides. An empty side's Int.MIN_VALUE loses to the other side in max.
        val maxVol = max((buyVolumeData?.highestVolNum ?: 0), (sellVolumeData?.highestVolNum ?: 0))
        val maxVolHeight = getMaxVolHeight()

        // The order sets the layering: border and axis labels first, then bars, then tags on top.
        drawBorder(ctx, width)
        drawLeftVolumeAxisLabel(ctx, maxVolHeight, maxVol)
        drawBuyVol(ctx, maxVolHeight, maxVol, width)
        drawSellVol(ctx, buyVolumeData!!, maxVolHeight, maxVol, width)
        drawBuyMaxVolTag(ctx, buyVolumeData!!, maxVolHeight, maxVol, width)
        drawSellMaxVolTag(ctx, buyVolumeData!!, sellVolumeData!!, maxVolHeight, maxVol, width)
    }

    /**
     * 画边框
     */
    private fun drawBorder(ctx: CanvasContext, width: Float) {
        // Frames the canvas from its origin to its full width and the grid height.
        val left = 0f
        val top = 0f
        val right = width
        val bottom = this.scaleForDensity(GRID_HEIGHT_DP)

        val shapeOption = ShapeOption()
        shapeOption.color = theme.heavyDivider
        shapeOption.lineWidth = BORDER_STROKE_WIDTH

        ctx.strokeRect(
            left,
            top,
            right,
            bottom,
            shapeOption
        )
    }

    /**
     * 画最大量柱的左侧y轴标签（一般是最大量，下面标为：0手）
     */
    private fun drawLeftVolumeAxisLabel(ctx: CanvasContext, maxHeight: Float, maxVol: Int) {
        // The top label is shown only when there is a positive maximum; otherwise the value is −1,
        // which becomes "--" below.
        val volLabelY = if (maxVol == Int.MIN_VALUE || maxVol <= 0) {
            -1.0
        } else {
            // Extrapolates the volume that a bar of full grid height would show. For example, grid
            // 144, padding 12 (height 132) and maxVol 1320 give 1440 for the top label.
            this.scaleForDensity(GRID_HEIGHT_DP).toDouble() * maxVol / maxHeight
        }

        val cjlTextStr = if (volLabelY < 0.0) {
            INVALID_STR
        } else {
            formatCjlStr(volLabelY)
        }

        // Text y is a baseline, so the font size is added to place the top label's glyphs below
        // the top margin.
        val cjlTextY = this.scaleForDensity(LEFT_TOP_LABEL_MARGIN_TOP_DP) + this.scaleForView(TOUCH_PANEL_FONT_SIZE_SP)
        val textOption = TextOption()
        textOption.color = theme.lightGray2
        textOption.fontSize = this.scaleForView(TOUCH_PANEL_FONT_SIZE_SP)
        textOption.align = TextAlign.LEFT
        ctx.fillText(
            cjlTextStr,
            this.scaleForDensity(LEFT_LABEL_MARGIN_DP),
            cjlTextY,
            textOption
        )

        // The "0手" label sits just above the grid bottom, where bars start.
        val zeroTextY = this.scaleForDensity(GRID_HEIGHT_DP) - this.scaleForDensity(LEFT_BOTTOM_LABEL_MARGIN_BOTTOM_DP)
        val lowerTextOption = TextOption()
        lowerTextOption.color = theme.lightGray2
        lowerTextOption.fontSize = this.scaleForView(TOUCH_PANEL_FONT_SIZE_SP)
        lowerTextOption.align = TextAlign.LEFT
        ctx.fillText(
            "0手",
            this.scaleForDensity(LEFT_LABEL_MARGIN_DP),
            zeroTextY,
            lowerTextOption
        )
    }

    /**
     * 画buy端柱状量
     */
    private fun drawBuyVol(ctx: CanvasContext, maxHeight: Float, maxVol: Int, width: Float) {
        // Buy rows are drawn from the last index to the first. Row 0 ends up rightmost, next to
        // sell row 0, which is drawn leftmost.
        val buyQuote = attr.dealData?.buyQuote ?: return
        val height = this.scaleForDensity(GRID_HEIGHT_DP)
        var volIdx = 0

        for (i in 0 until buyQuote.size) {
            val idx = buyQuote.size - i - 1
            val validData = buyQuote[idx]
            if (validData.dataValid()) {
                // A valid row with zero or unparseable volume still takes its slot through volIdx
                // below but draws no bar. This keeps slots aligned with volCnt and with touch
                // hit-testing.
                val volCount = validData.volume.toDoubleOrNull()?.toInt() ?: 0

                if (volCount > 0 && maxVol > 0) {
                    // Height is in proportion to the shared maximum. For example, volume 330 with
                    // maxVol 1320 and maxHeight 132 gives a 33-unit bar.
                    val volLength = volCount * maxHeight / maxVol
                    val volX = getFirstVolX(width) + volIdx * (volWidth + gapWidth)
                    // Bars grow up from the grid bottom, so the top y is the grid height minus the
                    // bar length.
                    val volY = height - volLength
                    val volWidth = volWidth
                    val volHeight = volLength

                    val shapeOption = ShapeOption()
                    shapeOption.color = theme.priceUp

                    ctx.fillRect(
                        volX,
                        volY,
                        volWidth,
                        volHeight,
                        shapeOption
                    )
                }
                // Only valid rows advance the slot, so invalid rows leave no gaps in the chart.
                volIdx++
            }
        }
    }

    /**
     * 画sell端柱状量
     */
    private fun drawSellVol(ctx: CanvasContext,
                            buyVolumeData: DealVolumeData,
                            maxHeight: Float,
                            maxVol: Int,
                            width: Float) {
        val sellQuote = attr.dealData?.sellQuote ?: return
        val height = this.scaleForDensity(GRID_HEIGHT_DP)
        // Sell bars start right after the last buy slot.
        val firstNum = getLeftSellVolX(width, buyVolumeData)
        var volIdx = 0 // 有效的sellVol

        // Sell rows are drawn in list order, so sell row 0 is the leftmost sell bar.
        for (i in 0 until sellQuote.size) {
            val validData = sellQuote[i]
            if (validData.dataValid()) {
                val volCount = validData.volume.toDoubleOrNull()?.toInt() ?: 0

                if (volCount > 0 && maxVol > 0) {
                    // Same scaling as the buy side, using the shared maxVol, so heights compare
                    // across sides.
                    val volLength = volCount * maxHeight / maxVol
                    val volX = firstNum + volIdx * (volWidth + gapWidth)
                    val volY = height - volLength
                    val volWidth = volWidth
                    val volHeight = volLength

                    val shapeOption = ShapeOption()
                    shapeOption.color = theme.priceDown

                    ctx.fillRect(
                        volX,
                        volY,
                        volWidth,
                        volHeight,
                        shapeOption
                    )
                }
                volIdx++
            }
        }
    }

    /**
     * 买盘最大量大柱
     */
    private fun drawBuyMaxVolTag(ctx: CanvasContext,
                                 buyVolumeData: DealVolumeData,
                                 maxHeight: Float,
                                 maxVol: Int,
                                 width: Float) {
        val buyQuote = attr.dealData?.buyQuote ?: return
        // Nothing is tagged when the side had no positive maximum. The value holds the maximum
        // volume, not an index.
        val highestVolIdx = buyVolumeData.highestVolNum.takeIf { it > 0 } ?: return
        var idx = -1
        var i = 0

        // Finds the first valid row from index 0 whose volume equals the maximum, the same row
        // calculateBuyVolumeData picked on ties.
        for (j in 0 until buyQuote.size) {
            if (buyQuote[j].dataValid()) {
                i++
                val volCount = buyQuote[j].volume.toDoubleOrNull()?.toInt() ?: 0

                if (volCount == highestVolIdx) {
                    // Converts the 1-based count among valid rows into a left-to-right slot,
                    // because buy bars are drawn reversed. For example, volCnt 5 and the 2nd valid
                    // row give slot 3.
                    idx = buyVolumeData.volCnt - i
                    break
                }
            }
        }

        // No matching row means no tag. idx keeps its −1 start value in that case.
        if (idx < 0) return

        val priceStr = "价: ${formatHighestVolPriceStr(buyVolumeData)}"
        val volStr = "量: ${formatCjlStr(buyVolumeData.highestVolNum.toDouble())}"
        val fontSize = this.scaleForView(9f)
        // Same x formula as drawBuyVol, so the tag's lead line starts at the tagged bar's left
        // edge.
        val volX = getFirstVolX(width) + idx * (volWidth + gapWidth)
        // Same height formula as the bars, so the tag lines up with the bar's top.
        val volY = this.scaleForDensity(GRID_HEIGHT_DP) -
            buyVolumeData.highestVolNum * maxHeight / maxVol
        val tagMarginX = this.scaleForDensity(TAG_DASH_LINE_LENGTH_DP)
        val pointRadius = this.scaleForDensity(TAG_DASH_LINE_END_POINT_RADIUS_DP)
        val tagStrLineMarginX = this.scaleForDensity(TAG_DASH_LINE_END_POINT_RADIUS_DP * 2.0f)

        // 两行文字哪一行更宽，就以哪个为准
        val textMaxWidth = max(
            measureTextWidth(ctx, priceStr, fontSize),
            measureTextWidth(ctx, volStr, fontSize)
        )

        // Buy tags prefer the left side, away from the sell bars. The test reserves the text
        // width, lead line, dot and spacing, and falls back to the right side if that would cross
        // the left border.
        if (volX - (textMaxWidth + tagMarginX + tagStrLineMarginX + pointRadius * 2) >
            getBorderLeft()
        ) {
            // 可以往左边画
            drawMaxVolTagOnLeft(ctx, priceStr, volStr, volX, volY, textMaxWidth, fontSize)
        } else {
            // 往右边画
            drawMaxVolTagOnRight(ctx, priceStr, volStr, volX, volY, tagMarginX + tagStrLineMarginX + pointRadius * 2, fontSize)
        }
    }

    /**
     * 卖盘最大量大柱
     */
    private fun drawSellMaxVolTag(ctx: CanvasContext,
                                  buyVolumeData: DealVolumeData,
                                  sellVolumeData: DealVolumeData,
                                  maxHeight: Float,
                                  maxVol: Int,
                                  width: Float) {
        val sellQuote = attr.dealData?.sellQuote ?: return
        // Nothing is tagged when the side had no positive maximum.
        val highestVolIdx = sellVolumeData.highestVolNum.takeIf { it > 0 } ?: return
        var idx = -1

        // Searches from the end, matching calculateSellVolumeData's tie rule, and records the list
        // index, not the slot.
        for (i in sellQuote.size - 1 downTo 0) {
            if (sellQuote[i].dataValid()) {
                val volCount = sellQuote[i].volume.toDoubleOrNull()?.toInt() ?: 0

                if (volCount == highestVolIdx) {
                    idx = i
                    break
                }
            }
        }

        if (idx < 0) return

        val priceStr = "价: ${formatHighestVolPriceStr(sellVolumeData)}"
        val volStr = "量: ${formatCjlStr(sellVolumeData.highestVolNum.toDouble())}"
        val fontSize = this.scaleForView(9f)
        val leftSellVolX = getLeftSellVolX(width, buyVolumeData)
        var j = 0
        var k = 0

        // Counts valid rows before idx to turn the list index into a slot. For example, rows
        // [valid, invalid, valid←idx] give k = 1.
        while (j < sellQuote.size) {
            if (sellQuote[j].dataValid()) {
                if (j == idx) break

                k++
            }
            j++
        }

        // Same x formula as drawSellVol for slot k.
        val volX = leftSellVolX + k * (volWidth + gapWidth)
        val volY = this.scaleForDensity(GRID_HEIGHT_DP) -
            sellVolumeData.highestVolNum * maxHeight / maxVol
        val tagMarginX = this.scaleForDensity(TAG_DASH_LINE_LENGTH_DP)
        val pointRadius = this.scaleForDensity(TAG_DASH_LINE_END_POINT_RADIUS_DP)
        val tagStrLineMarginX = this.scaleForDensity(TAG_DASH_LINE_END_POINT_RADIUS_DP * 2.0f)

        // 两行文字哪一行更宽，就以哪个为准
        val textMaxWidth = max(
            measureTextWidth(ctx, priceStr, fontSize),
            measureTextWidth(ctx, volStr, fontSize)
        )

        // Sell tags prefer the right side, away from the buy bars, and fall back to the left if
        // the tag would pass getBorderRight.
        if (textMaxWidth + tagMarginX + tagStrLineMarginX + pointRadius * 2 + volX <
            getBorderRight(width)) {
            // 可以往右边画
            drawMaxVolTagOnRight(ctx, priceStr, volStr, volX, volY, tagMarginX + tagStrLineMarginX + pointRadius * 2, fontSize)
        } else {
            // 往左边画
            drawMaxVolTagOnLeft(ctx, priceStr, volStr, volX, volY, textMaxWidth, fontSize)
        }
    }

    /**
     * 买卖盘大量画在大柱左侧
     */
    private fun drawMaxVolTagOnLeft(ctx: CanvasContext,
                                    priceStr: String,
                                    volStr: String,
                                    maxVolLeft: Float,
                                    maxVolTop: Float,
                                    textMaxWidth: Float,
                                    fontSize: Float) {
        // Layout from the bar leftward: a dashed lead line, a dot one radius beyond its end, then
        // the text block aligned so its right side is clear of the dot.
        val lineMarginX = this.scaleForDensity(TAG_DASH_LINE_LENGTH_DP)
        val pointRadius = this.scaleForDensity(TAG_DASH_LINE_END_POINT_RADIUS_DP)

        drawHorizontalDashLine(
            ctx,
            maxVolLeft - lineMarginX,
            maxVolLeft,
            maxVolTop
        )

        // 其实是画灰色的点
        val shapeOption = ShapeOption()
        shapeOption.color = theme.lightGray

        // The dot's centre sits one radius past the line's end, so its edge touches the line.
        ctx.fillCircle(
            maxVolLeft - lineMarginX - pointRadius,
            maxVolTop,
            pointRadius,
            shapeOption
        )

        // Text left = bar x − line length − dot diameter − end-point margin − widest line, so the
        // longer of the two lines ends just before the dot.
        drawMaxVolTagStr(
            ctx,
            priceStr,
            volStr,
            maxVolLeft - lineMarginX - pointRadius * 2 -
                this.scaleForDensity(TAG_DASH_LINE_END_POINT_MARGIN_DP) - textMaxWidth,
            maxVolTop,
            fontSize
        )
    }

    /**
     * 买卖盘大量画在大柱右侧
     */
    private fun drawMaxVolTagOnRight(ctx: CanvasContext,
                                     priceStr: String,
                                     volStr: String,
                                     maxVolLeft: Float,
                                     maxVolTop: Float,
                                     dashLineOffset: Float,
                                     fontSize: Float) {
        val lineMarginX = this.scaleForDensity(TAG_DASH_LINE_LENGTH_DP)
        val pointRadius = this.scaleForDensity(TAG_DASH_LINE_END_POINT_RADIUS_DP)

        // Mirror of the left layout. The text starts dashLineOffset to the right of the bar's left
        // edge.
        drawHorizontalDashLine(
            ctx,
            maxVolLeft,
            maxVolLeft + lineMarginX,
            maxVolTop
        )

        // 其实是画灰色的点
        val shapeOption = ShapeOption()
        shapeOption.color = theme.lightGray

        ctx.fillCircle(
            maxVolLeft + lineMarginX + pointRadius,
            maxVolTop,
            pointRadius,
            shapeOption
        )

        // The caller passes line length + string margin + dot diameter as the offset, which places
        // the text past the dot.
        drawMaxVolTagStr(
            ctx,
            priceStr,
            volStr,
            maxVolLeft + dashLineOffset,
            maxVolTop,
            fontSize
        )
    }

    /**
     * 画大量标签的细节
     */
    private fun drawMaxVolTagStr(ctx: CanvasContext, priceStr: String, volStr: String, strLeft: Float, maxVolTop: Float, fontSize: Float) {
        // Line height is 1.2 × the font size. It is used both for fitting the block and for
        // spacing the second line.
        val lineHeight = fontSize * 1.2f
        val gridHeight = this.scaleForDensity(GRID_HEIGHT_DP)
        val strMarginTop = this.scaleForDensity(TAG_STR_LINE_PADDING_DP)
        val lineMarginTop = this.scaleForDensity(TAG_STR_LINE_MARGIN_DP)

        var priceStrTopY: Float

        // If the lower line would pass the grid bottom, the two-line block is placed against the
        // bottom with room for the padding.
        if (maxVolTop + lineHeight + lineMarginTop / 2.0f + strMarginTop > gridHeight) {
            // 下部空间不够，就压到最底下
            priceStrTopY = gridHeight - strMarginTop - lineHeight -
                lineMarginTop - fontSize * 0.2f
        } else {
            // By default the two lines straddle the lead line, price above and volume below, each
            // half a line margin away from it.
            priceStrTopY = maxVolTop - lineHeight - lineMarginTop / 2.0f

            // If the block would rise above the top padding, it is pinned just under the grid top.
            // fontSize is added because y is a baseline.
            if (priceStrTopY - strMarginTop < 0) {
                // 上部空间不够，贴着顶部画
                priceStrTopY = strMarginTop + fontSize
            } else {
                priceStrTopY = priceStrTopY + fontSize    // 因为是左对齐，y是基线，所以这里y要加上fontSize
            }
        }

        val textOption = TextOption()
        textOption.color = theme.lightGray
        textOption.fontSize = fontSize
        textOption.align = TextAlign.LEFT
        ctx.fillText(
            priceStr,
            strLeft,
            priceStrTopY,
            textOption
        )

        val lowerTextOption = TextOption()
        lowerTextOption.color = theme.lightGray
        lowerTextOption.fontSize = fontSize
        lowerTextOption.align = TextAlign.LEFT
        // The volume line sits one line height plus the line margin below the price baseline.
        ctx.fillText(
            volStr,
            strLeft,
            priceStrTopY + lineHeight + lineMarginTop,
            lowerTextOption
        )
    }

    /**
     * 画水平虚线，作为最大量标签的引线
     */
    private fun drawHorizontalDashLine(ctx: CanvasContext, startX: Float, endX: Float, y: Float) {
        val shapeOption = ShapeOption()
        shapeOption.color = theme.lightGray
        shapeOption.lineWidth = 0.5f

        // Dash pattern of 2 on and 2 off along a horizontal line at y.
        ctx.drawDashLine(
            startX,
            y,
            endX,
            y,
            listOf(2.0f, 2.0f),
            shapeOption
        )
    }

    /**
     * Hit-tests the press x against bar slots, draws a vertical line through the chosen bar's
     * centre, and fills TouchModel for that bar. It returns early without touching state when
     * there is no data or no valid bars.
     */
    internal fun drawTouchLines(ctx: CanvasContext, width: Float, height: Float) {
        if (buyVolumeData == null || sellVolumeData == null) return
        val buyVolCnt = buyVolumeData!!.volCnt
        val sellVolCnt = sellVolumeData!!.volCnt
        val totalVolCnt = buyVolCnt + sellVolCnt

        // With no bars there is no slot to clamp to, so touchedVolIdx keeps its previous value.
        if (totalVolCnt == 0) return

        val firstVolX = getFirstVolX(width)
        val maxX = width - this.scaleForDensity(BORDER_PADDING_RIGHT_DP)

        touchedVolIdx = when {
            // Presses left of the first bar clamp to the first slot, and presses past the right
            // padding clamp to the last slot.
            longPressXPos <= firstVolX -> 0
            longPressXPos >= maxX -> totalVolCnt - 1
            else -> {
                // A slot runs from its bar's left edge to the next bar's left edge and is tested
                // with strict bounds. An x exactly on a boundary matches no slot and keeps the
                // default 0.
                var idx = 0

                for (i in 0..<totalVolCnt) {
                    // 通过x坐标找在哪个bar上面touch的
                    if (longPressXPos > firstVolX + i * (volWidth + gapWidth) &&
                        longPressXPos < firstVolX + (i + 1) * (volWidth + gapWidth)) {
                        idx = i
                        break
                    }
                }

                if (idx >= totalVolCnt) {
                    idx = totalVolCnt - 1
                }

                idx
            }
        }

        // Centres the line on the bar: slot left edge plus half a bar width.
        val lineX = firstVolX + touchedVolIdx * (volWidth + gapWidth) + volWidth / 2.0f
        val shapeOption = ShapeOption()
        shapeOption.color = theme.heavyGray
        shapeOption.lineWidth = 0.3f

        ctx.drawLine(
            lineX,
            0f,
            lineX,
            height,
            shapeOption
        )

        // Runs during drawing, so the panel's observable texts follow each redraw caused by a
        // touch move.
        updateTouchModel(touchedVolIdx, buyVolumeData!!)
    }

    /**
     * Maps a left-to-right slot back to its quote row. Slots below the buy count are buy rows
     * taken from the end of the list, matching drawBuyVol; later slots are sell rows.
     */
    private fun updateTouchModel(idx: Int, buyVolumeData: DealVolumeData) {
        var yesterdayPrice: Double? = null
        var orderData: PankouDealData? = null
        val dealData = attr.dealData ?: return

        // Slot 0 is the last valid buy row, because buy bars are drawn reversed.
        if (idx < buyVolumeData.volCnt) {
            val buyQuote = dealData.buyQuote
            val len = buyQuote?.size ?: 0
            var volCntIdx = 0

            for (i in 0..<len) {
                // Valid rows are counted from the end until the count equals the slot, the inverse
                // of drawBuyVol's ordering.
                if (buyQuote!![buyQuote!!.size - 1 - i].dataValid()) {
                    if (volCntIdx == idx) {
                        orderData = buyQuote!![buyQuote!!.size - 1 - i]
                        break
                    }
                    volCntIdx++
                }
            }
        } else {
            val sellQuote = dealData.sellQuote
            // Like the buy side, only valid rows take a slot, walked in list order to match
            // drawSellVol.
            var volCntIdx = buyVolumeData.volCnt
            for (i in 0..<(sellQuote?.size ?: 0)) {
                if (sellQuote!![i].dataValid()) {
                    if (volCntIdx == idx) {
                        orderData = sellQuote[i]
                        break
                    }
                    volCntIdx++
                }
            }
        }

        // If no row matches the slot, the panel keeps its previous texts.
        if (orderData != null) {
            val buyPrice = orderData.price.toDoubleOrNull()
            yesterdayPrice = attr.yesterdayPrice
            touchModel?.run {
                priceStr = if (buyPrice == null) {
                    INVALID_STR
                } else {
                    buyPrice.formatDouble(2)
                }

                // The change percentage needs a parseable price and a previous price above 1e-6,
                // which rules out division by zero.
                zdfStr = if (yesterdayPrice == null ||
                    yesterdayPrice!! <= 1e-6 ||
                    buyPrice == null) {
                    INVALID_STR
                } else {
                    // Percent change from the previous price. For example, 10.5 against 10 gives
                    // +5.00%; a negative change formats with its own minus sign.
                    val zdfTemp = (buyPrice - yesterdayPrice!!) * 100 / yesterdayPrice!!
                    if (zdfTemp > 0) {
                        "+" + zdfTemp.formatDouble(2) + "%"
                    } else {
                        zdfTemp.formatDouble(2) + "%"
                    }
                }

                // Volume shows "--" only when it can't be parsed at all.
                volStr = orderData.volume.toDoubleOrNull().let {
                    if (it == null) {
                        INVALID_STR
                    } else {
                        formatCjlStr(it)
                    }
                }

                // Colour follows the sign of the change. It is neutral when either price is
                // missing or both are equal within 1e-6.
                priceColor = if (yesterdayPrice == null ||
                    buyPrice == null || abs(buyPrice - yesterdayPrice!!) < 1e-6) {
                    theme.heavyGray
                } else {
                    if (buyPrice > yesterdayPrice!!) theme.priceUp else theme.priceDown
                }
            }
        }
    }

    /**
     * 两行汇总区域：第一行为买盘汇总，第二行为卖盘汇总
     */
    internal fun buildSummaryArea(container: ViewContainer<*, *>) {
        val ctx = this
        container.View {
            attr {
                flexDirectionColumn()
            }

            // Buy summary row: total, price at the largest buy volume, and the amount there, in
            // priceUp colour. The second row repeats this for the sell side in priceDown.
            View {
                attr {
                    flexDirectionRow()
                    height(ctx.scaleForDensity(PANKOU_DETAIL_LINE_HEIGHT_DP))
                }
                ctx.buildSummaryColumn(this, summaryLineOneKeyArray[0], ctx.formatTotalCjlStr(ctx.buyVolumeData), ctx.theme.priceUp, true)
                ctx.buildSummaryColumn(this, summaryLineOneKeyArray[1], ctx.formatHighestVolPriceStr(ctx.buyVolumeData), ctx.theme.priceUp, true)
                ctx.buildSummaryColumn(this, summaryLineOneKeyArray[2], ctx.formatHighestVolAmountStr(ctx.buyVolumeData), ctx.theme.priceUp, true)
            }

            View {
                attr {
                    flexDirectionRow()
                    height(ctx.scaleForDensity(PANKOU_DETAIL_LINE_HEIGHT_DP))
                    marginTop(ctx.scaleForDensity(PANKOU_DETAIL_LINE_MARGIN_DP))
                }
                ctx.buildSummaryColumn(this, summaryLineTwoKeyArray[0], ctx.formatTotalCjlStr(ctx.sellVolumeData), ctx.theme.priceDown, false)
                ctx.buildSummaryColumn(this, summaryLineTwoKeyArray[1], ctx.formatHighestVolPriceStr(ctx.sellVolumeData), ctx.theme.priceDown, false)
                ctx.buildSummaryColumn(this, summaryLineTwoKeyArray[2], ctx.formatHighestVolAmountStr(ctx.sellVolumeData), ctx.theme.priceDown, false)
            }
        }
    }

    /**
     * 构建汇总列
     * 
     * @param container 父容器
     * @param key 左侧标签文字（如 "总买"）
     * @param value 右侧数值文字
     * @param valueColor 数值文字颜色
     * @param isLineOne true=第一行，false=第二行
     */
    internal fun buildSummaryColumn(
        container: ViewContainer<*, *>,
        key: String,
        value: String,
        valueColor: Color,
        isLineOne: Boolean
    ) {
        // Builds one key/value pair in a row with a right margin. The isLineOne flag is accepted
        // but not read here.
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                alignItemsCenter()
                marginRight(ctx.scaleForDensity(PANKOU_DETAIL_COLUMN_MARGIN_DP))
            }
            Text {
                attr {
                    text(key)
                    color(ctx.theme.lightGray2)
                }
            }
            Text {
                attr {
                    text(value)
                    color(valueColor)
                }
            }
        }
    }

    /**
     * 构建触控数据浮层：价格、涨跌幅、成交量
     */
    internal fun buildTouchPanel(container: ViewContainer<*, *>) {
        // Without a touch model there is nothing to show, so the panel is built only after the
        // first accepted press.
        val touchModel = touchModel ?: return
        val ctx = this

        container.View {
            attr {
                // The panel's left edge follows the press x at the top of the chart. It is read
                // inside attr, so it moves as longPressXPos changes.
                absolutePosition(top = 0f, left = ctx.longPressXPos)
                width(ctx.scaleForDensity(TOUCH_PANEL_DEFAULT_WIDTH_DP))
                borderRadius(ctx.scaleForDensity(TOUCH_PANEL_RADIUS_DP))
            }

            // 价格
            View {
                Text {
                    attr {
                        text(touchModel.priceStr)
                        fontSize(ctx.scaleForView(TOUCH_PANEL_FONT_SIZE_SP))
                        color(touchModel.priceColor)
                    }
                }
            }

            // 涨跌幅
            View {
                Text {
                    attr {
                        text(touchModel.zdfStr)
                        fontSize(ctx.scaleForView(TOUCH_PANEL_FONT_SIZE_SP))
                        color(touchModel.priceColor)
                    }
                }
            }

            // 成交量
            View {
                Text {
                    attr {
                        text(touchModel.volStr)
                        fontSize(ctx.scaleForView(TOUCH_PANEL_FONT_SIZE_SP))
                        color(ctx.theme.heavyGray)
                    }
                }
            }
        }
    }

    /**
     * 构建底部价格提示
     */
    internal fun buildBottomPriceLabel(container: ViewContainer<*, *>) {
        // Shows the prices at the two ends of the chart while no touch is active.
        val dealData = attr.dealData
        val ctx = this
        container.View {
            attr {
                flexDirectionRow()
                justifyContentSpaceBetween()
                marginTop(ctx.scaleForDensity(BOTTOM_PRICE_LABEL_MARGIN_TOP_DP))
            }
            // The leftmost bar is the last valid buy row. If the buy side has none, the chart
            // starts with the first valid sell row, so its price is used.
            val leftData = lastValidDealData(dealData?.buyQuote) ?: firstValidDealData(dealData?.sellQuote)
            val leftPrice = leftData?.price ?: ""
            addText {
                attr {
                    text(leftPrice)
                    color(ctx.theme.lightGray2)
                }
            }
            // The rightmost bar is the last valid sell row, falling back to the first valid buy
            // row. An empty string shows when neither side has a valid row.
            val rightData = lastValidDealData(dealData?.sellQuote) ?: firstValidDealData(dealData?.buyQuote)
            val rightPrice = rightData?.price ?: ""
            addText {
                attr {
                    text(rightPrice)
                    color(ctx.theme.lightGray2)
                }
            }
        }
    }

    /**
     * 辅助方法：测量文字宽度
     */
    private fun measureTextWidth(ctx: CanvasContext, text: String, fontSize: Float): Float {
        // The font is set first because measureText measures with the context's current font.
        ctx.font(fontSize)
        val metrics = ctx.measureText(text)
        return metrics.width
    }

    companion object {
        private const val TAG: String = "Lv2AllHqGraphView"

        private const val PANKOU_DETAIL_COLUMN_MARGIN_DP = 15f
        private const val PANKOU_DETAIL_LINE_HEIGHT_DP = 17f
        private const val PANKOU_DETAIL_LINE_MARGIN_DP = 4f
        private const val PANKOU_DETAIL_AREA_MARGIN_TOP_DP = 16f
        /**
         * Height of the chart row and of the bar area's frame. Bars and the axis labels use it as
         * the grid bottom.
         */
        private const val GRID_HEIGHT_DP = 144f
        private const val BORDER_MARGIN_TOP_DP = 16f
        private const val BORDER_MARGIN_RIGHT_DP = 0f
        private const val BORDER_MARGIN_LEFT_DP = 0f
        private const val BOTTOM_PRICE_LABEL_MARGIN_TOP_DP = 4f
        private const val BORDER_PADDING_TOP_DP = 12f
        /**
         * Also bounds touch input on the right, both in the touch handlers and in drawTouchLines.
         */
        private const val BORDER_PADDING_RIGHT_DP = 16f
        private const val BORDER_PADDING_LEFT_DP = 16f
        /**
         * Upper limit on bar width. It is used as is when there are no bars.
         */
        private const val MAX_VOLUME_WIDTH_DP = 1.5f
        private const val LEFT_LABEL_MARGIN_DP = 2f
        private const val LEFT_TOP_LABEL_MARGIN_TOP_DP = 2f
        private const val LEFT_BOTTOM_LABEL_MARGIN_BOTTOM_DP = 2f
        private const val TAG_DASH_LINE_LENGTH_DP = 16f
        private const val TAG_DASH_LINE_END_POINT_RADIUS_DP= 1f
        private const val TAG_DASH_LINE_END_POINT_MARGIN_DP = 2f
        private const val TAG_STR_LINE_MARGIN_DP = 2f
        private const val TAG_STR_LINE_PADDING_DP = 7f
        /**
         * Raw stroke width, not scaled for density. It is used both for the border stroke and in
         * the width calculations.
         */
        private const val BORDER_STROKE_WIDTH = 1f
        private const val INVALID_STR = "--"
        /**
         * Delay in milliseconds before a released touch line is hidden, passed to setTimeout.
         */
        private const val TOUCH_LINE_AUTO_DISMISS_DELAY_MS = 2500
        
        // 触控浮层相关常量
        private const val TOUCH_PANEL_PADDING_DP = 8f
        private const val TOUCH_PANEL_LINE_GAP_DP = 4f
        private const val TOUCH_PANEL_FONT_SIZE_SP = 10f
        private const val TOUCH_PANEL_RADIUS_DP = 2f
        private const val TOUCH_PANEL_BLUR_DY_DP = 4f
        private const val TOUCH_PANEL_DEFAULT_WIDTH_DP = 67f

        // 摘要区域 key 数组
        internal val summaryLineOneKeyArray = arrayOf("总买", "支撑价", "支撑额")
        /**
         * Keys are used by position, with index 0, 1 and 2 matching total, price and amount in
         * buildSummaryArea.
         */
        internal val summaryLineTwoKeyArray = arrayOf("总卖", "压力价", "压力额")
    }
}

/** The all-quotes graph under the DSL name the module view's pieces call. */
fun ViewContainer<*, *>.addAllHqGraphView(init: Lv2AllHqGraphView.() -> Unit) {
    // A new graph view is created for each call and passed to addChild together with init.
    addChild(Lv2AllHqGraphView(), init)
}
