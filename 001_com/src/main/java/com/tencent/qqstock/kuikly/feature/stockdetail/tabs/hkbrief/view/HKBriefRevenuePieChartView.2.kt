/*
 * Turns the attribute's detail list into a pie chart drawn on a canvas, with a callout line and
 * wrapped label per slice and a caption disc in the middle. Each time the canvas draws, it first
 * calls syncDataFromAttr and then drawPieChart. syncDataFromAttr parses ratios, computes slice
 * angles and color values, and stores the result in the observable pieItems and hasData.
 * drawPieChart reads only that stored state. It draws the sectors, then the labels, whose
 * positions are built, spread apart by resolveLabelCollision and fitted by the wrap helpers, and
 * last the center caption.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.sin
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText

class HKBriefRevenuePieChartView : QSBaseComposeView<HKBriefRevenuePieChartViewAttr, HKBriefRevenuePieChartViewEvent>() {

    /**
     * Holds slices with finished angles and colors. It is cleared and refilled only when the
     * count, or any slice's name, ratio or colorValue, differs from the new build.
     */
    private var pieItems: ObservableList<PieSliceItem> by observableList()
    /**
     * Set to false when detail is null or empty, or when no slice survives the ratio filter;
     * drawPieChart then draws the no-data disc instead of the chart.
     */
    private var hasData: Boolean by observable(false)

    override fun createAttr(): HKBriefRevenuePieChartViewAttr = HKBriefRevenuePieChartViewAttr()
    override fun createEvent(): HKBriefRevenuePieChartViewEvent = HKBriefRevenuePieChartViewEvent()

    private fun otherRegularColor(): Color = theme.color(0xFF9D9D9D, 0xFF6F6F6F)
    private fun labelTextColor(): Color = theme.color(0xFF141E32, 0xFFE3E5E9)
    private fun centerTextColor(): Color = theme.color(0xFF9599A1, 0xFF676D79)
    private fun centerBgColor(): Color = theme.contentLayer
    private fun sectorStrokeColor(): Color = theme.contentLayer

    override fun body(): ViewBuilder {
        val ctx = this
        return {
            Canvas(
                {
                    attr {
                        flex(1f)
                        height(ctx.scaleForDensity(200f))
                        marginLeft(15f)
                        marginRight(15f)
                    }
                },
                { context, width, height ->
                    ctx.syncDataFromAttr()
                    ctx.drawPieChart(context, width, height)
                }
            )
        }
    }

    /**
     * Builds slices from attr.classifyModel.detail. It keeps only positive ratios and shortens
     * labels, marks a trailing item with the fixed name prefix for grey, then assigns cumulative
     * angles and a color index per slice.
     */
    private fun syncDataFromAttr() {
        val detail = attr.classifyModel?.detail
        if (detail.isNullOrEmpty()) {
            hasData = false
            pieItems.clear()
            return
        }

        hasData = true

        val builtItems = ArrayList<PieSliceItem>()
        val colors = PIE_COLORS.toMutableList()
        for (item in detail) {
            // A null, unparsable, zero or negative ratio string becomes a value of 0 or less, so
            // that item gets no slice at all.
            val ratioValue = item.subsectionIncomeRatio?.toFloatOrNull() ?: 0f
            if (ratioValue > 0f) {
                val raw = item.itemsName ?: ""
                // Names longer than 6 characters keep their first 4 plus "..", so an 8-character
                // name becomes 6 characters; names of 5 or 6 characters stay whole.
                val label = if (raw.length > 6) raw.substring(0, 4) + ".." else raw
                // Appends the original ratio string rather than the parsed float, so "12.50" is
                // shown as "12.50%" and not reformatted.
                val text = "$label${item.subsectionIncomeRatio}%"
                builtItems.add(PieSliceItem(name = raw, label = label, zb = ratioValue, text = text))
            }
        }

        // 将最后一个「其他收入之和」标记为 useOtherColor（grey）
        if (builtItems.isNotEmpty()) {
            val lastItem = builtItems.last()
            // The grey mark applies only to the last kept item, and only when its index is still
            // inside the color list.
            if (lastItem.name.startsWith("其他收入之和") &&
                builtItems.size - 1 < colors.size
            ) {
                builtItems[builtItems.size - 1] = lastItem.copy(useOtherColor = true)
            }
        }

        val total = builtItems.sumOf { it.zb.toDouble() }.toFloat()
        // Every kept item has a ratio above 0, so this branch is taken only when no item was kept.
        if (total <= 0f) { hasData = false; pieItems.clear(); return }

        // 逐步累加角度；偏移 -PI/2，从 12 点钟方向顺时针开始
        var acc = 0f
        for (index in builtItems.indices) {
            val item = builtItems[index]
            // Angles are shares of the total, so ratios need not add up to 100. Example: ratios 30
            // and 70 give total 100. The first slice runs from -π/2 to 0.1π, the second from 0.1π
            // to 1.5π, starting at 12 o'clock.
            val s = acc / total * 2f * PI.toFloat() - PI.toFloat() / 2f
            acc += item.zb
            val e = acc / total * 2f * PI.toFloat() - PI.toFloat() / 2f
            // colorValue 0 marks a grey slice; getSliceColor maps it to the theme grey.
            builtItems[index] = item.copy(
                startAngle = s,
                endAngle = e,
                centerAngle = (s + e) / 2f,
                // 第 N 片取 colors[N]，超出时用最后一个颜色
                colorValue = if (item.useOtherColor) 0L else
                    if (index < colors.size) colors[index] else colors.last()
            )
        }

        // only update when data actually changed
        if (pieItems.size == builtItems.size &&
            pieItems.zip(builtItems).all { (a, b) ->
                a.name == b.name && a.zb == b.zb && a.colorValue == b.colorValue
            }
        ) return
        // Reached only when something compared above differs. Angles are not compared, but they
        // follow from the same names and ratios, so they cannot differ either.
        pieItems.clear()
        pieItems.addAll(builtItems)
    }


    /**
     * The pie has a fixed size: radius is 70 scaled units, centered horizontally, with its top 30
     * scaled units below the canvas top. The no-data disc is instead centered at half the canvas
     * height.
     */
    private fun drawPieChart(ctx: CanvasContext, width: Float, height: Float) {
        if (width <= 0 || height <= 0) return
        val pieRadius = scaleForDensity(140f) / 2f
        val pieCenterX = width / 2f
        val pieCenterY = scaleForDensity(30f) + pieRadius

        if (!hasData) {
            drawNodataLabel(ctx, pieCenterX, height / 2f)
            return
        }
        // The center label is drawn last so its disc covers the inner part of the sectors and
        // leaves a ring, with an inner radius of 42 and an outer of 70 scaled units.
        drawSectors(ctx, pieCenterX, pieCenterY, pieRadius)
        drawLabels(ctx, pieCenterX, pieCenterY, pieRadius, width, height)
        drawCenterLabel(ctx, pieCenterX, pieCenterY)
    }

    private fun drawSectors(ctx: CanvasContext, cx: Float, cy: Float, radius: Float) {
        // Works on a snapshot copy of the observable list.
        val items = pieItems.toList()
        if (items.isEmpty()) return
        for (index in items.indices) {
            val item = items[index]
            val sliceColor = getSliceColor(item)
            ctx.beginPath()
            // A lone slice is filled as a full circle without the center path or the separating
            // stroke.
            if (items.size == 1) {
                ctx.fillStyle(sliceColor)
                ctx.arc(cx, cy, radius, 0f, 2f * PI.toFloat(), false)
                ctx.fill()
            } else {
                ctx.fillStyle(sliceColor)
                ctx.moveTo(cx, cy)
                ctx.arc(cx, cy, radius, item.startAngle, item.endAngle, false)
                ctx.lineTo(cx, cy)
                ctx.closePath()
                ctx.fill()
                // A 1-unit outline in the content-layer color separates neighbouring sectors.
                ctx.strokeStyle(sectorStrokeColor())
                ctx.lineWidth(1f)
                ctx.stroke()
            }
        }
    }

    /**
     * Each label gets a polyline. p1 sits on the rim at the slice's center angle. p2 sits at the x
     * of 1.1 radius and the y of 1.15 radius. p3 is a horizontal run to the side, and the text
     * starts beyond p3.
     */
    private fun drawLabels(
        ctx: CanvasContext, cx: Float, cy: Float, radius: Float,
        canvasWidth: Float, canvasHeight: Float
    ) {
        val items = pieItems.toList()
        if (items.isEmpty()) return
        val labelSidePadding = scaleForDensity(10f)
        val edgeSafeGap = scaleForDensity(5f)
        val rightWidth = canvasWidth - labelSidePadding
        val fontSize = scaleLimitedGear5(12f)
        ctx.fontSize(fontSize)
        val fm = CanvasUtil.measureFontMetrics(ctx, fontSize)
        val lineHeight = fm.lineHeight
        // Minimum vertical distance between two labels on the same side, passed to
        // resolveLabelCollision.
        val labelGap = lineHeight * 1.2f
        // label 避让 canvas 上下边界
        val minY = labelSidePadding
        val maxY = canvasHeight - labelSidePadding

        val lineDataList = ArrayList<PieLineData>(items.size)
        for (index in items.indices) {
            val item = items[index]
            val centerAngle = item.centerAngle
            val sliceColor = getSliceColor(item)
            val x0 = cos(centerAngle) * radius + cx
            val y0 = sin(centerAngle) * radius + cy
            val midRadius = radius * 1.1f
            val rawP1 = cos(centerAngle) * midRadius + cx
            // 折线点在扇区右侧时向右出线
            var goRight = rawP1 > x0
            val p2x = rawP1
            var p2y = sin(centerAngle) * (radius * 1.15f) + cy
            var p3x: Float
            // Applies only to the last slice when there are at least 3 slices and its raw ratio is
            // below 12.5. A ratio from 11 to under 12.5 raises the elbow by 5 and extends the run
            // by 0.5 radius; a ratio below 11 extends it by 0.3 radius. Both are forced to the
            // right.
            val isLastSmallSlice = item.zb < 12.5f && index == items.size - 1 && index >= 2
            if (isLastSmallSlice) {
                p2y = sin(centerAngle) * (radius * 1.15f) + cy - if (item.zb >= 11f) 5f else 0f
                // 小切片：延长 edge 线段，并固定向右
                p3x = p2x + radius * (if (item.zb >= 11f) 0.5f else 0.3f)
                goRight = true
            } else {
                p3x = if (goRight) p2x + radius * 0.2f else p2x - radius * 0.2f
            }
            // 单 label 自身夹到 canvas 内的边界保护
            p2y = p2y.coerceIn(minY, maxY)
            // Right-side runs end no further than canvasWidth minus padding minus gap; left-side
            // runs end no nearer than padding plus gap to the left edge.
            p3x = if (goRight) p3x.coerceAtMost(rightWidth - edgeSafeGap) else p3x.coerceAtLeast(labelSidePadding + edgeSafeGap)
            // p3y is set equal to p2y so the last segment is horizontal. Later moves change both
            // together and keep it so.
            lineDataList.add(
                PieLineData(x0, y0, p2x, p2y, p3x, p2y, item.text, sliceColor, goRight)
            )
        }

        // May move p2y and p3y of any label vertically; p1 stays on the rim, so the slanted
        // segment absorbs the shift.
        resolveLabelCollision(lineDataList, labelGap, canvasHeight, labelSidePadding)

        // 绘制（基于调整后的 p2y/p3y）
        val textColor = labelTextColor()
        for (lineData in lineDataList) {
            ctx.strokeStyle(lineData.color)
            ctx.lineWidth(1f)
            ctx.beginPath()
            ctx.moveTo(lineData.p1x, lineData.p1y)
            ctx.lineTo(lineData.p2x, lineData.p2y)
            ctx.lineTo(lineData.p3x, lineData.p3y)
            ctx.stroke()

            val textAlign: TextAlign
            val textX: Float
            val wrapMaxWidth: Float
            // goRight=true → LEFT-align，textX=p3x+edgeSafeGap
            if (lineData.goRight) {
                textX = lineData.p3x + edgeSafeGap
                textAlign = TextAlign.LEFT
                // Available width runs from the text start to the right bound; coerceAtLeast keeps
                // it from going negative when the run ends past that bound.
                wrapMaxWidth = (rightWidth - textX).coerceAtLeast(0f)
            } else {
                // goRight=false → RIGHT-align，textX=p3x-edgeSafeGap，wrapMaxWidth 从 labelSidePadding 到 p3x-edgeSafeGap
                textX = lineData.p3x - edgeSafeGap
                textAlign = TextAlign.RIGHT
                wrapMaxWidth = (textX - labelSidePadding).coerceAtLeast(0f)
            }

            // Returns one line, or two lines at most.
            val lines = wrapLabelText(ctx, lineData.text, wrapMaxWidth, fontSize)
            var labelY = fm.centerBaselineY(lineData.p3y)
            // Moves the first baseline up by half a line per extra line, so a two-line label is
            // centered vertically on p3y.
            labelY -= (lines.size - 1) * lineHeight * 0.5f
            val minTop = labelSidePadding + fm.ascent
            val maxTop = canvasHeight - labelSidePadding - fm.descent - (lines.size - 1) * lineHeight
            // Keeps the first line's ascent and the last line's descent inside the padding band.
            labelY = labelY.coerceIn(minTop, maxTop)

            for (i in lines.indices) {
                ctx.fillText(
                    lines[i], textX, labelY + i * lineHeight,
                    CanvasUtil.TextOption().apply { color = textColor; align = textAlign; this.fontSize = fontSize }
                )
            }
        }
    }

    /**
     * 标签碰撞避让：
     * 1. 按 goRight 分左右两组
     * 2. 每组按 p3y 从上到下排序
     * 3. 正向、反向各扫描一次，间距 < minGap 时推开
     * 4. clamp p3y 到 [textEdgeMarginPx, canvasHeight - textEdgeMarginPx] 防止越出 canvas
     */
    private fun resolveLabelCollision(
        lineDataList: MutableList<PieLineData>,
        minGap: Float,
        canvasHeight: Float,
        textEdgeMarginPx: Float
    ) {
        // With fewer than two labels the final clamp here is also skipped; drawLabels has already
        // clamped p2y itself.
        if (lineDataList.size < 2) return
        val leftIndices = lineDataList.indices.filter { !lineDataList[it].goRight }
        val rightIndices = lineDataList.indices.filter { lineDataList[it].goRight }
        for (group in listOf(leftIndices, rightIndices)) {
            if (group.size < 2) continue
            val sorted = group.sortedBy { lineDataList[it].p3y }
            // 正向扫描：前一个与下一个间距 < minGap → 下一个往下推
            for (i in 1 until sorted.size) {
                val prev = lineDataList[sorted[i - 1]]
                val curr = lineDataList[sorted[i]]
                // Uses the already-moved previous label, so pushes cascade downward. Example: with
                // minGap 18, a label at 110 under one at 100 moves to 118.
                if (curr.p3y - prev.p3y < minGap) {
                    val pushed = prev.p3y + minGap
                    lineDataList[sorted[i]] = curr.copy(p2y = pushed, p3y = pushed)
                }
            }
            // 反向扫描：兜底处理从底部开始拥挤的情况
            for (i in sorted.size - 2 downTo 0) {
                val curr = lineDataList[sorted[i]]
                val next = lineDataList[sorted[i + 1]]
                if (next.p3y - curr.p3y < minGap) {
                    val pushed = next.p3y - minGap
                    lineDataList[sorted[i]] = curr.copy(p2y = pushed, p3y = pushed)
                }
            }
        }
        // 整体 clamp（防止越过 canvas 上下边界）
        val maxY = canvasHeight - textEdgeMarginPx
        // The clamp runs after spacing, so the canvas bounds win over minGap for labels pushed
        // past an edge.
        for (i in lineDataList.indices) {
            val d = lineDataList[i]
            val clampedY = d.p3y.coerceIn(textEdgeMarginPx, maxY)
            if (clampedY != d.p3y) {
                lineDataList[i] = d.copy(p2y = clampedY, p3y = clampedY)
            }
        }
    }

    /**
     * Draws a disc of radius 42 scaled units over the sector centers and the fixed caption
     * centered on the pie center.
     */
    private fun drawCenterLabel(ctx: CanvasContext, cx: Float, cy: Float) {
        val centerBgR = scaleForDensity(84f) / 2f
        ctx.fillStyle(centerBgColor())
        ctx.beginPath()
        ctx.arc(cx, cy, centerBgR, 0f, 2f * PI.toFloat(), false)
        ctx.fill()

        val fontSize = scaleLimitedGear5(13f)
        ctx.fontSize(fontSize)
        val fm = CanvasUtil.measureFontMetrics(ctx, fontSize)
        val centerBaselineY = fm.centerBaselineY(cy)
        ctx.fillText(
            "主营构成", cx, centerBaselineY,
            CanvasUtil.TextOption().apply { color = centerTextColor(); align = TextAlign.CENTER; this.fontSize = fontSize }
        )
    }

    /**
     * Uses a larger disc of radius 50 scaled units and the attribute's nodataText, centered at the
     * point drawPieChart passes in.
     */
    private fun drawNodataLabel(ctx: CanvasContext, cx: Float, cy: Float) {
        val centerBgR = scaleForDensity(100f) / 2f
        ctx.fillStyle(centerBgColor())
        ctx.beginPath()
        ctx.arc(cx, cy, centerBgR, 0f, 2f * PI.toFloat(), false)
        ctx.fill()

        val fontSize = scaleLimitedGear5(13f)
        ctx.fontSize(fontSize)
        val fm = CanvasUtil.measureFontMetrics(ctx, fontSize)
        val centerBaselineY = fm.centerBaselineY(cy)
        ctx.fillText(
            attr.nodataText, cx, centerBaselineY,
            CanvasUtil.TextOption().apply { color = centerTextColor(); align = TextAlign.CENTER; this.fontSize = fontSize }
        )
    }

    /**
     * Text that fits stays one line. Otherwise a trailing number with '%' is moved to a second
     * line and the first line is truncated, so "Name12.5%" becomes "Name" and "12.5%". If that
     * split cannot be made or the number does not fit, the text falls back to the measured
     * two-line split.
     */
    private fun wrapLabelText(
        ctx: CanvasContext,
        text: String,
        maxWidth: Float,
        fontSize: Float
    ): List<String> {
        if (text.isEmpty()) return listOf(text)
        ctx.fontSize(fontSize)
        val fullWidth = ctx.measureText(text).width
        if (fullWidth <= maxWidth) return listOf(text)

        var percentIndex = -1
        for (index in text.indices.reversed()) {
            if (text[index] == '%') {
                percentIndex = index
                break
            }
        }
        // A '%' at index 0 has nothing before it to split off, so it is ignored.
        if (percentIndex > 0) {
            // 把末尾的百分比数字拆到第二行
            var lineStart = percentIndex
            // Walks left over digits and dots to find where the number begins.
            while (lineStart > 0) {
                val ch = text[lineStart - 1]
                if (ch.isDigit() || ch == '.') {
                    lineStart--
                } else {
                    break
                }
            }
            val firstLine = text.substring(0, lineStart)
            val secondLine = text.substring(lineStart)
            // firstLine is empty when the text is only the number and '%', which goes to the
            // fallback.
            if (firstLine.isNotEmpty() && secondLine.isNotEmpty()) {
                val percentWidth = ctx.measureText(secondLine).width
                if (percentWidth <= maxWidth) {
                    return listOf(truncateToWidth(ctx, firstLine, maxWidth, fontSize), secondLine)
                }
                return truncateToMaxLines(ctx, text, maxWidth, fontSize)
            }
        }

        return truncateToMaxLines(ctx, text, maxWidth, fontSize)
    }

    /**
     * Splits greedily by width. If more than two lines result, it keeps the first and joins all
     * the rest into a second line, truncated with an ellipsis.
     */
    private fun truncateToMaxLines(
        ctx: CanvasContext,
        text: String,
        maxWidth: Float,
        fontSize: Float
    ): List<String> {
        val lines = splitByMeasuredWidth(ctx, text, maxWidth, fontSize)
        if (lines.size <= 2) return lines
        val restLine = lines.drop(1).joinToString("")
        return listOf(lines.first(), truncateToWidth(ctx, restLine, maxWidth, fontSize))
    }

    /**
     * Drops one character at a time from the end until the rest fits maxWidth minus the ellipsis
     * width. It returns only the ellipsis when the ellipsis alone exceeds maxWidth or nothing
     * fits.
     */
    private fun truncateToWidth(ctx: CanvasContext, text: String, maxWidth: Float, fontSize: Float): String {
        ctx.fontSize(fontSize)
        if (ctx.measureText(text).width <= maxWidth) return text
        val ellipsis = "..."
        val ellipsisWidth = ctx.measureText(ellipsis).width
        val contentWidth = maxWidth - ellipsisWidth
        if (contentWidth <= 0f) return ellipsis

        var end = text.length
        while (end > 0 && ctx.measureText(text.substring(0, end)).width > contentWidth) {
            end -= 1
        }
        if (end <= 0) return ellipsis
        return text.substring(0, end) + ellipsis
    }

    /**
     * Each line is the longest prefix of the remaining text that fits maxWidth. A maxWidth of 0 or
     * less returns the whole text as one line.
     */
    private fun splitByMeasuredWidth(
        ctx: CanvasContext,
        text: String,
        maxWidth: Float,
        fontSize: Float
    ): List<String> {
        if (maxWidth <= 0f) return listOf(text)
        ctx.fontSize(fontSize)
        val lines = ArrayList<String>()
        var start = 0
        while (start < text.length) {
            var end = text.length
            while (end > start && ctx.measureText(text.substring(start, end)).width > maxWidth) {
                end -= 1
            }
            // Even a single character wider than maxWidth is taken as its own line, so the loop
            // always advances.
            if (end <= start) end = start + 1
            lines.add(text.substring(start, end))
            start = end
        }
        return lines
    }

    /**
     * Grey-marked slices use the theme grey. A colorValue of 0 otherwise falls back to the last
     * entry of PIE_COLORS.
     */
    private fun getSliceColor(item: PieSliceItem): Color {
        // grey 条目（"其他收入之和"）固定用颜色，不依赖 colors 表
        if (item.useOtherColor) return otherRegularColor()
        return if (item.colorValue != 0L) Color(item.colorValue)
               else Color(PIE_COLORS.last())
    }
}
