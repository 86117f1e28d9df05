/*
 * Renders one card in the money-flow hot-stocks list from the stockItem held in attr. The card
 * shows the name with a rank badge and an add or added control, then the code and industry, an
 * index line, an optional intraday fund-flow mini chart, price and change, inflow and market cap,
 * and a collapsible brief. body() builds the tree with vif blocks that gate each section on the
 * item's fields, and every attr block reads through ctx, so texts and colors come from the format
 * and color helpers further down. drawMiniChart runs from the Canvas draw callback with the canvas
 * size and reads funds_flow straight from attr. isFolded is shared by the brief's line limit and
 * the expand/collapse label, which flips it on click.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.kuikly.core.views.Canvas
import com.tencent.kuikly.core.views.CanvasContext
import com.tencent.kuikly.core.views.Image
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.util.CanvasUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.formatAmount
import kotlin.math.abs
import kotlin.math.pow
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.drawDashLine
import com.tencent.qqstock.kuikly.common.util.CanvasUtil.fillCircle

/**
 * 资金流向-热门个股组件
 *
 * 展示单只热门股票卡片，包含股票信息和可选的添加/已添加按钮
 */
class PlateMoneyFlowHotStocksCardView : QSBaseComposeView<PlateMoneyFlowHotStocksCardAttr, PlateMoneyFlowHotStocksCardEvent>() {

    /**
     * 是否折叠
     */
    internal var isFolded: Boolean by a(ObservableThreadSafetyMode.a(), true)

    /**
     * Supplies the attribute object whose stockItem, inSelfStocks and addSelfStockIcon are read
     * throughout body(), buildAddStockButton and the helpers.
     */
    override fun createAttr(): PlateMoneyFlowHotStocksCardAttr = PlateMoneyFlowHotStocksCardAttr()

    override fun createEvent(): PlateMoneyFlowHotStocksCardEvent = PlateMoneyFlowHotStocksCardEvent()

    /**
     * Builds the card as one vertical column in this order: the header rows (only when stockItem
     * exists), the fund-flow chart (only with a non-empty funds_flow), the price row and the
     * inflow row, the brief (only when non-empty), and an empty-state hint when stockItem is null.
     * The price and inflow rows sit outside any vif, so they render even without an item, showing
     * "--" from their format helpers.
     */
    override fun body(): ViewBuilder {
        // The card is captured as ctx because inside the nested attr, View and addText lambdas the
        // receiver changes, so a bare this would no longer reach the card's attr, theme or helper
        // methods.
        val ctx = this
        return {
            attr {
                flexDirectionColumn()
                backgroundColor(ctx.theme.contentLayer)
                paddingTop(ctx.scaleForDensity(16f))
                paddingBottom(ctx.scaleForDensity(15f))
                paddingLeft(ctx.scaleForDensity(15f))
                paddingRight(ctx.scaleForDensity(15f))
            }

            // The whole card gets one click handler, built around the card itself; what it does is
            // defined by CardClickEvent.
            event(CardClickEvent(ctx))

            // Even inside this gate every field is still read with ?. and an empty-string
            // fallback, so a missing name, code or industry shows as blank text rather than
            // failing.
            vif({ ctx.attr.stockItem != null }) {
                // 行1：名称+热门 | 添加按钮
                View {
                    attr {
                        flexDirectionRow()
                        justifyContentSpaceBetween()
                        alignItemsCenter()
                    }

                    // 左上：股票名称 + 热门标签
                    View {
                        attr {
                            flexDirectionRow()
                            alignItemsCenter()
                        }

                        addText {
                            attr {
                                text(ctx.attr.stockItem?.stock_name ?: "")
                                fontSize(ctx.scaleLimitedGear5(16f))
                                color(ctx.theme.primaryTextColor)
                                fontWeightMedium()
                            }
                        }

                        // The rank badge is added only when hot_rank is non-null, so cards without
                        // a rank show just the name.
                        vif({ ctx.attr.stockItem?.hot_rank != null }) {
                            View {
                                attr {
                                    // Background tiers by rank: 2 gives brandBgCommon, 7 gives
                                    // iconRed, 15 gives iconSecondary; any value of 3 or less,
                                    // including 0 or negatives, takes the first tier. The trailing
                                    // ?: branch applies only to a null rank, which the enclosing
                                    // vif already rules out.
                                    ctx.attr.stockItem?.hot_rank?.let { hotrank ->
                                        if (hotrank <= 3) {
                                            backgroundColor(ctx.theme.brandBgCommon)
                                        } else if (hotrank <= 10) {
                                            backgroundColor(ctx.theme.iconRed)
                                        } else {
                                            backgroundColor(ctx.theme.iconSecondary)
                                        }
                                    } ?: backgroundColor(ctx.theme.iconSecondary)

                                    paddingLeft(ctx.scaleForDensity(5f))
                                    paddingRight(ctx.scaleForDensity(5f))
                                    paddingTop(ctx.scaleForDensity(3f))
                                    paddingBottom(ctx.scaleForDensity(3f))
                                    borderRadius(ctx.scaleForDensity(2f))
                                    marginLeft(ctx.scaleForDensity(4f))
                                }

                                addText {
                                    attr {
                                        // The label is built by concatenating hot_rank, so a rank
                                        // of 5 shows as 热门No.5.
                                        text(ctx.attr.stockItem?.let {
                                            "热门No." + it.hot_rank.toString()
                                        } ?: "")
                                        fontSize(ctx.scaleLimitedGear5(10f))
                                        color(ctx.theme.white)
                                    }
                                }
                            }
                        }
                    }

                    // 右上：添加或已添加
                    ctx.buildAddStockButton(this)
                }

                // 行2：代码 | 行业板块
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        marginTop(ctx.scaleForDensity(2f))
                    }

                    addText {
                        attr {
                            text(ctx.attr.stockItem?.stock_code ?: "")
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.fontSecondary)
                        }
                    }

                    View {
                        attr {
                            width(ctx.scaleForDensity(1f))
                            height(ctx.scaleForDensity(8f))
                            backgroundColor(ctx.theme.fontSecondary)
                            marginLeft(ctx.scaleForDensity(4f))
                            marginRight(ctx.scaleForDensity(4f))
                        }
                    }

                    addText {
                        attr {
                            // Industry is preferred and concept is used only when industry is
                            // null; an empty industry string is not null, so it is shown as is and
                            // concept is skipped.
                            text(ctx.attr.stockItem?.industry ?: ctx.attr.stockItem?.concept ?: "")
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.fontSecondary)
                        }
                    }
                }

                // 行3：掘金指数
                View {
                    attr {
                        flexDirectionRow()
                        alignItemsCenter()
                        marginTop(ctx.scaleForDensity(2f))
                    }
                    addText {
                        attr {
                            text("掘金指数:${ctx.attr.stockItem?.jueJinIndex}")
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.fontSecondary)
                        }
                    }
                }
            }

            // 资金分时图（填充 + 折线 + 零轴虚线）
            vif({ ctx.attr.stockItem?.funds_flow?.isNotEmpty() == true }) {
                // This fixed-height box is what the Canvas below fills, so its size becomes the w
                // and h passed to drawMiniChart.
                View {
                    attr {
                        height(ctx.scaleForDensity(33f))
                        marginTop(ctx.scaleForDensity(9f))
                    }

                    // The draw callback forwards the context and the canvas width and height
                    // unchanged; all scaling happens in drawMiniChart.
                    Canvas({
                        attr {
                            absolutePositionAllZero()
                        }
                    }) { context, width, height ->
                        ctx.drawMiniChart(context, width, height)
                    }

                    // 时间坐标标签（底部）
                    View {
                        // The labels are absolutely positioned at the bottom of the same box the
                        // chart fills, so they overlay the lower part of the chart rather than
                        // sitting below it.
                        attr {
                            absolutePosition(left = 0f, right = 0f, bottom = 0f)
                            flexDirectionRow()
                            alignItemsCenter()
                        }

                        // Nine fixed time labels from 09:30 to 15:00 are separated by eight equal
                        // flex(1f) spacers, so they are spaced evenly across the width and do not
                        // depend on how many points funds_flow holds.
                        addText {
                            attr {
                                text("09:30")
                                fontSize(ctx.scaleLimitedGear5(8f))
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }

                        View {
                            attr {
                                flex(1f)
                            }
                        }

                        addText {
                            attr {
                                text("10:00")
                                alignSelfCenter()
                                fontSize(ctx.scaleLimitedGear5(8f))
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }

                        addText {
                            attr {
                                text("10:30")
                                fontSize(ctx.scaleLimitedGear5(8f))
                                alignSelfCenter()
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }

                        addText {
                            attr {
                                text("11:00")
                                fontSize(ctx.scaleLimitedGear5(8f))
                                color(ctx.theme.fontSecondary)
                                alignSelfCenter()
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }

                        addText {
                            attr {
                                text("11:30")
                                fontSize(ctx.scaleLimitedGear5(8f))
                                alignSelfCenter()
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }

                        addText {
                            attr {
                                text("13:00")
                                fontSize(ctx.scaleLimitedGear5(8f))
                                alignSelfCenter()
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                        addText {
                            attr {
                                text("13:30")
                                alignSelfCenter()
                                fontSize(ctx.scaleLimitedGear5(8f))
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                        addText {
                            attr {
                                text("14:00")
                                fontSize(ctx.scaleLimitedGear5(8f))
                                alignSelfCenter()
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                        addText {
                            attr {
                                text("14:30")
                                alignSelfCenter()
                                fontSize(ctx.scaleLimitedGear5(8f))
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                        View {
                            attr {
                                flex(1f)
                            }
                        }
                        addText {
                            attr {
                                text("15:00")
                                alignSelfCenter()
                                fontSize(ctx.scaleLimitedGear5(8f))
                                color(ctx.theme.fontSecondary)
                                height(ctx.scaleForDensity(10f))
                            }
                        }
                    }
                }
            }

            // 现价 | 涨跌幅（左右等宽，中间分隔线）
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    justifyContentCenter()
                    marginTop(ctx.scaleForDensity(12f))
                }

                // 现价（占 1 份）
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentCenter()
                    }

                    addText {
                        attr {
                            text("现价:")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.theme.fontSecondary)
                        }
                    }

                    addText {
                        attr {
                            // The price text comes from formatPrice, which shows "--" when the
                            // price is missing or cannot be parsed.
                            text(ctx.formatPrice())
                            fontSize(ctx.scaleLimitedGear5(13f))
                            marginLeft(ctx.scaleForDensity(4f))
                            fontWeightMedium()
                            // The price takes the change-percentage color, so its color follows
                            // the sign of change_percent, not the price value itself.
                            color(ctx.changePercentColor())
                        }
                    }
                }

                // 细分割线
                View {
                    attr {
                        width(ctx.scaleForDensity(1f))
                        height(ctx.scaleForDensity(18f))
                        // This separator uses separatorColor, while the one in the inflow row
                        // below uses theme.fontSecondary with side margins.
                        backgroundColor(ctx.separatorColor())
                    }
                }

                // 涨跌幅（占 1 份）
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentCenter()
                    }

                    addText {
                        attr {
                            text("涨跌幅:")
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.theme.fontSecondary)
                        }
                    }

                    addText {
                        attr {
                            text(ctx.formatChangePercent())
                            fontSize(ctx.scaleLimitedGear5(13f))
                            color(ctx.changePercentColor())
                            marginLeft(ctx.scaleForDensity(4f))
                            fontWeightMedium()
                        }
                    }
                }
            }

            // 盘中净流入 + 总市值（左右等宽，中间分隔线）
            View {
                attr {
                    flexDirectionRow()
                    alignItemsCenter()
                    justifyContentCenter()
                    marginTop(ctx.scaleForDensity(6f))
                }

                // 盘中净流入（占1份，居中）
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentCenter()
                    }

                    addText {
                        attr {
                            text("盘中净流入:")
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.fontSecondary)
                        }
                    }

                    addText {
                        attr {
                            // The inflow text is formatted by formatAmount, while its color is
                            // chosen separately in mainInflowColor by parsing the same string as a
                            // number.
                            text(ctx.formatMainNetInflow())
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.mainInflowColor())
                            marginLeft(ctx.scaleForDensity(4f))
                        }
                    }
                }

                // 细分割线
                View {
                    attr {
                        width(ctx.scaleForDensity(1f))
                        height(ctx.scaleForDensity(8f))
                        backgroundColor(ctx.theme.fontSecondary)
                        marginLeft(ctx.scaleForDensity(4f))
                        marginRight(ctx.scaleForDensity(4f))
                    }
                }

                // 总市值（占1份，居中）
                View {
                    attr {
                        flex(1f)
                        flexDirectionRow()
                        alignItemsCenter()
                        justifyContentCenter()
                    }

                    addText {
                        attr {
                            text("市值:")
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.fontSecondary)
                        }
                    }

                    addText {
                        attr {
                            // The market cap comes from formatMarketCap, which appends 亿 to the
                            // stored number with one decimal.
                            text(ctx.formatMarketCap())
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.fontPrimary)
                            marginLeft(ctx.scaleForDensity(4f))
                        }
                    }
                }
            }

            // 组件简介行
            vif({ ctx.attr.stockItem?.brief?.isNotEmpty() == true }) {
                View {
                    attr {
                        flexDirectionColumn()
                        marginTop(ctx.scaleForDensity(15f))
                    }
                    addText {
                        attr {
                            val value = ctx.attr.stockItem?.brief ?: ""
                            text(value)
                            fontSize(ctx.scaleLimitedGear5(14f))
                            color(ctx.introColor())
                            lineSpacing(ctx.scaleForDensity(3f))
                            // 折叠时限制2行
                            if (ctx.isFolded && ctx.isBriefFoldable()) {
                                lines(2)
                            }
                        }
                    }
                    // 展开/收起按钮
                    vif({ ctx.isBriefFoldable() }) {
                        addText {
                            attr {
                                text(if (ctx.isFolded) "展开" else "收起")
                                fontSize(ctx.scaleLimitedGear5(14f))
                                color(ctx.foldButtonColor())
                                marginTop(ctx.scaleForDensity(4f))
                            }
                            event {
                                click {
                                    // Flipping isFolded changes both the lines(2) limit on the
                                    // brief and this label's text, since both read it.
                                    ctx.isFolded = !ctx.isFolded
                                }
                            }
                        }
                    }
                }
            }

            // This hint is the only item-specific content when stockItem is null; the price and
            // inflow rows above it still render with their "--" values.
            vif({ ctx.attr.stockItem == null }) {
                View {
                    attr {
                        paddingLeft(ctx.scaleForDensity(15f))
                        paddingRight(ctx.scaleForDensity(15f))
                        paddingTop(ctx.scaleForDensity(15f))
                        paddingBottom(ctx.scaleForDensity(15f))
                    }

                    // 组件无数据类型时列表
                    addText {
                        attr {
                            text("暂无股票数据")
                            fontSize(ctx.scaleLimitedGear5(12f))
                            color(ctx.theme.fontSecondary)
                        }
                    }
                }
            }
        }
    }

    /**
     * 添加按钮（未在自选中）或已添加标签（已在自选中）
     */
    internal fun buildAddStockButton(container: ViewContainer<*, *>) {
        // Adds children to the caller's row through with(container). The two vif conditions are
        // exact opposites on inSelfStocks, so exactly one of the add icon or the 已添加 tag is shown
        // at a time.
        val ctx = this
        with(container) {
            vif({ !ctx.attr.inSelfStocks }) {
                View {
                    attr {
                        backgroundColor(ctx.theme.brandBgCommon)
                        paddingTop(ctx.scaleForDensity(2f))
                        paddingBottom(ctx.scaleForDensity(2f))
                        paddingLeft(ctx.scaleForDensity(1f))
                        paddingRight(ctx.scaleForDensity(1f))
                        borderRadius(ctx.scaleForDensity(2f))
                    }

                    Image {
                        attr {
                            src(ctx.attr.addSelfStockIcon)
                            width(ctx.scaleForDensity(20f))
                            height(ctx.scaleForDensity(20f))
                        }
                    }

                    event {
                        // Tapping the icon is handled by AddStockClick, built around the card; the
                        // icon itself comes from attr.addSelfStockIcon.
                        click(AddStockClick(ctx))
                    }
                }
            }
            vif({ ctx.attr.inSelfStocks }) {
                View {
                    attr {
                        backgroundColor(ctx.theme.commonTabBgColor)
                        paddingTop(ctx.scaleForDensity(2f))
                        paddingBottom(ctx.scaleForDensity(2f))
                        paddingLeft(ctx.scaleForDensity(3f))
                        paddingRight(ctx.scaleForDensity(3f))
                        borderRadius(ctx.scaleForDensity(2f))
                    }
                    addText {
                        attr {
                            text("已添加")
                            fontSize(ctx.scaleLimitedGear5(11f))
                            // The added tag uses addedColor for its text over the commonTabBgColor
                            // background.
                            color(ctx.addedColor())
                        }
                    }
                }
            }
        }
    }

    /**
     * 绘制迷你走势图：
     * 1. 折线下方的填充区域
     * 2. 折线
     * 3. 零轴虚线
     * 4. 末端当前点
     */
    internal fun drawMiniChart(context: CanvasContext, w: Float, h: Float) {
        // Nothing is drawn when there is no item or no flow; the Canvas keeps its empty state.
        val flow = attr.stockItem?.funds_flow ?: return
        if (flow.isEmpty()) return

        // 解析每点 value（第2个元素）
        val values = mutableListOf<Double>()
        // Each point's second element is parsed as the value, and unparsable text counts as 0.0.
        // If any point has fewer than two elements, the whole chart is skipped, not just that
        // point.
        for (i in flow.indices) {
            val point = flow[i]
            if (point.size < 2) return
            val value = point[1].toDoubleOrNull() ?: 0.0
            values.add(value)
        }
        if (values.isEmpty()) return

        val minVal = values.minOrNull() ?: 0.0
        val maxVal = values.maxOrNull() ?: 0.0
        // 确保 0 轴在可视范围内（用于绘制零轴线）
        val effectiveMin = minOf(minVal, 0.0)
        val effectiveMax = maxOf(maxVal, 0.0)
        val effectiveRange = effectiveMax - effectiveMin

        // Since effectiveMin is at most 0 and effectiveMax at least 0, they are equal only when
        // every value is 0. The dash then spans the full width at mid-height with no padding, and
        // no fill, line or dot is drawn.
        if (effectiveMin == effectiveMax) {
            // 所有值均为 0，虚线画在中间
            val y = h / 2
            drawZeroDashLine(context, 0f, y, w, y)
            return
        }

        // 绘图区域
        val padding = 2f
        val chartW = w - padding * 2
        val chartH = h - padding * 2
        // 横轴固定按 241 个分钟点分布
        val xStep = chartW / 240
        // Example: with h = 33, chartH is 29; values from -50 to 100 give a range of 150 and a
        // yScale of about 0.1933 per unit.
        val yScale = chartH / effectiveRange.toFloat()

        // 坐标映射
        fun toX(i: Int) = i * xStep + padding
        // Canvas y grows downward, so the value is measured from effectiveMax. Continuing the
        // example, toY(100) = 2, toY(-50) = 31 and toY(0) is about 21.33.
        fun toY(v: Double): Float = (yScale * (effectiveMax - v)).toFloat() + padding

        val points = values.mapIndexed { i, v -> Pair(toX(i), toY(v)) }
        if (points.isEmpty()) return

        // ===== 绘制填充面积 =====
        context.beginPath()
        context.moveTo(points[0].first, points[0].second)
        for (i in 1 until points.size) {
            context.lineTo(points[i].first, points[i].second)
        }
        // 闭合到底部
        context.lineTo(points[points.size - 1].first, h)
        context.lineTo(points[0].first, h)
        context.closePath()
        // The area uses COLOR_CHART_GRADIENT_START as a single solid fillStyle.
        context.fillStyle(COLOR_CHART_GRADIENT_START)
        context.fill()

        // ===== 绘制折线 =====
        context.beginPath()
        context.strokeStyle(COLOR_CHART_LINE)
        context.lineWidth(1.5f)
        context.moveTo(points[0].first, points[0].second)
        for (i in 1 until points.size) {
            context.lineTo(points[i].first, points[i].second)
        }
        context.stroke()

        // ===== 绘制零轴虚线 =====
        val zeroY = toY(0.0)
        drawZeroDashLine(context, padding, zeroY, w - padding, zeroY)

        // ===== 绘制末端当前点 =====
        val last = points.last()
        context.fillCircle(
            last.first,
            last.second,
            2.5f,
            CanvasUtil.ShapeOption().apply {
                color = COLOR_CHART_LINE
            }
        )
    }

    /**
     * 绘制水平虚线（用于图表零轴线）
     */
    private fun drawZeroDashLine(context: CanvasContext, x1: Float, y1: Float, x2: Float, y2: Float) {
        // The dash pattern is 2 units on and 2 units off, with a 1-unit line in dashLineColor.
        context.drawDashLine(
            x1,
            y1,
            x2,
            y2,
            listOf(2f, 2f),
            CanvasUtil.ShapeOption().apply {
                color = dashLineColor()
                lineWidth = 1f
            }
        )
    }

    /**
     * 格式化现价
     */
    internal fun formatPrice(): String {
        // A null or unparsable price gives "--"; otherwise formatFixed cuts it to two decimals, so
        // "12.345" shows as 12.34.
        return attr.stockItem?.price?.toDoubleOrNull()?.let { price ->
            formatFixed(price, 2)
        } ?: "--"
    }

    /**
     * 格式化涨跌幅
     */
    internal fun formatChangePercent(): String {
        // Only positive values get a "+" prefix; negatives keep the minus from formatFixed and
        // zero gets no sign. For example, "1.5" shows as +1.50% and "-0.237" as -0.23%.
        return attr.stockItem?.change_percent?.toDoubleOrNull()?.let { percent ->
            val absValue = percent
            val sign = if (absValue > 0) "+" else ""
            "${sign}${formatFixed(absValue, 2)}%"
        } ?: "--"
    }

    /**
     * 格式化盘中净流入
     */
    internal fun formatMainNetInflow(): String {
        // Only a null main_net_inflow gives "--"; any string, even a non-numeric one, goes to
        // formatAmount as is.
        return attr.stockItem?.main_net_inflow?.let { inflow ->
            formatAmount(inflow)
        } ?: "--"
    }

    /**
     * 格式化总市值
     */
    internal fun formatMarketCap(): String {
        // The stored number is printed with one decimal and the 亿 suffix, with no scaling, so
        // "1234.56" shows as 1234.5亿 and an unparsable value as "--".
        return attr.stockItem?.market_cap?.toDoubleOrNull()?.let { cap ->
            val yi = cap
            "${formatFixed(yi, 1)}亿"
        } ?: "--"
    }

    /**
     * 固定小数位数格式化（截断，不四舍五入）
     */
    private fun formatFixed(value: Double, digits: Int): String {
        // With zero digits, toLong simply drops the fraction toward zero, so 3.9 becomes "3" and
        // -3.9 becomes "-3".
        if (digits == 0) return value.toLong().toString()
        val multiplier = 10.0.pow(digits)
        // toLong truncates toward zero, so floating-point error can leave raw one step short of
        // the intended value.
        val raw = (value * multiplier).toLong()
        // The next step away from zero is kept only if it does not overshoot abs(value). For
        // example, 0.29 × 100 evaluates to 28.999999999999996, so raw is 28, but 29 / 100 = 0.29
        // does not exceed 0.29, and the result is 0.29 rather than 0.28.
        val next = if (value < 0) raw - 1 else raw + 1
        // A true excess is still cut: for 1.005, raw is 100 and next is 101, but 1.01 exceeds
        // 1.005, so 100 is kept and the output is 1.00.
        val scaled = if (abs(next / multiplier) <= abs(value)) next else raw
        val result = scaled / multiplier
        // The double's text is split at the dot: 1.0 becomes "1" and "0", then padEnd gives "00",
        // so the output is "1.00"; take trims any extra digits to the requested count.
        val parts = result.toString().split(".")
        val intPart = parts[0]
        val fractionPart = if (parts.size > 1) parts[1] else ""
        return "$intPart.${fractionPart.padEnd(digits, '0').take(digits)}"
    }

    /**
     * 判断简介是否需要折叠
     */
    internal fun isBriefFoldable(): Boolean {
        // A brief counts as foldable only when it is longer than 50 characters; a null brief or
        // missing item gives false.
        return attr.stockItem?.brief?.let { it.length > 50 } ?: false
    }

    /**
     * 涨跌幅颜色
     */
    internal fun changePercentColor(): Color {
        // An unparsable or missing change_percent counts as 0.0 and takes theme.flat, as does an
        // exact 0.
        val percent = attr.stockItem?.change_percent?.toDoubleOrNull() ?: 0.0
        return when {
            percent > 0 -> theme.priceUp
            percent < 0 -> theme.priceDown
            else -> theme.flat
        }
    }

    /**
     * 盘中净流入颜色
     */
    internal fun mainInflowColor(): Color {
        // The same thresholds apply to the inflow, parsed on its own here: an unparsable value
        // takes theme.flat even though formatAmount still receives the raw string.
        val inflow = attr.stockItem?.main_net_inflow?.toDoubleOrNull() ?: 0.0
        return when {
            inflow > 0 -> theme.priceUp
            inflow < 0 -> theme.priceDown
            else -> theme.flat
        }
    }

    /**
     * 数据标识行标题颜色
     */
    internal fun dataTitleColor(): Color = theme.color(0xFF606980, 0xFF7A8499)

    /**
     * 简介文字颜色
     */
    internal fun introColor(): Color = theme.color(0xFF7A8499, 0xFFA7B0C4)

    /**
     * 折叠按钮颜色
     */
    internal fun foldButtonColor(): Color = theme.color(0xFF4774B3, 0xFF3077EC)

    /**
     * 已添加标签颜色
     */
    internal fun addedColor(): Color = theme.color(0xFFB8BECC, 0xFF475166)

    /**
     * 分割线颜色
     */
    internal fun separatorColor(): Color = theme.color(0xFFF0F1F5, 0xFF262E40)

    /**
     * 虚线颜色
     */
    private fun dashLineColor(): Color = theme.color(0xFF98A0B3, 0xFF4E5461)
}
