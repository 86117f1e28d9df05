/*
 * Draws two canvas charts from the rating overview held in attr.rateOverview. The first is a set
 * of stacked bars for up to six jgpj entries. The second shows mbj values and kline prices as
 * lines over a six-column grid. body builds a column with two child views that each receive this
 * view. The two draw methods take a CanvasContext with its width and height, and return early when
 * their data is missing. Vertical positions scale from a 300-high layout, bar and month x
 * positions from a 375-wide one, and every text size passes through scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.DeclarativeBaseView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefGJGroupModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefMBJItemModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefRateOverviewItemModel
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefStockGJItemModel
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillRect
import kotlin.math.abs

class HKBriefRateOverviewView : QSBaseComposeView<HKBriefRateOverviewViewAttr, HKBriefRateOverviewViewEvent>() {

    /**
     * Supplies the attr object whose rateOverview both draw methods read on every call.
     */
    override fun createAttr(): HKBriefRateOverviewViewAttr {
        return HKBriefRateOverviewViewAttr()
    }

    override fun createEvent(): HKBriefRateOverviewViewEvent {
        return HKBriefRateOverviewViewEvent()
    }

    /**
     * Each colour getter passes two ARGB values to theme.color. The three bar colours fill the
     * zengchi, chiyou and jianchi segments, from top to bottom.
     */
    internal fun getFirstBarColor(): Color = theme.color(0xFFD0514E, 0xFFC13F3B)

    internal fun getSecondBarColor(): Color = theme.color(0xFFE0BE52, 0xFFC9AA47)

    internal fun getThirdBarColor(): Color = theme.color(0xFF2DA363, 0xFF189B53)

    internal fun getKlineColor(): Color = theme.color(0xFF3D76B8, 0xFF3D76B8)

    internal fun getMbjLineColor(): Color = theme.color(0xFF9EA7B2, 0xFF9EA7B2)

    internal fun getLabelColor(): Color = theme.color(0xFF879198, 0xFF879198)

    internal fun getGridLineColor(): Color = theme.color(0xFFBDCAD8, 0xFF1E2A38)

    internal fun getAccentColor(): Color = theme.color(0xFF2E6BB1, 0xFF3D76B8)

    internal fun getCountTextColor(): Color = theme.color(0xFF101419, 0xFFE2E8EE)

    internal fun getAltLineColor(): Color = theme.color(0xFF0C0D0F, 0xFFF7FBFF)

    override fun body(): ViewBuilder {
        // Captures the view itself, because inside the builder lambdas below `this` refers to the
        // receiver being built.
        val ctx = this
        return {
            View {
                attr {
                    flexDirectionColumn()
                    backgroundColor(ctx.theme.contentLayer)
                }
                // The two charts of the pieces beside the view: the ratings by month
                // (drawRatingBars) and the price history with the target prices (drawHistoryTrend).
                View(ChartSection(ctx))
                View(ChartBlock(ctx))
            }
        }
    }

    /**
     * Draws the title, then one column per entry: a count text, three stacked segments sharing
     * 160/300 of viewHeight by their share of the entry's sum, percent labels and a month label.
     * Draws nothing when rateOverview or jgpj is null or empty.
     */
    fun drawRatingBars(ctx: CanvasContext, viewWidth: Float, viewHeight: Float) {
        val rateOverview = attr.rateOverview
        if (rateOverview == null) {
            return
        }
        val jgpjRaw: List<HKBriefRateOverviewItemModel> = rateOverview.jgpj ?: return
        if (jgpjRaw.isNullOrEmpty()) {
            return
        }
        // Only six slots have x positions. With a 375 width, slot 5 starts at 295 and ends at 330,
        // so only the last six entries are kept.
        val jgpj: List<HKBriefRateOverviewItemModel> =
            if (jgpjRaw.size > 6) jgpjRaw.takeLast(6) else jgpjRaw

        // 标题
        val decl: DeclarativeBaseView<HKBriefRateOverviewViewAttr, HKBriefRateOverviewViewEvent> = this
        val qsTitleSize = decl.scaleLimitedGear5(14f)
        ctx.font(qsTitleSize)
        val qsTitleMetrics = CanvasUtil.measureFontMetrics(ctx, qsTitleSize)
        ctx.fillStyle(theme.heavyGray)
        ctx.textAlign(TextAlign.LEFT)
        ctx.fillText("机构评级", 15f, qsTitleMetrics.topBaselineY(12f * viewHeight / 300f))

        // 柱状图区域 300px → viewHeight
        val barStartY: Float = 80f * viewHeight / 300f
        val barHeight: Float = 160f * viewHeight / 300f
        val barY: Float = 250f * viewHeight / 300f

        // 字体预计算
        val qsBarLabelSize = decl.scaleLimitedGear5(14f)
        val qsPercentSize = decl.scaleLimitedGear5(10f)
        ctx.font(qsPercentSize)
        val qsPercentMetrics = CanvasUtil.measureFontMetrics(ctx, qsPercentSize)
        val qsMonthSize = decl.scaleLimitedGear5(11f)
        ctx.font(qsMonthSize)
        val qsMonthMetrics = CanvasUtil.measureFontMetrics(ctx, qsMonthSize)

        for (i in jgpj.indices) {
            val jgpjItem = jgpj[i]
            // A null or unparseable count is treated as 0, so it adds nothing to the total or the
            // bar.
            val zengchi: Double = jgpjItem.zengchi?.toDoubleOrNull() ?: 0.0
            val jianchi: Double = jgpjItem.jianchi?.toDoubleOrNull() ?: 0.0
            val chiyou: Double = jgpjItem.chiyou?.toDoubleOrNull() ?: 0.0
            val total: Double = zengchi + jianchi + chiyou

            // Skipping avoids dividing by zero. The slot stays blank, and later bars keep their x
            // from index i rather than shifting left.
            if (total == 0.0) {
                continue
            }

            val zengchiPercent: Double = zengchi / total
            val chiyouPercent: Double = chiyou / total
            val jianchiPercent: Double = jianchi / total

            // At viewWidth 375, slot i starts at 45 + 50i and is 35 wide, which leaves 15 between
            // bars.
            val barX: Float = (45f + i * 50f) * viewWidth / 375f
            val barWidth: Float = 35f * viewWidth / 375f

            // 机构家数文字
            val jgsText: String = jgpjItem.jgs ?: "0"
            ctx.font(qsBarLabelSize)
            ctx.fillStyle(getCountTextColor())
            ctx.textAlign(TextAlign.CENTER)
            // The font is qsBarLabelSize but the baseline uses qsTitleMetrics. Both come from
            // scaleLimitedGear5(14f), so the metrics match.
            ctx.fillText("${jgsText}家", barX + barWidth / 2f, qsTitleMetrics.topBaselineY(50f * viewHeight / 300f))

            // 增持柱
            val zengchiHeight: Float = (barHeight * zengchiPercent).toFloat()
            ctx.fillStyle(getFirstBarColor())
            ctx.fillRect(barX, barStartY, barWidth, zengchiHeight)

            // 增持占比（固定白色），≥5%才显示
            val zengchiPercentInt = (zengchiPercent * 100).toInt()
            if (zengchiPercentInt >= 5) {
                val zengchiPercentText = "$zengchiPercentInt%"
                ctx.font(qsPercentSize)
                ctx.fillStyle(Color.WHITE)
                ctx.textAlign(TextAlign.CENTER)
                // On the 300 scale this is the segment's middle minus 7. For share 0.6 the middle
                // is 128 and the label y is 121.
                val zengchiTextHeight = zengchiPercent.toFloat() * 80f + 73f
                val spacingYZengchi = qsPercentMetrics.topBaselineY(zengchiTextHeight * viewHeight / 300f)
                ctx.fillText(zengchiPercentText, barX + barWidth / 2f, spacingYZengchi)
            }

            // 持有柱
            val chiyouHeight: Float = (barHeight * chiyouPercent).toFloat()
            ctx.fillStyle(getSecondBarColor())
            ctx.fillRect(barX, barStartY + zengchiHeight, barWidth, chiyouHeight)

            // 持有占比（固定白色），≥5%才显示
            val chiyouPercentInt = (chiyouPercent * 100).toInt()
            if (chiyouPercentInt >= 5) {
                val chiyouPercentText = "$chiyouPercentInt%"
                ctx.font(qsPercentSize)
                ctx.fillStyle(Color.WHITE)
                ctx.textAlign(TextAlign.CENTER)
                // Same rule one segment down. For shares 0.6 and 0.3 the middle is 80 + 96 + 24 =
                // 200, and this gives 193.
                val chiyouTextHeight = zengchiPercent.toFloat() * 160f + 73f + chiyouPercent.toFloat() * 80f
                val spacingYChiyou = qsPercentMetrics.topBaselineY(chiyouTextHeight * viewHeight / 300f)
                ctx.fillText(chiyouPercentText, barX + barWidth / 2f, spacingYChiyou)
            }

            // 减持柱
            val jianchiHeight: Float = (barHeight * jianchiPercent).toFloat()
            ctx.fillStyle(getThirdBarColor())
            ctx.fillRect(barX, barStartY + zengchiHeight + chiyouHeight, barWidth, jianchiHeight)

            // 减持占比（固定白色），≥5%才显示
            val jianchiPercentInt = (jianchiPercent * 100).toInt()
            if (jianchiPercentInt >= 5) {
                val jianchiPercentText = "$jianchiPercentInt%"
                ctx.font(qsPercentSize)
                ctx.fillStyle(Color.WHITE)
                ctx.textAlign(TextAlign.CENTER)
                // For shares 0.6, 0.3 and 0.1 the middle is 232, and this gives 225.
                val jianchiTextHeight = zengchiPercent.toFloat() * 160f + 73f + chiyouPercent.toFloat() * 160f +
                    jianchiPercent.toFloat() * 80f
                val spacingYJianchi = qsPercentMetrics.topBaselineY(jianchiTextHeight * viewHeight / 300f)
                ctx.fillText(jianchiPercentText, barX + barWidth / 2f, spacingYJianchi)
            }

            // 月份
            var jgpjDate: String = jgpjItem.date ?: ""
            if (jgpjDate.length >= 7) {
                jgpjDate = jgpjDate.substring(5, 7) + "月"
            }

            ctx.font(qsMonthSize)
            ctx.fillStyle(getLabelColor())
            ctx.textAlign(TextAlign.CENTER)
            ctx.fillText(jgpjDate, barX + barWidth / 2f, qsMonthMetrics.topBaselineY(barY))
        }
    }


    /**
     * Draws the title and grid, then the mbj line and the kline line on one shared y scale, a
     * boxed label at the last kline point, and month labels taken from mbj. It returns early,
     * keeping what is already drawn, when no value parses or the y range collapses.
     */
    fun drawHistoryTrend(ctx: CanvasContext, viewWidth: Float, viewHeight: Float) {
        val rateOverview = attr.rateOverview ?: return
        val mbjList: List<HKBriefMBJItemModel> = rateOverview.mbj ?: emptyList()
        val klineList: List<HKBriefGJGroupModel> = rateOverview.kline ?: emptyList()
        // Returns only when both lists are empty; either list alone is still drawn.
        if (mbjList.isNullOrEmpty() && klineList.isNullOrEmpty()) {
            return
        }

        // 标题
        val decl: DeclarativeBaseView<HKBriefRateOverviewViewAttr, HKBriefRateOverviewViewEvent> = this
        val qsTrendTitleSize = decl.scaleLimitedGear5(14f)
        ctx.font(qsTrendTitleSize)
        val qsTrendTitleMetrics = CanvasUtil.measureFontMetrics(ctx, qsTrendTitleSize)
        ctx.fillStyle(theme.heavyGray)
        ctx.textAlign(TextAlign.LEFT)
        ctx.fillText("历史走势对比", 20f, qsTrendTitleMetrics.topBaselineY(10f * viewHeight / 300f))

        // 图表尺寸 300px → viewHeight
        val chartLeft = 16f
        val chartWidth = viewWidth - 32f
        val chartTop = 50f * viewHeight / 300f
        val chartHeight = 180f * viewHeight / 300f

        // 背景网格
        ctx.strokeStyle(getGridLineColor())
        ctx.lineWidth(0.5f)
        // Seven vertical lines make six columns, and each mbj index or kline group takes one
        // column. Five horizontal lines make four rows.
        for (i in 0..6) {
            val lineX = chartLeft + chartWidth * i / 6f
            ctx.beginPath()
            ctx.moveTo(lineX, chartTop)
            ctx.lineTo(lineX, chartTop + chartHeight)
            ctx.stroke()
        }
        for (i in 0..4) {
            val y: Float = chartTop + chartHeight * i / 4f
            ctx.beginPath()
            ctx.moveTo(chartLeft, y)
            ctx.lineTo(chartLeft + chartWidth, y)
            ctx.stroke()
        }

        // 计算范围（MBJ + K线）
        var maxMbj = Double.MIN_VALUE
        var minMbj = Double.MAX_VALUE
        for (mbjItem in mbjList) {
            val mbjVal: Double = mbjItem.mbj?.toDoubleOrNull() ?: continue
            if (mbjVal > maxMbj) maxMbj = mbjVal
            if (mbjVal < minMbj) minMbj = mbjVal
        }
        for (klineGroup in klineList) {
            for (gjItem in klineGroup.gj ?: emptyList()) {
                val price: Double = gjItem.price?.toDoubleOrNull() ?: continue
                if (price > maxMbj) maxMbj = price
                if (price < minMbj) minMbj = price
            }
        }
        if (maxMbj == Double.MIN_VALUE || minMbj == Double.MAX_VALUE) {
            return
        }

        val range: Double = maxMbj - minMbj
        // Both ends are padded by range/18. Example: min 90 and max 108 give range 18, top 109,
        // bottom 89, mid 99 and displayRange 20.
        val areaTop: Double = maxMbj + range * 5.0 / 90.0
        // When min*19 is not above max, the axis starts at 0. Example: min 5 and max 100 give a
        // bottom of 0.
        val areaBottom: Double = if (minMbj * 19.0 > maxMbj) minMbj - range / 18.0 else 0.0
        val displayMax: Double = areaTop
        val displayMin: Double = areaBottom
        val displayMid: Double = (displayMax + displayMin) / 2.0
        val displayRange: Double = displayMax - displayMin

        // All-equal positive values give a top equal to max and a bottom equal to min, so
        // displayRange is 0. The method then stops after the grid, without labels or lines, which
        // also avoids dividing by zero.
        if (displayRange <= 1e-5) {
            return
        }

        // Y轴刻度标签
        val qsYAxisSize = decl.scaleLimitedGear5(10f)
        ctx.font(qsYAxisSize)
        val qsYAxisMetrics = CanvasUtil.measureFontMetrics(ctx, qsYAxisSize)
        ctx.fillStyle(getLabelColor())
        ctx.textAlign(TextAlign.LEFT)
        // The three labels sit at 5, 85 and 165 of the chart's 180 units.
        ctx.fillText(formatTwoDecimals(displayMax), chartLeft + 4f, qsYAxisMetrics.topBaselineY(chartTop + chartHeight * 5f / 180f))
        ctx.fillText(formatTwoDecimals(displayMid), chartLeft + 4f, qsYAxisMetrics.topBaselineY(chartTop + chartHeight * 85f / 180f))
        ctx.fillText(formatTwoDecimals(displayMin), chartLeft + 4f, qsYAxisMetrics.topBaselineY(chartTop + chartHeight * 165f / 180f))

        // MBJ折线
        if (!mbjList.isNullOrEmpty()) {
            ctx.strokeStyle(getMbjLineColor())
            ctx.lineWidth(1f)
            ctx.beginPath()

            var mbjStarted = false
            for (i in mbjList.indices) {
                // A skipped item leaves its column empty, and the path joins its neighbours
                // straight across.
                val mbjVal: Double = mbjList[i].mbj?.toDoubleOrNull() ?: continue
                // Maps displayMax to chartTop and displayMin to the chart bottom. In the example
                // above, 99 lands at the middle.
                val py: Float = (chartTop + chartHeight * (displayMax - mbjVal) / displayRange).toFloat()
                // Index i sits at the left edge of column i. Indexes 6 and above are clamped to
                // the right edge.
                val px: Float = minOf(chartLeft + chartWidth * i / 6f, chartLeft + chartWidth)
                if (!mbjStarted) {
                    ctx.moveTo(px, py)
                    mbjStarted = true
                } else {
                    ctx.lineTo(px, py)
                }
            }
            if (mbjStarted) {
                // 最后一个点延伸到右边
                val lastPx: Float = minOf(chartLeft + chartWidth * mbjList.size / 6f, chartLeft + chartWidth)
                val lastMbjVal: Double? = mbjList.lastOrNull()?.mbj?.toDoubleOrNull()
                if (lastMbjVal != null) {
                    val lastMbjY: Float = (chartTop + chartHeight * (displayMax - lastMbjVal) / displayRange).toFloat()
                    ctx.lineTo(lastPx, lastMbjY)
                }
            }
            ctx.stroke()
        }

        // K线（折线替代，连接所有原始采样点）
        if (!klineList.isNullOrEmpty()) {
            ctx.strokeStyle(getKlineColor())
            ctx.lineWidth(1f)
            ctx.beginPath()

            var firstKlinePoint = true
            // 记录最后一个点及其前一个点，用于标签定位
            var lastKlinePx = 0f
            var lastKlinePy = 0f
            var secondLastKlinePy = 0f  // 前一个点的y值，用于判断涨跌
            var lastKlineVal: Double? = null
            // Group hi fills column hi, and its points spread by gi/size of the column width.
            // Example: chartWidth 343 gives columns about 57.17 wide, so four points step about
            // 14.29 apart from the column start.
            for (hi in klineList.indices) {
                val group: HKBriefGJGroupModel = klineList[hi]
                val gjItems: List<HKBriefStockGJItemModel> = group.gj ?: emptyList()

                for (gi in gjItems.indices) {
                    val gjItem: HKBriefStockGJItemModel = gjItems[gi]
                    val price: Double = gjItem.price?.toDoubleOrNull() ?: continue
                    val xStart: Float = chartLeft + chartWidth * hi / 6f
                    // A group with a single point puts it at the column's left edge.
                    val xWidth: Float = if (gjItems.size > 1) chartWidth / 6f * gi / gjItems.size else 0f
                    val px: Float = minOf(xStart + xWidth, chartLeft + chartWidth)
                    val py: Float = (chartTop + chartHeight * (displayMax - price) / displayRange).toFloat()
                    // Tracks the previous parsed point across group boundaries, not just within
                    // one group. It starts at 0.
                    secondLastKlinePy = lastKlinePy  // 保存前一个点的y值
                    lastKlinePx = px
                    lastKlinePy = py
                    lastKlineVal = price

                    if (firstKlinePoint) {
                        ctx.moveTo(px, py)
                        firstKlinePoint = false
                    } else {
                        ctx.lineTo(px, py)
                    }
                }
            }
            ctx.stroke()

            // 最后一个K线点：圆点及数值标签
            if (lastKlineVal != null) {
                ctx.fillStyle(getKlineColor())
                ctx.beginPath()
                ctx.arc(lastKlinePx, lastKlinePy, 2.5f, 0f, 2f * kotlin.math.PI.toFloat(), false)
                ctx.fill()

                val klineText: String = formatTwoDecimals(lastKlineVal)
                val klineTextSize = decl.scaleLimitedGear5(9f)
                ctx.font(klineTextSize)
                val textWidth: Float = ctx.measureText(klineText).width
                val textHeight: Float = decl.scaleForDensity(12f)
                var tx: Float = lastKlinePx + 5f
                // Canvas y grows downward. When the previous y is at least the last y, the last
                // point is level or higher, so the label goes above it; otherwise it goes below.
                // With a single point the previous y is 0, so the label goes below.
                val ty: Float = if (secondLastKlinePy >= lastKlinePy) {
                    lastKlinePy - textHeight - 5f
                } else {
                    lastKlinePy + 5f
                }
                // 边界修正：确保标签不超出图表区域
                if (tx + textWidth > chartLeft + chartWidth) tx = chartLeft + chartWidth - textWidth
                if (tx < chartLeft) tx = chartLeft
                // The same order applies vertically: the bottom clamp runs first, so the top edge
                // wins when the label is taller than the chart.
                val corrTy: Float = if (ty + textHeight > chartTop + chartHeight) chartTop + chartHeight - textHeight else ty
                val corrTy2: Float = if (corrTy < chartTop) chartTop else corrTy
                // 背景框
                ctx.fillStyle(theme.contentLayer)
                ctx.fillRect(tx - 2f, corrTy2 - 1f, textWidth + 4f, textHeight + 2f)
                ctx.strokeStyle(getKlineColor())
                ctx.lineWidth(0.5f)
                ctx.beginPath()
                ctx.moveTo(tx - 2f, corrTy2 - 1f)
                ctx.lineTo(tx - 2f + textWidth + 4f, corrTy2 - 1f)
                ctx.lineTo(tx - 2f + textWidth + 4f, corrTy2 - 1f + textHeight + 2f)
                ctx.lineTo(tx - 2f, corrTy2 - 1f + textHeight + 2f)
                ctx.closePath()
                ctx.stroke()
                ctx.fillStyle(getKlineColor())
                ctx.font(klineTextSize)
                val klineTextMetrics = CanvasUtil.measureFontMetrics(ctx, klineTextSize)
                ctx.textAlign(TextAlign.LEFT)
                ctx.fillText(klineText, tx, klineTextMetrics.topBaselineY(corrTy2))
            }
        }

        // X轴月份标签
        val monthSize = decl.scaleLimitedGear5(11f)
        ctx.font(monthSize)
        val monthMetrics = CanvasUtil.measureFontMetrics(ctx, monthSize)
        ctx.fillStyle(getLabelColor())
        ctx.textAlign(TextAlign.LEFT)
        for (i in mbjList.indices) {
            var monthDate: String = mbjList[i].date ?: ""
            if (monthDate.length >= 7) {
                monthDate = monthDate.substring(5, 7) + "月"
            }
            // At viewWidth 375, labels start at 33 and step 57, so index 5 sits at 318.
            val monthX: Float = viewWidth * (33f + i * 57f) / 375f
            // At 190/180 of the chart height the labels fall 10/180 of it below the chart's bottom
            // edge.
            val monthY: Float = monthMetrics.topBaselineY(chartTop + chartHeight * 190f / 180f)
            ctx.fillText(monthDate, monthX, monthY)
        }
    }

    /**
     * Cuts a value to two decimals toward zero, then pads to exactly two digits. Example: 1.137
     * gives "1.13" and 2.5 gives "2.50".
     */
    private fun formatTwoDecimals(value: Double): String {
        // A product just below a whole hundredth (1.13 * 100 = 112.999...) takes the next one.
        val raw = (value * 100).toLong()
        val next = if (value < 0) raw - 1 else raw + 1
        // The next hundredth is used only when its magnitude does not exceed the value's. So 1.13
        // (raw 112) becomes 113, while 1.137 (raw 113, next 1.14) stays 113. Likewise -1.13 gives
        // raw -112 and next -113, so it becomes -1.13.
        val intPart = if (abs(next / 100.0) <= abs(value)) next else raw
        val scaled = intPart / 100.0
        val str = scaled.toString()

        val dotIndex = str.indexOf('.')
        if (dotIndex == -1) {
            return "$str.00"
        }

        // Digits after the dot decide the padding. 3.0 prints as "3.0" and gets one zero, giving
        // "3.00". Longer tails are cut at two digits.
        val decimalDigits = str.length - dotIndex - 1
        return when {
            decimalDigits >= 2 -> str.substring(0, dotIndex + 3)
            decimalDigits == 1 -> "${str}0"
            else -> "${str}00"
        }
    }
}

/**
 * Adds a new rating overview as a child and applies init to it (the DSL entry its callers use).
 */
fun ViewContainer<*, *>.HKBriefRateOverviewView(init: HKBriefRateOverviewView.() -> Unit) {
    addChild(HKBriefRateOverviewView(), init)
}
