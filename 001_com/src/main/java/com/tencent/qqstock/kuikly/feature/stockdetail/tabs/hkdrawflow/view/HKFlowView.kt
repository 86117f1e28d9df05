/*
 * Renders a white card that summarises one day's southbound fund flow from the string table in
 * attr.flowData. Row 0 gives the total net inflow text, row 1 gives the four amounts drawn as a
 * ring chart on a Canvas, and row 2 gives the three average figures at the bottom. viewDidLoad
 * registers a callback on the attribute object that increments the observable dataVersion. The
 * total, chart and averages blocks are each wrapped in vbind on dataVersion, so every increment
 * rebuilds them and makes them re-read flowData. A second observable, showInfoDialog, is set by
 * clicking the title's info link and cleared by the dialog's button; it shows or hides a full-card
 * overlay through vif.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeEvent
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.directives.vbind
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.Div
import com.tencent.kuikly.core.views.FontWeight
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.TextAlign
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.common.util.ChartUtils
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.roundToInt
import kotlin.math.sin
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillText

class HKFlowView : QSBaseComposeView<HKFlowViewAttr, ComposeEvent>() {

    // 数据版本号，用于触发响应式更新
    internal var dataVersion: Int by observable(0)

    /**
     * Observable flag for the explanation overlay: the title's info link sets it true, the
     * overlay's "知道了" button sets it false, and the vif in body adds or removes the overlay to
     * match.
     */
    internal var showInfoDialog: Boolean by observable(false)

    override fun createAttr(): HKFlowViewAttr {
        return HKFlowViewAttr()
    }

    override fun createEvent(): ComposeEvent {
        return ComposeEvent()
    }

    override fun viewDidLoad() {
        super.viewDidLoad()
        // Set after super.viewDidLoad. The callback only bumps dataVersion; the vbind blocks in
        // body that read dataVersion are what actually rebuild and re-read flowData.
        attr._dataVersionCallback = {
            dataVersion++
        }
    }

    override fun body(): ViewBuilder {
        // Keeps a handle on this view, because inside the builder lambdas below `this` is the
        // child container being built.
        val ctx = this
        return {
            Div {
                attr {
                    backgroundColor(Color.WHITE)
                    borderRadius(scaleForDensity(8f))
                }

                // 标题栏
                ctx.buildTitleView().invoke(this)

                // 总净流入（数据版本变化时重建）
                vbind({ ctx.dataVersion }) {
                    Div {
                        attr {
                            alignItemsCenter()
                            marginLeft(scaleForDensity(12f))
                            marginRight(scaleForDensity(12f))
                            padding(scaleForDensity(16f))
                            borderRadius(scaleForDensity(8f))
                            backgroundColor(theme.card)
                        }

                        Div {
                            attr {
                                alignItemsCenter()
                                // 减去左右外边距与左右内边距
                                width(ctx.pagerData.pageViewWidth
                                        - scaleForDensity(12f)
                                        - scaleForDensity(12f)
                                        - scaleForDensity(16f)
                                        - scaleForDensity(16f)
                                )
                            }

                            Text {
                                attr {
                                    lineHeight(20f)
                                    color(theme.midGray)
                                    text("总净流入")
                                    marginRight(scaleForDensity(12f))
                                    fontSize(scaleLimitedGear5(14f))
                                }
                            }

                            Text {
                                attr {
                                    lineHeight(28f)
                                    // The colour follows the sign of flowData[0][0]: priceUp when
                                    // positive, priceDown when negative, lightGray when zero or
                                    // unparseable.
                                    color(ctx.getNetInflowColor(ctx.getAllNetInflowRawValue()))
                                    // This is the raw value divided by 10000 to one decimal with a
                                    // sign. For example, 123456 shows "+12.3", and 0 shows "--".
                                    text(ctx.getFormattedAllNetInflow())
                                    marginRight(scaleForDensity(6f))
                                    fontSize(scaleLimitedGear5(24f))
                                    fontWeight(FontWeight.MEDIUM)
                                }
                            }

                            Text {
                                attr {
                                    height(16f)
                                    color(theme.heavyGray)
                                    text("亿")
                                    fontSize(scaleLimitedGear5(12f))
                                    fontWeight(FontWeight.MEDIUM)
                                    fontFamily("PingFang SC")
                                }
                            }
                        }
                    }
                }

                // 饼图（数据版本变化时重建）
                vbind({ ctx.dataVersion }) {
                    // The draw lambda receives the canvas context and its laid-out size.
                    // drawPieChart draws nothing while either dimension is not positive.
                    Canvas({
                        attr {
                            height(scaleForDensity(440f))
                            marginLeft(scaleForDensity(12f))
                            marginRight(scaleForDensity(12f))
                            backgroundColor(Color.WHITE)
                        }
                    }) { context, width, height ->
                        ctx.drawPieChart(context, width, height)
                    }
                }

                // 均价（数据版本变化时重建）
                vbind({ ctx.dataVersion }) {
                    ctx.buildAverageView().invoke(this)
                }

                // 数据说明弹窗
                vif({ ctx.showInfoDialog }) {
                    // Covers the whole card (all four absolute offsets are 0) with black at 0x80
                    // alpha, and centres the dialog box on it.
                    View {
                        attr {
                            absolutePosition(0f, 0f, 0f, 0f)
                            backgroundColor(Color(0x80000000))
                            flexDirectionColumn()
                            alignItemsCenter()
                            justifyContentCenter()
                        }

                        Div {
                            attr {
                                backgroundColor(Color.WHITE)
                                borderRadius(scaleForDensity(10f))
                                margin(scaleForDensity(10f))
                                padding(scaleForDensity(24f))
                            }

                            Text {
                                attr {
                                    text("数据说明")
                                    fontWeight(FontWeight.BOLD)
                                }
                            }

                            Text {
                                attr {
                                    text("数据说明：数据每隔1分钟更新,1分钟内部变化及超过1分钟变化原因知晓,以交易所数据更新为准,不同品种收集方式不同,导致可用数据有所差别,比如港股就只收集到了和主力资金数据一样的中小单,和大中单中无法区分大单和中单,分开主动和被动两种.")
                                    marginTop(scaleForDensity(32f))
                                    fontWeight(FontWeight.MEDIUM)
                                    lineHeight(24f)
                                    fontSize(scaleLimitedGear5(14f))
                                }
                            }

                            View {
                                attr {
                                    width(scaleForDensity(140f))
                                    height(scaleForDensity(44f))
                                    marginTop(scaleForDensity(32f))
                                    borderRadius(scaleForDensity(6f))
                                    alignItemsCenter()
                                    justifyContentCenter()
                                    backgroundColor(theme.red)
                                }

                                event {
                                    click {
                                        // Clearing the flag makes the enclosing vif remove this
                                        // overlay.
                                        ctx.showInfoDialog = false
                                    }
                                }

                                Text {
                                    attr {
                                        text("知道了")
                                        color(Color.WHITE)
                                        fontWeight(FontWeight.MEDIUM)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    internal fun buildTitleView(): ViewBuilder {
        val ctx = this
        return {
            Div {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    height(scaleForDensity(41f))
                    justifyContentSpaceBetween()
                }

                Text {
                    attr {
                        paddingLeft(scaleForDensity(6f))
                        color(theme.heavyGray)
                        text("南向资金流")
                        fontSize(scaleLimitedGear5(16f))
                        fontWeight(FontWeight.MEDIUM)
                    }
                }

                Div {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        paddingRight(scaleForDensity(15f))
                    }

                    Text {
                        attr {
                            color(theme.red)
                            text("数据说明")
                            fontSize(scaleLimitedGear5(12f))
                            marginRight(scaleForDensity(4f))
                            fontWeight(FontWeight.MEDIUM)
                        }
                    }

                    Image {
                        attr {
                            width(scaleForDensity(10f))
                            height(scaleForDensity(10f))
                            src("gg_info.png")
                        }
                    }

                    event {
                        click {
                            // The click handler sits on the row holding both the text and the
                            // icon, so tapping either one opens the overlay.
                            ctx.showInfoDialog = true
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制饼图
     */
    internal fun drawPieChart(ctx: CanvasContext, width: Float, height: Float) {
        // Skips drawing until the canvas has a real size, which avoids zero or negative geometry.
        if (width <= 0f || height <= 0f) return

        val flowData = attr.flowData
        // Requires at least three rows in flowData even though only row 1 is drawn. With fewer
        // rows nothing appears, not even the background ring.
        if (flowData.isEmpty() || flowData.size < 3) return

        // flowData[1] 的 4 个维度：
        // 0: 主力流入金额, 1: 主力流出金额, 2: 散户流入金额, 3: 散户流出金额
        val data = if (flowData.size > 1) flowData[1] else emptyList()
        // Row 1 needs four entries, indexed as listed above. A shorter row leaves the canvas
        // blank.
        if (data.isEmpty() || data.size < 4) return

        val radius = scaleForDensity(70f)
        // The ring is 2/5 of the radius thick, and strokes are centred on radiusStroke. For
        // example, radius 70 gives lineWidth 28 and radiusStroke 56, so the ring spans radius 42
        // to 70.
        val lineWidth = radius / 5 * 2
        val radiusStroke = radius - lineWidth / 2f

        val centerX = width / 2f
        val centerY = height / 2f

        // The returned colours are indexed in sector order: main inflow, retail inflow, retail
        // outflow, main outflow.
        val colors = getPieColors()

        // 背景轨道色
        val trackColor = theme.color(0xFFE6E8EC, 0xFF282D34)

        // 扇区分隔线颜色
        val separatorColor = theme.color(0xFFFFFFFF, 0xFF090B0F)

        // 构建扇区数据
        val pieItemsRaw = listOf(
            PieSector(data.getOrNull(0)?.toDoubleOrNull() ?: 0.0, colors[0], "主力流入"),
            PieSector(data.getOrNull(2)?.toDoubleOrNull() ?: 0.0, colors[1], "散户流入"),
            PieSector(data.getOrNull(3)?.toDoubleOrNull() ?: 0.0, colors[2], "散户流出"),
            PieSector(data.getOrNull(1)?.toDoubleOrNull() ?: 0.0, colors[3], "主力流出")
        )

        // 净额以万为单位展示，保留 1 位小数
        val pieItems = pieItemsRaw.map { it.copy(net = (it.value / 10000.0).toFixed(1)) }

        // The items above take row 1 in index order 0, 2, 3, 1, so going clockwise the sectors run
        // inflows then outflows; unparseable entries become 0. Each net string is the value
        // divided by 10000 to one decimal, e.g. 1234567 gives "123.5". All values, including
        // negative ones, go into totalValue.
        val totalValue = pieItems.sumOf { it.value }

        // === 绘制背景圆环（空圆） ===
        ctx.strokeStyle(trackColor)
        // The full 0 to 2π track is stroked first, so the coloured arcs drawn later sit on top of
        // it.
        ctx.lineWidth(lineWidth)
        ctx.beginPath()
        ctx.arc(centerX, centerY, radiusStroke, 0f, (2.0 * PI).toFloat(), false)
        ctx.stroke()

        // 无数据时，只展示空圆环和中间文字
        if (totalValue <= 0.0) {
            // With a non-positive total no angles can be computed, so only the grey track and the
            // centre caption are drawn.
            drawCenterText(ctx, centerX, centerY)
            return
        }

        // === 绘制有效的扇形圆环 ===
        var currentPct = 0.0
        // Arcs start at -π/2 (12 o'clock) and advance by each item's share of the total; the y
        // axis points down, so increasing angles run clockwise. For example, values 30, 20, 10 and
        // 40 give arcs of -90°..18°, 18°..90°, 90°..126° and 126°..270°.
        pieItems.forEach { item ->
            if (item.value <= 0.0) {
                // Non-positive items draw nothing but are still added to the running position. A
                // zero adds nothing, while a negative value moves later sectors back.
                currentPct += item.value
                return@forEach
            }
            val nextPct = currentPct + item.value
            ctx.strokeStyle(item.color)
            ctx.lineWidth(lineWidth)
            ctx.beginPath()
            ctx.arc(
                centerX,
                centerY,
                radiusStroke,
                -PI.toFloat() / 2 + (2.0 * PI * (currentPct / totalValue)).toFloat(),
                -PI.toFloat() / 2 + (2.0 * PI * (nextPct / totalValue)).toFloat(),
                false
            )
            ctx.stroke()
            // Each arc ends where the next one begins, so the sectors tile the ring with no gaps.
            currentPct = nextPct
        }

        // === 绘制扇区间的分隔线 ===
        currentPct = 0.0

        // This second pass draws a short radial line at the clockwise end of every positive
        // sector. In the 30/20/10/40 example the lines fall at 18°, 90°, 126° and 270° (back at 12
        // o'clock).
        pieItems.forEach { item ->
            if (item.value <= 0.0) {
                currentPct += item.value
                return@forEach
            }

            currentPct += item.value
            val itemProportion = item.value / totalValue

            // 占比为 0 或 100% 时不绘制分隔线
            if (itemProportion > 0.0 && itemProportion < 1.0) {
                // currentPct already includes this item here, so the cut sits at the sector's end
                // edge.
                val cutAngle = -PI.toFloat() / 2 + (2.0 * PI * (currentPct / totalValue)).toFloat()

                val pt1 = pointOnCircle(centerX, centerY, radius, cutAngle)
                // These two points run from the outer edge (radius) to the inner edge (radius -
                // lineWidth), so the line crosses the whole ring thickness.
                val pt2 = pointOnCircle(centerX, centerY, radius - lineWidth, cutAngle)

                ctx.strokeStyle(separatorColor)
                // The separator uses the card-matching separatorColor at 1.5 units, so it reads as
                // a gap between arcs.
                ctx.lineWidth(scaleForDensity(1.5f))
                ctx.beginPath()
                ctx.moveTo(pt1.first, pt1.second)
                ctx.lineTo(pt2.first, pt2.second)
                ctx.stroke()
            }

        }

        // 布局参数
        val leaderOffset = scaleForDensity(18f)     // 引线水平末端距圆环的距离
        val labelGap = scaleForDensity(12f)         // 引线拐点距圆环的距离
        val minLabelSpacing = scaleForDensity(50f)  // 同侧文本块之间的最小间距（确保不重叠）
        val minLabelY = scaleForDensity(35f)        // Y轴边界（确保文本块完整显示）

        // 字体大小配置
        val fontSize1 = scaleLimitedGear5(15f)
        // Three font sizes are used, one per label row: percentage, name and net amount.
        val fontSize2 = scaleLimitedGear5(12f)
        val fontSize3 = scaleLimitedGear5(13f)

        // 预先测量字体高度
        ctx.font(fontSize1)
        // ctx.font is set to each size just before that size is measured, so each metrics object
        // matches the font its row is later drawn with.
        val metrics1 = CanvasUtil.measureFontMetrics(ctx, fontSize1)
        ctx.font(fontSize2)
        val metrics2 = CanvasUtil.measureFontMetrics(ctx, fontSize2)
        ctx.font(fontSize3)
        val metrics3 = CanvasUtil.measureFontMetrics(ctx, fontSize3)

        val textColor = theme.color(0xFF353535, 0xFFFFFFFF)
        // Gets one entry per item, in item order. Skipped items store (0, 0), and the lookup below
        // ignores entries whose x is 0.
        val allLabelCenters = mutableListOf<Pair<Float, Float>>()

        currentPct = 0.0
        // This third pass places each label at its sector's middle angle. It must run in the same
        // order as the arcs so that the spacing check compares each label with its clockwise
        // predecessor.
        pieItems.forEach { item ->
            if (item.value <= 0.0) {
                allLabelCenters.add(0f to 0f)
                currentPct += item.value
                return@forEach
            }

            // 计算当前扇区中心线角度
            val angleRad =
                -PI.toFloat() / 2 + (2.0 * PI * ((currentPct + item.value / 2) / totalValue)).toFloat()

            // 引线起点：圆环外缘
            val sx1 = centerX + radius * cos(angleRad)
            val sy1 = centerY + radius * sin(angleRad)

            // 引线拐点 (用它来判断左右方向)
            val rawBendX = centerX + (radius + labelGap) * cos(angleRad)
            val rawBendY = centerY + (radius + labelGap) * sin(angleRad)

            // Sides are decided by the bend point's x. A sector centred straight up or straight
            // down (x equal to centerX) counts as right-hand.
            val onRightSide = rawBendX >= centerX

            var finalBendY = rawBendY

            // 避让逻辑：上一个已绘制的标签与当前标签同侧时保持最小间距
            val prevL = allLabelCenters.lastOrNull { it.first != 0f }
            // Labels are only pushed apart from the previous label on the same side. Going
            // clockwise, right-side labels move downward and left-side labels move upward. For
            // example, on the right a previous y of 200 and a raw y of 220 become 250; on the left
            // a previous y of 300 and a raw y of 280 become 250.
            if (prevL != null && (prevL.first >= centerX) == onRightSide) {
                if (onRightSide) { // 右侧向下排布
                    if (finalBendY - prevL.second < minLabelSpacing) {
                        finalBendY = prevL.second + minLabelSpacing
                    }
                } else { // 左侧向上排布
                    if (prevL.second - finalBendY < minLabelSpacing) {
                        finalBendY = prevL.second - minLabelSpacing
                    }
                }
            }

            // 边界钳制
            finalBendY = finalBendY.coerceIn(minLabelY, height - minLabelY)

            // Only y is corrected, so a shifted label bends its leader vertically. The clamp above
            // keeps y within [35, height - 35] after spacing, e.g. 35..405 for a height of 440,
            // and so can pull a label back inside a spacing gap.
            val sx2 = rawBendX
            val sy2 = finalBendY

            // 引线水平末端
            val dx = if (onRightSide) centerX + radius + leaderOffset else centerX - radius - leaderOffset

            // 保存修正后的拐点坐标
            allLabelCenters.add(sx2 to finalBendY)

            // Each leader is a polyline from the ring's outer edge to the bend point, then
            // horizontally to dx. Every leader on one side ends at the same x, so the labels line
            // up.
            ctx.strokeStyle(item.color)
            ctx.lineWidth(scaleForDensity(1.0f))
            ctx.beginPath()
            ctx.moveTo(sx1, sy1)
            ctx.lineTo(sx2, sy2)
            ctx.lineTo(dx, sy2)
            ctx.stroke()

            // 三行文本：占比、标签、净额
            val pctInt = ((item.value / totalValue) * 100).roundToInt()
            // Rounds to the nearest whole percent. Shares that round to 0 show "<1%"; for example,
            // 0.4% rounds to 0 and shows "<1%", while 99.6% shows "100%".
            val pctText = if (pctInt < 1) "<1%" else "$pctInt%"

            // 行间隙
            val lineGap = scaleForDensity(2f)
            // The text block is three rows separated by two gaps, and is centred vertically on the
            // leader's horizontal segment.
            val totalHeight = metrics1.lineHeight + lineGap + metrics2.lineHeight + lineGap + metrics3.lineHeight

            // 以引线末端 sy2 为垂直中点计算文本块起点
            val topY1 = sy2 - totalHeight / 2f
            // Each row's y is derived from that row's top position using the metrics of its own
            // font, so rows of different sizes stack without overlapping.
            val y1 = metrics1.topBaselineY(topY1)
            val y2 = metrics2.topBaselineY(topY1 + metrics1.lineHeight + lineGap)
            val y3 = metrics3.topBaselineY(topY1 + metrics1.lineHeight + lineGap + metrics2.lineHeight + lineGap)

            // Right-hand text is left-aligned starting 8 units past the leader end. Left-hand text
            // is right-aligned ending 8 units before it, so text always grows away from the ring.
            if (onRightSide) {
                // 右边：左对齐，起始点向右 8dp
                val paddingX = scaleForDensity(8f)

                // Line 1: 占比
                ctx.fillText(
                    pctText,
                    dx + paddingX,
                    y1,
                    CanvasUtil.TextOption().apply {
                        color = textColor
                        align = TextAlign.LEFT
                        fontSize = fontSize1
                        fontWeight = FontWeight.MEDIUM
                    }
                )
                // Line 2: 标签
                ctx.fillText(
                    item.desc,
                    dx + paddingX,
                    y2,
                    CanvasUtil.TextOption().apply {
                        color = item.color
                        align = TextAlign.LEFT
                        fontSize = fontSize2
                        fontFamily = "PingFang SC"
                    }
                )
                // Line 3: 净额
                ctx.fillText(
                    item.net,
                    dx + paddingX,
                    y3,
                    CanvasUtil.TextOption().apply {
                        color = item.color
                        align = TextAlign.LEFT
                        fontSize = fontSize3
                        fontWeight = FontWeight.MEDIUM
                    }
                )
            } else {
                // 左边：右对齐，末端向左 8dp
                val paddingX = scaleForDensity(8f)

                // Line 1: 占比
                ctx.fillText(
                    pctText,
                    dx - paddingX,
                    y1,
                    CanvasUtil.TextOption().apply {
                        color = textColor
                        align = TextAlign.RIGHT
                        fontSize = fontSize1
                        fontWeight = FontWeight.MEDIUM
                    }
                )
                // Line 2: 标签
                ctx.fillText(
                    item.desc,
                    dx - paddingX,
                    y2,
                    CanvasUtil.TextOption().apply {
                        color = item.color
                        align = TextAlign.RIGHT
                        fontSize = fontSize2
                        fontFamily = "PingFang SC"
                    }
                )
                // Line 3: 净额
                ctx.fillText(
                    item.net,
                    dx - paddingX,
                    y3,
                    CanvasUtil.TextOption().apply {
                        color = item.color
                        align = TextAlign.RIGHT
                        fontSize = fontSize3
                        fontWeight = FontWeight.MEDIUM
                    }
                )
            }

            // The position advances only after drawing, because the angle above needs the sector's
            // midpoint (start plus half its value).
            currentPct += item.value
        }

        // === 绘制中间文字 ===
        drawCenterText(ctx, centerX, centerY)
    }

    // 绘制圆环中间的文字
    private fun drawCenterText(ctx: CanvasContext, centerX: Float, centerY: Float) {
        // Draws the fixed "今日资金" caption centred horizontally on the ring centre, with its
        // baseline derived from this font's metrics around centerY. It is called both on the empty
        // path and after all labels.
        val fontSize4 = scaleLimitedGear5(13f)
        ctx.font(fontSize4)
        val metrics4 = CanvasUtil.measureFontMetrics(ctx, fontSize4)
        val middleBaselineY = metrics4.centerBaselineY(centerY)

        ctx.fillText(
            "今日资金",
            centerX,
            middleBaselineY,
            CanvasUtil.TextOption().apply {
                color = theme.midGray
                align = TextAlign.CENTER
                fontSize = fontSize4
                fontWeight = FontWeight.MEDIUM
                fontFamily = "PingFang SC"
            }
        )
    }

    private fun pointOnCircle(cx: Float, cy: Float, r: Float, angle: Float): Pair<Float, Float> {
        // The angle is in radians from the +x axis. Because screen y grows downward, larger angles
        // move clockwise, which matches the arc drawing above.
        return Pair((cx + r * cos(angle)), (cy + r * sin(angle)))
    }

    /**
     * Gives two red shades for inflows and two green shades for outflows. Each theme.color call
     * takes a pair of ARGB values.
     */
    private fun getPieColors(): List<Color> {
        val color1 = theme.color(0xFFE63535, 0xFFFF5B5B)
        val color2 = theme.color(0xFFEB5D5D, 0xFFFF7B7B)
        val color3 = theme.color(0xFF49BB63, 0xFF6DD884)
        val color4 = theme.color(0xFF1CAA3C, 0xFF3EC758)

        // 顺序对应扇区：主力流入、散户流入、散户流出、主力流出；绿涨红跌时颜色倒置
        val isUpRedDownGreen = theme.isUpRedDownGreen ?: true
        // A null preference is treated as true. When it is false the list comes out fully
        // reversed, making inflows green and outflows red.
        val inflowIsRed = if (isUpRedDownGreen) true else false

        return listOf(
            if (inflowIsRed) color1 else color4,
            if (inflowIsRed) color2 else color3,
            if (inflowIsRed) color3 else color2,
            if (inflowIsRed) color4 else color1
        )
    }

    /**
     * value is the raw amount that sets the sector size. net starts empty and is filled in later
     * via copy with the value divided by 10000 to one decimal.
     */
    private data class PieSector(
        val value: Double,
        val color: Color,
        val desc: String,
        val net: String = ""
    )

    /**
     * 获取总净流入判定的颜色
     */
    internal fun getNetInflowColor(value: Double): Color {
        /**
         * An exact zero, including a value that failed to parse, gets the neutral lightGray.
         */
        return when {
            value > 0 -> theme.priceUp
            value < 0 -> theme.priceDown
            else -> theme.lightGray
        }
    }

    // ==================== 数据获取辅助方法 ====================

    /**
     * 获取净流入数据（flowData[0]）
     */
    private fun getFlowTop(): List<String> {
        val flowData = attr.flowData
        // Returns row 0 of flowData, or an empty list when there are no rows; callers then fall
        // back to 0.0.
        return if (flowData.isNotEmpty()) flowData[0] else emptyList()
    }

    /**
     * 获取均价数据（flowData[2]）
     */
    private fun getFlowBottom(): List<String> {
        val flowData = attr.flowData
        // Returns row 2 only when it exists, so getFormattedAvgValue returns "--" for every index
        // when there are fewer than three rows.
        return if (flowData.size > 2) flowData[2] else emptyList()
    }

    // ==================== UI 使用的数据获取方法 ====================

    /**
     * 获取总净流入原始值 (对应 flowData[0][0])
     */
    internal fun getAllNetInflowRawValue(): Double {
        val dataTop = getFlowTop()
        // An unparseable string and a missing row both give 0.0, which formatNetValue then shows
        // as "--".
        return if (dataTop.isNotEmpty()) dataTop[0].toDoubleOrNull() ?: 0.0 else 0.0
    }

    /**
     * 获取主力净流入原始值 (对应 flowData[0][1])
     */
    internal fun getBankerNetInflowRawValue(): Double {
        // Reads flowData[0][1] with the same fallback to 0.0 when the entry is missing or not
        // numeric.
        val dataTop = getFlowTop()
        return if (dataTop.size > 1) dataTop[1].toDoubleOrNull() ?: 0.0 else 0.0
    }

    /**
     * 获取散户净流入原始值 (对应 flowData[0][2])
     */
    internal fun getRetailNetInflowRawValue(): Double {
        // Reads flowData[0][2] with the same fallback to 0.0 when the entry is missing or not
        // numeric.
        val dataTop = getFlowTop()
        return if (dataTop.size > 2) dataTop[2].toDoubleOrNull() ?: 0.0 else 0.0
    }

    /**
     * 获取格式化后的总净流入（除以10000并保留1位小数）
     */
    internal fun getFormattedAllNetInflow(): String = formatNetValue(getAllNetInflowRawValue())

    /**
     * 获取主力净流入
     */
    internal fun getFormattedBankerNetInflow(): String = formatNetValue(getBankerNetInflowRawValue())

    /**
     * 获取散户净流入
     */
    internal fun getFormattedRetailNetInflow(): String = formatNetValue(getRetailNetInflowRawValue())

    private fun formatNetValue(value: Double): String {
        // 如果原值为0，直接显示 "--"
        if (value == 0.0) return "--"
        // Shows the value in units of 10000 with one decimal and an explicit plus sign when
        // positive. For example, 56789 gives "+5.7" and -56789 gives "-5.7". The sign test uses
        // the unrounded quotient, so 400 gives "+0.0".
        val formatted = (value / 10000.0).toFixed(1)
        return if (value / 10000.0 > 0) "+$formatted" else "$formatted"
    }

    /**
     * 获取均价数据，保留 3 位小数
     */
    internal fun getFormattedAvgValue(index: Int): String {
        val bottomData = getFlowBottom()
        // An index past the end of row 2, an empty string, the literal "NAN" and any non-numeric
        // text all give "--".
        val valStr = if (index < bottomData.size) bottomData[index] else "--"
        if (valStr.isEmpty() || valStr == "NAN") return "--"

        val numVal = valStr.toDoubleOrNull() ?: return "--"
        // Formatting is delegated to ChartUtils.toFixed with three digits.
        return numVal.toFixed(3)
    }

    /**
     * This private extension is the single formatting path shared by the chart's net labels (1
     * digit), the summary texts (1 digit) and the averages (3 digits).
     */
    private fun Double.toFixed(digits: Int): String =
        ChartUtils.toFixed(this, digits)

    // ============ 均价块 =================
    internal fun buildAverageView(): ViewBuilder {
        val ctx = this
        return {
            Div {
                attr {
                    justifyContentCenter()
                    alignItemsCenter()
                    height(scaleForDensity(65f))
                }

                Div {
                    attr {
                        // Matches the 12-unit side margins used by the total block and the canvas,
                        // e.g. a width of 375 gives 351.
                        width(ctx.pagerData.pageViewWidth - scaleForDensity(24f))
                    }

                    Div {
                        attr {
                            flexDirectionRow()
                            height(scaleForDensity(65f))
                        }

                        Div {
                            attr {
                                flexDirectionColumn()
                                // The width left after the side margins and the 2-unit left
                                // borders is split evenly, e.g. (375 - 24 - 2) / 3 ≈ 116.3 per
                                // column.
                                width((ctx.pagerData.pageViewWidth - scaleForDensity(24f) - scaleForDensity(2f)) / 3f)
                                backgroundColor(theme.card2)
                            }

                            // Indexes 0, 1 and 2 read flowData[2][0..2]. Only the second and third
                            // columns get a left border, which acts as a divider.
                            ctx.buildAvgColumn(/* index */ 0, /* title */ "主力净额", /* showLeftBorder */ false).invoke(this)
                        }

                        Div {
                            attr {
                                flexDirectionColumn()
                                width((ctx.pagerData.pageViewWidth - scaleForDensity(24f) - scaleForDensity(2f)) / 3f)
                                backgroundColor(theme.card2)
                            }

                            ctx.buildAvgColumn(/* index */ 1, /* title */ "大户平均", /* showLeftBorder */ true).invoke(this)
                        }

                        Div {
                            attr {
                                flexDirectionColumn()
                                width((ctx.pagerData.pageViewWidth - scaleForDensity(24f) - scaleForDensity(2f)) / 3f)
                                backgroundColor(theme.card2)
                            }

                            ctx.buildAvgColumn(/* index */ 2, /* title */ "散户平均", /* showLeftBorder */ true).invoke(this)
                        }
                    }
                }

            }
        }
    }

    internal fun buildAvgColumn(index: Int, title: String, showLeftBorder: Boolean): ViewBuilder {
        return {
            Div {
                attr {
                    justifyContentCenter()
                    alignItemsCenter()
                    flex(1.0f)
                    // The border uses theme.background, so it shows as a 2-unit gap between
                    // neighbouring card2 columns.
                    if (showLeftBorder) borderLeft(Border(scaleForDensity(2f), BorderStyle.SOLID, theme.background))
                }

                Text {
                    attr {
                        color(theme.heavyGray)
                        text(title)
                        fontSize(scaleLimitedGear5(11f))
                        fontWeight(FontWeight.MEDIUM)
                        fontFamily("PingFang SC")
                        marginBottom(scaleForDensity(4f))
                    }
                }

                Text {
                    attr {
                        color(theme.heavyGray)
                        // The value is read when the block is built. Because buildAverageView runs
                        // inside a vbind on dataVersion, a version bump rebuilds the column with
                        // fresh data.
                        text(getFormattedAvgValue(index))
                        fontSize(scaleLimitedGear5(24f))
                        fontWeight(FontWeight.MEDIUM)
                    }
                }
            }
        }
    }
}

fun ViewContainer<*, *>.HKFlowView(init: HKFlowView.() -> Unit) {
    // Provides the DSL builder: it creates a new HKFlowView, adds it to this container, and
    // applies init so the caller can configure attr.
    addChild(HKFlowView(), init)
}
