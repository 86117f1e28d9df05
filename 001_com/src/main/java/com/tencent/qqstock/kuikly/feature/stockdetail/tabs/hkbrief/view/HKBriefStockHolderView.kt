/*
 * Shows a stock's shareholder data from attr.gudong as a two-tab table plus a canvas chart of
 * institutional holding ratio against price, with a long-press crosshair. refreshTabList rebuilds
 * currentTabList on load and whenever switchTab changes the tab, after which switchTab fires the
 * matching event callback. drawHoldingChart plots the first seven jgcc entries in reverse order
 * and stores a ChartLayout that drawTouchCrossLine reads, so the crosshair needs one chart pass
 * first. updateTouchModel repeats that slice and padding from chartCanvasWidth to fill touchModel.
 * HKBriefStockHolderViewHolderBody builds the layout from this view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.div
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefInstitutionHoldingItemModel
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.round

/**
 * 股东信息 View
 */
@OptIn(ExperimentalStdlibApi::class)
class HKBriefStockHolderView : QSBaseComposeView<HKBriefStockHolderViewAttr, HKBriefStockHolderViewEvent>() {

    // Tab 索引：0=主要股东持仓，1=股东分布
    internal var selectedTabIndex: Int by observable(0)
    /**
     * Only switchTab assigns this index, and it always rebuilds currentTabList right after, so
     * table and tab stay in step.
     */
    private set

    // 当前 Tab 数据列表（响应式，Tab 切换时自动刷新 UI）
    internal var currentTabList: ObservableList<HolderRowData> by observableList()
    /**
     * Only this class changes the list, and it does so in place through refreshTabList, never by
     * reassigning it.
     */
    private set

    // ========== 长按量价联动 ==========

    /** 长按状态：start / move / end */
    internal var longPressState: String by observable("end")

    /** 长按点 x 坐标（canvas 内坐标） */
    internal var longPressXPos: Float by observable(0f)

    /** 长按时的详情数据 */
    internal var touchModel: HoldingChartTouchModel? by observable(null)

    /** 图表 canvas 宽度（用于计算 x 坐标） */
    internal var chartCanvasWidth: Float by observable(0f)

    /** 上一次 touchEnd 的 x 坐标 */
    internal var lastTouchEndXPos: Float by observable(0f)

    // ========== 颜色方法 ==========

    internal fun proportionFill(): Color = theme.color(0xFF3077EC.toLong(), 0xFF3077EC.toLong())
    internal fun proportionBg(): Color = theme.color(0x1A3077EC.toLong(), 0x263077EC.toLong())
    internal fun orangeColor(): Color = theme.color(0xFFFF7400.toLong(), 0xFFFF7400.toLong())
    internal fun priceLineColor(): Color = theme.color(0xFFC9D0DC.toLong(), 0xFFC9D0DC.toLong())

    override fun createAttr() = HKBriefStockHolderViewAttr()
    override fun createEvent() = HKBriefStockHolderViewEvent()

    /**
     * refreshTabList runs only here and from switchTab, so the table shows attr.gudong as it was
     * at load or at the last tab change.
     */
    override fun viewDidLoad() {
        super.viewDidLoad()
        // 初始化当前 Tab 列表数据
        refreshTabList()
    }

    /**
     * 根据当前 Tab 和 attr 数据刷新 currentTabList
     */
    private fun refreshTabList() {
        // Clearing before the null check means a missing gudong or list leaves an empty table, not
        // the previous tab's rows.
        currentTabList.clear()
        val gudong = attr.gudong ?: return
        // Tab 0 reads gdtj.cggd and takes the ratio from cgbl; every other index reads gdtj.gdfb
        // and takes it from zb. A missing name shows as "--" and a missing ratio as "--%".
        if (selectedTabIndex == 0) {
            // 持仓最大股东（主要股东持仓）：最多取前5条
            gudong.gdtj?.cggd?.list?.take(5)?.forEach { item ->
                currentTabList.add(
                    HolderRowData(
                        name = item.name ?: "--",
                        cgs = formatLargeNumber(item.cgs),
                        zb = (item.cgbl ?: "--") + "%"
                    )
                )
            }
        } else {
            // 股东分布：最多取前7条
            gudong.gdtj?.gdfb?.list?.take(7)?.forEach { item ->
                currentTabList.add(
                    HolderRowData(
                        name = item.name ?: "--",
                        cgs = formatLargeNumber(item.cgs),
                        zb = (item.zb ?: "--") + "%"
                    )
                )
            }
        }
    }

    /**
     * 切换 Tab 并回调对应的点击事件
     * 0 → cggd（主要股东持仓），1 → gdfb（股东分布）
     */
    internal fun switchTab(index: Int) {
        // Selecting the current tab again returns here, so neither the rebuild nor the click
        // callback runs.
        if (selectedTabIndex == index) return
        selectedTabIndex = index
        refreshTabList()
        // 触发对应点击事件
        if (index == 0) {
            event.onCggdClick?.invoke()
        } else {
            event.onGdfbClick?.invoke()
        }
    }

    // ========== 大数字格式化 ==========

    /**
     * 格式化大数字为中文单位
     * 绝对值 ≥1e12 用万亿，≥1e8 用亿，≥1e4 用万
     */
    internal fun formatLargeNumber(value: String?): String {
        // Null or non-numeric input gives "--"; below 10,000 in magnitude the input string comes
        // back unchanged. Example: "12345678" / 1e4 = 1234.5678, cut by formatDecimal2 to
        // "1234.56万".
        if (value == null) return "--"
        val num = value.toDoubleOrNull() ?: return "--"
        val absVal = abs(num)
        return when {
            absVal >= 1e12 -> formatDecimal2(num / 1e12) + "万亿"
            absVal >= 1e8 -> formatDecimal2(num / 1e8) + "亿"
            absVal >= 1e4 -> formatDecimal2(num / 1e4) + "万"
            else -> value
        }
    }

    /**
     * 格式化变化数值（含正负号，智能大单位）
     */
    internal fun formatChangeValue(value: String?, unit: String): String {
        if (value == null) return "(--$unit)"
        val num = value.toDoubleOrNull() ?: return "(--$unit)"
        val absVal = abs(num)
        // Only values above zero get a "+"; negatives keep their own minus. Example: "-25000" with
        // unit "股" gives -2.5, formatted "-2.50", so the result is "(-2.50万股)".
        val isPositive = num > 0
        val sign = if (isPositive) "+" else ""
        val bigStr = when {
            absVal >= 1e12 -> sign + formatDecimal2(num / 1e12) + "万亿"
            absVal >= 1e8 -> sign + formatDecimal2(num / 1e8) + "亿"
            absVal >= 1e4 -> sign + formatDecimal2(num / 1e4) + "万"
            // Below 10,000 the input string is kept as written, e.g. "12" becomes "+12" and "0"
            // stays "0".
            isPositive -> "+$value"
            else -> value
        }
        return "($bigStr$unit)"
    }

    /**
     * 将数字截断保留两位小数，不足两位时补零
     */
    private fun formatDecimal2(value: Double): String {
        // 直接截断到两位小数
        // 例如: 5.12 -> "5.12", 5.129 -> "5.12", 5.1 -> "5.10"
        // A product just below a whole hundredth (1.13 * 100 = 112.999...) takes the next one.
        val raw = (value * 100).toLong()
        // next is one hundredth further from zero and wins only if it does not pass value in
        // magnitude: for 1.13, raw is 112, next is 113 and 1.13 <= 1.13, so 1.13 is kept.
        val next = if (value < 0) raw - 1 else raw + 1
        val truncated = (if (abs(next / 100.0) <= abs(value)) next else raw) / 100.0
        // The text is padded or cut to exactly two decimals, e.g. 5.1 prints as "5.1" and becomes
        // "5.10".
        val str = truncated.toString()
        val dotIndex = str.indexOf('.')
        if (dotIndex == -1) return "$str.00"
        val decimals = str.length - dotIndex - 1
        return when {
            decimals >= 2 -> str.substring(0, dotIndex + 3)
            decimals == 1 -> "${str}0"
            else -> "${str}00"
        }
    }

    /**
     * 获取最新一期的机构持仓数据
     */
    internal fun getLatestJgccItem(): HKBriefInstitutionHoldingItemModel? {
        // The first entry is the one drawHoldingChart reverses to the rightmost point of the
        // chart.
        return attr.gudong?.jgcc?.list?.firstOrNull()
    }

    // ========== 数据检查 ==========

    internal fun hasJgcc(): Boolean = !attr.gudong?.jgcc?.list.isNullOrEmpty()

    internal fun hasCggd(): Boolean = !attr.gudong?.gdtj?.cggd?.list.isNullOrEmpty()

    internal fun hasGdfb(): Boolean = !attr.gudong?.gdtj?.gdfb?.list.isNullOrEmpty()

    /** 机构持仓中是否有任意一期带股价 */
    internal fun hasPriceData(): Boolean =
        attr.gudong?.jgcc?.list?.any { !it.price.isNullOrEmpty() } ?: false

    // ========== 持仓占比+股价图表 ==========

    /** 持仓占比+股价复合折线图的布局信息（供触摸交叉线绘制使用） */
    private var chartLayout: ChartLayout? = null

    /**
     * Snapshot of the last drawHoldingChart pass (plotted periods, axis bounds, paddings and plot
     * size) so drawTouchCrossLine maps indexes and prices to the same pixels without re-reading
     * attr.
     */
    private class ChartLayout(
        val data: List<HKBriefInstitutionHoldingItemModel>,
        val cgblValues: List<Float>,
        val priceValues: List<Float>,
        val cgblMin: Float,
        val cgblMax: Float,
        val priceMin: Float,
        val priceMax: Float,
        val hasPriceData: Boolean,
        val padL: Float,
        val padR: Float,
        val padT: Float,
        val padB: Float,
        val chartW: Float,
        val chartH: Float
    ) {
        /** 为指定 index 计算 x 坐标 */
        fun xForIndex(index: Int): Float {
            // One period sits at the plot centre; otherwise points spread evenly from padL to padL
            // + chartW, e.g. seven periods over chartW 300 fall 50 apart.
            return if (data.size == 1) {
                padL + chartW / 2
            } else {
                padL + index.toFloat() / (data.size - 1) * chartW
            }
        }

        /** 为持仓占比计算 y 坐标 */
        fun yForCgbl(value: Float): Float {
            val range = cgblMax - cgblMin
            // cgblMax maps to the top (padT) and cgblMin to the bottom (padT + chartH); a zero
            // range draws at mid-height instead of dividing by zero. Example: bounds 8..12, chartH
            // 100, value 11 gives padT + 25.
            return if (range == 0f) {
                padT + chartH / 2
            } else {
                padT + ((cgblMax - value) / range) * chartH
            }
        }

        /** 为股价计算 y 坐标 */
        fun yForPrice(value: Float): Float {
            // Same mapping as yForCgbl but on the price bounds, so both lines fill the same height
            // on separate scales.
            val range = priceMax - priceMin
            return if (range == 0f) {
                padT + chartH / 2
            } else {
                padT + ((priceMax - value) / range) * chartH
            }
        }
    }

    /**
     * 绘制持仓占比+股价复合折线图（左Y轴=持仓占比%，右Y轴=股价）
     * 橙色折线=持仓占比，另一条折线=股价
     */
    internal fun drawHoldingChart(ctx: CanvasContext, width: Float, height: Float) {
        // Any missing or empty input returns before chartLayout is assigned, so the crosshair
        // keeps using whatever layout an earlier pass stored, if any.
        val gudong = attr.gudong ?: return
        val jgcc = gudong.jgcc ?: return
        val allList = jgcc.list ?: return
        val count = min(7, allList.size)
        if (count < 1) return

        // The first seven list entries are reversed so the first entry is drawn rightmost;
        // updateTouchModel slices the list the same way so its indexes match.
        val data = allList.take(count).reversed()
        // Missing or unparseable holding ratios plot at 0 and count toward min/max, which can stretch
        // the axis down to 0. Missing or unparseable prices are left out of the price line and range.
        val cgblValues = data.map { it.cgbl?.toFloatOrNull() ?: 0f }
        // NaN marks a missing or unparseable price; the price line and its dots skip it.
        val priceValues = data.map { it.price?.toFloatOrNull() ?: Float.NaN }
        // This checks for non-empty strings, so prices that all fail to parse still show the right
        // axis while knownPrices is empty and the raw bounds fall back to 0.
        val hasPriceData = data.any { !it.price.isNullOrEmpty() }

        val rawCgblMin = cgblValues.min()
        val rawCgblMax = cgblValues.max()
        val knownPrices = priceValues.filter { !it.isNaN() }
        val rawPriceMin = knownPrices.minOrNull() ?: 0f
        val rawPriceMax = knownPrices.maxOrNull() ?: 0f

        // 纵轴范围：上下各留 1/8 余量；数据全部相同时上下各扩 2
        val cgblMin: Float
        val cgblMax: Float
        // Examples: raw 10..18 gives a margin of 1 and bounds 9..19; equal values 5 and 5 give
        // 3..7; all zeros give -2..2.
        if (rawCgblMin == rawCgblMax && rawCgblMin == 0f) { cgblMin = -2f; cgblMax = 2f }
        else if (rawCgblMin == rawCgblMax) { cgblMin = rawCgblMin - 2f; cgblMax = rawCgblMax + 2f }
        else {
            val p = abs(rawCgblMax - rawCgblMin) / 8f
            cgblMin = rawCgblMin - p; cgblMax = rawCgblMax + p
        }
        val priceMin: Float
        val priceMax: Float
        if (rawPriceMin == rawPriceMax && rawPriceMin == 0f) { priceMin = -2f; priceMax = 2f }
        else if (rawPriceMin == rawPriceMax) { priceMin = rawPriceMin - 2f; priceMax = rawPriceMax + 2f }
        else {
            val p = abs(rawPriceMax - rawPriceMin) / 8f
            priceMin = rawPriceMin - p; priceMax = rawPriceMax + p
        }

        // padL and padR must stay equal to the 20f pair in updateTouchModel, which derives chartW
        // from chartCanvasWidth to turn a touch into an index.
        val padL = 20f
        val padR = 20f
        val padT = 0f
        val padB = 24f
        // The bottom 24 units are left for the date labels; points are inset 20 from each side.
        val chartW = width - padL - padR
        val chartH = height - padT - padB
        val gridCount = 4
        val gridStepY = chartH / gridCount

        val lineWidth = 1.5f
        val pointR = 3f
        val orange = orangeColor()
        val blue = priceLineColor()

        // 设置布局信息（供触摸事件使用）
        chartLayout = ChartLayout(data, cgblValues, priceValues, cgblMin, cgblMax, priceMin, priceMax, hasPriceData, padL, padR, padT, padB, chartW, chartH)

        // 绘制框线和网格横线
        ctx.strokeStyle(theme.separator)
        ctx.lineWidth(0.5f)
        ctx.beginPath()
        ctx.moveTo(0f, padT)
        ctx.lineTo(0f, padT + chartH)
        ctx.lineTo(width, padT + chartH)
        ctx.lineTo(width, padT)
        ctx.lineTo(0f, padT)
        ctx.stroke()
        // With gridCount 4 only the three inner lines are drawn here; the bottom and top lines are
        // frame edges.
        for (gi in 1 until gridCount) {
            val y = padT + chartH - gridStepY * gi
            ctx.beginPath(); ctx.moveTo(0f, y); ctx.lineTo(width, y); ctx.stroke()
        }

        // 竖向虚线：宽度六等分，在第 2、5 等分点处绘制
        val colW = (width - 5f) / 6
        val dashX1 = 2 * colW + 2.5f
        val dashX2 = 2.5f + colW * 5
        ctx.setLineDash(listOf(4f, 2f))
        ctx.beginPath(); ctx.moveTo(dashX1, 0f); ctx.lineTo(dashX1, padT + chartH); ctx.stroke()
        ctx.beginPath(); ctx.moveTo(dashX2, 0f); ctx.lineTo(dashX2, padT + chartH); ctx.stroke()
        // Clearing the dash pattern keeps later strokes on this context solid.
        ctx.setLineDash(emptyList())

        // 绘制左Y轴（持仓占比%）与右Y轴（股价，仅有股价数据时）
        val fontSize = scaleForDensity(9f)
        ctx.font(fontSize)
        val metrics = CanvasUtil.measureFontMetrics(ctx, fontSize)
        ctx.fillStyle(theme.lightGray)
        for (gi in 0..gridCount) {
            val y = padT + chartH - gridStepY * gi
            // 底部刻度文字在线上方，顶部刻度文字在线下方，其余居中
            val baselineY = when (gi) {
                0 -> metrics.bottomBaselineY(y)
                gridCount -> metrics.topBaselineY(y)
                else -> metrics.centerBaselineY(y)
            }
            // Labels run from the bottom bound at gi 0 to the top bound at gi 4, e.g. bounds 9..19
            // read 9.00%, 11.50%, 14.00%, 16.50%, 19.00%.
            val valY = cgblMin + (cgblMax - cgblMin) * gi / gridCount
            ctx.textAlign(TextAlign.LEFT)
            ctx.fillText("${formatDecimal2(valY.toDouble())}%", 2f, baselineY)
            if (hasPriceData) {
                ctx.textAlign(TextAlign.RIGHT)
                ctx.fillText(formatDecimal3(priceMin + (priceMax - priceMin) * gi / gridCount), width - 2f, baselineY)
            }
        }

        val layout = chartLayout!!

        // 绘制股价折线（先画，位于底层）
        if (hasPriceData) {
            ctx.strokeStyle(blue)
            ctx.lineWidth(lineWidth)
            ctx.beginPath()
            // penDown breaks the path at each missing price, so the next known price starts a new
            // segment with moveTo rather than bridging the gap.
            var penDown = false
            data.forEachIndexed { index, _ ->
                if (priceValues[index].isNaN()) { penDown = false; return@forEachIndexed }
                val x = layout.xForIndex(index)
                val y = layout.yForPrice(priceValues[index])
                if (!penDown) ctx.moveTo(x, y) else ctx.lineTo(x, y)
                penDown = true
            }
            ctx.stroke()
            // 绘制股价数据点圆圈
            data.forEachIndexed { index, _ ->
                if (priceValues[index].isNaN()) return@forEachIndexed
                ctx.fillStyle(blue)
                ctx.beginPath()
                ctx.arc(layout.xForIndex(index), layout.yForPrice(priceValues[index]), pointR, 0f, PI.toFloat() * 2f, false)
                ctx.fill()
            }
        }

        // 绘制持仓占比折线（橙色，后画置顶）
        ctx.strokeStyle(orange)
        ctx.lineWidth(lineWidth)
        ctx.beginPath()
        data.forEachIndexed { index, _ ->
            val x = layout.xForIndex(index)
            val y = layout.yForCgbl(cgblValues[index])
            if (index == 0) ctx.moveTo(x, y) else ctx.lineTo(x, y)
        }
        ctx.stroke()
        // 绘制持仓占比数据点圆圈
        data.forEachIndexed { index, _ ->
            ctx.fillStyle(orange)
            ctx.beginPath()
            ctx.arc(layout.xForIndex(index), layout.yForCgbl(cgblValues[index]), pointR, 0f, PI.toFloat() * 2f, false)
            ctx.fill()
        }

        // 绘制X轴刻度
        val axisFontSize = scaleForDensity(9f)
        ctx.font(axisFontSize)
        ctx.fillStyle(theme.lightGray)
        val xAxisY = CanvasUtil.measureFontMetrics(ctx, axisFontSize).centerBaselineY(padT + chartH + 6f + 9f)
        for (i in data.indices) {
            val date = data[i].period ?: "--"
            // The first and last dates are aligned to the canvas edges so their text stays inside;
            // middle dates and a lone date centre on their points.
            if (data.size == 1) {
                ctx.textAlign(TextAlign.CENTER); ctx.fillText(date, layout.xForIndex(0), xAxisY)
            } else if (i == 0) {
                ctx.textAlign(TextAlign.LEFT); ctx.fillText(date, 0f, xAxisY)
            } else if (i == data.size - 1) {
                ctx.textAlign(TextAlign.RIGHT); ctx.fillText(date, width, xAxisY)
            } else {
                ctx.textAlign(TextAlign.CENTER); ctx.fillText(date, layout.xForIndex(i), xAxisY)
            }
        }
    }

    /**
     * 绘制触摸交叉线（长按量价联动）
     */
    internal fun drawTouchCrossLine(ctx: CanvasContext, width: Float, height: Float) {
        // Draws nothing until drawHoldingChart has stored a layout.
        val layout = chartLayout ?: return
        val data = layout.data
        if (data.isEmpty()) return
        val padL = layout.padL
        val chartW = layout.chartW

        // 根据 x 坐标算 pickIndex
        val clampedX = longPressXPos.coerceIn(padL, padL + chartW)
        val pickIndex = if (data.size == 1) 0
        else ((clampedX - padL) / chartW * (data.size - 1)).roundToInt().coerceIn(0, data.size - 1)
        // The vertical line snaps to the picked period's point, not to the raw touch x.
        val pickedX = layout.xForIndex(pickIndex)

        // 垂直交叉线
        ctx.strokeStyle(theme.heavyGray)
        ctx.lineWidth(0.5f)
        ctx.beginPath()
        ctx.moveTo(pickedX, 0f)
        ctx.lineTo(pickedX, height)
        ctx.stroke()

        // 股价水平线
        if (layout.hasPriceData && !layout.priceValues[pickIndex].isNaN()) {
            val pickedPriceY = layout.yForPrice(layout.priceValues[pickIndex])
            ctx.beginPath()
            ctx.moveTo(0f, pickedPriceY)
            ctx.lineTo(width, pickedPriceY)
            ctx.stroke()
        }
    }

    /**
     * 根据触摸的 x 坐标更新 touchModel
     * pickIndex = round((xpos - padL) / chartW × (dataSize - 1))
     */
    internal fun updateTouchModel(touchX: Float) {
        // Rebuilds the same seven-entry reversed slice as drawHoldingChart instead of reading
        // chartLayout, so it depends on chartCanvasWidth being set; with width still 0, chartW is
        // -40 and the call returns.
        val gudong = attr.gudong ?: return
        val jgcc = gudong.jgcc ?: return
        val allList = jgcc.list ?: return
        val count = min(7, allList.size)
        if (count < 1) return
        val data = allList.take(count).reversed()

        val padL = 20f
        val padR = 20f
        val chartW = chartCanvasWidth - padL - padR
        if (chartW <= 0) return

        val clampedX = touchX.coerceIn(padL, padL + chartW)
        val pickIndex = if (data.size == 1) 0
        else ((clampedX - padL) / chartW * (data.size - 1)).roundToInt().coerceIn(0, data.size - 1)

        val item = data[pickIndex]
        // Fields are written into the existing touchModel; while touchModel is null nothing is
        // updated.
        touchModel?.apply {
            period = item.period ?: "--"
            jgs = item.jgs?.ifEmpty { "--" } ?: "--"
            cgbl = if (item.cgbl.isNullOrEmpty()) "--" else "${item.cgbl}%"
            // 股价为空时显示 "--"
            price = item.price?.ifEmpty { "--" } ?: "--"

            // 计算股价变化颜色：涨跌按主题色，平或无数据为灰
            priceColor = if (pickIndex == 0 || item.price.isNullOrEmpty()) {
                theme.lightGray
            } else {
                val prevItem = data[pickIndex - 1]
                val prevPrice = prevItem.price
                if (prevPrice.isNullOrEmpty()) {
                    theme.lightGray
                } else {
                    val curPriceVal = item.price?.toDoubleOrNull() ?: 0.0
                    val prevPriceVal = prevPrice.toDoubleOrNull() ?: 0.0
                    val priceDiff = curPriceVal - prevPriceVal
                    getChangeColor(priceDiff)
                }
            }
        }
    }

    /**
     * 根据涨跌值获取颜色
     */
    internal fun getChangeColor(value: Double): Color {
        // An exactly zero change falls through to lightGray.
        return when {
            value > 0 -> theme.priceUp
            value < 0 -> theme.priceDown
            else -> theme.lightGray
        }
    }

    /** 四舍六入五成双取整（rint） */
    private fun Float.roundToInt(): Int = round(this).toInt()

    private fun formatDecimal1(value: Float): String {
        return formatDecimal2(value.toDouble())
    }

    /**
     * Same truncation scheme as formatDecimal2 at thousandths, used for right-axis price labels,
     * e.g. 2.5 gives "2.500".
     */
    private fun formatDecimal3(value: Float): String {
        // 截断到三位小数（股价精度更高）
        val raw = (value * 1000).toLong()
        val next = if (value < 0) raw - 1 else raw + 1
        val str = ((if (abs(next / 1000.0) <= abs(value)) next else raw) / 1000.0).toString()
        val dotIndex = str.indexOf('.')
        if (dotIndex == -1) return "$str.000"
        val decimals = str.length - dotIndex - 1
        return when {
            decimals >= 3 -> str.substring(0, dotIndex + 4)
            decimals == 2 -> "${str}0"
            decimals == 1 -> "${str}00"
            else -> "${str}000"
        }
    }

    override fun body(): ViewContainer<*, *>.() -> Unit {
        return {
            div {
                holderBody()
            }
        }
    }

    /** The body's sections, joined from the pieces beside the view (HKBriefStockHolderViewHolderBody). */
    private fun DivView.holderBody() {
        // A new HKBriefStockHolderViewHolderBody is built with this view on every call and applied
        // to the wrapping div.
        HKBriefStockHolderViewHolderBody(this@HKBriefStockHolderView).invoke(this)
    }
}
