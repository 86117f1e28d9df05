/*
 * Draws a two-metric fund line chart: a price line plus either a fund-size line or a share line,
 * selected by attr.showShare, over a five-row grid with five axis labels on each side. fillData
 * parses the raw rows into numeric items in graphData and records the min and max of each metric.
 * calculateAndDraw then turns those into canvas points, label strings, end-point tags and split
 * markers, so it must run before drawChart, which only reads the stored points. handleLongPress
 * maps a touch x to the nearest item and fills the touch* texts, and drawChart draws a vertical
 * touch line at that item.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.theme.withAlpha
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.FundMoneyUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.JJFEItem
import kotlin.math.max
import kotlin.math.min
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle

/**
 * 基金规模双指标折线图
 * - 价格线 + 规模/份额线
 * - 左右两侧 Y 轴各 5 档
 * - TagView 跟随最后一个数据点
 * - split：份额模式下在拆分点画竖向虚线，并在 y = height - 16 处放置标签
 */
class FeneSizeChartView : QSBaseComposeView<FeneSizeChartViewAttr, FeneSizeChartViewEvent>() {

    companion object {
        /**
         * Chart height before scaling; drawYAxisLabels spaces its label rows from this constant
         * rather than from the measured canvasHeight.
         */
        const val CHART_HEIGHT = 144.0f
    }

    /**
     * Shared by every step: fillData fills the items and ranges, calculateLineData writes each
     * item's points, and the draw and touch methods read them.
     */
    private var graphData = FeneSizeChartData()
    internal var isLongPressing by observable(false)
        private set
    internal var longPressX by observable(0.0f)
        private set
    /**
     * Index of the item under the finger, or -1 when no long press is active; drawChart checks it
     * against the item count before drawing the touch line.
     */
    private var longPressTouchIndex by observable(-1)
    var touchTimeLabel by observable("--")
    var touchTypeTitle by observable("基金份额")
    var touchTypeValue by observable("--")
    var touchPriceValue by observable("--")
    /**
     * Both label lists are seeded with five empty entries in created(), so calculateAxisLabels can
     * assign by index 0..4 without growing the lists.
     */
    internal var leftYAxisLabels by observableList<String>()
        private set
    internal var rightYAxisLabels by observableList<String>()
        private set
    internal var priceTagText by observable("")
        private set
    internal var priceTagX by observable(0.0f)
        private set
    internal var priceTagY by observable(0.0f)
        private set
    internal var valueTagText by observable("")
        private set
    internal var valueTagX by observable(0.0f)
        private set
    internal var valueTagY by observable(0.0f)
        private set
    internal var valueTagColor by observable(Color.g())
        private set
    /**
     * Rebuilt on every calculateAndDraw; it stays empty when the chart shows size instead of
     * shares.
     */
    internal var splitTags by observableList<SplitTagData>()
        private set
    internal var canvasWidth by observable(0.0f)
        private set
    internal var canvasHeight by observable(0.0f)

    override fun createAttr() = FeneSizeChartViewAttr()
    override fun createEvent() = FeneSizeChartViewEvent()

    override fun created() {
        super.created()
        repeat(5) {
            leftYAxisLabels.add("")
            rightYAxisLabels.add("")
        }
    }

    // ---- 数据灌入 ----
    fun fillData(items: List<JJFEItem>) {
        // A row is kept only when price, size and share all parse as doubles; a row with any
        // unparseable field is dropped, so indexes here may differ from the input list.
        graphData.items = items.mapNotNull { item ->
            val p = item.last.toDoubleOrNull()
            val s = item.fundSize.toDoubleOrNull()
            val sh = item.shares.toDoubleOrNull()
            if (p != null && s != null && sh != null) {
                // The split flag is true when splitRatio is any non-empty string; its content is
                // not read.
                FeneSizeChartItem(s, p, sh, item.date, item.splitRatio.isNotEmpty())
            } else null
        }
        prepareGraphData()
    }

    private fun prepareGraphData() {
        // With no items the previous highs and lows stay as they were.
        val first = graphData.items.firstOrNull() ?: return
        graphData.priceHigh = first.priceValue
        graphData.priceLow = first.priceValue
        graphData.sizeHigh = first.sizeValue
        graphData.sizeLow = first.sizeValue
        graphData.shareHigh = first.shareValue
        graphData.shareLow = first.shareValue
        // Seeds from the first item and widens through the rest, so a series of identical values
        // gives high == low, and calculateLineData then places that line at mid-height.
        graphData.items.forEach { i ->
            graphData.priceHigh = max(graphData.priceHigh, i.priceValue)
            graphData.priceLow = min(graphData.priceLow, i.priceValue)
            graphData.sizeHigh = max(graphData.sizeHigh, i.sizeValue)
            graphData.sizeLow = min(graphData.sizeLow, i.sizeValue)
            graphData.shareHigh = max(graphData.shareHigh, i.shareValue)
            graphData.shareLow = min(graphData.shareLow, i.shareValue)
        }
    }

    internal fun calculateAndDraw(width: Float, height: Float) {
        // At least two items are needed because points are spaced by width / (size - 1); a single
        // item would divide by zero.
        if (width <= 0f || height <= 0f || graphData.items.size <= 1) return
        canvasWidth = width
        canvasHeight = height
        // Copied here so every step below, and later touch handling and drawing, use the same
        // mode.
        graphData.showShare = attr.showShare
        calculateLineData(width, height)
        calculateAxisLabels()
        calculateTagViews()
        calculateSplitTags(height)
    }

    private fun calculateLineData(width: Float, height: Float) {
        if (graphData.items.size <= 1) return
        val priceRange = graphData.priceHigh - graphData.priceLow
        val sizeRange = graphData.sizeHigh - graphData.sizeLow
        val shareRange = graphData.shareHigh - graphData.shareLow
        // Example: width 300 with 4 items gives spacing 100, so x values are 0, 100, 200, 300 and
        // the last point sits on the right edge.
        val pointSpace = width / (graphData.items.size - 1)
        graphData.items.forEachIndexed { index, item ->
            val x = index * pointSpace
            // Canvas y grows downward, so the high maps to 0 and the low to height. Example: low
            // 1.0, high 2.0, value 1.5, height 144 gives 144 * (1 - 0.5) = 72.
            val priceY = if (priceRange > 0) (height * (1 - (item.priceValue - graphData.priceLow) / priceRange)).toFloat() else height / 2
            val sizeY = if (sizeRange > 0) (height * (1 - (item.sizeValue - graphData.sizeLow) / sizeRange)).toFloat() else height / 2
            val shareY = if (shareRange > 0) (height * (1 - (item.shareValue - graphData.shareLow) / shareRange)).toFloat() else height / 2
            item.pricePoint = floatArrayOf(x, priceY)
            item.sizePoint = floatArrayOf(x, sizeY)
            item.sharePoint = floatArrayOf(x, shareY)
        }
    }

    private fun calculateAxisLabels() {
        if (graphData.showShare) {
            // Five labels from high down to low in four equal steps. Example: high 5e8, low 1e8
            // gives step 1e8 and values 5e8, 4e8, 3e8, 2e8, 1e8 before scaling.
            val step = (graphData.shareHigh - graphData.shareLow) / 4
            for (i in 0 until 5) {
                // Divided by 100,000,000 to match the unit suffixes used by the tags and touch
                // texts.
                val v = (graphData.shareHigh - step * i) / 100_000_000
                leftYAxisLabels[i] = FundMoneyUtil.formatDouble(v, 2)
            }
            touchTypeTitle = "基金份额"
        } else {
            val step = (graphData.sizeHigh - graphData.sizeLow) / 4
            for (i in 0 until 5) {
                val v = (graphData.sizeHigh - step * i) / 100_000_000
                leftYAxisLabels[i] = FundMoneyUtil.formatDouble(v, 2)
            }
            touchTypeTitle = "基金规模"
        }
        // The right-hand price labels use the same five-step spacing but are not scaled.
        val step = (graphData.priceHigh - graphData.priceLow) / 4
        for (i in 0 until 5) {
            val v = graphData.priceHigh - step * i
            rightYAxisLabels[i] = FundMoneyUtil.formatPrice(v)
        }
    }

    private fun calculateTagViews() {
        val last = graphData.items.lastOrNull() ?: return
        priceTagText = FundMoneyUtil.formatPrice(last.priceValue) + "元"
        // Shifted 50 left and 20 up from the last point and clamped at 0. Example: a point at x
        // 300 gives 250, and a point at x 20 gives 0.
        priceTagX = max(0f, last.pricePoint[0] - 50f)
        priceTagY = max(0f, last.pricePoint[1] - 20f)
        if (graphData.showShare) {
            valueTagText = FundMoneyUtil.formatValue(last.shareValue / 100_000_000) + "亿份"
            valueTagX = max(0f, last.sharePoint[0] - 50f)
            valueTagY = max(0f, last.sharePoint[1] - 20f)
            valueTagColor = withAlpha(theme.orange, 0.8)
        } else {
            valueTagText = FundMoneyUtil.formatValue(last.sizeValue / 100_000_000) + "亿元"
            valueTagX = max(0f, last.sizePoint[0] - 50f)
            valueTagY = max(0f, last.sizePoint[1] - 20f)
            valueTagColor = withAlpha(theme.red, 0.8)
        }
    }

    private fun calculateSplitTags(height: Float) {
        // Cleared first so markers from an earlier pass or from share mode do not remain after
        // switching to size mode.
        splitTags.clear()
        if (!graphData.showShare) return
        graphData.items.forEach { item ->
            if (item.split) {
                // The x comes from the share line, matching the dashed split lines in drawLines;
                // the y keeps the tag 16 above the bottom edge.
                splitTags.add(SplitTagData(item.sharePoint[0], height - 16f))
            }
        }
    }

    internal fun handleLongPress(x: Float, state: String) {
        if (graphData.items.size <= 1) return
        longPressX = x
        // The start callback fires once per gesture, before the index is computed.
        if (state == "start") event.onLongPressStart?.invoke()
        if (state == "start" || state == "move") {
            isLongPressing = true
            // A touch outside the canvas keeps isLongPressing true but leaves the previous index
            // and texts unchanged.
            if (x < 0f || x > canvasWidth) return
            val spacing = canvasWidth / (graphData.items.size - 1)
            // Picks the nearest point. Example: width 300 with 4 items gives spacing 100, and x =
            // 160 gives 1.6, which rounds to index 2.
            val index = kotlin.math.round(x / spacing).toFloat().toInt()
            // The clamp keeps the index within 0..size-1 even where rounding at the edges would
            // leave it.
            val clamped = max(0, min(graphData.items.size - 1, index))
            longPressTouchIndex = clamped
            val item = graphData.items[clamped]
            touchTimeLabel = item.date
            touchPriceValue = FundMoneyUtil.formatPrice(item.priceValue) + "元"
            touchTypeValue = if (graphData.showShare) {
                FundMoneyUtil.formatValue(item.shareValue / 100_000_000) + "亿份"
            } else {
                FundMoneyUtil.formatValue(item.sizeValue / 100_000_000) + "亿元"
            }
        } else {
            // Any state other than "start" or "move" ends the press, hiding the touch line through
            // the -1 index.
            isLongPressing = false
            longPressTouchIndex = -1
        }
    }

    override fun body(): ViewBuilder {
        val ctx = this
        // The body builds only the axis label views; the lines are drawn separately through
        // drawChart on a canvas.
        return {
            View {
                ctx.drawYAxisLabels(this, ctx)
            }
        }
    }

    // 绘图入口
    internal fun drawChart(ctx: CanvasContext, width: Float, height: Float) {
        drawBackgroundGrid(ctx, width, height)
        drawLines(ctx, height)
        // The touch line needs both the pressing flag and a valid index, because the index stays
        // at its last value when the finger moves off the canvas.
        if (isLongPressing && longPressTouchIndex >= 0 && longPressTouchIndex < graphData.items.size) {
            drawTouchLine(ctx, height)
        }
    }

    private fun drawBackgroundGrid(ctx: CanvasContext, width: Float, height: Float) {
        val gridColor = theme.lightDivider
        // 左右边界
        ctx.drawLine(0f, 0f, 0f, height, CanvasUtil.ShapeOption().apply {
            color = gridColor
            lineWidth = 0.5f
        })
        ctx.drawLine(width, 0f, width, height, CanvasUtil.ShapeOption().apply {
            color = gridColor
            lineWidth = 0.5f
        })
        // 水平横线：5 条
        val deltaY = height / 4
        // Five lines with four gaps, at y = 0, h/4, h/2, 3h/4 and h, matching the five axis
        // labels.
        for (i in 0 until 5) {
            val y = i * deltaY
            ctx.drawLine(0f, y, width, y, CanvasUtil.ShapeOption().apply {
                color = gridColor
                lineWidth = 0.5f
            })
        }
    }

    private fun drawLines(ctx: CanvasContext, height: Float) {
        if (graphData.items.isEmpty()) return
        // 数值线（规模或份额）
        if (graphData.showShare) {
            // Each line is one path: moveTo at the first item, lineTo for the rest, then a single
            // stroke.
            ctx.beginPath()
            ctx.strokeStyle(theme.orange)
            ctx.lineWidth(1f)
            graphData.items.forEachIndexed { index, item ->
                if (index == 0) ctx.moveTo(item.sharePoint[0], item.sharePoint[1])
                else ctx.lineTo(item.sharePoint[0], item.sharePoint[1])
            }
            ctx.stroke()
            // 末端圆点
            graphData.items.lastOrNull()?.let {
                ctx.fillCircle(it.sharePoint[0], it.sharePoint[1], 2.5f, CanvasUtil.ShapeOption().apply {
                    color = theme.orange
                })
            }
            // split 分割线
            ctx.setLineDash(listOf(3f, 3f))
            ctx.strokeStyle(withAlpha(theme.orange, 0.8))
            ctx.lineWidth(1f)
            graphData.items.forEach { item ->
                if (item.split) {
                    ctx.beginPath()
                    ctx.moveTo(item.sharePoint[0], 0f)
                    ctx.lineTo(item.sharePoint[0], height)
                    ctx.stroke()
                }
            }
            ctx.setLineDash(emptyList())
        } else {
            ctx.beginPath()
            ctx.strokeStyle(theme.red)
            ctx.lineWidth(1f)
            graphData.items.forEachIndexed { index, item ->
                if (index == 0) ctx.moveTo(item.sizePoint[0], item.sizePoint[1])
                else ctx.lineTo(item.sizePoint[0], item.sizePoint[1])
            }
            ctx.stroke()
            graphData.items.lastOrNull()?.let {
                ctx.fillCircle(it.sizePoint[0], it.sizePoint[1], 2.5f, CanvasUtil.ShapeOption().apply {
                    color = theme.red
                })
            }
        }
        // 价格线
        ctx.beginPath()
        ctx.strokeStyle(theme.primary)
        ctx.lineWidth(1f)
        graphData.items.forEachIndexed { index, item ->
            if (index == 0) ctx.moveTo(item.pricePoint[0], item.pricePoint[1])
            else ctx.lineTo(item.pricePoint[0], item.pricePoint[1])
        }
        ctx.stroke()
        graphData.items.lastOrNull()?.let {
            ctx.fillCircle(it.pricePoint[0], it.pricePoint[1], 2.5f, CanvasUtil.ShapeOption().apply {
                color = theme.primary
            })
        }
    }

    private fun drawTouchLine(ctx: CanvasContext, height: Float) {
        val idx = longPressTouchIndex
        // Re-checks the index because the item list may have been replaced by fillData after the
        // press began.
        if (idx !in graphData.items.indices) return
        val target = graphData.items[idx]
        // The line uses the price point's x, which is the same for all three series since they
        // share one x spacing.
        val x = target.pricePoint[0]
        ctx.drawLine(x, 0f, x, height, CanvasUtil.ShapeOption().apply {
            color = theme.heavyGray
            lineWidth = 0.5f
        })
    }

    internal fun drawYAxisLabels(container: ViewContainer<*, *>, ctx: FeneSizeChartView) {
        // 绘制左右两侧 5 档标签
        val rowSpace = ctx.scaleLimitedGear3(CHART_HEIGHT) / 4
        val labelHeight = ctx.scaleLimitedGear3(12f)
        val padding = 2f
        for (i in 0 until 5) {
            val y = i * rowSpace
            // 首行放在横线下方，其余放在横线上方
            val top = if (i == 0) y + padding else y - labelHeight - padding
            container.View {
                attr {
                    absolutePosition(top = top, left = padding)
                    height(labelHeight)
                }
                Text {
                    attr {
                        text(ctx.leftYAxisLabels[i])
                    }
                }
            }
            container.View {
                attr {
                    absolutePosition(top = top, right = padding)
                    height(labelHeight)
                }
                Text {
                    attr {
                        text(ctx.rightYAxisLabels[i])
                    }
                }
            }
        }
    }

}
