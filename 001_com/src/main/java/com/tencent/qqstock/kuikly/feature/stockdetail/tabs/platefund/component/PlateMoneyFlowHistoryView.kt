/*
 * Renders a historical fund-flow card: a title, a period picker, a canvas chart with closing price
 * (grey, left axis) and net inflow in units of 万 (orange, right axis), a long-press marker card,
 * and footer rows with the period total and the first and last dates. viewDidLoad calls fillData,
 * which picks a default 5, 10 or 20 day period from the size of attr.historyItems. getDisplayData
 * then slices the last N items, and both drawChart and refreshDisplayData read that slice, so the
 * chart and the footer always cover the same items. The canvas callback stores its size so that
 * handleLongPress can rebuild the chart's x geometry and map a touch back to an item index.
 * Picking a period goes through the pager's list selector module, anchored on a view captured by
 * ref, and the chosen index is passed to onSelectedChanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.FontWeight
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.getListSelectorModule
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.HistoryFundFlowItem
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.roundToLong
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText


private const val HISTORY_COMPONENT_HEIGHT = 345f
private const val HISTORY_CHART_HEIGHT = 195f
private const val HISTORY_CHART_PADDING = 8f
private const val HISTORY_EDGE_MARGIN = 15f
private const val UNIT_WAN = 10_000.0
/**
 * Orange used for the inflow line, the label and dot on its last point, and the inflow dot drawn
 * during a long press.
 */
internal val COLOR_HISTORY_ORANGE = Color(0xFFFF891E)

/**
 * DSL entry point that adds a fresh history view to the container and runs the caller's init block
 * on it, for example to set attr.historyItems.
 */
fun ViewContainer<*, *>.PlateMoneyFlowHistoryView(init: PlateMoneyFlowHistoryView.() -> Unit) {
    addChild(PlateMoneyFlowHistoryView(), init)
}



/**
 * Keeps its state in observable properties, so the footer, period label and marker card follow
 * changes made by fillData, onSelectedChanged and handleLongPress.
 */
class PlateMoneyFlowHistoryView : QSBaseComposeView<PlateMoneyFlowHistoryViewAttr, PlateMoneyFlowHistoryViewEvent>() {

    // ========================================================================
    // 内部状态
    // ========================================================================

    internal var currentDaysType: HistoryDaysType by observable(HistoryDaysType.TWENTY)
    /**
     * Set to false only when five or fewer items exist, because the selector would then offer just
     * the 5 day option.
     */
    internal var showPeriodButton: Boolean by observable(true)
    /**
     * Options handed to the list selector; its size also caps the default index that
     * onSelectButtonClicked computes.
     */
    private var selectorDataList: List<String> by observable(emptyList())

    // 长按状态
    internal var isLongPressing: Boolean by observable(false)
    /**
     * A value of -1 means nothing is selected; drawChart draws the marker line only when the index
     * is within 0 until the display count.
     */
    private var longPressIndex: Int by observable(-1)
    /**
     * Raw touch x in canvas coordinates, reused unchanged as the left offset of the marker card.
     */
    internal var longPressX: Float by observable(0f)
    internal var markerDate: String by observable("")
    internal var markerMainNet: String by observable("")
    internal var markerMainNetColor: Color by observable(Color.a())
    /**
     * Stays "--" whenever attr.insCode is empty; handleLongPress sets it back to "--" in that
     * case.
     */
    internal var markerAvgIn: String by observable("--")
    internal var markerAvgInColor: Color by observable(Color.a())
    internal var markerPrice: String by observable("")

    // 图表尺寸
    internal var canvasWidth: Float by observable(0f)
    /**
     * Both sizes are written by the canvas draw callback; handleLongPress reads canvasWidth to
     * rebuild the x geometry that drawChart uses.
     */
    internal var canvasHeight: Float by observable(0f)

    // 底部信息
    internal var totalJLR: Double by observable(0.0)
    /**
     * Both dates drop their first five characters when they are longer than five characters;
     * shorter strings are shown as they are.
     */
    internal var leftDateText: String by observable("")
    internal var rightDateText: String by observable("")

    /**
     * Assigned by the ref callback of the anchor view inside the period button, so it exists only
     * after that button has been built.
     */
    internal lateinit var selectorViewEntry: ViewRef<QSSelectorAnchorView>

    // ========================================================================
    // 生命周期
    // ========================================================================

    override fun createAttr(): PlateMoneyFlowHistoryViewAttr = PlateMoneyFlowHistoryViewAttr()

    override fun createEvent(): PlateMoneyFlowHistoryViewEvent = PlateMoneyFlowHistoryViewEvent()

    /**
     * Default period, selector options and footer text are derived once here from
     * attr.historyItems; in this view fillData has no other caller.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        fillData()
    }

    /**
     * Builds the card from top to bottom: title, optional period button, chart with its overlay
     * marker, total row and date row. ctx captures the view so that the nested builder lambdas can
     * read its state and helpers.
     */
    override fun body(): ViewBuilder {
        val ctx = this
        return {
            attr {
                width(ctx.pagerData.pageViewWidth)
                backgroundColor(ctx.theme.propTable)
                margin(top = 10f)
            }

            // ===== 标题栏 =====
            View {
                attr {
                    height(ctx.scaleForDensity(54f))
                    allCenter()
                }

                addText {
                    attr {
                        text("历史资金流向")
                        fontSize(ctx.scaleLimitedGear5(15f))
                    }
                }
            }

            // ===== 期数选择按钮 =====
            vif({ ctx.showPeriodButton }) {
                // Shown only when fillData found more than five items, since with fewer the
                // selector would have a single option.
                View {
                    // 居中
                    attr {
                        padding(left = 16f, right = 16f, top = 0f, bottom = 12f)
                        allCenter()
                    }

                    // 按钮
                    View {
                        attr {
                            flexDirectionRow()
                            backgroundColor(ctx.titleButtonColor())
                            padding(left = 16f, right = 16f, top = 8f, bottom = 8f)
                            allCenter()
                        }

                        event {
                            click {
                                ctx.onSelectButtonClicked()
                            }
                        }

                        addText {
                            attr {
                                // Label follows currentDaysType.days followed by the 日 suffix, so
                                // it updates whenever onSelectedChanged switches the period.
                                text("${ctx.currentDaysType.days}日")
                                fontSize(ctx.scaleLimitedGear5(13f))
                                color(Color(0xFF333333))
                            }
                        }

                        // 选择器弹出的锚点
                        addChild(QSSelectorAnchorView()) {
                            // Captures the anchor so that the native selector can pop up at this
                            // button's position.
                            ref { ctx.selectorViewEntry = it }
                        }
                    }
                }
            }

            // ===== Canvas 图表区域 =====
            View {
                // The wrapper and the canvas share the same density-scaled height of 225; the
                // marker card is absolutely positioned inside this wrapper, over the canvas.
                attr {
                    height(ctx.scaleForDensity(225f))
                }
                Canvas({
                    attr {
                        marginLeft(10f)
                        marginRight(10f)
                        height(ctx.scaleForDensity(225f))
                    }

                    event {
                        longPress {
                            // Forwards the touch x and the gesture state string; handleLongPress
                            // treats "start" and "move" as active and any other state as the end
                            // of the press.
                            ctx.handleLongPress(it.x, it.state)
                        }
                    }
                }) { context, width, height ->
                    ctx.canvasWidth = width
                    // Size is stored before drawing so that handleLongPress works from the same
                    // width that the chart was laid out with.
                    ctx.canvasHeight = height
                    ctx.drawChart(context, width, height)
                }

                // 标记卡片
                vif({ ctx.isLongPressing }) {
                    View {
                        attr {
                            // The card's left edge follows the finger x directly; no clamping to
                            // the canvas width is applied.
                            absolutePosition(top = ctx.scaleForDensity(8f), left = ctx.longPressX)
                            backgroundColor(ctx.markerBgColor())
                            borderRadius(2f)
                        }
                        addText {
                            attr {
                                text(ctx.markerDate)
                                color(ctx.markerTextColor())
                                fontSize(ctx.scaleLimitedGear5(9f))
                                textAlignCenter()
                            }
                        }

                        // Rows for net inflow, average buy and close price; the first two take
                        // sign-based colours set by handleLongPress, while the close price always
                        // uses the plain marker text colour.
                        buildMarkerRow("资金净流入", ctx.markerMainNet, ctx.markerMainNetColor)
                        buildMarkerRow("平均买入", ctx.markerAvgIn, ctx.markerAvgInColor)
                        buildMarkerRow("收盘价", ctx.markerPrice, ctx.markerTextColor())
                    }
                }
            }

            // ===== 底部信息 =====
            View {
                attr {
                    flexDirectionRow()
                    marginLeft(10f)
                    marginRight(10f)
                    paddingTop(4f)
                    paddingBottom(4f)
                    allCenter()
                }

                addText {

                    attr {
                        // Footer label for the total over the current period, stated in units of
                        // 万.
                        text("近${ctx.currentDaysType.days}日合计(万):")
                        color(ctx.dateLabelColor())
                    }
                }

                // Flexible spacer that pushes the total to the right edge of the row.
                View { attr { flex(1f) } }

                addText {

                    attr {
                        // totalJLR holds the raw sum; formatJLRValue converts it to 万, so 123456
                        // becomes 12.3456, rounds to 12.3 and prints as +12.3万.
                        val value = ctx.totalJLR
                        val valueText = ctx.formatJLRValue(value)
                        text(valueText)
                        color(ctx.colorForValue(value))
                    }
                }
            }

            // ===== 底部日期和图例 =====
            View {
                attr {
                    flexDirectionRow()
                    marginLeft(42f)
                    marginRight(42f)
                    marginBottom(8f)
                    height(ctx.scaleForDensity(20f))
                }

                // 左侧日期
                View {
                    // The left half centres the first date, and the right half pushes the last
                    // date to its end edge.
                    attr {
                        flex(1f)
                        allCenter()
                    }
                    addText {
                        attr {
                            text(ctx.leftDateText)
                            color(ctx.dateLabelColor())
                            fontSize(ctx.scaleLimitedGear5(9f))
                            textAlignCenter()
                        }
                    }
                }

                // 右侧日期
                View {
                    attr {
                        flex(1f)
                        alignItemsCenter()
                        justifyContentFlexEnd()
                    }
                    addText {
                        attr {
                            text(ctx.rightDateText)
                            color(ctx.dateLabelColor())
                            fontSize(ctx.scaleLimitedGear5(9f))
                            textAlignCenter()
                        }
                    }
                }
            }
        }
    }

    // ========================================================================
    // 标记卡片子视图
    // ========================================================================

    internal fun ViewContainer<*, *>.buildMarkerRow(title: String, value: String, valueColor: Color) {
        // Extension on the container so that View and addText add into the card; ctx reaches the
        // outer view for scaling and colours. Title and value share one centred row with a height
        // of 12, and the value has a right margin of 5.
        val ctx = this@PlateMoneyFlowHistoryView
        View {
            attr {
                flexDirectionRow()
                height(ctx.scaleForDensity(12f))
                allCenter()
            }

            addText {
                attr {
                    text(title)
                    fontSize(ctx.scaleLimitedGear5(8f))
                    color(ctx.markerTextColor())
                }
            }

            addText {
                attr {
                    text(value)
                    fontSize(ctx.scaleLimitedGear5(8f))
                    color(valueColor)
                    marginRight(5f)
                }
            }
        }
    }

    // ========================================================================
    // 内部方法
    // ========================================================================

    private fun fillData() {
        // Empty history leaves the observable defaults (TWENTY, button shown) untouched and skips
        // the footer refresh.
        val history = attr.historyItems
        if (history.isEmpty()) return

        val count = history.size
        // Thresholds 10 and 5: 12 items give TWENTY with all 12 shown, 8 give TEN, and 5 give FIVE
        // with the button hidden.
        when {
            count > 10 -> {
                currentDaysType = HistoryDaysType.TWENTY
                showPeriodButton = true
            }
            count > 5 -> {
                currentDaysType = HistoryDaysType.TEN
                showPeriodButton = true
            }
            else -> {
                currentDaysType = HistoryDaysType.FIVE
                showPeriodButton = false
            }
        }

        // Selector options are rebuilt before the footer refresh, and both follow the same size
        // thresholds as the period chosen above.
        updateSelectorDataList(history)
        refreshDisplayData()
    }

    private fun updateSelectorDataList(history: List<HistoryFundFlowItem>) {
        // Option order 5, 10, 20 is what onSelectedChanged maps back by index; the list never has
        // more options than the data can fill.
        selectorDataList = when {
            history.size > 10 -> listOf("5日", "10日", "20日")
            history.size > 5 -> listOf("5日", "10日")
            else -> listOf("5日")
        }
    }

    /**
     * Recomputes the footer from the same slice that drawChart plots; an empty slice clears the
     * total and both dates.
     */
    private fun refreshDisplayData() {
        val displayData = getDisplayData()
        if (displayData.isEmpty()) {
            totalJLR = 0.0
            leftDateText = ""
            rightDateText = ""
            return
        }

        // 合计
        totalJLR = displayData.sumOf { it.mainNetIn.toDoubleOrNull() ?: 0.0 }

        // 首尾日期
        leftDateText = displayData.first().date.let { if (it.length > 5) it.substring(5) else it }
        // In the total above, mainNetIn strings that cannot be parsed count as 0, so one bad entry
        // does not blank the sum.
        rightDateText = displayData.last().date.let { if (it.length > 5) it.substring(5) else it }
    }

    /**
     * Returns the last currentDaysType.days items: 25 items with a period of 10 give indices 15 to
     * 24. History that is not longer than the period is returned whole. subList is a view over
     * attr.historyItems, not a copy.
     */
    private fun getDisplayData(): List<HistoryFundFlowItem> {
        val history = attr.historyItems
        if (history.isEmpty()) return emptyList()

        val dataCount = currentDaysType.days
        return if (history.size > dataCount) {
            history.subList(history.size - dataCount, history.size)
        } else {
            history
        }
    }

    /**
     * Opens the native list selector anchored at selectorViewEntry with the current period
     * preselected; a non-null result's selectedIndex is passed to onSelectedChanged.
     */
    internal fun onSelectButtonClicked() {
        val history = attr.historyItems
        if (history.isEmpty()) return

        updateSelectorDataList(history)

        // 确定默认选中索引
        val defaultIndex = when (currentDaysType) {
            // Default index is clamped to the options list: TWENTY with only two options selects
            // index 1, the last one.
            HistoryDaysType.FIVE -> 0
            HistoryDaysType.TEN -> if (selectorDataList.size > 1) 1 else 0
            HistoryDaysType.TWENTY -> if (selectorDataList.size > 2) 2 else selectorDataList.size - 1
        }

        val listSelectorModule = pager.getListSelectorModule()
        listSelectorModule.showSelectorView(
            defaultIndex,
            selectorDataList,
            selectorViewEntry.view!!.nativeRef,
        ) { paramsJson ->
            paramsJson?.let {
                onSelectedChanged(it.optInt("selectedIndex"))
            }
        }
    }

    /**
     * Any index other than 0 or 1 maps to TWENTY. Only a real change updates currentDaysType and
     * refreshes the footer, so picking the same period does nothing.
     */
    private fun onSelectedChanged(index: Int) {
        val newType = when (index) {
            0 -> HistoryDaysType.FIVE
            1 -> HistoryDaysType.TEN
            else -> HistoryDaysType.TWENTY
        }
        if (newType != currentDaysType) {
            currentDaysType = newType
            refreshDisplayData()
        }
    }

    // ========================================================================
    // 图表绘制
    // ========================================================================

    fun drawChart(context: CanvasContext, width: Float, height: Float) {
        // Draws from the same slice as the footer; when the slice is empty, a centred 暂无数据 (no
        // data) placeholder is drawn and nothing else.
        val displayData = getDisplayData()
        if (displayData.isEmpty()) {
            context.fillText("暂无数据", width / 2f, height / 2f, CanvasUtil.TextOption().apply {
                color = theme.midGray
                fontSize = scaleLimitedGear5(13f)
                align = TextAlign.CENTER
            })
            return
        }

        val count = displayData.size
        // Price and mainNetIn strings that cannot be parsed plot as 0; inflow is divided by 10000
        // so that the right axis reads in 万.
        val priceData = displayData.map { it.price.toDoubleOrNull() ?: 0.0 }
        val jlrDataWan = displayData.map { (it.mainNetIn.toDoubleOrNull() ?: 0.0) / 10000.0 }

        // 价格Y轴范围(价格 + 10% 上下留白)
        val rawPriceMin = priceData.minOrNull() ?: 0.0
        val rawPriceMax = priceData.maxOrNull() ?: 0.0
        // Each axis range is padded by 10% at both ends, so prices from 10 to 20 give 9 to 21. A
        // flat series has a range of 0 and gets ±1 instead, which keeps priceToY from dividing by
        // zero.
        val priceRange = rawPriceMax - rawPriceMin
        val pricePadding = priceRange * 0.1
        val priceMin: Double
        val priceMax: Double
        if (pricePadding > 0) {
            priceMin = rawPriceMin - pricePadding
            priceMax = rawPriceMax + pricePadding
        } else {
            priceMin = rawPriceMin - 1
            priceMax = rawPriceMax + 1
        }

        // JLR Y轴范围(万元)
        val rawJLRMin = jlrDataWan.minOrNull() ?: 0.0
        // Inflow uses the same padding rule in 万: a range from −50 to 150 has a span of 200, so it
        // pads by 20 to −70 to 170.
        val rawJLRMax = jlrDataWan.maxOrNull() ?: 0.0
        val jlrRange = rawJLRMax - rawJLRMin
        val jlrPadding = jlrRange * 0.1
        val jlrMin: Double
        val jlrMax: Double
        if (jlrPadding > 0) {
            jlrMin = rawJLRMin - jlrPadding
            jlrMax = rawJLRMax + jlrPadding
        } else {
            jlrMin = rawJLRMin - 1
            jlrMax = rawJLRMax + 1
        }

        // These axis widths must match the ones in handleLongPress, which recomputes x positions
        // from them to find the touched item.
        val leftAxisWidth = scaleForDensity(34f)
        val rightAxisWidth = scaleForDensity(42f)
        val chartTop = scaleForDensity(8f)
        val chartBottom = scaleForDensity(12f)

        val chartLeft = leftAxisWidth
        val chartWidth = width - leftAxisWidth - rightAxisWidth
        val chartHeight = height - chartTop - chartBottom
        // Points are spaced evenly across chartWidth, and a single point uses a divisor of 1 so it
        // sits at chartLeft. A chartWidth of 224 with 5 points gives a stepX of 56, placing the
        // points at chartLeft plus 0, 56, 112, 168 and 224.
        val stepX = chartWidth / (if (count > 1) (count - 1) else 1)

        // 辅助: 价格 → Y坐标
        fun priceToY(value: Double) = (chartTop + chartHeight - (value - priceMin) / (priceMax - priceMin) * chartHeight).toFloat()
        // 辅助: JLR → Y坐标
        fun jlrToY(value: Double) = (chartTop + chartHeight - (value - jlrMin) / (jlrMax - jlrMin) * chartHeight).toFloat()
        // 辅助: index → X坐标
        fun indexToX(index: Int) = chartLeft + index * stepX

        // 网格线
        val gridLineColor = theme.lightDivider2
        // Five horizontal grid lines at quarter steps, from chartTop down to the bottom edge of
        // the plot, spanning the width between the two axes.
        for (i in 0..4) {
            val y = chartTop + chartHeight / 4f * i
            context.drawLine(chartLeft, y, width - rightAxisWidth, y, CanvasUtil.ShapeOption().apply {
                color = gridLineColor
                lineWidth = 0.5f
            })
        }

        // 左Y轴标签(价格)
        val prec = attr.prec.toIntOrNull() ?: 2
        // Left labels run from priceMax at the top line down to priceMin at the bottom, sit 3
        // below each line, and are right-aligned 4 left of the plot. They use attr.prec decimals,
        // with 2 when prec cannot be parsed.
        for (i in 0..4) {
            val y = chartTop + chartHeight / 4f * i + scaleForDensity(3f)
            val value = priceMax - (priceMax - priceMin) * (i / 4.0)
            val text = formatFixed(value, prec)
            context.fillText(text, chartLeft - scaleForDensity(4f), y, CanvasUtil.TextOption().apply {
                color = axisLabelColor()
                fontSize = scaleLimitedGear5(9f)
                align = TextAlign.RIGHT
            })
        }

        // 右Y轴标签(资金流入 万元)
        for (i in 0..4) {
            // Right labels step through the inflow range in the same quarters and are left-aligned
            // 4 to the right of the plot.
            val y = chartTop + chartHeight / 4f * i + scaleForDensity(3f)
            val value = jlrMax - (jlrMax - jlrMin) * (i / 4.0)
            val text = formatRightAxisLabel(value)
            context.fillText(text, scaleForDensity(4f) + (width - rightAxisWidth), y, CanvasUtil.TextOption().apply {
                color = axisLabelColor()
                fontSize = scaleLimitedGear5(9f)
                align = TextAlign.LEFT
            })
        }

        // 价格折线 (灰色)
        val priceLineColor = chartGrayLineColor()
        // Price path: the first point starts the path with moveTo, each later point adds a segment
        // with lineTo, and the path is stroked grey at width 1.5.
        context.beginPath()
        context.strokeStyle(priceLineColor)
        context.lineWidth(1.5f)
        priceData.forEachIndexed { i, v ->
            val x = indexToX(i)
            val y = priceToY(v)
            if (i == 0) context.moveTo(x, y) else context.lineTo(x, y)
        }
        context.stroke()

        // JLR折线 (橙色)
        context.beginPath()
        // Inflow path built the same way and stroked orange, so both series share one x spacing
        // but use their own y scales.
        context.strokeStyle(COLOR_HISTORY_ORANGE)
        context.lineWidth(1.5f)
        jlrDataWan.forEachIndexed { i, v ->
            val x = indexToX(i)
            val y = jlrToY(v)
            if (i == 0) context.moveTo(x, y) else context.lineTo(x, y)
        }
        context.stroke()

        // 最后一个点标注
        if (jlrDataWan.isNotEmpty()) {
            // The last inflow point gets a dot and a bold label 12 above it with two decimals, so
            // 12.346 prints as 12.35万.
            val lastIndex = jlrDataWan.size - 1
            val x = indexToX(lastIndex)
            val y = jlrToY(jlrDataWan[lastIndex])
            val text = "${formatFixed(jlrDataWan[lastIndex], 2)}万"
            context.fillCircle(x, y, scaleForDensity(3f), CanvasUtil.ShapeOption().apply {
                color = COLOR_HISTORY_ORANGE
            })
            context.fillText(text, x, y - scaleForDensity(12f), CanvasUtil.TextOption().apply {
                color = COLOR_HISTORY_ORANGE
                fontSize = scaleLimitedGear5(9f)
                fontWeight = FontWeight.BOLD
                align = TextAlign.CENTER
            })
        }

        // 长按标记线
        if (isLongPressing && longPressIndex >= 0 && longPressIndex < count) {
            // Marker drawn only for a valid index: a vertical grey line across the plot, plus dots
            // on both series at that x.
            val lx = indexToX(longPressIndex)
            // 垂直灰色线
            context.drawLine(lx, chartTop, lx, height - chartBottom, CanvasUtil.ShapeOption().apply {
                color = theme.midGray
                lineWidth = 0.5f
            })

            // 价格点
            val py = priceToY(priceData[longPressIndex])
            context.fillCircle(lx, py, scaleForDensity(3f), CanvasUtil.ShapeOption().apply {
                color = priceLineColor
            })

            // JLR点
            val jy = jlrToY(jlrDataWan[longPressIndex])
            context.fillCircle(lx, jy, scaleForDensity(3f), CanvasUtil.ShapeOption().apply {
                color = COLOR_HISTORY_ORANGE
            })
        }
    }

    // ========================================================================
    // 长按交互
    // ========================================================================

    fun handleLongPress(x: Float, state: String) {
        // Empty data ignores the gesture completely, so isLongPressing never turns on and no
        // marker appears.
        val displayData = getDisplayData()
        if (displayData.isEmpty()) return

        // x is stored for every state, including the final one that hides the card.
        longPressX = x
        when (state) {
            "start", "move" -> {
                isLongPressing = true
                // Rebuilds drawChart's x geometry from canvasWidth; these widths must stay in step
                // with the ones in drawChart.
                val leftAxisWidth = scaleForDensity(34f)
                val rightAxisWidth = scaleForDensity(42f)
                val chartLeft = leftAxisWidth
                val chartWidth = canvasWidth - leftAxisWidth - rightAxisWidth
                val count = displayData.size
                val stepX = chartWidth / (if (count > 1) (count - 1).toFloat() else 1f)
                // Truncation picks the point at or left of the finger, and the next line clamps
                // the result into range. With chartLeft 34, stepX 56 and x 150: 116 / 56 = 2.07,
                // giving index 2. A touch left of the plot yields 0 or a negative value, which is
                // clamped to 0.
                val index = if (stepX > 0f) ((x - chartLeft) / stepX).toInt() else 0
                longPressIndex = maxOf(0, minOf(index, count - 1))

                val item = displayData[longPressIndex]
                val prec = attr.prec.toIntOrNull() ?: 2
                // Marker date is trimmed the same way as the footer dates, dropping the first five
                // characters only when the string is longer than five.
                markerDate = item.date.let { if (it.length > 5) it.substring(5) else it }
                val jlr = item.mainNetIn.toDoubleOrNull() ?: 0.0
                markerMainNet = formatJLRValue(jlr)
                markerMainNetColor = colorForValue(jlr)
                // Average buy is shown only when attr.insCode is non-empty; otherwise it reverts
                // to "--" in the plain marker text colour.
                if (attr.insCode.isNotEmpty()) {
                    val avgIn = item.avgIn.toDoubleOrNull() ?: 0.0
                    markerAvgIn = formatJLRValue(avgIn)
                    markerAvgInColor = colorForValue(avgIn)
                } else {
                    markerAvgIn = "--"
                    markerAvgInColor = markerTextColor()
                }
                // Close price uses attr.prec decimals, so it matches the left axis labels.
                markerPrice = formatFixed(item.price.toDoubleOrNull() ?: 0.0, prec)
            }
            else -> {
                // Any other state hides the card and clears the index, which also stops drawChart
                // from drawing the marker line.
                isLongPressing = false
                longPressIndex = -1
            }
        }
    }

    // ========================================================================
    // 颜色工具
    // ========================================================================

    private fun axisLabelColor(): Color = theme.color(0xFF999999, 0xFF636366)

    private fun chartGrayLineColor(): Color = theme.color(0xFF676D79, 0xFFC9D0DC)

    internal fun dateLabelColor(): Color = theme.color(0xFF676D79, 0xFF9599A1)

    /**
     * Positive values use theme.priceUp, negative values use priceDown, and zero or NaN fall
     * through to flat.
     */
    internal fun colorForValue(value: Double): Color = when {
        value > 0 -> theme.priceUp
        value < 0 -> theme.priceDown
        else -> theme.flat
    }

    internal fun triangleColor(): Color {
        return theme.color(0xFFEFEFF4, 0xFF141E32)
    }

    internal fun markerBgColor(): Color {
        return theme.color(0xFF181C21, 0xFFF1F3F5)
    }

    internal fun markerTextColor(): Color {
        return theme.color(0xFFFFFFFF, 0xFF000000)
    }

    internal fun titleButtonColor(): Color = theme.color(0xFFEFEFF4, 0xFF141E32)

    // ========================================================================
    // 格式化工具
    // ========================================================================

    internal fun formatJLRValue(valueYuan: Double): String {
        // Converts the value to 万. Whole results print without decimals, so 50000 gives +5万. Other
        // results round to one decimal, so −123456 gives −12.3万. The sign comes from the raw
        // input, and zero prints 0万.
        val valueWan = valueYuan / 10000.0
        val rounded = formatFixed(valueWan, 1)
        return when {
            valueWan == valueWan.toLong().toDouble() -> {
                // 整数: 带符号
                when {
                    valueYuan > 0 -> "+${valueWan.toLong()}万"
                    valueYuan < 0 -> "${valueWan.toLong()}万"
                    else -> "0万"
                }
            }
            valueYuan > 0 -> "+${rounded}万"
            valueYuan < 0 -> "${rounded}万"
            else -> "0万"
        }
    }

    /**
     * Values of 10000万 or more in magnitude switch to 亿 with no decimals, so 26000 gives 3亿.
     * Values from 1 upward show whole 万, and anything under 1 in magnitude reads 0.
     */
    private fun formatRightAxisLabel(valueWan: Double): String {
        val absValue = abs(valueWan)
        return when {
            absValue >= 10000.0 -> {
                val yi = valueWan / 10000.0
                "${formatFixed(yi, 0)}亿"
            }
            absValue >= 1.0 -> "${valueWan.roundToInt()}"
            else -> "0"
        }
    }

    /**
     * Formats by scaling to a long and splitting it at the factor: 3.14159 with 2 decimals becomes
     * 314, printed as 3.14. Because integer loses the sign when it is 0, the sign is added back,
     * so −0.25 prints as −0.25.
     */
    private fun formatFixed(value: Double, decimals: Int): String {
        if (decimals == 0) return value.roundToInt().toString()
        val factor = 10.0.pow(decimals.toDouble())
        val rounded = (value * factor).roundToLong()
        val integer = rounded / factor.toLong()
        val fraction = abs(rounded % factor.toLong())
        // Left-pads the fraction so that, with two decimals, a fraction of 5 prints as 05.
        val fracStr = fraction.toString().padStart(decimals, '0')
        val sign = if (integer == 0L && value < 0) "-" else ""
        return "$sign$integer.$fracStr"
    }
}
