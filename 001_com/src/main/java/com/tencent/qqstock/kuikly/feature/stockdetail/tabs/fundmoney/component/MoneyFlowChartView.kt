/*
 * Renders a fund-flow chart: net subscription values as bars above or below a middle zero line,
 * and closing prices as a line over the same x positions, with axis labels, tags for the last day
 * and a long-press detail popup. On each canvas draw, fillData parses the attribute rows into
 * graphData, calculateAndDraw lays out bars, then price points, then labels and tags, and
 * drawChart paints them. The layout writes observable fields that the overlay views read.
 * Long-press input goes through handleLongPress, which picks the nearest bar and fills the fields
 * shown in the popup and the vertical touch line.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.CWJSGItem
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.FundMoneyUtil
import com.tencent.qqstock.kuikly.widget.basic.addText
import kotlin.math.max
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect

/**
 * 资金流向图组件
 *
 * 由资金线(柱状)+股价线(折线)组成
 * 资金线：每日净申购（朝上=净申购，朝下=净赎回，单位:份）
 * 股价线：每日收盘
 */
class MoneyFlowChartView : QSBaseComposeView<MoneyFlowChartViewAttr, MoneyFlowChartViewEvent>() {
    companion object {
        /**
         * Unscaled height of the chart area. It is scaled with scaleLimitedGear3 both for the
         * container and for placing the Y axis labels, so the two uses must stay in step.
         */
        const val CHART_HEIGHT = 144f
    }

    override fun createAttr(): MoneyFlowChartViewAttr = MoneyFlowChartViewAttr()
    override fun createEvent(): MoneyFlowChartViewEvent = MoneyFlowChartViewEvent()

    // ──── 内部数据 ────
    private var graphData = MoneyFlowChartData()

    // ──── 响应式状态 ────
    internal var isLongPressing: Boolean by observable(false)
        private set
    internal var longPressX: Float by observable(0f)
        private set
    /**
     * Index of the bar under the finger, or -1 when no press is active; drawChart draws the touch
     * line only when this is within the item range.
     */
    private var longPressTouchIndex: Int by observable(-1)

    var touchTimeLabel: String by observable("--")
    var touchTypeValue: String by observable("--")
    var touchTypeValueColor: Color by observable(Color.a())
    var touchPriceValue: String by observable("--")

    /**
     * Five entries each, one per horizontal grid line from top to bottom; they start empty and are
     * overwritten by index in calculateAxisLabels.
     */
    internal var leftYAxisLabels: ObservableList<String> by observableList()
        private set
    internal var rightYAxisLabels: ObservableList<String> by observableList()
        private set

    internal var priceTagText: String by observable("")
        private set
    internal var priceTagX: Float by observable(0f)
        private set
    internal var priceTagY: Float by observable(0f)
        private set

    internal var candleTagText: String by observable("")
        private set
    internal var candleTagX: Float by observable(0f)
        private set
    internal var candleTagY: Float by observable(0f)
        private set
    internal var candleTagColor: Color by observable(Color.c())
        private set

    /**
     * Last laid-out canvas size. handleLongPress uses the width to ignore touches outside the
     * chart, and the popup uses it to pick a side.
     */
    internal var canvasWidth: Float by observable(0f)
        private set
    private var canvasHeight: Float by observable(0f)

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Pre-fills the five slots because calculateAxisLabels assigns by index, and a list cannot
        // be set at an index it does not have yet.
        for (i in 0 until 5) {
            leftYAxisLabels.add("")
            rightYAxisLabels.add("")
        }
    }

    /**
     * Rows whose afSharesChg or last text cannot be parsed as a number are dropped, so the chart
     * has one bar per valid row, not per input row. The result replaces the previous items.
     */
    fun fillData(items: List<CWJSGItem>) {
        graphData.items = items.mapNotNull { item ->
            val candle = item.afSharesChg.toDoubleOrNull() ?: return@mapNotNull null
            val price = item.last.toDoubleOrNull() ?: return@mapNotNull null
            MoneyFlowChartItem(candle, price, item.date)
        }
    }

    internal fun calculateAndDraw(width: Float, height: Float) {
        // Nothing is computed for a zero-size canvas or an empty list, so in that case the labels
        // and tags keep their previous values.
        if (width <= 0 || height <= 0 || graphData.items.isEmpty()) return

        canvasWidth = width
        canvasHeight = height

        // Order matters: calculatePriceData centers each price point on the item's candleRect, and
        // the labels and tags read values set by both earlier steps.
        calculateCandleData(width, height)
        calculatePriceData(width, height)
        calculateAxisLabels()
        calculateTagViews()
    }

    // ──── 资金线数据计算 ────

    private fun calculateCandleData(width: Float, height: Float) {
        if (graphData.items.isEmpty()) return

        val maxAbsValue = graphData.items.maxOfOrNull { kotlin.math.abs(it.candleValue) } ?: 0.0
        // Scales the largest absolute value so its bar stops 7 units short of the top or bottom
        // edge. With height 144 the half height is 72; a max of 65000 gives candleHigh = 65000 /
        // 65 * 72 = 72000, and a bar of 65000 then starts at y = (72000 - 65000) / 72000 * 72 = 7.
        val candleHigh = maxAbsValue / (height / 2 - 7f) * (height / 2)
        val itemCount = graphData.items.size.toFloat()
        // Bars are set 0.4 of a bar width apart with no gap at either end, so n bars and n - 1
        // gaps fill the width exactly. For width 340 and 10 items the divisor is 10 + 4 - 0.4 =
        // 13.6, giving bars 25 wide and gaps 10 wide: 10 * 25 + 9 * 10 = 340.
        val tempCandleWidth =
            width / (itemCount + itemCount * 0.4f - 0.4f)
        val tempCandleSpace = tempCandleWidth * 0.4f
        var xIndex = 0f

        graphData.candleHigh = candleHigh
        graphData.candleWidth = tempCandleWidth
        graphData.candleSpace = tempCandleSpace

        for (i in graphData.items.indices) {
            val item = graphData.items[i]
            // Positive values grow up from the middle line, so the rect starts at candleY and ends
            // at height / 2. Negative values start at the middle and grow down by their scaled
            // size. Zero gets a zero-height rect that drawCandles skips.
            if (item.candleValue > 0) {
                val candleY = ((candleHigh - item.candleValue) / candleHigh * (height / 2)).toFloat()
                item.candleRect =
                    floatArrayOf(xIndex, candleY, tempCandleWidth, height / 2 - candleY)
            } else if (item.candleValue < 0) {
                val candleY = (kotlin.math.abs(item.candleValue) / candleHigh * (height / 2)).toFloat()
                item.candleRect = floatArrayOf(xIndex, height / 2, tempCandleWidth, candleY)
            } else {
                item.candleRect = floatArrayOf(xIndex, height / 2, tempCandleWidth, 0f)
            }
            xIndex += tempCandleWidth + tempCandleSpace
        }
    }

    // ──── 股价线数据计算 ────

    private fun calculatePriceData(width: Float, height: Float) {
        // An empty list leaves priceHigh and priceLow unchanged and lays out no points.
        var priceHigh = graphData.items.firstOrNull()?.priceValue ?: return
        var priceLow = priceHigh
        for (item in graphData.items) {
            priceHigh = max(priceHigh, item.priceValue)
            priceLow = min(priceLow, item.priceValue)
        }
        graphData.priceHigh = priceHigh
        graphData.priceLow = priceLow

        // A flat price series would divide by zero below; every point is then placed at
        // mid-height.
        val isFlat = priceHigh <= priceLow

        for (i in graphData.items.indices) {
            val item = graphData.items[i]
            // Maps priceHigh to y = 0 and priceLow to y = height, with other prices in proportion;
            // with low 10, high 12 and height 144, a price of 11 lands at 72.
            val y = if (isFlat) height / 2 else (height * (1 - (item.priceValue - priceLow) / (priceHigh - priceLow))).toFloat()
            // x is the center of this item's bar, which is why candleRect must already be set by
            // calculateCandleData.
            item.pricePoint = floatArrayOf(item.candleRect[0] + item.candleRect[2] / 2, y)
        }
    }

    // ──── Y轴标签 ────

    private fun calculateAxisLabels() {
        // The left axis runs from candleHigh to -candleHigh in four equal steps, matching the bar
        // scale, where the middle grid line is zero. With candleHigh 72000 the values before
        // formatting are 7.2, 3.6, 0, -3.6 and -7.2, in units of ten thousand.
        val leftSpace = graphData.candleHigh * 2 / 4.0
        for (i in 0 until 5) {
            val value = (graphData.candleHigh - i * leftSpace) / 10000.0
            leftYAxisLabels[i] = FundMoneyUtil.formatDouble(value, 2)
        }
        // The right axis runs from priceHigh on the top grid line to priceLow on the bottom one,
        // the same mapping calculatePriceData uses for y.
        val rightSpacePx = (graphData.priceHigh - graphData.priceLow) / 4.0
        for (i in 0 until 5) {
            val price = graphData.priceHigh - i * rightSpacePx
            rightYAxisLabels[i] = FundMoneyUtil.formatPrice(price)
        }
    }

    // ──── 标签视图 ────

    private fun calculateTagViews() {
        val lastItem = graphData.items.lastOrNull() ?: return

        // Tags describe only the last day. The price tag is placed 50 to the left of and 20 above
        // the last price point, clamped so it never starts left of or above the canvas.
        priceTagText = FundMoneyUtil.formatPrice(lastItem.priceValue) + "元"
        priceTagX = max(0f, lastItem.pricePoint[0] - 50f)
        priceTagY = max(0f, lastItem.pricePoint[1] - 20f)

        val volumeWan = lastItem.candleValue / 10000.0
        candleTagText = FundMoneyUtil.formatInt(volumeWan) + "万份"
        // Offsets the tag 40 to the left of the bar's center, clamped at 0 on the left edge.
        candleTagX = max(0f, lastItem.candleRect[0] + lastItem.candleRect[2] / 2 - 40f)

        // Values of zero or more put the tag 20 above the bar's top. Negative values put it 4
        // below the bar's bottom, capped at canvasHeight - 16 so it stays near the lower edge.
        if (lastItem.candleValue >= 0) {
            candleTagY = max(0f, lastItem.candleRect[1] - 20f)
            candleTagColor = withAlpha(theme.priceUp, 0.8)
        } else {
            candleTagY =
                min(canvasHeight - 16f, lastItem.candleRect[1] + lastItem.candleRect[3] + 4f)
            candleTagColor = withAlpha(theme.priceDown, 0.8)
        }
    }

    // ──── 长按处理 ────

    internal fun handleLongPress(x: Float, state: String) {
        // With one bar or none there is nothing to step between, so presses are ignored entirely.
        if (graphData.items.size <= 1) return
        longPressX = x
        // onLongPressStart fires only for the start state, before the index is computed and even
        // when the touch lies outside the canvas width.
        if (state == "start") {
            event.onLongPressStart?.invoke()
        }

        // Any state other than start and move ends the press, which hides the popup and the touch
        // line.
        if (state != "start" && state != "move") {
            isLongPressing = false
            longPressTouchIndex = -1
            return
        }
        isLongPressing = true

        // Out-of-range touches keep the press active but leave the previously selected index and
        // popup values in place.
        if (x < 0 || x > canvasWidth) return

        // 根据触摸位置反推柱体 index
        val rawIndex = kotlin.math.round(
            (x - graphData.candleWidth / 2) / (graphData.candleWidth + graphData.candleSpace)
        ).toInt()
        // rawIndex inverts the bar positions, where bar i is centered at i * (width + space) +
        // width / 2. With bars 25 wide and gaps 10, x = 50 gives (50 - 12.5) / 35 ≈ 1.07, which
        // rounds to bar 1; the clamp keeps edge touches on the first or last bar.
        val safeIndex = max(0, min(graphData.items.size - 1, rawIndex))
        longPressTouchIndex = safeIndex
        val item = graphData.items[safeIndex]

        touchTimeLabel = item.date

        val volumeWan = item.candleValue / 10000.0
        // The value is shown in units of ten thousand shares and colored by its sign, the same way
        // as the bars.
        touchTypeValue = FundMoneyUtil.formatInt(volumeWan) + "万份"
        touchTypeValueColor = when {
            item.candleValue > 0 -> theme.priceUp
            item.candleValue < 0 -> theme.priceDown
            else -> theme.flat
        }

        touchPriceValue = FundMoneyUtil.formatPrice(item.priceValue) + "元"
    }

    // ──── 渲染 ────

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                }

                View {
                    attr {
                        // The canvas and overlays fill this container, so its scaled CHART_HEIGHT
                        // is the canvas height that drawYAxisLabels assumes when it places labels.
                        height(ctx.scaleLimitedGear3(CHART_HEIGHT))
                        alignSelfStretch()
                    }

                    // 1. Canvas 背景网格 + 柱状资金图 + 折线股价图
                    Canvas({
                        attr {
                            positionAbsolute()
                            absolutePositionAllZero()
                        }
                        event {
                            longPress { params ->
                                ctx.handleLongPress(params.x, params.state)
                            }
                        }
                    }) { canvas, width, height ->
                        ctx.fillData(ctx.attr.dataList)
                        // Together with the fillData call before it, the whole pipeline runs
                        // inside the canvas draw callback, so the data is reparsed and laid out
                        // again at the canvas's current size on every draw.
                        ctx.calculateAndDraw(width, height)
                        ctx.drawChart(canvas, width, height)
                    }

                    // 2. Y 轴标签叠加层
                    View {
                        attr {
                            positionAbsolute()
                            absolutePositionAllZero()
                            // Turned off so this overlay does not take the touches meant for the
                            // canvas's long-press handler.
                            touchEnable(false)
                        }
                        ctx.drawYAxisLabels(this, ctx)
                    }

                    // 3. 价格标签
                    vif({ ctx.priceTagText.isNotEmpty() }) {
                        // Shown only once calculateTagViews has set a non-empty text, so nothing
                        // appears before the first layout.
                        TagView {
                            attr {
                                positionAbsolute()
                                left(ctx.priceTagX)
                                top(ctx.priceTagY)
                                text = ctx.priceTagText
                                color = withAlpha(ctx.theme.primary, 0.8)
                            }
                        }
                    }

                    // 4. 资金标签
                    vif({ ctx.candleTagText.isNotEmpty() }) {
                        TagView {
                            attr {
                                positionAbsolute()
                                left(ctx.candleTagX)
                                top(ctx.candleTagY)
                                text = ctx.candleTagText
                                color = ctx.candleTagColor
                            }
                        }
                    }

                    // 5. 长按弹窗
                    vif({ ctx.isLongPressing }) {
                        TouchDetailView {
                            attr {
                                positionAbsolute()
                                top(0f)
                                // 左半区长按→靠右显示；右半区长按→靠左显示
                                if (ctx.longPressX <= ctx.canvasWidth / 2) {
                                    right(0f)
                                } else {
                                    left(0f)
                                }
                                timeLabel = ctx.touchTimeLabel
                                typeTitle = "每日净申购"
                                typeValue = ctx.touchTypeValue
                                typeValueColor = ctx.touchTypeValueColor
                                priceValue = ctx.touchPriceValue
                            }
                        }
                    }
                }
            }
        }
    }

    // ──── Canvas 绘制 ────

    internal fun drawChart(canvas: CanvasContext, width: Float, height: Float) {
        // Draw order sets the layering: grid first, then bars, then the price line, with the touch
        // line on top.
        drawBackgroundGrid(canvas, width, height)
        drawCandles(canvas)
        drawPriceLine(canvas)

        if (isLongPressing && longPressTouchIndex >= 0 && longPressTouchIndex < graphData.items.size) {
            drawTouchLine(canvas, height)
        }
    }

    private fun drawBackgroundGrid(canvas: CanvasContext, width: Float, height: Float) {
        val lineColor = theme.lightDivider

        // 左边框
        canvas.drawLine(
            0f, 0f, 0f, height,
            CanvasUtil.ShapeOption().apply {
                color = lineColor
                lineWidth = 0.5f
            }
        )
        // 右边框
        canvas.drawLine(
            width, 0f, width, height,
            CanvasUtil.ShapeOption().apply {
                color = lineColor
                lineWidth = 0.5f
            }
        )
        // 横向网格线：5条
        val spaceY = height / 4f
        // Five lines at 0, h/4, h/2, 3h/4 and h, one per Y axis label; the line at h/2 is the
        // bars' zero line.
        for (i in 0 until 5) {
            canvas.drawLine(
                0f, i * spaceY, width, i * spaceY,
                CanvasUtil.ShapeOption().apply {
                    color = lineColor
                    lineWidth = 0.5f
                }
            )
        }
    }

    private fun drawCandles(canvas: CanvasContext) {
        for (item in graphData.items) {
            // Skips zero-height bars, which come from zero values.
            if (item.candleRect[3] <= 0) continue
            val color = when {
                item.candleValue > 0 -> theme.priceUp
                item.candleValue < 0 -> theme.priceDown
                else -> theme.flat
            }
            canvas.fillRect(
                item.candleRect[0], item.candleRect[1], item.candleRect[2], item.candleRect[3],
                CanvasUtil.ShapeOption().apply {
                    this.color = color
                }
            )
        }
    }

    private fun drawPriceLine(canvas: CanvasContext) {
        if (graphData.items.isEmpty()) return

        canvas.beginPath()
        canvas.strokeStyle(theme.primary)
        canvas.lineWidth(1f)

        var isFirst = true
        for (item in graphData.items) {
            if (isFirst) {
                canvas.moveTo(item.pricePoint[0], item.pricePoint[1])
                isFirst = false
            } else {
                canvas.lineTo(item.pricePoint[0], item.pricePoint[1])
            }
        }
        canvas.stroke()

        // 最后一个点画实心圆
        val lastItem = graphData.items.lastOrNull() ?: return
        canvas.fillCircle(
            lastItem.pricePoint[0], lastItem.pricePoint[1],
            2.5f,
            CanvasUtil.ShapeOption().apply {
                color = theme.primary
            }
        )
    }

    private fun drawTouchLine(canvas: CanvasContext, height: Float) {
        val item = graphData.items.getOrNull(longPressTouchIndex) ?: return
        val lineX = item.candleRect[0] + item.candleRect[2] / 2

        canvas.drawLine(
            lineX, 0f, lineX, height,
            CanvasUtil.ShapeOption().apply {
                color = theme.heavyGray
                lineWidth = 0.5f
            }
        )
    }

    // ──── Y 轴标签叠加层 ────

    internal fun drawYAxisLabels(container: ViewContainer<*, *>, ctx: MoneyFlowChartView) {
        // Labels use the same four equal gaps as the grid. The top label sits 2 below its line and
        // the others sit just above theirs, so no label runs past the top or bottom edge; with a
        // scaled height of 144 and a label height of 12, row 1 gets top 36 - 12 - 2 = 22.
        val spaceY = ctx.scaleLimitedGear3(CHART_HEIGHT) / 4
        val labelHeight = ctx.scaleLimitedGear3(12f)

        for (i in 0 until 5) {
            val topY = i * spaceY
            val topOffset = if (i == 0) topY + 2f else topY - labelHeight - 2f

            // 左标签
            container.View {
                attr {
                    positionAbsolute()
                    left(2f)
                    top(topOffset)
                    // Each label takes just under half the canvas width; the left ones are
                    // left-aligned, and the right ones are right-aligned through
                    // alignItemsFlexEnd.
                    width(ctx.canvasWidth / 2 - 2f)
                    height(labelHeight)
                }
                addText {
                    attr {
                        // 安全读取，越界时显示空串
                        text(ctx.leftYAxisLabels.getOrNull(i) ?: "")
                        fontSize(ctx.scaleWithGear3(9f))
                        color(ctx.theme.lightGray2)
                    }
                }
            }
            // 右标签
            container.View {
                attr {
                    positionAbsolute()
                    right(2f)
                    top(topOffset)
                    width(ctx.canvasWidth / 2 - 2f)
                    height(labelHeight)
                    alignItemsFlexEnd()
                }
                addText {
                    attr {
                        // 安全读取，越界时显示空串
                        text(ctx.rightYAxisLabels.getOrNull(i) ?: "")
                        fontSize(ctx.scaleWithGear3(9f))
                        color(ctx.theme.lightGray2)
                    }
                }
            }
        }
    }

}
