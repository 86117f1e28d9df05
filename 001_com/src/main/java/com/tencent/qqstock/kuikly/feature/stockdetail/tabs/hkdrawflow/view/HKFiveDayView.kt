/*
 * Renders a card showing net inflow for the last five rows of attr.historyData: a header with the
 * summed total in units of ten thousand, and a canvas bar chart with one bar per row. Every figure
 * comes from column 3 of a row, read as a number and counted as 0 when missing or unparsable;
 * dates come from column 0. The canvas lambda reads the observable dataVersion, which the callback
 * set in viewDidLoad increments, so each increment redraws the chart. drawHistogram combines
 * getBarItems (per-bar ratio, direction and labels) with getZeroRatio (where the zero axis sits)
 * to place bars, value labels and dates.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.ChartUtils
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect

/**
 * 近五日主力资金流向组件
 * 包含标题、净流入数值和5根柱状图
 */
class HKFiveDayView : QSBaseComposeView<HKFiveDayViewAttr, ComposeEvent>() {

    // 响应式属性：递增后触发Canvas重绘
    private var dataVersion by observable(0)

    /**
     * Supplies the attribute object whose historyData, market flag and _dataVersionCallback drive
     * every computed value below.
     */
    override fun createAttr(): HKFiveDayViewAttr = HKFiveDayViewAttr()

    override fun createEvent(): ComposeEvent = ComposeEvent()

    /**
     * Each time the attribute object invokes _dataVersionCallback, dataVersion goes up by one, and
     * the canvas, which reads dataVersion while drawing, is redrawn.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        // 注册回调：历史数据更新时递增响应式属性以触发Canvas重绘
        attr._dataVersionCallback = {
            dataVersion++
        }
    }

    override fun body(): ViewBuilder {
        // Captured so the nested builder lambdas, whose receivers are the child views, can still
        // reach this view's theme, scaling helpers and computed values.
        val ctx = this

        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                    paddingTop(ctx.scaleForDensity(20f))
                    paddingBottom(ctx.scaleForDensity(20f))
                }

                // 标题区域
                ctx.buildHeaderSection().invoke(this)

                // Canvas 图表区域
                View {
                    attr {
                        marginTop(ctx.scaleForDensity(20f))
                        marginLeft(ctx.scaleForDensity(30f))
                        marginRight(ctx.scaleForDensity(30f))
                        // The chart box has a fixed density-scaled height, and drawHistogram
                        // derives every vertical position from the canvas height it is given.
                        height(ctx.scaleForDensity(HISTOGRAM_HEIGHT))
                    }

                    // Canvas 用于绘制柱状图
                    Canvas({
                        attr {
                            // The canvas fills the chart box exactly, so its width minus two
                            // EDGE_WIDTH margins is the space shared by the bars.
                            positionAbsolute()
                            absolutePositionAllZero()
                        }
                    }) { context, width, height ->
                        // 绘制时读取dataVersion，使Kuikly响应式系统追踪依赖，数据更新时触发重绘
                        ctx.dataVersion
                        // fiveData is read fresh on each drawing pass, so a redraw reflects the
                        // current historyData.
                        ctx.drawHistogram(context, width, height)
                    }
                }
            }
        }
    }

    /**
     * 构建标题区域
     * 包含「近五日主力资金流向（万元）」标题和净流入数值行
     */
    private fun buildHeaderSection(): ViewBuilder {
        val ctx = this

        return {
            // 标题：近五日主力资金流向（万元）
            addText {
                attr {
                    text("近五日主力资金流向（万元）")
                    fontSize(ctx.scaleLimitedGear5(16f))
                    fontWeight500()
                    color(ctx.theme.heavyGray)
                    marginLeft(ctx.scaleForDensity(15f))
                    marginRight(ctx.scaleForDensity(15f))
                }
            }

            // 净流入数值行
            View {
                attr {
                    flexDirectionRow()
                    alignItemsFlexEnd()
                    marginTop(ctx.scaleForDensity(12f))
                    marginLeft(ctx.scaleForDensity(15f))
                    marginRight(ctx.scaleForDensity(15f))
                }

                // 「5日主力净流入：」标签
                addText {
                    attr {
                        text("5日主力净流入：")
                        fontSize(ctx.scaleLimitedGear5(14f))
                        fontWeight400()
                        color(ctx.theme.midGray)
                    }
                }

                // 净流入数值
                // 正值显示"+"号，负值不需要手动加"-"（toFixed自带负号）
                addText {
                    attr {
                        // Both the text and the color read totalValue, which sums fiveData again
                        // on every access.
                        text(ctx.formattedTotalValue)
                        fontSize(ctx.scaleLimitedGear5(16f))
                        fontWeight600()
                        color(ctx.totalValueColor)
                    }
                }
            }
        }
    }

    /**
     * 计算 totalValue（万元）
     *   totalValue += item[3] / 10000  （元转万元）
     */
    private val totalValue: Double
        get() {
            // Each row adds column 3 divided by 10000, and an empty list yields 0.0. Example: rows
            // holding 27536000 and -19091000 give 2753.6 + (-1909.1) = 844.5.
            var total = 0.0
            for (item in fiveData) {
                val str = item.getOrNull(3) ?: ""
                val value = str.toDoubleOrNull() ?: 0.0
                total += value / 10000.0  // 元转万元
            }
            return total
        }

    /**
     * 格式化后的净流入文本
     *   market=true → 保留1位小数
     *   market=false → 保留2位小数
     */
    private val formattedTotalValue: String
        get() {
            val total = totalValue
            // Only a strictly positive total gets '+'. Zero gets no sign, and negatives carry the
            // minus from toFixed. Example: 844.5 with market true is formatted to one decimal with
            // a leading '+'.
            val sign = if (total > 0) "+" else ""
            val digit = if (attr.market) 1 else 2
            return sign + ChartUtils.toFixed(total, digit)
        }

    /**
     * 净流入数值颜色
     *   totalValue > 0 → priceUp
     *   totalValue < 0 → priceDown
     *   totalValue = 0 → priceFlat
     */
    private val totalValueColor: Color
        get() {
            val total = totalValue
            // Uses the same test as the sign prefix, so color and sign agree: positive is priceUp,
            // negative priceDown, exactly zero priceFlat.
            return when {
                total > 0 -> theme.priceUp
                total < 0 -> theme.priceDown
                else -> theme.priceFlat
            }
        }

    /**
     * 获取最近5日数据：取 historyData 最后5条
     */
    private val fiveData: List<List<String>>
        get() {
            val data = attr.historyData
            // Example: with 7 rows, indices 2 through 6 are kept; with 3 rows all three are used,
            // so the chart can show fewer than five bars.
            return if (data.size >= 5) {
                data.subList(data.size - 5, data.size)
            } else {
                data
            }
        }

    /**
     * 计算 0 轴相对于净流入序列的垂直位置
     *
     *   max = fiveData 中 item[3]（净流入，元）的最大值（不小于0）
     *   min = fiveData 中 item[3] 的最小值
     *   max > 0，min > 0 → min = 0
     *   max < 0，min < 0 → max = 0
     *   maxRatio = max >= 0 && min <= 0 ? (0 - min) / (max - min) : 0
     *   max === min → maxRatio = 0.5
     *
     * 返回值：0 轴在 maxBarHeight 内自底向上的相对位置（0~1）
     * 0.5 表示正负各占一半；0 表示全正；1 表示全负
     */
    private fun getZeroRatio(fiveData: List<List<String>>): Float {
        // An empty list puts the axis at mid height, although drawHistogram returns before drawing
        // in that case.
        if (fiveData.isEmpty()) return 0.5f

        // max starts at 0, so the range always reaches up to at least zero; min starts at
        // Double.MAX_VALUE, so the first parsed value replaces it.
        var max = 0.0
        var min = Double.MAX_VALUE

        for (item in fiveData) {
            // item[3] = 净流入（元）
            val value = (item.getOrNull(3) ?: "").toDoubleOrNull() ?: 0.0
            if (value > max) max = value
            if (value < min) min = value
        }

        // max > 0 且 min > 0 → min = 0
        if (max > 0 && min > 0) min = 0.0
        // max < 0 且 min < 0 → max = 0
        if (max < 0 && min < 0) max = 0.0

        // (0 - min) / (max - min)
        val maxRatio: Float = if (max >= 0 && min <= 0) {
            val range = max - min
            if (range != 0.0) ((0 - min) / range).toFloat() else 0f
        } else {
            0f
        }

        // max === min → maxRatio = 0.5
        return if (max == min) 0.5f else maxRatio
    }

    /**
     * 柱子方向类型
     */
    private enum class BarDirection {
        UP,     // 正数，向上
        DOWN,   // 负数，向下
        MIDDLE  // 0值，不绘制柱体
    }

    /**
     * 单根柱状图描述
     */
    private data class BarItem(
        val valueRatio: Double,
        val direction: BarDirection,
        val desText: String,
        val dateText: String
    )

    /**
     * 构建5根柱子数据
     * 数值单位从：元 → 万元（item[3] / 10000）
     * dateText从item[0]读取日期
     */
    private fun getBarItems(fiveData: List<List<String>>): List<BarItem> {
        /**
         * Repeats the max/min scan of getZeroRatio, so bar lengths and the axis position share one
         * scale.
         */
        if (fiveData.isEmpty()) return emptyList()

        var max = 0.0
        var min = Double.MAX_VALUE
        for (item in fiveData) {
            // item[3] = 净流入（元）
            val v = (item.getOrNull(3) ?: "").toDoubleOrNull() ?: 0.0
            if (v > max) max = v
            if (v < min) min = v
        }

        /**
         * range is the span the chart covers, and each bar's length is |value| / range of
         * maxBarHeight. Example: values 100 and -50 give range 150 and ratios of 0.67 and 0.33;
         * all-positive 10 and 20 give range 20 and ratios of 0.5 and 1.
         */
        var range: Double
        if (min > 0) {
            min = 0.0; range = max
        } else if (max < 0) {
            max = 0.0; range = 0 - min
        } else {
            range = max - min
        }
        /**
         * max equals min only when every value is zero; range is then 0, so every ratio below
         * becomes 0 without dividing by zero.
         */
        if (max == min) range = 0.0

        return fiveData.map { item ->
            // item[3] = 净流入（元）
            val value = (item.getOrNull(3) ?: "").toDoubleOrNull() ?: 0.0

            // 正数向上，负数向下，0值居中
            val direction = when {
                value > 0 -> BarDirection.UP
                value < 0 -> BarDirection.DOWN
                else -> BarDirection.MIDDLE
            }

            // 数值显示：
            // 正数: '+' + toFixed(value / 10000, 1) → 如 "+2753.6"
            // 负数: toFixed(value / 10000, 1) → 如 "-1909.1"（负号自带）
            // 0值: toFixed(value / 10000, 1) → 如 "0.0"
            val desStr = if (value > 0) {
                "+" + ChartUtils.toFixed(value / 10000.0, 1)
            } else {
                ChartUtils.toFixed(value / 10000.0, 1)
            }

            // 柱高占最大柱高的比例
            val prop = if (range != 0.0) {
                // Ratios stay within 0..1 because every value lies between min and max, and range
                // covers both ends measured from zero.
                Math.abs(value / range)
            } else {
                0.0
            }

            // 从 item[0] 读取日期，缺失时显示 "--"
            val dateText = item.getOrNull(0) ?: "--"

            BarItem(
                valueRatio = prop,
                direction = direction,
                desText = desStr,
                dateText = dateText
            )
        }
    }

    /**
     * 绘制柱状图
     *
     * 布局（自上而下）：数值文字区域、柱体区域（0 轴位置由 getZeroRatio() 决定）、日期行
     * 左右各留 EDGE_WIDTH，5 根柱子宽度为间隔宽度的 4/5
     */
    private fun drawHistogram(ctx: CanvasContext, width: Float, height: Float) {
        val fiveData = fiveData
        // Returning here leaves the canvas blank, zero line included, when historyData is empty.
        if (fiveData.isEmpty()) return

        // 计算柱子数据
        val barItems = getBarItems(fiveData)
        if (barItems.isEmpty()) return

        // 计算 0 轴相对位置
        val maxRatio = getZeroRatio(fiveData)

        // 字号：柱子数值与底部日期
        val textFontSize = scaleLimitedGear5(VALUE_FONT_SIZE)
        // Each size is set with font() before it is measured. font() is set again before each
        // fillText below because every loop pass switches to the date size.
        ctx.font(textFontSize)
        val textMetrics = CanvasUtil.measureFontMetrics(ctx, textFontSize)
        val dateFontSize = scaleLimitedGear5(DATE_FONT_SIZE)
        ctx.font(dateFontSize)
        val dateMetrics = CanvasUtil.measureFontMetrics(ctx, dateFontSize)

        // Vertical layout from the bottom: the date line plus 4, then 8 plus one value-text line,
        // then maxBarHeight, then textMargin plus one value-text line at the top. Example: height
        // 215, line heights 16 and density scale 1 give dateTextTop 195, histogramHeight 171 and
        // maxBarHeight 144.
        val textMargin = scaleForDensity(TEXT_MARGIN)
        val overlayTextHeight = textMetrics.lineHeight
        // 日期文字顶部：画布底部留出日期行高和间距
        val dateTextTop = height - dateMetrics.lineHeight - scaleForDensity(4f)
        // 柱体区域底部：日期上方再留出间距和一行数值文字
        val histogramHeight = dateTextTop - scaleForDensity(8f) - overlayTextHeight
        // 柱体最大高度：扣除顶部数值文字区域
        val maxBarHeight = histogramHeight - (textMargin + overlayTextHeight)
        // 0 轴的 y 坐标
        val turning = histogramHeight - maxRatio * maxBarHeight

        // 绘制 0 轴线
        val zeroLineColor = theme.color(859325183L, 3537031935L)
        // The axis lies maxRatio × maxBarHeight above histogramHeight. With ratio 0.33 and the
        // numbers above, it sits near y 123; ratio 0 puts it at 171 and ratio 1 at 27.
        ctx.drawLine(0f, turning, width,
            turning, CanvasUtil.ShapeOption().apply {
                color = zeroLineColor
                lineWidth = 1f
            })

        // Eight marginWidth units fill the inner width: five bars of 0.8 unit and four gaps of 1
        // unit. Example: width 360 gives marginWidth 40 and bars 32 wide, the first spanning
        // 20..52 and the last 308..340, ending exactly EDGE_WIDTH from the right.
        val marginWidth = (width - EDGE_WIDTH * 2) / 8f
        val rectWidth = marginWidth / 5f * 4f

        val upColor = theme.priceUp
        val downColor = theme.priceDown
        val midColor = theme.priceFlat

        // 逐个绘制柱子
        for (i in barItems.indices) {
            val barItem = barItems[i]
            val halfWidth = rectWidth / 2f
            // x is the bar center, shared by the bar, its value label and its date label.
            val x = i * (rectWidth + marginWidth) + EDGE_WIDTH + halfWidth
            val left = x - halfWidth
            // Every drawn bar is at least 2 tall, so tiny nonzero values stay visible. A zero
            // ratio also falls back to 2, but MIDDLE items draw no rectangle.
            val barHeightValue = when {
                maxBarHeight > 0 && barItem.valueRatio > 0 -> {
                    (maxBarHeight * barItem.valueRatio).toFloat().coerceAtLeast(2f)
                }
                else -> 2f  // 最小高度
            }

            when (barItem.direction) {
                // Positive bars rise from turning, and their label sits just below the axis. When
                // the axis is at the bottom, that label falls in the 8-plus-one-line band reserved
                // above the dates.
                BarDirection.UP -> {
                    // 正数柱子从 0 轴向上延伸，数值画在 0 轴下方
                    val rectOption = CanvasUtil.ShapeOption().apply { color = upColor }
                    ctx.fillRect(left, turning - barHeightValue,
                        rectWidth, barHeightValue, rectOption)
                    ctx.fillStyle(upColor)
                    ctx.textAlign(TextAlign.CENTER)
                    ctx.font(textFontSize)
                    ctx.fillText(barItem.desText, x, textMetrics.topBaselineY(turning + 3f))
                }
                // Negative bars hang down from turning, and their label sits just above the axis.
                // For all-negative data that is the textMargin band at the top.
                BarDirection.DOWN -> {
                    // 负数柱子从 0 轴向下延伸，数值画在 0 轴上方
                    // desText 内含负号（如 -1909.1），直接显示
                    val rectOption = CanvasUtil.ShapeOption().apply { color = downColor }
                    ctx.fillRect(left, turning, rectWidth,
                        barHeightValue, rectOption)
                    ctx.fillStyle(downColor)
                    ctx.textAlign(TextAlign.CENTER)
                    ctx.font(textFontSize)
                    ctx.fillText(barItem.desText, x, textMetrics.bottomBaselineY(turning - 3f))
                }
                BarDirection.MIDDLE -> {
                    // 0值只显示数值，画在 0 轴上方
                    ctx.fillStyle(midColor)
                    ctx.textAlign(TextAlign.CENTER)
                    ctx.font(textFontSize)
                    ctx.fillText(barItem.desText, x, textMetrics.bottomBaselineY(turning - 3f))
                }
            }

            // 绘制日期（底部）
            ctx.font(dateFontSize)
            // Date labels use one fixed theme color pair, whatever the bar's direction.
            ctx.fillStyle(theme.color(4284968313L, 4284968313L))
            ctx.textAlign(TextAlign.CENTER)
            // Every date is positioned from dateTextTop, so all of them line up on one row
            // whatever the bar heights.
            ctx.fillText(barItem.dateText, x, textMetrics.topBaselineY(dateTextTop))
        }
    }

    /**
     * Sizes here are in unscaled units. HISTOGRAM_HEIGHT, TEXT_MARGIN and the font sizes are
     * scaled before use, while EDGE_WIDTH is applied as is.
     */
    companion object {
        // 日期字号
        private const val DATE_FONT_SIZE = 12f

        // 底部日期区域高度
        private const val DATE_LABEL_HEIGHT = 45f

        // Canvas内部左右边距
        private const val EDGE_WIDTH = 20f

        // 绘图区域高度
        private const val HISTOGRAM_HEIGHT = 215f

        // 文本高度
        private const val TEXT_HEIGHT = 16f

        // 数值文字与柱体区域的间距
        private const val TEXT_MARGIN = 11f

        // 柱子数值字号
        private const val VALUE_FONT_SIZE = 12f
    }
}

/**
 * Creates a new HKFiveDayView, adds it as a child of this container and applies init to it.
 */
fun ViewContainer<*, *>.HKFiveDayView(init: HKFiveDayView.() -> Unit) {
    addChild(HKFiveDayView(), init)
}
